/*
 * Maps an adapter position to a view holder class, or null.
 */
package cn.nortarix.base.adapter

interface RAdapterDelegate<T> {
    fun getViewHolderClass(position: Int): Class<out RViewHolder<T>>?
}
