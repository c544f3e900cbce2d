/*
 * Shows the exam score passed as the "score" extra, defaulting to 0 when absent, and picks a pass
 * message for scores of 90 or more and a fail message otherwise. The back icon is made visible and
 * handled by ResultFinishListener.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.base.ui.BaseActivity
import app.question.ui.ResultFinishListener
import cn.nortarix.zxjz.R
import app.util.Utils

/**
 * 结果展示活动
 */
class ResultActivity : BaseActivity() {
    /**
     * Filled from the intent in onCreate.
     */
    var score : Int = 0

    /**
     * 活动创建时的初始化方法
     *
     * @param savedInstanceState 保存的实例状态
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置布局文件
        setContentView(R.layout.result)

        // 创建结果活动点击监听器
        val resultListener = ResultFinishListener(this)

        // 设置返回按钮图标
        val btnBack = findViewById<ImageView>(R.id.iv_back)
        btnBack.setImageResource(R.mipmap.img_back_selector)
        Utils.setVisible(btnBack, true)
        // 绑定返回按钮点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(resultListener)

        // 设置活动标题
        setTitleText("考试成绩")

        // 获取传递的分数
        this.score = getIntent().getIntExtra("score", 0)

        // 设置分数文本
        val tvScore = findViewById<TextView>(R.id.tv_score)
        tvScore.setText(score.toString())

        // 根据分数设置成绩描述
        if (score >= 90) {
            // 设置通过的文本
            val tvResult = findViewById<TextView>(R.id.tv_score_desc)
            // Exactly 90 counts as a pass; 89 takes the else branch.
            tvResult.setText("恭喜你，考试通过了")
        } else {
            // 设置未通过的文本
            val tvResult = findViewById<TextView>(R.id.tv_score_desc)
            tvResult.setText("很遗憾考试未通过")
        }
    }
}
