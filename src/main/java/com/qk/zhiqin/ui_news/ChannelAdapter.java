/*
 * Lays both column lists out as one flat sequence with two title rows, so every position is
 * translated by an offset: shown columns start at 1 and hidden ones at shown.size() + 2.
 * getItemType decides the kind of each position, and binding, taps and long presses all go through
 * it. Taps move a column between the lists and redraw everything. Drags go through the
 * ItemTouchHelper, whose callback calls onItemMove to reorder the shown list.
 */
package com.qk.zhiqin.ui_news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.news_bean.NewsColumn;

import java.util.List;

/**
 * 栏目编辑: a "my columns" title, the shown columns, a "more columns" title, then the hidden ones
 * (item types 0 to 3). Tapping a column moves it to the other list, long-pressing a shown column
 * drags it to a new place. Both lists are the caller's own, changed in place.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private ItemTouchHelper touchHelper;
    private List<NewsColumn.ColumnsBean> shown;
    private List<NewsColumn.ColumnsBean> hidden;
    private OnItemClickListener listener;

    public ChannelAdapter(Context context, ItemTouchHelper touchHelper, List<NewsColumn.ColumnsBean> shown,
                          List<NewsColumn.ColumnsBean> hidden) {
        this.context = context;
        this.touchHelper = touchHelper;
        this.shown = shown;
        this.hidden = hidden;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 "my columns" title, 1 shown column, 2 "more columns" title, 3 hidden column.
     */
    public int getItemType(int position) {
        if (position == 0) {
            return 0;
        }
        // With 3 shown columns, positions 1 to 3 are type 1, position 4 is the second title, and
        // positions from 5 on are hidden columns.
        if (position <= shown.size()) {
            return 1;
        }
        return position == shown.size() + 1 ? 2 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the titles, so with both lists empty the count is still 2.
        return shown.size() + hidden.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 || viewType == 2 ? R.layout.item_channel_title : R.layout.item_channel;
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. Binding casts itemView to
        // TextView, so both layouts need a TextView as their root.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        switch (getItemType(position)) {
            case 0:
                textView.setText("我的栏目（点击移除，长按拖动排序）");
                // The titles return early, so they get no click or long-click listeners.
                return;
            case 2:
                textView.setText("更多栏目（点击添加）");
                return;
            case 1:
                textView.setText(shown.get(position - 1).getName());
                break;
            default:
                // With 3 shown columns, position 5 binds hidden.get(0).
                textView.setText(hidden.get(position - shown.size() - 2).getName());
                break;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time because items move after binding, which
                // makes the bound position stale.
                int pos = holder.getAdapterPosition();
                if (getItemType(pos) == 1) {
                    // The last shown column stays.
                    if (shown.size() > 1) {
                        // The removed column goes to the front of the hidden list, just below the
                        // "more columns" title.
                        hidden.add(0, shown.remove(pos - 1));
                    }
                } else {
                    // An added column goes to the end of the shown list.
                    shown.add(hidden.remove(pos - shown.size() - 2));
                }
                // Refreshes everything because every index after the moved column shifts.
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener receives the position from before the move, which may now hold
                    // a different item.
                    listener.onItemClick(v, pos);
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getItemType(holder.getAdapterPosition()) == 1) {
                    // Only shown columns start a drag; returning false for the other rows leaves
                    // the long press unhandled.
                    touchHelper.startDrag(holder);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Moves a shown column while it is dragged (called by DragCallback).
     */
    public void onItemMove(int from, int to) {
        // Adapter positions are one ahead of shown indices because of the title row. For example,
        // dragging from 2 to 4 moves shown[1] to shown[3].
        shown.add(to - 1, shown.remove(from - 1));
        notifyItemMoved(from, to);
    }
}
