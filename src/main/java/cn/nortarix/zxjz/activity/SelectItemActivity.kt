/*
 * Builds a list of chapter rows for either chapter practice or special practice. The "type" extra
 * picks the data source: "chapter" asks ChapterDao for chapters of the stored question type, while
 * "select" builds a comma-separated id string from that type and asks ChapterSelectDao. Each
 * chapter becomes an inflated row showing a 1-based index badge, the name and the question count.
 * It also gets a rounded badge color cycling through eight colors and a ChapterClickListener
 * carrying the type and the 0-based position. Rows are appended to main_layout in list order.
 */
package cn.nortarix.zxjz.activity

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ui.BaseActivity
import app.bloodtype.SettingsStore
import app.db.ChapterDao
import app.db.DbName
import app.db2.ChapterDao as ChapterSelectDao
import app.question.ui.ChapterClickListener
import app.question.ui.SelectItemFinishListener
import cn.nortarix.base.bean.ChapterBean
import cn.nortarix.zxjz.R
import app.util.Utils

// 继承自BaseActivity的SelectItemActivity类
/**
 * 选择项目活动类
 * 这个类用于显示按类型分类的章节列表
 *
 */
public class SelectItemActivity : BaseActivity() {
    // 用于存储章节列表的变量
    var chapters: List<ChapterBean>? = null

    /**
     * 活动创建时的初始化方法
     *
     * @param savedInstanceState 保存的实例状态
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置Activity的内容布局为select_item
        setContentView(R.layout.select_item)

        val intent = getIntent()
        // Callers must pass "chapter" or "select"; any other value leaves chapters null and the
        // loop's chapters!! throws.
        val type = intent.getStringExtra("type")

        // 设置返回按钮点击事件
        val listener = SelectItemFinishListener(this)
        setLayBackClick(listener)
        showBackButton()
        // 获取当前选题的类型
        val selectedType: Int = SettingsStore.getQuestionType()

        // 如果请求的类型是"chapter"，则从数据库中查询章节列表
        if ("chapter" == type) {
            // 初始化一个ChapterDao对象，用于数据库操作
            val dao: ChapterDao = ChapterDao(this, DbName.questionDB)
            // 查询并获取章节列表
            this.chapters = dao.queryChapters(selectedType, 0)
        } else if ("select" == type) {
            // 定义问题类型的ID列表
            var ids = "-1"
            // 根据不同的问题类型，设置相应的ID列表
            if (selectedType == 1) {
                // The whole string is passed to getChapters as one comma-separated value; a type
                // other than 1 or 4 leaves it as "-1".
                ids = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,95,96,97,98,99,100"
            } else if (selectedType == 4) {
                ids = "15,16,17,18,19,20,21,22,23,24,25,26,95,96,97,98,99,100"
            }

            // 初始化一个ChapterSelectDao对象，用于数据库操作
            val dao: ChapterSelectDao = ChapterSelectDao(this, DbName.questionDB)
            // 查询并获取章节列表，使用ID列表作为参数
            chapters = dao.getChapters(ids)
        }

        // 设置返回按钮的文本
        var titleText: String? = getString(R.string.class_1)
        // Type 4 uses the class_4 back title; all other types use class_1.
        if (selectedType == 4) {
            titleText = getString(R.string.class_4)
        }
        setBackTitle(titleText)

        // 根据不同的类型，设置Activity的标题
        if ("chapter" == type) {
            setTitleText("章节练习")
        } else if ("select" == type) {
            setTitleText("专项练习")
        }

        // 获取LayoutInflater用于加载布局
        val inflater = LayoutInflater.from(this)

        // 循环遍历章节列表，为每个章节创建并设置相应的UI
        for (i in chapters!!.indices) {
            // 加载布局项
            val subView = inflater.inflate(R.layout.select_adapter_item, null) as LinearLayout
            // 计算索引，从1开始
            val index = i + 1

            // 获取布局中的控件
            val tvIndex = subView.findViewById<TextView>(R.id.tv_seris)
            val tvName = subView.findViewById<TextView>(R.id.tv_title)
            val tvCount = subView.findViewById<TextView>(R.id.tv_number)

            // 设置章节名称和题目数量
            tvName.setText(chapters!!.get(i).chapter_name)

            // A count of zero or less shows empty text instead of "0".
            if(chapters!!.get(i).question_count <= 0){
                tvCount.setText("")
            }else{
                tvCount.setText(chapters!!.get(i).question_count.toString())
            }
            // 设置索引文本
            tvIndex.setText(index.toString())

            // 创建一个GradientDrawable用于设置背景
            val gd = GradientDrawable()
            // 设置圆角半径
            val res: Resources = resources
            // 计算圆角半径，基于屏幕密度
            val radius = (res.getDisplayMetrics().density * 15.0f + 0.5f).toInt()
            // 设置圆角半径
            gd.setCornerRadius(radius.toFloat())
            // 定义预设颜色数组
            val all_color = intArrayOf(
                R.color.yellow,
                R.color.blue,
                R.color.green,
                R.color.red,
                R.color.black,
                R.color.c64,
                R.color.c47,
                R.color.c36
            )
            // 将预设颜色数组转换为列表
            val colors = ArrayList<Int>()
            // The badge corners use 15 dp turned into pixels with +0.5 rounding, e.g. density 2.0
            // gives 30.5, cut to 30; the eight color ids are copied into the list in the same
            // order.
            for (bg in all_color) {
                colors.add(bg)
            }
            // 根据索引循环使用颜色
            val index_color = i % 8
            // 根据索引循环使用颜色
            gd.setColor(Utils.getColor(this, colors.get(index_color)))

            // 创建并设置StateListDrawable
            val drawable = StateListDrawable()
            // Every state, including the empty set added last as the fallback, maps to the same
            // gd, so the badge looks the same pressed or not; its color comes from i % 8, so the
            // ninth row (i = 8) gets yellow again.
            drawable.addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), gd)
            drawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused), gd)
            drawable.addState(intArrayOf(android.R.attr.state_enabled), gd)
            drawable.addState(intArrayOf(android.R.attr.state_focused), gd)
            drawable.addState(intArrayOf(android.R.attr.state_window_focused), gd)
            drawable.addState(intArrayOf(), gd)

            // 设置tv的背景为drawable
            tvIndex.setBackground(drawable)
            // 为subView添加点击事件监听器
            subView.setOnClickListener(
                ChapterClickListener(
                    this,
                    type,
                    i
                )
            )

            // 将subView添加到主布局中
            val mainLayout = findViewById<LinearLayout>(R.id.main_layout)
            // main_layout is looked up again for each row; rows are appended in chapter order.
            mainLayout.addView(subView)
        }
    }


}
