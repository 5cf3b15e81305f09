/*
 * Shows the flight search results for one leg of a trip and lets the user filter, sort and change
 * the date. onCreate reads the route and dates from the intent, bindViews wires the widgets, and
 * prepareQuery builds a QuarTicketsBean, posts it as JSON through queryFlights and sets up the two
 * sort comparators. A successful response is flattened into rawFlights, and a new FlightAdapter is
 * built from it. The adapter's constructor runs the stored filter choices (airline, departure time
 * range, aircraft class, airports, direct-only, hide-shared) over rawFlights, using shared scratch
 * lists. The filter popup and the empty-result label grid edit those choice lists and then rebuild
 * the adapter. queryGoBack is 1 for the first leg; onNewIntent raises it to switch to the return
 * leg. The date arrows and the calendar result rewrite the date arrays in queryBean and query
 * again.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.QuarTicketsBean;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

public class Activity_PlaneTickets extends PBaseActivity {
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this activity.
     */
    public static Activity_PlaneTickets instance;
    private TextView btnRefresh;
    ListView flightListView;
    /**
     * Replaced by a new adapter after every query, confirm, reset or label tap; the list view's
     * click handler reads the current one to map a row position to a flight.
     */
    FlightAdapter flightAdapter;
    private TextView tvCityGo, tvCityBack, tvWeek, tvMonth, tvTimeSort, tvPriceSort, tvCityTitle;
    private LinearLayout llRoot;
    private PopupAdapter popupAdapter;
    /**
     * Null until the first showFilterPopup call; after that it holds the last popup built, which
     * showFilterPopup checks to decide between dismissing and building a new one.
     */
    private PopupWindow filterPopup = null;
    private LinearLayout airportScroll;
    private RelativeLayout popupRoot;
    private ListView popupListView;
    // 当前筛选弹窗所在的分类：1 航空公司，2 时间，3 机型，4 机场
    private int filterMode;
    // 筛选弹窗中的控件
    private CheckBox cbAll, cbGoAll, cbGoFirst, cbGoSecond, cbBackAll, cbBackFirst, cbBackSecond, cbOnlyDirect, cbHideShared;
    /**
     * These and the checkbox fields above are reassigned every time a popup is inflated, so they
     * always point at the views of the latest popup.
     */
    private TextView tvChooseAirline, tvChooseTime, tvChooseAirType, tvChooseAirport, tvPopupDone, tvCancel, tvConfirm, tvReset;
    // 筛选按钮展开项：选中的值
    List<String> chosenAirlines = new ArrayList<>();
    /**
     * Holds entries copied verbatim from timeRanges; filterByDepTimeRanges reads the first and
     * last five characters of each entry as the range bounds.
     */
    List<String> chosenDepTimes = new ArrayList<>();
    /**
     * Matched by exact string equality against Flight.getAircraftClassifiedName(), so the entries
     * in aircraftTypeNames must equal the names the server returns.
     */
    List<String> chosenAircraftTypes = new ArrayList<>();
    /**
     * Every entry has the form "HH:mm - HH:mm". For example "06:00 - 12:00" gives the start
     * "06:00" through substring(0, 5) and the end "12:00" through the last five characters. The
     * ranges touch but do not overlap, because the end bound is exclusive.
     */
    private String[] timeRanges = {"00:00 - 06:00", "06:00 - 12:00", "12:00 - 18:00", "18:00 - 24:00"};
    /**
     * Besides being the choices shown in the popup, these names are compared with each flight's
     * classified name; getView also shows the first character of that classified name as a tag.
     */
    private String[] aircraftTypeNames = {"大型机", "中型机", "小型机"};
    // 筛选机场：起飞机场
    List<String> depAirportNames = new ArrayList<>();
    /**
     * Rebuilt in first-seen order after each query that returns flights. Index 0 feeds the first
     * arrival row of the airport panel and index 1 the second; label removal also uses index 0 to
     * tell which of the two rows a name belongs to.
     */
    List<String> arrAirportNames = new ArrayList<>();
    /**
     * Stores airport names taken from the popup's text views, so a flight passes the
     * departure-airport stage only when its getDepAirportName() equals one of these strings.
     */
    List<String> chosenDepAirports = new ArrayList<>();
    List<String> chosenArrAirports = new ArrayList<>();
    // 航空公司筛选 - 数据来源（在 queryFlights() 中填充）
    List<String> airlineNames = new ArrayList<>();
    /**
     * Kept parallel to airlineNames: a code is added only at the moment its airline name is first
     * added. PopupAdapter in airline mode relies on this to fetch the logo code at the same
     * position as the name.
     */
    List<String> airlineCodes = new ArrayList<>();
    // 直飞和共享筛选 - 筛选后的结果
    List<Flight> directFlights;
    /**
     * The last stage of the filter pipeline and the list the adapter finally displays; like
     * directFlights, it may alias an earlier stage's list when hideShared is off.
     */
    List<Flight> visibleFlights;
    // 全部机场选框状态
    private boolean goAllChecked = true, goFirstChecked = false, goSecondChecked = false;
    private boolean backAllChecked = true, backFirstChecked = false, backSecondChecked = false;



    /**
     * Copied from the checkbox only when the confirm button is pressed; cleared by the reset
     * button, the "clear all" label and its own label in the empty-result grid.
     */
    private boolean onlyDirect = false;           // 仅看直飞
    private boolean hideShared = false;           // 隐藏共享航班
    private ImageView ivError;
    private TextView tvErrorMsg;
    private ImageView ivLastDay;
    /**
     * Taken from the intent extra "ordertype" (default 1) and sent to the server as a string in
     * the query bean.
     */
    private int orderType = 1;

    /**
     * The unfiltered result of the last query that produced a flight map, already trimmed by the
     * two-hour rule on the return leg. It is null before any response, and every FlightAdapter is
     * built from it.
     */
    private List<Flight> rawFlights = null;
    /**
     * The five scratch lists hold the output of each filter stage. The FlightAdapter constructor
     * clears and refills them, so building a new adapter also changes the contents of any of these
     * lists an older adapter still shows.
     */
    private List<Flight> airlineFiltered = new ArrayList<>();
    private List<Flight> timeFiltered = new ArrayList<>();
    private List<Flight> aircraftFiltered = new ArrayList<>();
    private List<Flight> depAirportFiltered = new ArrayList<>();
    private List<Flight> arrAirportFiltered = new ArrayList<>();
    /**
     * The popup is dropped down below this view.
     */
    View anchorView;

    private String goCity, backCity, goCityCode, backCityCode;
    private Date goDate;
    private Date backDate;
    /**
     * Flipped just before the time sort runs, and read by timeComparator. When it is true the
     * comparator orders flights earliest first.
     */
    private boolean sortTimeDescending = false;
    /**
     * Starts true. The first price tap flips it to false before sorting, so the first price sort
     * orders flights from high to low, matching the label set just before the flip.
     */
    private boolean sortPriceAscending = true;
    /**
     * Raw Comparators that cast both arguments to Flight; they are created in prepareQuery and
     * used only by the sort tabs.
     */
    private Comparator timeComparator;
    private Comparator priceComparator;
    /**
     * For a round trip the query arrays have two entries (outbound, then return); for a one-way
     * trip they have one. The date-changing handlers rebuild the date arrays and write them into
     * queryBean.
     */
    private String[] queryDeps, queryArrs, queryDepDates, queryArrDates;
    private Gson gson;
    /**
     * Built in prepareQuery only for the first leg. Later handlers change its date arrays in place
     * and serialize it again with Gson for each new query.
     */
    private QuarTicketsBean queryBean;
    private String tripType;
    /**
     * 1 means the first leg. onNewIntent increases it, and many handlers branch on "== 1" versus
     * the return leg.
     */
    private int queryGoBack;
    private LoadingDialog loadingDialog;
    private LinearLayout emptyLayout;
    GridView screenGrid;
    private ScreenAdapter screenAdapter;
    private List<String> screenLabels;
    /**
     * Makes sure the "query the next day?" dialog appears at most once in the life of this
     * activity instance; later empty results show a toast instead.
     */
    int dialogShownCount = 0;

    /**
     * Acts as a toggle. If the popup is showing it is only dismissed, although filterMode is still
     * updated. Otherwise a fresh layout is inflated, every popup field is rebound, the handlers
     * are attached and the window is shown. All selection state lives in activity fields, so each
     * new popup rebuilds its check marks from those fields.
     */
    private void showFilterPopup(int mode) {
        filterMode = mode;
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            // A new view tree is inflated on every opening, so listeners and views from an earlier
            // popup are not reused.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.planescreen_popupwindow, null);
            cbAll = (CheckBox) popupView.findViewById(R.id.cb_check);
            popupListView = (ListView) popupView.findViewById(R.id.popup_lv);
            tvConfirm = (TextView) popupView.findViewById(R.id.tv_enter);
            tvCancel = (TextView) popupView.findViewById(R.id.cancel);
            tvReset = (TextView) popupView.findViewById(R.id.empty);
            tvPopupDone = (TextView) popupView.findViewById(R.id.tv_popup);

            // 四个筛选按钮
            tvChooseTime = (TextView) popupView.findViewById(R.id.choose_time);
            tvChooseAirline = (TextView) popupView.findViewById(R.id.choose_airline);
            tvChooseAirType = (TextView) popupView.findViewById(R.id.choose_airtype);
            tvChooseAirport = (TextView) popupView.findViewById(R.id.choose_airport);

            popupRoot = (RelativeLayout) popupView.findViewById(R.id.fl_popu);
            airportScroll = (LinearLayout) popupView.findViewById(R.id.airport_sc);

            // 机场筛选 header 里的文字
            TextView tvGoCity = (TextView) popupView.findViewById(R.id.goaircity);
            TextView tvGoFirst = (TextView) popupView.findViewById(R.id.goair_first);
            TextView tvGoSecond = (TextView) popupView.findViewById(R.id.goair_second);
            TextView tvBackCity = (TextView) popupView.findViewById(R.id.backaircity);
            TextView tvBackFirst = (TextView) popupView.findViewById(R.id.backair_first);
            TextView tvBackSecond = (TextView) popupView.findViewById(R.id.backair_second);

            // 机场筛选的复选框
            cbGoAll = (CheckBox) popupView.findViewById(R.id.cb_airport_go);
            cbGoFirst = (CheckBox) popupView.findViewById(R.id.cb_airport_gofirst);
            cbGoSecond = (CheckBox) popupView.findViewById(R.id.cb_airport_gosecond);
            cbBackAll = (CheckBox) popupView.findViewById(R.id.cb_airport_back);
            cbBackFirst = (CheckBox) popupView.findViewById(R.id.cb_airport_backfirst);
            cbBackSecond = (CheckBox) popupView.findViewById(R.id.cb_airport_backsecond);

            // 直飞和共享筛选
            cbOnlyDirect = (CheckBox) popupView.findViewById(R.id.only_justfly);
            cbHideShared = (CheckBox) popupView.findViewById(R.id.hide_shareflight);

            // 第二行行布局的可见性控制
            RelativeLayout rlGoSecond = (RelativeLayout) popupView.findViewById(R.id.rl_gosecond);
            RelativeLayout rlBackSecond = (RelativeLayout) popupView.findViewById(R.id.rl_backsecond);

            // ===== 设置默认选中状态 =====
            cbAll.setChecked(!((filterMode == 1 && chosenAirlines.size() != 0) || (filterMode == 2 && chosenDepTimes.size() != 0)
                    || (filterMode == 3 && chosenAircraftTypes.size() != 0)));
            switch (filterMode) {
                case 1:  // 航空公司
                    tvChooseAirline.setBackgroundColor(Color.WHITE);
                    // The names array is a snapshot of airlineNames in its current order; the
                    // adapter's positions follow that order, which is what keeps them aligned with
                    // airlineCodes for the logos.
                    popupAdapter = new PopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), Activity_PlaneTickets.this, filterMode);
                    break;
                case 2:  // 时间
                    tvChooseTime.setBackgroundColor(Color.WHITE);
                    popupAdapter = new PopupAdapter(chosenDepTimes, timeRanges, Activity_PlaneTickets.this, filterMode);
                    break;
                case 3:  // 机型
                    tvChooseAirType.setBackgroundColor(Color.WHITE);
                    popupAdapter = new PopupAdapter(chosenAircraftTypes, aircraftTypeNames, Activity_PlaneTickets.this, filterMode);
                    break;
                case 4:  // 机场
                    tvChooseAirport.setBackgroundColor(Color.WHITE);
                    break;
            }

            // 直飞和共享筛选的默认值
            cbOnlyDirect.setChecked(onlyDirect);
            cbHideShared.setChecked(hideShared);

            // ===== 四个按钮的点击 =====
            tvChooseAirline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterMode = 1;
                    tvChooseAirline.setBackgroundColor(Color.WHITE);
                    tvChooseTime.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirType.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirport.setBackgroundColor(0xFFDFDFDF);
                    airportScroll.setVisibility(View.GONE);
                    popupAdapter = new PopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), Activity_PlaneTickets.this, filterMode);
                    popupListView.setAdapter(popupAdapter);
                    if (chosenAirlines.size() != 0) {
                        cbAll.setChecked(false);
                    } else {
                        cbAll.setChecked(true);
                    }
                }
            });

            tvChooseTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterMode = 2;
                    tvChooseAirline.setBackgroundColor(0xFFDFDFDF);
                    tvChooseTime.setBackgroundColor(Color.WHITE);
                    tvChooseAirType.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirport.setBackgroundColor(0xFFDFDFDF);
                    airportScroll.setVisibility(View.GONE);
                    popupAdapter = new PopupAdapter(chosenDepTimes, timeRanges, Activity_PlaneTickets.this, filterMode);
                    popupListView.setAdapter(popupAdapter);
                    if (chosenDepTimes.size() != 0) {
                        cbAll.setChecked(false);
                    } else {
                        cbAll.setChecked(true);
                    }
                }
            });

            tvChooseAirType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterMode = 3;
                    tvChooseAirline.setBackgroundColor(0xFFDFDFDF);
                    tvChooseTime.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirType.setBackgroundColor(Color.WHITE);
                    tvChooseAirport.setBackgroundColor(0xFFDFDFDF);
                    airportScroll.setVisibility(View.GONE);
                    popupAdapter = new PopupAdapter(chosenAircraftTypes, aircraftTypeNames, Activity_PlaneTickets.this, filterMode);
                    popupListView.setAdapter(popupAdapter);
                    if (chosenAircraftTypes.size() != 0) {
                        cbAll.setChecked(false);
                    } else {
                        cbAll.setChecked(true);
                    }
                }
            });

            tvChooseAirport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterMode = 4;
                    tvChooseAirline.setBackgroundColor(0xFFDFDFDF);
                    tvChooseTime.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirType.setBackgroundColor(0xFFDFDFDF);
                    tvChooseAirport.setBackgroundColor(Color.WHITE);
                    // Only the airport tab shows this panel; the list-based tabs hide it again.
                    airportScroll.setVisibility(View.VISIBLE);

                    // 恢复机场复选框状态
                    cbGoAll.setChecked(goAllChecked);
                    cbGoFirst.setChecked(goFirstChecked);
                    cbGoSecond.setChecked(goSecondChecked);
                    cbBackAll.setChecked(backAllChecked);
                    cbBackFirst.setChecked(backFirstChecked);
                    cbBackSecond.setChecked(backSecondChecked);

                    // 设置默认文字
                    tvGoCity.setText(tvCityGo.getText() + "起飞");
                    tvBackCity.setText(tvCityBack.getText() + "降落");
                    // get(0) needs at least one name. The lists are filled whenever a query yields
                    // flights, and the filter button only opens the popup when rawFlights has
                    // items.
                    tvGoFirst.setText(depAirportNames.get(0));
                    tvBackFirst.setText(arrAirportNames.get(0));

                    // 点击事件
                    tvGoCity.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetGoFilters();
                        }
                    });
                    // Toggles the first departure airport by its displayed name. Removing it
                    // re-ticks "all" when the second row is also unticked; adding it unticks
                    // "all". The choice list changes at once, but the flight list only changes on
                    // confirm.
                    tvGoFirst.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chosenDepAirports.contains(tvGoFirst.getText().toString())) {
                                chosenDepAirports.remove(tvGoFirst.getText().toString());
                                cbGoFirst.setChecked(false);
                                goFirstChecked = false;
                                if (!cbGoSecond.isChecked()) {
                                    cbGoAll.setChecked(true);
                                    goAllChecked = true;

                                }
                            } else {
                                chosenDepAirports.add(tvGoFirst.getText().toString());
                                cbGoFirst.setChecked(true);
                                goFirstChecked = true;
                                cbGoAll.setChecked(false);
                                goAllChecked = false;
                            }
                        }
                    });

                    tvBackCity.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetBackFilters();
                        }
                    });
                    // Same toggle logic as the first departure row, applied to the arrival list
                    // and the arrival checkboxes.
                    tvBackFirst.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chosenArrAirports.contains(tvBackFirst.getText().toString())) {
                                chosenArrAirports.remove(tvBackFirst.getText().toString());
                                cbBackFirst.setChecked(false);
                                backFirstChecked = false;
                                if (!cbBackSecond.isChecked()) {
                                    cbBackAll.setChecked(true);
                                    backAllChecked = true;
                                }
                            } else {
                                chosenArrAirports.add(tvBackFirst.getText().toString());
                                cbBackFirst.setChecked(true);
                                backFirstChecked = true;
                                cbBackAll.setChecked(false);
                                backAllChecked = false;
                            }
                        }
                    });

                    // 第二个机场可见性控制
                    if (depAirportNames.size() == 1) {
                        rlGoSecond.setVisibility(View.GONE);
                    } else {
                        rlGoSecond.setVisibility(View.VISIBLE);
                        tvGoSecond.setText(depAirportNames.get(1));
                        // Here the listener sits on the whole row layout, while the first row's
                        // listener sits on its text view.
                        rlGoSecond.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (chosenDepAirports.contains(tvGoSecond.getText().toString())) {
                                    chosenDepAirports.remove(tvGoSecond.getText().toString());
                                    cbGoSecond.setChecked(false);
                                    goSecondChecked = false;
                                    if (!cbGoFirst.isChecked()) {
                                        cbGoAll.setChecked(true);
                                        goAllChecked = true;

                                    }
                                } else {
                                    chosenDepAirports.add(tvGoSecond.getText().toString());
                                    cbGoSecond.setChecked(true);
                                    goSecondChecked = true;
                                    cbGoAll.setChecked(false);
                                    goAllChecked = false;
                                }
                            }
                        });
                    }
                    // Arrival counterpart of the second-row logic: hidden for a single airport,
                    // otherwise bound to the name at index 1.
                    if (arrAirportNames.size() == 1) {
                        rlBackSecond.setVisibility(View.GONE);
                    } else {
                        rlBackSecond.setVisibility(View.VISIBLE);
                        tvBackSecond.setText(arrAirportNames.get(1));
                        rlBackSecond.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (chosenArrAirports.contains(tvBackSecond.getText().toString())) {
                                    chosenArrAirports.remove(tvBackSecond.getText().toString());
                                    cbBackSecond.setChecked(false);
                                    backSecondChecked = false;
                                    if (!cbBackFirst.isChecked()) {
                                        cbBackAll.setChecked(true);
                                        backAllChecked = true;
                                    }
                                } else {
                                    chosenArrAirports.add(tvBackSecond.getText().toString());
                                    cbBackSecond.setChecked(true);
                                    backSecondChecked = true;
                                    cbBackAll.setChecked(false);
                                    backAllChecked = false;
                                }
                            }
                        });
                    }
                }
            });

            // ===== 确定按钮：应用筛选 =====

            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onlyDirect = cbOnlyDirect.isChecked();
                    hideShared = cbHideShared.isChecked();
                    // rawFlights is non-null here because the popup can only be opened after
                    // onTabClick's null-or-empty check.
                    if (rawFlights.size() != 0) {
                        flightAdapter = new FlightAdapter(rawFlights);
                        flightListView.setAdapter(flightAdapter);
                    }
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }

                }
            });

            // ===== 重置按钮 =====
            tvReset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清除所有筛选值
                    chosenAirlines.clear();
                    chosenDepTimes.clear();
                    chosenAircraftTypes.clear();
                    // 重置机场全部状态
                    resetGoFilters();
                    resetBackFilters();
                    // 重置直飞和共享
                    onlyDirect = false;
                    hideShared = false;
                    cbOnlyDirect.setChecked(onlyDirect);
                    cbHideShared.setChecked(hideShared);

                    switch (filterMode) {
                        case 1:
                            popupAdapter = new PopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), Activity_PlaneTickets.this, filterMode);
                            break;
                        case 2:
                            popupAdapter = new PopupAdapter(chosenDepTimes, timeRanges, Activity_PlaneTickets.this, filterMode);
                            break;
                        case 3:
                            popupAdapter = new PopupAdapter(chosenAircraftTypes, aircraftTypeNames, Activity_PlaneTickets.this, filterMode);
                            break;
                        case 4:
                            // In airport mode the boolean mirrors are set to their defaults, the
                            // same values the two reset helpers have just written.
                            goAllChecked = true;
                            goFirstChecked = false;
                            goSecondChecked = false;
                            backAllChecked = true;
                            backFirstChecked = false;
                            backSecondChecked = false;
                            break;
                    }
                    popupListView.setAdapter(popupAdapter);
                    cbAll.setChecked(true);

                    // With no flights there is nothing to redraw, so the method stops after
                    // clearing the state.
                    if (rawFlights == null || rawFlights.size() == 0) {
                        return;
                    }
                    flightAdapter = new FlightAdapter(rawFlights);
                    flightListView.setAdapter(flightAdapter);


                }
            });

            // ===== 取消按钮 =====
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }
                }
            });

            // ===== "不限"按钮：清空当前分类的选择 =====
            tvPopupDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cbAll.isChecked()) {
                        for (int i = 0; i < popupAdapter.getCount(); i++) {
                            popupAdapter.getCheckStates().put(i, false);
                        }
                        cbAll.toggle();
                        popupAdapter.notifyDataSetChanged();
                    }
                    switch (filterMode) {
                        case 1:
                            chosenAirlines.clear();
                            break;
                        case 2:
                            chosenDepTimes.clear();
                            break;
                        case 3:
                            chosenAircraftTypes.clear();
                            break;
                    }
                }
            });

            // ===== 列表项点击 =====
            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PopupAdapter.PopupHolder holder = (PopupAdapter.PopupHolder) view.getTag();
                    LogUtils.d("cb_check.isChecked()==" + cbAll.isChecked());
                    if (cbAll.isChecked()) {
                        cbAll.setChecked(false);
                    }
                    holder.checkBox.toggle();
                    popupAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                    HashMap<Integer, Boolean> states = popupAdapter.getCheckStates();
                    int countAll = 0;
                    // Keys 0 through size-1 all exist because the PopupAdapter constructor puts an
                    // entry for every index.
                    for (int i1 = 0; i1 < states.size(); i1++) {
                        if (states.get(i1)) countAll++;
                    }
                    if (countAll == 0) {
                        cbAll.setChecked(true);
                    }
                    String name = popupAdapter.getName(position);
                    switch (filterMode) {
                        case 1:
                            if (chosenAirlines.contains(name)) {
                                chosenAirlines.remove(name);
                            } else {
                                chosenAirlines.add(name);
                            }
                            break;
                        case 2:
                            if (chosenDepTimes.contains(name)) {
                                chosenDepTimes.remove(name);
                            } else {
                                chosenDepTimes.add(name);
                            }
                            break;
                        case 3:
                            if (chosenAircraftTypes.contains(name)) {
                                chosenAircraftTypes.remove(name);
                            } else {
                                chosenAircraftTypes.add(name);
                            }
                            break;
                    }
                }
            });

            // Attaches the adapter chosen for the starting category; the tab handlers replace it
            // later.
            popupListView.setAdapter(popupAdapter);

            // 显示 popup
            filterPopup = new PopupWindow(popupView, -1, -1);
            filterPopup.setFocusable(true);
            // Together with the non-null background drawable set next, this lets a touch outside
            // the popup dismiss it.
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.showAsDropDown(anchorView);
        }
    }

    /**
     * The request goes out before the comparators are created. Sorting only runs once rawFlights
     * has items, which needs a response, so both comparators already exist by then.
     */
    private void prepareQuery() {
        gson = new Gson();
        if (queryGoBack == 1) {
            queryBean = new QuarTicketsBean();
            queryBean.setOrderType(orderType + "");
            queryBean.setQuery_tripType(tripType);
            queryBean.setQuery_goback(queryGoBack + "");
            queryBean.setQuery_deps(queryDeps);
            queryBean.setQuery_arrs(queryArrs);
            queryBean.setQuery_depDates(queryDepDates);
            queryBean.setQuery_arrDates(queryArrDates);
            // Both branches store the string "null", because string concatenation turns a null
            // reference into that text.
            if (MyApplication.isEnterpriseUser) {
                queryBean.setEntId(null + "");
            } else {
                queryBean.setEntId(null + "");
            }
            // Keeps the built bean in the inherited quarTickets field, so the refresh button and
            // onNewIntent can reuse it.
            quarTickets = queryBean;
        }
        String jsonObject = gson.toJson(queryBean);
        LogUtils.d("jsonObject==" + jsonObject);
        queryFlights(jsonObject);

//       定义对时间排序的Comparator
        timeComparator = new Comparator() {
            public int compareDepTime(Flight flight1, Flight flight2) {

                int flag = 1;
                String[] times1 = null;
                String[] times2 = null;
                try {
                    times1 = splitTime(flight1.getDepTime());
                    times2 = splitTime(flight2.getDepTime());
                    // When sortTimeDescending is true: 510 against 785 gives -1 (earlier first),
                    // equal times give 0, and a later first time keeps the initial 1. When it is
                    // false the signs reverse: 785 against 510 gives -1, so later flights come
                    // first.
                    if (sortTimeDescending) {   // 从早到晚
                        if (Integer.parseInt(times1[0]) * 60 + Integer.parseInt(times1[1])
                                <= Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1])) {
                            flag = Integer.parseInt(times1[0]) * 60 + Integer.parseInt(times1[1])
                                    < Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1]) ? -1 : 0;
                        }
                    } else if (Integer.parseInt(times1[0]) * 60 + Integer.parseInt(times1[1])
                            > Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1])) {        // 从晚到早
                        flag = -1;
                    } else if (Integer.parseInt(times1[0]) * 60 + Integer.parseInt(times1[1])
                            >= Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1])) {
                        flag = 0;
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a null split result or a non-numeric part, makes
                    // the pair compare as equal instead of stopping the sort.
                    e.printStackTrace();
                    flag = 0;
                }
                return flag;
            }


            @Override
            public int compare(Object o1, Object o2) {
                return compareDepTime((Flight) o1,
                        (Flight) o2);
            }
        };
        // Compares the BigDecimal prices with compareTo, swapping the operands to reverse the
        // order. A null price throws inside the try block, and that pair is then treated as equal.
        priceComparator = new Comparator() {
            public int comparePrice(Flight flight1, Flight flight2) {
                BigDecimal price1 = null;
                BigDecimal price2 = null;
                int flag = 0;
                try {
                    price1 = flight1.getProductPrice();
                    price2 = flight2.getProductPrice();
                    if (sortPriceAscending) {               //从低到高
                        flag = price1.compareTo(price2);
                    } else {                    // 从高到低
                        flag = price2.compareTo(price1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = 0;
                }
                return flag;
            }


            @Override
            public int compare(Object o1, Object o2) {
                return comparePrice((Flight) o1,
                        (Flight) o2);
            }
        };

    }

    private void bindViews() {
        // All views are looked up here, before prepareQuery, because queryFlights writes to the
        // error views and the list view as soon as it runs.
        anchorView = findViewById(R.id.v);
        screenGrid = (GridView) findViewById(R.id.screen_gridview);
        emptyLayout = (LinearLayout) findViewById(R.id.screen_empty);
        ivError = (ImageView) findViewById(R.id.error);
        tvErrorMsg = (TextView) findViewById(R.id.error_msg);
        tvTimeSort = (TextView) findViewById(R.id.time);
        tvPriceSort = (TextView) findViewById(R.id.price);
        ivLastDay = (ImageView) findViewById(R.id.iv_lastday);

        // The previous-day arrow is disabled when the outbound date is now or earlier, so the user
        // cannot step back to a past date from today.
        if (goDate.getTime() <= new Date().getTime()) {
            ivLastDay.setImageResource(R.mipmap.no_before_day);
            ivLastDay.setEnabled(false);

        } else {
            ivLastDay.setImageResource(R.drawable.sel_lastday);
            ivLastDay.setEnabled(true);
        }
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        // Re-sends the bean saved in quarTickets, which carries the dates set by the latest date
        // change, and shows the result through the same queryFlights path.
        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                queryBean = quarTickets;
                String jsonObject = gson.toJson(queryBean);
                queryFlights(jsonObject);

            }
        });
        tvCityGo = (TextView) findViewById(R.id.city_go);
        tvCityBack = (TextView) findViewById(R.id.city_back);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvMonth = (TextView) findViewById(R.id.month);
        tvCityTitle = (TextView) findViewById(R.id.city_title);
        // On the first leg the header shows the intent's city names and the outbound date; the
        // return leg's header is set in onNewIntent instead.
        if (queryGoBack == 1) {
            tvCityGo.setText(goCity);
            tvCityBack.setText(backCity);
            tvWeek.setText(DateUtils2.describeDay(goDate));
            tvMonth.setText(DateUtils2.formatTimeOnly(goDate));
        }
        //        加载listView

        flightListView = (ListView) findViewById(R.id.lv);
        llRoot = (LinearLayout) findViewById(R.id.ll);
        flightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's filtered and sorted list, not rawFlights.
                Flight flight = flightAdapter.getFlight(position);
                // The chosen flight travels both as a JSON extra and through the static
                // PBaseActivity.flight, together with the current leg number.
                Intent intent = new Intent(Activity_PlaneTickets.this, Activity_PlaneTicket_detail.class);
                Gson gson = new Gson();
                intent.putExtra("flight", gson.toJson(flight));
                intent.putExtra("query_goback", queryGoBack);
                LogUtils.d("flight===" + gson.toJson(flight));
                PBaseActivity.flight = flight;
                startActivity(intent);
            }
        });
    }


    /**
     * Returns -1 when time1 is earlier, 0 when the two times are equal and 1 when time1 is later.
     * Example: "06:00" against "12:00" gives 360 <= 720 and then 360 < 720, so -1. Only the first
     * comparison trims spaces around the parts.
     */
    public int compareTimeOfDay(String time1, String time2) {
        int flag = 1;
        String[] times1 = splitTime(time1);
        String[] times2 = splitTime(time2);
        if (Integer.parseInt(times1[0].trim()) * 60 + Integer.parseInt(times1[1].trim())
                <= Integer.parseInt(times2[0].trim()) * 60 + Integer.parseInt(times2[1].trim())) {
            flag = Integer.parseInt(times1[0]) * 60 + Integer.parseInt(times1[1])
                    < Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1]) ? -1 : 0;
        }
        return flag;
    }

    /**
     * Collects the map's values in its iteration order, which for the LinkedHashMap passed in is
     * insertion order; the keys are discarded.
     */
    public List mapValuesToList(Map map) {
        List list = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }


    /**
     * Hides the error widgets and posts the JSON as the form field "data" with a 60-second connect
     * timeout. The response callbacks then update the list, the error views and the filter
     * sources.
     */
    public void queryFlights(String jsonObject) {
        ivError.setVisibility(View.GONE);
        tvErrorMsg.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        RequestParams params = new RequestParams(UrlConfig.queryGoFlight);
        params.setConnectTimeout(60000);
        params.addBodyParameter("data", jsonObject);
        LogUtils.d("查询机票url==" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                LogUtils.d("查询finish");
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.d("查询机票返回==" + result);
                final Gson jsonParser = new Gson();
                final Trip trip = jsonParser.fromJson(result, Trip.class);
                // Keeps the parsed Trip in outboundTrip; onNewIntent later reads its departure and
                // arrival names to swap the city labels for the return leg.
                outboundTrip = trip;
                LinkedHashMap goFlightMap = trip.getGoFlightMap();
                LogUtils.d("tripdddddddddddddddddddddd");
                // With no flight map, the list is hidden and the "no direct flights" message is
                // shown. rawFlights and the filter sources keep their earlier contents.
                if (goFlightMap == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ivError.setVisibility(View.VISIBLE);
                    ivError.setImageResource(R.mipmap.no_direct);
                    tvErrorMsg.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText("很抱歉，您搜索" + tvCityGo.getText() + "到" + tvCityBack.getText() + "没有直飞航班");
                    flightListView.setVisibility(View.GONE);
                } else {
                    ivError.setVisibility(View.GONE);
                    tvErrorMsg.setVisibility(View.GONE);
                    btnRefresh.setVisibility(View.GONE);
                    flightListView.setVisibility(View.VISIBLE);
                    rawFlights = mapValuesToList(goFlightMap);
//				如果是返程
                    if (queryGoBack > 1) {
                        List<Flight> list = new ArrayList<Flight>();
                        Calendar calendar = Calendar.getInstance();
                        // get(0) requires the trip's flight list to have at least one entry on the
                        // return leg.
                        String arrTime = ((Flight) trip.getFlightList().get(0)).getArrDateTime();
                        Date arrDate = DateUtils2.parseDateWithPattern(arrTime, "yyyy-MM-dd HH:mm");
                        calendar.setTime(arrDate);
                        LogUtils.d("arr===" + calendar.getTime());

                        for (Flight flight : rawFlights) {
//							起飞时间晚于去程到达时间两小时及以上的作为可选航班
                            Date depDate = DateUtils2.parseDateWithPattern(flight.getDepDateTime(), "yyyy-MM-dd HH:mm");
                            if (depDate.getTime() - calendar.getTime().getTime() >= 2 * 60 * 60 * 1000) {
                                list.add(flight);
                            }
                        }
                        rawFlights = list;
                    }

                    // When nothing is left, the first outbound empty result offers to search the
                    // next day; any later empty result, and every return-leg one, shows a toast.
                    // The error view is shown either way.
                    if (rawFlights.size() == 0) {
                        if (queryGoBack == 1 && dialogShownCount == 0) {
                            dialogShownCount++;
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_PlaneTickets.this);

                            builder.setMessage("当天没有符合条件的航班，是否查询下一天？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("查询", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Moves the outbound date forward by 86,400,000 ms, the length
                                    // of one day. For a round trip, backDate keeps its value and
                                    // the arrival-date array is left as it was.
                                    goDate = new Date(goDate.getTime() + 24 * 3600 * 1000);
                                    if (tripType.equals("2")) {
                                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                                    } else {
                                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + ""};
                                    }
                                    tvWeek.setText(DateUtils2.describeDay(goDate));
                                    tvMonth.setText(DateUtils2.formatTimeOnly(goDate));
                                    queryBean.setQuery_depDates(queryDepDates);
                                    // Serializes the same queryBean after its departure dates are
                                    // updated; queryFlights then runs again through this same
                                    // callback path.
                                    queryFlights(jsonParser.toJson(queryBean));
                                    if (goDate.getTime() <= new Date().getTime()) {
                                        ivLastDay.setImageResource(R.mipmap.no_before_day);
                                        ivLastDay.setEnabled(false);

                                    } else {
                                        ivLastDay.setImageResource(R.drawable.sel_lastday);
                                        ivLastDay.setEnabled(true);
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {
                            ToastUtils.showToastRes(R.string.no_accord_with_flight);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ivError.setVisibility(View.VISIBLE);
                        ivError.setImageResource(R.mipmap.no_direct);
                        tvErrorMsg.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText("很抱歉，您搜索" + tvCityGo.getText() + "到" + tvCityBack.getText() + "没有直飞航班");
                        flightListView.setVisibility(View.GONE);

                    } else {
                        ivError.setVisibility(View.GONE);
                        ivError.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.GONE);
                        flightListView.setVisibility(View.VISIBLE);
                        LogUtils.d("size ======" + rawFlights.size());
                        // The new adapter applies the current filter choices to the fresh
                        // rawFlights.
                        flightAdapter = new FlightAdapter(rawFlights);
                        flightListView.setAdapter(flightAdapter);
                        LogUtils.d("listview 设置适配器==" + goFlightMap);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // ========== 填充筛选数据源 ==========
                        airlineNames.clear();
                        airlineCodes.clear();
                        depAirportNames.clear();
                        arrAirportNames.clear();
                        // Keeps each distinct airline and airport name in first-seen order;
                        // duplicates are skipped by contains, and an airline's code is added only
                        // together with its new name.
                        for (Flight flight : rawFlights) {
                            // 1. 航空公司名称（用于航空公司筛选）
                            String name = flight.getAirlineShortName();
                            if (!airlineNames.contains(name)) {
                                airlineNames.add(name);
                                airlineCodes.add(flight.getAirlineCode());
                            }

                            // 2. 起飞机场名称（用于机场筛选）
                            String depName = flight.getDepAirportName();
                            if (!depAirportNames.contains(depName)) {
                                depAirportNames.add(depName);
                            }

                            // 3. 降落机场名称（用于机场筛选）
                            String arrName = flight.getArrAirportName();
                            if (!arrAirportNames.contains(arrName)) {
                                arrAirportNames.add(arrName);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError2(Throwable e, boolean isOnCallback) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                ivError.setVisibility(View.VISIBLE);
                ivError.setImageResource(R.mipmap.network_error);
                btnRefresh.setVisibility(View.VISIBLE);
                flightListView.setVisibility(View.GONE);
                LogUtils.d("查询失败" + e.getMessage());
                ToastUtils.showToastRes(R.string.query_fail);
            }

        }, this);
    }


    public void filterByDepTimeRanges(List<Flight> flights) {
        // Appends to timeFiltered without clearing it, since the FlightAdapter constructor clears
        // it first. A flight matches a range when start <= departure < end. Example: for "12:00 -
        // 18:00", "12:00" is included; "18:00" is excluded here and falls into "18:00 - 24:00",
        // whose end of 1440 minutes is above 1080. Because the ranges do not overlap, each flight
        // is added at most once.
        for (int i = 0; i < flights.size(); i++) {
            String currentTime = flights.get(i).getDepTime();
            for (String str : chosenDepTimes) {
                String start = str.substring(0, 5);
                String end = str.substring(str.length() - 5, str.length());
                if (compareTimeOfDay(currentTime, start) != -1 && compareTimeOfDay(end, currentTime) == 1) {
                    timeFiltered.add(flights.get(i));
                }
            }
        }
    }


    // 将 HH:mm 格式的时间拆分为时和分
    public String[] splitTime(String time) {
        // Splits on ":" so that index 0 is the hour and index 1 the minutes. On null input the
        // split throws, the error is logged, and null is returned.
        String[] results = null;
        try {
            results = time.split(":");

        } catch (Exception e) {
            e.printStackTrace();

        }
        return results;

    }

    //    重置去程，回程筛选状态
    public void resetGoFilters() {
        // Writes to the departure checkbox fields as well as the state, so it needs a popup to
        // have been inflated at least once.
        chosenDepAirports.clear();
        cbGoAll.setChecked(true);
        goAllChecked = true;
        cbGoFirst.setChecked(false);
        goFirstChecked = false;
        cbGoSecond.setChecked(false);
        goSecondChecked = false;

    }

    public void resetBackFilters() {
        // Arrival counterpart of resetGoFilters: clears the chosen arrival airports, ticks "all"
        // and unticks both rows, in the views and in the mirrors.
        chosenArrAirports.clear();
        cbBackAll.setChecked(true);
        backAllChecked = true;
        cbBackFirst.setChecked(false);
        backFirstChecked = false;
        cbBackSecond.setChecked(false);
        backSecondChecked = false;
    }

    /**
     * Request code 99 is the calendar opened from onTabClick. On the first leg the picked date
     * becomes goDate and backDate is set 2*24*60*60*1000 = 172,800,000 ms later, which fits in an
     * int. On the return leg only backDate changes. The date arrays are then rebuilt and the query
     * runs again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 99:
                    LogUtils.d("goback====" + queryGoBack);
                    if (queryGoBack == 1) {
                        long aLong = bundle.getLong("date");
                        goDate = new Date(aLong);
                        tvWeek.setText(DateUtils2.describeDay(goDate));
                        tvMonth.setText(DateUtils2.formatTimeOnly(goDate));
                        backDate = new Date(aLong + 2 * 24 * 60 * 60 * 1000);

                    } else {

                        backDate = new Date(bundle.getLong("date"));
                        tvWeek.setText(DateUtils2.describeDay(backDate));
                        tvMonth.setText(DateUtils2.formatTimeOnly(backDate));
                    }

                    // Trip type "2" is the two-leg query, built in onCreate with two departure
                    // cities, so it needs both dates in the departure array and the return date as
                    // the arrival date.
                    if (tripType.equals("2")) {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                        queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};
                        queryBean.setQuery_arrDates(queryArrDates);
                    } else {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + ""};
                    }
                    queryBean.setQuery_depDates(queryDepDates);
                    // On the first leg the previous-day arrow is disabled when the outbound date
                    // has already arrived. On the return leg it is disabled when the return date
                    // is not after the outbound date.
                    if (queryGoBack == 1 ? goDate.getTime() <= new Date().getTime() : backDate.getTime() <= goDate.getTime()) {
                        ivLastDay.setImageResource(R.mipmap.no_before_day);
                        ivLastDay.setEnabled(false);
                    } else {
                        ivLastDay.setImageResource(R.drawable.sel_lastday);
                        ivLastDay.setEnabled(true);
                    }
                    queryFlights(gson.toJson(queryBean));
                    break;

            }
        }
    }


    /**
     * Clears the scratch filter lists, reads the leg number and, on the first leg, the route, trip
     * type, order type and dates from the intent. It then calls bindViews and prepareQuery in that
     * order.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ji_piao_lie_biao);
        instance = this;
        airlineFiltered.clear();
        timeFiltered.clear();
        aircraftFiltered.clear();
        depAirportFiltered.clear();
        arrAirportFiltered.clear();
        Intent intent = getIntent();
        queryGoBack = intent.getIntExtra("goback", 1);
        LogUtils.d("querygoback===" + queryGoBack);
        if (queryGoBack == 1) {
            goCity = intent.getStringExtra("city_go");
            goCityCode = intent.getStringExtra("citycode_go");
            backCity = intent.getStringExtra("city_back");
            backCityCode = intent.getStringExtra("citycode_back");
            tripType = intent.getStringExtra("query_tripType");
            LogUtils.d("query_tripType==" + tripType);
            orderType = intent.getIntExtra("ordertype", 1);
            // Copies the order type into the inherited selectedPosition field.
            selectedPosition = orderType;
            goDate = new Date(getIntent().getLongExtra("mDate_go", 0));
            // A missing "mDate_go" extra reads as 0, which is replaced by the current time.
            if (goDate.getTime() == 0) {
                goDate = new Date();
            }
            if (tripType.equals("2")) {
                LogUtils.d("往返啦啦啦啦啦啦");

                backDate = new Date(getIntent().getLongExtra("mDate_back", 0));
                // A missing return date defaults to two days after the outbound date.
                if (backDate.getTime() == 0) {
                    backDate = new Date(goDate.getTime() + 2 * 24 * 60 * 60 * 1000);
                }
                LogUtils.d("接受mDate_go===" + goDate);
                LogUtils.d("接受mDate_back===" + backDate);
                // The return leg is expressed as the reverse pair: cities go [go, back] to [back,
                // go], and the second departure date is the return date.
                queryDeps = new String[]{goCityCode, backCityCode};
                queryArrs = new String[]{backCityCode, goCityCode};
                queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};

            } else {
                LogUtils.d("单程啊啊啊啊啊啊啊");
                queryDeps = new String[]{goCityCode};
                queryArrs = new String[]{backCityCode};
                queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + ""};
                // A one-way query still sends a one-element arrival-date array, holding an empty
                // string.
                queryArrDates = new String[]{""};

            }
        }
//		绑定控件
        bindViews();
        prepareQuery();
    }

    /**
     * Switches the screen to the return leg of a round trip. It swaps the city labels using
     * outboundTrip, shows backDate, raises the leg counter in both quarTickets and queryGoBack,
     * and queries again. The extras of the delivered intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (tripType.equals("2")) {
            LogUtils.d("gogogogogo==" + queryGoBack);
            tvCityGo.setText(outboundTrip.getArrName());
            tvCityBack.setText(outboundTrip.getDepName());
            LogUtils.d("返程go==" + outboundTrip.getArrName() + "返程back==" + outboundTrip.getDepName());
            LogUtils.d("返程时间==" + DateUtils2.formatTimeOnly(backDate));
            tvWeek.setText(DateUtils2.describeDay(backDate));
            tvMonth.setText(DateUtils2.formatTimeOnly(backDate));
            if (backDate.getTime() <= goDate.getTime()) {
                ivLastDay.setImageResource(R.mipmap.no_before_day);
                ivLastDay.setEnabled(false);

            } else {
                ivLastDay.setImageResource(R.drawable.sel_lastday);
                ivLastDay.setEnabled(true);
            }
            // query_goback is stored as a string, so it is parsed, incremented and written back;
            // for example "1" becomes "2".
            int query_goback = Integer.parseInt(quarTickets.getQuery_goback()) + 1;
            quarTickets.setQuery_goback(query_goback + "");
            queryGoBack++;
            queryBean = quarTickets;
            queryFlights(gson.toJson(queryBean));
        }
    }

    /**
     * Dispatches the clicks of the title bar, the date arrows, the sort tabs and the filter button
     * by view id.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ll_choosedate:
                // The calendar receives the outbound date; on the second leg it is also told to
                // pick a single date. Its answer arrives in onActivityResult with request code 99.
                Intent intent = new Intent(Activity_PlaneTickets.this, Activity_Calendar.class);
                intent.putExtra("time", goDate.getTime());
                LogUtils.d("gobanc==" + queryGoBack);
                if (queryGoBack == 2) {
                    intent.putExtra("planeSingle", true);
                    LogUtils.d(" mDate_go.getTime()==" + goDate.getTime());
                }

                startActivityForResult(intent, 99);

                break;
            case R.id.iv_nextday:
                LogUtils.d("goback=---------------==" + queryGoBack);
                Date date;
                if (queryGoBack == 1) {
                    // Stepping the outbound date also resets backDate to two days after it,
                    // replacing any return date chosen before.
                    goDate = new Date(goDate.getTime() + 24 * 3600 * 1000);
                    backDate = new Date(goDate.getTime() + 2 * 24 * 3600 * 1000);
                    LogUtils.d("datego==" + goDate.toString() + "dateback++++=" + backDate.toString());
                    tvWeek.setText(DateUtils2.describeDay(goDate));
                    tvMonth.setText(DateUtils2.formatTimeOnly(goDate));
                    if (tripType.equals("2")) {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                        queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};
                        queryBean.setQuery_arrDates(queryArrDates);

                    } else {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + ""};
                    }

                    queryBean.setQuery_depDates(queryDepDates);
                    date = goDate;

                } else {
                    // On the return leg only the return date moves; the departure-date array still
                    // lists the outbound date first.
                    backDate = new Date(backDate.getTime() + 24 * 3600 * 1000);
                    tvWeek.setText(DateUtils2.describeDay(backDate));
                    tvMonth.setText(DateUtils2.formatTimeOnly(backDate));
                    queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                    queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};
                    queryBean.setQuery_arrDates(queryArrDates);
                    queryBean.setQuery_depDates(queryDepDates);
                    date = backDate;

                }
                queryFlights(gson.toJson(queryBean));
                // Here both legs compare the shown date with the current time to decide whether
                // the previous-day arrow is enabled.
                if (date.getTime() <= new Date().getTime()) {
                    ivLastDay.setImageResource(R.mipmap.no_before_day);
                    ivLastDay.setEnabled(false);
                } else {
                    ivLastDay.setImageResource(R.drawable.sel_lastday);
                    ivLastDay.setEnabled(true);
                }

                break;
            case R.id.iv_lastday:
                LogUtils.d("goback=---------------==" + queryGoBack);
                if (queryGoBack == 1) {
                    // Moves the outbound date back one day and, as with the next-day arrow, resets
                    // backDate to two days later.
                    goDate = new Date(goDate.getTime() - 24 * 3600 * 1000);
                    backDate = new Date(goDate.getTime() + 2 * 24 * 3600 * 1000);
                    LogUtils.d("datego==" + goDate.toString() + "dateback++++=" + backDate.toString());
                    tvWeek.setText(DateUtils2.describeDay(goDate));
                    tvMonth.setText(DateUtils2.formatTimeOnly(goDate));
                    if (tripType.equals("2")) {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                        queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};
                        queryBean.setQuery_arrDates(queryArrDates);

                    } else {
                        queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + ""};
                    }

                    queryBean.setQuery_depDates(queryDepDates);
                    if (goDate.getTime() <= new Date().getTime()) {
                        ivLastDay.setImageResource(R.mipmap.no_before_day);
                        ivLastDay.setEnabled(false);
                    } else {
                        ivLastDay.setImageResource(R.drawable.sel_lastday);
                        ivLastDay.setEnabled(true);
                    }

                } else {
                    backDate = new Date(backDate.getTime() - 24 * 3600 * 1000);
                    tvWeek.setText(DateUtils2.describeDay(backDate));
                    tvMonth.setText(DateUtils2.formatTimeOnly(backDate));
                    queryDepDates = new String[]{DateUtils2.formatDateOnly(goDate) + "", DateUtils2.formatDateOnly(backDate) + ""};
                    queryArrDates = new String[]{DateUtils2.formatDateOnly(backDate) + ""};
                    queryBean.setQuery_arrDates(queryArrDates);
                    queryBean.setQuery_depDates(queryDepDates);
                    // The return date may not step to or before the outbound date, so the arrow is
                    // disabled once they meet.
                    if (backDate.getTime() <= goDate.getTime()) {
                        ivLastDay.setImageResource(R.mipmap.no_before_day);
                        ivLastDay.setEnabled(false);

                    } else {
                        ivLastDay.setImageResource(R.drawable.sel_lastday);
                        ivLastDay.setEnabled(true);
                    }
                }
                queryFlights(gson.toJson(queryBean));
                break;
            case R.id.price:
                if (rawFlights == null || rawFlights.size() == 0) {
                    return;
                }
                tvTimeSort.setText("时间");
                // The label is set before the flag flips, so it describes the order the sort below
                // is about to apply.
                if (sortPriceAscending) {
                    tvPriceSort.setText("从高到低");
                } else {
                    tvPriceSort.setText("从低到高");
                }

                if (rawFlights.size() != 0) {
                    sortPriceAscending = !sortPriceAscending;
                    // Every stage list is sorted in place, so whichever one the adapter aliases is
                    // reordered, and notifyDataSetChanged redraws without filtering again.
                    Collections.sort(rawFlights, priceComparator);
                    Collections.sort(airlineFiltered, priceComparator);
                    Collections.sort(timeFiltered, priceComparator);
                    Collections.sort(aircraftFiltered, priceComparator);
                    Collections.sort(depAirportFiltered, priceComparator);
                    Collections.sort(arrAirportFiltered, priceComparator);
                    Collections.sort(directFlights, priceComparator);
                    Collections.sort(visibleFlights, priceComparator);
                    flightAdapter.notifyDataSetChanged();


                }

                break;
            case R.id.time:
                if (rawFlights == null || rawFlights.size() == 0) {
                    return;
                }
                tvPriceSort.setText("价格");
                // As with price, the label describes the order the sort below will apply; the
                // first tap flips the flag to true, which sorts earliest first.
                if (sortTimeDescending) {
                    tvTimeSort.setText("从晚到早");

                } else {
                    tvTimeSort.setText("从早到晚");
                }

                if (rawFlights.size() != 0) {
                    sortTimeDescending = !sortTimeDescending;
                    Collections.sort(rawFlights, timeComparator);
                    Collections.sort(airlineFiltered, timeComparator);
                    Collections.sort(timeFiltered, timeComparator);
                    Collections.sort(aircraftFiltered, timeComparator);
                    Collections.sort(depAirportFiltered, timeComparator);
                    Collections.sort(arrAirportFiltered, timeComparator);
                    Collections.sort(directFlights, timeComparator);
                    Collections.sort(visibleFlights, timeComparator);
                    flightAdapter.notifyDataSetChanged();


                }

                break;


            case R.id.tv_shaixuan:
                if (rawFlights == null || rawFlights.size() == 0) {
                    return;
                }
                // The filter popup always opens on the departure-time category.
                showFilterPopup(2);
                break;
        }
    }


    /**
     * 每条航班信息的ViewHolder
     */
    static class FlightHolder {
        TextView timeGo;       // 起飞时间
        TextView timeArrive;   // 降落时间
        TextView goTerminal;   // 起飞航站楼和机场名
        TextView backTerminal; // 降落航站楼和机场名
        TextView flightNo;     // 航空公司和航班号
        TextView price;        // 价格
        TextView space;        // 舱位
        TextView planeType;    // 机型
        TextView ticketsNo;    // 余票信息
        TextView timeDiff;     // 飞行时长
        ImageView airlogo;     // 航空公司logo

        /**
         * 是否经停
         */
        TextView stopTag;

        /**
         * 共享航班标识
         */
        TextView shareAirport;
    }

    /**
     * 航班列表适配器，构造时按已选的筛选条件过滤航班
     */
    public class FlightAdapter extends BaseAdapter {
        /**
         * The list this adapter displays; after the constructor it is visibleFlights, which may be
         * rawFlights itself, one of the shared scratch lists, or a new list.
         */
        List<Flight> flights;

        /**
         * Applies the stages in the fixed order airline, time, aircraft class, departure airport,
         * arrival airport. Each stage runs only when its choice list is non-empty and takes the
         * previous stage's output; the nested branches encode every way of skipping stages. A
         * flight survives when it matches at least one choice in every non-empty category.
         * Example: airlines {A}, no times, class {"大型机"}: airlineFiltered holds A's flights,
         * aircraftFiltered keeps the large ones, and flights = aircraftFiltered.
         */
        public FlightAdapter(List<Flight> flightList) {
            airlineFiltered.clear();
            timeFiltered.clear();
            aircraftFiltered.clear();
            depAirportFiltered.clear();
            arrAirportFiltered.clear();

            LogUtils.d("chooseNames.size()==" + chosenAirlines.size());
            if (chosenAirlines.size() != 0) {
                // 第一步：航空公司筛选
                for (Flight flight : flightList) {
                    if (chosenAirlines.contains(flight.getAirlineShortName())) {
                        airlineFiltered.add(flight);
                    }
                }
                // 第二步：时间筛选
                if (chosenDepTimes.size() != 0) {
                    // The time stage writes its result into timeFiltered, which the later stages
                    // then read.
                    filterByDepTimeRanges(airlineFiltered);
                    // 第三步：机型筛选
                    if (chosenAircraftTypes.size() != 0) {
                        for (Flight flight : timeFiltered) {
                            LogUtils.d("机型===" + flight.getAircraftClassifiedName());
                            if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
                                aircraftFiltered.add(flight);
                            }
                        }
                        // 第四步：起飞机场筛选
                        if (chosenDepAirports.size() != 0) {
                            for (Flight flight : aircraftFiltered) {
                                LogUtils.d("起飞机场===" + flight.getDepAirportName());
                                if (chosenDepAirports.contains(flight.getDepAirportName())) {
                                    depAirportFiltered.add(flight);
                                }
                            }
                            // 第五步：降落机场筛选
                            if (chosenArrAirports.size() != 0) {
                                for (Flight flight : depAirportFiltered) {
                                    LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                                    if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                        arrAirportFiltered.add(flight);
                                    }
                                }
                                flights = arrAirportFiltered;
                            } else {
                                flights = depAirportFiltered;
                            }
                        } else if (chosenArrAirports.size() != 0) {       // 跳过起飞机场筛选，直接降落机场
                            for (Flight flight : aircraftFiltered) {
                                LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                                if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                    arrAirportFiltered.add(flight);
                                }
                            }
                            flights = arrAirportFiltered;
                        } else {
                            flights = aircraftFiltered;
                        }
                    } else if (chosenDepAirports.size() != 0) {       // 跳过机型筛选，直接起飞机场
                        for (Flight flight : timeFiltered) {
                            LogUtils.d("起飞机场===" + flight.getDepAirportName());
                            if (chosenDepAirports.contains(flight.getDepAirportName())) {
                                depAirportFiltered.add(flight);
                            }
                        }
                        if (chosenArrAirports.size() != 0) {
                            for (Flight flight : depAirportFiltered) {
                                LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                                if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                    arrAirportFiltered.add(flight);
                                }
                            }
                            flights = arrAirportFiltered;
                        } else {
                            flights = depAirportFiltered;
                        }
                    } else if (chosenArrAirports.size() != 0) {       // 跳过机型和起飞机场，直接降落机场
                        for (Flight flight : timeFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = timeFiltered;
                    }
                } else if (chosenAircraftTypes.size() != 0) {        // 跳过时间筛选，直接机型
                    for (Flight flight : airlineFiltered) {
                        if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
                            aircraftFiltered.add(flight);
                        }
                    }
                    if (chosenDepAirports.size() != 0) {
                        for (Flight flight : aircraftFiltered) {
                            LogUtils.d("起飞机场===" + flight.getDepAirportName());
                            if (chosenDepAirports.contains(flight.getDepAirportName())) {
                                depAirportFiltered.add(flight);
                            }
                        }
                        if (chosenArrAirports.size() != 0) {
                            for (Flight flight : depAirportFiltered) {
                                LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                                if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                    arrAirportFiltered.add(flight);
                                }
                            }
                            flights = arrAirportFiltered;
                        } else {
                            flights = depAirportFiltered;
                        }
                    } else if (chosenArrAirports.size() != 0) {
                        for (Flight flight : aircraftFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = aircraftFiltered;
                    }
                } else if (chosenDepAirports.size() != 0) {   // 跳过时间、机型，直接起飞机场
                    for (Flight flight : airlineFiltered) {
                        LogUtils.d("起飞机场===" + flight.getDepAirportName());
                        if (chosenDepAirports.contains(flight.getDepAirportName())) {
                            depAirportFiltered.add(flight);
                        }
                    }
                    if (chosenArrAirports.size() != 0) {
                        for (Flight flight : depAirportFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = depAirportFiltered;
                    }
                } else if (chosenArrAirports.size() != 0) {
                    for (Flight flight : airlineFiltered) {
                        LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                        if (chosenArrAirports.contains(flight.getArrAirportName())) {
                            arrAirportFiltered.add(flight);
                        }
                    }
                    flights = arrAirportFiltered;
                } else {
                    flights = airlineFiltered;
                }
            } else if (chosenDepTimes.size() != 0) {   // 跳过航空公司，从时间开始
                filterByDepTimeRanges(flightList);
                if (chosenAircraftTypes.size() != 0) {
                    for (Flight flight : timeFiltered) {
                        if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
                            aircraftFiltered.add(flight);
                        }
                    }
                    if (chosenDepAirports.size() != 0) {
                        for (Flight flight : aircraftFiltered) {
                            LogUtils.d("起飞机场===" + flight.getDepAirportName());
                            if (chosenDepAirports.contains(flight.getDepAirportName())) {
                                depAirportFiltered.add(flight);
                            }
                        }
                        if (chosenArrAirports.size() != 0) {
                            for (Flight flight : depAirportFiltered) {
                                LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                                if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                    arrAirportFiltered.add(flight);
                                }
                            }
                            flights = arrAirportFiltered;
                        } else {
                            flights = depAirportFiltered;
                        }
                    } else if (chosenArrAirports.size() != 0) {
                        for (Flight flight : aircraftFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = aircraftFiltered;
                    }
                } else if (chosenDepAirports.size() != 0) {
                    for (Flight flight : timeFiltered) {
                        LogUtils.d("起飞机场===" + flight.getDepAirportName());
                        if (chosenDepAirports.contains(flight.getDepAirportName())) {
                            depAirportFiltered.add(flight);
                        }
                    }
                    if (chosenArrAirports.size() != 0) {
                        for (Flight flight : depAirportFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = depAirportFiltered;
                    }
                } else if (chosenArrAirports.size() != 0) {
                    for (Flight flight : timeFiltered) {
                        LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                        if (chosenArrAirports.contains(flight.getArrAirportName())) {
                            arrAirportFiltered.add(flight);
                        }
                    }
                    flights = arrAirportFiltered;
                } else {
                    flights = timeFiltered;
                }
            } else if (chosenAircraftTypes.size() != 0) {   // 只选了机型
                for (Flight flight : flightList) {
                    if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
                        aircraftFiltered.add(flight);
                    }
                }
                if (chosenDepAirports.size() != 0) {
                    for (Flight flight : aircraftFiltered) {
                        LogUtils.d("起飞机场===" + flight.getDepAirportName());
                        if (chosenDepAirports.contains(flight.getDepAirportName())) {
                            depAirportFiltered.add(flight);
                        }
                    }
                    if (chosenArrAirports.size() != 0) {
                        for (Flight flight : depAirportFiltered) {
                            LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                            if (chosenArrAirports.contains(flight.getArrAirportName())) {
                                arrAirportFiltered.add(flight);
                            }
                        }
                        flights = arrAirportFiltered;
                    } else {
                        flights = depAirportFiltered;
                    }
                } else if (chosenArrAirports.size() != 0) {
                    for (Flight flight : aircraftFiltered) {
                        LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                        if (chosenArrAirports.contains(flight.getArrAirportName())) {
                            arrAirportFiltered.add(flight);
                        }
                    }
                    flights = arrAirportFiltered;
                } else {
                    flights = aircraftFiltered;
                }
            } else if (chosenDepAirports.size() != 0) {   // 只选了起飞机场
                for (Flight flight : flightList) {
                    LogUtils.d("起飞机场===" + flight.getDepAirportName());
                    if (chosenDepAirports.contains(flight.getDepAirportName())) {
                        depAirportFiltered.add(flight);
                    }
                }
                if (chosenArrAirports.size() != 0) {
                    for (Flight flight : depAirportFiltered) {
                        LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                        if (chosenArrAirports.contains(flight.getArrAirportName())) {
                            arrAirportFiltered.add(flight);
                        }
                    }
                    flights = arrAirportFiltered;
                } else {
                    flights = depAirportFiltered;
                }
            } else if (chosenArrAirports.size() != 0) {   // 只选了降落机场
                for (Flight flight : flightList) {
                    LogUtils.d("筛选降落机场===" + flight.getArrAirportName());
                    if (chosenArrAirports.contains(flight.getArrAirportName())) {
                        arrAirportFiltered.add(flight);
                    }
                }
                flights = arrAirportFiltered;
            } else {      // 没有任何筛选条件
                // With no category choices, flights is the caller's list itself, so sorting
                // rawFlights reorders this adapter directly.
                flights = flightList;
            }

            // ===== 直飞筛选 =====
            directFlights = new ArrayList<Flight>();      // 直飞筛选后的列表
            visibleFlights = new ArrayList<Flight>();     // 共享筛选后的最终可见列表

            // Only a stop count of exactly 0 counts as direct.
            if (onlyDirect) {
                for (Flight flight : flights) {
                    if (flight.getStop() == 0) {
                        directFlights.add(flight);
                    }
                }
            } else { directFlights = flights; }   // 不筛选直飞，直接传递前一步结果

            // ===== 共享航班隐藏 =====
            if (hideShared) {
                for (Flight flight : directFlights) {
                    // An empty shared flight number marks a flight as not shared.
                    if (TextUtils.isEmpty(flight.getShareFlightNo())) {
                        visibleFlights.add(flight);    // 只显示非共享航班
                    }
                }
            } else { visibleFlights = directFlights; }   // 不隐藏共享，直接传递前一步结果

            flights = visibleFlights;
            LogUtils.d("筛选后的list====" + flights.size());

            // When the filters leave nothing, the empty layout is shown with one removable label
            // per active choice. Tapping a label removes that choice and rebuilds the adapter.
            if (flights == null || flights.size() == 0) {

                // 没有数据：显示空布局
                emptyLayout.setVisibility(View.VISIBLE);

                // 把所有已选中的筛选条件收集起来，显示在 GridView 的小标签上
                if (screenLabels == null) {
                    screenLabels = new ArrayList<>();
                } else {
                    screenLabels.clear();
                }

                // 把各筛选区域的内容都放进去（用户可以点击小标签取消对应筛选）
                screenLabels.addAll(chosenAirlines);       // 航空公司
                screenLabels.addAll(chosenDepTimes);       // 起飞时段
                screenLabels.addAll(chosenAircraftTypes);  // 机型
                screenLabels.addAll(chosenDepAirports);    // 起飞机场
                screenLabels.addAll(chosenArrAirports);    // 降落机场

                // 直飞和共享的状态也要显示
                if (onlyDirect) {
                    screenLabels.add("仅看直飞");
                }
                if (hideShared) {
                    screenLabels.add("隐藏共享航班");
                }

                // 如果有标签，在末尾添加"清空全部"按钮
                if (screenLabels.size() > 0) {
                    screenLabels.add("清空全部");
                }

                // 创建或更新 GridView 适配器
                if (screenAdapter == null) {
                    screenAdapter = new ScreenAdapter();
                    screenGrid.setAdapter(screenAdapter);
                } else {
                    screenAdapter.notifyDataSetChanged();    // 标签变了，刷新 GridView
                }

                LogUtils.d("listScreen===" + screenLabels.toString());

            } else {

                // 有数据：隐藏空布局
                emptyLayout.setVisibility(View.GONE);
            }

        }
        // ========== FlightAdapter 的其他方法 ==========

        public Flight getFlight(int position) {
            return (Flight) flights.get(position);
        }

        @Override
        public int getCount() {
            return flights.size();
        }

        @Override
        public Object getItem(int position) {
            return getFlight(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlightHolder holder;
            // A recycled row reuses the holder stored in its tag; only a new row inflates the
            // layout and looks up its views.
            if (convertView == null) {
                convertView = LinearLayout.inflate(Activity_PlaneTickets.this, R.layout.item_listview, null);
                holder = new FlightHolder();
                holder.timeGo = (TextView) convertView.findViewById(R.id.tv_time_go);
                holder.timeArrive = (TextView) convertView.findViewById(R.id.tv_time_arrive);
                holder.goTerminal = (TextView) convertView.findViewById(R.id.tv_go_terminal);
                holder.backTerminal = (TextView) convertView.findViewById(R.id.tv_back_terminal);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.space = (TextView) convertView.findViewById(R.id.tv_space);
                holder.planeType = (TextView) convertView.findViewById(R.id.plane_type);
                holder.flightNo = (TextView) convertView.findViewById(R.id.plane_flightno);
                holder.ticketsNo = (TextView) convertView.findViewById(R.id.ticketsNo);
                holder.timeDiff = (TextView) convertView.findViewById(R.id.textView4);
                holder.airlogo = (ImageView) convertView.findViewById(R.id.airlogo);
                holder.stopTag = (TextView) convertView.findViewById(R.id.isstop);
                holder.shareAirport = (TextView) convertView.findViewById(R.id.share_airport);
                convertView.setTag(holder);
            } else {
                holder = (FlightHolder) convertView.getTag();
            }
            final Flight flight = getFlight(position);
            LogUtils.d("flight====" + flight.toString());
            // Only a stop count of 1 shows the stop tag.
            if (flight.getStop() == 1) {
                holder.stopTag.setVisibility(View.VISIBLE);
            } else {
                holder.stopTag.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(flight.getShareFlightNo())) {
                holder.shareAirport.setVisibility(View.GONE);
            } else {
                holder.shareAirport.setVisibility(View.VISIBLE);
            }


            holder.airlogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(flight.getAirlineCode()));
            holder.space.setText(flight.getCabinClass());
            holder.timeDiff.setText(flight.getTimeDifference());
            holder.timeGo.setText(flight.getDepTime());
            holder.timeArrive.setText(flight.getArrTime());
            String depTerminal = flight.getDepTerminal();
            // A terminal value of "--" is treated as absent, just like an empty one.
            if (!TextUtils.isEmpty(depTerminal) && !depTerminal.equals("--")) {
                holder.goTerminal.setText(flight.getDepAirportName() + depTerminal);
            } else {
                holder.goTerminal.setText(flight.getDepAirportName());
            }

            String arrTerminal = flight.getArrTerminal();

            if (!TextUtils.isEmpty(arrTerminal) && !arrTerminal.equals("--")) {
                holder.backTerminal.setText(flight.getArrAirportName() + arrTerminal);
            } else {
                holder.backTerminal.setText(flight.getArrAirportName());
            }
            // intValue drops the fractional part, so a price of 899.50 shows as "899".
            holder.price.setText(flight.getProductPrice().intValue() + "");
            String balanceNum = flight.getCabinNum();
            // An empty seat count or the value "A" hides the remaining-seats text. Any other value
            // is shown in orange as "only N left".
            if (TextUtils.isEmpty(balanceNum)) {
                holder.ticketsNo.setText("余票充足");
                holder.ticketsNo.setTextColor(0xFF666666);
                holder.ticketsNo.setVisibility(View.GONE);
            } else if (balanceNum.equals("A")) {
                holder.ticketsNo.setText("余票充足");
                holder.ticketsNo.setTextColor(0xFF666666);
                holder.ticketsNo.setVisibility(View.GONE);

            } else {
                holder.ticketsNo.setText("仅剩" + balanceNum + "张");
                holder.ticketsNo.setTextColor(0xFFFF7F00);
                holder.ticketsNo.setVisibility(View.VISIBLE);
            }

            String cabinClassName = flight.getAircraftClassifiedName();
            String aircraftType = flight.getAircraftType();
            holder.flightNo.setText(flight.getAirlineShortName() + flight.getFlightNo());
            if (DateStringUtils.isEmpty(cabinClassName)) {
                if (!DateStringUtils.isEmpty(aircraftType)) {
                    holder.planeType.setText("|" + aircraftType);
                }
            } else {
                // Shows the first character of the classified name in parentheses after the
                // aircraft type; for example the classified name "中型机" with the type "320" gives
                // "|320(中)".
                String planeTag = cabinClassName.substring(0, 1);
                if (!DateStringUtils.isEmpty(aircraftType)) {
                    holder.planeType.setText("|" + flight.getAircraftType() + "(" + planeTag + ")");
                } else {
                    holder.planeType.setText("|(" + planeTag + ")");
                }
            }

            LogUtils.d(flight.getFlightNo() + "--------------------");

            return convertView;
        }

    }

    // 筛选标签的ViewHolder
    class ScreenHolder {
        /**
         * The label text and its remove icon; the icon is hidden on the "clear all" label.
         */
        TextView label;
        ImageView removeIcon;
    }

    /**
     * 筛选标签适配器
     */

    class ScreenAdapter extends BaseAdapter {


        /**
         * Reads the activity's screenLabels list directly; the list is changed elsewhere and this
         * adapter is then notified.
         */
        public String getLabel(int position) {
            return screenLabels.get(position);
        }

        @Override
        public int getCount() {
            return screenLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ScreenHolder holder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(Activity_PlaneTickets.this, R.layout.empty_textview, null);
                holder = new ScreenHolder();
                holder.label = (TextView) convertView.findViewById(R.id.screen_text);
                holder.removeIcon = (ImageView) convertView.findViewById(R.id.remove_screen);
                convertView.setTag(holder);
            } else {
                holder = (ScreenHolder) convertView.getTag();
            }

            holder.label.setText(screenLabels.get(position));
            LogUtils.d("getitem===" + getLabel(position));
            if (getLabel(position).equals("清空全部")) {
                holder.removeIcon.setVisibility(View.GONE);
            } else {
                holder.removeIcon.setVisibility(View.VISIBLE);
            }
            // The listener is attached again on every getView, so it always uses the position of
            // the row currently being bound.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = getLabel(position);
                    // "Clear all" empties the labels, every category list and both flags. The two
                    // reset helpers clear the airport lists and their mirrors. The flight list is
                    // then rebuilt from rawFlights.
                    if (label.equals("清空全部")) {
                        screenLabels.clear();
                        screenAdapter.notifyDataSetChanged();
                        chosenAircraftTypes.clear();
                        chosenDepTimes.clear();
                        chosenAirlines.clear();
                        onlyDirect = false;
                        hideShared = false;
                        resetBackFilters();
                        resetGoFilters();
                        if (rawFlights.size() != 0) {
                            flightAdapter = new FlightAdapter(rawFlights);
                            flightListView.setAdapter(flightAdapter);
                        }

                    } else {
                        // The owning category is looked up in the order aircraft class, time,
                        // airline, arrival airport, departure airport, then the two flag labels. A
                        // label found in more than one list is removed only from the first one
                        // checked.
                        screenLabels.remove(label);
                        screenAdapter.notifyDataSetChanged();

                        if (chosenAircraftTypes.contains(label)) {
                            chosenAircraftTypes.remove(label);
                        } else if (chosenDepTimes.contains(label)) {
                            chosenDepTimes.remove(label);
                        } else if (chosenAirlines.contains(label)) {
                            chosenAirlines.remove(label);
                        } else if (chosenArrAirports.contains(label)) {
                            for (int i = 0; i < chosenArrAirports.size(); i++) {
                                if (chosenArrAirports.get(i).equals(label)) {
                                    // A name equal to the first arrival airport clears the
                                    // first-row mirror, and any other name clears the second.
                                    // "All" is re-ticked when the other row is also unticked, so
                                    // the next airport tab shows matching checkboxes.
                                    if (label.equals(arrAirportNames.get(0))) {
                                        backFirstChecked = false;
                                        if (!backSecondChecked) {
                                            backAllChecked = true;
                                        }
                                    } else {
                                        backSecondChecked = false;
                                        if (!backFirstChecked) {
                                            backAllChecked = true;
                                        }
                                    }
                                }
                            }
                            chosenArrAirports.remove(label);
                        } else if (chosenDepAirports.contains(label)) {
                            for (int i = 0; i < chosenDepAirports.size(); i++) {
                                if (chosenDepAirports.get(i).equals(label)) {
                                    if (label.equals(depAirportNames.get(0))) {
                                        goFirstChecked = false;
                                        if (!goSecondChecked) {
                                            goAllChecked = true;
                                        }
                                    } else {
                                        goSecondChecked = false;
                                        if (!goFirstChecked) {
                                            goAllChecked = true;
                                        }
                                    }
                                }
                            }
                            chosenDepAirports.remove(label);

                        } else if (label.equals("仅看直飞")) {
                            onlyDirect = false;
                        } else if (label.equals("隐藏共享航班")) {
                            hideShared = false;
                        }

                        // The rebuilt adapter filters again; if the result is still empty, it
                        // rebuilds screenLabels and refreshes this grid.
                        if (rawFlights.size() != 0) {
                            flightAdapter = new FlightAdapter(rawFlights);
                            flightListView.setAdapter(flightAdapter);
                        }

                    }
                }
            });

            return convertView;
        }
    }

    /**
     * 筛选弹出列表适配器（航空公司/时间/机型）
     */
    public class PopupAdapter extends BaseAdapter {
        /**
         * The names shown in the popup list; the positions in this array are the keys of
         * checkStates.
         */
        private String[] names;
        private Context context;

        /**
         * One entry for each index from 0 to names.length-1, true when the name was in the chosen
         * list at construction. The item click handler updates it as rows are toggled.
         */
        private HashMap<Integer, Boolean> checkStates;
        private int mode;

        public String getName(int index) {
            return names[index];
        }

        public HashMap<Integer, Boolean> getCheckStates() {
            return checkStates;
        }

        /**
         * Ticks each row whose name is already in the chosen list, so a rebuilt popup shows the
         * stored selections. mode 1 (airlines) selects the layout with a logo.
         */
        public PopupAdapter(List<String> chosenNames, String[] names, Context context,
                            int mode) {
            this.mode = mode;
            this.names = names;
            this.checkStates = new HashMap<Integer, Boolean>();
            for (int i = 0; i < this.names.length; i++) {
                if (chosenNames.contains(names[i])) {
                    checkStates.put(i, true);
                } else {
                    checkStates.put(i, false);
                }
            }
            LogUtils.d(checkStates.toString());
            this.context = context;
        }

        public class PopupHolder {
            TextView nameView;
            public CheckBox checkBox;
            ImageView airlogo;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return getName(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PopupHolder holder;
            LogUtils.d("===========" + position);

            if (convertView == null) {
                // Airline mode uses the layout that has a logo; the other modes use the plain row
                // layout.
                if (mode == 1) {
                    convertView = LinearLayout.inflate(context, R.layout.popup_list_item_2, null);

                } else {
                    convertView = LinearLayout.inflate(context, R.layout.popup_list_item, null);
                }
                holder = new PopupHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.text_popu);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                holder.airlogo = (ImageView) convertView.findViewById(R.id.img_checkairlogo);
                holder.checkBox.setChecked(getCheckStates().get(position));
                convertView.setTag(holder);

            } else {
                holder = (PopupHolder) convertView.getTag();
            }

            holder.nameView.setText(names[position]);
            // Sets the check state on every bind, fresh or recycled, so a reused row never keeps
            // the tick of the position it showed before.
            holder.checkBox.setChecked(checkStates.get(position));
            if (mode == 1) {
                // Looks up the logo through airlineCodes at the same position as the airline name,
                // which depends on the two lists being filled in step.
                holder.airlogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(airlineCodes.get(position)));

            }
            return convertView;
        }

    }
}
