/*
 * Shows one tab's list of flight orders, picked by orderType: values 0 to 3 query the order
 * endpoint, with an optional selectType filter for 1 to 3, and 4 queries the refund endpoint.
 * loadOrders posts a page request of 20 rows. Its callback replaces or extends the shared orders
 * list, sets hasMore and the empty/error view, then binds or refreshes OrderAdapter. The adapter
 * draws each order as a single-leg or a round-trip row and opens a detail screen on click. Loads
 * start when the tab becomes visible with page 0, on pull-to-refresh, near the list's end while
 * hasMore is set, and on resume once a request has finished.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.AllOrderBean;
import com.qk.zhiqin.ui.activity.Activity_PlaneCR_Order_Detail;
import com.qk.zhiqin.ui.activity.Activity_PlaneOrder_detail;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * The lint check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Plane_pageritem extends BaseFragment {


    /**
     * Rows come from the shared orders list through OrderAdapter.
     */
    private ListView listView;
    /**
     * Backing list for the adapter: a first-page response replaces it and later pages append to
     * it.
     */
    private List<AllOrderBean.DataBean> orders = new ArrayList<>();
    /**
     * Stays null until the first successful response, which creates it and attaches it to
     * listView.
     */
    private OrderAdapter adapter;
    /**
     * True only after a full page of 20 rows arrives; the scroll listener clears it before each
     * load-more request.
     */
    private boolean hasMore = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Number of the last page requested; 0 means nothing requested yet, and resetting it to 0
     * makes the next load fetch page 1 and replace the list.
     */
    private int page = 0;
    /**
     * Set to false when any request finishes; after that, onResume reloads from page 1.
     */
    private boolean needRefresh = true;
    /**
     * Mirrors the ViewPager visibility hint so that only the visible tab loads.
     */
    private boolean userVisible;
    private LinearLayout errorLayout;
    private TextView errorButton;
    /**
     * 0 to 3 select the order filter, and 4 selects refund orders with their own layout fields and
     * detail screen.
     */
    private int orderType;
    public Activity activity;

    /**
     * The tab index is used directly as orderType.
     */
    public Fragment_NewOrder_Plane_pageritem(int i, Activity activity) {
        this.orderType = i;
        this.activity = activity;
    }

    private void loadOrders() {
        // The page number is bumped before the request is built, so the first call after a reset
        // sends page 1; requestPage keeps the number this request was sent with.
        page++;
        final int requestPage = page;
        RequestParams params = null;
        // Refund orders use a separate URL and a 60 second connect timeout; the other types keep
        // the library's default timeout.
        if (orderType == 4) {
            params = new RequestParams(UrlConfig.airReturnOrder);
            params.setConnectTimeout(60 * 1000);
            // The JSON body is built by concatenation, so page 3 gives {"page":3, "rows" : 20}.
            params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20}");
        } else {
            params = new RequestParams(UrlConfig.airOrder);
            // For an orderType outside 0 to 3 no body parameter is added, and the request goes out
            // without filter data.
            switch (orderType) {
                case 0:  //全部
                    params.addBodyParameter("data", "{\"page\":" +page+  ", \"rows\" : 20}");
                    break;
                case 1:  //待支付
                    params.addBodyParameter("data", "{\"page\":" +page+  ", \"rows\" : 20, " +
                            "\"selectType\" : \"DZF\"}");
                    break;
                case 2:   //待出行
                    params.addBodyParameter("data", "{\"page\":" +page+  ", \"rows\" : 20, " +
                            "\"selectType\" : \"DCP\"}");
                    break;
                case 3:   //已出行
                    params.addBodyParameter("data", "{\"page\":" +page+  ", \"rows\" : 20, " +
                            "\"selectType\" : \"YCP\"}");
                    break;
            }
        }
        LogUtils.log("请求全部订单数据===" + orderType + "===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                // Runs after success or error, so the spinner and loading dialog always close, and
                // needRefresh turns false so later resumes reload.
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                needRefresh = false;
            }

            @Override
            public void onSuccess2(String data) {
                LogUtils.log(data);
                Gson gson = new Gson();
                AllOrderBean allOrderBean = gson.fromJson(data, AllOrderBean.class);
                if (allOrderBean.getCode() == 200) {
                    // Drops a reply that an earlier request started after a newer one replaced it.
                    // For example, if page 3 was in flight and a pull-to-refresh reset page and
                    // sent page 1, then requestPage 3 no longer equals page 1 and the old rows are
                    // ignored.
                    if (requestPage != page) {
                        return;
                    }
                    List<AllOrderBean.DataBean> dlist = allOrderBean.getData();
                    LogUtils.log("dlist=====" + dlist.toString());
                    // Fewer than 20 rows is taken as the last page: 20 rows sets hasMore, and 7
                    // rows clears it. A total that is an exact multiple of 20 costs one extra
                    // request that returns an empty page.
                    if (dlist.size() < 20) {
                        LogUtils.log("没有更多数据！！！！！isloadmore==" + hasMore);
                        hasMore = false;
                    }
                    else {
                        hasMore = true;
                    }
                    refreshLayout.setRefreshing(false);
                    // Page 1 replaces the list, and any later page appends to it.
                    if (requestPage == 1) {
                        orders.clear();
                    }
                    orders.addAll(dlist);
                    // The error layout doubles as the empty view whenever no orders are loaded.
                    if (orders.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        errorLayout.setVisibility(View.GONE);
                    }

                    // The first successful load attaches a new adapter, and later loads only
                    // notify it, because the adapter reads the same orders list.
                    if (adapter == null) {
                        adapter = new OrderAdapter();
                        listView.setAdapter(adapter);
                    }
                    else {
                        adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // A non-200 code shows the server message and leaves the list as it was.
                    ToastUtils.showToast(allOrderBean.getMsg());
                }
                HttpHelper.dismissLoading();
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex,isOnCallback);
                // A failed request shows the error layout over whatever is listed, after the
                // helper's default error handling.
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, activity);
    }


    /**
     * Inner class, so it reads the fragment's orders, orderType and activity directly.
     */
    public class OrderAdapter extends BaseAdapter {

        public AllOrderBean.DataBean getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Refund tab rows always use the single-leg layout. Otherwise triptype "1" maps to
            // type 0 and "2" to type 1, and any other value falls back to 0.
            int tiptype = 0;
            if (orderType == 4) {
                tiptype = 0;
            }
            else {
                if (getOrder(position).getTriptype().equals("1")) {
                    tiptype = 0;
                }
                else if (getOrder(position).getTriptype().equals("2")) {
                    tiptype = 1;
                }
            }
            return tiptype;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns, so that ListView hands back only
            // a convertView of the same layout and the getTag cast matches the holder.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OrderHolder orderHolder = null;
            BackOrderHolder backOrderHolder = null;
            // Declared final because the click listeners below capture it.
            final AllOrderBean.DataBean order = getOrder(position);
            int iType = getItemViewType(position);
            switch (iType) {
                case 0:
                    // The first bind inflates the layout and caches its child views in a holder
                    // through setTag; recycled views reuse that holder.
                    if (convertView == null) {
                        orderHolder = new OrderHolder();
                        convertView = LinearLayout.inflate(activity, R.layout.rec_plane_order_item,
                                null);

                        orderHolder.stateText = (TextView) convertView.findViewById(R.id
                                .order_state);
                        orderHolder.cityGoText = (TextView) convertView.findViewById(R.id
                                .city_go);
                        orderHolder.cityBackText = (TextView) convertView.findViewById(R.id
                                .city_back);
                        orderHolder.priceText = (TextView) convertView.findViewById(R.id
                                .order_price);
                        orderHolder.dateText = (TextView) convertView.findViewById(R.id
                                .order_date);
                        orderHolder.timeText = (TextView) convertView.findViewById(R.id.order_time);
                        orderHolder.flightCodeText = (TextView) convertView.findViewById(R.id
                                .order_flycode);
                        orderHolder.planeText = (TextView) convertView.findViewById(R.id.plane);
                        orderHolder.planeTypeText = (TextView) convertView.findViewById(R.id
                                .plane_type);
                        orderHolder.planeIcon = (ImageView) convertView.findViewById(R.id
                                .plane_icon);
                        convertView.setTag(orderHolder);
                    }
                    else {
                        orderHolder = (OrderHolder) convertView.getTag();
                    }

                    // Cancelled and expired orders are drawn grey. Every other state resets all
                    // colours and the icon, because a recycled row keeps the colours of the order
                    // it showed before.
                    String orderStateInfo = order.getOrderStateInfo();
                    if (orderStateInfo.equals("已取消")||orderStateInfo.equals("已过期")) {
                        orderHolder.stateText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.cityGoText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.cityBackText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.priceText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.dateText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.timeText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.flightCodeText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.planeText.setTextColor(Color.parseColor("#808080"));
                        orderHolder.planeIcon.setImageResource(R.mipmap.allorder_grey_airplane);
                    }
                    else {
                        // Pending-payment status is shown in orange, and every other active status
                        // in blue.
                        if (orderStateInfo.equals("待支付")) {
                            orderHolder.stateText.setTextColor(Color.parseColor("#FF8e1d"));
                        }
                        else {
                            orderHolder.stateText.setTextColor(Color.parseColor("#12b7f5"));
                        }
                        orderHolder.cityGoText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.cityBackText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.priceText.setTextColor(Color.parseColor("#FF8e1d"));
                        orderHolder.dateText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.timeText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.flightCodeText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.planeText.setTextColor(Color.parseColor("#333333"));
                        orderHolder.planeIcon.setImageResource(R.mipmap
                                .allorder_airplan);
                    }

                    // The first character of the order number picks the label: 'C' gives 改签, 'P'
                    // gives 退票, and anything else clears it.
                    String orderno = order.getOrderno();
                    if (!TextUtils.isEmpty(orderno)) {
                        String orderFirst = orderno.substring(0, 1);
                        if (orderFirst.equals("C")) {
                            orderHolder.planeTypeText.setText("改签");
                        }
                        else if (orderFirst.equals("P")) {
                            orderHolder.planeTypeText.setText("退票");
                        }
                        else {
                            orderHolder.planeTypeText.setText("");
                        }
                    }

                    orderHolder.stateText.setText(orderStateInfo);
                    orderHolder.cityGoText.setText(order.getDepname());
                    orderHolder.cityBackText.setText(order.getArrname());
                    // Refund rows show refundprice and depdate. For a value like yyyy-MM-dd
                    // HH:mm:ss, substring(5, 16) keeps MM-dd HH:mm.
                    if (orderType == 4) {
                        orderHolder.priceText.setText("￥" + order.getRefundprice());
                        String startime = order.getDepdate();
                        String endtime = order.getArrdate();
                        orderHolder.dateText.setText(startime.substring(5, 16));
                        orderHolder.flightCodeText.setText(order.getFlightno());
                    }
                    else {
                        // Other rows show payprice and startime with the first five and last three
                        // characters dropped; for yyyy-MM-dd HH:mm:ss that also leaves MM-dd
                        // HH:mm.
                        orderHolder.priceText.setText("￥" + order.getPayprice());
                        String startime = order.getStartime();
                        String endtime = order.getEndOrTurnTime();
                        orderHolder.dateText.setText(startime.substring(5, startime.length() - 3));
                        orderHolder.flightCodeText.setText(order.getGoairname() + " " + order
                                .getGocode());
                    }


                    // Refund rows open the change/refund detail screen with type 4, and the break
                    // skips the listener below.
                    if (orderType == 4) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, Activity_PlaneCR_Order_Detail
                                        .class);
                                intent.putExtra("type", 4);
                                intent.putExtra("orderNo", order.getOrderno());
                                startActivity(intent);
                            }
                        });
                        break;
                    }
                    // The listener is set again on every bind, so a recycled row opens the order
                    // now bound to it, not its earlier one.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order numbers starting with 'C' open the change/refund detail with
                            // type 3. All others open the regular detail, keyed by orderid and
                            // orderno.
                            if (order.getOrderno().startsWith("C")) {
                                Intent intent = new Intent(activity,
                                        Activity_PlaneCR_Order_Detail.class);
                                intent.putExtra("type", 3);
                                intent.putExtra("orderNo", order.getOrderno());
                                startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(activity,
                                        Activity_PlaneOrder_detail.class);
                                intent.putExtra("orderid", order.getOrderid());
                                intent.putExtra("orderno", order.getOrderno());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                // Round-trip layout: an outbound and a return leg, each with its own time and
                // flight code.
                case 1:
                    if (convertView == null) {
                        convertView = LinearLayout.inflate(activity, R.layout
                                .rec_plane_order_item_back, null);
                        backOrderHolder = new BackOrderHolder();
                        backOrderHolder.stateText = (TextView) convertView.findViewById(R.id
                                .plane_orderstates);
                        backOrderHolder.cityGoText = (TextView) convertView.findViewById(R.id
                                .city_go);
                        backOrderHolder.cityBackText = (TextView) convertView.findViewById(R.id
                                .city_back);
                        backOrderHolder.timeGoText = (TextView) convertView.findViewById(R.id
                                .time_go);
                        backOrderHolder.timeBackText = (TextView) convertView.findViewById(R.id
                                .time_back);
                        backOrderHolder.aircodeGoText = (TextView) convertView.findViewById(R.id
                                .aircode_go);
                        backOrderHolder.aircodeBackText = (TextView) convertView.findViewById(R.id
                                .aircode_back);
                        backOrderHolder.priceText = (TextView) convertView.findViewById(R.id
                                .tv_price);
                        backOrderHolder.titleText = (TextView) convertView.findViewById(R.id
                                .plane_title);
                        backOrderHolder.iconView = (ImageView) convertView.findViewById(R.id
                                .img_plane_icon);
                        convertView.setTag(backOrderHolder);
                    }
                    else {
                        backOrderHolder = (BackOrderHolder) convertView.getTag();
                    }

                    // Same grey, orange and blue colour rules as the single-leg branch, written as
                    // ARGB ints.
                    String orderStateInfo1 = order.getOrderStateInfo();
                    if (orderStateInfo1.equals("已取消")||orderStateInfo1.equals("已过期")) {
                        backOrderHolder.iconView.setImageResource(R.mipmap.allorder_grey_airplane);
                        backOrderHolder.stateText.setTextColor(0xFF808080);
                        backOrderHolder.cityGoText.setTextColor(0xFF808080);
                        backOrderHolder.cityBackText.setTextColor(0xFF808080);
                        backOrderHolder.timeGoText.setTextColor(0xFF808080);
                        backOrderHolder.timeBackText.setTextColor(0xFF808080);
                        backOrderHolder.aircodeGoText.setTextColor(0xFF808080);
                        backOrderHolder.aircodeBackText.setTextColor(0xFF808080);
                        backOrderHolder.priceText.setTextColor(0xFF808080);
                        backOrderHolder.titleText.setTextColor(0xFF808080);
                    }
                    else {
                        if (orderStateInfo1.equals("待支付")) {
                            backOrderHolder.stateText.setTextColor(0xFFff8e1d);
                        }
                        else {
                            backOrderHolder.stateText.setTextColor(0xFF12b7f5);
                        }
                        backOrderHolder.iconView.setImageResource(R.mipmap
                                .allorder_airplan);
                        backOrderHolder.cityGoText.setTextColor(0xFF333333);
                        backOrderHolder.cityBackText.setTextColor(0xFF333333);
                        backOrderHolder.timeGoText.setTextColor(0xFF333333);
                        backOrderHolder.timeBackText.setTextColor(0xFF333333);
                        backOrderHolder.aircodeGoText.setTextColor(0xFF333333);
                        backOrderHolder.aircodeBackText.setTextColor(0xFF333333);
                        backOrderHolder.titleText.setTextColor(0xFF333333);
                        backOrderHolder.priceText.setTextColor(0xFFff8e1d);
                    }

                    String startime = order.getStartime();
                    String endtime = order.getEndOrTurnTime();
                    backOrderHolder.stateText.setText(orderStateInfo1);
                    backOrderHolder.cityGoText.setText(order.getDepname());
                    // The second city shown comes from turnname instead of arrname.
                    backOrderHolder.cityBackText.setText(order.getTurnname());
                    backOrderHolder.priceText.setText("￥" + order.getPayprice());
                    // Only the last three characters are dropped here, so yyyy-MM-dd HH:mm:ss
                    // becomes yyyy-MM-dd HH:mm, year included.
                    backOrderHolder.timeGoText.setText(startime.substring(0, startime.length() - 3));
                    backOrderHolder.timeBackText.setText(endtime.substring(0, endtime.length() - 3));
                    //往返返航
                    backOrderHolder.aircodeGoText.setText(order.getGoairname() + " " + order
                            .getGocode());
                    backOrderHolder.aircodeBackText.setText(order.getBackairname() + " " + order
                            .getBackcode());

                    // Refund-tab rows never reach this branch, because getItemViewType returns 0
                    // for them.
                    if (orderType != 4) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity,
                                        Activity_PlaneOrder_detail.class);
                                intent.putExtra("orderid", order.getOrderid());
                                intent.putExtra("orderno", order.getOrderno());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
            return convertView;
        }
    }


    /**
     * Caches the single-leg row's child views so getView skips findViewById on recycled rows.
     */
    static class OrderHolder {
        private TextView stateText;
        private TextView cityGoText;
        private TextView cityBackText;
        private TextView priceText;
        private TextView timeText;
        private TextView dateText;
        private TextView flightCodeText;
        private TextView planeText;
        private TextView planeTypeText;
        private ImageView planeIcon;
    }

    /**
     * Caches the round-trip row's child views in the same way.
     */
    static class BackOrderHolder {
        private TextView stateText;
        private TextView cityGoText;
        private TextView cityBackText;
        private TextView timeGoText;
        private TextView timeBackText;
        private TextView aircodeGoText;
        private TextView aircodeBackText;
        private TextView priceText;
        private TextView titleText;
        private ImageView iconView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_new_pager, container, false);
    }

    /**
     * Wires pull-to-refresh, load-more on scroll and the refresh gesture gate; loading itself is
     * started by visibility or resume.
     */
    @Override
    protected void onReady() {

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay posts the reset to the thread's message queue. Resetting page to 0
                // makes loadOrders request page 1, so the reply clears the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        loadOrders();
                    }
                }, 0);
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // Fires when the last visible position is one of the final two items while more
                // pages exist; with 20 items, positions 18 and 19 trigger it. Clearing hasMore
                // first stops the repeated onScroll callbacks from sending the same page again
                // before the reply arrives.
                if (listView.getLastVisiblePosition() < totalItemCount && listView
                        .getLastVisiblePosition() >= totalItemCount - 2 && hasMore) {
                    hasMore = false;
                    LogUtils.log("加载更多。。。。。。。。。。。。。");
                    loadOrders();
                }
            }
        });

        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver
                .OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the list's scrollY is 0.
                refreshLayout.setEnabled(listView.getScrollY() == 0);
            }
        });

    }

    /**
     * Binds the views, shows the refresh spinner at once, and starts the first load only if this
     * tab is already visible and has not requested a page.
     */
    @Override
    protected void initView(View rootView) {
        LogUtils.log("Fragment_NewOrder_all_pageritem===" + orderType);
        listView = (ListView) rootView.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error);
        errorButton = (TextView) rootView.findViewById(R.id.btn_error);
        // The error button opens MainActivity, closes any loading dialog and finishes the host
        // activity.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                HttpHelper.dismissLoading();
                getActivity().finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(true);
        if (userVisible && page == 0) {
            loadOrders();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Once any request has finished, returning to this screen resets page and reloads page 1 if
     * the tab is visible; before then needRefresh stays true and nothing reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!needRefresh) {
            LogUtils.log("加载====" + orderType);
            page = 0;
            if (userVisible) {
                loadOrders();
            }
        }
    }

    /**
     * ViewPager calls this as tabs change. Becoming visible with page still 0 starts the first
     * load, and later visits do not reload because page is already above 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            if (userVisible && page == 0) {
                loadOrders();
            }
        }
        else {
            userVisible = false;
        }
    }
}
