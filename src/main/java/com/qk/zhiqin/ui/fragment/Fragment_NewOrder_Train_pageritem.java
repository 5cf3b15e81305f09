/*
 * Shows one tab of the train-order list: each instance is built with a tab index that picks the
 * request filter, fetches pages of orders from the server and binds them into a ListView through
 * an inner adapter. Paging state (page, hasMore) is shared by the refresh gesture, the
 * scroll-to-bottom trigger, tab-visibility changes and onResume, and all of them funnel into
 * loadOrders, which increments page before sending. A response for an older page number is
 * discarded, page 1 replaces the list and later pages append to it. Tapping a row fetches that
 * order's detail and opens one of two activities depending on its ticket state.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.bean.TrainOrderList;
import com.qk.zhiqin.ui.activity.Activity_Train_Order_Change;
import com.qk.zhiqin.ui.activity.Activity_Train_Wait_Pay;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Train_pageritem extends BaseFragment {

    /**
     * Tab index chosen by the parent: 0 to 4 select the request filter in loadOrders, and 4 also
     * forces the refund status texts in the adapter.
     */
    private int tabType;
    private Activity activity;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TrainOrderAdapter adapter;
    private List<TrainOrderList> orderList = new ArrayList<>();
    /**
     * Set true only after a page comes back with at least 20 rows; cleared before each load-more
     * request so the scroll listener fires once per page.
     */
    private boolean hasMore = false;
    /**
     * Indexed directly by a row's ticket state when the order is a refund (isreturn 1) or the tab
     * is 4; valid indices run 0 to 9.
     */
    private String[] returnStatusTexts = new String[]{"失败", "退票失败", "退款中", "退票失败", "退款中", "退票中", "退款成功", "退款失败", "失败", "不允许退票"};
    /**
     * Indexed by ticket state for normal orders, indices 0 to 10 with index 0 empty; the texts
     * 已取消, 订座失败 and 待支付 are also matched by value in getView to pick colours.
     */
    private String[] orderStatusTexts = new String[]{"", "订座中", "订座失败", "待支付", "待出票", "出票失败", "已出票", "取消失败", "已取消", "取消中", "支付超时"};
    /**
     * Last page number requested, 0 meaning nothing requested since the last reset; because
     * loadOrders increments it before sending, resetting it to 0 makes the next load fetch page 1
     * and replace the list.
     */
    private int page = 0;
    /**
     * Starts true and is cleared when an order request finishes; onResume reloads only when it is
     * false, so a resume before any request has finished does not start a second load.
     */
    private boolean loaded = true;
    private LinearLayout errorLayout;
    private TextView retryButton;
    /**
     * Mirrors the last setUserVisibleHint call and gates loading so only the tab the user is
     * looking at requests data.
     */
    private boolean visibleToUser;


    /**
     * The activity serves as the context for inflating rows, starting detail screens and showing
     * HTTP loading dialogs.
     */
    public Fragment_NewOrder_Train_pageritem(int type, Activity activity) {
        this.tabType = type;
        this.activity = activity;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_new_pager, container, false);
        return view;
    }

    @Override
    protected void onReady() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting with zero delay runs the reload on a later pass of the main looper
                // instead of inside the refresh callback; page is reset to 0 so loadOrders asks
                // for page 1 and the success path clears the old rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        loadOrders();
                    }
                }, 0);
            }
        });
        /**
         * 设置加载更多
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i2 is the total item count: this fires when the last visible row is one of the
                // final two, e.g. with 20 rows positions 18 and 19 qualify. hasMore is cleared
                // first so further scroll events do not start another request before this page
                // returns.
                if (listView.getLastVisiblePosition() < i2
                        && listView.getLastVisiblePosition() >= i2 - 2
                        && hasMore) {
                    hasMore = false;
                    LogUtils.log("加载更多。。。。。。。。。。。。。");
                    loadOrders();
                }

            }
        });
        listView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Pull-to-refresh is enabled only while the list's scrollY is 0,
                        // re-checked on every scroll change in the view tree.
                        int scrollY = listView.getScrollY();
                        //listview顶部的坐标
                        refreshLayout.setEnabled(scrollY == 0);
                    }
                });
    }

    @Override
    protected void initView(View rootView) {
        LogUtils.log("Fragment_NewOrder_all_pageritem===" + tabType);
        listView = (ListView) rootView.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error);
        retryButton = (TextView) rootView.findViewById(R.id.btn_error);
        // The error-view button goes back to MainActivity and finishes the host activity instead
        // of retrying the request, dismissing any loading dialog on the way.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,
                        MainActivity.class));
                HttpHelper.dismissLoading();
                activity.finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // The spinner stays on until the first request finishes, when onFinished2 turns it off.
        refreshLayout.setRefreshing(true); // 第一次进入显示刷新状态
        /**
         * 网络请求
         */
        if (visibleToUser && page == 0) {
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
     * Fetches the full detail for one order and routes on its orderticketstate: 6 opens the change
     * screen; every other value opens the wait-pay screen with wait 0 for states 3 and 10, 1 for
     * states 2, 5 and 7, and 2 otherwise, plus the state itself. A response whose code is not "0"
     * opens nothing.
     */
    private void openOrderDetail(final String orderNo) {
        RequestParams params = new RequestParams(UrlConfig.trainOrderDetail);
        params.addBodyParameter("id", orderNo);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String response) {
                LogUtils.log(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    if (object.getString("code").equals("0")) {
                        String data = object.getString("data");
                        TrainDataListBean bean = new Gson().fromJson(data, TrainDataListBean.class);
                        //跳转改签
                        if (bean.getOrderTrain().getOrderticketstate() == 6) {
                            Intent intent = new Intent(activity, Activity_Train_Order_Change.class);
                            intent.putExtra("pass", (Serializable) bean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", bean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else if (bean.getOrderTrain().getOrderticketstate() == 3 || bean.getOrderTrain().getOrderticketstate() == 10) {
                            Intent intent = new Intent(activity, Activity_Train_Wait_Pay.class);
                            intent.putExtra("pass", (Serializable) bean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", bean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("wait", 0);
                            intent.putExtra("orderstate", bean.getOrderTrain().getOrderticketstate());//订单状态
                            startActivity(intent);
                        } else if (bean.getOrderTrain().getOrderticketstate() == 2 || bean.getOrderTrain().getOrderticketstate() == 5 || bean.getOrderTrain().getOrderticketstate() == 7) {
                            Intent intent = new Intent(activity, Activity_Train_Wait_Pay.class);
                            intent.putExtra("pass", (Serializable) bean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", bean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("wait", 1);
                            intent.putExtra("orderstate", bean.getOrderTrain().getOrderticketstate());//订单状态
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, Activity_Train_Wait_Pay.class);
                            intent.putExtra("pass", (Serializable) bean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", bean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("wait", 2);
                            intent.putExtra("orderstate", bean.getOrderTrain().getOrderticketstate());//订单状态
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, activity);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private TextView trainName;
        private ImageView icon;
        private TextView startStation;
        private TextView endStation;
        private TextView date;
        private TextView seat;
        private TextView price;
        private TextView state;
    }

    /**
     * Reads straight from the fragment's orderList, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    public class TrainOrderAdapter extends BaseAdapter {

        public TrainOrderAdapter() {
        }

        public TrainOrderList getOrder(int position) {
            return orderList.get(position);
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TrainOrderList order = getOrder(position);
            ViewHolder holder;
            // A null convertView means no recycled row is available: inflate one and cache its
            // views; otherwise reuse the cached holder.
            if (convertView == null) {
                convertView = LinearLayout.inflate(activity, R.layout.rec_train_order_item, null);
                holder = new ViewHolder();
                holder.startStation = (TextView) convertView.findViewById(R.id.train_start);
                holder.endStation = (TextView) convertView.findViewById(R.id.train_end);
                holder.date = (TextView) convertView.findViewById(R.id.train_data);
                holder.seat = (TextView) convertView.findViewById(R.id.train_seat);
                holder.state = (TextView) convertView.findViewById(R.id.train_state);
                holder.price = (TextView) convertView.findViewById(R.id.train_price);
                holder.trainName = (TextView) convertView.findViewById(R.id.train);
                holder.icon = (ImageView) convertView.findViewById(R.id.train_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String orderState;
            // Status text comes from the refund table for refund rows and the normal table
            // otherwise, and on tab 4 the refund table wins regardless. Example: a normal order
            // with state 3 shows 待支付, but on tab 4 the same state shows 退票失败.
            if (order.getIsreturn() == 1) { // 1代表退票
                holder.state.setText(returnStatusTexts[order.getTicketstate()]);
                orderState = returnStatusTexts[order.getTicketstate()];
            } else {
                holder.state.setText(orderStatusTexts[order.getTicketstate()]);
                orderState = orderStatusTexts[order.getTicketstate()];
            }
            if (tabType == 4) {
                holder.state.setText(returnStatusTexts[order.getTicketstate()]);
                orderState = returnStatusTexts[order.getTicketstate()];
            }
            //12b7f5蓝色    FF8e1d橙色    808080灰色    333333黑色
            if (orderState.equals("已取消") || orderState.equals("订座失败")) {
                holder.startStation.setTextColor(Color.parseColor("#808080"));
                holder.endStation.setTextColor(Color.parseColor("#808080"));
                holder.date.setTextColor(Color.parseColor("#808080"));
                holder.seat.setTextColor(Color.parseColor("#808080"));
                holder.state.setTextColor(Color.parseColor("#808080"));
                holder.price.setTextColor(Color.parseColor("#808080"));
                holder.trainName.setTextColor(Color.parseColor("#808080"));
                holder.icon.setImageResource(R.mipmap.allorder_grey_train);
            } else {
                if (orderState.equals("待支付")) {
                    holder.state.setTextColor(Color.parseColor("#FF8e1d"));
                } else {
                    holder.state.setTextColor(Color.parseColor("#12b7f5"));
                }
                holder.startStation.setTextColor(Color.parseColor("#333333"));
                holder.endStation.setTextColor(Color.parseColor("#333333"));
                holder.price.setTextColor(Color.parseColor("#FF8e1d"));
                holder.seat.setTextColor(Color.parseColor("#333333"));
                holder.date.setTextColor(Color.parseColor("#333333"));
                holder.trainName.setTextColor(Color.parseColor("#333333"));
                holder.icon.setImageResource(R.mipmap.allorder_train);
            }
            holder.startStation.setText(order.getDepname());
            holder.endStation.setText(order.getArrname());
            holder.date.setText(order.getDepdate());
            holder.seat.setText(order.getTraincode() + " " + order.getSeattypename());
            holder.state.setText(orderState);
            holder.price.setText("￥" + order.getPrice());
            // A fresh listener is attached on each bind so a recycled row opens the order it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(order.getOrderno());
                }
            });
            return convertView;
        }
    }

    /**
     * Builds and sends the request for the next page; page is incremented up front and captured as
     * requestPage so the response can tell whether a newer load started meanwhile.
     */
    private void loadOrders() {
        page++;
        final int requestPage = page;
        RequestParams params = new RequestParams(UrlConfig.showTrainOrder);
        params.setConnectTimeout(60 * 1000);
        // The body is a hand-built JSON string: tab 0 asks for all orders, tabs 1 to 3 for normal
        // orders with orderType 3, 4 and 6, tab 4 for refund orders; any other tab index adds no
        // data parameter.
        switch (tabType) {
            case 0:
                params.addBodyParameter("data", "{\"page\":" + page + ", \"type\" : \"all\"}");
                break;
            case 1:
                params.addBodyParameter("data", "{\"page\":" + page + ",\"type\": \"normal\",\"orderType\": 3}");
                break;
            case 2:
                params.addBodyParameter("data", "{\"page\":" + page + ",\"type\": \"normal\",\"orderType\": 4}");
                break;
            case 3:
                params.addBodyParameter("data", "{\"page\":" + page + ",\"type\": \"normal\",\"orderType\": 6}");
                break;
            case 4:
                params.addBodyParameter("data", "{\"page\":" + page + ",\"type\": \"return\"}");
                break;
        }
        LogUtils.log("请求全部订单数据===" + tabType + "===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                // Finish hook: stops the spinner, closes the loading dialog and clears loaded,
                // which arms the reload in onResume.
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                loaded = false;
            }

            @Override
            public void onSuccess2(String response) {
                LogUtils.log(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    JSONObject orderlists = object.getJSONObject("pager");
                    String data = orderlists.getString("dataList");
                    // Stale response check: a refresh or resume reset page and sent a newer
                    // request, so this result is dropped. Example: page 2 is in flight, a refresh
                    // requests page 1, and the page-2 reply sees requestPage 2 against page 1 and
                    // returns.
                    if (requestPage != page) {
                        return;
                    }
                    List<TrainOrderList> mList = new Gson().fromJson(data,
                            new TypeToken<List<TrainOrderList>>() {
                            }.getType());
                    // 每页返回20条数据
                    if (mList.size() < 20) {
                        LogUtils.log("没有更多数据！！！！！isloadmore==" + hasMore);
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    refreshLayout.setRefreshing(false);
                    // Page 1 replaces the list and later pages append; a list still empty after
                    // the merge shows the error view.
                    if (requestPage == 1) {
                        orderList.clear();
                    }
                    orderList.addAll(mList);
                    if (orderList.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                    }
                    // The adapter is created on the first successful response and only notified
                    // after that.
                    if (adapter == null) {
                        adapter = new TrainOrderAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    HttpHelper.dismissLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, activity);
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only the first time this tab becomes visible (page still 0); later visibility
        // changes just update the flag and leave further fetching to refresh and scrolling.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            if (visibleToUser && page == 0) {
                loadOrders();
            }
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a request has finished, each resume resets paging and reloads page 1 if this tab is
        // visible; a hidden tab keeps page 0 and loads through setUserVisibleHint when it next
        // becomes visible.
        if (!loaded) {
            //重新加载数据
            LogUtils.log("加载====" + tabType);
            page = 0;
            if (visibleToUser) {
                loadOrders();
            }
        }
    }
}
