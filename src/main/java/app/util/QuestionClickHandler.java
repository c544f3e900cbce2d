/*
 * A debounced click handler bound to one question, tag and position. A single click passes all
 * three to the listener unless the question is in answer mode, and onFastClick does nothing.
 */
package app.util;

import android.view.View;

import app.DebouncedClickListener;

import cn.nortarix.base.bean.QuestionBean;

public final class QuestionClickHandler extends DebouncedClickListener {
    public final QuestionBean question;
    public final QuestionClickListener listener;
    public final String tag;
    public final int position;

    public QuestionClickHandler(QuestionBean question, QuestionClickListener listener, String tag, int position) {
        this.question = question;
        this.listener = listener;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onSingleClick(View view) {
        // While getAnswerMode() returns true the click is dropped and the listener is not called.
        if (question.getAnswerMode()){
            return;
        }

        if (listener != null){
            listener.onQuestionClick(question,tag,position);
        }
    }

    @Override
    public void onFastClick(View view) {
    }
}
