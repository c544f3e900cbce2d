/*
 * Checks practice mode: QuestionDao's filters, paging and answering in QuestionListActivity,
 * AnswerAdapter's click gating, the rules of Utils.checkAnswer, and the chapter and special
 * pickers in SelectItemActivity. Tests edit the bank file with raw SQL before opening a screen,
 * then read the question table back to see what answering wrote to the correct and favor columns.
 * Pages are found through the pager's inner RecyclerView, after waiting until the requested
 * position has been laid out. practice() always adds the title extra 科目一, which the screen shows
 * in tv_title.
 */
package cn.nortarix.zxjz

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bloodtype.SettingsStore
import app.db.DbName
import app.db.QuestionDao
import app.ui.adapter.AnswerAdapter
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.activity.QuestionListActivity
import cn.nortarix.zxjz.activity.SelectItemActivity
import app.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PracticeTest : AppTest() {

    /**
     * Runs one write statement on its own connection and closes it right after.
     */
    private fun sql(statement: String) =
        SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0).use { it.execSQL(statement) }

    /**
     * Reads one integer column of a single question. The row must exist, because moveToFirst's
     * result is not checked before getInt.
     */
    private fun stored(column: String, questionId: Int): Int =
        SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0).use { db ->
            db.rawQuery("select $column from question where question_id = ?", arrayOf("$questionId")).use { it.moveToFirst(); it.getInt(0) }
        }

    /**
     * Returns once either the adapter is set or the empty-list text is visible, so the helper
     * works for both loaded and empty selections.
     */
    private fun practice(intent: Intent = Intent()): QuestionListActivity {
        val activity = start(QuestionListActivity::class.java, intent.putExtra("title", "科目一")).get()
        waitUntil { activity.answerAdapter != null || activity.findViewById<View>(R.id.tv_no_content).visibility == View.VISIBLE }
        return activity
    }

    private fun pager(activity: QuestionListActivity) = activity.findViewById<ViewPager2>(R.id.viewpager2)

    /** The page the pager shows at position. */
    private fun page(activity: QuestionListActivity, position: Int = pager(activity).currentItem): View {
        // The page view exists only after the RecyclerView has laid out that position.
        val pages = (pager(activity).getChildAt(0) as RecyclerView).layoutManager!!
        waitUntil { pages.findViewByPosition(position) != null }
        return pages.findViewByPosition(position)!!
    }

    /**
     * Each id is looked up on whichever page is current at the time of that tap. If a tap moves
     * the pager on, the later taps land on the next page.
     */
    private fun choose(activity: QuestionListActivity, vararg ids: Int) {
        for (id in ids) click(page(activity).findViewById(id))
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun queryFiltersByTypeChapterSpecialFavourAndWrongAnswers() {
        sql("update question set favor = 1 where question_id = 1004")
        sql("update question set correct = -1 where question_id in (1002, 4002)")
        val dao = QuestionDao(app, DbName.questionDB)
        fun ids(list: List<QuestionBean>) = list.map { it.question_id }
        // In these calls, -1 in the second, third and fourth slots and -2 in the last slot apply
        // no filter. That way all five questions of the type come back in id order.
        assertEquals(listOf(1001, 1002, 1003, 1004, 1005), ids(dao.queryQuestions(1, -1, -1, -1, -2)))
        assertEquals(listOf(4001, 4002, 4003, 4004, 4005), ids(dao.queryQuestions(4, -1, -1, -1, -2)))
        // Chapter 2 holds 1003 and 1004.
        assertEquals(listOf(1003, 1004), ids(dao.queryQuestions(1, 2, -1, -1, -2)))
        // Special 95 selects 1002 and 1005.
        assertEquals(listOf(1002, 1005), ids(dao.queryQuestions(1, -1, 95, -1, -2)))
        // Favour 1 matches only 1004, which was flagged above.
        assertEquals(listOf(1004), ids(dao.queryQuestions(1, -1, -1, 1, -2)))
        // A last slot of -1 matches correct = -1. Of the two rows marked, 1002 and 4002, only 1002
        // has type 1.
        assertEquals(listOf(1002), ids(dao.queryQuestions(1, -1, -1, -1, -1)))
    }

    @Test
    fun sequentialListShowsEveryQuestionOfTheType() {
        val activity = practice()
        assertEquals(5, activity.questionList!!.size)
        assertEquals("1/5", activity.findViewById<TextView>(R.id.tv_bottom_number).text.toString())
        // endsWith allows for any prefix the view puts before the question text, and the index is
        // shown 1-based with a trailing 、.
        assertTrue(text(page(activity), R.id.tv_question).endsWith("驾驶机动车上路行驶，应当随身携带驾驶证。"))
        assertEquals("1、", text(page(activity), R.id.tv_index))
        assertEquals("科目一", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun emptyListShowsItsTitleAndHidesTheBottomBar() {
        // No question is flagged in this test, so the favour list is empty. The contentTitle extra
        // then becomes the empty-list text, and the bottom bar is hidden.
        val activity = practice(Intent().putExtra("type", "favor").putExtra("favor_id", 1).putExtra("contentTitle", "我的收藏"))
        assertEquals("我的收藏", activity.findViewById<TextView>(R.id.tv_no_content).text.toString())
        assertEquals(View.GONE, activity.findViewById<LinearLayout>(R.id.lay_bottom).visibility)
    }

    @Test
    fun rightSingleChoiceMovesOnAndIsStored() {
        val activity = practice()
        // A is right for 1001, so the pager moves to index 1 and correct is stored as 1.
        choose(activity, R.id.tv_option_a)
        assertEquals(1, pager(activity).currentItem)
        assertEquals(1, stored("correct", 1001))
    }

    @Test
    fun wrongSingleChoiceShowsTheExplanationAndIsStored() {
        val activity = practice()
        // B is wrong for 1001. The pager stays on index 0, the page shows the explanation, the
        // right answer A and the badge, and both the stored row and the bean in memory get -1.
        choose(activity, R.id.tv_option_b)
        val page = page(activity, 0)
        assertEquals(0, pager(activity).currentItem)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_explain).visibility)
        assertEquals("正确答案：A", text(page, R.id.tv_answer))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.manualBadge).visibility)
        assertEquals(-1, stored("correct", 1001))
        assertEquals(-1, activity.questionList!![0].incorrect)
    }

    @Test
    fun multipleChoiceIsCheckedWithTheConfirmButton() {
        SettingsStore.setQuestionType(4)
        val activity = practice()
        // On a multiple-choice page the option taps only select, and tvRightOption submits them.
        // A, C and B, tapped in that order, are accepted for 4001, so the pager moves on and 1 is
        // stored.
        choose(activity, R.id.tv_option_a, R.id.tv_option_c, R.id.tv_option_b, R.id.tvRightOption)
        assertEquals(1, pager(activity).currentItem)
        assertEquals(1, stored("correct", 4001))
    }

    @Test
    fun optionTapsGoThroughBeforeAnyStatusAndStopOnceTheAnswerIsShown() {
        val activity = practice()
        val chosen = ArrayList<String>()
        // This is a separate adapter whose callback only records the option passed, so the
        // activity's own answer handling does not run.
        val adapter = AnswerAdapter(activity, activity.questionList, pager(activity)) { _, option, _ -> chosen.add(option) }
        // createViewHolder needs a parent, and the pager's RecyclerView serves as one.
        val holder = adapter.createViewHolder(pager(activity).getChildAt(0) as RecyclerView, 0)
        adapter.bindViewHolder(holder, 0)
        click(holder.itemView.findViewById(R.id.tv_option_a))
        // This sets the status manual_system for position 0 and passes an empty first map. After
        // the rebind, taps no longer reach the callback, so only A is recorded.
        adapter.updateData(mapOf(), mapOf(0 to StringBuilder("manual_").append("system").toString()))
        adapter.bindViewHolder(holder, 0)
        click(holder.itemView.findViewById(R.id.tv_option_b))
        assertEquals(listOf("A"), chosen)
    }

    @Test
    fun answerRules() {
        // answer 2 counts B as right and A as wrong. With answer 13 on a q_type 3 question, C, A
        // and B count as right in any order, while the subset A, B or no selection at all does
        // not.
        val single = QuestionBean().apply { answer = 2 }
        val multiple = QuestionBean().apply { answer = 13; q_type = 3 }
        assertTrue(Utils.checkAnswer(single, "B", 0, mapOf(0 to listOf("B"))).isRight)
        assertFalse(Utils.checkAnswer(single, "A", 0, mapOf(0 to listOf("A"))).isRight)
        assertTrue(Utils.checkAnswer(multiple, "R", 3, mapOf(3 to listOf("C", "A", "B"))).isRight)
        assertFalse(Utils.checkAnswer(multiple, "R", 3, mapOf(3 to listOf("A", "B"))).isRight)
        assertFalse(Utils.checkAnswer(multiple, "R", 3, mapOf()).isRight)
        // After A was chosen where B is right, A is coloured red, B green and an untouched option
        // C keeps the default text colour.
        val check = Utils.checkAnswer(single, "A", 0, mapOf(0 to listOf("A")))
        assertEquals(app.getColor(R.color.red), check.textViewColor)
        assertEquals(app.getColor(R.color.green), Utils.checkAnswer(single, "B", 0, mapOf(0 to listOf("A"))).textViewColor)
        assertEquals(app.getColor(R.color.color_303030), Utils.checkAnswer(single, "C", 0, mapOf(0 to listOf("A"))).textViewColor)
    }

    @Test
    fun lastRightAnswerShowsTheHint() {
        // Chapter 2 holds 1003 and 1004, so index 1 is its last question. Answering it right with
        // B shows lastQuestionHint as a toast.
        val activity = practice(Intent().putExtra("type", "chapter").putExtra("chapter_id", 2))
        pager(activity).setCurrentItem(1, false)
        choose(activity, R.id.tv_option_b)
        assertEquals(activity.lastQuestionHint, ShadowToast.getTextOfLatestToast())
        assertEquals(1, stored("correct", 1004))
    }

    @Test
    fun reciteTabShowsEveryAnswerAndAnswerTabHidesThem() {
        val activity = practice()
        // tv_right switches the adapter to system mode, where explanations show. tv_left sets the
        // answer key back to answer, which hides them.
        click(activity.findViewById(R.id.tv_right))
        assertEquals("system", activity.answerAdapter!!.mode)
        assertEquals(View.VISIBLE, page(activity).findViewById<View>(R.id.tv_explain).visibility)
        click(activity.findViewById(R.id.tv_left))
        assertEquals("answer", activity.answerKey)
        assertEquals(View.GONE, page(activity).findViewById<View>(R.id.tv_explain).visibility)
    }

    @Test
    fun pagingUpdatesTheCounterAndTheFavouriteTogglesIt() {
        // 1002 starts flagged. Idling after the page change lets the screen update the counter and
        // show the filled favour icon.
        sql("update question set favor = 1 where question_id = 1002")
        val activity = practice()
        val favor = activity.findViewById<TextView>(R.id.tv_favor)
        pager(activity).setCurrentItem(1, false)
        shadowOf(activity.mainLooper).idle()
        assertEquals("2/5", activity.findViewById<TextView>(R.id.tv_bottom_number).text.toString())
        assertEquals(R.mipmap.true_favor, shadowOf(favor.compoundDrawables[0]).createdFromResId)
        // The tap clears the stored favor to 0 and swaps in the empty icon.
        click(favor)
        assertEquals(0, stored("favor", 1002))
        assertEquals(R.mipmap.false_favor, shadowOf(favor.compoundDrawables[0]).createdFromResId)
    }

    @Test
    fun answerCardJumpsToTheTappedQuestion() {
        val activity = practice()
        click(activity.findViewById(R.id.tv_bottom_number))
        // The answer card's grid sits inside the dialog's answer_list view. Tapping cell 3 jumps
        // the pager to index 3 and dismisses the dialog.
        val grid = latestDialog()!!.findViewById<View>(R.id.answer_list).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { grid.findViewHolderForAdapterPosition(3) != null }
        click(grid.findViewHolderForAdapterPosition(3)!!.itemView)
        assertEquals(3, pager(activity).currentItem)
        assertFalse(latestDialog()!!.isShowing)
    }

    @Test
    fun answerCardClearResetsTheAnswersAndCloses() {
        sql("update question set correct = -1 where question_id = 1002")
        val activity = practice()
        choose(activity, R.id.tv_option_a)
        click(activity.findViewById(R.id.tv_bottom_number))
        // The clear needs a confirm. After it, both the answer just given for 1001 and the earlier
        // mark on 1002 are reset to 0, and the screen closes.
        click(latestDialog()!!.findViewById(R.id.tv_answer_list_clear))
        click(latestDialog()!!.findViewById(R.id.tv_confirm))
        assertEquals(0, stored("correct", 1001))
        assertEquals(0, stored("correct", 1002))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun questionImageIsShown() {
        val activity = practice()
        // The third question carries an image, so its image view is visible with a drawable set.
        pager(activity).setCurrentItem(2, false)
        val image = page(activity, 2).findViewById<ImageView>(R.id.iv_image)
        assertEquals(View.VISIBLE, image.visibility)
        assertNotNull(image.drawable)
    }

    @Test
    fun chapterPickerListsChaptersAndOpensTheChosenOne() {
        val activity = start(SelectItemActivity::class.java, Intent().putExtra("type", "chapter")).get()
        val rows = activity.findViewById<LinearLayout>(R.id.main_layout)
        // tv_number shows each chapter's question count: 3 for the first chapter and 2 for the
        // second. The third row's number is empty.
        assertEquals(listOf("3", "2", ""), (0 until rows.childCount).map { text(rows.getChildAt(it), R.id.tv_number) })
        assertEquals("科目一", activity.findViewById<TextView>(R.id.tv_backtitle).text.toString())
        // The second row is chapter 2. Its intent opens practice with type chapter and chapter_id
        // 2.
        click(rows.getChildAt(1))
        val intent = nextStarted(activity)!!
        assertEquals(QuestionListActivity::class.java.name, intent.component!!.className)
        assertEquals("chapter", intent.getStringExtra("type"))
        assertEquals(2, intent.getIntExtra("chapter_id", 0))
    }

    @Test
    fun specialPickerListsTheSpecialsOfTheType() {
        SettingsStore.setQuestionType(4)
        val activity = start(SelectItemActivity::class.java, Intent().putExtra("type", "select")).get()
        val rows = activity.findViewById<LinearLayout>(R.id.main_layout)
        // With type 4 the special picker lists three entries. The third one opens with chapter_id
        // 95, the same special id the query test uses.
        assertEquals(listOf("安全常识", "多选题", "易错题"), (0 until rows.childCount).map { text(rows.getChildAt(it), R.id.tv_title) })
        assertEquals("科目四", activity.findViewById<TextView>(R.id.tv_backtitle).text.toString())
        click(rows.getChildAt(2))
        assertEquals(95, nextStarted(activity)!!.getIntExtra("chapter_id", 0))
    }
}
