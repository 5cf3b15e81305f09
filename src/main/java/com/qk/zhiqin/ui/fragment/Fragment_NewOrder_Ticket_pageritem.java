/*
 * Shows one tab of ticket orders as a paged list with pull-to-refresh and loading of the next page
 * on scroll. The page type given to the constructor picks the request in fetchOrders. Each
 * response is parsed with Gson into TicketOrderDetilBean items, added to the shared orders list
 * and drawn by TicketAdapter. The fields page, hasMore and firstLoad are shared by the request
 * callbacks, the scroll and refresh listeners and the lifecycle methods: setting page to 0 before
 * fetchOrders restarts from the first page, and hasMore gates the next-page load. Loads start when
 * the tab becomes visible, on resume and on pull-down.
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
import com.qk.zhiqin.bean.ticket_bean.TicketOrderDetilBean;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.ui_travel_ticket.TicketOrderDetailsActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @desc 门票订单
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Ticket_pageritem extends BaseFragment {
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout errorLayout;

    /**
     * Backing list for TicketAdapter and for item clicks; it is cleared only when a page-1
     * response arrives, and every other page is appended to it.
     */
    private List<TicketOrderDetilBean> orders = new ArrayList<>();
    private TicketAdapter adapter;
    /**
     * True only after the last page came back full (20 rows); it is cleared before each next-page
     * load so scrolling can't start that load twice.
     */
    private boolean hasMore = false;
    /**
     * Last page number requested. fetchOrders increments it before sending, so 0 means nothing has
     * been requested yet, and resetting it to 0 makes the next call ask for page 1.
     */
    private int page = 0;
    /**
     * Stays true until the first request finishes; onResume refetches only once it is false.
     */
    private boolean firstLoad = true;
    //适配数据
   String[] statusNames = {"待支付", "待出票", "待出行", "已取消", "申请退款", "已退款", "退款失败", "支付超时", "已出行"};

    /**
     * Tab index from the parent, 0 to 4, which selects the list URL and the orderState filter in
     * fetchOrders.
     */
    private int pageType;
    private Activity hostActivity;
    private TextView errorButton;
    /**
     * Mirrors the visibility hint so initView and onResume load only for the tab the user is
     * looking at.
     */
    private boolean userVisible;

    public Fragment_NewOrder_Ticket_pageritem(int paramPageType, Activity activity) {
        pageType = paramPageType;
        hostActivity = activity;
    }

    /**
     * Requests page + 1 for this tab, 20 rows at a time, sending the query as a JSON string in the
     * data body parameter. Types 0 to 3 use the order list URL, and types 1, 2 and 3 add
     * orderState 1, 3 and 9. Type 4 uses the refund list URL with no state filter. Example: after
     * a refresh page is 0, so the body becomes {"page":1, "rows" : 20}.
     */
    private void fetchOrders() {
        page++;
        // Captured so the callback can tell whether a newer request has changed page in the
        // meantime.
        final int requestPage = page;
        String jsonStr;
        RequestParams params = null;
        switch (pageType) {
            case 0:
                params = new RequestParams(UrlConfig.scenicOrderList);
                jsonStr = "{\"page\":" + page + ", \"rows\" : 20}";
                params.addBodyParameter("data", jsonStr);
                break;
            case 1:
                params = new RequestParams(UrlConfig.scenicOrderList);
                jsonStr = "{\"page\":" + page + ", \"rows\" : 20, \"orderState\" : \"1\"}";
                params.addBodyParameter("data", jsonStr);
                break;
            case 2:
                params = new RequestParams(UrlConfig.scenicOrderList);
                jsonStr = "{\"page\":" + page + ", \"rows\" : 20, \"orderState\" : \"3\"}";
                params.addBodyParameter("data", jsonStr);
                break;
            case 3:
                params = new RequestParams(UrlConfig.scenicOrderList);
                jsonStr = "{\"page\":" + page + ", \"rows\" : 20, \"orderState\" : \"9\"}";
                params.addBodyParameter("data", jsonStr);
                break;
            case 4:
                params = new RequestParams(UrlConfig.scenicOrderRefundList);
                jsonStr = "{\"page\":" + page + ", \"rows\" : 20}";
                params.addBodyParameter("data", jsonStr);
                break;
            default:
                break;
        }
        LogUtils.debug("请求全部订单数据===" + pageType + "===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                // Stops the pull-down spinner, hides the loading dialog and clears firstLoad so
                // later onResume calls reload.
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                firstLoad = false;
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.debug(result);
                try {
                    JSONObject resultO = new JSONObject(result);
                    if (resultO.has("resultCode")) {
                        int code = resultO.getInt("resultCode");
                        if (code == 200) {
                            if (resultO.has("resultData")) { //请求成功，流程继续
                                // A response for an older page is dropped. For example, page-2
                                // data that arrives after a refresh has set page back to 1 is
                                // never appended.
                                if (requestPage != page) {
                                    return;
                                }
                                String s = resultO.getString("resultData");
                                List<TicketOrderDetilBean> orderlist = new Gson().fromJson(s, new TypeToken<List<TicketOrderDetilBean>>() {
                                }.getType());
                                // A page shorter than 20 rows is taken as the last one. A page of
                                // exactly 20 lets the scroll listener ask for the next page, which
                                // may come back empty.
                                if (orderlist.size() < 20) {
                                    LogUtils.debug("没有更多数据！！！！！isloadmore==" + hasMore);
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                refreshLayout.setRefreshing(false);
                                // Page 1 replaces the list, so refreshes and reloads don't
                                // duplicate rows.
                                if (requestPage == 1) {
                                    orders.clear();
                                }
                                //采用添加到集合的方式
                                orders.addAll(orderlist);
                                // The error layout replaces the list when nothing has been loaded,
                                // for example when the first page holds zero orders.
                                if (orders.size() <= 0) {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                } else {
                                    errorLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                                if (adapter == null) {
                                    //第一次进入
                                    adapter = new TicketAdapter();
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (resultO.has("message")) {
                            // A non-200 code with a message shows that message as a toast and
                            // leaves the current list as it is.
                            Object msg = resultO.get("message");
                            ToastUtils.showToast(msg.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpHelper.dismissLoading();

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // A failed request hides the list even when earlier pages were loaded.
                errorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }, hostActivity);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_new_pager, container, false);
    }

    @Override
    protected void onReady() {
        //设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page reset runs in a runnable posted to the main thread, so the next
                // fetchOrders asks for page 1 and its response clears the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        fetchOrders();
                    }
                }, 0);
            }
        });
        //Listview滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //滑动到接近底部且还有更多数据时加载下一页
                if (listView.getLastVisiblePosition() < i2 && listView.getLastVisiblePosition() >= i2 - 2) {
                    // The enclosing check passes when the last visible row is one of the final two
                    // items, where i2 is the total count: with 20 items, positions 18 and 19
                    // qualify. hasMore is cleared before the request so further scroll events
                    // don't start duplicate loads; the response sets it again.
                    if (hasMore) {
                        hasMore = false;
                        LogUtils.debug("加载更多。。。。。。。。。。。。。");
                        fetchOrders();
                    }
                }
            }
        });
        //通过设计监听用户是否到listview顶部了，从而决定是否进行刷新
        listView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Pull-to-refresh is enabled only while listView.getScrollY() returns 0,
                        // so the refresh gesture is tied to the list being at that offset.
                        refreshLayout.setEnabled(listView.getScrollY() == 0);
                    }
                });
    }

    @Override
    protected void initView(View view) {
        LogUtils.debug("Fragment_NewOrder_all_pageritem===" + pageType);
        listView = (ListView) view.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorButton = (TextView) view.findViewById(R.id.btn_error);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to MainActivity and closes the host activity instead of retrying the
                // request.
                startActivity(new Intent(hostActivity, MainActivity.class));
                HttpHelper.dismissLoading();
                hostActivity.finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // The spinner shows at once and is stopped in onFinished2 when the request completes.
        refreshLayout.setRefreshing(true);
        // Loads here only if the tab is already visible and nothing has been requested yet;
        // otherwise setUserVisibleHint starts the first load.
        if (userVisible && page == 0) {
            fetchOrders();
        }
        adapter = new TicketAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //传订单号
                Intent intent = new Intent(getActivity(), TicketOrderDetailsActivity.class);
                // The clicked row index matches orders because the adapter reads the same list;
                // only the order number goes to the details screen.
                intent.putExtra("orderNo", orders.get(i).getOrderNo());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Draws each order from the shared orders list. getCount follows that list's size, so
     * notifyDataSetChanged after an append shows the new rows.
     */
    public class TicketAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        public TicketOrderDetilBean getOrder(int position){
            return orders.get(position);
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int i) {
            return getOrder(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                // A row is inflated only when no view is recycled, and its ViewHolder is kept in
                // the view's tag so reuse skips findViewById.
                view = LinearLayout.inflate(hostActivity, R.layout.rec_ticket_order_item, null);
                holder = new ViewHolder();
                holder.stateView = (TextView) view.findViewById(R.id.ticket_state);
                holder.endView = (TextView)view.findViewById(R.id.ticket_end);
                holder.priceView = (TextView) view.findViewById(R.id.ticket_price);
                holder.dateView = (TextView) view.findViewById(R.id.ticket_data);
                holder.seatView = (TextView) view.findViewById(R.id.ticket_seat);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            TicketOrderDetilBean bean = getOrder(i);
            holder.endView.setText(bean.getProductName());
            holder.priceView.setText("￥"+bean.getOrderPrice());
            holder.dateView.setText("游玩时间"+bean.getInDate());
            holder.seatView.setText(bean.getPlayPeopleNum()+"");
            // orderState is used as a 1-based index into statusNames, so states 1 to 9 map to its
            // nine labels: state 1 gives index 0, the first label, and state 9 gives index 8.
            int orderState = bean.getOrderState();
            //给订单状态赋值
            holder.stateView.setText(statusNames[orderState - 1]);
            return view;
        }
    }

    static class ViewHolder {
        private TextView endView, priceView,dateView,seatView,stateView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is refetched until the first request finishes. After that, each resume resets to
        // page 1, and it reloads only when the tab is visible.
        if (!firstLoad) {
            LogUtils.debug("加载====" + pageType);
            page = 0;
            if (userVisible) {
                fetchOrders();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page is 0 before any request, or after onResume reset it while this tab was hidden. In
        // that case becoming visible starts a load; otherwise switching back to the tab keeps the
        // current list.
        if (getUserVisibleHint()) {
            userVisible = true;
            if (userVisible && page == 0) {
                fetchOrders();
            }
            //网络请求数据
        } else {
            userVisible = false;
        }
    }
}
