/*
 * Shows a train's stop timetable. The launching intent's "result" string is posted as "data" to
 * the station query, and Gson parses the reply into TrainTableBean. Its stop list fills the
 * ListView through StationAdapter. An error layout appears when the request fails or parses to
 * null, and its retry button runs loadTable again. The first and last rows are styled as origin
 * and terminus.
 */
package com.qk.zhiqin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainTableBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class TableTimeActivity extends BaseActivity {
    ListView listView;
    StationAdapter adapter;
    /**
     * The adapter holds this same list instance, so rows added here appear after a notify.
     */
    ArrayList<TrainTableBean.DBean> trainItems
            = new ArrayList<TrainTableBean.DBean>();
    Gson gson = new Gson();

    String requestData;
    private LinearLayout errorLayout;

    /**
     * Wraps the shared list without copying it and renders one row per stop.
     */
    private class StationAdapter extends BaseAdapter {

        private ArrayList<TrainTableBean.DBean> items;

        public StationAdapter(ArrayList<TrainTableBean.DBean> items) {
            this.items = items;
        }

        public TrainTableBean.DBean getTrainStop(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getTrainStop(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps the colours of its previous position, so every branch below
            // sets colour and text explicitly.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LinearLayout.inflate(
                        getApplicationContext(),
                        R.layout.train_item_table_time, null);
                holder.stationNext = (TextView) convertView.findViewById(R.id.txt_station_next);
                holder.station = (TextView) convertView.findViewById(R.id.txt_station);
                holder.arriveTime = (TextView) convertView.findViewById(R.id.txt_arrive_time);
                holder.stopTime = (TextView) convertView.findViewById(R.id.txt_stop_time);
                holder.startTime = (TextView) convertView.findViewById(R.id.txt_start_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first and last rows are highlighted. For a single-stop list, position 0 is both
            // the first and the last, and the position == 0 branch below wins, so it shows the
            // start label and the start time.
            if (position == 0 || position == getCount() - 1) {
                holder.station.setTextColor(Color.parseColor("#FFAA38"));
                holder.stationNext.setTextColor(Color.parseColor("#FFAA38"));
            } else {
                holder.station.setTextColor(Color.BLACK);
                holder.stationNext.setTextColor(Color.BLACK);
            }
            // Numbering is 1-based: position 0 shows "1".
            holder.stationNext.setText("" + (position + 1));
            holder.station.setText(items.get(position).getStation_name());
            if (position == 0) {
                holder.arriveTime.setTextColor(Color.parseColor("#B4B4B4"));
                holder.arriveTime.setText("始发站");
                holder.startTime.setTextColor(Color.parseColor("#FFAA38"));
                holder.startTime.setText(items.get(position).getStart_time());
            } else if (position == getCount() - 1) {
                holder.arriveTime.setTextColor(Color.parseColor("#FFAA38"));
                holder.arriveTime.setText(items.get(position).getArrive_time());
                holder.startTime.setTextColor(Color.parseColor("#B4B4B4"));
                holder.startTime.setText("终点站");
            } else {
                holder.arriveTime.setTextColor(Color.BLACK);
                holder.arriveTime.setText(items.get(position).getArrive_time());
                holder.startTime.setTextColor(Color.BLACK);
                holder.startTime.setText(items.get(position).getStart_time());
            }
            holder.stopTime.setText(items.get(position).getStop_over_time());

            return convertView;
        }
    }

    class ViewHolder {
        TextView station, arriveTime, startTime, stopTime, stationNext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_time_activity);
        listView = (ListView) findViewById(R.id.listview);
        requestData = getIntent().getStringExtra("result");
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        findViewById(R.id.bt_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTable();
            }
        });
        loadTable();
    }

    public void onTabClick(View view) {
        this.finish();
    }

    private void loadTable() {
        // The query runs only while the list is empty. Once stops are loaded, a retry just
        // refreshes the existing adapter.
        if (trainItems.size() == 0) {
            RequestParams requestParams = new RequestParams(UrlConfig.queryTrainStation);
            requestParams.addBodyParameter("data", requestData);
            LogUtils.log("--52--" + requestParams);
            HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String result) {
                    LogUtils.log("---56-" + result);
                    // A null result, which Gson returns for an empty body, leaves the list empty
                    // and shows the error layout, so a later retry queries again.
                    TrainTableBean trainTableBean = gson.fromJson(result, TrainTableBean.class);
                    if (trainTableBean != null) {
                        trainItems.addAll(trainTableBean.getD());
                        // A new adapter is bound on each successful load, and the error layout is
                        // hidden.
                        adapter = new StationAdapter(trainItems);
                        listView.setAdapter(adapter);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError2(Throwable throwable, boolean b) {
                    super.onError2(throwable, b);
                    // After the base error handling, the retry layout is revealed.
                    errorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished2() {
                }
            }, this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
