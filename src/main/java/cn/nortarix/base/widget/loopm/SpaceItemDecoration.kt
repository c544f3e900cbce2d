package cn.nortarix.base.widget.loopm

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space in pixels on both sides of each item and below it.
 */
class SpaceItemDecoration(private val horizontal: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, first and last included, gets the same offsets. There is no top gap, so
        // items are spaced by the bottom gap alone.
        outRect.set(horizontal, 0, horizontal, bottom)
    }
}
