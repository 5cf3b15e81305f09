/*
 * Shows one tab of travel product orders, fetched twenty at a time and listed in a ListView with
 * pull-to-refresh and paging on scroll. loadOrders is the only method that sends requests: it
 * advances page, builds a request whose endpoint and status filter depend on orderType, and its
 * callback either replaces or extends the shared orders list that OrderAdapter draws from. A first
 * load comes from setUserVisibleHint or initView while page is still 0. Later loads come from
 * pull-to-refresh and onResume, which reset page to 0, and from the scroll listener while hasMore
 * is set.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.OrderServiceProductVo;
import com.qk.zhiqin.ui.activity.Activity_HelperOrderDetail;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 出行订单列表分页
 */

@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Travel_pageritem extends BaseFragment {
    /**
     * Copy of the fragment's user-visible hint, kept by setUserVisibleHint; initView and onResume
     * load only while it is true.
     */
    private boolean isVisibleToUser;
    /**
     * Chooses the request in loadOrders: 0 is unfiltered, 1 to 3 filter by orderStatus "1", "2"
     * and "6", and 4 uses the refund list endpoint. Type 4 also switches the row status labels and
     * turns off item clicks.
     */
    private int orderType;
    private ListView listView;
    private LinearLayout errorLayout;
    private TextView retryButton;
    /**
     * List shared by the loadOrders callback, which fills it, and OrderAdapter, which reads it; it
     * is cleared when a page-1 result arrives.
     */
    private List<OrderServiceProductVo> orders = new ArrayList<>();
    private OrderAdapter orderAdapter;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Set to true only after a full page of 20 rows arrives. The scroll listener clears it before
     * asking for the next page, so one burst of scroll events sends a single request.
     */
    private boolean hasMore = false;
    /**
     * Number of the last page requested, with 0 meaning none yet; loadOrders increments it before
     * sending, so from 0 it asks for page 1.
     */
    private int page = 0;
    private boolean needRefresh = true;//首次请求结束后置为false，之后onResume时重新加载
    /**
     * Host activity from the constructor, used as the context for intents, row inflation and the
     * loading dialog, and finished by the error button.
     */
    private Activity activity10;

    /**
     * Takes the tab's order type and host activity; the class-level SuppressLint silences the lint
     * check that wants fragments to have only a no-argument constructor.
     */
    public Fragment_NewOrder_Travel_pageritem(int orderType, Activity activity10) {
        this.orderType = orderType;
        this.activity10 = activity10;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_order_new_pager, parent, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Wires pull-to-refresh, scroll paging and refresh gating; it uses refreshLayout and listView,
     * which are only assigned in initView.
     */
    @Override
    protected void onReady() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted with zero delay, so it runs on a later pass of the message
                // loop rather than inside the refresh callback. Setting page to 0 makes loadOrders
                // ask for page 1, whose result replaces the list.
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is one of the final two, e.g. with
                // totalItemCount 20 when the last visible position is 18 or 19. hasMore is cleared
                // first, so further scroll events send nothing until the response sets it again.
                if (listView.getLastVisiblePosition() < totalItemCount && listView.getLastVisiblePosition() >= totalItemCount - 2 && hasMore) {
                    hasMore = false;
                    LogUtils.log("加载更多。。。。。。。。。。。。。");
                    loadOrders();
                }
            }
        });
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the list's own scrollY is 0.
                refreshLayout.setEnabled(listView.getScrollY() == 0);
            }
        });

    }


    @Override
    protected void initView(View view) {
        LogUtils.log("Fragment_NewOrder_all_pageritem===" + orderType);
        listView = (ListView) view.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        retryButton = (TextView) view.findViewById(R.id.btn_error);
        // The error button does not repeat the request: it opens MainActivity, dismisses the
        // loading dialog and finishes the host activity.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(activity10, MainActivity.class));
                HttpHelper.dismissLoading();
                activity10.finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // The spinner stays on until onFinished2 or a successful parse turns it off.
        refreshLayout.setRefreshing(true);

        // Loads here only when the page is visible and nothing has been requested yet; a load
        // already started by setUserVisibleHint has moved page past 0.
        if (isVisibleToUser && page == 0) {
            loadOrders();
        }
        // The adapter is created here; the success callback creates one only if this has not
        // happened yet.
        orderAdapter = new OrderAdapter();
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows on the refund tab (orderType 4) open nothing. Other rows pass the tapped
                // order to Activity_HelperOrderDetail as a JSON string in the
                // "orderServiceProductVo" extra.
                if (orderType != 4) {
                    Intent intent = new Intent(activity10, Activity_HelperOrderDetail.class);
                    com.qk.zhiqin.utils.LogUtils.log("OrderServiceProductVo" + "==" + parent.getAdapter().getItem(position).toString());
                    OrderServiceProductVo orderServiceProductVo = (OrderServiceProductVo) parent.getAdapter().getItem(position);
                    intent.putExtra("orderServiceProductVo", new Gson().toJson(orderServiceProductVo));

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Once the first request has finished (needRefresh false), every resume resets to page 0 and,
     * if visible, reloads page 1, so changes made on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!needRefresh) {
            LogUtils.log("加载====" + orderType);
            page = 0;
            if (isVisibleToUser) {
                loadOrders();
            }
        }
    }

    /**
     * Sends one page request with the loading dialog. The page number is captured as requestPage
     * so the callback can tell whether a newer request has changed page since.
     */
    private void loadOrders() {
        // Increment, then capture: with page at 2, this request asks for page 3 and requestPage is
        // 3.
        page++;
        final int requestPage = page;
        RequestParams params = null;
        switch (orderType) {
            case 0:
                params = new RequestParams(UrlConfig.findProductOrderList);
                // The "data" body field is a JSON string with the page and a fixed 20 rows, the
                // same 20 that the callback compares against to detect the last page.
                params.addBodyParameter("data",
                        "{\"page\":"+page+", \"rows\" : 20}");
                break;
            case 1:
                params = new RequestParams(UrlConfig.findProductOrderList);
                params.addBodyParameter("data",
                        "{\"page\":"+page+", \"rows\" : 20, \"orderStatus\" : \"1\"}");
                break;
            case 2:
                params = new RequestParams(UrlConfig.findProductOrderList);
                params.addBodyParameter("data",
                        "{\"page\":"+page+", \"rows\" : 20, \"orderStatus\" : \"2\"}");
                break;
            case 3:
                params = new RequestParams(UrlConfig.findProductOrderList);
                params.addBodyParameter("data",
                        "{\"page\":"+page+", \"rows\" : 20, \"orderStatus\" : \"6\"}");
                break;
            case 4:
                params = new RequestParams(UrlConfig.productRefundOrderList);
                params.addBodyParameter("data",
                        "{\"page\":" + page + ", \"rows\" : 20}");
                break;
        }
        LogUtils.log("请求全部订单数据===" + orderType + "===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The list changes only for resultCode 0 with a resultResult holding dataList;
                    // a nonzero code shows the server's message as a toast if one is present.
                    if (jsonObject.has("resultCode")) {
                        if (jsonObject.getInt("resultCode") == 0) {
                            if (jsonObject.has("resultResult")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("resultResult");
                                if (jsonObject2.has("dataList")) {
                                    // Drops a stale response, e.g. a page-3 reply that arrives
                                    // after a refresh has reset page and asked for page 1 again.
                                    if (requestPage != page) {
                                        return;
                                    }
                                    List<OrderServiceProductVo> neworderlist = new Gson().fromJson(jsonObject2.getString("dataList"),
                                            new TypeToken<List<OrderServiceProductVo>>() {
                                            }.getType());
                                    // A short page ends paging: 13 rows sets hasMore false, while
                                    // exactly 20 sets it true even if the next page turns out
                                    // empty.
                                    if (neworderlist.size()<20) {// 已经没有更多页面
                                        LogUtils.log("没有更多数据！！！！！isloadmore=="+hasMore);
                                        hasMore = false;
                                    } else {
                                        hasMore = true;
                                    }
                                    refreshLayout.setRefreshing(false);
                                    // Page 1 replaces the list; any later page is appended.
                                    if (requestPage == 1) {
                                        orders.clear();
                                    }
                                    orders.addAll(neworderlist);
                                    // If the merged list is still empty, the error layout takes
                                    // the list's place.
                                    if (orders.size() <= 0) {
                                        errorLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        errorLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                    }
                                    if (orderAdapter == null) {
                                        orderAdapter = new OrderAdapter();
                                        listView.setAdapter(orderAdapter);
                                    } else {
                                        orderAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            if (jsonObject.has("message")) {//服务器返回的错误
                                ToastUtils.showToast(jsonObject.get("message").toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure, page steps back so the next refresh or scroll asks for
                    // the same page again, but only if no newer request has moved page.
                    if (requestPage == page) {
                        page--;
                        errorLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
                HttpHelper.dismissLoading();
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // A request error swaps in the error layout regardless of which page failed.
                errorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            // Runs after success or error: it clears both spinners and sets needRefresh false,
            // which lets later onResume calls reload.
            @Override
            public void onFinished2() {
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                needRefresh = false;
            }
        }, activity10);
    }

    /**
     * Reads the hint back through getUserVisibleHint and starts the first load when the page
     * becomes visible with nothing requested yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (this.isVisibleToUser && page == 0) {
                loadOrders();
            }
        } else {
            this.isVisibleToUser = false;

        }
    }

    //订单item优化
    static class OrderViewHolder {
        /**
         * Holds a row's TextViews so recycled rows skip findViewById.
         */
        private TextView stateText;
        private TextView endText;
        private TextView priceText;
        private TextView dateText;
        private TextView seatText;
    }

    //全部订单列表适配器
    public class OrderAdapter extends BaseAdapter {
        /**
         * Reads straight from the fragment's shared orders list, so counts and items always match
         * what the callback last stored.
         */
        public OrderServiceProductVo getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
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
            return position;
        }

        /**
         * Inflates a row and its holder on first use and reuses the holder from the view tag
         * afterwards. Refund rows (orderType 4) set only the status label. Other rows also fill in
         * route, price and sub-product count.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder orderViewHolder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(activity10, R.layout.rec_travel_order_item, null);
                orderViewHolder = new OrderViewHolder();
                orderViewHolder.stateText = (TextView) convertView.findViewById(R.id.travel_state);
                orderViewHolder.endText = (TextView) convertView.findViewById(R.id.travel_end);
                orderViewHolder.priceText = (TextView) convertView.findViewById(R.id.travel_price);
                orderViewHolder.dateText = (TextView) convertView.findViewById(R.id.travel_data);
                orderViewHolder.seatText = (TextView) convertView.findViewById(R.id.travel_seat);
                convertView.setTag(orderViewHolder);
            } else {
                orderViewHolder = (OrderViewHolder) convertView.getTag();
            }
            OrderServiceProductVo order = getOrder(position);
            // Refund orders use their own meanings for statuses 1 to 4; other tabs map statuses 1
            // to 7.
            if (orderType == 4)
                switch (order.getOrderStatus()) {
                    case 1:
                        orderViewHolder.stateText.setText("待审核");
                        break;
                    case 2:
                        orderViewHolder.stateText.setText("已审核待退款");
                        break;
                    case 3:
                        orderViewHolder.stateText.setText("已退款");
                        break;
                    case 4:
                        orderViewHolder.stateText.setText("审核不通过");
                        break;
                }
            else {
                switch (order.getOrderStatus()) {
                    case 1:
                        orderViewHolder.stateText.setText("待支付");
                        break;
                    case 2:
                        orderViewHolder.stateText.setText("预订成功");
                        break;
                    case 3:
                        orderViewHolder.stateText.setText("已取消");
                        break;
                    case 4:
                        orderViewHolder.stateText.setText("申请退款中");
                        break;
                    case 5:
                        orderViewHolder.stateText.setText("已退款");
                        break;
                    case 6:
                        orderViewHolder.stateText.setText("已使用");
                        break;
                    case 7:
                        orderViewHolder.stateText.setText("订单超时");
                        break;
                }
                // The route is departure and arrival joined by "--", and the price gets a yuan
                // sign prefix.
                orderViewHolder.endText.setText(order.getDep() + "--" + order.getArr());
                orderViewHolder.priceText.setText("￥" + order.getTotalPrice());
                // The count shown after "种类" is the number of entries in the order's sub-service
                // product list.
                int size = order.getSubServiceProductVoList().size();
                orderViewHolder.seatText.setText("种类 " + size);

            }
            return convertView;
        }
    }

}
