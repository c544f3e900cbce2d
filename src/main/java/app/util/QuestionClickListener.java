/*
 * Receives the clicked question together with the tag and list position that QuestionClickHandler
 * was built with.
 */
package app.util;

import cn.nortarix.base.bean.QuestionBean;

public interface QuestionClickListener {
    void onQuestionClick(QuestionBean questionBean,String tag,int position);
}
