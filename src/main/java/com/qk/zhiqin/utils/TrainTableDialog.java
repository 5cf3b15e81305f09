/*
 * Shows a train timetable in an AlertDialog whose content is replaced by a caller-supplied layout
 * holding a ListView. Each row shows the stop number, station name, arrival time and stop-over
 * time of one TrainTableBean.DBean, and tapping any row cancels the dialog. The adapter receives
 * the same items list object as the dialog. Rows therefore come from whatever that list holds when
 * the list view is drawn.
 */
package com.qk.zhiqin.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.TrainTableBean;

import java.util.ArrayList;

public class TrainTableDialog {
    Activity activity;
    int layoutId;
    Gson gson = new Gson();
    /**
     * Shared by reference with TrainTableAdapter; each show builds a new adapter over this list.
     */
    ArrayList<TrainTableBean.DBean> items = new ArrayList<>();
    AlertDialog dialog;
    TrainTableAdapter adapter;
    String tag;

    public TrainTableDialog(int layoutId, Activity activity, String tag) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.tag = tag;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).create();
        // The content is set after show because showing runs the dialog's own setup, which would
        // otherwise replace it. The layout must contain R.id.listview, or findViewById returns
        // null and setAdapter throws.
        dialog.show();
        dialog.getWindow().setContentView(layoutId);
        ListView listView = (ListView) dialog.getWindow().findViewById(
                R.id.listview);
        // Each show creates a new dialog and adapter; earlier dialogs are not dismissed here.
        adapter = new TrainTableAdapter(items, dialog);
        listView.setAdapter(adapter);

    }



    /**
     * Holds a row's four text views so recycled rows skip findViewById.
     */
    class TrainTableViewHolder {
        TextView stationNextText;
        TextView stationText;
        TextView arriveTimeText;
        TextView stopTimeText;
    }

    private class TrainTableAdapter extends BaseAdapter {
        private ArrayList<TrainTableBean.DBean> items;
        private AlertDialog dialog;

        public TrainTableAdapter(ArrayList<TrainTableBean.DBean> items, AlertDialog dialog) {

            this.items = items;
            this.dialog = dialog;
        }

        public TrainTableBean.DBean getTableItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getTableItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrainTableViewHolder viewHolder = null;
            // Views are inflated and looked up only for a new row. A recycled convertView reuses
            // the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new TrainTableViewHolder();
                convertView = LinearLayout.inflate(activity,R.layout.train_item_table_time, null);
                viewHolder.stationNextText = (TextView) convertView.findViewById(R.id.txt_station_next);
                viewHolder.stationText = (TextView) convertView.findViewById(R.id.txt_station);
                viewHolder.arriveTimeText = (TextView) convertView.findViewById(R.id.txt_arrive_time);
                viewHolder.stopTimeText = (TextView) convertView.findViewById(R.id.txt_stop_time);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TrainTableViewHolder) convertView.getTag();
            }
            // Stop numbers are 1-based: position 0 shows "1".
            viewHolder.stationNextText.setText((position+1) + "");
            viewHolder.stationText.setText(items.get(position).getStation_name());
            viewHolder.arriveTimeText.setText(items.get(position).getArrive_time());
            viewHolder.stopTimeText.setText(items.get(position).getStop_over_time ());

            // The listener is reattached on every bind, and each one cancels the same dialog
            // passed to the adapter.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            return convertView;
        }
    }

}
