/*
 * Base holder for typed rows that stores the bound item, its list, position and owning adapter;
 * subclasses must implement refresh.
 */
package cn.nortarix.base.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description : RAdapter.ViewHolder
 */
abstract class RViewHolder<T>(item: View) : RecyclerView.ViewHolder(item) {
    var mDataList: List<T>? = null
    val context: Context
    /**
     * Nullable, but starts at 0 rather than null.
     */
    var position: Int? = 0
    var data: T? = null
    var adapter: RAdapter<T>? = null

    init {
        // Read once from the item view, so it stays fixed for this holder.
        context = item.context
    }

    abstract fun refresh()
}
