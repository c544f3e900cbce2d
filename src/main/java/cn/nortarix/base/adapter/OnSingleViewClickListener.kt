/*
 * Declares another callback with the same single position parameter, OnItemClick.
 */
package cn.nortarix.base.adapter

interface OnSingleViewClickListener {
    fun OnItemClick(position: Int)
}
