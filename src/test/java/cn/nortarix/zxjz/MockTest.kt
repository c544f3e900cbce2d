/*
 * Exercises the timed mock exam: MockActivity loads a paper, answers are chosen by tapping pages
 * or by filling each question's answerList directly, and finishing writes a row to the exams table
 * and starts ResultActivity with the score. The helpers read that table back as "score/type"
 * strings, so one assertion checks both the score and the question type of every stored exam.
 * Tests that need type 4 call SettingsStore.setQuestionType before mock(); the others get type 1
 * papers. The last test also covers the history list and its clear action.
 */
package cn.nortarix.zxjz

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bloodtype.SettingsStore
import cn.nortarix.zxjz.activity.ExamListActivity
import cn.nortarix.zxjz.activity.MockActivity
import cn.nortarix.zxjz.activity.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MockTest : AppTest() {

    /**
     * Reads the exams table through a connection of its own, in id order. generateSequence stops
     * at the first null, which moveToNext returning false produces, so an empty table gives an
     * empty list.
     */
    private fun exams(): List<String> =
        SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0).use { db ->
            db.rawQuery("select score, type from exams order by id", null).use {
                generateSequence { if (it.moveToNext()) "${it.getInt(0)}/${it.getInt(1)}" else null }.toList()
            }
        }

    /**
     * Waits until questionAdapter is set, which the tests take as the sign the paper has loaded;
     * questionList may still be null before that.
     */
    private fun mock(): MockActivity {
        val activity = start(MockActivity::class.java).get()
        waitUntil { activity.questionAdapter != null }
        return activity
    }

    /**
     * Takes the next intent the activity started, checks that it targets ResultActivity and
     * returns its score extra. A result of -1 means the extra was missing, and the call fails if
     * nothing was started at all.
     */
    private fun scoreOf(activity: MockActivity) = nextStarted(activity)!!.also {
        assertEquals(ResultActivity::class.java.name, it.component!!.className)
    }.getIntExtra("score", -1)

    @Test
    fun mockPaperShowsTheTypesQuestionsWithCounterAndCountdown() {
        val activity = mock()
        assertEquals(5, activity.questionList!!.size)
        assertTrue(activity.questionList!!.all { it.subject_id == 1 })
        // The counter reads as a 1-based position over the total.
        assertEquals("1/5", text(activity, R.id.tvMockBottomNumber))
        assertEquals("45:00", text(activity, R.id.tv_countdown))
        // Advancing the looper by one second takes the clock from 45:00 to 44:59.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals("44:59", text(activity, R.id.tv_countdown))
        // Index 2 is the third question, so the counter should settle on 3/5.
        activity.findViewById<ViewPager2>(R.id.mockViewPager).setCurrentItem(2, false)
        waitUntil { text(activity, R.id.tvMockBottomNumber) == "3/5" }
    }

    @Test
    fun tappingOptionsSelectsOneOrSeveral() {
        SettingsStore.setQuestionType(4)
        val activity = mock()
        val pager = activity.findViewById<ViewPager2>(R.id.mockViewPager)
        // Type 4 papers mix multiple-choice questions (q_type 3) with other questions, and the
        // test takes the first of each kind.
        val multiple = activity.questionList!!.indexOfFirst { it.q_type == 3 }
        val single = activity.questionList!!.indexOfFirst { it.q_type != 3 }
        fun tap(position: Int, vararg ids: Int) {
            pager.setCurrentItem(position, false)
            // The first child of a ViewPager2 is its inner RecyclerView. The page for a position
            // exists only after layout, hence the wait.
            val pages = (pager.getChildAt(0) as RecyclerView).layoutManager!!
            waitUntil { pages.findViewByPosition(position) != null }
            for (id in ids) click(pages.findViewByPosition(position)!!.findViewById(id))
        }
        // The taps are A, B, C and then A again. The second tap on A deselects it, so a
        // multiple-choice question keeps only B and C.
        tap(multiple, R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_a)
        assertEquals(listOf("B", "C"), activity.questionList!![multiple].answerList)
        // On a single-choice question the later tap replaces the earlier one, leaving only D.
        tap(single, R.id.tv_option_a, R.id.tv_option_d)
        assertEquals(listOf("D"), activity.questionList!![single].answerList)
        val page = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(single)!!
        // During the exam, choosing an option reveals no answer, explanation, badge or confirm
        // button.
        for (hidden in listOf(R.id.tv_answer, R.id.tv_explain, R.id.manualBadge, R.id.tvRightOption))
            assertEquals(View.GONE, page.findViewById<View>(hidden).visibility)
    }

    @Test
    fun scoringCountsRightSelectionsOnly() {
        SettingsStore.setQuestionType(4)
        val activity = mock()
        // getValue throws for a question_id missing from the map, so the paper must be exactly
        // these five questions.
        val selections = mapOf(4001 to listOf("C", "A", "B"), 4004 to listOf("A"), 4002 to listOf("C"), 4003 to listOf(), 4005 to listOf("A"))
        for (question in activity.questionList!!) question.answerList.addAll(selections.getValue(question.question_id))
        // This is called directly, skipping the confirmation dialog.
        activity.finishExam()
        assertEquals(2, scoreOf(activity))
        // Two selections count as right, and the stored row 2/4 records score 2 under type 4.
        assertEquals(listOf("2/4"), exams())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun submitAsksFirstAndCancelKeepsTheExamRunning() {
        val activity = mock()
        click(activity.findViewById(R.id.tvFinishMock))
        // Cancel leaves the exam open.
        click(latestDialog()!!.findViewById(R.id.tv_cancel))
        assertFalse(activity.isFinishing)
        click(activity.findViewById(R.id.tvFinishMock))
        click(latestDialog()!!.findViewById(R.id.tv_confirm))
        // Nothing was answered, so the score is 0, stored under the default type 1.
        assertEquals(0, scoreOf(activity))
        assertEquals(listOf("0/1"), exams())
    }

    @Test
    fun countdownReachingZeroEndsTheExamOnce() {
        val activity = mock()
        // Forty-six minutes runs past the 45-minute limit. The clock stops at 00:00, and the
        // single exams row shows the timeout finished the exam only once.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMinutes(46))
        assertEquals("00:00", text(activity, R.id.tv_countdown))
        assertTrue(activity.isFinishing)
        assertEquals(listOf("0/1"), exams())
    }

    @Test
    fun resultPassesAtNinety() {
        // A score of 90 passes and 89 fails; the failing screen still shows the number.
        val pass = start(ResultActivity::class.java, Intent().putExtra("score", 90)).get()
        assertEquals("恭喜你，考试通过了", text(pass, R.id.tv_score_desc))
        val fail = start(ResultActivity::class.java, Intent().putExtra("score", 89)).get()
        assertEquals("89", text(fail, R.id.tv_score))
        assertEquals("很遗憾考试未通过", text(fail, R.id.tv_score_desc))
        assertTrue(fail.findViewById<View>(R.id.iv_back).isShown)
        click(fail.findViewById(R.id.iv_back))
        assertTrue(fail.isFinishing)
    }

    @Test
    fun historyListsTheTypesScoresNewestFirstAndClears() {
        // Each pass finishes an empty paper, then rewrites the score of the newest row. The row
        // with the highest id is the one just inserted.
        for ((score, type) in listOf(70 to 1, 95 to 1, 88 to 4)) {
            SettingsStore.setQuestionType(type)
            val activity = mock()
            // With questionList emptied, there are no answers to score before the update sets the
            // wanted value.
            activity.questionList = emptyList()
            MockActivity.finishExam(activity)
            SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0).use {
                it.execSQL("update exams set score = ? where id = (select max(id) from exams)", arrayOf(score))
            }
        }
        // With type 1 selected, the list shows only the two type 1 exams, newest first. 95 was
        // stored after 70, so it comes first.
        SettingsStore.setQuestionType(1)
        val list = start(ExamListActivity::class.java).get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_examList)
        waitUntil { rows.childCount == 2 }
        assertEquals(listOf("95分", "70分"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_score).text.toString() })
        assertEquals(View.GONE, list.findViewById<View>(R.id.lay_no_list).visibility)
        // Clearing from the type 1 list removes only type 1 rows, leaves 88/4 in place and closes
        // the screen.
        click(list.findViewById(R.id.tv_right_opt))
        click(latestDialog()!!.findViewById(R.id.tv_confirm))
        assertTrue(list.isFinishing)
        assertEquals(listOf("88/4"), exams())
        // Opened again, the list finds nothing for type 1, so the empty view shows.
        val empty = start(ExamListActivity::class.java).get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.lay_no_list).visibility)
    }
}
