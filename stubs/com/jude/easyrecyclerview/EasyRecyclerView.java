package com.jude.easyrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, not served here), in the shrunk
 * naming of the vendored adapter com/jude/easyrecyclerview/a/b.java: only the data observer type
 * that the adapter keeps apart from other observers.
 */
public class EasyRecyclerView {

    public static class a_2 extends RecyclerView.AdapterDataObserver {
    }
}
