/*
 * Shows a practice list of questions: onCreate reads the "type" extra to set at most one of
 * chapterId, selectId, favorId or correctId, attaches listener objects, shows a loading dialog and
 * loads questions on a ThreadPools task. The query is filtered by the stored question type and all
 * four ids, so ids left at their defaults act as unused filters for the DAO. recordCorrectness
 * stores a value in the correct column for the question at position (1-based), and only after the
 * update succeeds copies it into the bean. answerMap and textMap hold per-question state that is
 * reset when the screen is destroyed.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.ui.BaseDialogActivity
import app.bloodtype.SettingsStore
import app.db.DbName
import app.db.QuestionDao
import app.intent.DialogUtils
import app.question.ui.AnswerResetClickListener
import app.question.ui.FavorClickListener
import app.question.ui.QuestionBackListener
import app.question.ui.QuestionListCallback
import app.question.ui.QuestionModeListener
import app.ui.adapter.AnswerAdapter
import app.util.ThreadPools
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.R

/**
 * 问题列表页面
 */
class QuestionListActivity : BaseDialogActivity() {
    // 成员变量定义
    var answerAdapter : AnswerAdapter? = null
    /**
     * Null or empty triggers a database query in getQuestionList; filled lists are reused.
     */
    var questionList: List<QuestionBean>? = null
    var answerKey  = "answer"
    /**
     * 1-based index into questionList; recordCorrectness reads element position - 1.
     */
    var position  = 1
    var chapterId = -1
    var selectId = -1
    var favorId = -1
    /**
     * Defaults to -2, but if type is "correct" and the extra is missing, getIntExtra sets it to
     * -1.
     */
    var correctId : Int = -2
    var contentTitle: String? = ""
    var type: String? = ""
    var answers: MutableList<String?> = ArrayList()
    var answerMap: MutableMap<Int?, MutableList<String?>?> = LinkedHashMap()
    var textMap: MutableMap<Int?, String?> = LinkedHashMap()
    val lastQuestionHint: String = "答对了，当前已是最后一题了"

    /**
     * 回调接口定义，用于加载完成后的回调
     */
    interface Callback {
        /**
         * 加载完成的回调方法
         */
        fun onLoaded()
    }

    /**
     * Both answer records are replaced with fresh empty maps after the superclass teardown.
     */
    public override fun onDestroy() {
        // 页面销毁时，重置并清空答案记录
        super.onDestroy()
        answerMap = LinkedHashMap()
        textMap = LinkedHashMap()
        answerMap.clear()
        textMap.clear()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // 页面创建时初始化相关变量和视图
        super.onCreate(savedInstanceState)
        layoutId = R.layout.activity_questionlist
        setContentView(R.layout.main)
        // A missing intent or missing "title" extra passes null as the title.
        setTitleText(intent?.getStringExtra("title"))
        if (intent != null) {
            type = intent.getStringExtra("type")
            if ("chapter" == type) {
                chapterId = intent.getIntExtra("chapter_id", -1)
            } else if ("select" == type) {
                // "select" reads the same "chapter_id" key as "chapter" but stores it in selectId.
                selectId = intent.getIntExtra("chapter_id", -1)
            } else if ("favor" == type) {
                favorId = intent.getIntExtra("favor_id", -1)
            } else if ("correct" == type) {
                correctId = intent.getIntExtra("correct_id", -1)
            }

            contentTitle = intent.getStringExtra("contentTitle")
        }

        setLayBackClick(
            QuestionBackListener(
                this
            )
        )
        setModeChangeListener(
            QuestionModeListener(
                this
            )
        )
        DialogUtils.showLoading(
            this, "正在加载...",
            true, null, null
        )
        getQuestionList(QuestionListCallback(this))
        findViewById<TextView>(R.id.tv_bottom_number).setOnClickListener(
            AnswerResetClickListener(this)
        )
        findViewById<TextView>(R.id.tv_favor).setOnClickListener(
            FavorClickListener(this)
        )

        checkForUpdate()
    }


    /**
     * 获取问题列表的数据
     * @param callback 数据加载完成后的回调
     */
    private fun getQuestionList(callback: Callback) {
        // 在线程池中执行数据加载操作
        ThreadPools.execute(Runnable {
            // 如果问题列表为空，则从数据库中查询数据
            if (questionList == null || questionList!!.isEmpty()) {
                // All four ids are passed on every query; the ones not chosen by type keep their
                // defaults.
                questionList = QuestionDao(
                    this@QuestionListActivity,
                    DbName.questionDB
                )
                    .queryQuestions(SettingsStore.getQuestionType(), chapterId, selectId, favorId, correctId)
            }
            // 调用回调方法，通知数据已加载完成
            callback.onLoaded()
        })
    }

    public override fun onResume() {
        super.onResume()
        // 页面恢复时的操作，这里仅调用父类方法，无额外逻辑
    }

    /**
     * Writes the given value for the current question; with no questions it returns without
     * touching the database.
     */
    fun recordCorrectness(correct : Int) {
        if ((questionList == null) || questionList!!.isEmpty()) {
            return
        }

        // position 1 maps to index 0; a position outside 1..size makes get throw.
        val result = questionList!!.get(position - 1)
        var flag = false
        val id = result.question_id

        val dao = QuestionDao(this, DbName.questionDB)
        try {
            // 获取可写的数据库实例
            dao.db = dao.dbHelper.writableDatabase
            // 使用给定的参数执行SQL更新语句，以记录用户在答题时的正确性
            dao.db.execSQL(
                "update question set correct = ? where question_id = ?",
                arrayOf<Any?>(correct, id)
            )

            // 标记更新成功
            flag = true
        } catch (ignored: java.lang.Exception) {
        } finally {
            // 关闭数据库助手
            dao.dbHelper.close()
        }

        // 如果更新成功，更新本地保存的用户答题正确性结果
        if (flag) {
            // The value lands in the bean's incorrect field only when execSQL did not throw, so a
            // failed update leaves the in-memory bean as it was.
            result.incorrect = correct
        }
    }

    /**
     * 设置用户的收藏夹图标
     * @param imageId 图标的资源ID
     */
    fun setFavorIcon(imageId: Int) {
        // 根据图标ID获取Drawable对象
        val fav = ContextCompat.getDrawable(this, imageId)
        // 获取收藏按钮
        val tv = findViewById<TextView>(R.id.tv_favor)
        // 设置文本左侧显示收藏夹图标
        tv.setCompoundDrawablesWithIntrinsicBounds(fav, null, null, null)
    }
}
