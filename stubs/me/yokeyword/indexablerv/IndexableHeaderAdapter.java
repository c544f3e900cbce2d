// Stand-in for the indexable list library (not served): rows shown above the indexed content, one
// per entry of the list it is given.
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableHeaderAdapter<T> {
    final List<T> datas;

    /**
     * index and indexTitle are ignored here, unlike the library.
     */
    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);
}
