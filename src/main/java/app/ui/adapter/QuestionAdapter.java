/*
 * Binds each question into a row for answering: number, text, optional image, options A to D and a
 * single/multiple-choice label. Unlike the review adapter, it reads the user's selection from each
 * QuestionBean's own answer list, so highlighting follows what is stored on the bean when the row
 * binds. Option clicks are wired through Utils.setOptionClick with a QuestionClickListener, and
 * the adapter keeps no per-position state besides the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.nortarix.base.bean.QuestionBean;
import cn.nortarix.zxjz.R;

import app.util.Utils;

import app.ExamApplication;
import app.db.DbName;
import app.db.QuestionImageDao;
import app.util.QuestionClickListener;

import java.util.List;

/**
 * 题目适配器
 * */
public class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Row count comes from this list, and its indices are the positions used for numbering and
     * clicks.
     */
    public List<QuestionBean> questions;
    public LayoutInflater layoutInflater;
    public QuestionClickListener clickListener;
    /**
     * Opened on questionDB per adapter instance and used to fetch images for image types 2 and 3.
     */
    public QuestionImageDao imageDao = null;

    public QuestionAdapter(Context context, List<QuestionBean> questions, ViewPager2 viewPager, QuestionClickListener clickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.questions = questions;
        this.clickListener=clickListener;
        imageDao = new QuestionImageDao(context, DbName.questionDB);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.activity_question_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

        final QuestionBean questionBean = questions.get(position);
        //题目题号
        questionViewHolder.indexView.setText((position + 1) + "、");
        //设置题目文字描述
        questionViewHolder.questionView.setText("                    "+questionBean.getQuestion());
        //选项A内容
        bindOption(questionBean, questionBean.getAnswer1(), "A", questionViewHolder.optionAView);
        //选项B内容
        bindOption(questionBean, questionBean.getAnswer2(), "B", questionViewHolder.optionBView);
        //选项C内容
        bindOption(questionBean, questionBean.getAnswer3(), "C", questionViewHolder.optionCView);
        //选项D内容
        bindOption(questionBean, questionBean.getAnswer4(), "D", questionViewHolder.optionDView);

        // 绑定图片
        try {
            // Any exception while fetching or showing the image is swallowed so the text and
            // options still bind.
            int question_info_type = questionBean.getImage_type();
            // 2、3 为带图片的题目
            if (question_info_type == 2 || question_info_type == 3) {
                // The fetched image bean is attached to the question before
                // Utils.showQuestionImage reads it.
                questionBean.setQuestionImageBean(imageDao.queryQuestionImage(questionBean.getQuestion_id()));
            }
            Utils.showQuestionImage(questionBean, questionViewHolder.imageView);
        } catch (Exception e) {
        }

        // Set again on every bind so a recycled holder never keeps listeners tied to another
        // question and position.
        Utils.setOptionClick(questionViewHolder.optionAView,"A",position,questionBean,clickListener);
        Utils.setOptionClick(questionViewHolder.optionBView,"B",position,questionBean,clickListener);
        Utils.setOptionClick(questionViewHolder.optionCView,"C",position,questionBean,clickListener);
        Utils.setOptionClick(questionViewHolder.optionDView,"D",position,questionBean,clickListener);

        //绑定题目类型，3 为多选题
        if (questionBean.getQ_type() == 3) {
            // Any q_type other than 3 is labelled single choice.
            questionViewHolder.typeView.setText("多选题");
        } else {
            questionViewHolder.typeView.setText("单选题");
        }

    }

    /**
     * Hides the view when the option text is empty, then colours it by whether this key appears in
     * the bean's answer list.
     */
    public final void bindOption(QuestionBean questionBean, String option, String key, TextView view) {
        if (!Utils.isEmpty(option)) {
            view.setText(key + "、" + option);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // Example: an answer list of ["B","D"] joins to "BD", so B and D use color_0859A0 and A
        // and C use color_303030; a null or empty list leaves "", which contains no key.
        String currentAnswer = "";
        List<String> currentAnswerList = questionBean.getAnswerList();
        if (null != currentAnswerList && !currentAnswerList.isEmpty()) {
            for (int j= 0; j< currentAnswerList.size(); j++) {
                currentAnswer += currentAnswerList.get(j);
            }
        }
        // A colour is set on every path, so a recycled view never keeps an earlier highlight.
        if (currentAnswer.contains(key)) {
            view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_0859A0));
        } else {
            view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_303030));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    /**
     * Caches the eight views of activity_question_item that this adapter fills.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        public TextView indexView;
        public TextView questionView;
        public ImageView imageView;
        public TextView typeView;
        public TextView optionAView;
        public TextView optionBView;
        public TextView optionCView;
        public TextView optionDView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            questionView = itemView.findViewById(R.id.tv_question);
            imageView = itemView.findViewById(R.id.iv_image);
            typeView = itemView.findViewById(R.id.tv_type);
            optionAView = itemView.findViewById(R.id.tv_option_a);
            optionBView = itemView.findViewById(R.id.tv_option_b);
            optionCView = itemView.findViewById(R.id.tv_option_c);
            optionDView = itemView.findViewById(R.id.tv_option_d);
        }

    }

}
