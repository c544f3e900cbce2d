/*
 * An item-click handler for adapters whose rows should not react to taps.
 */
package app.question.ui

import cn.nortarix.base.adapter.OnSingleViewClickListener

/**
 * EmptyItemClickListener
 * 条目点击时不做任何操作
 */
class EmptyItemClickListener : OnSingleViewClickListener {
    override fun OnItemClick(position: Int) {
        // 什么也不做
    }
}
