/*
 * Shows one train's details and the seat classes that can be booked on it, then sends the user on
 * to order entry or a timetable screen. onCreate runs loadTrainData first. That method reads the
 * serialized train from the intent, builds seat rows from parallel name, price and count arrays,
 * and binds them to SeatAdapter. initViews then fills the header from that train and the query
 * date and week stored in shared preferences. It splits the run time into hours and minutes, which
 * computeArrivalTime needs in order to produce the arrival label. Tapping a seat row checks the
 * login flag before opening the order screen. Tapping the info area passes a small JSON query to
 * the timetable screen.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.TrainResponseBean;
import com.qk.zhiqin.bean.TrainTypeBean;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Activity_Train_Reserve extends PBaseActivity implements View.OnClickListener {
    /**
     * Seat rows that survived the price filter in loadTrainData. The adapter holds this same list
     * object, and the whole list is passed to the order screen.
     */
    private ArrayList<TrainTypeBean> seatList = new ArrayList<>();
    /**
     * Three arrays of equal length and matching order, read together by index when seatList is
     * built.
     */
    private String[] seatNames, seatPrices, seatCounts;
    private TextView titleView;

    private LinearLayout infoLayout;
    private TrainResponseBean.TrainInfoBean trainInfo;
    /**
     * Hour and minute parts of the run time, kept as text. initViews sets them before
     * computeArrivalTime parses them with parseInt.
     */
    private String runHours;
    private String runMinutes;
    /**
     * Overwritten by getView for each row it draws: -1 when that row has no tickets, otherwise
     * that row's position.
     */
    private int selectedIndex;
    /**
     * First character of the train code. It picks the seat classes and is forwarded to the order
     * screen.
     */
    private String trainType;
    /**
     * computeArrivalTime parses queryDate with the pattern yyyy-MM-dd, so it is expected in that
     * form.
     */
    private String queryDate, monthDay, trainWeek;


    /**
     * Must run after loadTrainData, because every label here is read from trainInfo.
     */
    private void initViews() {
        queryDate = SharedPrefsUtils.getString2(this, "mQdate");
        // Keeps everything after the first hyphen, so a yyyy-MM-dd value yields MM-dd.
        monthDay = queryDate.substring(queryDate.indexOf("-") + 1, queryDate.length());
        trainWeek = SharedPrefsUtils.getString2(this, "mTrainWeek");
        String week = trainWeek;
        LogUtils.log("mQdate===" + queryDate + "==" + monthDay + "==" + week);
        TextView startTime = (TextView) findViewById(R.id.txt_start_time);
        startTime.setText(trainInfo.getStart_time());
        TextView startAddress = (TextView) findViewById(R.id.txt_start_address);
        startAddress.setText(trainInfo.getFrom_station_name());
        TextView endTime = (TextView) findViewById(R.id.txt_end_time);
        endTime.setText(trainInfo.getArrive_time());
        TextView endAddress = (TextView) findViewById(R.id.txt_end_address);
        endAddress.setText(trainInfo.getTo_station_name());

        TextView totalTime = (TextView) findViewById(R.id.txt_total_time);
        // The run time must contain a colon and is split at the first one, so "05:30" gives hours
        // "05" and minutes "30".
        runHours = trainInfo.getRun_time().substring(0,trainInfo.getRun_time().indexOf(":"));
        runMinutes = trainInfo.getRun_time().substring(trainInfo.getRun_time().indexOf(":")+1,trainInfo.getRun_time().length());
        LogUtils.log(runHours+"-----64-----"+runMinutes);
        // "00" and the literal text "null" both become "0", so the parseInt calls here and in
        // computeArrivalTime get a number.
        if (runHours == null || runHours.equals("00") || runHours.equals("null")) {
            runHours = "0";
        }
        if (runMinutes == null || runMinutes.equals("00") || runMinutes.equals("null")) {
            runMinutes = "0";
        }
        // Hours are left out of the label only when they are zero. "00:45" shows 耗时45分, while
        // "02:05" shows 耗时02时05分, because the split strings keep their leading zeros.
        if (Integer.parseInt(runHours) == 0) {
            totalTime.setText("耗时" + runMinutes + "分");
        } else {
            totalTime.setText("耗时" + runHours + "时" + runMinutes + "分");
        }
        // Fills arriveDate, which the end label below reads. The run-time fields must already be
        // set.
        computeArrivalTime();
        LogUtils.log("");
        TextView startWeek = (TextView) findViewById(R.id.txt_start_week);
        startWeek.setText(monthDay + " " + week);
        TextView endWeek = (TextView) findViewById(R.id.txt_end_week);
        endWeek.setText(arriveDate);

        infoLayout = (LinearLayout) findViewById(R.id.information);
        infoLayout.setOnClickListener(this);
    }

    private void loadTrainData() {
        Bundle bundle = getIntent().getBundleExtra("result");
        // The caller must supply a "result" bundle holding the train under "mTrainQueryInfo".
        trainInfo = (TrainResponseBean.TrainInfoBean) bundle.getSerializable("mTrainQueryInfo");
        LogUtils.log("mtrainbean==="+trainInfo.toString());
        // A code starting with G, C or D (any case) selects the high-speed classes; any other code
        // uses the conventional classes. Both sets end with 无座, backed by the same wz fields.
        trainType = trainInfo.getTrain_code().substring(0, 1);
        if (trainType.equalsIgnoreCase("g") || trainType.equalsIgnoreCase("c")
                || trainType.equalsIgnoreCase("d")) {//高铁
            seatNames = new String[]{"商务座", "特等座", "一等座", "二等座", "无座"};
            seatPrices = new String[]{trainInfo.getSwz_price(),
                    trainInfo.getTdz_price(), trainInfo.getYdz_price(),
                    trainInfo.getEdz_price(), trainInfo.getWz_price()
            };
            seatCounts = new String[]{trainInfo.getSwz_num(),
                    trainInfo.getTdz_num(), trainInfo.getYdz_num(),
                    trainInfo.getEdz_num(), trainInfo.getWz_num()
            };
        } else {// 普列车
            seatNames = new String[]{"高级软卧", "软卧", "硬卧", "硬座", "无座"};

            seatPrices = new String[]{trainInfo.getGjrw_price(),
                    trainInfo.getRw_price(), trainInfo.getYw_price(),
                    trainInfo.getYz_price(), trainInfo.getWz_price()
            };

            seatCounts = new String[]{trainInfo.getGjrw_num(),
                    trainInfo.getRw_num(), trainInfo.getYw_num(),
                    trainInfo.getYz_num(), trainInfo.getWz_num()
            };
        }

        // Each seat is added and then removed again if its price is null, "0", "--", "*" or empty,
        // so only priced classes remain, in their array order. The null test comes first so the
        // equals calls cannot throw.
        for (int i = 0; i < seatNames.length; i++) {

            TrainTypeBean typebean = new TrainTypeBean();
            typebean.setSeat(seatNames[i]);
            typebean.setmMoney(seatPrices[i]);
            typebean.setmCount(seatCounts[i]);
            seatList.add(typebean);
            LogUtils.logTag("集合", seatList.size() + "");
            if (typebean.getmMoney() == null
                    || typebean.getmMoney().equals("0")
                    || typebean.getmMoney().equals("--")
                    || typebean.getmMoney().equals("*")
                    || typebean.getmMoney().equals("") || typebean.getmMoney().isEmpty()) {
                seatList.remove(typebean);
            }

            LogUtils.logTag("集合", seatList.size() + "");
        }
        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(trainInfo.getTrain_code() + "");

        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new SeatAdapter(seatList));
    }


    /**
     * Binds each seat row and starts booking when a row with tickets is tapped. It reads outer
     * fields such as trainInfo, trainType and seatList.
     */
    public class SeatAdapter extends BaseAdapter {

        private ArrayList<TrainTypeBean> items;

        public SeatAdapter(ArrayList<TrainTypeBean> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The list items themselves are never clickable. Taps are handled by the inner row
         * layout's listener set in getView.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            SeatViewHolder holder = null;
            // New rows inflate the item layout and cache their views in the tag; recycled rows
            // reuse the cached holder.
            if (convertView == null) {
                holder = new SeatViewHolder();
                convertView = LinearLayout.inflate(Activity_Train_Reserve.this, R.layout.train_item_seatselect, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.Linear_item);
                holder.seatView = (TextView) convertView.findViewById(R.id.txt_seat);
                holder.priceView = (TextView) convertView.findViewById(R.id.txt_money);
                holder.countView = (TextView) convertView.findViewById(R.id.txt_count);
                holder.reserveView = (TextView) convertView.findViewById(R.id.txt_reserve);
                convertView.setTag(holder);
            } else {
                holder = (SeatViewHolder) convertView.getTag();
            }
            holder.seatView.setText(items.get(position).getSeat());
            // The price shows as "*" when it is null, "0", "--", a single space or empty.
            if (items.get(position).getmMoney() == null
                    || items.get(position).getmMoney().equals("0")
                    || items.get(position).getmMoney().equals("--")
                    || items.get(position).getmMoney().equals(" ")
                    || items.get(position).getmMoney().isEmpty()) {
                holder.priceView.setText("*");
            } else {
                holder.priceView.setText(items.get(position).getmMoney());
            }

            // A missing or zero count shows "0张", grey reserve styling and a disabled row layout.
            // Any other count shows the number with 张 and the orange background.
            if (items.get(position).getmCount() == null
                    || items.get(position).getmCount().equals("0")
                    || items.get(position).getmCount().equals("--")
                    || items.get(position).getmCount().equals("*")
                    || items.get(position).getmCount().equals("")
                    || items.get(position).getmCount().isEmpty()) {

                selectedIndex = -1;
                holder.countView.setText("0张");
                holder.reserveView.setBackgroundColor(getResources().getColor(R.color.no_select));
                holder.layout.setEnabled(false);

            } else {
                selectedIndex = position;
                holder.countView.setText(items.get(position).getmCount() + "张");
                holder.reserveView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.train_orange_rect));
                holder.layout.setEnabled(true);

            }

            // A fresh listener is set on every bind, so a recycled view always captures its
            // current position. Rows disabled above are not clicked.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Booking data is passed only when the application's login flag is set;
                    // otherwise the login screen opens instead.
                    if (MyApplication.isLogin) {
                        Intent intent = new Intent(Activity_Train_Reserve.this, Activity_Train_OrderInfo.class);
                        intent.putExtra("seatType", items.get(position).getSeat());
                        intent.putExtra("seatMoney", items.get(position).getmMoney());
                        intent.putExtra("mTrainType", trainType);
                        // A count that is not a plain integer makes valueOf throw. The exception
                        // is caught, and the intent is sent without the mCount extra.
                        try {
                            intent.putExtra("mCount", Integer.valueOf(items.get(position).getmCount()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.log("剩余票数======" + items.get(position).getmCount());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mTrainBean", trainInfo);
                        // The whole filtered seat list is sent, not just the tapped seat.
                        bundle.putSerializable("mTrainTypeBean", seatList);
                        intent.putExtra("result", bundle);

                        startActivity(intent);

                    } else {
                        startActivity(new Intent(Activity_Train_Reserve.this, ActivityLogin.class));
                    }

                }
            });

            return convertView;
        }

    }

    /**
     * Caches one row's views so getView avoids repeated findViewById calls on recycled rows.
     */
    class SeatViewHolder {
        LinearLayout layout;
        TextView seatView;
        TextView priceView;
        TextView countView;
        TextView reserveView;
    }


    /**
     * Arrival label in the form MM-dd followed by 周 and one weekday character. It stays null if
     * the start date cannot be parsed.
     */
    private String arriveDate;

    /**
     * 计算到达时间
     */
    private void computeArrivalTime() {
        // Parses the query date plus the start time as the departure, then adds the run hours and
        // minutes through Calendar, so crossing midnight moves the day forward. For example, a
        // 22:30 start with run time "03:15" lands at 01:45 on the next day.
        Calendar calendar = Calendar.getInstance();
        String startDate = queryDate + " " + trainInfo.getStart_time();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        LogUtils.log("-----121-------"+startDate);
        try {
            Date date = null;
            date = format.parse(startDate);
            calendar.setTime(date);
            calendar.add(Calendar.HOUR, Integer.parseInt(runHours));
            calendar.add(Calendar.MINUTE, Integer.parseInt(runMinutes));
            SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
            arriveDate = format2.format(calendar.getTime());
            // "E" gives the locale's short weekday name, and only its last character is appended
            // after 周.
            SimpleDateFormat format3 = new SimpleDateFormat("E");
            String week = format3.format(calendar.getTime());
            arriveDate = arriveDate + " 周" + week.substring(week.length() - 1, week.length());
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtils.log("-----129-------");

        }
    }

    /**
     * Builds a JSON object with keys d, f, t and n from the query date, the two station codes and
     * the train number. The values are concatenated in as they are.
     */
    private String buildQueryJson() {
        String json = "{\"d\":\"" + queryDate +
                "\",\"f\":\"" + trainInfo.getFrom_station_code() +
                "\",\"t\":\"" + trainInfo.getTo_station_code() +
                "\",\"n\":\"" + trainInfo.getTrain_no() + "\"}";
        return json;
    }

    /**
     * Handles the back button, which closes this screen, and the information area, which opens the
     * timetable with the JSON query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.information:
                Intent intent = new Intent(Activity_Train_Reserve.this, TableTimeActivity.class);
                intent.putExtra("result", buildQueryJson());
                startActivity(intent);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_reserve_activity);
        // Order matters: loadTrainData sets trainInfo, which initViews and buildQueryJson both
        // read.
        loadTrainData();
        initViews();
        buildQueryJson();
    }

}
