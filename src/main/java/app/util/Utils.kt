package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bloodtype.BloodTypes
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.R
import java.io.InputStream

/**
 * The app's shared helpers: text, views, package info and the answer check.
 */
object Utils {

    /**
     * Result of checking the selection stored for one question: whether it is the right answer,
     * and the colour of one option once the answer is shown.
     */
    class AnswerCheck(@JvmField val isRight: Boolean, @JvmField val textViewColor: Int)

    @JvmStatic
    fun readStream(input: InputStream): String = input.use { String(it.readBytes(), Charsets.UTF_8) }

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun setVisible(view: View?, show: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes no space.
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Dark status bar background, for screens whose isStatusBarDark() is true. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity) {
        // The translucent flag must be cleared and the bar-background flag set, or the status bar
        // colour is not drawn.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = getColor(activity, R.color.black)
    }

    /** Whether the standard light status bar flag is available (Android 6.0 and above). */
    @JvmStatic
    fun isLightStatusBarSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** The manifest's meta-data value for key, or "" when there is none. */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Any value type becomes text; an integer 5 gives "5".
        return info.metaData?.get(key)?.toString() ?: ""
    }

    /** The version name from the manifest. */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Joins a selection in option order, so ["C", "A"] gives "AC", the form of BloodTypes' names. */
    @JvmStatic
    fun joinAnswers(answers: List<String?>?): String = answers.orEmpty().filterNotNull().sorted().joinToString("")

    /** Shows the question's image when it has one, and hides the view otherwise. */
    @JvmStatic
    fun showQuestionImage(question: QuestionBean, imageView: ImageView) {
        val image = question.questionImageBean?.image
        // A decode failure gives null, which hides the view just as a missing image does.
        val bitmap = if (image == null) null else BitmapFactory.decodeByteArray(image, 0, image.size)
        if (bitmap != null) imageView.setImageBitmap(bitmap)
        setVisible(imageView, bitmap != null)
    }

    @JvmStatic
    fun setOptionClick(view: TextView, key: String, position: Int, question: QuestionBean, listener: QuestionClickListener?) {
        view.setOnClickListener(QuestionClickHandler(question, listener, key, position))
    }

    /**
     * Checks the selection stored at position against the question's answer; the colour marks key
     * green when it is part of the right answer, red when it was chosen wrongly.
     */
    @JvmStatic
    fun checkAnswer(question: QuestionBean, key: String, position: Int, answers: Map<Int?, List<String?>?>?): AnswerCheck {
        // An answer with no entry in typeNames gives "", and then no selection counts as right.
        val right = BloodTypes.typeNames[question.answer] ?: ""
        // A missing map or position counts as nothing chosen.
        val chosen = answers?.get(position).orEmpty()
        // Right beats chosen. With right "AC" and chosen [C, B], A and C are green, B is red and D
        // is neutral.
        val color = when {
            right.contains(key) -> R.color.green
            chosen.contains(key) -> R.color.red
            else -> R.color.color_303030
        }
        // Compared as a sorted join, so [C, A] matches "AC" in whatever order it was tapped.
        return AnswerCheck(right.isNotEmpty() && joinAnswers(chosen) == right, getColor(app.ExamApplication.getApplicationContext(), color))
    }

    /** The form fields of a request, in the order given. */
    @JvmStatic
    fun paramsOf(params: Array<Pair<String, String>>): Map<String, Any> = linkedMapOf(*params)
}
