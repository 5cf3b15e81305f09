/*
 * Shows a hotel booking form for the order passed as JSON in the launching Intent, lets the user
 * adjust it, and posts it to the order service. onCreate parses the order and fills the screen. It
 * works out a default latest and earliest arrival time from the arrival date, the current time and
 * the "start"/"end" hour extras, and may switch the order to pay type "1". The room-count popup,
 * the passenger chooser, the arrival-time sheet and the invoice screen all change the shared
 * order, roomCount and guarantee flags. Submitting builds rooms and a contact, serializes the
 * order with its total multiplied by roomCount, and branches on the reply's Code.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.GuestBean;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.bean.OrderComplete;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_HetelPlacOerder extends BaseActivity implements View.OnClickListener {

    private TextView titleView, roomNameView, totalPriceView, checkOutView, checkInView, bedView, breakfastView, wifiView, addressView;
    private TextView contactPhoneView, hotelPhoneView, payPriceView, describeView;
    private TextView lastTimeView;
    private TextView submitButton;
    /**
     * One guest-name view per room slot; index i is room i+1. Submit reads only the first
     * roomCount entries.
     */
    private TextView[] roomNameViews = new TextView[5];
    /**
     * Room rows in order one to five. refreshRoomViews never hides index 0, so at least one row
     * stays visible.
     */
    private List<LinearLayout> roomLayouts;
    private TextView roomNumView;

    private SimpleDateFormat dateFormat;
    /**
     * Number of rooms, 1 to 5. Only the room-count popup changes it, and many prices on screen are
     * per-room totals times this value.
     */
    private int roomCount = 1;
    private int timeIndex = 0;
    private String[] hourOptions = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
            "22:00", "23:00"};
    /**
     * First-night price from the "price" extra. It is used only for the displayed amount under
     * FirstNightCost; submit takes the first day's price from the order instead.
     */
    private double firstNightPrice;
    private int dayCount;
    /**
     * Hour bounds from the "end" and "start" extras. When endHour is 0 or 23 and startHour is 0
     * they are treated as "no range", and fixed 18:00 / 23:59 rules apply.
     */
    private int endHour = 0, startHour = 0;
    /**
     * Labels shown in the arrival-time sheet. selectArrivalTime indexes into this array by list
     * position, so it must be rebuilt by showArrivalTimePicker before any selection.
     */
    private String[] timeOptions;
    private List<String> timeLabels;
    PopupWindow roomCountPopup;
    ImageView[] roomCheckIcons = new ImageView[5];
    private String orderData;
    /**
     * The order being edited. Every screen action reads or writes it, and its total price holds
     * the per-room amount except briefly during submit.
     */
    private HotelCreatOrder order;
    /**
     * Minimum number of rooms from the "Amount" extra. Submit stops with a toast while roomCount
     * is below it, for example Amount 2 with 1 room selected.
     */
    private int orderRoomNumber = 0;
    /**
     * From the "isAmount" extra. When it is nonzero and roomCount reaches it, submit forces pay
     * type "1"; for example isAmount 3 with 3 or more rooms.
     */
    private int isAmount;
    private boolean needsDeposit = false;
    private String shopName, latitude, longitude;
    ArrayList<CommonPeopleBean.OftenPassengerListBean> oftenPassengers;
    /**
     * Starts from the "guarantee" extra. Some arrival-time branches set it to true, and the today
     * branch of the default picker choice sets it back to false.
     */
    private boolean payByGuarantee;
    private String guaranteeType;
    /**
     * Guests returned with a "-1" reply. isBlacklisted scans the entries whose isIsValid is false.
     */
    private List<GuestBean.ResultBean> guestList;
    /**
     * Rejected names from the last "-1" reply, each followed by a space. It stays null until such
     * a reply arrives.
     */
    private String blacklistNames;

    private ActionSheetDialog timeOptionDialog;
    private String breakfast;
    private String invoiceMode;
    /**
     * Invoice details returned by the invoice screen. They are kept so the screen can be prefilled
     * on a later visit.
     */
    private HotelCreatOrder.InvoiceBean invoice;
    private TextView invoiceTextView;
    private ImageView invoiceOpenIcon;
    private LinearLayout invoiceLayout;
    /**
     * Copy of the launch value of the guarantee extra. It is assigned only in onCreate, so
     * applyDepositPayType and submit can reapply pay type "1" after a picker choice has cleared
     * payByGuarantee.
     */
    private boolean guaranteeFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that MyApplication.finishAllActivities can close this screen once an order is placed or
        // a dialog leads elsewhere.
        ((MyApplication) getApplication()).addActivity(this);
        timeLabels = new ArrayList<>();
        roomLayouts = new ArrayList<>();
        // The order JSON and the remaining extras come from the launching screen. A missing int or
        // boolean extra falls back to the default given here.
        orderData = getIntent().getStringExtra("data");
        firstNightPrice = getIntent().getDoubleExtra("price", 0);

        payByGuarantee = getIntent().getBooleanExtra("guarantee", false);

        // Taken before the arrival-time branches below can set payByGuarantee to true, so it keeps
        // only what the caller asked for.
        guaranteeFlag = payByGuarantee;
        LogUtils.log("guarantee:" + payByGuarantee);
        guaranteeType = getIntent().getStringExtra("GuaranteeType");
        orderRoomNumber = getIntent().getIntExtra("Amount", 0);
        endHour = getIntent().getIntExtra("end", 0);
        startHour = getIntent().getIntExtra("start", 0);
        isAmount = getIntent().getIntExtra("isAmount", 0);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        shopName = getIntent().getStringExtra("shopname");
        invoiceMode = getIntent().getStringExtra("InvoiceMode");
        LogUtils.log("============================>>>>" + invoiceMode);
        LogUtils.log("isAmount:" + isAmount);
        LogUtils.log(endHour + "_________");
        LogUtils.log("==>>>>>>>>>>>" + guaranteeType);
        // Without a "data" extra, order stays null.
        if (orderData != null) {
            order = new Gson().fromJson(orderData, HotelCreatOrder.class);
        }
        setContentView(R.layout.activity_hetel_plac_oerder);
        lastTimeView = (TextView) findViewById(R.id.last_time);
        submitButton = (TextView) findViewById(R.id.btn_plac_oerder);
        invoiceTextView = (TextView) findViewById(R.id.invoice);
        invoiceOpenIcon = (ImageView) findViewById(R.id.invoice_open);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_ll);
        // Arrival and departure dates in the order are parsed with this "yyyy-MM-dd" pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // No-range case. Only one of this branch and the next runs, because the next condition is
        // the exact negation of this one. Each path writes the label, LatestArrivalTime and
        // EarliestArrivalTime.
        if ((endHour == 0 || endHour == 23) && startHour == 0) {

            LogUtils.log("123456789654");
            try {
                // calendar holds the arrival date at midnight. nowCalendar holds the unrounded
                // current time. Later hour checks mostly use getNowCalendar, which rounds up to
                // the next half hour.
                Calendar calendar = Calendar.getInstance(), nowCalendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(order.getArrivalDate())); // 入住日期
                // isArrivalTomorrow is true when the arrival date was yesterday. This covers a
                // stay that began the previous night and is being booked after midnight.
                if (DateUtils.isToday(dateFormat.parse(order.getArrivalDate()).getTime()) || isArrivalTomorrow(order.getArrivalDate())) { // 入住日期为今天或者昨天
                    LogUtils.log("123456789654.....");
                    // The current hour plus one is at most 6 only for hours 0 to 5. The window
                    // then runs from 23:59 on the arrival date to 06:00 today; for example, at
                    // 03:20 the latest time becomes 06:00 today.
                    if (nowCalendar.get(Calendar.HOUR_OF_DAY) + 1 <= 6 && isArrivalTomorrow(order.getArrivalDate()) ) { // 凌晨0点到5点59分之间，入住日期为昨天，最晚到店时间为当日6:00之前
                        lastTimeView.setText("6:00之前");
                        nowCalendar.set(Calendar.SECOND, 0);
                        nowCalendar.set(Calendar.MINUTE, 0);
                        nowCalendar.set(Calendar.HOUR_OF_DAY, 6);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(nowCalendar.getTime()));
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    } else if (getNowCalendar().get(Calendar.HOUR_OF_DAY) < 18 && DateUtils.isToday(getNowCalendar().getTime().getTime())) { // 当前时间早于18:00，最晚到店时间为18:00之前
                        LogUtils.log("123+++18==>>>>" + getNowCalendar().get(Calendar.HOUR_OF_DAY));
                        lastTimeView.setText("18:00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 18);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        // Worked case: at 14:10 the rounded hour is 14, and 18 - 14 = 4 > 3, so
                        // the earliest time is 15:00. At 15:20 the rounded time is 15:30 and 18 -
                        // 15 = 3, so the earliest time is 15:30.
                        if (18 - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }

                    } else {// 23:59之前
                        lastTimeView.setText("23:59之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        // At 19:05 the rounded hour is 19, and 23 - 19 = 4 > 3, so the earliest
                        // time is 20:00 (23:59 minus 3 hours, with minutes reset). At 21:10 it is
                        // the rounded time 21:30.
                        if (23 - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            calendar.set(Calendar.MINUTE, 0);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }
                    }
                } else {
                    // 入住日期不为今天，不为昨天，最晚到店时间为18:00之前
                    lastTimeView.setText("18:00之前");
                    // A future arrival date gets 18:00 as the latest time and 15:00 as the
                    // earliest on that date, whatever the current time.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 18);
                    order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    calendar.add(Calendar.HOUR, -3);
                    order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (endHour != 0 && endHour != 23 || startHour != 0) { // 带有范围类型的
            try {
                Calendar calendar = Calendar.getInstance(), nowCalendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(order.getArrivalDate()));
                if (DateUtils.isToday(dateFormat.parse(order.getArrivalDate()).getTime()) || isArrivalTomorrow(order.getArrivalDate())) { // 入住日期为今天或者昨天
                    // Arrival was yesterday and the current hour plus one is below startHour. For
                    // example, with startHour 6 at 04:30 (5 < 6), the window is 23:59 yesterday to
                    // 06:00 today and a guarantee is required.
                    if (startHour != 0 && nowCalendar.get(Calendar.HOUR_OF_DAY) + 1 < startHour && isArrivalTomorrow(order.getArrivalDate())) {
                        lastTimeView.setText("6:00之前 需担保");
                        nowCalendar.set(Calendar.SECOND, 0);
                        nowCalendar.set(Calendar.MINUTE, 0);
                        nowCalendar.set(Calendar.HOUR_OF_DAY, 6);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(nowCalendar.getTime()));
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        order.setPayType("1");
                        payByGuarantee = true;
                    } else if (getNowCalendar().get(Calendar.HOUR_OF_DAY) < endHour && DateUtils.isToday(getNowCalendar().getTime().getTime())) { // 当前时间早于endHour，最晚到店时间为endHour之前
                        lastTimeView.setText(endHour + ":00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, endHour);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        // With endHour 20 at 15:40 (rounded 16:00), 20 - 16 = 4 > 3, so the
                        // earliest time is 17:00. At 17:10 (rounded 17:30) it is 17:30.
                        if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            calendar.set(Calendar.MINUTE, 0);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }
                        // The first test is implied by endHour == 23. Before 18:00 the default
                        // becomes 18:00, while the earliest-time check still measures against 23;
                        // at 16:10 (rounded 16:30) the earliest time is 15:00.
                        if (endHour > 18 && getNowCalendar().get(Calendar.HOUR_OF_DAY) < 18 && endHour == 23) {
                            lastTimeView.setText("18:00之前");
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.HOUR_OF_DAY, 18);
                            order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                                calendar.add(Calendar.HOUR, -3);
                                calendar.set(Calendar.MINUTE, 0);
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            } else {
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                            }
                        } else if (endHour == 23) {
                            lastTimeView.setText(endHour + ":59之前");
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.HOUR_OF_DAY, endHour);
                            order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                                calendar.add(Calendar.HOUR, -3);
                                calendar.set(Calendar.MINUTE, 0);
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            } else {
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                            }
                        } else {
                            lastTimeView.setText(endHour + ":00之前");
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.HOUR_OF_DAY, endHour);
                            order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                                calendar.add(Calendar.HOUR, -3);
                                calendar.set(Calendar.MINUTE, 0);
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                            } else {
                                order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                            }
                        }
                    } else { // 到晚上23:59之前(需担保)
                        lastTimeView.setText("23:59之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        if (23 - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            calendar.set(Calendar.MINUTE, 0);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }
                        order.setPayType("1");
                        payByGuarantee = true;
                    }
                } else {
                    // Future arrival in range mode: a closing hour after 18 is capped to 18:00,
                    // otherwise endHour is used. With endHour 21 at 10:05 the window is 15:00 to
                    // 18:00.
                    if (endHour > 18) {
                        lastTimeView.setText("18:00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 18);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            calendar.set(Calendar.MINUTE, 0);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }

                    } else {
                        lastTimeView.setText(endHour + ":00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, endHour);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        if (endHour - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                            calendar.add(Calendar.HOUR, -3);
                            calendar.set(Calendar.MINUTE, 0);
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        } else {
                            order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                        }
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        submitButton.setOnClickListener(this);
        // Tapping the latest-arrival row opens the time sheet. This click, like the invoice row
        // and submit, goes through onClick below.
        findViewById(R.id.last_time_ll).setOnClickListener(this);
        roomNumView = (TextView) findViewById(R.id.show_room_num);
        roomLayouts.add((LinearLayout) findViewById(R.id.ll_one));
        roomLayouts.add((LinearLayout) findViewById(R.id.ll_two));
        roomLayouts.add((LinearLayout) findViewById(R.id.ll_three));
        roomLayouts.add((LinearLayout) findViewById(R.id.ll_four));
        roomLayouts.add((LinearLayout) findViewById(R.id.ll_five));
        roomNameViews[0] = (TextView) findViewById(R.id.room_name1);
        roomNameViews[1] = (TextView) findViewById(R.id.room_name2);
        roomNameViews[2] = (TextView) findViewById(R.id.room_name3);
        roomNameViews[3] = (TextView) findViewById(R.id.room_name4);
        roomNameViews[4] = (TextView) findViewById(R.id.room_name5);
        titleView = (TextView) findViewById(R.id.title);
        roomNameView = (TextView) findViewById(R.id.room_name);
        totalPriceView = (TextView) findViewById(R.id.unit_price);
        checkOutView = (TextView) findViewById(R.id.outtime);
        checkInView = (TextView) findViewById(R.id.intime);
        bedView = (TextView) findViewById(R.id.bed);
        breakfastView = (TextView) findViewById(R.id.morning);
        wifiView = (TextView) findViewById(R.id.wifi);
        addressView = (TextView) findViewById(R.id.address);
        // A location of "0","0" counts as missing and only shows a toast. Otherwise the map screen
        // gets the coordinates, name and address.
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(Activity_HetelPlacOerder.this, MapActivity.class);
                if (latitude.equals("0") && longitude.equals("0")) {
                    ToastUtils.showToastRes(R.string.no_existent);
                } else {
                    mapIntent.putExtra("latitude", latitude);
                    mapIntent.putExtra("longitude", longitude);
                    mapIntent.putExtra("shopname", shopName);
                    mapIntent.putExtra("shopaddress", order.getHotelAddess());
                    startActivity(mapIntent);
                }
            }
        });
        hotelPhoneView = (TextView) findViewById(R.id.hotelphone);
        contactPhoneView = (TextView) findViewById(R.id.effective_phone);
        payPriceView = (TextView) findViewById(R.id.totalprice);
        describeView = (TextView) findViewById(R.id.describe);
        // When a user is signed in, the contact phone is prefilled with their number; otherwise it
        // stays empty until the user types one.
        if (MyApplication.user != null) {
            contactPhoneView.setText(MyApplication.user.getCallNumber());
        }

        titleView.setText(order.getHotelName());
        roomNameView.setText(order.getRoomName());
        totalPriceView.setText("总额:￥" + order.getTotalPrice());
        checkOutView.setText("离店: " + formatDate(order.getDepartureDate(), 1));
        checkInView.setText("入住: " + formatDate(order.getArrivalDate(), 1));
        bedView.setText(getIntent().getStringExtra("BedType"));
        breakfast = getIntent().getStringExtra("breakfast");
        breakfastView.setText(breakfast);
        String broadnet = getIntent().getStringExtra("broadnet");
        // Any "1" or "2" character in the broadnet extra shows the wifi label; anything else
        // clears it.
        if (broadnet.contains("1") || broadnet.contains("2")) {
            wifiView.setText("有wifi");
        } else {
            wifiView.setText("");
        }

        addressView.setText(order.getHotelAddess());
        hotelPhoneView.setText(order.getHotelPhone());
        dayCount = getIntent().getIntExtra("day", 1);
        // The amount to pay follows the guarantee type. FirstNightCost uses the first-night price;
        // FullNightCost or no type uses the order total. Any other type leaves the layout's text.
        // roomCount is 1 here, so each amount is per room.
        if (!TextUtils.isEmpty(guaranteeType)) {
            if (guaranteeType.equals("FirstNightCost")) {
                payPriceView.setText("￥" + firstNightPrice * roomCount);
            } else if (guaranteeType.equals("FullNightCost")) {
                payPriceView.setText("￥" + order.getTotalPrice() * roomCount);
            }
            LogUtils.log("guaranteeType====>>>>>>>" + guaranteeType);
        } else {
            payPriceView.setText("￥" + order.getTotalPrice() * roomCount);
        }
        // This replaces the total set a few lines above with total × roomCount, the form
        // refreshRoomViews also uses.
        totalPriceView.setText("总额:￥" + order.getTotalPrice() * roomCount);
        // Cancellation text source order: the order's DanBaoRule, then the PrepayRules extra, then
        // a fixed "free cancellation" message.
        if (TextUtils.isEmpty(order.getDanBaoRule())) {
            String danBao = getIntent().getStringExtra("PrepayRules");
            if (!TextUtils.isEmpty(danBao)) {
                describeView.setText(danBao);
            } else {
                describeView.setText("可免费取消");
            }
        } else {
            describeView.setText(order.getDanBaoRule());
        }

        // The invoice row starts grey and disabled. Only an InvoiceMode of exactly "Elong" enables
        // it; null keeps the layout text, and "" shows that no invoice is offered.
        invoiceOpenIcon.setVisibility(View.INVISIBLE);
        invoiceTextView.setTextColor(Color.parseColor("#8F8F8F"));
        invoiceLayout.setEnabled(false);
        if ("".equals(invoiceMode)) {
            invoiceTextView.setText("该酒店产品无法提供发票");
            invoiceOpenIcon.setVisibility(View.INVISIBLE);
            invoiceTextView.setTextColor(Color.parseColor("#8F8F8F"));
            invoiceLayout.setEnabled(false);
        }

        if ("Elong".equals(invoiceMode)) {
            invoiceTextView.setText("发票信息填写");
            invoiceOpenIcon.setVisibility(View.VISIBLE);
            invoiceTextView.setTextColor(Color.BLACK);
            invoiceLayout.setEnabled(true);
        }

        // The listener is attached in every case, but a disabled view does not deliver clicks, so
        // the row does nothing unless invoiceMode was "Elong".
        invoiceLayout.setOnClickListener(this);
    }


    /**
     * Click handler for the header and form buttons, dispatched by view id. Other rows go through
     * onClick.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.plac_oerder_back:
                confirmLeave();
                break;
            case R.id.modify_num_ll:
                showRoomCountPopup();
                break;
            case R.id.add_room_name:
                // Counts the empty name slots among the active rooms. With 3 rooms and one name
                // filled, the chooser may return at most 2 passengers; 0 stops here with a toast.
                int editTextEnable = roomCount;
                for (int i = 0; i < roomCount; i++) {
                    if (!TextUtils.isEmpty(roomNameViews[i].getText().toString())) {
                        editTextEnable--;
                    }
                }

                if (editTextEnable <= 0) {
                    ToastUtils.showToastRes(R.string.number_of_enough);
                    return;
                }
                Intent g = new Intent(this, Activity_ChoosePassenger.class);
                int[] titles = new int[0];
                Bundle b = new Bundle();
                b.putIntArray("pose_title", titles);
                b.putInt("num", editTextEnable);
                g.putExtra("b", b);
                // The reply is matched in onActivityResult by result code 33, not by this request
                // code.
                startActivityForResult(g, 33);
                break;
            case R.id.call_phone:
                // ACTION_CALL needs the CALL_PHONE permission. When it is not granted the screen
                // only shows a toast and does not ask for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getHotelPhone()));
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastRes(R.string.no_call_phone);
                    return;
                }
                startActivity(intent);
                break;
            case R.id.showDetailed:
                // The order is serialized here with its per-room total, so the detail screen also
                // gets the room count and the total for all rooms in "all".
                String m = new Gson().toJson(order, HotelCreatOrder.class);
                Intent i = new Intent(this, HotelDetailedActivity.class);
                i.putExtra("data", m);
                i.putExtra("countPrson", roomCount + "");
                i.putExtra("all", order.getTotalPrice() * roomCount + "");
                i.putExtra("breakfast", breakfast);
                startActivity(i);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_time_ll:
                showArrivalTimePicker();
                break;
            case R.id.invoice_ll://发票信息填写
                // Dates go in the long year-month-day form (mode 2). Any earlier invoice is passed
                // back so the form opens prefilled.
                Intent invoiceIntent = new Intent(this, HotelInvoiceModeActivity.class);
                invoiceIntent.putExtra("hotelname", order.getHotelName());
                invoiceIntent.putExtra("rooms", roomCount);
                invoiceIntent.putExtra("nexttime", formatDate(order.getDepartureDate(), 2));
                invoiceIntent.putExtra("lasttime", formatDate(order.getArrivalDate(), 2));
                if (invoice != null)
                    invoiceIntent.putExtra("invoices", new Gson().toJson(invoice));
                startActivityForResult(invoiceIntent, 101);
                break;
            case R.id.btn_plac_oerder:
                List<HotelCreatOrder.OrderRoomsBean> orders = new ArrayList<>();
                // Each active room gets exactly one customer with an unknown gender and a fixed
                // nationality. The first empty name stops submission with a toast.
                for (int i = 0; i < roomCount; i++) {
                    if (TextUtils.isEmpty(roomNameViews[i].getText().toString())) {
                        ToastUtils.showToastRes(R.string.check_person_empty);
                        return;
                    }
                    String names = roomNameViews[i].getText().toString().trim();
                    List<HotelCreatOrder.OrderRoomsBean.CustomersBean> ct = new ArrayList<>();
                    HotelCreatOrder.OrderRoomsBean.CustomersBean cs = new HotelCreatOrder.OrderRoomsBean.CustomersBean();
                    cs.setGender("Unknown");
                    cs.setName(names);
                    cs.setNationality("中国");
                    ct.add(cs);
                    HotelCreatOrder.OrderRoomsBean om = new HotelCreatOrder.OrderRoomsBean();

                    om.setCustomers(ct);
                    orders.add(om);
                    // The same list is set again on each pass, so the order always points at the
                    // rooms built so far.
                    order.setOrderRooms(orders);
                    // blacklistNames is set only after a "-1" reply and holds the rejected names
                    // joined by spaces. Each name is matched exactly against the guests marked
                    // invalid in that reply. Rooms before the match are already in the order when
                    // this returns.
                    if (blacklistNames != null && isBlacklisted(roomNameViews[i].getText().toString().trim())) {
                        showBlacklistDialog(roomNameViews[i].getText().toString().trim());
                        return;
                    }
                }
                // The contact name is the guest of the first room.
                HotelCreatOrder.ContactBean contactBean = new HotelCreatOrder.ContactBean();
                contactBean.setName(roomNameViews[0].getText().toString().trim());
                // An empty number and an invalid number both show the same message.
                if (TextUtils.isEmpty(contactPhoneView.getText().toString())) {
                    ToastUtils.showToastRes(R.string.phone_empty);
                    return;
                } else if (!PhoneUtils.isValidPhone(contactPhoneView.getText().toString())) {
                    ToastUtils.showToastRes(R.string.phone_empty);
                    return;
                }
                contactBean.setMobile(contactPhoneView.getText().toString().trim());
                contactBean.setGender("Unknown");
                order.setContact(contactBean);
                order.setNumberOfRooms(roomCount);
                // FirstNightCost pays the first day's member price from the order times the rooms;
                // for example 300 × 2 = 600. Other cases pay the per-room total times the rooms.
                if (!TextUtils.isEmpty(guaranteeType)) {
                    if (guaranteeType.equals("FirstNightCost")) {
                        order.setPayPrice(order.getDays().get(0).getMember() * roomCount);
                    } else if (guaranteeType.equals("FullNightCost")) {
                        order.setPayPrice(order.getTotalPrice() * roomCount);
                    }
                } else {
                    order.setPayPrice(order.getTotalPrice() * roomCount);
                }
                // Until the order is serialized, its total is for all rooms rather than one.
                double roomTotal = order.getTotalPrice();
                order.setTotalPrice(roomTotal * roomCount);
                order.setNumberOfCustomers(roomCount);
                String paymenttype = getIntent().getStringExtra("paymenttype");
                order.setPaymentType(paymenttype);

                // This first serialization is only logged. The pay type and room checks below can
                // still change the order.
                String json = new Gson().toJson(order, HotelCreatOrder.class);
                LogUtils.log(json + "222");
                // Any guarantee source forces pay type "1". Otherwise the pay type stays as the
                // arrival-time logic or the incoming order left it.
                if (payByGuarantee || needsDeposit || guaranteeFlag) {
                    order.setPayType("1");
                }

                // Returning here skips the restore further down, so the per-room total is put back
                // first.
                if (orderRoomNumber > roomCount) {
                    order.setTotalPrice(roomTotal);
                    ToastUtils.showToast(String.format(getResources().getString(R.string.order_room_number), orderRoomNumber));
                    return;
                }
                if (isAmount != 0 && isAmount <= roomCount) {
                    order.setPayType("1");
                }
                // This is the JSON actually sent. For example, a 400 per-room total with 3 rooms
                // goes out as 1200, then the order is reset to 400 so a second tap does not
                // multiply again.
                json = new Gson().toJson(order, HotelCreatOrder.class);
                order.setTotalPrice(roomTotal);
                LogUtils.log(json);
                // Disabled to block a second post while this one runs. onFinished2 turns it back
                // on whether the call worked or not.
                submitButton.setEnabled(false);
                RequestParams params = new RequestParams(UrlConfig.createHotelOrder);
                params.addBodyParameter("data", json);
                params.setConnectTimeout(60 * 1000);
                HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                    @Override
                    public void onSuccess2(String result) {
                        LogUtils.log(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // On Code "0", pay type "2" shows the confirmation dialog. Any other
                            // pay type opens BankActivity with the amount and order numbers from
                            // the reply.
                            if (jsonObject.getString("Code").equals("0")) { // 提交成功
                                if (order.getPayType().equals("2")) {
                                    showOrderSuccessDialog();


                                } else {
                                    OrderComplete orderComplete = new Gson().fromJson(result, OrderComplete.class);
                                    Intent intent = new Intent(Activity_HetelPlacOerder.this, BankActivity.class);
                                    intent.putExtra("price", orderComplete.getAmount() + "");
                                    intent.putExtra("id", orderComplete.getOutOrderNo() + "");
                                    intent.putExtra("orderid", orderComplete.getOrderNo());
                                    intent.putExtra("isorder", true);
                                    startActivity(intent);
                                    // finishAll closes this screen as well, because onCreate
                                    // registers it with MyApplication.
                                    MyApplication.finishAllActivities();
                                }
                            } else if (jsonObject.getString("Code").equals("-1")) { // 有客人在黑名单中

                                // The "Result" field holds a JSON string with the guest list. The
                                // invalid names are joined with a trailing space each, for example
                                // "A B ", and the dialog trims the end.
                                String result1 = new JSONObject(result).getString("Result");
                                GuestBean guestBean = new Gson().fromJson(result1, GuestBean.class);
                                guestList = guestBean.getResult();
                                StringBuffer stringBuffer = new StringBuffer();
                                for (GuestBean.ResultBean rb : guestList) {
                                    if (!rb.isIsValid()) {
                                        stringBuffer.append(rb.getName() + " ");
                                    }
                                }
                                blacklistNames = stringBuffer.toString();
                                showBlacklistDialog(blacklistNames);
                            } else {
                                // Any other code is shown as it is, and the user is taken to the
                                // order list (orderTag 3). This closes every activity registered
                                // with MyApplication.
                                ToastUtils.showToast(jsonObject.getString("Code"));
                                Intent intent = new Intent(Activity_HetelPlacOerder.this, Activity_MyOrder.class);
                                intent.putExtra("orderTag", 3);
                                startActivity(intent);
                                MyApplication.finishAllActivities();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished2() {
                        submitButton.setEnabled(true);
                    }
                }, this);
                break;
        }
    }

    /**
     * which is a position in timeOptions. The label text picks the case, each case writes both
     * arrival times, and each ends by reapplying the launch-time guarantee.
     */
    private void selectArrivalTime(int which, boolean isDismiss) {

        Calendar calendar = Calendar.getInstance();
        String timeText = timeOptions[which];
        switch (timeText) {
            // 23:59 on the arrival date. For today, the earliest time is 20:00 while more than 3
            // rounded hours remain, otherwise the rounded current time. A future date always gets
            // 20:00.
            case "23:59之前":
                calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormat.parse(order.getArrivalDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                lastTimeView.setText("23:59之前");
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                if (DateUtils.isToday(calendar.getTime().getTime())) {
                    if (23 - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                        calendar.add(Calendar.HOUR, -3);
                        calendar.set(Calendar.MINUTE, 0);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    } else {
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                    }
                } else {
                    calendar.add(Calendar.HOUR, -3);
                    calendar.set(Calendar.MINUTE, 0);
                    order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                }
                // Choosing past a real closing hour (not 0 or 23) requires a guarantee.
                if (endHour != 0 && endHour != 23) {
                    order.setPayType("1");
                    payByGuarantee = true;
                }
                applyDepositPayType();
                break;
            // Latest is 06:00 on the day after arrival. That day is not today for a today or
            // future arrival, so the earliest time comes out as 03:00 the same morning.
            case "次日6:00之前":
                calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormat.parse(order.getArrivalDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                lastTimeView.setText("次日6:00之前");
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                if (DateUtils.isToday(calendar.getTime().getTime())) {
                    if (6 - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                        calendar.add(Calendar.HOUR, -3);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    } else {
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                    }
                } else {
                    calendar.add(Calendar.HOUR, -3);
                    order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                }
                // With a start hour set, arriving before it the next morning needs a guarantee.
                if (startHour != 0) {
                    order.setPayType("1");
                    payByGuarantee = true;
                }
                applyDepositPayType();
                break;
            // The first option, endHour or 18:00. For today, picking it clears payByGuarantee and
            // resets the button text. For a future date it sets pay type "2", which
            // applyDepositPayType may turn back to "1".
            default:
                calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormat.parse(order.getArrivalDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (DateUtils.isToday(calendar.getTime().getTime())) { // 今天
                    if (endHour != 23 && endHour != 0) {
                        lastTimeView.setText(endHour + ":00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, endHour);
                        submitButton.setText("提交订单");
                        payByGuarantee = false;
                    } else if (18 > getNowCalendar().get(Calendar.HOUR_OF_DAY)) {
                        lastTimeView.setText("18:00之前");
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 18);
                        submitButton.setText("提交订单");
                        payByGuarantee = false;
                    }
                    order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    // With endHour 20 at 14:20 (rounded 14:30), 20 - 14 = 6 > 3, so the earliest
                    // time is 17:00. Within 3 hours it is the rounded current time.
                    if (calendar.get(Calendar.HOUR_OF_DAY) - getNowCalendar().get(Calendar.HOUR_OF_DAY) > 3) {
                        calendar.add(Calendar.HOUR, -3);
                        calendar.set(Calendar.MINUTE, 0);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    } else {
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(getNowCalendar().getTime()));
                    }


                } else {
                    // The parsed date is at midnight, so the minutes and seconds are already 0 and
                    // only the hour is set.
                    if (endHour != 23 && endHour != 0) {
                        lastTimeView.setText(endHour + ":00之前");
                        calendar.set(Calendar.HOUR_OF_DAY, endHour);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        calendar.add(Calendar.HOUR, -3);
                        calendar.set(Calendar.MINUTE, 0);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    } else {
                        lastTimeView.setText("18:00之前");
                        calendar.set(Calendar.HOUR_OF_DAY, 18);
                        order.setLatestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                        calendar.add(Calendar.HOUR, -3);
                        calendar.set(Calendar.MINUTE, 0);
                        order.setEarliestArrivalTime(DateStringUtils.formatDateTime(calendar.getTime()));
                    }
                    order.setPayType("2");
                }
                applyDepositPayType();
                break;
        }
        // Only the sheet's item listener passes true and closes the dialog.
        if (isDismiss) {
            timeOptionDialog.dismiss();
        }
    }

    // 入住日期加一天是否为今天
    private boolean isArrivalTomorrow(String arrivalDate) {
        // Returns false both when the arrival date was not yesterday and when the date cannot be
        // parsed.
        boolean result = false;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(arrivalDate));
            c.add(Calendar.DAY_OF_MONTH, 1);
            result = DateUtils.isToday(c.getTime().getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * guestList is filled in the same callback before blacklistNames, so the non-null check on
     * blacklistNames at submit ensures the list exists here. Names must match exactly after
     * trimming.
     */
    private boolean isBlacklisted(String name) {
        for (GuestBean.ResultBean rb : guestList) {
            if (!rb.isIsValid() && name.equals(rb.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called at the end of every arrival-time choice, so a choice that set pay type "2" still ends
     * as "1" when a guarantee was required at launch.
     */
    private void applyDepositPayType() {
        if (guaranteeFlag || needsDeposit) {
            order.setPayType("1");
        }
    }

    /**
     * 当前时间（按半小时取整）
     */
    private Calendar getNowCalendar() {
        // Rounds the current time up to the next half hour: 14:00 and 14:10 give 14:30, 14:45
        // gives 15:00, and 23:40 gives 00:00 tomorrow. Callers compare the resulting hour with
        // closing times.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        if (calendar.get(Calendar.MINUTE) >= 30) {
            calendar.add(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, 30);
        }
        LogUtils.log("当前时间===>>>>" + calendar.get(Calendar.HOUR_OF_DAY) + "===>>>" + calendar.getTime().getTime() + "==>>" + new Date().getTime());
        return calendar;
    }

    // 选择最晚到店时间
    private void showArrivalTimePicker() {
        // When the arrival date was yesterday no sheet is shown, so the window set in onCreate
        // cannot be changed.
        if (isArrivalTomorrow(order.getArrivalDate())) {
            return;
        }
        List<String> titles = new ArrayList<>();
        if (endHour != 0 && endHour != 23) {
            titles.add(endHour + ":00之前");
        } else {
            titles.add("18:00之前");
        }
        try {
            LogUtils.log("12345678");
            if (DateUtils.isToday(dateFormat.parse(order.getArrivalDate()).getTime())) { // 今天
                LogUtils.log("123456789+++" + getNowCalendar().get(Calendar.HOUR_OF_DAY) + "+++" + endHour);
                // With no range, endHour is 0 and the label to remove is "0:00之前", which is not in
                // the list, so nothing is removed.
                if (getNowCalendar().get(Calendar.HOUR_OF_DAY) >= endHour) {
                    LogUtils.log("123456");
                    titles.remove(endHour + ":00之前");
                }
                if (getNowCalendar().get(Calendar.HOUR_OF_DAY) >= 18 && DateUtils.isToday(getNowCalendar().getTime().getTime())) {
                    titles.remove("18:00之前");
                    LogUtils.log("1234567");
                }
                // At 23:30 or later the rounded time rolls to tomorrow, so the check above fails.
                // This test uses the real hour 23 and removes the 18:00 option instead.
                if (getNowCalendar().get(Calendar.HOUR_OF_DAY) <= 18 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23) {
                    titles.remove("18:00之前");
                    LogUtils.log("1234567");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The 23:59 and next-day 06:00 options are added in every case, so the sheet has at least
        // two entries.
        titles.add("23:59之前");
        titles.add("次日6:00之前");

        // Rebuilt on each opening so that list positions from the sheet line up with the labels
        // shown.
        timeOptions = new String[titles.size()];
        for (int i = 0; i < titles.size(); ++i) {
            timeOptions[i] = titles.get(i);
        }

        timeOptionDialog = new ActionSheetDialog(this, timeOptions, null);
        // The sheet cannot be dismissed without a choice.
        timeOptionDialog.cancelable(false).show();
        timeOptionDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectArrivalTime(position, true);

            }
        });

    }

    /**
     * 选房间数量
     */
    private void showRoomCountPopup() {
        // Each opening inflates a fresh popup and rebinds roomCheckIcons to its views.
        // refreshRoomViews relies on those icons, so it is only called from this popup's buttons.
        View view = getLayoutInflater().inflate(R.layout.select_room_number, null, false);
        roomCountPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        roomCountPopup.setBackgroundDrawable(new BitmapDrawable());
        roomCountPopup.setOutsideTouchable(true);
        roomCountPopup.showAtLocation(lastTimeView, Gravity.BOTTOM, 0, 0);
        roomCheckIcons[0] = (ImageView) view.findViewById(R.id.check_one);
        roomCheckIcons[1] = (ImageView) view.findViewById(R.id.check_two);
        roomCheckIcons[2] = (ImageView) view.findViewById(R.id.check_three);
        roomCheckIcons[3] = (ImageView) view.findViewById(R.id.check_four);
        roomCheckIcons[4] = (ImageView) view.findViewById(R.id.check_five);
        // Marks the current room count; index roomCount - 1 is valid because roomCount stays
        // between 1 and 5.
        roomCheckIcons[roomCount - 1].setImageResource(R.mipmap.yes);
        roomCountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Each button sets roomCount before calling refreshRoomViews, which reads the field for
        // the check mark and the prices.
        view.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumView.setText("1间");
                roomCount = 1;
                refreshRoomViews(1);
                roomCountPopup.dismiss();
            }
        });
        view.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumView.setText("2间");
                roomCount = 2;
                refreshRoomViews(2);
                roomCountPopup.dismiss();
            }
        });
        view.findViewById(R.id.three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumView.setText("3间");
                roomCount = 3;
                refreshRoomViews(3);
                roomCountPopup.dismiss();
            }
        });
        view.findViewById(R.id.four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumView.setText("4间");
                roomCount = 4;
                refreshRoomViews(4);
                roomCountPopup.dismiss();
            }
        });
        view.findViewById(R.id.five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumView.setText("5间");
                roomCount = 5;
                refreshRoomViews(5);
                roomCountPopup.dismiss();
            }
        });
    }


    /**
     * Parses a "yyyy-MM-dd" date. Mode 1 gives month and day with spaced Chinese units; any other
     * mode adds the year. It returns an empty string when parsing fails.
     */
    public String formatDate(String orderDate, int what) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat;
        String format1 = "";
        try {
            Date d = format.parse(orderDate);
            if (what == 1) {
                simpleDateFormat = new SimpleDateFormat("MM 月 dd 日");
                format1 = simpleDateFormat.format(d);
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                format1 = simpleDateFormat.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format1;

    }

    /**
     * Shown both after a "-1" reply and when a submitted name matches a rejected guest. The only
     * button just closes it, so the names stay editable.
     */
    public void showBlacklistDialog(String names) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("入住人" + names.trim() + "在系统黑名单中，请修改后重新预订。");
        dialog.setCancelable(false);
        dialog.setTitle("温馨提示");
        dialog.setConfirmButton("重新填写", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The parameter shadows the field, and callers pass the same value. Rows 2 to 5 are hidden and
     * then the first roomCount rows are shown, so row 1 stays visible.
     */
    public void refreshRoomViews(int roomCount) {
        for (ImageView i : roomCheckIcons) {
            i.setImageResource(R.mipmap.no);
        }
        roomCheckIcons[this.roomCount - 1].setImageResource(R.mipmap.yes);
        for (int i = 1; i < roomLayouts.size(); ++i) {
            roomLayouts.get(i).setVisibility(View.GONE);
        }
        for (int i = 1; i < roomCount; ++i) {
            roomLayouts.get(i).setVisibility(View.VISIBLE);
        }
        // Names in rows beyond the count are cleared, so choosing fewer rooms drops those guests.
        for (int i = roomCount; i < roomLayouts.size(); ++i) {
            roomNameViews[i].setText("");
        }
        if (!TextUtils.isEmpty(guaranteeType)) {
            if (guaranteeType.equals("FirstNightCost")) {
                payPriceView.setText("￥" + firstNightPrice * this.roomCount);
            } else if (guaranteeType.equals("FullNightCost")) {
                payPriceView.setText("￥" + order.getTotalPrice() * this.roomCount);
            }
        } else {
            payPriceView.setText("￥" + order.getTotalPrice() * this.roomCount);
        }
        // For example, a per-room total of 400 with 3 rooms shows 1200.0, because a double is
        // joined into the text.
        totalPriceView.setText("总额:￥" + order.getTotalPrice() * this.roomCount);
    }

    /**
     * "Continue" only closes the dialog. "Leave" finishes this screen alone, unlike the success
     * paths that close every registered screen.
     */
    public void confirmLeave() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("您的订单信息尚未填写完整,\n确认要离开吗?");
        dialog.setCancelable(false);
        dialog.setTitle("温馨提示");
        dialog.setConfirmButton("继续填写", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelButton("我要离开", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.withTitleColor(Color.parseColor("#808080")).withMessageColor(Color.parseColor("#666666")).withTitleTextSize(14.0F).withMessageTextSize(16.0F).withGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Both buttons open a new screen and then close every registered screen, this one included.
     */
    public void showOrderSuccessDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("您的酒店订单（" + order.getHotelName() + "，"
                + formatDate(order.getArrivalDate(), 1) + "入住，"
                + formatDate(order.getDepartureDate(), 1) + "离店）已提交，系统正为您确认房间，请稍等");
        dialog.setTitle("温馨提示");
        dialog.setCancelable(false);
        dialog.setConfirmButton("查看订单", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                Intent intent = new Intent(Activity_HetelPlacOerder.this, Activity_MyOrder.class);
                intent.putExtra("orderTag", 3);
                startActivity(intent);
                MyApplication.finishAllActivities();
                dialog.dismiss();
            }
        }).setCancelButton("再次预订", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                Intent intent = new Intent(Activity_HetelPlacOerder.this, Activity_HotelReservation.class);
                startActivity(intent);
                MyApplication.finishAllActivities();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example from pressing back, leaves the form unchanged.
        if (data != null) {
            if (resultCode == 33) {

                // Each returned passenger fills the next empty active slot. With 3 rooms, slot 1
                // filled and two passengers, slots 2 and 3 are filled; passengers with no empty
                // slot left are dropped.
                oftenPassengers = (ArrayList<CommonPeopleBean.OftenPassengerListBean>) data.getSerializableExtra("result");
                for (CommonPeopleBean.OftenPassengerListBean child : oftenPassengers) {
                    for (int j = 0; j < roomCount; ++j) {
                        if (TextUtils.isEmpty(roomNameViews[j].getText().toString())) {
                            roomNameViews[j].setText(child.getPasrname());
                            break;
                        }
                    }
                }
            }
            if (requestCode == 101) {
                boolean isNeed = data.getBooleanExtra("isNeed", false);
                if (isNeed) {
                    // The invoice amount is the per-room total times the rooms at this moment,
                    // since the order holds the per-room total outside submit.
                    invoice = new Gson().fromJson(data.getStringExtra("result"), HotelCreatOrder.InvoiceBean.class);
                    invoiceTextView.setText(invoice.getTitle());
                    invoice.setAmount(order.getTotalPrice() * roomCount);
                    order.setInvoice(invoice);
                    order.setIsNeedInvoice(true);
                } else {
                    order.setIsNeedInvoice(false);
                    invoiceTextView.setText("发票信息填写");
                }
            }
        }

    }
}
