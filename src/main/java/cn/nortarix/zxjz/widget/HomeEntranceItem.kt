/*
 * Home-screen entry tile that inflates its layout into itself and reads the showNum attribute
 * once, at construction, to show or hide its count text. Callers then use initParams to set the
 * background, icon and label, and updateCount or updateText to change the texts later.
 */
package cn.nortarix.zxjz.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.nortarix.zxjz.R

class HomeEntranceItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr) {
    private val mainLayout: FrameLayout
    private val inflater: LayoutInflater
    private val image: ImageView
    private val textView: TextView
    private val textNum: TextView
    /**
     * The TypedArray is recycled once init has read it; defStyleAttr is passed as both the
     * attribute and the resource default.
     */
    val ats: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeEntranceItem, defStyleAttr, defStyleAttr);
    val showNum = ats.getBoolean(R.styleable.HomeEntranceItem_showNum, false)

    init {
        // Recycling here works because property initializers and init blocks run in declaration
        // order, so showNum has already been read; a property reading ats below this block would
        // use a recycled array.
        ats.recycle()
        inflater = LayoutInflater.from(context);
        val rootView = inflater.inflate(R.layout.layout_homeentranceitem, this);
        mainLayout = rootView.findViewById(R.id.lay_entrance_item)
        image = rootView.findViewById(R.id.home_entrance_img);
        textView = rootView.findViewById(R.id.home_entrance_text);
        textNum = rootView.findViewById(R.id.home_entrance_number_text);
        // Visibility is fixed here; updateCount never changes it, so with showNum false any count
        // stays hidden.
        if (showNum) textNum.visibility = View.VISIBLE
        else textNum.visibility = View.GONE
    }

    fun initParams(res: Int, text: String, img: Int) {
        textView.text = text
        image.setImageResource(img)
        mainLayout.setBackgroundResource(res)
    }

    fun updateCount(text: String) {
        textNum.text = text
    }

    fun updateText(text: String) {
        textView.text = text
    }
}
