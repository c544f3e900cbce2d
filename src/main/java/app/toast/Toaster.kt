/*
 * Shows short toast messages from any thread through one reused Toast per Toaster. show ignores
 * null or empty text and applies String.format when arguments are given. It runs showToast
 * directly on the main thread, or otherwise posts it to a main-looper handler. showToast builds
 * the Toast on first use, either a system toast or one with a custom or inflated view; after that
 * it only swaps the text and shows it again. DEFAULT is created lazily with a centred system
 * toast.
 */
package app.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.ExamApplication

class Toaster private constructor(private val config: ToastConfig) {
    private val context: Context = ExamApplication.getApplicationContext()
    private var toast: Toast? = null
    private var messageView: TextView? = null
    private var contentView: View? = null

    fun show(message: String?, vararg args: Any) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        val formattedMessage = if (args.isNotEmpty()) {
            String.format(message!!, *args)
        } else {
            message!!
        }

        // Toasts are created and shown on the main looper, so only calls from other threads are
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(formattedMessage)
        } else {
            handler.post(Runnable { showToast(formattedMessage) })
        }
    }

    private fun showToast(message: String) {
        // The Toast and its views are built once, and the view, layout and gravity settings are
        // read only here. Later changes to those ToastConfig fields therefore do not affect an
        // existing toast.
        if (toast == null) {
            if (config.useSystemToast) {
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            } else {
                // 初始化自定义Toast视图
                contentView = config.customView ?: LayoutInflater.from(context).inflate(config.layoutRes, null)
                messageView = contentView?.findViewById(config.textViewRes)
                toast = Toast(context).apply {
                    view = contentView
                    duration = Toast.LENGTH_SHORT
                }
            }

            // 应用位置设置
            if (config.gravity != 0) {
                toast?.setGravity(config.gravity, config.xOffset, config.yOffset)
            }
        }

        // 更新Toast内容
        if (config.useSystemToast) {
            toast?.setText(message) // 使用setText方法显示动态文本
            toast?.show()
        } else {
            messageView?.text = message
            toast?.show()
        }
    }


    companion object {
        private val handler: Handler = Handler(Looper.getMainLooper())
        val DEFAULT: Toaster by lazy(DefaultToasterFactory)
    }

    private object DefaultToasterFactory : () -> Toaster {
        override fun invoke(): Toaster {
            val config = ToastConfig(
                useSystemToast = true,
                customView = null,
                layoutRes = 0,
                textViewRes = 0
            ).apply {
                gravity = Gravity.CENTER
                xOffset = 0
                yOffset = 0
            }
            return Toaster(config)
        }
    }

    class ToastConfig(
        val useSystemToast: Boolean,
        var customView: View? = null,
        var layoutRes: Int = 0,
        var textViewRes: Int = 0
    ) {
        var gravity: Int = 0
        var xOffset: Int = 0
        var yOffset: Int = 0
    }
}
