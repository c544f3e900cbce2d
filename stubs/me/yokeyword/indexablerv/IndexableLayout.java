// Stand-in for the indexable list library (not served): a RecyclerView that shows the header
// adapters' rows, then the content adapter's entries, each group under a title row taken from the
// first letter of the entry's index text. The side index bar is not drawn; setCompareMode and
// setOverlayStyle_Center only record.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Flattens each header adapter's list, then the content entries in the order given, into one row
 * list that refresh rebuilds on each change; unlike the library, which sorts entries by index
 * text, a title row appears whenever the first letter changes, so unsorted entries can repeat a
 * title.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TITLE = -1, CONTENT = -2;
    public final RecyclerView recyclerView;
    public int compareMode;
    public boolean overlayCenter;
    private IndexableAdapter content;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    /** one entry a row: {view type, title or entry, place in the entries} */
    private final List<Object[]> rows = new ArrayList<>();
    private final Rows rowsAdapter = new Rows();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(rowsAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter adapter) {
        content = adapter;
        adapter.observer = this::refresh;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter adapter) {
        headers.add(adapter);
        refresh();
    }

    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    private void refresh() {
        rows.clear();
        for (int h = 0; h < headers.size(); h++) {
            for (Object item : headers.get(h).datas) {
                rows.add(new Object[]{h, item, -1});
            }
        }
        if (content != null) {
            String last = null;
            for (int i = 0; i < content.datas.size(); i++) {
                IndexableEntity entity = (IndexableEntity) content.datas.get(i);
                String by = entity.getFieldIndexBy();
                // The first character, upper-cased, is the title, so digits and Chinese characters
                // get their own titles; the library converts Chinese to pinyin and puts other
                // non-letters under "#".
                String title = by == null || by.isEmpty() ? "#" : by.substring(0, 1).toUpperCase(Locale.ROOT);
                if (!title.equals(last)) {
                    rows.add(new Object[]{TITLE, title, -1});
                    last = title;
                }
                rows.add(new Object[]{CONTENT, entity, i});
            }
        }
        rowsAdapter.notifyDataSetChanged();
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return (Integer) rows.get(position)[0];
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TITLE) {
                return content.onCreateTitleViewHolder(parent);
            }
            if (viewType == CONTENT) {
                return content.onCreateContentViewHolder(parent);
            }
            return headers.get(viewType).onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object[] row = rows.get(position);
            int type = (Integer) row[0];
            if (type == TITLE) {
                content.onBindTitleViewHolder(holder, (String) row[1]);
            } else if (type == CONTENT) {
                content.onBindContentViewHolder(holder, (IndexableEntity) row[1]);
                holder.itemView.setOnClickListener(v -> {
                    if (content.listener != null) {
                        content.listener.onItemClick(v, (Integer) row[2], holder.getAdapterPosition(), row[1]);
                    }
                });
            } else {
                headers.get(type).onBindContentViewHolder(holder, row[1]);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
