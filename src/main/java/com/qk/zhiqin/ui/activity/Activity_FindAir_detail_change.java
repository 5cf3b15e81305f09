/*
 * Shows the details of one flight, passed as JSON in the "flight" extra, together with its cabin
 * prices, and keeps the order data from the intent in public fields. onCreate starts the loading
 * animation, builds the price comparator, reads the extras and parses the flight, then initViews
 * fills the route, time, terminal and airline views and calls queryCabinPrices. That posts the
 * flight as JSON; a non-empty reply is parsed into a Flight, and its cabin map values are sorted
 * by first-fare price. The sorted list is passed through the handler, which builds a single
 * cabin-list fragment and attaches it to the ViewPager. onFinished always reveals the result
 * layout, and the reload button hides it and runs the query again.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.ChangeBaseActivity;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.Fare;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.ui.fragment.Fragment_CabinList_Change;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class Activity_FindAir_detail_change extends ChangeBaseActivity {

    private TextView cityGoText;
    private TextView cityBackText;
    private TextView leaveDateText;
    private TextView arriveDateText;
    private TextView leaveHourText;
    private TextView arriveHourText;
    private TextView leaveTerminalText;
    private TextView arriveTerminalText;
    private TextView terminalInfo2Text;
    private TextView terminalInfoText;
    private TextView durationText;
    private TextView stopNameText;
    private TextView stopTimeText;
    private TextView mealsText;
    /**
     * Each of these arrays has one element taken from the parsed flight in onCreate.
     */
    public String[] depCodes;
    public String[] arrCodes;
    public String[] depTimes;
    public String airOrderInfo;
    public String oldFlightNo;
    public String oldDepDate;
    public Flight flight;
    private LinearLayout shareLayout;
    private ImageView airlogoImage;
    private ImageView shareAirlogoImage;
    public String ticketList;
    public View divider;
    public String orderNo;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Cabin> cabins;
    private String flightJson;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout loadingLayout;
    private LinearLayout resultLayout;
    private ImageView loadingImage;
    private int ticketPrice;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * Built in onCreate before initViews starts the first query, so it is set before any sort
     * runs.
     */
    private Comparator cabinPriceComparator;
    public int flightId;

    /**
     * Copies the map's values in the map's iteration order into a new ArrayList. That concrete
     * type is what lets the caller cast the result to ArrayList<Cabin>, and the caller re-sorts
     * it, so the map's order does not matter.
     */
    public static List mapValuesToList(Map map) {
        List list = new ArrayList<>();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            list.add(entry.getValue());
        }
        return list;
    }

    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.load_ll);
        resultLayout = (LinearLayout) findViewById(R.id.result_ll);
        cityGoText = (TextView) findViewById(R.id.cityname_go);
        cityBackText = (TextView) findViewById(R.id.cityname_back);
        leaveDateText = (TextView) findViewById(R.id.tv_leave_date);
        arriveDateText = (TextView) findViewById(R.id.tv_arrive_date);
        leaveHourText = (TextView) findViewById(R.id.tv_leave_hour);
        arriveHourText = (TextView) findViewById(R.id.tv_arrive_hour);
        leaveTerminalText = (TextView) findViewById(R.id.tv_leave_terminal);
        arriveTerminalText = (TextView) findViewById(R.id.tv_arrive_terminal);
        terminalInfoText = (TextView) findViewById(R.id.termainl_info);
        terminalInfo2Text = (TextView) findViewById(R.id.termainl_info2);
        stopNameText = (TextView) findViewById(R.id.stopname);
        stopTimeText = (TextView) findViewById(R.id.stoptime);
        durationText = (TextView) findViewById(R.id.tv_time);
        shareLayout = (LinearLayout) findViewById(R.id.flight_share);
        cityGoText.setText(flight.getDepName());
        cityBackText.setText(flight.getArrName());
        airlogoImage = (ImageView) findViewById(R.id.airlogo);
        shareAirlogoImage = (ImageView) findViewById(R.id.airlogo2);
        mealsText = (TextView) findViewById(R.id.hasmeals);
        divider = findViewById(R.id.v);
        // Stop details are shown only when getStop() is 1. Without a stopping name the label is
        // the bare prefix, and without a stopping time the time view keeps its layout text.
        if (flight.getStop().intValue() == 1) {
            stopNameText.setVisibility(View.VISIBLE);
            stopTimeText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(flight.getStoppingName())) {
                stopNameText.setText("经停");
            } else {
                stopNameText.setText("经停•" + flight.getStoppingName());
            }
            if (!TextUtils.isEmpty(flight.getStoppingTime())) {
                stopTimeText.setText("停留" + flight.getStoppingTime());
            }
        } else {
            stopNameText.setVisibility(View.GONE);
            stopTimeText.setVisibility(View.GONE);
        }
        // Both times are parsed as full date-times, so overnight arrivals still give a positive
        // span.
        Date date1 = DateUtils2.parseDateTime(flight.getDepDateTime());
        leaveDateText.setText(DateUtils2.formatTimeOnly(date1) + DateUtils2.describeDay(date1));
        Date date2 = DateUtils2.parseDateTime(flight.getArrDateTime());
        arriveDateText.setText(DateUtils2.formatTimeOnly(date2) + DateUtils2.describeDay(date2));
        // Example: departure 08:00 and arrival 10:35 the same day give 9,300,000 ms, which is 155
        // minutes, shown as 2小时35分钟.
        long millis = date2.getTime() - date1.getTime();
        long minute = millis / 1000 / 60;
        int hour = (int) (minute / 60);
        int min = (int) (minute % 60);
        LogUtils.log("============================" + millis + "+====" + hour + "===" + min);
        durationText.setText(hour + "小时" + min + "分钟");
        leaveHourText.setText(flight.getDepTime());
        arriveHourText.setText(flight.getArrTime());
        String str = flight.getDepTerminal();
        // A null terminal and the "--" marker both show only the airport name; any other value is
        // appended to the name.
        if (str != null) {
            if (str.equals("--"))
                leaveTerminalText.setText(flight.getDepAirportName());
            else
                leaveTerminalText.setText(flight.getDepAirportName() + str);
        } else
            leaveTerminalText.setText(flight.getDepAirportName());
        String str2 = flight.getArrTerminal();
        if (str2 != null) {
            if (str2.equals("--"))
                arriveTerminalText.setText(flight.getArrAirportName());
            else
                arriveTerminalText.setText(flight.getArrAirportName() + str2);
        } else
            arriveTerminalText.setText(flight.getArrAirportName());
        mealsText.setText(flight.getMeals().intValue() == 1 ? "有餐食" : "无餐食");
        String planeInfo = "";
        String acType = flight.getAircraftType();
        String acClass = flight.getAircraftClassifiedName();
        // Example: type "320" with class name "Medium" gives "|320(M)". Only the first character
        // of the class name is used.
        if (!TextUtils.isEmpty(acType)) {
            planeInfo = "|" + acType;
        }
        if (!TextUtils.isEmpty(acClass)) {
            planeInfo += "(" + acClass.substring(0, 1) + ")";
        }
        // Without a share flight number, only the second row is shown, with the marketing airline.
        // With one, the first row shows the marketing flight and the second shows the actual
        // carrier, whose logo comes from the first two characters of the share flight number.
        if (TextUtils.isEmpty(flight.getShareFlightNo())) {
            shareLayout.setVisibility(View.GONE);
            shareAirlogoImage.setImageResource(TicketCodeMaps.getAirlineLogoRes(flight.getAirlineCode()));
            terminalInfo2Text.setText(flight.getAirlineShortName() + "  " + flight.getFlightNo() + planeInfo);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            airlogoImage.setImageResource(TicketCodeMaps.getAirlineLogoRes(flight.getAirlineCode()));
            terminalInfoText.setText(flight.getAirlineShortName() + "  " + flight.getFlightNo() + planeInfo);
            shareAirlogoImage.setImageResource(TicketCodeMaps.getAirlineLogoRes(flight.getShareFlightNo().substring(0, 2)));
            terminalInfo2Text.setText("实际承运  " + flight.getShareAirlineShortName() + flight.getShareFlightNo() + planeInfo);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        queryCabinPrices();
    }

    public void queryCabinPrices() {
        RequestParams params = new RequestParams(UrlConfig.queryPriceByFlight);
        // The connect timeout is 60 seconds.
        params.setConnectTimeout(60000);
        params.addBodyParameter("data", new Gson().toJson(flight));
        LogUtils.log("查询QUERYPRICEBYFLIGHTurl==" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("查询QUERYPRICEBYFLIGHT返回==" + result);
                // An empty reply leaves cabins unset and the loading layout and animation in
                // place; onFinished still shows the result layout.
                if (!DateStringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Flight flight2 = gson.fromJson(result, Flight.class);
                    LogUtils.log("flight=====" + flight.toString());
                    // Logs the original flight field, while the cabins come from the newly parsed
                    // flight2.
                    cabins = (ArrayList<Cabin>) mapValuesToList(flight2.getCabinMap());
                    // With no cabins the loading view stays visible and no fragment is built.
                    if (cabins.size() > 0) {
                        if (loadingAnimation.isRunning())
                            loadingAnimation.stop();
                        Collections.sort(cabins, cabinPriceComparator);
                        loadingLayout.setVisibility(View.GONE);
                        // The sorted cabins field is handed to the handler, which builds the pager
                        // from it.
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("查询失败" + ex.getMessage());
                ToastUtils.showToastRes(R.string.query_fail);
            }

            @Override
            public void onFinished() {
                LogUtils.log("查询finish");
                // Runs after both success and error, so the result area appears even when the
                // query failed or returned nothing.
                resultLayout.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_ticket_detail);
        loadingImage = (ImageView) findViewById(R.id.load_img);
        loadingImage.setImageResource(R.drawable.load_img);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        // Sorts cabins by the productPrice of each cabin's first fare, compared as BigDecimal.
        // Example: "680" against "1200" returns a negative value, so the list ends up cheapest
        // first.
        cabinPriceComparator = new Comparator<Cabin>() {
            public int compare(Cabin o1, Cabin o2) {
                int flag = 0;
                try {
                    Fare fare1 = o1.getFareList().get(0);
                    Fare fare2 = o2.getFareList().get(0);
                    BigDecimal price1 = new BigDecimal(fare1.getProductPrice());
                    BigDecimal price2 = new BigDecimal(fare2.getProductPrice());
                    flag = price1.compareTo(price2); //flag大于0表示o1价格高于o2
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return flag;
            }
        };
        LogUtils.log("仓位页面！！！");
        Intent intent = getIntent();
        // Missing extras give 0 for both flightid and ticketPrice.
        flightId = intent.getIntExtra("flightid", 0);
        ticketPrice = intent.getIntExtra("ticketPrice", 0);
        LogUtils.log("ticketPrice===" + ticketPrice + "flightid====" + flightId);
        orderNo = intent.getStringExtra("orderNo");
        Bundle bundle = intent.getExtras();
        airOrderInfo = intent.getStringExtra("airOrderInfo");
        oldDepDate = intent.getStringExtra("oldDepDate");
        oldFlightNo = intent.getStringExtra("oldFlightNo");
        ticketList = intent.getStringExtra("ticketList");
        // The flight is read from the extras bundle; every later view and request depends on this
        // parse.
        flightJson = bundle.getString("flight");
        flight = new Gson().fromJson(flightJson, Flight.class);
        LogUtils.log("flight-====" + flight.toString());
        depCodes = new String[]{flight.getDepCode()};
        arrCodes = new String[]{flight.getArrCode()};
        depTimes = new String[]{flight.getDepTime()};
        initViews();
    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.load_again:
                resultLayout.setVisibility(View.GONE);
                queryCabinPrices();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the fragment and title lists on every message, so a reload replaces the previous
     * page set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            fragments = new ArrayList<>();
            // The fragment gets the same cabin list twice, through its constructor and as the
            // "cabinData" parcelable list in its arguments.
            Fragment_CabinList_Change fragment = new Fragment_CabinList_Change(cabins, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("cabinData", cabins);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabTitles = new ArrayList<>();
            tabTitles.add("全部");
            // The tab strip is hidden because there is only the one "全部" page.
            tabLayout.setVisibility(View.GONE);
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the
            // tab added just above.
            tabLayout.setupWithViewPager(viewPager);
        }
    };

    /**
     * Serves pages from a fixed fragment list. Titles come from the outer tabTitles, which must
     * have at least as many entries as the fragment list.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
