/*
 * Binds each question of a list into a row for reviewing answers. Each row gets its number, text,
 * optional image, options A to D, a single/multiple-choice label and, in some states, the correct
 * answer and explanation. Per-row state comes from two maps keyed by adapter position, which
 * updateData swaps in: answerLists holds the user's chosen option letters and manualStatus holds a
 * status string. mode can switch every row into showing answers. onBindViewHolder calls bindOption
 * for each option's text and colour and bindClick for each clickable view, and clicks reach the
 * OnOptionClickListener only while a row is still answerable.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

import app.DebouncedClickListener;
import app.ExamApplication;
import app.bloodtype.BloodTypes;
import app.db.DbName;
import app.db.QuestionImageDao;

import java.util.List;
import java.util.Map;

/**
 * 答案解析适配器
 * */
public class AnswerAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; row count and positions follow it, so both maps must be keyed with the same
     * indices.
     */
    public List<QuestionBean> questions;
    /**
     * Compared with equalsIgnoreCase on every bind, so it must not be null; "system" shows answer
     * and explanation on every row, any other value only on rows whose status is "manual_system".
     */
    public String mode="answer";
    /**
     * Option letters chosen per position; a null map or missing entry means no option is
     * highlighted.
     */
    public Map<Integer, List<String>> answerLists=null;
    /**
     * Status per position; "manual_system" shows the badge and explanation, takes option colours
     * from Utils.checkAnswer and blocks clicks.
     */
    public Map<Integer, String> manualStatus=null;
    public LayoutInflater layoutInflater;
    /**
     * Opened on questionDB in the constructor and used only to load images for image types 2 and
     * 3.
     */
    public QuestionImageDao imageDao = null;
    public OnOptionClickListener clickListener;

    /**
     * Receives the clicked key ("A" to "D" for options, "R" for the multiple-choice view) and the
     * row position.
     */
    public interface OnOptionClickListener {
        void onOptionClick(QuestionBean questionBean,String option,int position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public AnswerAdapter(Context context, List<QuestionBean> questions, ViewPager2 viewPager,OnOptionClickListener clickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.questions = questions;
        this.clickListener=clickListener;
        imageDao = new QuestionImageDao(context, DbName.questionDB);
    }

    /**
     * Stores both maps by reference and rebinds every row; later changes to the same map objects
     * appear only after another notify call.
     */
    public void updateData(Map<Integer, List<String>> answerLists,Map<Integer, String> manualStatus) {
        this.answerLists=answerLists;
        this.manualStatus = manualStatus;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.activity_question_item, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;

        // Throws if position is outside the list, so the list must not shrink without notifying
        // the adapter.
        final QuestionBean questionBean = questions.get(position);
        //题目题号
        answerViewHolder.indexView.setText((position + 1) + "、");
        //设置题目文字描述
        answerViewHolder.questionView.setText("                    "+questionBean.getQuestion());
        //选项A内容
        bindOption(questionBean, questionBean.getAnswer1(), "A", answerViewHolder.optionAView,position);
        //选项B内容
        bindOption(questionBean, questionBean.getAnswer2(), "B", answerViewHolder.optionBView,position);
        //选项C内容
        bindOption(questionBean, questionBean.getAnswer3(), "C", answerViewHolder.optionCView,position);
        //选项D内容
        bindOption(questionBean, questionBean.getAnswer4(), "D", answerViewHolder.optionDView,position);

        // 绑定图片
        try {
            // Any exception from the lookup or from showing the image is caught and ignored, so a
            // failed image leaves the rest of the row bound.
            int question_info_type = questionBean.getImage_type();
            // 2、3 为带图片的题目
            if (question_info_type == 2 || question_info_type == 3) {
                // The image bean is stored on the question itself and is queried again on every
                // bind of an image row.
                questionBean.setQuestionImageBean(imageDao.queryQuestionImage(questionBean.getQuestion_id()));
            }
            // Called for every image type, not only 2 and 3.
            Utils.showQuestionImage(questionBean, answerViewHolder.imageView);
        } catch (Exception e) {

        }

        // Re-bound on each bind because the holder may be recycled from another position, and the
        // listeners capture this questionBean and position.
        bindClick(answerViewHolder.optionAView,questionBean,"A",clickListener,position);
        bindClick(answerViewHolder.optionBView,questionBean,"B",clickListener,position);
        bindClick(answerViewHolder.optionCView,questionBean,"C",clickListener,position);
        bindClick(answerViewHolder.optionDView,questionBean,"D",clickListener,position);

        // 3 为多选题
        if (questionBean.getQ_type() == 3) {
            // Both branches set visibility explicitly because recycled holders keep what their
            // previous row left.
            answerViewHolder.rightOptionView.setVisibility(View.VISIBLE);
            answerViewHolder.typeView.setText("多选题");
        } else {
            answerViewHolder.rightOptionView.setVisibility(View.GONE);
            answerViewHolder.typeView.setText("单选题");
        }

        //系统答题标签
        if (manualStatus!=null && "manual_system".equalsIgnoreCase(manualStatus.get(position))){
            // Shown only when the row's status equals "manual_system" ignoring case; a null map or
            // missing entry hides it.
            answerViewHolder.manualBadge.setVisibility(View.VISIBLE);
        }else{
            answerViewHolder.manualBadge.setVisibility(View.GONE);
        }

        //手动系统答案模式 绑定答案说明
        if(mode.equalsIgnoreCase("system") || (manualStatus!=null && "manual_system".equalsIgnoreCase(manualStatus.get(position)))){
            // Example: with mode "answer", a row whose status is "manual_system" still reaches
            // this branch; with mode "system" every row does.
            answerViewHolder.explainView.setVisibility(View.VISIBLE);
            answerViewHolder.answerView.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup in the stored comment; a null comment becomes the text
            // "null" through string concatenation.
            Spanned explainSpanned = Html.fromHtml("解释："+questionBean.getComment());
            answerViewHolder.explainView.setText(explainSpanned);
            // The displayed answer text is the value BloodTypes.typeNames holds for the question's
            // answer.
            answerViewHolder.answerView.setText("正确答案："+ BloodTypes.typeNames.get(questionBean.getAnswer()));
            // The same "R" binding is made in both branches; bindClick decides at click time
            // whether it goes through.
            bindClick(answerViewHolder.rightOptionView,questionBean,"R",clickListener,position);
        }else{
            // Text is cleared and the views hidden so a recycled holder never shows the previous
            // row's explanation.
            answerViewHolder.explainView.setText("");
            answerViewHolder.explainView.setVisibility(View.GONE);
            answerViewHolder.answerView.setVisibility(View.GONE);
            bindClick(answerViewHolder.rightOptionView,questionBean,"R",clickListener,position);
        }

    }

    /**
     * Colour precedence: a "manual_system" status takes its colour from Utils.checkAnswer; any other non-empty
     * status except "answer" is plain; otherwise the user's stored selection, if any, is
     * highlighted.
     */
    public final void bindOption(QuestionBean questionBean, String option, String key, TextView view,int position) {
        // An option with no text has its view hidden but is still coloured and given a listener
        // below.
        if (!Utils.isEmpty(option)) {
            view.setText(key + "、" + option);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // A null map, a missing key or an empty status falls through to the selection-based
        // colouring in the last branch.
        if (manualStatus!=null && manualStatus.get(position)!=null && !manualStatus.get(position).isEmpty()
                && "manual_system".equalsIgnoreCase(manualStatus.get(position))){
            // The colour is the textViewColor Utils.checkAnswer computes from the question, this
            // key, the position and answerLists.
            view.setTextColor(Utils.checkAnswer(questionBean,key,position,answerLists).textViewColor);
        }else if(manualStatus!=null && manualStatus.get(position)!=null && !manualStatus.get(position).isEmpty()
                && !"answer".equalsIgnoreCase(manualStatus.get(position))){
            view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_303030));
        }else{
            // Example: an entry of ["A","C"] joins to "AC", so A and C get color_0859A0 while B
            // and D get color_303030.
            if(answerLists!=null && answerLists.get(position)!=null && answerLists.get(position).size()>0){
                String userAnswer = "";
                for (int i = 0; i < answerLists.get(position).size(); i++) {
                    userAnswer += answerLists.get(position).get(i);
                }
                // Matching is by substring, so a stored entry such as "AB" highlights both A and
                // B.
                if (userAnswer.contains(key)) {
                    view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_0859A0));
                } else {
                    view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_303030));
                }
            }else {
                // With no stored selection every option gets the plain colour, overwriting any
                // highlight left on a recycled view.
                view.setTextColor(Utils.getColor(ExamApplication.Companion.getApplicationContext(), R.color.color_303030));
            }
        }
    }

    /**
     * The bean's answer mode and manualStatus are read when the click happens, so a later
     * updateData marking the row "manual_system" blocks clicks without a rebind.
     */
    public final void bindClick(TextView textView, QuestionBean questionBean, String key, OnOptionClickListener clickListener,int position){
        //选项绑定点击事件
        textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks reach the listener only when the bean's answer mode is false and the
                // position's status is not "manual_system".
                if(!questionBean.getAnswerMode() && !(manualStatus!=null && "manual_system".equalsIgnoreCase(manualStatus.get(position)))){
                    if(clickListener!=null) clickListener.onOptionClick(questionBean,key,position);
                }
            }

            // Clicks that DebouncedClickListener reports as fast repeats do nothing.
            @Override
            public void onFastClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    /**
     * Looks up the views of activity_question_item once per holder so each bind only sets their
     * contents.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView indexView;
        public TextView questionView;
        public ImageView imageView;
        public TextView typeView;
        public TextView optionAView;
        public TextView optionBView;
        public TextView optionCView;
        public TextView optionDView;
        public TextView answerView;//答案
        public TextView explainView;//解释
        public TextView rightOptionView;//多选正确答案
        public TextView manualBadge;//手动答题标记

        public AnswerViewHolder(View itemView) {
            super(itemView);
            questionView=itemView.findViewById(R.id.tv_question);
            indexView=itemView.findViewById(R.id.tv_index);
            imageView=itemView.findViewById(R.id.iv_image);
            typeView=itemView.findViewById(R.id.tv_type);
            optionAView=itemView.findViewById(R.id.tv_option_a);
            optionBView=itemView.findViewById(R.id.tv_option_b);
            optionCView=itemView.findViewById(R.id.tv_option_c);
            optionDView=itemView.findViewById(R.id.tv_option_d);
            answerView=itemView.findViewById(R.id.tv_answer);
            explainView=itemView.findViewById(R.id.tv_explain);
            manualBadge=itemView.findViewById(R.id.manualBadge);
            rightOptionView=itemView.findViewById(R.id.tvRightOption);
        }

    }

}
