/*
 * Compound row that inflates its layout into itself and keeps a title and a number text view.
 * initParams sets both, while updateText replaces only the number.
 */
package cn.nortarix.zxjz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.nortarix.zxjz.R

class SelectItemWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {
    private val textTitle: TextView
    private val textNumber: TextView
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context);
        // With this as root, the layout is attached to the widget and the returned view is the
        // widget itself, so the lookups search its new children.
        val rootView = inflater.inflate(R.layout.layout_selectitemwidget, this);
        textTitle = rootView.findViewById(R.id.tv_title);
        textNumber = rootView.findViewById(R.id.tv_number);
    }

    fun initParams(title: String, number: String) {
        textTitle.text = title
        textNumber.text = number
    }

    fun updateText(text: String) {
        textNumber.text = text
    }
}
