// Stand-in for the indexable list library's content adapter (not served), under its shrunk name:
// it holds the entries, asks its subclass for title and content rows, and hands clicks on.
package h.a.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public abstract class d_2<T extends IndexableEntity> {
    /** a.a() tells the list that the entries changed. */
    public final DataObservable a = new DataObservable();
    public List<T> datas = new ArrayList<>();
    public b listener;

    public void setDatas(List<T> datas) {
        this.datas = datas;
        a.a();
    }

    public void setOnItemContentClickListener(b listener) {
        this.listener = listener;
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Click on a content row: its view, its place in the entries, its place in the list, the entry. */
    public interface b {
        void a(View view, int position, int index, Object item);
    }

    public static class DataObservable {
        public Runnable observer;

        public void a() {
            if (observer != null) {
                observer.run();
            }
        }
    }
}
