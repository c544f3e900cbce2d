/*
 * Declares a callback that receives the position of a clicked item.
 */
package cn.nortarix.base.adapter

interface OnItemListener {
    fun OnItemClick(position: Int)
}
