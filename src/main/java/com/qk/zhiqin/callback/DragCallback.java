package com.qk.zhiqin.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.qk.zhiqin.ui_news.ChannelAdapter;

/**
 * Drag ordering for ChannelActivity: only shown columns (ChannelAdapter item type 1) move, and
 * only onto other shown columns. Drags are started by the adapter's long press; there is no swipe.
 */
public class DragCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ChannelAdapter adapter = (ChannelAdapter) recyclerView.getAdapter();
        if (adapter.getItemType(viewHolder.getAdapterPosition()) != 1) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ChannelAdapter adapter = (ChannelAdapter) recyclerView.getAdapter();
        if (adapter.getItemType(target.getAdapterPosition()) != 1) {
            return false;
        }
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
