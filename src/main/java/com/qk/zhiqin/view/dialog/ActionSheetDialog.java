/*
 * Builds the sheet's views in code: an optional title row and a ListView of the strings inside a
 * white vertical layout, placed in a dialog window stretched across the bottom of the screen. Item
 * taps go straight from the ListView to the listener given to setOnItemClickListener. cancelable
 * sets back-button closing and outside-tap closing together.
 */
package com.qk.zhiqin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen listing the given items. A tap is passed to the
 * ItemClickListener; the listener dismisses the sheet when it is done.
 */
public class ActionSheetDialog extends Dialog {

    private final ListView listView;

    /**
     * @param title shown above the items when not null
     */
    public ActionSheetDialog(Context context, String[] items, String title) {
        super(context);
        // Must run before setContentView, as Dialog requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        final int rowHeight = (int) (48 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#808080"));
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        listView = new ListView(context);
        // List positions match indexes in items, because the title row sits outside the ListView.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row, recycled ones included, is restyled on top of the platform's
                // single-text-view row layout.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setMinHeight(rowHeight);
                tv.setTextColor(Color.parseColor("#333333"));
                return tv;
            }
        });
        root.addView(listView);
        setContentView(root);
        Window window = getWindow();
        // The transparent window background, zero decor padding and full width let the white
        // layout reach the screen edges at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /** Whether back and a tap outside close the sheet. */
    public ActionSheetDialog cancelable(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
