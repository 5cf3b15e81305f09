/*
 * Shows the train list for one origin, destination and date. It posts a query JSON to the ticket
 * endpoint, keeps the whole response in allTrains and derives filteredTrains, which TrainAdapter
 * renders. applyFilters narrows allTrains by the selected train-type letters, departure-hour slots
 * and a single origin station; when nothing remains, it shows a removable chip for each active
 * filter. The date can be stepped one day back or forward, or picked from a calendar; each change
 * writes the new date into the query bean from the launch intent and reloads. Sorting reorders
 * both lists in place, and tapping a bookable row opens the reservation screen only inside the
 * allowed booking hours.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.TrainQueryBean;
import com.qk.zhiqin.bean.TrainResponseBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.XListViewUtils.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 火车票列表的基本信息
 */
public class ActivityTrainInfomation extends PBaseActivity implements OnClickListener, XListView.OnXListViewListener {

    private XListView trainListView;
    private LinearLayout emptyLayout;
    /**
     * Last successful server list. It is replaced as a whole on each successful load and is the
     * source, in its current order, for every filter run, which is why the sort handlers also
     * reorder it.
     */
    private ArrayList<TrainResponseBean.TrainInfoBean> allTrains = new ArrayList<>();
    /**
     * Subset of allTrains shown by TrainAdapter; applyFilters clears and rebuilds it on every run.
     */
    private List<TrainResponseBean.TrainInfoBean> filteredTrains = new ArrayList<>();
    /**
     * Distinct origin names from the first successful response. It stays null until then, which
     * keeps the origin popup from opening.
     */
    private String[] startingStations;
    private TextView dateText;
    private ImageView backDayButton;
    private GridView carTypeGrid;
    private GridView timeSlotGrid;
    /**
     * A train matches a label when the first character of its train code occurs in that label, so
     * G or C falls under the first label and D under the second.
     */
    private String[] trainTypeNames = {"高铁(G/C)", "动车(D)", "普通(Z/T/K)", "其他(L/Y等)"};
    /**
     * applyFilters reads the hour before the first colon as the inclusive start and the hour after
     * the dash as the exclusive end, so 18:00-24:00 covers departure hours 18 to 23.
     */
    private String[] timeSlotNames = {"00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};

    //筛选框
    private List<String> selectedTrainTypes = new ArrayList<String>();
    /**
     * Departure slots chosen in the filter sheet. Option taps change this list immediately, even
     * if the sheet is later cancelled.
     */
    private List<String> selectedTimeSlots = new ArrayList<String>();
    /**
     * Holds at most one origin name, because the origin popup clears the list before adding and
     * the chips only remove.
     */
    private List<String> selectedStartStations = new ArrayList<String>();
    /**
     * Filled only while empty, so later reloads for other dates keep the origin set from the first
     * response.
     */
    private List<String> startingStationNames = new ArrayList<>();
    private String startAddress;
    private String arriveAddress;
    /**
     * Wall-clock HH:mm of the last date-state update, shown as the pull-to-refresh time.
     */
    private String refreshTime;
    /**
     * The MM-dd part of queryDate, shown in the date label.
     */
    private String monthDay;
    /**
     * Weekday label such as 周三; the date parsers combine it with queryDate, so it must match that
     * date's weekday.
     */
    private String weekDay;
    private LinearLayout contentLayout;
    private GridView screenGrid;
    private ImageView emptyImage;
    private TrainAdapter trainAdapter;
    private ScreenAdapter screenAdapter;
    /**
     * Direction flags read by the comparators at compare time. The click handlers flip them before
     * sorting, so the first tap on departure time sorts latest first.
     */
    private boolean timeConsumeAscending = true;
    private boolean startTimeAscending = true;
    private TextView sortTimeText;
    /**
     * Chip labels shown when the filtered list is empty: every selected filter, followed by a
     * trailing 清空全部 entry.
     */
    private List<String> screenItems;//筛选数组
    private LinearLayout screenEmptyLayout;
    private LoadingDialog loadingDialog;
    private ImageView goDayButton;
    /**
     * yyyy-MM-dd of the current query, shared by shiftDate, the calendar result, the back-day
     * check and the saved preferences.
     */
    private String queryDate;
    private TrainQueryBean queryBean;
    private Gson gson;
    /**
     * Body sent as the data parameter. Refresh and retry reuse it, and every date change replaces
     * it.
     */
    private String queryJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_listview);
        // All setup, including the first network load, happens in initViews.
        initViews();

    }


    /**
     * Reads the launch extras and saved trip fields, binds views, starts the first load and then
     * builds both comparators. The order matters: updateBackDayState needs backDayButton, and
     * loadTrains needs the dialog, adapter and empty views already bound.
     */
    private void initViews() {

        gson = new Gson();
        queryJson = getIntent().getStringExtra("result");

        //1为高铁，默认为没选
        int check = getIntent().getIntExtra("check", 0);
        // An extra value of 1 preselects the first two type labels, so the first result shows only
        // trains whose codes start with G, C or D.
        if (check == 1) {
            selectedTrainTypes.add(trainTypeNames[0]);
            selectedTrainTypes.add(trainTypeNames[1]);
        }
        queryDate = SharedPrefsUtils.getString2(this, "mQdate");
        // Keeps everything after the first dash, so yyyy-MM-dd becomes MM-dd.
        monthDay = queryDate.substring(queryDate.indexOf("-") + 1, queryDate.length());
        weekDay = SharedPrefsUtils.getString2(this, "mTrainWeek");
        startAddress = SharedPrefsUtils.getString2(this, "mTrainStartAddress");
        arriveAddress = SharedPrefsUtils.getString2(this, "mTrainGetAddress");

        //车次列表信息
        trainListView = (XListView) findViewById(R.id.listview);
        emptyImage = (ImageView) findViewById(R.id.txt_gone);
        emptyLayout = (LinearLayout) findViewById(R.id.linear_gone);
        emptyLayout.setOnClickListener(this);
        trainListView.setPullRefreshEnable(true);
        trainListView.setXListViewListener(this);
        dateText = (TextView) findViewById(R.id.txt_date);
        dateText.setOnClickListener(this);
        dateText.setText(monthDay + " " + weekDay);
        //筛选界面
        screenGrid = (GridView) findViewById(R.id.screen_gridview);
        screenEmptyLayout = (LinearLayout) findViewById(R.id.screen_empty);

        TextView tvStart = (TextView) findViewById(R.id.start_title);
        TextView tvEnd = (TextView) findViewById(R.id.end_title);
        tvStart.setText(startAddress);
        tvEnd.setText(arriveAddress);
        backDayButton = (ImageView) findViewById(R.id.txt_back_day);
        // Must run after backDayButton is found. It also sets refreshTime, which the
        // setRefreshTime call just below displays.
        updateBackDayState();

        trainListView.setRefreshTime(refreshTime);
        goDayButton = (ImageView) findViewById(R.id.txt_go_day);
        findViewById(R.id.txt_morn_night).setOnClickListener(this);
        findViewById(R.id.txt_low_high).setOnClickListener(this);
        findViewById(R.id.txt_time_consum).setOnClickListener(this);
        findViewById(R.id.tv_screen).setOnClickListener(this);

        sortTimeText = (TextView) findViewById(R.id.txt_morn_night);

        contentLayout = (LinearLayout) findViewById(R.id.ll);

        //加载dialog
        loadingDialog = new LoadingDialog(this);
        loadingDialog.createDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setBackKeyEnabled(true);
        loadingDialog.setTip("正在加载...");

        // The adapter and loading dialog exist before loadTrains runs, since it shows the dialog
        // and its callbacks notify the adapter.
        trainAdapter = new TrainAdapter();
        trainListView.setAdapter(trainAdapter);

        loadTrains(queryJson);

        // Orders trains by run time converted to minutes; for example, 02:35 becomes 2*60+35 =
        // 155. The direction follows timeConsumeAscending when the sort runs. Any failure,
        // including a null array from splitTime or a non-numeric part, is caught and leaves the
        // result at 0, so that pair counts as equal.
        timeConsumeComparator = new Comparator<TrainResponseBean.TrainInfoBean>() {
            @Override
            public int compare(TrainResponseBean.TrainInfoBean infoBean1, TrainResponseBean.TrainInfoBean infoBean2) {
                //自定义比较大小的规则
                int a = 0;
                try {
                    String[] split1 = splitTime(infoBean1.getRun_time());
                    String[] split2 = splitTime(infoBean2.getRun_time());
                    if (timeConsumeAscending) {
                        if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) > Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = 1;
                        } else if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) < Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = -1;
                        } else {
                            a = 0;
                        }
                    } else {
                        if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) > Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = -1;
                        } else if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) < Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = 1;
                        } else {
                            a = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return a;
            }

        };

        // Same minute arithmetic on the departure time, so 07:05 becomes 425 and sorts before
        // 09:00 (540) when ascending. The direction follows startTimeAscending.
        startTimeComparator = new Comparator<TrainResponseBean.TrainInfoBean>() {
            @Override
            public int compare(TrainResponseBean.TrainInfoBean infoBean1, TrainResponseBean.TrainInfoBean infoBean2) {
                //自定义比较大小的规则
                int a = 0;
                try {
                    String[] split1 = splitTime(infoBean1.getStart_time());
                    String[] split2 = splitTime(infoBean2.getStart_time());
                    if (startTimeAscending) {
                        if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) > Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = 1;
                        } else if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) < Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = -1;
                        } else {
                            a = 0;
                        }
                    } else {
                        if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) > Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = -1;
                        } else if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) < Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                            a = 1;
                        } else {
                            a = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return a;
            }
        };

    }

    /**
     * Stamps refreshTime with the current HH:mm. It then enables the previous-day arrow only when
     * the query date is not today, so the user cannot step back before today. If both parse
     * attempts fail, the button keeps its current state.
     */
    private void updateBackDayState() {
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("HH:mm");
        refreshTime = sdFormatter.format(nowTime);

        String stringDate = queryDate + " " + weekDay;
        Date date;
        try {
            try {
                // Parses the date together with its weekday using the default locale's day names;
                // a weekday that doesn't match the locale's names makes the parse throw.
                date = new SimpleDateFormat("yyyy-MM-dd E").parse(stringDate);
            } catch (ParseException e) {
                // Retries with the weekday rebuilt as 星期 plus its last character, so a label such
                // as 周三 is tried as 星期三.
                stringDate = queryDate + " 星期" + weekDay.substring(weekDay.length() - 1, weekDay.length());
                date = new SimpleDateFormat("yyyy-MM-dd E").parse(stringDate);
                e.printStackTrace();
            }
            if (!DateUtils.isToday(date.getTime())) {
                backDayButton.setEnabled(true);
                backDayButton.setImageResource(R.drawable.sel_lastday);
            } else {
                backDayButton.setEnabled(false);
                backDayButton.setImageResource(R.mipmap.no_before_day);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen origin picker. It does nothing before the first successful load has filled
     * startingStations.
     */
    private void showStartingPopup(View anchor) {
        if (startingStations != null) {

            View contentView = getLayoutInflater().inflate(R.layout.popup_train_starting, null, false);
            final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // Tapping the backdrop around the list closes the popup.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });

            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            StartingAdapter startingAdapter = new StartingAdapter(popupWindow);
            listView.setAdapter(startingAdapter);
        }
    }

    /**
     * Opens the filter sheet. Option taps change selectedTrainTypes and selectedTimeSlots at once,
     * but the list is refiltered only by the confirm control or the clear icon. Closing with
     * cancel leaves the changed selections in place for the next filter run.
     */
    private void showScreenPopup(View anchor) {

        View contentView = getLayoutInflater().inflate(R.layout.popup_train_query, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        TextView q = (TextView) contentView.findViewById(R.id.tv_q);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        ImageView imgCancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // Confirm applies the current selections to the list and closes the sheet.
        q.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilters();
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // Clears type and time selections, refilters, and installs fresh adapters so every
        // checkbox is drawn unchecked. The selected origin is kept.
        imgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTrainTypes.clear();
                selectedTimeSlots.clear();
                applyFilters();
                carTypeGrid.setAdapter(new OptionAdapter(trainTypeNames, 0));
                timeSlotGrid.setAdapter(new OptionAdapter(timeSlotNames, 1));
            }
        });
        // The grid fields point at the grids of the sheet now open, so the clear icon rebuilds
        // those grids.
        carTypeGrid = (GridView) contentView.findViewById(R.id.gridview);
        OptionAdapter optionAdapter = new OptionAdapter(trainTypeNames, 0);
        carTypeGrid.setAdapter(optionAdapter);
        timeSlotGrid = (GridView) contentView.findViewById(R.id.gridview1);
        optionAdapter = new OptionAdapter(timeSlotNames, 1);
        timeSlotGrid.setAdapter(optionAdapter);
    }

    @Override
    public void onRefresh() {
        allTrains.clear();
        loadTrains(queryJson);
        trainListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Posts the query JSON as the data body parameter. A getC value of 0 with a non-null getD list
     * replaces allTrains and refilters. Any other code, or a missing list, toasts the getM text
     * and shows the empty image. A request error shows the tap-to-retry layout instead.
     */
    private void loadTrains(String result) {
        // Resets to the list view first, so an earlier empty or error state does not linger while
        // loading.
        trainListView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingDialog.show();
        RequestParams params = new RequestParams(UrlConfig.queryTickets);
        params.addBodyParameter("data", result);
        LogUtils.log("196" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                // Gson parses the whole body; a null bean returns without touching the list.
                TrainResponseBean trainResponseBean = gson.fromJson(result, TrainResponseBean.class);
                if (trainResponseBean == null) {
                    return;
                }
                if (trainResponseBean.getC() == 0) {
                    if (trainResponseBean.getD() != null) {
                        // Replaces the reference, so any earlier sort is lost and the server order
                        // shows.
                        allTrains = trainResponseBean.getD();
                        if (allTrains != null) {
                            // Collects distinct origins in first-seen order, then copies them into
                            // the array the popup uses; this happens only on the first successful
                            // load.
                            if (startingStationNames.size() == 0) {
                                for (TrainResponseBean.TrainInfoBean infoBean : allTrains) {
                                    if (!startingStationNames.contains(infoBean.getFrom_station_name())) {
                                        startingStationNames.add(infoBean.getFrom_station_name());
                                    }
                                }
                                startingStations = new String[startingStationNames.size()];
                                for (int i = 0; i < startingStationNames.size(); i++) {
                                    startingStations[i] = startingStationNames.get(i);
                                }
                            }
                        }

                        // Date changes from shiftDate and the calendar update the previous-day
                        // arrow here, only after a successful response.
                        updateBackDayState();
                        applyFilters();
                        trainListView.setRefreshTime(refreshTime);
                        trainListView.stopRefresh();
                    } else {
                        // A success code without a list shows the message and the empty image;
                        // allTrains and filteredTrains keep their earlier content.
                        ToastUtils.showToast(trainResponseBean.getM());
                        trainAdapter.notifyDataSetChanged();
                        trainListView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(trainResponseBean.getM());
                    trainAdapter.notifyDataSetChanged();
                    trainListView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                LogUtils.log("onerror111==" + ex.getMessage());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Shows the retry layout, whose click handler reloads the same queryJson.
                trainListView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    /**
     * direction: -1---前一天, 1---后一天
     */
    private void shiftDate(int direction) {
        // Parses the current date and moves it by direction days. It rewrites queryDate, monthDay
        // and weekDay, passes the new date to the launch query bean through setD, and reloads. Any
        // exception along the way is only logged.
        try {
            int day;
            Date date;
            Calendar ca = Calendar.getInstance();
            String stringDate = queryDate + " " + weekDay;

            try {
                date = new SimpleDateFormat("yyyy-MM-dd E").parse(stringDate);

            } catch (ParseException e) {
                stringDate = queryDate + " 星期" + weekDay.substring(weekDay.length() - 1, weekDay.length());
                date = new SimpleDateFormat("yyyy-MM-dd E").parse(stringDate);

                e.printStackTrace();
            }
            ca.setTime(date);
            day = ca.get(Calendar.DATE);
            LogUtils.log("day" + day);
            // Calendar is lenient by default, so an overflow rolls over; for example, day 31 plus
            // 1 in a 31-day month becomes the 1st of the next month.
            ca.set(Calendar.DATE, day + direction);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd E");
            String nextDay = df.format(ca.getTime());
            LogUtils.log("information_train" + nextDay);
            // Keeps only the last character of the formatted weekday and stores it after 周; for
            // example, a formatted 星期五 yields 周五, matching the label form used elsewhere.
            String weekDay = nextDay.substring(nextDay.indexOf(" "), nextDay.length());
            weekDay = weekDay.substring(weekDay.length() - 1, weekDay.length());
            queryDate = nextDay.substring(0, nextDay.indexOf(" "));
            monthDay = queryDate.substring(queryDate.indexOf("-") + 1, queryDate.length());
            this.weekDay = "周" + weekDay;
            dateText.setText(monthDay + " " + "周" + weekDay);
            // Reads the original query bean from the launch intent each time and only changes its
            // date, so every other query field stays as launched.
            queryBean = (TrainQueryBean) getIntent().getBundleExtra("bundle").getSerializable("mTrainQuery");
            queryBean.setD(queryDate);
            queryJson = gson.toJson(queryBean);
            loadTrains(queryJson);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A seat count that is null, empty, -- or 0 counts as no ticket, and the row moves on to the
     * next seat class.
     */
    private boolean isNoTicket(String numStr) {
        return TextUtils.isEmpty(numStr) || numStr.equals("--") || numStr.equals("0");
    }

    /**
     * Rebuilds filteredTrains from allTrains in three passes: train type, departure slot, then
     * origin. An empty selection in a pass keeps every train. If the result is empty, it fills
     * screenItems with the active filters and shows them; otherwise it hides that area. The list
     * adapter is notified last.
     */
    private void applyFilters() {
        if (allTrains == null)
            return;

        filteredTrains.clear();
        // A train is added when its first code character occurs in any selected label. 其他(L/Y等)
        // also takes any code not starting with G, C, D, Z, T or K, skipping trains already added.
        if (selectedTrainTypes.size() > 0) {
            for (TrainResponseBean.TrainInfoBean infoBean : allTrains) {
                for (String type : selectedTrainTypes) {
                    Log.e("123:",  selectedTrainTypes.size() + "走到这里" + type + ":" + infoBean.getTrain_code().substring(0, 1));
                    if (type.contains(infoBean.getTrain_code().substring(0, 1))) {
                        filteredTrains.add(infoBean);
                    }
                    if (type.equals("其他(L/Y等)")) {
                        if (!infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("G") && !infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("C") && !infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("D") && !infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("Z") && !infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("T") && !infoBean.getTrain_code().substring(0, 1).equalsIgnoreCase("K")) {
                            if (!filteredTrains.contains(infoBean)) {
                                filteredTrains.add(infoBean);
                            }
                        }
                    }
                }
            }
        } else {
            filteredTrains.addAll(allTrains);
        }
        // Loops over allTrains rather than filteredTrains, so removing from filteredTrains doesn't
        // disturb the loop. A train stays if its departure hour falls in any selected slot; for
        // example, 11:50 has hour 11 and stays for 06:00-12:00 but not for 12:00-18:00.
        if (selectedTimeSlots.size() > 0) {

            for (TrainResponseBean.TrainInfoBean infoBean : allTrains) {
                if (filteredTrains.contains(infoBean)) {
                    boolean isRemoved = true;
                    for (String slot : selectedTimeSlots) {
                        // For 06:00-12:00 these yield start 6 and end 12, and the test below
                        // treats the end as exclusive.
                        int startTime = Integer.parseInt(slot.substring(0, slot.indexOf(":")));
                        int endTime = Integer.parseInt(slot.substring(slot.indexOf("-") + 1, slot.lastIndexOf(":")));
                        int compareTime = Integer.parseInt(infoBean.getStart_time().substring(0, infoBean.getStart_time().indexOf(":")));
                        Log.e("123:", startTime + ":" + endTime + ":" + compareTime);
                        if (compareTime >= startTime && compareTime < endTime) {
                            isRemoved = false;
                        }
                    }
                    if (isRemoved) {
                        filteredTrains.remove(infoBean);
                    }

                }
            }


        }

        // With the single selected origin, each train whose from-station differs is removed
        // through the iterator. With no origin selected, every train stays.
        Iterator<TrainResponseBean.TrainInfoBean> iterator1 = filteredTrains.iterator();
        while (iterator1.hasNext()) {
            TrainResponseBean.TrainInfoBean infoBean = iterator1.next();
            for (String st : selectedStartStations) {
                if (!st.equals(infoBean.getFrom_station_name())) {
                    iterator1.remove();
                }
            }
        }


        if (filteredTrains == null || filteredTrains.size() == 0) {
            screenEmptyLayout.setVisibility(View.VISIBLE);
            // The same list object is reused, so the chip adapter bound on the first empty result
            // sees later contents.
            if (screenItems == null) {
                screenItems = new ArrayList<>();
            } else {
                screenItems.clear();
            }

            screenItems.addAll(selectedTrainTypes);
            screenItems.addAll(selectedTimeSlots);
            screenItems.addAll(selectedStartStations);
            // The clear-all chip is added only when at least one filter is active, so an empty
            // result with no filters shows no chips.
            if (screenItems.size() > 0) {
                screenItems.add("清空全部");
            }
            // The adapter is created and bound once; later runs only notify it, because
            // screenItems is the same list.
            if (screenAdapter == null) {
                screenAdapter = new ScreenAdapter();
                screenGrid.setAdapter(screenAdapter);
            } else {
                screenAdapter.notifyDataSetChanged();
            }
        } else {
            screenEmptyLayout.setVisibility(View.GONE);
        }
        trainAdapter.notifyDataSetChanged();
    }

    /**
     * Back finishes the screen, and the two arrow views step the query date by one day through
     * shiftDate.
     */
    public void onTrainClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_back_day: //前一天

                shiftDate(-1);

                break;
            case R.id.txt_go_day: //后一天

                shiftDate(1);

                break;
            default:
                break;
        }
    }

    /**
     * Returns false between 06:00 and 22:59 local time, when callers go on to book. At any other
     * hour it shows the booking-restriction dialog and returns true, so callers stop.
     */
    private boolean checkBookingAllowed() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if ((hour >= 6 && hour < 23)) {
            return false;
        } else {
            showTipDialog();
            return true;
        }
    }

    /**
     * 提示限制预订
     */
    private void showTipDialog() {
        // Message comes from the no_paytick string; the single button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.no_paytick);
        builder.setTitle("温馨提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error layout acts as a retry and reloads the same query.
            case R.id.linear_gone:
                loadTrains(queryJson);
                break;
            case R.id.txt_date:

                // 选择日期
                Intent dateIntent = new Intent(ActivityTrainInfomation.this, Activity_Calendar.class);
                // Passes the current query date in milliseconds and 45 as the day extra. If
                // queryDate doesn't parse, the calendar opens without either extra.
                try {
                    long now = new SimpleDateFormat("yyyy-MM-dd").parse(queryDate).getTime();
                    dateIntent.putExtra("time", now);
                    dateIntent.putExtra("day", 45);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // onActivityResult recognizes the pick by a resultCode of 99, not by this request
                // code.
                startActivityForResult(dateIntent, 99);
                break;
            case R.id.txt_morn_night:
                // Sorts only when rows are shown. Both lists are sorted because a later
                // applyFilters walks allTrains in order, so the chosen order survives refiltering
                // until the next load.
                if (filteredTrains.size() != 0) {
                    startTimeAscending = !startTimeAscending;
                    if (startTimeComparator != null) {
                        Collections.sort(allTrains, startTimeComparator);
                        Collections.sort(filteredTrains, startTimeComparator);
                        trainAdapter.notifyDataSetChanged();
                    }
                }
                // The label always shows the current direction, even when nothing was sorted.
                if (startTimeAscending) {
                    sortTimeText.setText("从早到晚");
                } else {
                    sortTimeText.setText("从晚到早");
                }
                break;
            case R.id.txt_time_consum://时间按钮
                if (filteredTrains.size() != 0) {
                    timeConsumeAscending = !timeConsumeAscending;
                    if (timeConsumeComparator != null) {
                        Collections.sort(allTrains, timeConsumeComparator);
                        Collections.sort(filteredTrains, timeConsumeComparator);
                        trainAdapter.notifyDataSetChanged();
                    }
                }
                // sortTimeText is the departure-sort view, so a duration sort resets that label to
                // a neutral 时间.
                sortTimeText.setText("时间");
                break;
            case R.id.txt_low_high:
                // 出发站筛选
                showStartingPopup(v);
                break;
            case R.id.tv_screen:
                //筛选
                showScreenPopup(v);

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99) {
            String day = data.getStringExtra("day");
            String week = data.getStringExtra("week");
            String year = data.getStringExtra("year");
            String m = data.getStringExtra("month");
            monthDay = m + "-" + day;
            weekDay = week;
            queryDate = year + "-" + monthDay;
            LogUtils.log("回调回来的" + monthDay + "星期" + weekDay);
            dateText.setText(monthDay + " " + weekDay);
            // As in shiftDate, only the date of the launch query bean changes before the new JSON
            // is sent.
            queryBean = (TrainQueryBean) getIntent().getBundleExtra("bundle").getSerializable("mTrainQuery");
            queryBean.setD(queryDate);
            queryJson = gson.toJson(queryBean);
            loadTrains(queryJson);

        }

    }

    /**
     * Assigned at the end of initViews; the sort handlers skip sorting while they are null.
     */
    Comparator<TrainResponseBean.TrainInfoBean> timeConsumeComparator, startTimeComparator;

    /**
     * 车次列表适配器
     */
    class TrainAdapter extends BaseAdapter {

        public TrainAdapter() {
        }

        /**
         * Row positions map directly to filteredTrains, so the adapter must be notified after
         * every rebuild of that list.
         */
        public TrainResponseBean.TrainInfoBean getTrainAt(int position) {
            return filteredTrains.get(position);
        }

        @Override
        public int getCount() {
            return filteredTrains.size();
        }

        @Override
        public Object getItem(int position) {
            return getTrainAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TrainItemHolder holder;
            // Inflates the row and caches its views once. A recycled row reuses the holder, so
            // every view below is set again on each bind.
            if (convertView == null) {
                holder = new TrainItemHolder();
                convertView = LinearLayout.inflate(getApplicationContext(), R.layout.train_item_listview, null);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.information);
                holder.startTimeText = (TextView) convertView.findViewById(R.id.txt_start_time);
                holder.arriveTimeText = (TextView) convertView.findViewById(R.id.txt_get_time);
                holder.fromStationText = (TextView) convertView.findViewById(R.id.txt_start_address);
                holder.trainCodeText = (TextView) convertView.findViewById(R.id.txt_car_type);
                holder.runTimeText = (TextView) convertView.findViewById(R.id.txt_total_time);
                holder.toStationText = (TextView) convertView.findViewById(R.id.txt_get_address);
                holder.priceText = (TextView) convertView.findViewById(R.id.txt_total_money);
                holder.countText = (TextView) convertView.findViewById(R.id.txt_count);
                convertView.setTag(holder);
            } else {
                holder = (TrainItemHolder) convertView.getTag();
            }
            holder.startTimeText.setText(getTrainAt(position).getStart_time());
            holder.arriveTimeText.setText(getTrainAt(position).getArrive_time());
            holder.fromStationText.setText(getTrainAt(position).getFrom_station_name());
            holder.trainCodeText.setText(getTrainAt(position).getTrain_code());
            holder.toStationText.setText(getTrainAt(position).getTo_station_name());
            // Run time is split at the colon. An hour of zero shows minutes only, so 00:45 gives
            // 45分, while 02:05 gives 02时05分 with the hour text kept as received.
            String hour = getTrainAt(position).getRun_time().substring(0, getTrainAt(position).getRun_time().indexOf(":"));
            String minues = getTrainAt(position).getRun_time().substring(getTrainAt(position).getRun_time().indexOf(":") + 1, getTrainAt(position).getRun_time().length()
            );
            if (Integer.parseInt(hour) == 0) {
                holder.runTimeText.setText(minues + "分");
            } else {
                holder.runTimeText.setText(hour + "时" + minues + "分");
            }
            // Trains coded G, C or D show the first class with tickets in the order 二等座, 无座, 一等座,
            // 特等座, 商务座. Other trains use 硬座, 无座, 硬卧, 软卧, 高级软卧. With none available, the row shows
            // a 0.0 price and a zero count.
            String typeStr = getTrainAt(position).getTrain_code().substring(0, 1);
            if (typeStr.equalsIgnoreCase("g") || typeStr.equalsIgnoreCase("c") || typeStr.equalsIgnoreCase("d")) {
                if (!isNoTicket(getTrainAt(position).getEdz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getEdz_price());
                    holder.countText.setText("二等座" + getTrainAt(position).getEdz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getWz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getWz_price());
                    holder.countText.setText("无座" + getTrainAt(position).getWz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getYdz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getYdz_price());
                    holder.countText.setText("一等座" + getTrainAt(position).getYdz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getTdz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getTdz_price());
                    holder.countText.setText("特等座" + getTrainAt(position).getTdz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getSwz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getSwz_price());
                    holder.countText.setText("商务座" + getTrainAt(position).getSwz_num() + "张");
                } else {
                    holder.priceText.setText("￥" + "0.0");
                    holder.countText.setText("二等座" + "0" + "张");
                }

            } else {
                if (!isNoTicket(getTrainAt(position).getYz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getYz_price());
                    holder.countText.setText("硬座" + getTrainAt(position).getYz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getWz_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getWz_price());
                    holder.countText.setText("无座" + getTrainAt(position).getWz_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getYw_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getYw_price());
                    holder.countText.setText("硬卧" + getTrainAt(position).getYw_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getRw_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getRw_price());
                    holder.countText.setText("软卧" + getTrainAt(position).getRw_num() + "张");
                } else if (!isNoTicket(getTrainAt(position).getGjrw_num())) {
                    holder.priceText.setText("￥" + getTrainAt(position).getGjrw_price());
                    holder.countText.setText("高级软卧" + getTrainAt(position).getGjrw_num() + "张");
                } else {
                    holder.priceText.setText("￥" + "0.0");
                    holder.countText.setText("硬座" + "0" + "张");
                }
            }
            // Rows that can't be bought now are greyed out and lose the price. They show the
            // sale-time text unless it is empty or 预订, in which case they show 列车停售. Both branches
            // set the background, price visibility and listener, since a recycled row may carry
            // the other state.
            if (!getTrainAt(position).isCan_buy_now()) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.hui_bg));
                holder.priceText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(getTrainAt(position).getSale_date_time()) && !getTrainAt(position).getSale_date_time().equals("预订")) {
                    holder.countText.setText(getTrainAt(position).getSale_date_time());
                } else {
                    holder.countText.setText("列车停售");
                }

                // The tap only runs the booking-hour check, which shows the restriction dialog
                // outside allowed hours; no screen opens.
                holder.itemLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!checkBookingAllowed() && !getTrainAt(position).isCan_buy_now()) {
                            return;
                        }
                    }
                });
            } else {
                holder.priceText.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
                holder.itemLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Within booking hours, saves the current weekday and date to the
                        // preferences that initViews reads. It then passes the chosen train to the
                        // reservation screen in a bundle under the result extra.
                        if (!checkBookingAllowed()) {
                            // 预订
                            SharedPrefsUtils.putString(ActivityTrainInfomation.this, "mTrainWeek", weekDay);
                            SharedPrefsUtils.putString(ActivityTrainInfomation.this, "mQdate", queryDate);

                            Intent recedeIntent = new Intent(ActivityTrainInfomation.this, Activity_Train_Reserve.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mTrainQueryInfo", getTrainAt(position));
                            recedeIntent.putExtra("result", bundle);
                            startActivity(recedeIntent);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Lists startingStations with a checkbox on the selected origin, and keeps the popup so a pick
     * can close it.
     */
    private class StartingAdapter extends BaseAdapter {

        PopupWindow popupWindow;

        public StartingAdapter(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        public String getStartingAt(int positon) {
            return startingStations[positon];
        }

        @Override
        public int getCount() {
            return startingStations.length;
        }

        @Override
        public Object getItem(int position) {
            return getStartingAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CheckItemHolder checkHolder;
            if (convertView == null) {
                checkHolder = new CheckItemHolder();
                convertView = LinearLayout.inflate(getApplicationContext(), R.layout.train_item_starting_info, null);
                checkHolder.label = (TextView) convertView.findViewById(R.id.txt_starting);
                checkHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(checkHolder);
            } else {
                checkHolder = (CheckItemHolder) convertView.getTag();
            }
            checkHolder.label.setText(getStartingAt(position));
            // The box is set on every bind, so a recycled row never keeps another station's check
            // state.
            if (selectedStartStations.contains(getStartingAt(position))) {
                checkHolder.checkBox.setChecked(true);
            } else {
                checkHolder.checkBox.setChecked(false);
            }

            // Single choice: tapping the checked origin clears the selection, and tapping another
            // replaces it. The list is refiltered at once and the popup closes.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkHolder.checkBox.isChecked()) {
                        selectedStartStations.clear();
                    } else {
                        selectedStartStations.clear();
                        selectedStartStations.add(getStartingAt(position));
                    }
                    applyFilters();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Cached checkbox and label for origin rows and filter-option rows.
     */
    class CheckItemHolder {
        CheckBox checkBox;
        TextView label;
    }

    /**
     * 筛选选项（车型、时间段）
     */
    class OptionAdapter extends BaseAdapter {

        /**
         * 0 edits selectedTrainTypes and 1 edits selectedTimeSlots.
         */
        private int mode;//0--车型，1--时间
        private String[] options;

        public OptionAdapter(String[] options, int mode) {
            super();
            this.mode = mode;
            this.options = options;
        }

        public String getOptionAt(int position) {
            return options[position];
        }

        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return getOptionAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CheckItemHolder checkHolder;
            if (convertView == null) {
                checkHolder = new CheckItemHolder();
                convertView = LinearLayout.inflate(getApplicationContext(), R.layout.train_item_info_car, null);
                checkHolder.label = (TextView) convertView.findViewById(R.id.txt_info);
                checkHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(checkHolder);
            } else {
                checkHolder = (CheckItemHolder) convertView.getTag();
            }

            checkHolder.label.setText(getOptionAt(position));

            // Checks the box when any selected type or slot contains this label. Both lists are
            // consulted whatever the mode, and no type label contains a slot label or the reverse,
            // so only the matching grid's row gets checked.
            for (String type : selectedTrainTypes) {
                if (type.contains(getOptionAt(position))) {
                    checkHolder.checkBox.setChecked(true);
                }
            }
            for (String type : selectedTimeSlots) {
                if (type.contains(getOptionAt(position))) {
                    checkHolder.checkBox.setChecked(true);
                }
            }

            if (mode == 0) {
                // Toggles membership in the shared selection and the checkbox together. The list
                // is not refiltered until the sheet's confirm control or clear icon.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedTrainTypes.contains(getOptionAt(position))) {
                            selectedTrainTypes.remove(getOptionAt(position));
                        } else {
                            selectedTrainTypes.add(getOptionAt(position));
                        }
                        checkHolder.checkBox.toggle();
                    }
                });
            } else {
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedTimeSlots.contains(getOptionAt(position))) {
                            selectedTimeSlots.remove(getOptionAt(position));
                        } else {
                            selectedTimeSlots.add(getOptionAt(position));
                        }
                        checkHolder.checkBox.toggle();
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Splits an H:mm string at colons. A null input makes split throw, which is caught, and null
     * is returned; the comparators treat that as equal.
     */
    public String[] splitTime(String time) {
        String[] reTime = null;
        try {
            reTime = time.split(":");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reTime;


    }

    /**
     * Cached views of one train row, filled from the train at that position on every bind.
     */
    class TrainItemHolder {
        LinearLayout itemLayout;
        TextView startTimeText, arriveTimeText, fromStationText, trainCodeText, runTimeText,
                toStationText, priceText, countText;
    }

    /**
     * Chips for the active filters, shown when the filtered list is empty. It is backed by
     * screenItems, which applyFilters refills.
     */
    class ScreenAdapter extends BaseAdapter {
        public String getItemAt(int position) {
            return screenItems.get(position);
        }

        @Override
        public int getCount() {
            return screenItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ScreenItemHolder screenItemHolder;
            if (convertView == null) {
                convertView = View.inflate(ActivityTrainInfomation.this, R.layout.empty_textview, null);

                screenItemHolder = new ScreenItemHolder();
                screenItemHolder.screenText = (TextView) convertView.findViewById(R.id.screen_text);
                screenItemHolder.removeIcon = (ImageView) convertView.findViewById(R.id.remove_screen);
                convertView.setTag(screenItemHolder);
            } else
                screenItemHolder = (ScreenItemHolder) convertView.getTag();
            screenItemHolder.screenText.setText(screenItems.get(position));
            // The clear-all chip has no remove icon; every other chip shows one.
            if (getItemAt(position).equals("清空全部")) {
                screenItemHolder.removeIcon.setVisibility(View.GONE);
            } else {
                screenItemHolder.removeIcon.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = getItemAt(position);
                    // Clear-all empties every selection, including the origin, and refilters; a
                    // non-empty result then hides the chip area.
                    if (item.equals("清空全部")) {
                        screenItems.clear();
                        screenAdapter.notifyDataSetChanged();
                        selectedTrainTypes.clear();
                        selectedTimeSlots.clear();
                        selectedStartStations.clear();
                        applyFilters();
                    } else {
                        // Removes one filter from whichever selection holds it, checking types,
                        // then slots, then origins, and refilters. If the result is still empty,
                        // applyFilters refills screenItems from the remaining selections.
                        screenItems.remove(item);
                        screenAdapter.notifyDataSetChanged();
                        if (selectedTrainTypes.contains(item)) {
                            selectedTrainTypes.remove(item);
                        } else if (selectedTimeSlots.contains(item)) {
                            selectedTimeSlots.remove(item);
                        } else if (selectedStartStations.contains(item)) {
                            selectedStartStations.remove(item);
                        }
                        applyFilters();
                    }
                }
            });
            return convertView;
        }

    }

    class ScreenItemHolder {
        TextView screenText;
        ImageView removeIcon;
    }

}
