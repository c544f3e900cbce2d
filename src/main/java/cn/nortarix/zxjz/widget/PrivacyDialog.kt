/*
 * Privacy consent dialog. Each button reports the user's choice to the listener, but neither
 * button dismisses the dialog, so closing it is left to the listener's owner.
 */
package cn.nortarix.zxjz.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.nortarix.zxjz.R

/**
 * 隐私政策弹窗：同意或不同意都交给监听器，返回键和点击外部不能关闭
 */
class PrivacyDialog(context: Context, listener: OnAgreeClickListener) : Dialog(context, R.style.Dialog) {

    interface OnAgreeClickListener {
        fun onClick(agreeByUser: Boolean)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null)
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { listener.onClick(true) }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { listener.onClick(false) }
        setContentView(view)
        // Full width, with the height taken from the content; this is set after setContentView.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back and outside taps cannot close it, so the user has to answer through one of the
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
