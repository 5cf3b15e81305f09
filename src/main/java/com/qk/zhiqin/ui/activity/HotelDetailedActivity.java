/*
 * Shows a per-day price breakdown for a hotel order. onCreate reads the total, the person count
 * and the breakfast text from Intent extras. It then parses the data extra into the days list,
 * either directly as a JSON list of days when the type extra is 1, or as a full HotelCreatOrder
 * whose days are taken. DayAdapter renders one row per day from that list plus the shared person
 * count and breakfast text.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description：详细的价格
 */
public class HotelDetailedActivity extends AppCompatActivity {


    private TextView totalPriceView;
    private ListView detailList;
    /**
     * Null when the data extra is missing. No adapter is set in that case, so the list stays
     * empty.
     */
    private List<HotelCreatOrder.DaysBean> days;
    private String personCount;
    private String breakfastType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detailed);


        totalPriceView = (TextView) findViewById(R.id.all_price);
        detailList = (ListView) findViewById(R.id.detailed_lv);
        String data = getIntent().getStringExtra("data");
        LogUtils.log("==>>>>" + data);

        totalPriceView.setText("￥" + getIntent().getStringExtra("all"));

        personCount = getIntent().getStringExtra("countPrson");
        breakfastType = getIntent().getStringExtra("breakfast");


        if (data != null) {

            // type defaults to 0 when it is absent, which selects the full-order branch.
            if (getIntent().getIntExtra("type", 0) == 1) {
                // The TypeToken keeps the generic element type so that Gson builds DaysBean
                // objects rather than maps.
                Type listType = new TypeToken<List<HotelCreatOrder.DaysBean>>() {
                }.getType();
                days = new Gson().fromJson(data, listType);
                detailList.setAdapter(new DayAdapter());
            } else {
                HotelCreatOrder hotelOrder = new Gson().fromJson(data, HotelCreatOrder.class);
                days = hotelOrder.getDays();
                detailList.setAdapter(new DayAdapter());
            }
        }
    }

    public void onTabClick(View view) {
        finish();
    }


    class DayViewHolder {
        public TextView dateView;
        public TextView breakfastView;
        public TextView priceView;
    }

    class DayAdapter extends BaseAdapter {
        public HotelCreatOrder.DaysBean getDay(int position){
            return days.get(position);
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return getDay(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            if (convertView == null) {
                holder = new DayViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.hoteldetail_item, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.time);
                holder.breakfastView = (TextView) convertView.findViewById(R.id.breakfast);
                holder.priceView = (TextView) convertView.findViewById(R.id.price_num);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }

            String date = getDay(position).getDate();
            // Drops everything from the first T onward, so a value like abcTdef shows as abc.
            // Values without a T are shown unchanged.
            if (date.contains("T")){
                int i = date.indexOf("T");
                date = date.substring(0, i);
            }
            holder.dateView.setText(date);
            // The row shows the per-day price beside the room count without multiplying them. For
            // example, member 300 and countPrson 2 give ￥300X2间.
            holder.priceView.setText("￥" + getDay(position).getMember() + "X" + personCount + "间");
            // Every row shows the same breakfast text taken from the Intent.
            holder.breakfastView.setText(breakfastType);
            return convertView;
        }
    }
}
