/*
 * Each fit method measures the adapter's rows one by one, adds dividers or spacing and padding,
 * and writes the sum into the view's layout params so a scrolling parent gives the view its full
 * height. A view with no adapter is left unchanged.
 */
package com.qk.zhiqin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sets a list's or grid's height to the sum of its rows, for lists placed inside a ScrollView. */
public class ListHeightUtils {

    public static void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
            // height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 40 px with a 1 px divider and no padding
        // give 122.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /** Covers the group rows and the child rows of expanded groups. */
    public static void fitExpandableListHeight(ExpandableListView listView) {
        fitListHeight(listView);
    }

    public static void fitGridHeight(int numColumns, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rounds up: 7 items in 3 columns give 3 rows.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // Only the first item of each row is measured (items 0, 3 and 6 for 3 columns), so a
            // taller item elsewhere in a row is not counted.
            View item = adapter.getView(i * numColumns, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
