/*
 * Shows one flight's details and the cabins that can be booked on it. onCreate starts a loading
 * animation and parses the flight from the "flight" intent extra as JSON. initViews then fills the
 * header from that flight and calls queryCabinSeats. The query posts the flight's route, date,
 * cabin, price and flight number. A reply with cabins fills the cabins and orgCabins fields and
 * signals cabinHandler, which builds one or two Fragment_CabinList pages in a ViewPager tied to a
 * TabLayout; empty replies show a sold-out message instead.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.ui.fragment.Fragment_CabinList;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 舱位列表 界面
 */
public class Activity_PlaneTicket_detail extends PBaseActivity {

    /**
     * Raw JSON of the chosen flight from the launching intent; flight2 is parsed from it once, in
     * onCreate.
     */
    private String flightJson;
    /**
     * Flight shown on this screen; every header text and every field of the cabin query is read
     * from it, so it must be set before initViews runs.
     */
    public Flight flight2;
    public View contentView;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private TextView goCityName, backCityName;
    private TextView leaveDateText, arriveDateText;
    private TextView leaveHourText, arriveHourText, leaveTerminalText, arriveTerminalText;
    private TextView flightInfo, marketingFlightInfo;
    private TextView durationText;
    private TextView stopNameText, stopTimeText;
    private TextView mealsText;
    private LinearLayout shareLayout;

    /**
     * Loading and error views; hintLayout is hidden only after a query returns at least one cabin.
     */
    private RelativeLayout hintLayout;
    private LinearLayout retryLayout;
    private ImageView loadImage;
    private AnimationDrawable loadAnimation;

    private TextView errorMsgText;
    private TextView retryButton;
    /**
     * Read from the "query_goback" extra with 0 as default; in this class it is only logged.
     */
    private int queryGoback;

    /**
     * Created while the activity is constructed, so handleMessage runs on the main thread and may
     * touch views; it ignores the message contents and rebuilds the pager from the cabins and
     * orgCabins fields, which onSuccess sets before sending.
     */
    private android.os.Handler cabinHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {

            fragments = new ArrayList<>();
            LogUtils.log("list_fragment====");
            Fragment_CabinList list_fragment1 = new Fragment_CabinList(cabins, 0);
            Fragment_CabinList list_fragment2 = new Fragment_CabinList(orgCabins, 1);
            // Both pages get the same arguments Bundle holding cabins under "cabinData", in
            // addition to the list each one receives through its constructor.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("cabinData", cabins);
            list_fragment1.setArguments(bundle);
            list_fragment2.setArguments(bundle);
            fragments.add(list_fragment1);
            // Without enterprise cabins only the first page is added and the tab strip is hidden,
            // so the pager shows a single page.
            if (orgCabins.size() > 0) {
                fragments.add(list_fragment2);
            } else {
                tabLayout.setVisibility(View.GONE);
            }

            // Titles are indexed by page position and read back by PagerAdapter.getPageTitle:
            // position 0 is "全部" and position 1 is "企业专享".
            tabTitles = new ArrayList<String>();
            tabTitles.add("全部");
            tabTitles.add("企业专享");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Links the tabs to the pager, so selecting a tab switches the page and swiping
            // updates the selected tab.
            tabLayout.setupWithViewPager(viewPager);
        }
    };

    //转换hashmap值
    public static List mapValuesToList(Map map) {
        // Collects the values of map in its iteration order and drops the keys; a null map yields
        // an empty list. The result is always an ArrayList, which lets callers cast it to
        // ArrayList<Cabin>.
        List list = new ArrayList();
        if (map != null) {
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                list.add(entry.getValue());
            }
        }
        return list;
    }

    private void initViews() {
        hintLayout = (RelativeLayout) findViewById(R.id.hintlayout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        errorMsgText = (TextView) findViewById(R.id.error_msg);
        retryButton = (TextView) findViewById(R.id.rerty);

        goCityName = (TextView) findViewById(R.id.cityname_go);
        backCityName = (TextView) findViewById(R.id.cityname_back);
        leaveDateText = (TextView) findViewById(R.id.tv_leave_date);
        arriveDateText = (TextView) findViewById(R.id.tv_arrive_date);
        leaveHourText = (TextView) findViewById(R.id.tv_leave_hour);
        arriveHourText = (TextView) findViewById(R.id.tv_arrive_hour);
        leaveTerminalText = (TextView) findViewById(R.id.tv_leave_terminal);
        arriveTerminalText = (TextView) findViewById(R.id.tv_arrive_terminal);
        marketingFlightInfo = (TextView) findViewById(R.id.termainl_info);
        flightInfo = (TextView) findViewById(R.id.termainl_info2);
        stopNameText = (TextView) findViewById(R.id.stopname);
        stopTimeText = (TextView) findViewById(R.id.stoptime);
        durationText = (TextView) findViewById(R.id.tv_time);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        goCityName.setText(flight2.getDepName());
        backCityName.setText(flight2.getArrName());

        airLogo = (ImageView) findViewById(R.id.airlogo);
        airLogo2 = (ImageView) findViewById(R.id.airlogo2);

        mealsText = (TextView) findViewById(R.id.hasmeals);

        // A stop value of 1 shows the stopover row; without a stop name the label is just "经停",
        // and the stay text is set only when a stopping time is present.
        if (flight2.getStop() == 1) {
            stopNameText.setVisibility(View.VISIBLE);
            stopTimeText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(flight2.getStoppingName())) {
                stopNameText.setText("经停");
            } else {
                stopNameText.setText("经停•" + flight2.getStoppingName());
            }
            if (!TextUtils.isEmpty(flight2.getStoppingTime())) {
                stopTimeText.setText("停留" + flight2.getStoppingTime());
            }
        } else {
            stopNameText.setVisibility(View.GONE);
            stopTimeText.setVisibility(View.GONE);
        }

        // DateUtils2 parses the full departure date-time; each date label is the time followed by
        // DateUtils2's description of that day.
        Date leaveDate = DateUtils2.parseDateTime(flight2.getDepDateTime());
        LogUtils.log("datego===" + leaveDate.getTime() + "now===" + new Date().getTime());
        leaveDateText.setText(DateUtils2.formatTimeOnly(leaveDate) + DateUtils2.describeDay(leaveDate));

        Date arriveDate = DateUtils2.parseDateTime(flight2.getArrDateTime());
        LogUtils.log("datearr===" + arriveDate + "now===" + new Date().getTime());
        arriveDateText.setText(DateUtils2.formatTimeOnly(arriveDate) + DateUtils2.describeDay(arriveDate));

        //计算时间差=============
        long diff = arriveDate.getTime() - leaveDate.getTime();
        // Duration from the two parsed instants, truncated to whole minutes: 08:00 to 10:35 gives
        // 9,300,000 ms, then 9300 s, then 155 min, so hour 2 and min2 35, shown as "2小时35分钟".
        long second = diff / 1000;
        long min = second / 60;
        int hour = (int) (min / 60);
        int min2 = (int) (min % 60);
        LogUtils.log("============================" + diff + "+====" + hour + "===" + min2);
        durationText.setText(hour + "小时" + min2 + "分钟");

        //显示起降日期和时间====
        leaveHourText.setText(flight2.getDepTime());
        arriveHourText.setText(flight2.getArrTime());

        // A terminal of "--" means none is given, so only the airport name is shown; otherwise the
        // terminal is appended directly after the name.
        String leaveTerminal = flight2.getDepTerminal();
        if (leaveTerminal.equals("--")) {
            leaveTerminalText.setText(flight2.getDepAirportName());
        } else {
            leaveTerminalText.setText(flight2.getDepAirportName() + leaveTerminal);
        }

        String arrTerminal = flight2.getArrTerminal();
            if (arrTerminal.equals("--")) {
            arriveTerminalText.setText(flight2.getArrAirportName());
        } else {
            arriveTerminalText.setText(flight2.getArrAirportName() + arrTerminal);
        }

        //显示是否有餐食===================================
        mealsText.setText(flight2.getMeals() == 1 ? "有餐食" : "无餐食");


        //显示机型，是宽体、窄体 大小机型=============
        String string = "";
        // Builds the aircraft suffix: type "A320" with classified name "窄体机" gives "|A320(窄)".
        // Each part is dropped when its source is empty, and only the first character of the
        // classified name is kept.
        String shareAirCraft = flight2.getAircraftType();
        String shareAirCraft2 = flight2.getAircraftClassifiedName();

        if (!TextUtils.isEmpty(shareAirCraft)) {
            string = "|" + shareAirCraft;
        }
        if (!TextUtils.isEmpty(shareAirCraft2)) {
            string = string + "(" + shareAirCraft2.substring(0, 1) + ")";
        }
        LogUtils.log("string ===" + string);

        // Without a share flight number the marketing row is hidden and only the lower row is
        // filled, from the flight's own airline. With one, the top row shows the flight's own
        // airline and number. The lower row is labelled as the operating carrier, with its logo
        // looked up by the first two characters of the share flight number, e.g. "MU5101" gives
        // "MU".
        if (TextUtils.isEmpty(flight2.getShareFlightNo())) {
            shareLayout.setVisibility(View.GONE);
            int airlineLogoRes = TicketCodeMaps.getAirlineLogoRes(flight2.getAirlineCode());
            airLogo2.setImageResource(airlineLogoRes);
            flightInfo.setText(flight2.getAirlineShortName() + "  " + flight2.getFlightNo() + string);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            int airlineLogoRes = TicketCodeMaps.getAirlineLogoRes(flight2.getAirlineCode());
            airLogo.setImageResource(airlineLogoRes);
            marketingFlightInfo.setText(flight2.getAirlineShortName() + "  " + flight2.getFlightNo() + string);

            int airlineLogoRes2 = TicketCodeMaps.getAirlineLogoRes(flight2.getShareFlightNo().substring(0, 2));
            airLogo2.setImageResource(airlineLogoRes2);
            flightInfo.setText("实际承运" + "  " + flight2.getShareAirlineShortName() + flight2.getShareFlightNo() + string);
        }

        // The pager and tabs are found here but filled only later by cabinHandler, after the query
        // succeeds.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        //查询舱位，根据航班号
        queryCabinSeats();
    }

    /**
     * 查询舱位，根据航班号
     */
    public void queryCabinSeats() {
        // Request goes to UrlConfig.flightByFlightNo with a 60 second connect timeout.
        RequestParams params = new RequestParams(UrlConfig.flightByFlightNo);
        params.setConnectTimeout(60 * 1000);
        // The single "data" parameter is a JSON-like string built by concatenation, with unquoted
        // keys and each value wrapped in double quotes. orderType and query_tripType come from
        // outboundTrip rather than from flight2.
        params.addBodyParameter("data", "{dep:\"" + flight2.getDepAirportCode()
                + "\",arr:\"" + flight2.getArrAirportCode()
                + "\",cabin:\"" + flight2.getCabinCode()
                + "\",productPrice:\"" + flight2.getProductPrice()
                + "\",depDate:\"" + flight2.getDepDateTime()
                + "\",orderType:\"" + outboundTrip.getOrderType()
                + "\",query_tripType:\"" + outboundTrip.getTripType()
                + "\",flightNo:\"" + flight2.getFlightNo() + "\"}");
        LogUtils.log("查询舱位url==" + params.toString());

        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            // Shows the retry layout when the call finishes; on the success path hintLayout is
            // hidden separately, which is what removes the loading screen.
            @Override
            public void onFinished() {
                LogUtils.log("查询finish");
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("查询舱位返回==" + result);

                // Three cases count as sold out and show the same message with the retry button
                // hidden: an empty body, an empty map, and a flight whose two cabin maps are both
                // empty.
                if (DateStringUtils.isEmpty(result)) {
                    errorMsgText.setText("该航班舱位已售罄，请重新选择航班");
                    retryButton.setVisibility(View.GONE);
                } else {

                    Gson gson = new Gson();
                    // The reply is a JSON object keyed by flight number, parsed into a map of
                    // Flight objects; the entry for flight2's number carries cabinMap and
                    // orgCabinMap.
                    Type type = new TypeToken<Map<String, Flight>>() {
                    }.getType();
                    Map<String, Flight> flightmap = gson.fromJson(result, type);

                    if (flightmap.size() == 0) {
                        errorMsgText.setText("该航班舱位已售罄，请重新选择航班");
                        retryButton.setVisibility(View.GONE);
                    } else {

                        Flight flightnew = flightmap.get(flight2.getFlightNo());
                        LogUtils.log("flight=====" + flightnew.toString());
                        // Both lists are stored in fields before the handler message is sent,
                        // because handleMessage reads them from there.
                        cabins = (ArrayList<Cabin>) mapValuesToList(flightnew.getCabinMap());
                        orgCabins = (ArrayList<Cabin>) mapValuesToList(flightnew.getOrgCabinMap());

                        LogUtils.log("list====" + cabins.toString());
                        LogUtils.log("orglist====" + orgCabins.toString());

                        // When both lists are empty, the flight is treated as sold out, as for an
                        // empty body or map.
                        if (cabins.size() > 0 || orgCabins.size() > 0) {
                            // The animation started in onCreate is stopped only when there are
                            // cabins to show.
                            if (loadAnimation.isRunning()) {
                                loadAnimation.stop();
                            }
                            hintLayout.setVisibility(View.GONE);

                            // Message 0 carries no data; it only triggers the pager build in
                            // cabinHandler.
                            cabinHandler.sendEmptyMessage(0);
                        } else {
                            errorMsgText.setText("该航班舱位已售罄，请重新选择航班");
                            retryButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // On failure the error is logged and a toast is shown; the hint text and the animation
            // are not changed here.
            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("查询失败" + ex.getMessage());
                ToastUtils.showToastRes(R.string.query_fail);
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call.
        setContentView(R.layout.activity_plane_ticket_detail);

        // The loading image's drawable is cast to AnimationDrawable and started at once, so the
        // animation runs while the cabin query is pending.
        loadImage = (ImageView) findViewById(R.id.loadimg);
        loadImage.setImageResource(R.drawable.load_img);
        loadAnimation = (AnimationDrawable) loadImage.getDrawable();
        loadAnimation.start();

        contentView = findViewById(R.id.v);
        Intent intent = getIntent();
        flightJson = intent.getStringExtra("flight");
        queryGoback = intent.getIntExtra("query_goback", 0);
        LogUtils.log("mjson=query_goback=" + queryGoback + "===" + flightJson);

        // flight2 must be parsed before initViews, which reads it for every header field and for
        // the cabin query it starts.
        flight2 = new Gson().fromJson(flightJson, Flight.class);

        initViews();
    }

    /**
     * Repaints the header from the current flight2 with the same rules as initViews. The passed
     * intent is not read, and the duration text, the pager and the cabin query are left as they
     * are.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        goCityName.setText(flight2.getDepName());
        backCityName.setText(flight2.getArrName());
        Date leaveDate = DateUtils2.parseDateTime(flight2.getDepDateTime());
        LogUtils.log("datego===" + leaveDate.getTime() + "now===" + new Date().getTime());
        leaveDateText.setText(DateUtils2.formatTimeOnly(leaveDate) + DateUtils2.describeDay(leaveDate));

        Date arriveDate = DateUtils2.parseDateTime(flight2.getArrDateTime());
        LogUtils.log("datearr===" + arriveDate + "now===" + new Date().getTime());
        arriveDateText.setText(DateUtils2.formatTimeOnly(arriveDate) + DateUtils2.describeDay(arriveDate));

        //显示起降日期和时间====
        leaveHourText.setText(flight2.getDepTime());
        arriveHourText.setText(flight2.getArrTime());

        String leaveTerminal = flight2.getDepTerminal();
        if (leaveTerminal.equals("--")) {
            leaveTerminalText.setText(flight2.getDepAirportName());
        } else {
            leaveTerminalText.setText(flight2.getDepAirportName() + leaveTerminal);
        }

        String arrTerminal = flight2.getArrTerminal();
        if (arrTerminal.equals("--")) {
            arriveTerminalText.setText(flight2.getArrAirportName());
        } else {
            arriveTerminalText.setText(flight2.getArrAirportName() + arrTerminal);
        }

        if (flight2.getStop() == 1) {
            stopNameText.setVisibility(View.VISIBLE);
            stopTimeText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(flight2.getStoppingName())) {
                stopNameText.setText("经停");
            } else {
                stopNameText.setText("经停•" + flight2.getStoppingName());
            }
            if (!TextUtils.isEmpty(flight2.getStoppingTime())) {
                stopTimeText.setText("停留" + flight2.getStoppingTime());
            }
        } else {
            stopNameText.setVisibility(View.GONE);
            stopTimeText.setVisibility(View.GONE);
        }

        //显示是否有餐食===================================
        mealsText.setText(flight2.getMeals() == 1 ? "有餐食" : "无餐食");

        //显示机型，是宽体、窄体 大小机型=============
        String string = "";
        String shareAirCraft = flight2.getAircraftType();
        String shareAirCraft2 = flight2.getAircraftClassifiedName();

        if (!TextUtils.isEmpty(shareAirCraft)) {
            string = "|" + shareAirCraft;
        }
        if (!TextUtils.isEmpty(shareAirCraft2)) {
            string = string + "(" + shareAirCraft2.substring(0, 1) + ")";
        }
        LogUtils.log("string ===" + string);

        if (TextUtils.isEmpty(flight2.getShareFlightNo())) {
            shareLayout.setVisibility(View.GONE);
            int airlineLogoRes = TicketCodeMaps.getAirlineLogoRes(flight2.getAirlineCode());
            airLogo2.setImageResource(airlineLogoRes);
            flightInfo.setText(flight2.getAirlineShortName() + "  " + flight2.getFlightNo() + string);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            int airlineLogoRes = TicketCodeMaps.getAirlineLogoRes(flight2.getAirlineCode());
            airLogo.setImageResource(airlineLogoRes);
            marketingFlightInfo.setText(flight2.getAirlineShortName() + "  " + flight2.getFlightNo() + string);

            int airlineLogoRes2 = TicketCodeMaps.getAirlineLogoRes(flight2.getShareFlightNo().substring(0, 2));
            airLogo2.setImageResource(airlineLogoRes2);
            flightInfo.setText("实际承运" + "  " + flight2.getShareAirlineShortName() + flight2.getShareFlightNo() + string);
        }
    }

    /**
     * Click handler for the back and retry views: back closes the screen, retry hides retryLayout
     * and sends the cabin query again, and other ids are ignored.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rerty:
                retryLayout.setVisibility(View.GONE);
                queryCabinSeats();
                break;
            default:
                break;
        }
    }

    /**
     * Pages and titles are rebuilt on each cabinHandler message.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private ImageView airLogo, airLogo2;

    /**
     * Cabins from the returned flight's cabinMap and orgCabinMap; set in onSuccess and null until
     * then.
     */
    private ArrayList<Cabin> cabins;
    private ArrayList<Cabin> orgCabins;

    /**
     * Serves the fragments list passed in as its pages, and the page count follows that list. With
     * no enterprise cabins, only one page and one title are used.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // Titles come from the outer tabTitles by position; that list has two entries, enough
            // for the at most two pages.
            return tabTitles.get(position);
        }
    }
}
