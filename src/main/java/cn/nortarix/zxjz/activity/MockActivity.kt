/*
 * Runs a timed-style mock exam screen: onCreate sets up the title bar, click listeners and a
 * loading dialog, then getQuestionList fills questionList from the question database on a
 * ThreadPools task and reports back through the callback. The database is queried only when
 * questionList is null or empty, so a list already in memory is reused. finishExam walks
 * questionList, counts questions whose joined selection equals the BloodTypes.typeNames entry for
 * their stored answer index, stores that count through saveExamResult and opens ResultActivity
 * with it as "score". saveExamResult writes one exams row per call, tagged with today's date and
 * the current question type.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.ui.BaseDialogActivity
import app.bloodtype.BloodTypes
import app.bloodtype.SettingsStore
import app.db.DbName
import app.db.QuestionDao
import app.db2.ExamDao
import app.intent.DialogUtils
import app.intent.IntentBuilder
import app.question.ui.MockDataListener
import app.question.ui.MockModeListener
import app.question.ui.MockSubmitListener
import app.ui.adapter.QuestionAdapter
import app.util.ThreadPools
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.bean.ExamResultBean
import app.util.Utils
import java.text.SimpleDateFormat
import java.util.Date

class MockActivity : BaseDialogActivity() {

    /**
     * Shared by the loader task and finishExam; null or empty here makes finishExam score the exam
     * as 0.
     */
    var questionList: List<QuestionBean>? = null
    var questionAdapter: QuestionAdapter? = null
    var answerMap: MutableMap<Int, List<String>> = LinkedHashMap()
    var position: Int = 1

    // 方法：获取考试问题列表
    private fun getQuestionList( callback: QuestionListActivity.Callback) {
        // onLoaded is called from inside the pool task, after the query, even when the list was
        // already filled or the query returned nothing.
        ThreadPools.execute {
            // 检查questionList是否为空，如果是则从数据库查询并赋值
            if (questionList == null || questionList!!.isEmpty()) {
                // 创建问题数据访问对象并初始化
                val dao = QuestionDao(this@MockActivity, DbName.questionDB)
                // 查询并获取问题列表
                questionList = dao.queryQuestions(
                    SettingsStore.getQuestionType()
                )
            }
            // 调用回调函数，通知数据加载完成
            callback.onLoaded()
        }
    }

    // 生命周期方法：当活动创建时调用
    public override fun onCreate(savedInstanceState: Bundle?) {
        // 调用父类的onCreate方法
        super.onCreate(savedInstanceState)
        // 设置布局ID
        layoutId = R.layout.activity_mock
        // 设置内容视图
        setContentView(R.layout.mock_top)
        // 设置标题文本
        setTitleText("模拟考试")
        // 根据问题类型设置返回按钮标题
        var backTitle: String? = getString(R.string.class_1)
        // Only question type 4 switches the back title to class_4; every other type keeps class_1.
        if (SettingsStore.getQuestionType() == 4) {
            backTitle = getString(R.string.class_4)
        }
        // 显示返回按钮并设置标题
        showBackButton()
        setBackTitle(backTitle)
        // 设置返回按钮点击事件
        setLayBackClick(object : View.OnClickListener {
            override fun onClick( view : View) {
                // 点击返回按钮时结束活动
                finish()
            }
        })
        // 设置模式改变监听器
        setModeChangeListener(
            MockModeListener(this)
        )
        // 设置结束模拟按钮点击事件
        findViewById<TextView>(R.id.tvFinishMock).setOnClickListener(MockSubmitListener(this))
        // 设置题号点击事件
        findViewById<TextView>(R.id.tvMockBottomNumber).setOnClickListener(object : View.OnClickListener {
            // Tapping the question number does nothing on this screen.
            override fun onClick( view : View) {
            }
        })
        // 显示加载对话框
        DialogUtils.showLoading(
            this, "正在加载...",
            true, null, null
        )
        // 获取问题列表
        getQuestionList(
            MockDataListener(this)
        )
        // 检查更新
        checkForUpdate()
    }

    // 生命周期方法：当活动恢复时调用
    public override fun onResume() {
        // 调用父类的onResume方法
        super.onResume()
    }

    // 静态方法：完成考试
    companion object {
        /**
         * Scoring is a plain count of matching questions, not a percentage: for example, 100
         * questions with 92 matches give score 92, which ResultActivity then shows as a pass
         * because it is at least 90.
         */
        fun finishExam( activity: MockActivity) {
            // 检查问题列表是否为空
            if ((activity.questionList == null) || activity.questionList!!.isEmpty()) {
                // 跳转到结果界面，显示考试分数为0
                val intent: IntentBuilder = IntentBuilder.create(activity)
                // With no questions loaded, the result screen still opens and a 0 score is saved
                // before the activity closes.
                intent.putExtra("score", 0)
                intent.setTargetClass(ResultActivity::class.java)
                intent.start()
                // 保存考试结果为0
                activity.saveExamResult(0)
                // 结束当前活动
                activity.finish()
                return  // 结束方法
            }
            // 初始化计数器
            var sum = 0
            // 遍历问题列表以计算得分
            for (qBean in activity.questionList!!) {
                // answerList holds the chosen options; Utils.joinAnswers turns them into one
                // string so they can be compared with a single expected name.
                val list: List<String> = qBean.answerList
                val answer: Int = qBean.answer
                // 获取用户选择的答案
                val selected: String = Utils.joinAnswers(list)
                // 获取正确答案
                val actual: String? = BloodTypes.typeNames.get(answer)
                // 如果答案不为空且正确，则增加计数器
                if (!Utils.isEmpty(selected) && (selected == actual)) {
                    // A blank selection never scores, even if the expected name were blank too.
                    sum++
                }
            }
            // 保存考试结果
            activity.saveExamResult(sum)

            // 跳转到结果界面，显示考试分数
            val intent: IntentBuilder = IntentBuilder.create(activity)
            intent.putExtra("score", sum)
            intent.setTargetClass(ResultActivity::class.java)
            intent.start()

            // 结束当前活动
            activity.finish()
        }
    }

    /**
     * Instance wrapper so listeners holding a MockActivity can end the exam without calling the
     * companion directly.
     */
    fun finishExam() = finishExam(this)

    // 方法：保存考试结果
    fun saveExamResult( score: Int) {
        // 创建考试结果Bean实例
        val bean = ExamResultBean()
        // 设置分数
        bean.score = score
        // 获取当前时间戳
        val timestamp = (Date()).getTime()
        // 创建日期对象
        val date = Date(timestamp)
        // 创建简单日期格式化器
        val format = SimpleDateFormat("yyyy-MM-dd")
        // 格式化日期
        val formattedDate = format.format(date)
        // 设置日期和类型
        bean.date = formattedDate
        // The type is read again at save time from the same SettingsStore value used to pick the
        // questions.
        bean.type = SettingsStore.getQuestionType()
        // 创建考试数据访问对象
        val dao = ExamDao(this, DbName.questionDB)

        // Any exception during the write is swallowed, so a failed save still lets the result
        // screen open; finally closes the helper in both cases.
        try {
            // 尝试将考试结果插入数据库
            dao.db = dao.dbHelper.writableDatabase
            // id is passed as null, and date, score and type are bound from args in that order.
            val sql = "replace into exams(id,date,score ,type ) values (null,?,?,?)"
            val args = arrayOf<Any?>(bean.date, bean.score, bean.type)
            dao.db.execSQL(sql, args)
        } catch (ignored: Exception) {
            // 捕获异常并忽略
        } finally {
            // 关闭数据库助手
            dao.dbHelper.close()
        }
    }
}
