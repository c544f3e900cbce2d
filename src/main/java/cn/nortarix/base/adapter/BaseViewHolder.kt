/*
 * A view holder over untyped data whose refresh does nothing.
 */
package cn.nortarix.base.adapter

import android.view.View

class BaseViewHolder(val item: View) : RViewHolder<Any>(item) {
    override fun refresh() {
    }
}
