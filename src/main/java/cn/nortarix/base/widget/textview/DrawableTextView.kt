/*
 * Builds a TextView whose compound drawables and their shared size come from custom XML attributes
 * that are read once, in the constructor. Every drawable gets the same bounds from drawableWidth
 * and drawableHeight, and all four are then installed together.
 */
package cn.nortarix.base.widget.textview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import cn.nortarix.base.R

class DrawableTextView : TextView {
    var drawableLeft: Drawable? = null
    var drawableRight: Drawable? = null
    var drawableTop: Drawable? = null
    var drawableBottom: Drawable? = null

    /**
     * This is the pixel size given to every drawable. It stays 0 when the attribute is absent,
     * which gives empty bounds, so the drawable draws nothing.
     */
    var drawableWidth = 0
    var drawableHeight = 0

    /**
     * JvmOverloads emits the one-, two- and three-argument Java constructors, so XML inflation can
     * use the (Context, AttributeSet) form.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        val indexCount = obtainStyledAttributes.indexCount
        // Only attributes actually present are visited, so unset ones keep their null or 0
        // defaults.
        for (index in 0 until indexCount) {
            val attr = obtainStyledAttributes.getIndex(index)
            when (attr) {
                R.styleable.DrawableTextView_drawableLeft -> drawableLeft =
                    obtainStyledAttributes.getDrawable(attr)
                R.styleable.DrawableTextView_drawableRight -> drawableRight =
                    obtainStyledAttributes.getDrawable(attr)
                R.styleable.DrawableTextView_drawableTop -> drawableTop =
                    obtainStyledAttributes.getDrawable(attr)
                R.styleable.DrawableTextView_drawableBottom -> drawableBottom =
                    obtainStyledAttributes.getDrawable(attr)
                R.styleable.DrawableTextView_drawableWidth -> drawableWidth =
                    obtainStyledAttributes.getDimensionPixelSize(attr, 0)
                R.styleable.DrawableTextView_drawableHeight -> drawableHeight =
                    obtainStyledAttributes.getDimensionPixelSize(attr, 0)
            }
        }
        obtainStyledAttributes.recycle()
        // Bounds must be set before setCompoundDrawables, which uses them as they are. With width
        // 24 and height 16, each drawable spans (0, 0, 24, 16).
        drawableLeft?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableRight?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableTop?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableBottom?.setBounds(0, 0, drawableWidth, drawableHeight)
        this.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom)
    }

}
