/*
 * Binds a fixed list to RecyclerView rows whose holder classes the delegate picks per position.
 * getItemViewType registers each holder class the first time it is seen and uses its index as the
 * view type. onCreateViewHolder can then look the class up again, inflate the layout named by its
 * @RLayout annotation and construct the holder reflectively. Binding pushes the list, the
 * position, the item and the adapter into the holder before refresh runs.
 */
package cn.nortarix.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter whose holders come from the delegate: each holder class names its layout
 * with @RLayout and takes the inflated view in its constructor.
 */
class RAdapter<T>(private val list: List<T>, private val delegate: RAdapterDelegate<T>) :
    RecyclerView.Adapter<RViewHolder<T>>() {
    /**
     * Registry of holder classes. A class's index is its view type, so entries are only ever
     * appended.
     */
    private val holderClasses = ArrayList<Class<out RViewHolder<T>>>()
    private var listener: OnSingleViewClickListener? = null

    fun setOnSingleViewClickListener(listener: OnSingleViewClickListener?) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val clazz = delegate.getViewHolderClass(position)!!
        if (!holderClasses.contains(clazz)) holderClasses.add(clazz)
        return holderClasses.indexOf(clazz)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RViewHolder<T> {
        val clazz = holderClasses[viewType]
        val layout = clazz.getAnnotation(RLayout::class.java)!!.value
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Each holder class needs a public constructor that takes one View; without it,
        // getConstructor throws.
        return clazz.getConstructor(View::class.java).newInstance(view)
    }

    override fun onBindViewHolder(holder: RViewHolder<T>, position: Int) {
        holder.mDataList = list
        holder.position = position
        holder.data = list[position]
        holder.adapter = this
        // The click reports the position captured at bind time, and each rebind replaces the
        // listener.
        holder.itemView.setOnClickListener { listener?.OnItemClick(position) }
        holder.refresh()
    }

    override fun getItemCount(): Int = list.size
}
