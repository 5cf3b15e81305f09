/*
 * Shows one scenic spot's ticket page: header details arrive in the launching Intent, and the
 * ticket types, descriptions and nearby spots and hotels are fetched by product id. onCreate reads
 * the extras, builds the views and calls bindHeader. bindHeader fills the header, attaches the
 * scroll and tab listeners and starts the detail request. On a successful reply the request
 * callback builds the two horizontal lists, then posts to the Handler, which fills the text panels
 * and the expandable ticket list from the parsed detail. Tapping a nearby spot swaps the header
 * fields and runs the same chain again for the new product id.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.adapter.HotelAdapter;
import com.qk.zhiqin.adapter.ScenicAdapter;
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean.ResultDataBean.ScenicListBean;
import com.qk.zhiqin.bean.ticket_bean.TicketDetalisBean;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;
import com.qk.zhiqin.ui.activity.ActivityHotelDetails;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.ui.activity.MapActivity;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.MultipleTextViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TicketInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tab labels shared by both tab bars; the scrollTabs listener also switches on these exact
     * strings, so a renamed label must change in both places.
     */
    private String[] tabNames = new String[]{"门票类型", "景点介绍", "预定须知"};
    private LinearLayout ticketTypeLayout;
    private LinearLayout descLayout;
    private LinearLayout bookingLayout;
    private LinearLayout hintLayout;
    private TabLayout hintTabs;
    private TabLayout scrollTabs;
    private ImageView pictureView;
    private LinearLayout retryLayout;
    private LinearLayout emptyLayout;
    private TextView ticketNameText;
    private TextView travelAddText;
    private TextView addressText;
    private TextView travelGradeText;
    private ExpandableListView ticketTypeList;
    /**
     * Parallel to ticketGroups: index i holds the name of ticket type i, and ticketGroups index i
     * holds that type's tickets. TicketAdapter depends on both lists having the same length.
     */
    private List<String> ticketTypeNames = new ArrayList<>();
    private List<List<TicketDetalisBean.Data>> ticketGroups = new ArrayList<>();
    private Gson gson = new Gson();
    private TextView explainText;
    private TextView introductionText;
    private TextView freeChangeText;
    private TextView ticketNumText;
    private RelativeLayout titleBar;
    /**
     * Vertical distance in window pixels from the title bar to the scrolling tab bar, measured
     * once in onWindowFocusChanged. The scroll listener uses it as the fade's starting point.
     */
    int tabOffset;
    private TextView titleText;
    private RecyclerView travelList;
    private RecyclerView hotelList;
    List<String> tabTitles;
    /**
     * Taken from the title bar's layout params rather than a measured height, so it can be read in
     * initViews before any layout pass.
     */
    int titleHeight;
    private ScenicAdapter scenicAdapter;
    private HotelAdapter hotelAdapter;
    private ScrollView ticketScroll;
    /**
     * Raw JSON text of the nearby hotel and nearby scenic arrays, copied from the reply and passed
     * unchanged to TourismListActivity.
     */
    private String nearbyHotelJson;
    private String nearbyScenicJson;
    //景点亮点和重要提示
    private TextView highlightsText;
    private TextView importantText;
    private TextView playItemText;
    private List<TicketDetalisBean.DescList> descriptions;
    private List<ScenicListBean> nearbyScenics = new ArrayList<>();
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> nearbyHotels = new ArrayList<>();

    private String productId;
    private String placeAct;
    private String pictureUrl;
    private String openTime;
    private int placeLevel;
    private String productName;
    private String scenicId;
    private String city;
    private String placeAddress;
    private List<TicketDetalisBean.ImageList> imageList = new ArrayList<>();
    private TicketHomeBean ticketHome = new TicketHomeBean();
    private TicketDetalisBean.Product ticketProduct;
    private TicketDetalisBean ticketDetail;
    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs on that
     * thread. It ignores the message and rebuilds the ticket panels from ticketDetail, which the
     * request callback sets before it sends message 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ticketProduct = ticketDetail.getProduct();
            descriptions = ticketDetail.getDescList();
            // Both lists are cleared before refilling, so a repeat request (a retry or a tap on a
            // nearby spot) replaces the old ticket types instead of appending to them.
            ticketTypeNames.clear();
            ticketGroups.clear();
            for (TicketDetalisBean.goodsListBean goodsListBean : ticketDetail.getGoodsList()) {
                ticketTypeNames.add(goodsListBean.getTicketName());
                ticketGroups.add(goodsListBean.getData());
            }

            explainText.setText(ticketProduct.getExplanation());
            introductionText.setText(ticketProduct.getIntrodution());
            freeChangeText.setText(ticketProduct.getFreePolicy());
            // Each description is followed by a newline. For example, two entries "A" and "B" give
            // "A\nB\n" in the highlights text.
            StringBuffer stringBuffer = new StringBuffer();
            for (TicketDetalisBean.DescList des : descriptions) {
                stringBuffer.append(des.getDescription() + "\n");
            }
            highlightsText.setText(stringBuffer.toString());
            ticketTypeList.setAdapter(new TicketAdapter());
            // The height is refitted after the adapter is set, and again on every expand and
            // collapse through the listeners in initViews, because the list sits inside the page's
            // ScrollView.
            ListHeightUtils.fitExpandableListHeight(ticketTypeList);
            // Opens the first ticket type by default.
            ticketTypeList.expandGroup(0);
        }
    };
    private TextView openTimeText;
    private String sightStart;
    private String sightEnd;
    private MultipleTextViewGroup travelTagGroup;
    /**
     * Reused buffers for getLocationInWindow. titleLocation is filled once on first focus and then
     * read on every scroll event.
     */
    int[] tabLocation = new int[2];
    int[] titleLocation = new int[2];
    /**
     * Counts window focus changes so the tab offset is measured only on the first one, when layout
     * has finished.
     */
    int focusCount = 0;


    /**
     * Writes the booking-deadline text for a ticket row. The same text is also put into the Intent
     * built by ticketIntent.
     */
    private void showBookingTime(int limitTime, TextView bookText) {
        bookText.setText(bookingHintFor(limitTime));
    }

    /**
     * The deadline is limitTime hours before 00:00 today. For example, limitTime 30 moves back 30
     * hours to 18:00 two days earlier; 30/24 = 1 adds the "提前1天 " prefix. With limitTime 5 the
     * result is 19:00 yesterday, and since 5/24 = 0 there is no prefix. A zero or negative value
     * gives no prefix either.
     */
    private String bookingHintFor(int limitTime) {
        Calendar calendarP2 = Calendar.getInstance();
//        限制0点
        calendarP2.set(Calendar.HOUR_OF_DAY, 0);
        calendarP2.set(Calendar.MINUTE, 0);
        calendarP2.set(Calendar.SECOND, 0);
        calendarP2.add(Calendar.HOUR_OF_DAY, -limitTime);
        int tomorrow = limitTime / 24;
        String hint = DateUtils2.formatMonthName(calendarP2.getTime()) + "之前可订今日票";
        return tomorrow <= 0 ? hint : "提前" + tomorrow + "天 " + hint;
    }

    /**
     * Must run before bindHeader, which writes into the views found here. Each of the three tab
     * names is added to both tab bars in the same order, so a tab index means the same panel in
     * either bar.
     */
    private void initViews() {
        retryLayout = (LinearLayout) findViewById(R.id.linear_gone);
        emptyLayout = (LinearLayout) findViewById(R.id.screen_empty);
        hintTabs = (TabLayout) findViewById(R.id.tabLayout_hint);
        scrollTabs = (TabLayout) findViewById(R.id.tabLayout_scroll);
        ticketScroll = (ScrollView) findViewById(R.id.sc_ticket);
        for (String name : tabNames) {
            hintTabs.addTab(hintTabs.newTab().setText(name));
            scrollTabs.addTab(scrollTabs.newTab().setText(name));
        }
        ticketNumText = (TextView) findViewById(R.id.ticket_num);
        ticketNameText = (TextView) findViewById(R.id.top_ticket_name);
        travelGradeText = (TextView) findViewById(R.id.travel_grade);
        addressText = (TextView) findViewById(R.id.top_address);
        travelAddText = (TextView) findViewById(R.id.travel_add);
        pictureView = (ImageView) findViewById(R.id.picture_ticket);
        explainText = (TextView) findViewById(R.id.Explain);
        introductionText = (TextView) findViewById(R.id.introduction);
        playItemText = (TextView) findViewById(R.id.play_item);
        importantText = (TextView) findViewById(R.id.important);
        highlightsText = (TextView) findViewById(R.id.highlights);
        freeChangeText = (TextView) findViewById(R.id.free_change);
        openTimeText = (TextView) findViewById(R.id.tv_openTime);
        titleBar = (RelativeLayout) findViewById(R.id.ticket_title);
        titleText = (TextView) findViewById(R.id.text_title);
        travelList = (RecyclerView) findViewById(R.id.travel_horizontallist);
        hotelList = (RecyclerView) findViewById(R.id.hotel_horizontallist);

        ticketTypeLayout = (LinearLayout) findViewById(R.id.ll_tickettype);
        descLayout = (LinearLayout) findViewById(R.id.ll_namesintroduction);
        bookingLayout = (LinearLayout) findViewById(R.id.ll_bookings);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);

        ticketTypeList = (ExpandableListView) findViewById(R.id.tickettype_list);
        // Removes the default group arrow; getGroupView draws its own up or down arrow instead.
        ticketTypeList.setGroupIndicator(null);
        travelTagGroup = (MultipleTextViewGroup) findViewById(R.id.travel_grid);
        ticketTypeList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ListHeightUtils.fitExpandableListHeight(ticketTypeList);
            }
        });

        ticketTypeList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                ListHeightUtils.fitExpandableListHeight(ticketTypeList);
            }
        });

        // Reads the height from the layout params; this stays available before the view has been
        // measured.
        titleHeight = ((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).height;

        // All of these views send taps to onClick, which switches on the view id. The retry
        // layout, R.id.linear_gone, repeats the detail request.
        findViewById(R.id.travelticket_back).setOnClickListener(this);
        findViewById(R.id.jump_map).setOnClickListener(this);
        findViewById(R.id.jump_info).setOnClickListener(this);
        findViewById(R.id.nearby_travel).setOnClickListener(this);
        findViewById(R.id.nearby_hotel).setOnClickListener(this);
        findViewById(R.id.jump_banner).setOnClickListener(this);
        retryLayout.setOnClickListener(this);
    }

    /**
     * Fills the header from the current fields and then calls setupListeners, which ends by
     * starting the detail request. Each call therefore re-attaches the listeners and fetches the
     * details of whatever productId holds at that moment.
     */
    private void bindHeader() {
        ticketNameText.setText(productName);
        // placeLevel is printed as a number followed by "A"; for example, 5 gives "5A 级景区".
        travelGradeText.setText(placeLevel + "A " + "级景区");
        addressText.setText(placeAddress);
        if (!TextUtils.isEmpty(openTime)) {
            openTimeText.setText("营业时间：" + openTime);
        }
        travelAddText.setText(placeAct);
        x.image().bind(pictureView, pictureUrl);
        tabTitles = new ArrayList<>();
        tabTitles.add("保证入园");
        tabTitles.add("贵就赔");
        // The two guarantee tags are fixed and do not depend on the fetched data.
        travelTagGroup.setTextViews(tabTitles);
        travelTagGroup.setFocusable(false);
        setupListeners();
    }

    /**
     * Runs from the request callback once nearbyScenics and nearbyHotels point at the reply's
     * lists. New adapters are built each time, so a later request replaces both lists.
     */
    private void setupLists() {
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this);
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        travelList.setLayoutManager(horizontalManager);
        LogUtils.log("mDataRecyTour", nearbyScenics.size() + "");
        scenicAdapter = new ScenicAdapter(this, nearbyScenics);
        travelList.setAdapter(scenicAdapter);
        scenicAdapter.setOnScenicClickListener(new ScenicAdapter.OnScenicClickListener() {
            @Override
            public void onScenicClick(View view, ScenicListBean bean, int position) {
                productName = bean.getProductName();
                // Here the level is the length of the bean's place-level string, whereas onCreate
                // reads it as an int extra.
                placeLevel = bean.getPlaceLevel().length();
                placeAct = bean.getPlaceAct();
                placeAddress = bean.getPlaceToAddr();
                openTime = bean.getOpenTime();
                pictureUrl = bean.getPlaceImage();
                scenicId = bean.getScenicId();
                productId = bean.getProductId();
                city = bean.getPlaceCity();
                sightStart = bean.getSightStart();
                sightEnd = bean.getSightEnd();
                // Scrolls back to the top before re-binding, so the header that bindHeader refills
                // is in view while the new product's details load.
                ticketScroll.smoothScrollTo(0,0);
                bindHeader();
            }
        });

        LinearLayoutManager horizontalManager2 = new LinearLayoutManager(this);
        horizontalManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotelList.setLayoutManager(horizontalManager2);
        hotelAdapter = new HotelAdapter(this, nearbyHotels);
        hotelList.setAdapter(hotelAdapter);
        hotelAdapter.setOnHotelClickListener(new HotelAdapter.OnHotelClickListener() {
            @Override
            public void onHotelClick(View view, SearchHotelsResultBean.ResultBean.HotelsBean bean, int position) {
                Intent intent = new Intent(TicketInfoActivity.this, ActivityHotelDetails.class);
                Calendar calendar = Calendar.getInstance();
                intent.putExtra("checkInDate", DateUtils2.formatDate(calendar.getTimeInMillis()));
                long checkIn = calendar.getTimeInMillis();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                intent.putExtra("checkOutDate", DateUtils2.formatDate(calendar.getTimeInMillis()));
                intent.putExtra("times", new long[]{checkIn, calendar.getTimeInMillis()});
                intent.putExtra("hotelId", nearbyHotels.get(position).getHotelId());
                startActivity(intent);
            }
        });
    }

    /**
     * Installs the scroll-driven title fade and the mirroring between the two tab bars, then
     * starts the detail request. A call to this method therefore always triggers a network fetch.
     */
    private void setupListeners() {
        ticketScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // top is the tab bar's current distance below the title bar. It shrinks as the
                // page scrolls up.
                scrollTabs.getLocationInWindow(tabLocation);
                int top = tabLocation[1] - titleLocation[1];
                // The fade runs from top = tabOffset (transparent) down to top = 1.5 title heights
                // (opaque). For example, with titleHeight 100 and tabOffset 600, towStart is
                // (600-150)/1.5 = 300. At top 600, alpha is 255*450/300 = 382 and val1 is -127,
                // which gives the transparent branch. At top 300, alpha is 127 and val1 is 128,
                // about half. At top 150, alpha is 0 and val1 is 255, fully opaque.
                int towStart = (int) ((tabOffset - titleHeight * 1.5) / 1.5);
                double towStep = top - titleHeight * 1.5;
                int alpha = (int) (((double) 255 * towStep) / towStart);
                // The colour is set on each scroll event before its alpha is changed, so the
                // background is the solid colour drawable that setAlpha then acts on.
                titleBar.setBackgroundColor(0xff12b7f5);
                titleText.setTextColor(0xffffffff);
                int val1 = 255 - alpha;
                if (val1 >= 0) {
                    titleBar.getBackground().setAlpha(val1);
                    LogUtils.log("val1", val1 + "");
                    titleText.setAlpha((float) (val1 / 255.0));
                    LogUtils.log("val2", ((float) (val1 / 255.0)) + "");
                } else {
                    titleBar.getBackground().setAlpha(0);
                    titleText.setAlpha(0);
                }
                if (top <= titleHeight * 1.5) {
                    titleBar.setBackgroundColor(0xff12b7f5);
                    titleText.setTextColor(0xffffffff);
                }
                // Once the scrolling tab bar reaches the title bar, the pinned copy in hintLayout
                // is shown in its place; it is hidden again when the bar scrolls back down.
                if (top <= titleHeight) {
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        });
        // Only this bar switches the visible panel. The pinned hintTabs bar works by selecting the
        // matching tab here through its own listener. Selecting an already selected tab reports a
        // reselect rather than a select, so the two listeners do not keep calling each other.
        scrollTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < tabNames.length; i++) {
                    if (tab.getText().equals(tabNames[i])) {
                        hintTabs.getTabAt(i).select();
                    }
                }
                switch (tab.getText().toString()) {
                    case "门票类型":
                        ticketTypeLayout.setVisibility(View.VISIBLE);
                        descLayout.setVisibility(View.GONE);
                        bookingLayout.setVisibility(View.GONE);
                        break;
                    case "景点介绍":
                        ticketTypeLayout.setVisibility(View.GONE);
                        descLayout.setVisibility(View.VISIBLE);
                        bookingLayout.setVisibility(View.GONE);
                        break;
                    case "预定须知":
                        ticketTypeLayout.setVisibility(View.GONE);
                        descLayout.setVisibility(View.GONE);
                        bookingLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Mirrors a pinned-bar selection onto the scrolling bar by index, and that listener then
        // switches the panels.
        hintTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < tabNames.length; i++) {
                    if (tab.getText().equals(tabNames[i])) {
                        scrollTabs.getTabAt(i).select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadTicketDetail();
    }

    private void loadTicketDetail() {
        requestTicketDetail();
    }

    /**
     * Posts {"productId":"…"} as the "data" body field, building the JSON by string concatenation.
     * A reply with a resultCode other than "0" leaves the screen unchanged. A null resultData
     * object shows the empty layout. Otherwise the two lists are built first and the Handler
     * message that fills the ticket panels is posted last.
     */
    private void requestTicketDetail() {
        RequestParams param = new RequestParams(UrlConfig.scenicDetail);
        param.addBodyParameter("data", "{\"productId\":\"" + productId + "\"}");
        HttpHelper.postWithLoading(param, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        ticketScroll.setVisibility(View.VISIBLE);
                        retryLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // A new Gson instance is used here; the field gson is not read.
                        ticketDetail = gson.fromJson(jsonObject.getString("resultData"), TicketDetalisBean.class);
                        if (ticketDetail == null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            nearbyScenics = ticketDetail.getNearbyScenic();
                            nearbyHotels = ticketDetail.getNearbyHotel();
                            imageList = ticketDetail.getImageList();
                            LogUtils.log("mDataRecyTour", nearbyScenics.size() + "");
                            LogUtils.log("mDataRecyTour", nearbyHotels.size() + "");
                            // The nearby arrays are also kept as raw JSON strings, because the
                            // nearby buttons in onClick forward them as text extras.
                            nearbyHotelJson = jsonObject.getJSONObject("resultData").getString("nearbyHotel");
                            nearbyScenicJson = jsonObject.getJSONObject("resultData").getString("nearbyScenic");
                            setupLists();
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // A failed request shows only the retry layout; tapping it calls
                // requestTicketDetail again.
                retryLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                ticketScroll.setVisibility(View.GONE);
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.travelticket_back:
                finish();
                break;
            case R.id.linear_gone:
                requestTicketDetail();
                break;
            case R.id.jump_map:
                // ClickUtils2.isFastClick guards each navigation tap so that repeated taps do not
                // open duplicate screens.
                if (!ClickUtils2.isFastClick()) {
                    Intent intent = new Intent(this, MapActivity.class);
                    LogUtils.logMessage("latitude==" + MyApplication.latitude + "=longitude=" + MyApplication.longitude);
                    // The map receives MyApplication's stored latitude and longitude as strings,
                    // together with the product name and address as the shop name and address.
                    intent.putExtra("latitude", MyApplication.latitude + "");
                    intent.putExtra("longitude", MyApplication.longitude + "");
                    intent.putExtra("shopname", productName);
                    intent.putExtra("shopaddress", placeAddress);
                    startActivity(intent);
                }
                break;
            case R.id.jump_banner:
                if (!ClickUtils2.isFastClick()) {
                    Intent intent = new Intent(this, HotelImageActivit.class);
                    // The gallery opens with a fixed list of four image URLs rather than the
                    // fetched imageList. The "NoComment" extra is passed as well.
                    intent.putExtra("imgs",
                            new String[]{
                                    "http://www.photos.example:8003/upload/upload/20170123110408604.jpg",
                                    "http://www.photos.example:8003/upload/upload/20170408135326518.jpg",
                                    "http://www.photos.example:8003/upload/upload/20170407162842881.jpg",
                                    "http://www.photos.example:8003/upload/upload/20161125143517757.png"});
                    intent.putExtra("NoComment", "NoComment");
                    startActivity(intent);
                }
                break;
            case R.id.nearby_travel:
                // Both nearby buttons open the same list screen with both JSON payloads. They
                // differ only in the "tab" extra: 0 for nearby spots and 1 for nearby hotels.
                if (!ClickUtils2.isFastClick()) {
                    Intent intent = new Intent(this, TourismListActivity.class);
                    intent.putExtra("hotel", nearbyHotelJson);
                    intent.putExtra("scenic", nearbyScenicJson);
                    intent.putExtra("tab", 0);
                    startActivity(intent);
                }
                break;
            case R.id.nearby_hotel:
                if (!ClickUtils2.isFastClick()) {
                    Intent intent = new Intent(this, TourismListActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("hotel", nearbyHotelJson);
                    intent.putExtra("scenic", nearbyScenicJson);
                    startActivity(intent);
                }
                break;
            case R.id.jump_info:
                // Shows the start and end times from the Intent extras, or from the last tapped
                // nearby spot, in a cancelable dialog that the confirm button closes.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setCancelable(true);
                dialog.setDialogTitle("营业时间");
                dialog.setGravity(Gravity.CENTER);
                dialog.setMessage("开始时间: " + sightStart + "\n" + "结束时间: " + sightEnd);
                dialog.setConfirmButton("知道了", new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick(ConfirmDialog confirmDialog, int which) {
                        confirmDialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind a translucent status bar, which the fading title bar then
        // covers.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_ticket_info);
        // The extra keys must match those set by the launching screen, including the capitalised
        // "SightStart" and "SightEnd". A missing placeLevel reads as 0.
        placeAddress = getIntent().getStringExtra("placeToAddr");
        productName = getIntent().getStringExtra("product");
        placeLevel = getIntent().getIntExtra("placeLevel", 0);
        openTime = getIntent().getStringExtra("openTime");
        placeAct = getIntent().getStringExtra("placeAct");
        pictureUrl = getIntent().getStringExtra("picture");
        scenicId = getIntent().getStringExtra("scenicId");
        productId = getIntent().getStringExtra("productId");
        city = getIntent().getStringExtra("city");
        sightStart = getIntent().getStringExtra("SightStart");
        sightEnd = getIntent().getStringExtra("SightEnd");

        LogUtils.log("productId", productId);
        LogUtils.log("address_top", placeAddress);
        LogUtils.log("level_top", placeLevel + "");
        LogUtils.log("name_top", productName + "");
        LogUtils.log("city", city + "");
        // The order matters: initViews finds the views, and bindHeader fills them and starts the
        // request.
        initViews();
        bindHeader();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus change comes after layout, so this is the first point where both views
        // have real window positions. Later focus changes, such as returning from another screen,
        // do not re-measure.
        super.onWindowFocusChanged(hasFocus);
        if (focusCount == 0) {
            titleBar.getLocationInWindow(titleLocation);
            int[] tabY = new int[2];
            scrollTabs.getLocationInWindow(tabY);
            tabOffset = tabY[1] - titleLocation[1];
        }
        focusCount++;
    }

    /**
     * Reads ticketTypeNames and ticketGroups directly, so it shows whatever the Handler last put
     * in them. Positions serve as ids, and ids are declared unstable because the lists are rebuilt
     * on each request.
     */
    class TicketAdapter extends BaseExpandableListAdapter {

        public TicketDetalisBean.Data getTicketData(int groupPosition, int childPosition) {
            return ticketGroups.get(groupPosition).get(childPosition);
        }

        public String getTicketTypeName(int groupPosition) {
            return ticketTypeNames.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return ticketTypeNames.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ticketGroups.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getTicketTypeName(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getTicketData(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycles the row through a holder kept in the view's tag. Only the text and the
            // arrow change per bind.
            GroupViewHolder holder = null;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(TicketInfoActivity.this, R.layout.ticket_type_listitem, null);
                holder.typeText = (TextView) convertView.findViewById(R.id.tickettype);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_group);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.typeText.setText(getTicketTypeName(groupPosition));
            // The arrow follows the expanded state: up when open and down when closed.
            if (isExpanded) {
                holder.arrowImage.setImageResource(R.mipmap.arrow_drop_up);
            } else {
                holder.arrowImage.setImageResource(R.mipmap.arrow_drop_down);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final TicketDetalisBean.Data data = getTicketData(groupPosition, childPosition);
            ChildViewHolder holder = null;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(TicketInfoActivity.this, R.layout.ticket_list_item, null);
                holder.typeText = (TextView) convertView.findViewById(R.id.ticket_type);
                holder.nameText = (TextView) convertView.findViewById(R.id.ticket_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.ticker_price_child);
                holder.oldPriceText = (TextView) convertView.findViewById(R.id.ticker_old_price);
                holder.bookTimeText = (TextView) convertView.findViewById(R.id.book_time);
                holder.returnText = (TextView) convertView.findViewById(R.id.return_condition);
                holder.explainText = (TextView) convertView.findViewById(R.id.ticket_explain);
                holder.bookNoticeLayout = (LinearLayout) convertView.findViewById(R.id.book_notice);
                holder.removeLayout = (LinearLayout) convertView.findViewById(R.id.remove);
                holder.reserveButton = (ImageView) convertView.findViewById(R.id.hotel_detail_item_btn_reserve);
                holder.noticeText = (TextView) convertView.findViewById(R.id.notice_enter);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // A new listener is set on every bind, because a recycled row would otherwise keep the
            // listener, and so the ticket, of the row it showed before.
            holder.reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils2.isFastClick()) {
                        Intent intent = ticketIntent(TourismOrderActivity.class, data, childPosition);
                        intent.putExtra("openTime", openTime);
                        intent.putExtra("tourEmail", data.getTouristEmail());
                        intent.putExtra("touristCredentials", data.getTouristCredentials());
                        startActivity(intent);
                    }
                }
            });
            // The market price is struck through to show it as the former price beside the sale
            // price.
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.nameText.setText(data.getGoodsName());
            LogUtils.log("ooo", (data.getPrices() == null ? 0 : data.getPrices().size()) + "---" + childPosition);
            // Both prices come from the first entry of the price list. When the list is null or
            // empty, the previous text of a recycled row stays.
            if (data.getPrices() != null && data.getPrices().size() != 0) {
                holder.priceText.setText(data.getPrices().get(0).getB2bPrice());
            }
            if (data.getPrices() != null && data.getPrices().size() != 0) {
                holder.oldPriceText.setText("\u00a5" + data.getPrices().get(0).getMarketPrice());
            }
            if (!TextUtils.isEmpty(data.getPassTimeLimit())) {
                // The limit is in minutes. For example, 90 gives 1 hour 30 minutes, 120 gives
                // "2小时" with no minutes, and 45 stays as "45分钟". Text that is not a number throws
                // NumberFormatException.
                int minute = Integer.parseInt(data.getPassTimeLimit());
                if (minute >= 60) {
                    int hour = minute / 60;
                    int minute1 = minute % 60;
                    if (minute1 > 0) {
                        holder.explainText.setText("预订成功后" + hour + "小时" + minute1 + "分钟可入园");
                    } else {
                        holder.explainText.setText("预订成功后" + hour + "小时可入园");
                    }
                } else {
                    holder.explainText.setText("预订成功后" + minute + "分钟可入园");
                }
            }
            int limmetTime = data.getDueTimeToday();
            Log.e("limmetTime", limmetTime + "");
            showBookingTime(limmetTime, holder.bookTimeText);
            // Only the first refund rule counts. If it allows changes, a non-empty aheadTime gives
            // "条件退" and an empty one gives "随时退". No rules, or a rule without changes, hides the
            // refund badge with INVISIBLE so the row keeps its space.
            if (data.getRuleList().size() != 0) {
                if (data.getRuleList().get(0).getIsChange()) {
                    if (!TextUtils.isEmpty(data.getRuleList().get(0).getAheadTime())) {
                        holder.returnText.setText("条件退");
                        holder.removeLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.returnText.setText("随时退");
                        holder.removeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.removeLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.removeLayout.setVisibility(View.INVISIBLE);
            }
            holder.noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the notes get what the order form needs too, so that their 预订 books this ticket
                    Intent intent = ticketIntent(TicketTipsActivity.class, data, childPosition);
                    // The notes screen gets the ticket's limit time under the "openTime" key,
                    // where the order form gets the spot's opening hours.
                    intent.putExtra("openTime", data.getLimitTime());
                    LogUtils.log("notice", data.getImportantNotice());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /** The ticket of the row for the order form or its notes: what both show of it and what booking it needs. */
        private Intent ticketIntent(Class<?> screen, TicketDetalisBean.Data data, int childPosition) {
            Intent intent = new Intent(TicketInfoActivity.this, screen);
            // Sends the same deadline text that showBookingTime writes into the row.
            intent.putExtra("time", bookingHintFor(data.getDueTimeToday()));
            intent.putExtra("name", data.getGoodsName());
            intent.putExtra("costInclude", data.getCostInclude());
            intent.putExtra("VisitAddress", data.getVisitAddress());
            intent.putExtra("getTicketTime", data.getGetTicketTime());
            intent.putExtra("getTicketPlace", data.getGetTicketPlace());
            intent.putExtra("ways", data.getWays());
            intent.putExtra("effectiveDesc", data.getEffectiveDesc());
            intent.putExtra("importantNotice", data.getImportentPoint());
            intent.putExtra("otherIsChange", data.isOtherIsChange());
            intent.putExtra("price", data.getPrices().get(0).getB2bPrice());
            intent.putExtra("ruler", data.getRefundRuleNotice());
            intent.putExtra("Maximum", data.getMaximum());
            intent.putExtra("Minimum", data.getMinimum());
            intent.putExtra("tourName", data.getTouristName());
            intent.putExtra("GetTicketEmail", data.getGetTicketEmail());
            intent.putExtra("productId", data.getProductId());
            intent.putExtra("goodsId", data.getGoodsId());
            // scenicId comes from the activity, not from the ticket row, so it reflects the spot
            // currently shown.
            intent.putExtra("scenicId", scenicId);
            intent.putExtra("sellPrice", (Serializable) data.getPrices());
            intent.putExtra("limmetTime", data.getDueTimeToday());
            return intent;
        }
    }

    /**
     * Holds the group row's views in the row's tag so getGroupView does not look them up again on
     * each bind.
     */
    static class GroupViewHolder {
        private TextView typeText;
        private ImageView arrowImage;
    }

    /**
     * Holds the ticket row's views in the row's tag. typeText and bookNoticeLayout are looked up
     * but not written in getChildView.
     */
    static class ChildViewHolder {
        private TextView typeText;
        private TextView nameText;
        private TextView priceText;
        private TextView oldPriceText;
        private TextView bookTimeText;
        private TextView returnText;
        private TextView explainText;
        private LinearLayout bookNoticeLayout;
        private LinearLayout removeLayout;
        private ImageView reserveButton;
        private TextView noticeText;
    }
}
