package com.qk.zhiqin.view.dialog;

import android.widget.AdapterView;

/**
 * Item tap in an {@link ActionSheetDialog}: onItemClick(parent, view, position, id).
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
