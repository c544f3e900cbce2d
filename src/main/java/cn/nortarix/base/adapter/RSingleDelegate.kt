/*
 * Delegate that returns the one class it was constructed with for every position, ignoring the
 * argument.
 */
package cn.nortarix.base.adapter

class RSingleDelegate<T> : RAdapterDelegate<T> {
    val clazz: Class<out RViewHolder<T>>

    constructor(clazz: Class<out RViewHolder<T>>) {
        this.clazz = clazz
    }

    override fun getViewHolderClass(position: Int): Class<out RViewHolder<T>>? {
        return clazz
    }
}
