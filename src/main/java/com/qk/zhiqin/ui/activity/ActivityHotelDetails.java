/*
 * Shows one hotel's details for a chosen stay and lets a logged-in user start booking one of its
 * rate plans. onCreate reads the hotel id and the two stay times from the intent, sets up the
 * calendars and views, then calls loadDetails. loadDetails posts a JSON request, and a successful
 * reply feeds bindDetail, which fills the header, the facility icons, an expandable list of rooms
 * with their rate plans, and a list of nearby hotels. A reserve tap copies the chosen plan, its
 * nights and its matching rules into the shared HotelCreatOrder and opens the order screen with it
 * as JSON plus extras. Picking new dates or tapping a nearby hotel changes times or hotelId and
 * calls loadDetails again in the same activity.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.bean.HotelDetailBean;
import com.qk.zhiqin.bean.HotelImagebean;
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Also handles taps on the location row, the introduction row and the two error buttons through
 * onClick; onTabClick handles back, the date pickers and the header picture by view id.
 */
public class ActivityHotelDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this instance; onCreate sets it to null and collectImageUrls refills
     * it after each successful load, and the header picture tap does nothing while it is null.
     */
    public static List<String> imageUrls;
    /**
     * Built once in onCreate and used for room and nearby-hotel images; the header image is bound
     * without it.
     */
    private ImageOptions imageOptions;
    private Toolbar toolbar;
    private AppBarLayout appBar;

    /**
     * 酒店详情
     */
    private TextView hotelNameText;
    private ImageView hotelImageView;//酒店图标
    private TextView addressText;//酒店地址
    private TextView lastTimeText;//起始时间
    private TextView nextTimeText;//结束时间
    private TextView dayCountText;//天数
    private TextView imageCountText;//图片数量

    /**
     * All of these are hidden at the start of each bindDetail, and only those matching the hotel's
     * facility codes are shown again, so reloading another hotel leaves no icons from the previous
     * one.
     */
    private ImageView wifiIcon;
    private ImageView packIcon;
    private ImageView broadbandIcon;
    private ImageView carAirportIcon;
    private ImageView warmingIcon;
    private ImageView sportIcon;
    private ImageView commerceIcon;
    private ImageView meetingIcon;
    private ImageView restaurantIcon;


    private ExpandableListView detailListView;//房间列表
    /**
     * Lists the nearby hotels from the same reply; tapping one reloads this screen for that hotel.
     */
    private ListView peripheryListView;
    private TextView nameText;
    /**
     * Shown on a successful load, hidden on failure; errorLayout is always set to the opposite
     * state.
     */
    private NestedScrollView scrollView;
    private LinearLayout locationLayout;
    private LinearLayout errorLayout;


    /**
     * Set from times in onCreate and again from the calendar result; used for the date labels and
     * the night count.
     */
    private Calendar checkInCalendar;
    private Calendar checkOutCalendar;
    /**
     * Two epoch-millisecond values: index 0 is check-in, index 1 is check-out. When the intent has
     * none, both are zero. The request dates, the calendar launch and the order dates all read
     * from here.
     */
    private long[] times;
    /**
     * Number of nights, never below 1 after computeNights; sent to the order screen as "day".
     */
    private int dayCount = 1;
    /**
     * Starting hours used for the guarantee time window until a time-guarantee rule sets them.
     * Each reservation click resets them to these values before reading its plan's rule.
     */
    private int endHour=0;
    private int startHour=23;

    private String checkInDate;
    private String checkOutDate;
    /**
     * Replaced by the id of a tapped nearby hotel before loadDetails runs again.
     */
    private String hotelId;
    private RoomRateAdapter roomAdapter;
    /**
     * The last request body, kept for logging.
     */
    private String requestJson;
    /**
     * One entry per room, in room order: index i holds the rate plans of room i in roomList.
     */
    private List<List<HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean>> ratePlanLists;
    private List<HotelDetailBean.HotelsBean.RoomsBean> roomList;
    /**
     * Set by bindDetail from the first hotel in the reply; onClick and the reserve click read its
     * name, address, phone and coordinates.
     */
    private HotelDetailBean.HotelsBean.DetailBean detail;

    private HotelDetailBean hotelDetail;
    /**
     * Created once in onCreate and reused: bindDetail fills its hotel fields, and each reserve
     * click writes the plan fields over it before serializing it.
     */
    private HotelCreatOrder order;
    /**
     * One number per facility icon group that is shown, in the fixed order 1 to 9 used in
     * bindDetail; handed to the introduction screen as "icon".
     */
    private ArrayList<Integer> facilityIcons;

    private List<SearchHotelsResultBean.ResultBean.HotelsBean> peripheryHotels;

    /**
     * Calendar months start at 0, so 1 is added: a check-in on month 0, day 5 shows as "1月5日". The
     * night count is refreshed at the end.
     */
    private void showDates(Calendar last, Calendar next) {
        lastTimeText.setText((last.get(Calendar.MONTH) + 1) + "月" + last.get(Calendar.DAY_OF_MONTH) + "日");

        nextTimeText.setText((next.get(Calendar.MONTH) + 1) + "月" + next.get(Calendar.DAY_OF_MONTH) + "日");
        computeNights(last, next);
    }

    /**
     * Nights are whole days: the millisecond difference divided by 86,400,000 with integer
     * division. For example a difference of 172,800,000 gives 2, a difference of 36 hours gives 1,
     * and a difference under one day gives 0, which is raised to 1.
     */
    private void computeNights(Calendar last, Calendar next) {
        long mistiming = next.getTime().getTime() - last.getTime().getTime();
        dayCount = new Long(mistiming / (1000 * 60 * 60 * 24)).intValue();
        if (dayCount == 0) {
            dayCount = 1;
        }
        dayCountText.setText(dayCount + "");
    }

    /**
     * Must run after onCreate has set the calendars, since it ends by showing their dates.
     */
    private void initViews() {
        hotelNameText = (TextView) findViewById(R.id.hotel_name);
        locationLayout = (LinearLayout) findViewById(R.id.location);
        // The location row takes focus and both lists are made non-focusable, so filling the lists
        // inside the scroll view does not move focus into them.
        locationLayout.requestFocus();
        hotelImageView = (ImageView) findViewById(R.id.hotel_iv);
        locationLayout.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.location_address);
        lastTimeText = (TextView) findViewById(R.id.last_time);
        nextTimeText = (TextView) findViewById(R.id.next_time);
        dayCountText = (TextView) findViewById(R.id.count_day);
        imageCountText = (TextView) findViewById(R.id.imgcount);
        wifiIcon = (ImageView) findViewById(R.id.hotel_wifi);
        packIcon = (ImageView) findViewById(R.id.hotel_pack);
        broadbandIcon = (ImageView) findViewById(R.id.broadband);
        carAirportIcon = (ImageView) findViewById(R.id.car_airpiont);
        meetingIcon = (ImageView) findViewById(R.id.meeting);
        restaurantIcon = (ImageView) findViewById(R.id.resturant);
        sportIcon = (ImageView) findViewById(R.id.sport);
        warmingIcon = (ImageView) findViewById(R.id.warming);
        commerceIcon = (ImageView) findViewById(R.id.commerce);
        nameText = (TextView) findViewById(R.id.name_hotel);
        detailListView = (ExpandableListView) findViewById(R.id.hotel_detail_lv);
        detailListView.setFocusable(false);
        // Removes the default group arrow; each room row shows its own arrow through openIcon.
        detailListView.setGroupIndicator(null);
        peripheryListView = (ListView) findViewById(R.id.periphery_lv);
        peripheryListView.setFocusable(false);

        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        errorLayout = (LinearLayout) findViewById(R.id.rl_error);

        findViewById(R.id.bt_error).setOnClickListener(this);
        findViewById(R.id.back_error).setOnClickListener(this);
        findViewById(R.id.introduction).setOnClickListener(this);

        appBar= (AppBarLayout) findViewById(R.id.appbar);
        showDates(checkInCalendar, checkOutCalendar);
    }

    /**
     * Builds the request body by hand from the current times and hotelId, so the same method
     * serves the first load, the retry button, new dates and a tapped nearby hotel. The body has
     * the shape {"ArrivalDate":"…","DepartureDate":"…","HotelIds":"<id>","Options":"1,2,3,8"} and
     * is sent as the form field "data".
     */
    private void loadDetails() {
        Date last = new Date(times[0]);
        Date next = new Date(times[1]);
        String lastStr = DateStringUtils.formatDate(last);
        String nextStr = DateStringUtils.formatDate(next);
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("    \"ArrivalDate\":\"");
        builder.append(lastStr);
        builder.append("\",");
        builder.append("    \"DepartureDate\":\"");
        builder.append(nextStr);
        builder.append("\",");
        builder.append("    \"HotelIds\":");
        builder.append("\"" + hotelId + "\"");
        builder.append(",");
        builder.append("    \"Options\":\"1,2,3,8\"");
        builder.append("}");
        requestJson = builder.toString();
        LogUtils.log(requestJson);
        RequestParams params = new RequestParams(UrlConfig.hotelDetail);
        params.addBodyParameter("data", requestJson);
        // Success parses the reply and binds it; a failed request hides the content and shows the
        // error layout with its retry button.
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    // The reply must hold a "Result" value with the hotel detail and a
                    // "peripheryHotels" list; a missing key throws JSONException, which switches
                    // to the error layout.
                    JSONObject object = new JSONObject(result);
                    LogUtils.log("result===" + object.get("Result").toString());
                    // getString returns the nested value as JSON text, which Gson then maps onto
                    // the bean classes.
                    hotelDetail = new Gson().fromJson(object.getString("Result"), HotelDetailBean.class);
                    List<SearchHotelsResultBean.ResultBean.HotelsBean> list = new Gson().fromJson(object.getString("peripheryHotels"), new TypeToken<List<SearchHotelsResultBean.ResultBean.HotelsBean>>() {
                    }.getType());
                    peripheryHotels = list;
                    // The content is made visible only after bindDetail has filled it.
                    bindDetail();
                    scrollView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                errorLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                LogUtils.log("Hotel=>>>>" + ex.toString());
            }
        }, this);
    }

    /**
     * Reads only the first hotel of the reply. Order matters: the room lists are built first, then
     * the header and the hotel fields of order, the images, the facility icons, and last the
     * adapters and list listeners. Each call replaces the adapters and listeners set by the
     * previous call.
     */
    private void bindDetail() {
        buildRoomLists();
        detail = hotelDetail.getHotels().get(0).getDetail();
        hotelNameText.setText(detail.getHotelName());
        nameText.setText(detail.getHotelName());

        order.setHotelName(detail.getHotelName());
        order.setHotelId(hotelId);
        order.setHotelAddess(detail.getAddress());
        order.setLongitude(detail.getLongitude());
        order.setLatitude(detail.getLatitude());
        order.setHotelPhone(detail.getPhone());

        // The header uses the first location of the first image, while collectImageUrls takes the
        // last location of every image.
        x.image().bind(hotelImageView, hotelDetail.getHotels().get(0).getImages().get(0).getLocations().get(0).getUrl());
        collectImageUrls();
        addressText.setText(detail.getAddress());
        String icons = hotelDetail.getHotels().get(0).getFacilities();
        // Facility codes are matched whole, so "11" is not taken for "1".
        List<String> codes = Arrays.asList(icons.split("\\D+"));
        facilityIcons = new ArrayList<>();
        // Hide every icon first; the checks below show only the groups present in the codes.
        wifiIcon.setVisibility(View.GONE);
        packIcon.setVisibility(View.GONE);
        broadbandIcon.setVisibility(View.GONE);
        carAirportIcon.setVisibility(View.GONE);
        warmingIcon.setVisibility(View.GONE);
        sportIcon.setVisibility(View.GONE);
        commerceIcon.setVisibility(View.GONE);
        meetingIcon.setVisibility(View.GONE);
        restaurantIcon.setVisibility(View.GONE);
        // For a facilities value of "1,11,14" the codes are [1, 11, 14], which shows the wifi,
        // sport and restaurant icons and makes facilityIcons [1, 6, 9]. Groups 1 to 5 each accept
        // either of two codes.
        if (codes.contains("1") || codes.contains("2")) {
            wifiIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(1);
        }
        if (codes.contains("5") || codes.contains("6")) {
            packIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(2);
        }
        if (codes.contains("3") || codes.contains("4")) {
            broadbandIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(3);
        }
        if (codes.contains("7") || codes.contains("8")) {
            carAirportIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(4);
        }
        if (codes.contains("9") || codes.contains("10")) {
            warmingIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(5);

        }
        if (codes.contains("11")) {
            sportIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(6);

        }
        if (codes.contains("12")) {
            commerceIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(7);

        }
        if (codes.contains("13")) {
            meetingIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(8);

        }
        if (codes.contains("14")) {
            restaurantIcon.setVisibility(View.VISIBLE);
            facilityIcons.add(9);

        }

        // A new adapter per bind, so a reload for another hotel replaces every room row.
        roomAdapter = new RoomRateAdapter();
        detailListView.setAdapter(roomAdapter);
        // Height fitting is repeated on every expand and collapse because the number of visible
        // rows changes each time.
        ListHeightUtils.fitExpandableListHeight(detailListView);

        peripheryListView.setAdapter(new PeripheryHotelAdapter());
        ListHeightUtils.fitListHeight(peripheryListView);

        detailListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ListHeightUtils.fitExpandableListHeight(detailListView);
            }
        });
        detailListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                ListHeightUtils.fitExpandableListHeight(detailListView);

            }
        });
        // Keeps the current dates, scrolls to the top, expands the app bar and reloads this screen
        // with the tapped hotel's id.
        peripheryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scrollView.scrollTo(0,0);
                appBar.setExpanded(true);
                hotelId = peripheryHotels.get(position).getHotelId();
                loadDetails();
            }
        });
    }

    /**
     * Collects one URL per image, taken from the last of its locations, and shows the count; for 3
     * images the label reads "3张". The static list is replaced, not appended to.
     */
    private void collectImageUrls() {
        imageUrls = new ArrayList<>();
        List<HotelImagebean> images = hotelDetail.getHotels().get(0).getImages();
        for (HotelImagebean imagebean : images) {
            List<HotelImagebean.LocationsBean> locations = imagebean.getLocations();
            String url = locations.get((locations.size()) - 1).getUrl();
            imageUrls.add(url);
        }
        imageCountText.setText(imageUrls.size() + "张");

    }

    /**
     * Starts from the first plan's average rate and keeps the smaller value across all plans; the
     * double is returned as text, so 299 shows as "299.0". The list must hold at least one plan.
     */
    public String lowestRate(List<HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean> ratePlans) {
        double price = ratePlans.get(0).getAverageRate();
        for (HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean bean : ratePlans) {
            price = price > bean.getAverageRate() ? bean.getAverageRate() : price;
        }
        return price + "";
    }

    /**
     * Copies the first hotel's rooms and collects their rate plans in the same order.
     */
    void buildRoomLists() {
        roomList = new ArrayList<>();
        roomList.addAll(hotelDetail.getHotels().get(0).getRooms());
        ratePlanLists = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            ratePlanLists.add(roomList.get(i).getRatePlans());
        }
    }

    /**
     * View holder kept in the tag of each room row so a recycled row skips the findViewById calls.
     */
    class RoomHolder {
        ImageView roomImage;
        TextView roomNameText;
        TextView areaText;
        TextView bedTypeText;
        TextView wifiText;
        TextView priceText;
        ImageView openIcon;
    }

    /**
     * View holder kept in the tag of each rate plan row.
     */
    class RatePlanHolder {
        TextView breakfastText;
        TextView averageRateText;
        TextView cancelText;
        TextView ratePlanNameText;
        ImageView reserveButton;
    }

    /**
     * Handles request code 100 from the calendar opened in onTabClick, which returns two
     * epoch-millisecond values under "date". times and both calendars take the new values before
     * the limit check. For example 25 nights shows the limit toast and loads nothing; 3 nights
     * updates the labels and reloads. A span under one day counts as 1 night.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100) {
                long[] dates = data.getLongArrayExtra("date");
                if (dates != null) {
                    times = dates;
                    checkInCalendar.setTime(new Date(dates[0]));
                    checkOutCalendar.setTime(new Date(dates[1]));
                    long mistiming = checkOutCalendar.getTime().getTime() - checkInCalendar.getTime().getTime();
                    int days= new Long(mistiming / (1000 * 60 * 60 * 24)).intValue();
                    if (days == 0) {
                        days=1;
                    }
                    if (days > 20) {
                        ToastUtils.showToastRes(R.string.check_data_limit);
                    }else {
                        computeNights(checkInCalendar, checkOutCalendar);
                        showDates(checkInCalendar, checkOutCalendar);
                        loadDetails();
                    }
                }
            }
        }
    }

    /**
     * Groups are rooms and children are their rate plans; every count and item is read from
     * hotelDetail at call time, so the adapter follows whatever reply was bound last.
     */
    class RoomRateAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getRatePlan(groupPosition, childPosition);
        }

        public HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean getRatePlan(int groupPosition, int childPosition) {
            return hotelDetail.getHotels().get(0).getRooms().get(groupPosition).getRatePlans().get(childPosition);
        }

        public HotelDetailBean.HotelsBean.RoomsBean getRoom(int groupPosition) {
            return hotelDetail.getHotels().get(0).getRooms().get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            RatePlanHolder childHolder;
            if (convertView == null) {
                childHolder = new RatePlanHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.hotel_detail_child_item, null);
                childHolder.reserveButton = (ImageView) convertView.findViewById(R.id.hotel_detail_item_btn_reserve);
                childHolder.breakfastText = (TextView) convertView.findViewById(R.id.breakfast);
                childHolder.averageRateText = (TextView) convertView.findViewById(R.id.average_rate);
                childHolder.cancelText = (TextView) convertView.findViewById(R.id.tocancel);
                childHolder.ratePlanNameText = (TextView) convertView.findViewById(R.id.rate_plans_name);

                convertView.setTag(childHolder);
            } else {
                childHolder = (RatePlanHolder) convertView.getTag();
            }
            final HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean ratePlan = getRatePlan(groupPosition, childPosition);
            final HotelDetailBean.HotelsBean.RoomsBean room = getRoom(groupPosition);

            // Cuts the name at its last ASCII "(": "Standard (A)" becomes "Standard ". The
            // nearby-hotel list cuts at the full-width "（" instead.
            String tempName = ratePlan.getRatePlanName();
            if (tempName.contains("(")) {
                tempName = tempName.substring(0, tempName.lastIndexOf("("));
            }
            // When the shortened name does not already mention breakfast, the label defaults to
            // "不含早" and changes to "含早" only when a value-add whose id equals the plan's
            // ValueAddIds has a TypeCode containing "01". When the name mentions it, the label is
            // hidden.
            if (!tempName.contains("含早")) {
                if (TextUtils.isEmpty(ratePlan.getValueAddIds())) {
                    childHolder.breakfastText.setVisibility(View.VISIBLE);
                    childHolder.breakfastText.setText("不含早");
                } else {
                    childHolder.breakfastText.setVisibility(View.VISIBLE);
                    childHolder.breakfastText.setText("不含早");
                    List<HotelDetailBean.HotelsBean.ValueAddsBean> valueAddsList = hotelDetail.getHotels().get(0).getValueAdds();
                    for (HotelDetailBean.HotelsBean.ValueAddsBean valueAdd : valueAddsList) {
                        if (valueAdd.getValueAddId().equals(ratePlan.getValueAddIds())) {
                            if (valueAdd.getTypeCode().contains("01")) {
                                childHolder.breakfastText.setVisibility(View.VISIBLE);
                                childHolder.breakfastText.setText("含早");
                            }
                        }

                    }
                }
            } else {
                childHolder.breakfastText.setVisibility(View.GONE);
            }
            childHolder.breakfastText.getText().toString();
            childHolder.ratePlanNameText.setText(tempName);
            childHolder.averageRateText.setText(ratePlan.getAverageRate() + "");
            // Starts as free cancellation; a matching guarantee rule, then a matching prepay rule,
            // may overwrite it, so when both match the prepay rule decides the label.
            childHolder.cancelText.setText("免费取消");
            if (!TextUtils.isEmpty(ratePlan.getGuaranteeRuleIds())) {
                List<HotelDetailBean.HotelsBean.GuaranteeRulesBean> guaranteeRulesBeans = hotelDetail.getHotels().get(0).getGuaranteeRules();
                for (HotelDetailBean.HotelsBean.GuaranteeRulesBean ruleBean : guaranteeRulesBeans) {
                    // A rule matches when its id equals the plan's id string.
                    if (ruleBean.getGuranteeRuleId().equals(ratePlan.getGuaranteeRuleIds())) {
                        if (ruleBean.getChangeRule().equals("NoChange")) {
                            childHolder.cancelText.setText("不可取消");
                        } else {
                            childHolder.cancelText.setText("限时取消");
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(ratePlan.getPrepayRuleIds())) {
                List<HotelDetailBean.HotelsBean.PrepayRulesBean> prepayRulesBeans = hotelDetail.getHotels().get(0).getPrepayRules();
                for (HotelDetailBean.HotelsBean.PrepayRulesBean preRuleBean : prepayRulesBeans) {
                    if (preRuleBean.getPrepayRuleId().contains(ratePlan.getPrepayRuleIds())) {
                        if (preRuleBean.getChangeRule().equals("PrepayNoChange")) {
                            childHolder.cancelText.setText("不可取消");
                        } else {
                            childHolder.cancelText.setText("限时取消");
                        }
                    }

                }
            }
            // SelfPay plans get the hotel_detaild_btn_bgs image, all others hotel_detaild_btn_bg.
            if (ratePlan.getPaymentType().equals("SelfPay")) {
                childHolder.reserveButton.setImageResource(R.drawable.hotel_detaild_btn_bgs);
            } else {
                childHolder.reserveButton.setImageResource(R.drawable.hotel_detaild_btn_bg);
            }
            childHolder.reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to the login screen and nothing is
                    // written to order.
                    if (MyApplication.isLogin) {
                        // Resets the hours so a time window from an earlier click does not carry
                        // over.
                        endHour=0;
                        startHour=23;
                        order.setArrivalDate(DateStringUtils.formatDate(new Date(times[0])));
                        order.setDepartureDate(DateStringUtils.formatDate(new Date(times[1])));
                        order.setHotelCode(ratePlan.getHotelCode());
                        order.setRoomName(room.getName());
                        order.setProductName(ratePlan.getRatePlanName());
                        order.setRoomTypeId(ratePlan.getRoomTypeId());
                        order.setRatePlanId(ratePlan.getRatePlanId());
                        // One day entry per nightly rate; the total is the sum of the member
                        // prices, so nights of 300 and 320 give 620, while price stays the plan's
                        // average rate.
                        List<HotelCreatOrder.DaysBean> days = new ArrayList<>();
                        double priceTemp = 0;
                        for (HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean.NightlyRatesBean ratesBean : ratePlan.getNightlyRates()) {
                            HotelCreatOrder.DaysBean bean = new HotelCreatOrder.DaysBean();
                            bean.setDate(ratesBean.getDate());
                            bean.setMember(ratesBean.getMember());
                            priceTemp+=ratesBean.getMember();
                            days.add(bean);
                        }
                        order.setDays(days);
                        order.setTotalPrice(priceTemp);
                        order.setPrice(ratePlan.getAverageRate());
                        LogUtils.log(priceTemp+"<<<==");
                        order.setCustomerType(ratePlan.getCustomerType());
                        order.setCurrencyCode(ratePlan.getCurrencyCode());
                        Intent intent = new Intent(ActivityHotelDetails.this, Activity_HetelPlacOerder.class);
                        intent.putExtra("day", dayCount);
                        intent.putExtra("BedType", room.getBedType());
                        // The loop stops at the first value-add whose id equals the plan's, so the
                        // extra is "含早" only when that value-add's TypeCode contains "01"; with no
                        // match it stays "不含早".
                        if (TextUtils.isEmpty(ratePlan.getValueAddIds())) {
                            intent.putExtra("breakfast", "不含早");
                        } else {
                            List<HotelDetailBean.HotelsBean.ValueAddsBean> valueAddsList = hotelDetail.getHotels().get(0).getValueAdds();
                            for (HotelDetailBean.HotelsBean.ValueAddsBean valueAdd : valueAddsList) {
                                if (valueAdd.getValueAddId().equals(ratePlan.getValueAddIds())) {
                                    if (valueAdd.getTypeCode().contains("01")) {
                                        intent.putExtra("breakfast", "含早");
                                    } else {
                                        intent.putExtra("breakfast", "不含早");
                                    }
                                    break;
                                } else {
                                    intent.putExtra("breakfast", "不含早");
                                }

                            }
                        }
                        // Pay type "2" for SelfPay and "3" otherwise; a guarantee rule with
                        // neither an amount nor a time guarantee later changes it to "1".
                        if (ratePlan.getPaymentType().equals("SelfPay")) {
                            order.setPayType("2");
                        } else {
                            order.setPayType("3");
                        }
                        intent.putExtra("broadnet", room.getBroadnet());
                        if (!TextUtils.isEmpty(ratePlan.getGuaranteeRuleIds())) {
                            List<HotelDetailBean.HotelsBean.GuaranteeRulesBean> guaranteeRulesBeans = hotelDetail.getHotels().get(0).getGuaranteeRules();
                            // only the first matching guarantee rule is applied
                            for (HotelDetailBean.HotelsBean.GuaranteeRulesBean ruleBean : guaranteeRulesBeans) {
                                if (ruleBean.getGuranteeRuleId().equals(ratePlan.getGuaranteeRuleIds())) {
                                    // Amount only: sends "isAmount" when the amount is non-zero.
                                    // Time only: sets the hour window. Both: sets the hours and
                                    // sends the amount. Neither: marks the booking as guaranteed
                                    // and sets pay type "1".
                                    if (ruleBean.isIsAmountGuarantee() || ruleBean.isIsTimeGuarantee()) {
                                        if (ruleBean.isIsAmountGuarantee() && !ruleBean.isIsTimeGuarantee()) {
                                            if (ruleBean.getAmount() != 0) {
                                                intent.putExtra("isAmount", ruleBean.getAmount());
                                            }

                                        } else if (!ruleBean.isIsAmountGuarantee() && ruleBean.isIsTimeGuarantee()) {
                                            try {
                                                // The hour is the text before the first ':' in the
                                                // time, so "18:00" and "18:30:00" give 18. A value
                                                // that fails to parse is caught here, keeping the
                                                // default hours.
                                                startHour=Integer.parseInt(ruleBean.getStartTime().split(":")[0]);
                                                endHour=Integer.parseInt(ruleBean.getEndTime().split(":")[0]);
                                                LogUtils.log(startHour + "++++" + endHour);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }

                                        } else if (ruleBean.isIsAmountGuarantee() && ruleBean.isIsTimeGuarantee()) {
                                            // The same hour parsing as the time-only branch.
                                            try {
                                                startHour=Integer.parseInt(ruleBean.getStartTime().split(":")[0]);
                                                endHour=Integer.parseInt(ruleBean.getEndTime().split(":")[0]);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            if (ruleBean.getAmount() != 0) {
                                                intent.putExtra("isAmount", ruleBean.getAmount());
                                            }

                                        }

                                    } else {
                                        intent.putExtra("guarantee", true);
                                        LogUtils.log("guarantee");
                                        order.setPayType("1");

                                    }
                                    // The description is split at its first "。": "A。B" gives the
                                    // guarantee text "A。" and the change text "B". With no "。",
                                    // indexOf gives -1, so the guarantee text is empty and the
                                    // change text is the whole description.
                                    intent.putExtra("GuaranteeType", ruleBean.getGuaranteeType());
                                    order.setDanBaoRule(ruleBean.getDescription().substring(0,ruleBean.getDescription().indexOf("。")+1));
                                    order.setBianGengRule(ruleBean.getDescription().substring(ruleBean.getDescription().indexOf("。")+1,ruleBean.getDescription().length()));
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(ratePlan.getPrepayRuleIds())) {
                            List<HotelDetailBean.HotelsBean.PrepayRulesBean> prepayRulesBeans = hotelDetail.getHotels().get(0).getPrepayRules();
                            // This loop has no break, so when several prepay rules match, the last
                            // one sets the extra and the order field.
                            for (HotelDetailBean.HotelsBean.PrepayRulesBean preRuleBean : prepayRulesBeans) {
                                if (preRuleBean.getPrepayRuleId().contains(ratePlan.getPrepayRuleIds())) {
                                    String s=preRuleBean.getDescription();
                                    // Keeps the text after the first full-width "：" and drops the
                                    // final character: "X：abc。" becomes "abc". Without "：" the
                                    // description is kept whole.
                                    if (s.contains("：")){
                                        s=s.substring(s.indexOf("：")+1,s.length()-1);
                                    }
                                    intent.putExtra("PrepayRules",s);
                                    order.setYuDingRule(s);
                                }
                            }

                        }
                        // The minimum amount is sent only when it is non-zero.
                        if (ratePlan.getMinAmount() != 0) {
                            intent.putExtra("Amount", ratePlan.getMinAmount());
                        }
                        order.setPayPrice(ratePlan.getAverageRate());
                        intent.putExtra("price", ratePlan.getAverageRate());
                        intent.putExtra("start", endHour);
                        intent.putExtra("end", startHour);
                        LogUtils.log( startHour + "++++" + endHour);
                        // Serialized only after every rule step above has written to order, so the
                        // JSON carries this click's values.
                        Gson gson=new Gson();
                        String json = gson.toJson(order, HotelCreatOrder.class);
                        LogUtils.log(json+"1111111");
                        intent.putExtra("data", json);
                        intent.putExtra("InvoiceMode", ratePlan.getInvoiceMode());
                        intent.putExtra("latitude", detail.getLatitude());
                        intent.putExtra("longitude", detail.getLongitude());
                        intent.putExtra("shopname", detail.getHotelName());
                        intent.putExtra("paymenttype", ratePlan.getPaymentType());
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(ActivityHotelDetails.this, ActivityLogin.class));

                    }
                }

            });


            return convertView;
        }


        /**
         * Read live from hotelDetail, like getGroupCount, so the counts follow the last bound
         * reply.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return hotelDetail.getHotels().get(0).getRooms().get(groupPosition).getRatePlans().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getRoom(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return hotelDetail.getHotels().get(0).getRooms().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            RoomHolder roomHolder = null;
            if (convertView == null) {
                roomHolder = new RoomHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.holet_detail_item, null);
                roomHolder.roomImage = (ImageView) convertView.findViewById(R.id.room_iv);
                roomHolder.roomNameText = (TextView) convertView.findViewById(R.id.room_name);
                roomHolder.areaText = (TextView) convertView.findViewById(R.id.room_area);
                roomHolder.bedTypeText = (TextView) convertView.findViewById(R.id.bed_type);
                roomHolder.wifiText = (TextView) convertView.findViewById(R.id.wifi_state);
                roomHolder.priceText = (TextView) convertView.findViewById(R.id.room_price);
                roomHolder.openIcon = (ImageView) convertView.findViewById(R.id.open_lv);
                convertView.setTag(roomHolder);
            } else {
                roomHolder = (RoomHolder) convertView.getTag();
            }
            roomHolder.roomNameText.setText(getRoom(groupPosition).getName());
            roomHolder.areaText.setText(getRoom(groupPosition).getArea() + "㎡");
            roomHolder.bedTypeText.setText(getRoom(groupPosition).getBedType());
            if (getRoom(groupPosition).getBroadnet().contains("1") || getRoom(groupPosition).getBroadnet().contains("2")) {
                roomHolder.wifiText.setText("有wifi");
            } else {
                roomHolder.wifiText.setText("");
            }
            if (isExpanded) {
                roomHolder.openIcon.setImageResource(R.mipmap.arrow_display);
            } else {
                roomHolder.openIcon.setImageResource(R.mipmap.arrow_up);
            }
            x.image().bind(roomHolder.roomImage, getRoom(groupPosition).getImageUrl(), imageOptions);
            roomHolder.priceText.setText(lowestRate(getRoom(groupPosition).getRatePlans()));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows take no selection; booking goes through each row's reserve button.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * The location row opens the map unless both coordinate strings are exactly "0", in which case
     * a toast is shown instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                Intent intent = new Intent(this, MapActivity.class);
                if (detail.getLatitude().equals("0") && detail.getLongitude().equals("0")) {
                    ToastUtils.showToastRes(R.string.no_existent);
                } else {
                    intent.putExtra("latitude", detail.getLatitude());
                    intent.putExtra("longitude", detail.getLongitude());
                    intent.putExtra("shopname", detail.getHotelName());
                    intent.putExtra("shopaddress", detail.getAddress());
                    startActivity(intent);
                }
                break;
            case R.id.back_error:
                finish();
                break;
            // Retries with the same hotelId and times.
            case R.id.bt_error:
                loadDetails();
                break;
            // Sends the hotel's contact data, its features and the facility numbers collected in
            // bindDetail.
            case R.id.introduction:
                Intent intent1 = new Intent(this, ActivityHotelIntroduction.class);
                intent1.putExtra("hotel_name", detail.getHotelName());
                intent1.putExtra("hotel_phone", detail.getPhone());
                intent1.putExtra("hotel_address", detail.getAddress());
                intent1.putExtra("latitude", detail.getLatitude());
                intent1.putExtra("longitude", detail.getLongitude());
                intent1.putExtra("features", detail.getFeatures());
                intent1.putIntegerArrayListExtra("icon", facilityIcons);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Backs the nearby-hotel list with peripheryHotels from the last reply.
     */
    class PeripheryHotelAdapter extends BaseAdapter {
        public SearchHotelsResultBean.ResultBean.HotelsBean getHotel(int position) {
            return peripheryHotels.get(position);
        }

        @Override
        public int getCount() {
            return peripheryHotels.size();
        }

        @Override
        public Object getItem(int position) {
            return getHotel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotelItemHolder holder = null;
            if (convertView == null) {
                holder = new HotelItemHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.hotel_lv_item, null);
                holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_lv_iv);
                holder.nameText = (TextView) convertView.findViewById(R.id.hotel_name);
                holder.scoreText = (TextView) convertView.findViewById(R.id.score);
                holder.priceText = (TextView) convertView.findViewById(R.id.hotel_price);
                holder.trafficText = (TextView) convertView.findViewById(R.id.traffic);
                holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_count);
                holder.startShowText = (TextView) convertView.findViewById(R.id.start_show);
                holder.wifiIcon = (ImageView) convertView.findViewById(R.id.item_wifi);
                holder.parkingIcon = (ImageView) convertView.findViewById(R.id.item_parking);
                holder.distanceText = (TextView) convertView.findViewById(R.id.show_distance);
                convertView.setTag(holder);
            } else {
                holder = (HotelItemHolder) convertView.getTag();
            }
            SearchHotelsResultBean.ResultBean.HotelsBean hotel = getHotel(position);
            LogUtils.log("hotel===" + hotel.toString());
            // Cuts the name at its last full-width "（"; a null name is passed through as null.
            String tempName = hotel.getDetail().getHotelName();
            if (tempName != null) {
                if (tempName.contains("（")) {
                    tempName = tempName.substring(0, tempName.lastIndexOf("（"));

                }
            }
            holder.nameText.setText(tempName);
            // The parsed review value is scaled by 5 and the text is cut to three characters, so a
            // score of 4.75 shows as "4.7" (cut, not rounded) and 5.0 stays "5.0".
            float score = DateStringUtils.parsePercent(hotel.getDetail().getReview().getScore()) * 5;
            String substring = score + "";
            if (substring.length() > 3) {
                substring = substring.substring(0, 3);
            }
            holder.scoreText.setText(substring + "分");
            holder.priceText.setText(hotel.getLowRate() + "");
            holder.trafficText.setText(hotel.getDetail().getAddress());
            // Codes are matched as substrings here: wifi shows when "1" or "2" appears anywhere in
            // the text. Parking shows the parkings icon for "5", otherwise the pk_free icon for
            // "6", otherwise nothing. A null value hides both icons.
            if (hotel.getFacilities() != null) {
                if (!hotel.getFacilities().contains("1") && !hotel.getFacilities().contains("2")) {
                    holder.wifiIcon.setVisibility(View.GONE);
                } else {
                    holder.wifiIcon.setVisibility(View.VISIBLE);
                }
                if (hotel.getFacilities().contains("5")) {
                    holder.parkingIcon.setVisibility(View.VISIBLE);
                    holder.parkingIcon.setImageResource(R.mipmap.parkings);
                } else if (hotel.getFacilities().contains("6")) {
                    holder.parkingIcon.setVisibility(View.VISIBLE);
                    holder.parkingIcon.setImageResource(R.mipmap.pk_free);
                } else {
                    holder.parkingIcon.setVisibility(View.GONE);
                }
            } else {
                holder.parkingIcon.setVisibility(View.GONE);
                holder.wifiIcon.setVisibility(View.GONE);

            }
            // Star rates 0 to 2, 3, 4 and 5 each map to a label; any other value leaves the label
            // unchanged.
            if (hotel.getDetail().getStarRate() == 0 || hotel.getDetail().getStarRate() == 1 || hotel.getDetail().getStarRate() == 2) {
                holder.startShowText.setText("经济性");
            } else if (hotel.getDetail().getStarRate() == 3) {
                holder.startShowText.setText("舒适性");
            } else if (hotel.getDetail().getStarRate() == 4) {
                holder.startShowText.setText("高档性");
            } else if (hotel.getDetail().getStarRate() == 5) {
                holder.startShowText.setText("豪华性");
            }
            holder.commentCountText.setText("/" + hotel.getDetail().getReview().getCount() + "条评论");
            // The distance is divided by 1000 and shown with two decimals: 1234 shows as
            // "<1.23km", or as "距" plus the place name and "1.23km" when a place name exists. A
            // distance of 0 hides the label.
            if (hotel.getDistance() == 0) {
                holder.distanceText.setVisibility(View.GONE);
            } else {
                float distance = hotel.getDistance() / 1000f;
                holder.distanceText.setVisibility(View.VISIBLE);
                String s = new DecimalFormat("##0.00").format(distance);
                holder.distanceText.setText("<" + s + "km");
                if (!TextUtils.isEmpty(hotel.getPoiName())) {
                    holder.distanceText.setText("距" + hotel.getPoiName() + s + "km");
                }
            }
            String url = hotel.getDetail().getThumbNailUrl();
            x.image().bind(holder.hotelImage, url, imageOptions);
            return convertView;
        }
    }

    /**
     * View holder kept in the tag of each nearby-hotel row.
     */
    class HotelItemHolder {
        ImageView hotelImage;
        TextView nameText;
        TextView scoreText;
        TextView priceText;
        TextView trafficText;
        TextView commentCountText;
        TextView startShowText;
        ImageView wifiIcon;
        ImageView parkingIcon;
        TextView distanceText;
    }

    /**
     * Sets up state before the views: the order, the cleared picture list, the intent extras and
     * both calendars must exist before initViews shows the dates and loadDetails sends the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Above API level 19 the status bar is made translucent.
        if (Build.VERSION.SDK_INT>19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_hotel_details);
        ((MyApplication) getApplication()).addActivity(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        order = new HotelCreatOrder();
        // The picture list is this hotel's only once its details arrive.
        imageUrls = null;
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        hotelId = getIntent().getStringExtra("hotelId");
        times = getIntent().getLongArrayExtra("times");
        // Without "times", both values are 0, so the calendars show the epoch date until the user
        // picks dates.
        if (times == null) {
            times = new long[2];
        }
        checkInCalendar = Calendar.getInstance();
        checkInCalendar.setTime(new Date(times[0]));
        checkOutCalendar = Calendar.getInstance();
        checkOutCalendar.setTime(new Date(times[1]));
        // Room and nearby-hotel images are center-cropped with a corner radius of 10 and show
        // hotel_defaul while loading or after a failure.
        imageOptions = new ImageOptions.Builder().setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.hotel_defaul)
                .setLoadingDrawableId(R.mipmap.hotel_defaul)
                .setRadius(10)
                .setCrop(true)
                .build();


        initViews();
        loadDetails();
    }

    /**
     * The date row and the night count both open the range calendar with the current times; its
     * result comes back to onActivityResult under request code 100.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_time_lv:
            case R.id.count_day:
                Intent calendar = new Intent(this, Activity_Calendar.class);
                calendar.putExtra(TicketCodeMaps.isRangeKey, true);
                calendar.putExtra("last", times[0]);
                calendar.putExtra("next", times[1]);
                startActivityForResult(calendar, 100);

                break;
            case R.id.hotel_iv:
                // Stays null until the first successful load, so a tap before that is ignored.
                if (imageUrls == null) break;
                Intent intent = new Intent(this, HotelImageActivit.class);
                // The list is copied into an array so it can travel as the "imgs" extra.
                String[] imgs = new String[imageUrls.size()];
                for (int i = 0; i < imageUrls.size(); i++) {
                    imgs[i] = imageUrls.get(i);
                }
                intent.putExtra("imgs", imgs);
                startActivity(intent);
                break;
        }
    }
}
