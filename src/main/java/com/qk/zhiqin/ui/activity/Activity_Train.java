/*
 * Lets the user choose a departure and arrival station, a travel date and a checkbox flag, then
 * opens the results screen with a TrainQueryBean sent both as JSON and as a Serializable. City and
 * date pickers return their choices through onActivityResult, and the choices are kept in paired
 * name and code fields. Searched routes are kept in a "from-to" history list that is stored in
 * shared preferences joined by "=". The list is shown in a grid whose extra "清除全部" item empties
 * it. The swap button trades the two cities behind a fade-out and fade-in animation.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainQueryBean;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.TravelCityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Name and code fields must change together: the screen shows names, while the search sends only
 * the codes.
 */
public class Activity_Train extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Default route, used until a stored history entry or a picker result replaces it.
     */
    private String startCityName = "西安";
    private String getCityName = "北京";

    private String startCityCode = "XAY";
    private String getCityCode = "BJP";

    private TextView startingView;
    private TextView getView;
    private TextView tmpGetText;
    private CheckBox checkBox;
    private ImageView changeImage;
    private TextView dayView;
    private TextView weekView;

    /**
     * Static, so these are shared by every instance; setToday fills them, and initViews reads them
     * right after calling it.
     */
    private static String currentYear;
    private static String currentMonth;
    private static String currentDay;
    private static String currentWeekDay;
    /**
     * Held as "yyyy-MM-dd", because the date click parses it with that pattern and the search
     * sends it as-is.
     */
    private String queryDate;

    private RotateAnimation rotateAnim;
    private AlphaAnimation fadeOutAnim;
    private AlphaAnimation fadeInAnim;

    /**
     * 1 while the checkbox is checked and 0 otherwise; it is passed to the results screen as the
     * "check" extra.
     */
    private int checkedState;
    /**
     * Holds route strings such as "西安-北京", newest first, and may also hold the "清除全部" item that
     * the grid shows as a clear button.
     */
    private ArrayList<String> historyList;
    private GridView historyGrid;
    private HistoryAdapter historyAdapter;
    private String weekText;
    private String shortDate;
    private long timestamp = 0;

    /**
     * Reads the current date in GMT+8, pads month and day to two digits, and turns DAY_OF_WEEK
     * into a Chinese weekday character that callers prefix with "周".
     */
    public static void setToday() {
        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = TimeZone.getTimeZone("GMT+8:00");
        mCalendar.setTimeZone(mTimeZone);
        currentYear = String.valueOf(mCalendar.get(Calendar.YEAR));

        // Calendar.MONTH counts from zero, hence the +1; month index 2 becomes 3, and the check
        // below turns that into "03".
        currentMonth = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
        if (Integer.parseInt(currentMonth) < 10) {
            currentMonth = "0"
                    + String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
        } else {
            currentMonth = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
        }

        currentDay = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
        if (Integer.parseInt(currentDay) < 10) {
            currentDay = "0"
                    + String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            currentDay = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
        }

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so "1" maps to "天" (周天) and "7" maps
        // to "六".
        currentWeekDay = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));

        if ("1".equals(currentWeekDay)) {
            currentWeekDay = "天";
        } else if ("2".equals(currentWeekDay)) {
            currentWeekDay = "一";
        } else if ("3".equals(currentWeekDay)) {
            currentWeekDay = "二";
        } else if ("4".equals(currentWeekDay)) {
            currentWeekDay = "三";
        } else if ("5".equals(currentWeekDay)) {
            currentWeekDay = "四";
        } else if ("6".equals(currentWeekDay)) {
            currentWeekDay = "五";
        } else if ("7".equals(currentWeekDay)) {
            currentWeekDay = "六";
        }
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout.
     */
    private void initViews() {

        // Created before loadHistory because loadHistory appends to this list.
        if (historyList == null) {
            historyList = new ArrayList<String>();
        }
        historyGrid = (GridView) findViewById(R.id.gv_history);
        loadHistory();

        changeImage = (ImageView) findViewById(R.id.image_change);
        changeImage.setOnClickListener(this);

        startingView = (TextView) findViewById(R.id.txt_starting);
        startingView.setText(startCityName);
        startingView.setOnClickListener(this);

        getView = (TextView) findViewById(R.id.txt_get);
        getView.setText(getCityName);
        getView.setOnClickListener(this);

        dayView = (TextView) findViewById(R.id.day1);
        weekView = (TextView) findViewById(R.id.week1);
        checkBox = (CheckBox) findViewById(R.id.checked);

        checkBox.setOnCheckedChangeListener(this);

        setToday();

        dayView.setText(currentDay);
        weekView.setText("周" + currentWeekDay);

        // With month "03" and day "05", the label reads "03月05日", shortDate is "03-05" and
        // queryDate is currentYear + "-03-05".
        dayView.setText(currentMonth + "月" + currentDay + "日");
        shortDate = currentMonth + "-" + currentDay;
        queryDate = currentYear + "-" + shortDate;

        weekText = "周" + currentWeekDay;

        findViewById(R.id.time_layout).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        tmpGetText = (TextView) findViewById(R.id.login);
        // The login prompt may be absent from the layout, hence the null check; it is shown only
        // while no user is logged in.
        if (tmpGetText != null) {
            if (MyApplication.isLogin) {
                tmpGetText.setVisibility(View.GONE);
            } else {
                tmpGetText.setVisibility(View.VISIBLE);
            }
        }
        // Turns the swap icon from 180 to 360 degrees about its centre over 800 ms; fillAfter
        // keeps the final angle once it stops.
        rotateAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(800);
        rotateAnim.setFillAfter(true);

        // Both 400 ms fades keep their end alpha, so the city texts stay hidden between the
        // fade-out and the fade-in.
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(400);
        fadeOutAnim.setFillAfter(true);
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(400);
        fadeInAnim.setFillAfter(true);

        // Index 0 is the latest route, because searches insert there and loadHistory appends
        // "清除全部" only at the end. History stores only names, so the station codes are looked up
        // again by name.
        if (historyList.size() != 0) {
            String msg = historyList.get(0);
            String[] msgs = msg.split("-");
            startCityName = msgs[0];
            startCityCode = TravelCityUtils.findStationCode(this, startCityName);
            startingView.setText(startCityName);

            getCityName = msgs[1];
            getCityCode = TravelCityUtils.findStationCode(this, getCityName);
            getView.setText(getCityName);
        }
    }

    /**
     * 将数据转换为历史记录
     */
    public void loadHistory() {

        // For a stored value of "西安-北京=上海-广州", this adds two routes followed by "清除全部". When
        // nothing is stored, the list stays empty and the grid is left as the layout sets it.
        String text_hostry = SharedPrefsUtils
                .getString2(this, "train_histry");
        LogUtils.log("text_hostry===" + text_hostry);

        if (!TextUtils.isEmpty(text_hostry)) {
            String[] strings = text_hostry.split("=");
            for (String string : strings) {
                historyList.add(string);
            }
        }

        if (historyList.size() > 0) {
            // saveHistory may already have written "清除全部" (for example "a-b=c-d=清除全部"), and this
            // check stops a second copy from being added on load.
            if (!historyList.contains("清除全部")) {
                historyList.add(historyList.size(), "清除全部");
            }

            historyGrid.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter();
            historyGrid.setAdapter(historyAdapter);
            ListHeightUtils.fitGridHeight(3, historyGrid);
        }
    }

    /**
     * 更新历史记录
     */
    public void refreshHistory() {
        LogUtils.log("histry===" + historyList.toString());
        if (historyList.size() > 0) {
            if (historyList.size() == 1) {
                historyList.add(historyList.size(), "清除全部");
            }
            historyGrid.setVisibility(View.VISIBLE);
        } else {
            historyGrid.setVisibility(View.GONE);
        }

        historyAdapter = new HistoryAdapter();
        historyGrid.setAdapter(historyAdapter);
        ListHeightUtils.fitGridHeight(3, historyGrid);

    }

    /**
     * 历史记录写入本地磁盘
     */
    public void saveHistory() {
        // Writes at most the first six items joined by "=", and that may include "清除全部". An empty
        // list writes an empty string, which loadHistory treats as no history.
        StringBuilder builder = new StringBuilder();

        int loopNum = historyList.size() >= 6 ? 6 : historyList.size();
        for (int i = 0; i < loopNum; i++) {
            if (builder.length() == 0) {
                builder.append(historyList.get(i));
            } else {
                builder.append("=");
                builder.append(historyList.get(i));
            }
        }
        SharedPrefsUtils.putString(this, "train_histry", builder.toString());
    }

    /**
     * The branch is chosen by resultCode, not requestCode. A cancelled result (RESULT_CANCELED, 0)
     * matches no branch, so the current choice stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {// 起点城市
            startCityName = data.getStringExtra("result");
            startCityCode = data.getStringExtra("codeCity");
            startingView.setText(startCityName);
        } else if (resultCode == 2) {// 终点城市
            getCityName = data.getStringExtra("result");
            getCityCode = data.getStringExtra("codeCity");
            getView.setText(getCityName);
        } else if (resultCode == 99) {// 日历
            String day = data.getStringExtra("day");
            String week = data.getStringExtra("week");
            String year = data.getStringExtra("year");
            String month = data.getStringExtra("month");
            weekText = week;
            dayView.setText(month + "月" + day + "日");
            weekView.setText(weekText);
            LogUtils.log("回调回来的" + currentMonth + "星期" + week);

            // currentMonth is reused here to hold "month-day", so queryDate becomes
            // year-month-day, the form the date click parses later.
            currentMonth = month + "-" + day;

            queryDate = year + "-" + currentMonth;
            LogUtils.log("日历" + queryDate);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedState = 1;
        } else {
            checkedState = 0;
        }
    }

    /**
     * onClick and onTabClick share this timestamp, so ClickUtils2 throttles taps across both
     * handlers.
     */
    long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        if (!ClickUtils2.isNormalClick(lastClickTime)) {
            return;
        }
        lastClickTime = new Date().getTime();
        switch (view.getId()) {
            case R.id.txt_starting:
                Intent spoit = new Intent(this, Activity_TrainCity.class);
                spoit.putExtra("name", "1");
                startActivityForResult(spoit, 1);
                break;

            // The button stays disabled until the fade-out ends, so the texts captured here are
            // not overwritten mid-swap. The swap itself runs in the end callback, after both views
            // have faded out.
            case R.id.image_change:

                changeImage.setEnabled(false);
                swapGetText = getView.getText();
                swapStartText = startingView.getText();
                changeImage.startAnimation(rotateAnim);

                getView.startAnimation(fadeOutAnim);
                startingView.startAnimation(fadeOutAnim);
                fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // fadeIn

                        getView.setText(swapStartText);
                        startingView.setText(swapGetText);

                        getView.startAnimation(fadeInAnim);
                        startingView.startAnimation(fadeInAnim);

                        // Codes are not displayed, so they are swapped directly. The names are
                        // then read back from the views, which now show the swapped text.
                        String temp = getCityCode;
                        getCityCode = startCityCode;
                        startCityCode = temp;
                        LogUtils.log("mCodeStartCity" + startCityCode + "mCodeGetCity"
                                + getCityCode);

                        startCityName = startingView.getText().toString();

                        getCityName = getView.getText().toString();

                        changeImage.setEnabled(true);

                    }
                });
                break;
            case R.id.txt_get:
                Intent intent = new Intent(this, Activity_TrainCity.class);
                intent.putExtra("name", "2");
                startActivityForResult(intent, 2);
                break;
            // The current query date is passed in milliseconds together with "day" = 30. If
            // parsing fails, those extras are left out but the calendar still opens with request
            // code 99.
            case R.id.time_layout:
                Intent mIntent = new Intent(this, Activity_Calendar.class);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                try {
                    date = format.parse(queryDate);
                    mIntent.putExtra("time", date.getTime());
                    mIntent.putExtra("day", 30);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                startActivityForResult(mIntent, 99);
                break;
            // A search whose start and end names match is refused with a toast. Otherwise the
            // names, weekday label and date go into preferences before the query is built.
            case R.id.search:
                if (!startCityName.equals(getCityName)) {
                    SharedPrefsUtils.putString(this, "mTrainStartAddress",
                            startCityName);
                    SharedPrefsUtils.putString(this, "mTrainGetAddress",
                            getCityName);
                    SharedPrefsUtils.putString(this, "mTrainWeek", weekText);
                    SharedPrefsUtils.putString(this, "mQdate", queryDate);

                    Gson gson = new Gson();
                    TrainQueryBean bean = new TrainQueryBean();
                    // The bean gets "ADULT", two true flags, the destination code through setT,
                    // the origin code through setF, and queryDate through setD.
                    bean.setP("ADULT");
                    bean.setPr(true);
                    bean.setH(true);
                    bean.setT(getCityCode);
                    bean.setF(startCityCode);
                    bean.setD(queryDate);
                    String result = gson.toJson(bean);
                    Intent infomation = new Intent(this,
                            ActivityTrainInfomation.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mTrainQuery", bean);

                    infomation.putExtra("result", result);
                    infomation.putExtra("check", checkedState);
                    infomation.putExtra("bundle", bundle);
                    // Moves the route to the front and drops any older copy. For example, [A-B,
                    // C-D, 清除全部] with C-D searched becomes [C-D, A-B, 清除全部].
                    String string = startCityName + "-" + getCityName;
                    if (historyList.contains(string)) {
                        historyList.remove(string);
                    }
                    historyList.add(0, string);
                    // At six or more items, "清除全部" is inserted at index 5. For example, [r1..r4,
                    // 清除全部] plus a new route becomes seven items whose sixth is the clear item,
                    // and the adapter and saveHistory both stop at six.
                    if (historyList.size() >= 6) {
                        historyList.add(5, "清除全部");
                    }
                    // History is saved and the grid rebuilt before the results screen opens.
                    saveHistory();
                    refreshHistory();
                    startActivity(infomation);

                } else {
                    ToastUtils.showToastRes(R.string.starting_point_add_end_point);
                }
                break;
        }
    }

    /**
     * Hold the two city texts from the start of a swap until the fade-out end callback writes them
     * back in reverse.
     */
    CharSequence swapGetText;
    CharSequence swapStartText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_ticket);
        initViews();
    }

    /**
     * Subject to the same click throttle as onClick; "back" closes the screen and "login" opens
     * ActivityLogin.
     */
    public void onTabClick(View v) {
        if (!ClickUtils2.isNormalClick(lastClickTime)) {
            return;
        }
        lastClickTime = new Date().getTime();

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                startActivity(new Intent(this, ActivityLogin.class));
                break;
            default:
                break;
        }
    }

    /**
     * Hides the login prompt when the user comes back logged in; this method never shows it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tmpGetText != null && MyApplication.isLogin) {
            tmpGetText.setVisibility(View.GONE);
        }
    }

    /**
     * 历史记录列表
     */
    class HistoryAdapter extends BaseAdapter {
        /**
         * Caps the grid at six cells, so any items after index 5 are kept in the list but not
         * shown.
         */
        @Override
        public int getCount() {
            return historyList.size() <= 6 ? historyList.size() : 6;
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(Activity_Train.this,
                        R.layout.plane_history_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) view
                        .findViewById(R.id.search_list_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(historyList.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fromResult = (String) getItem(position);
                    // The clear item empties the list, stores an empty string and rebuilds the
                    // grid, which then hides itself.
                    if (fromResult.equals("清除全部")) {
                        LogUtils.log("清除全部");
                        historyList.clear();
                        saveHistory();
                        refreshHistory();

                    } else {
                        // A route cell fills both cities, splitting on "-" and looking up each
                        // station code by name.
                        String hotty = historyList.get(position);
                        String[] historys = hotty.split("-");

                        startCityName = historys[0];
                        startCityCode = TravelCityUtils.findStationCode(Activity_Train.this, startCityName);
                        startingView.setText(startCityName);

                        getCityName = historys[1];
                        getCityCode = TravelCityUtils.findStationCode(Activity_Train.this, getCityName);

                        getView.setText(getCityName);
                    }

                }
            });

            return view;
        }
    }

    /**
     * Caches the row's label so recycled rows need no further findViewById call.
     */
    class ViewHolder {
        TextView label;
    }

}
