/*
 * Shows one tab of a paged order list, fetched from the order service 20 rows at a time and drawn
 * as single-flight, round-trip flight, train, hotel or car rows. The ViewPager visibility hint,
 * initView and onResume can each call loadData, which increments page, posts the request and then
 * either replaces the rows (page 1) or appends to orderList before refreshing the inner
 * OrderAdapter. Pull-to-refresh resets page to 0, and scrolling near the end loads the next page
 * while hasMore is set. Tapping a train or hotel row first fetches that order's detail and opens a
 * screen chosen by its state. Flight rows open their detail screen directly with the ids already
 * in the row.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.qk.zhiqin.bean.HotelOrderInfoBean;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.ui.activity.Activity_HotelPay;
import com.qk.zhiqin.ui.activity.Activity_PlaneCR_Order_Detail;
import com.qk.zhiqin.ui.activity.Activity_PlaneOrder_detail;
import com.qk.zhiqin.ui.activity.Activity_Train_Order_Change;
import com.qk.zhiqin.ui.activity.Activity_Train_Wait_Pay;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.DialogUtils;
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
 * The lint suppression covers the constructor that takes arguments, which is how the tab type and
 * host activity are handed in.
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_all_pageritem extends BaseFragment {


    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Host activity passed to HttpHelper.post for list requests. The detail requests pass
     * getActivity() instead.
     */
    private Activity activity12;
    /**
     * Picks the endpoint and filter in loadData, and also switches prices, dates and click
     * handlers in the adapter. The value 3 selects the return-order endpoint.
     */
    private int orderType;//订单类型，0:全部、1:有效订单、2:待支付、3:退单
    private LinearLayout errorLayout;
    private TextView errorButton;
    /**
     * Rows backing OrderAdapter. They are cleared only when a page-1 response arrives, so during a
     * refresh the old rows stay visible until the new ones land.
     */
    private List<AllOrderBean.DataBean> orderList = new ArrayList<AllOrderBean.DataBean>();
    private OrderAdapter adapter;
    /**
     * Set only after a response returned a full page of 20 rows. The scroll listener clears it
     * before asking for more, so one scroll gesture starts at most one extra page.
     */
    private boolean hasMore = false;
    /**
     * Mirrors the last visibility hint, so that initView and onResume load only while this tab is
     * shown.
     */
    private boolean isUserVisible;
    /**
     * Number of the last page requested. 0 means nothing has been requested yet or a reload is
     * pending. loadData increments it before building the body, so the first request asks for page
     * 1.
     */
    private int page = 0;
    /**
     * Stays true until the first list request finishes. Until then onResume skips its reload,
     * which avoids repeating the initial load.
     */
    private boolean isFirst = true;

    /**
     * Only stores the tab type and host activity. The views are built later in createView and
     * initView.
     */
    public Fragment_NewOrder_all_pageritem(int orderType, Activity activity12) {
        this.orderType = orderType;
        this.activity12 = activity12;
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("isFirst===="+isFirst);
        // Once the first load has finished, every resume resets page to 0 so that the next load
        // replaces the list. The reload itself runs only when the tab is visible. Otherwise page
        // stays 0, and setUserVisibleHint reloads when the tab is next shown.
        if (!isFirst) {
            LogUtils.log("加载===="+orderType);
            page = 0;
            if (isUserVisible) {
                loadData();
            }
        }
    }
    /**
     * Called by the pager on tab switches. It records visibility and may start the first load for
     * this tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isUserVisible = true;
            // A load starts only while page is still 0, so switching back to a tab that is already
            // loaded does not fetch again unless onResume has reset page in between.
            if (isUserVisible && page == 0) {
                loadData();
            }
        } else {
            isUserVisible = false;
        }
    }

    /**
     * 打开火车票订单
     */
    private void openTrainOrder(String id) {
        // Posts the order id to the train detail endpoint. On code "0" it parses "data" into
        // TrainDataListBean and picks a screen by orderticketstate. State 6 opens
        // Activity_Train_Order_Change. Every other state opens Activity_Train_Wait_Pay with a wait
        // flag: 0 for states 3 and 10, 1 for states 2, 5 and 7, and 2 for anything else.
        RequestParams params = new RequestParams(UrlConfig.trainOrderDetail);
        params.addBodyParameter("id", id);
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    // Any other code falls through without feedback. A missing code or data field
                    // makes getString throw, which ends in the catch and only prints the stack
                    // trace.
                    JSONObject json = new JSONObject(result);
                    if (json.getString("code").equals("0")) {
                        String data = json.getString("data");
                        TrainDataListBean dataListBean = new Gson().fromJson(data, TrainDataListBean.class);
                        if (dataListBean.getOrderTrain().getOrderticketstate() == 6) {
                            // Each branch sends the passenger data as "pass" and the order object
                            // inside a nested bundle under "result". The receiving screens read
                            // these same keys.
                            Intent in = new Intent(getActivity(), Activity_Train_Order_Change.class);
                            in.putExtra("pass", dataListBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", dataListBean.getOrderTrain());
                            in.putExtra("bundle", bundle);
                            startActivity(in);
                        }else if(dataListBean.getOrderTrain().getOrderticketstate()==3||dataListBean.getOrderTrain().getOrderticketstate()==10){
                            Intent in = new Intent(getActivity(), Activity_Train_Wait_Pay.class);
                            in.putExtra("pass", dataListBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", dataListBean.getOrderTrain());
                            in.putExtra("bundle", bundle);
                            in.putExtra("wait",0);
                            // The raw state is sent as well, because states 3 and 10 share wait 0
                            // and only this extra tells them apart.
                            in.putExtra("orderstate",dataListBean.getOrderTrain().getOrderticketstate());
                            startActivity(in);
                        }else if(dataListBean.getOrderTrain().getOrderticketstate()==2||dataListBean.getOrderTrain().getOrderticketstate()==5||dataListBean.getOrderTrain().getOrderticketstate()==7){
                            Intent in = new Intent(getActivity(), Activity_Train_Wait_Pay.class);
                            in.putExtra("pass", dataListBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", dataListBean.getOrderTrain());
                            in.putExtra("bundle", bundle);
                            in.putExtra("wait",1);
                            in.putExtra("orderstate",dataListBean.getOrderTrain().getOrderticketstate());
                            startActivity(in);
                        }else {
                            Intent in = new Intent(getActivity(), Activity_Train_Wait_Pay.class);
                            in.putExtra("pass", dataListBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", dataListBean.getOrderTrain());
                            in.putExtra("bundle", bundle);
                            in.putExtra("wait",2);
                            in.putExtra("orderstate",dataListBean.getOrderTrain().getOrderticketstate());
                            startActivity(in);
                        }



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // On a failed request an error dialog is shown and no screen opens.
                DialogUtils.showErrorDialog(getContext());
            }
        }, getActivity());
    }

    /**
     * 打开酒店订单
     */
    private void openHotelOrder(String id) {
        // Posts orderId to the hotel detail endpoint. Success means the top-level "result" field
        // equals "0". The whole response body, not a nested field, is then parsed into
        // HotelOrderInfoBean.DataListBean.
        RequestParams params = new RequestParams(
                UrlConfig.hotelOrderDetail);
        params.addBodyParameter("orderId", id);
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("0")) {
                        // The value is not used. Because getString throws JSONException when
                        // orderHotel is absent, such a response ends in the catch block and no
                        // screen opens.
                        jsonObject.getString("orderHotel");
                        HotelOrderInfoBean.DataListBean dataListBean = new Gson().fromJson(result, HotelOrderInfoBean.DataListBean.class);
                        Intent it = new Intent(getActivity(), Activity_HotelPay.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("result", dataListBean);
                        it.putExtra("bundle", mbundle);
                        // Status 1, 2 or 5 puts isshow 1, and status 4 or 8 puts isshow 2, into
                        // the bundle already attached under "bundle". Other statuses leave isshow
                        // unset. The status itself also travels as the "state" extra.
                        if (dataListBean.getOrderHotel().getOrderStatus()==5||dataListBean.getOrderHotel().getOrderStatus()==2||dataListBean.getOrderHotel().getOrderStatus()==1){
                            mbundle.putInt("isshow",1);//是否显示按钮
                        }else if (dataListBean.getOrderHotel().getOrderStatus()==4){
                            mbundle.putInt("isshow",2);//是否显示按钮
                        }else if (dataListBean.getOrderHotel().getOrderStatus()==8){
                            mbundle.putInt("isshow",2);//是否显示按钮
                        }
                        it.putExtra("state", dataListBean.getOrderHotel().getOrderStatus());
                        startActivity(it);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // As with train orders, a failed request only shows the error dialog.
                DialogUtils.showErrorDialog(getContext());
            }
        }, getActivity());
    }

    /**
     * Increments page before use, so page 0 becomes 1. Tab 3 posts to allReturnOrder with a 60000
     * ms connect timeout. Tabs 0, 1 and 2 post to allOrder with no filter, selectType YXD or
     * selectType DZF. The body is a JSON string built by concatenation; for page 2 on tab 1 it
     * reads {"page":2, "rows" : 20, "selectType" : "YXD"}. Any other orderType sends no data
     * parameter.
     */
    private void loadData() {
        page++;
        RequestParams params;
        if (orderType == 3) {
            params = new RequestParams(UrlConfig.allReturnOrder);
            params.setConnectTimeout(60000);
            params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20}");
        } else {
            params = new RequestParams(UrlConfig.allOrder);
            if (orderType == 0) {
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20}");
            } else if (orderType == 1) {
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20, \"selectType\" : \"YXD\"}");
            } else if (orderType == 2) {
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20, \"selectType\" : \"DZF\"}");
            }
        }

        LogUtils.log("请求全部订单数据===" + orderType + "===" + params.toString());
        HttpHelper.post(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String result) {


                LogUtils.log(result);
                // The list endpoint signals success with getCode() equal to 200, unlike the detail
                // endpoints, which compare strings to "0". Any other code shows the server message
                // as a toast and leaves the rows and paging state unchanged.
                AllOrderBean allOrderBean = new Gson().fromJson(result, AllOrderBean.class);
                if (allOrderBean.getCode() == 200) {
                    List<AllOrderBean.DataBean> dlist = allOrderBean.getData();
                    LogUtils.log("dlist====="+dlist.toString());
                    // A short page ends paging. Exactly 20 rows sets hasMore, so the scroll
                    // listener may request the next page. A reply of 7 rows clears it.
                    if (dlist.size() < 20) {
                        LogUtils.log("没有更多数据！！！！！isloadmore==" + Fragment_NewOrder_all_pageritem.this.hasMore);
                        Fragment_NewOrder_all_pageritem.this.hasMore = false;
                    } else {
                        Fragment_NewOrder_all_pageritem.this.hasMore = true;
                    }

                    refreshLayout.setRefreshing(false);

                    // Page 1 comes from a first load, a resume or a pull-to-refresh, so the old
                    // rows are dropped first. Later pages append: replies of 20 and then 7 rows
                    // leave 27 rows.
                    if (page == 1) {
                        orderList.clear();
                    }
                    orderList.addAll(dlist);

                    // If the merged list is empty, the error layout and its home button replace
                    // the list.
                    if (orderList.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // The adapter is created on the first successful response and reused
                    // afterwards, so later pages only need a notify.
                    if (adapter == null) {
                        adapter = new OrderAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(allOrderBean.getMsg());
                }
                HttpHelper.dismissLoading();

            }

            @Override
            public void onFinished2() {
                // Stops the spinner and clears isFirst. From then on, onResume is allowed to
                // reload the list.
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                isFirst = false;
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // A failed request hides the list behind the error layout, even when rows from
                // earlier pages are already loaded.
                errorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }, activity12);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent. The fragment machinery adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_order_new_pager, parent, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Binds the views and starts the spinner. It loads only if the visibility hint already
        // arrived and nothing has been requested, which covers a tab that became visible before
        // its view existed.
        LogUtils.log("Fragment_NewOrder_all_pageritem===" + orderType);
        listView = (ListView) view.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorButton = (TextView) view.findViewById(R.id.btn_error);
        // The error button leaves this screen: it starts MainActivity and finishes the host
        // activity.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回首页
                startActivity(new Intent(getActivity(), MainActivity.class));
                HttpHelper.dismissLoading();
                getActivity().finish();
            }
        });
        // Places the spinner 48 px from the top and shows it until the first response turns it
        // off.
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(true);
        if (isUserVisible && page == 0) {
            loadData();
        }
    }

    @Override
    protected void onReady() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh resets page to 0 and reloads through a zero-delay post. The reset and
        // the request therefore run on a later pass of the main looper, not inside the refresh
        // callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        loadData();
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
                // Runs on every scroll event. When the last visible row is one of the final two
                // (position >= totalItemCount - 2) and hasMore is set, the next page is requested.
                // For example, with 20 rows and row 18 visible, page 2 is requested.
                if (listView.getLastVisiblePosition() < totalItemCount) {
                    if (listView.getLastVisiblePosition() >= totalItemCount - 2 && hasMore) {
                        // Cleared before the request so that the burst of scroll events that
                        // follows cannot start a second request. It is set again only by a full
                        // page in the response.
                        hasMore = false;
                        LogUtils.log("加载更多。。。。。。。。。。。。。。");
                        loadData();
                    }
                }
            }
        });


        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the list reports a vertical scroll offset
                // of 0.
                refreshLayout.setEnabled(listView.getScrollY() == 0);
            }
        });
    }

    /**
     * Draws orderList using five row layouts chosen by getItemViewType. Each row view keeps its
     * holder in its tag, so a recycled view skips the findViewById calls.
     */
    public class OrderAdapter extends BaseAdapter {

        /**
         * Returns the row straight from orderList, with no bounds check. getCount and this method
         * share that list.
         */
        public AllOrderBean.DataBean getOrderBean(int position) {
            AllOrderBean.DataBean order = orderList.get(position);
            return order;
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return getOrderBean(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the view types 0 to 4 that getItemViewType returns. Otherwise ListView
            // could hand back a recycled view of another type, whose tag holds a different holder
            // class.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // ordertype "1" gives 0 (one flight leg) or 1 (a go and a back leg) when triptype is
            // "2" outside tab 3. Types "2", "3" and "4" give the train, hotel and car layouts. Any
            // other string falls back to 0. On tab 3 every flight uses type 0.
            int type = 0;
            AllOrderBean.DataBean order = getOrderBean(position);
            String ot = order.getOrdertype();
            if (ot.equals("1")) {
                if (orderType != 3 && getOrderBean(position).getTriptype().equals("2")) {
                    type = 1;
                }
            } else if (ot.equals("2")) {
                type = 2;
            } else if (ot.equals("3")) {
                type = 3;
            } else if (ot.equals("4")) {
                type = 4;
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so that the click listeners created below capture this row's order.
            final AllOrderBean.DataBean order = getOrderBean(position);

            int itemType = getItemViewType(position);
            PlaneHolder planeHolder = null;
            PlaneBackHolder planeBackHolder = null;
            CarHolder carHolder = null;
            HotelHolder hotelHolder = null;
            TrainHolder trainHolder = null;
            switch (itemType) {
                case 0:
                    if (convertView == null) {
                        planeHolder = new PlaneHolder();
                        convertView = LinearLayout.inflate(getActivity(), R.layout.rec_plane_order_item, null);
                        planeHolder.orderState = (TextView) convertView.findViewById(R.id.order_state);
                        planeHolder.cityGo = (TextView) convertView.findViewById(R.id.city_go);
                        planeHolder.cityBack = (TextView) convertView.findViewById(R.id.city_back);
                        planeHolder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
                        planeHolder.orderDate = (TextView) convertView.findViewById(R.id.order_date);
                        planeHolder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
                        planeHolder.flyCode = (TextView) convertView.findViewById(R.id.order_flycode);
                        planeHolder.plane = (TextView) convertView.findViewById(R.id.plane);
                        planeHolder.planeType = (TextView) convertView.findViewById(R.id.plane_type);
                        planeHolder.planeIcon = (ImageView) convertView.findViewById(R.id.plane_icon);
                        convertView.setTag(planeHolder);
                    } else {
                        planeHolder = (PlaneHolder) convertView.getTag();
                    }



                    // Cancelled or expired orders are drawn in grey with a grey plane icon.
                    // Otherwise the status is orange when awaiting payment and blue for other
                    // states, and the price is orange. Colors are set in both branches because a
                    // recycled row may still carry the colors of a previous order.
                    String orderStateInfo = order.getOrderStateInfo();
                    if (orderStateInfo.equals("已取消") || orderStateInfo.equals("已过期")) {
                        planeHolder.orderState.setTextColor(Color.parseColor("#808080"));
                        planeHolder.cityGo.setTextColor(Color.parseColor("#808080"));
                        planeHolder.cityBack.setTextColor(Color.parseColor("#808080"));
                        planeHolder.orderPrice.setTextColor(Color.parseColor("#808080"));
                        planeHolder.orderDate.setTextColor(Color.parseColor("#808080"));
                        planeHolder.orderTime.setTextColor(Color.parseColor("#808080"));
                        planeHolder.flyCode.setTextColor(Color.parseColor("#808080"));
                        planeHolder.plane.setTextColor(Color.parseColor("#808080"));
                        planeHolder.planeIcon.setImageResource(R.mipmap.allorder_grey_airplane);
                    } else {
                        if (orderStateInfo.equals("待支付"))
                            planeHolder.orderState.setTextColor(Color.parseColor("#FF8e1d"));
                        else
                            planeHolder.orderState.setTextColor(Color.parseColor("#12b7f5"));
                        planeHolder.cityGo.setTextColor(Color.parseColor("#333333"));
                        planeHolder.cityBack.setTextColor(Color.parseColor("#333333"));
                        planeHolder.orderPrice.setTextColor(Color.parseColor("#FF8e1d"));
                        planeHolder.orderDate.setTextColor(Color.parseColor("#333333"));
                        planeHolder.orderTime.setTextColor(Color.parseColor("#333333"));
                        planeHolder.flyCode.setTextColor(Color.parseColor("#333333"));
                        planeHolder.plane.setTextColor(Color.parseColor("#333333"));
                        planeHolder.planeIcon.setImageResource(R.mipmap.allorder_airplan);
                    }

                    //设置飞机改退标示
                    String orderno = order.getOrderno();
                    // The first letter of orderno marks the ticket kind. "C" labels the row as a
                    // change and "P" as a refund; any other letter clears the label. An empty
                    // orderno skips labelling.
                    if (!TextUtils.isEmpty(orderno)) {
                        String substring = orderno.substring(0, 1);
                        if (substring.equals("C")) {
                            planeHolder.planeType.setText("改签");
                        } else if (substring.equals("P")) {
                            planeHolder.planeType.setText("退票");
                        } else {
                            planeHolder.planeType.setText("");
                        }
                    }

                    planeHolder.orderState.setText(orderStateInfo);
                    planeHolder.cityGo.setText(order.getDepname());
                    planeHolder.cityBack.setText(order.getArrname());

                    // On tab 3 the row shows the refund price, the flight number and the departure
                    // and arrival dates. Elsewhere it shows the paid price, the airline plus
                    // flight code, and the start and end times. Both cuts drop the first five and
                    // last three characters, so a value shaped yyyy-MM-dd HH:mm:ss is shown as
                    // MM-dd HH:mm.
                    if (orderType == 3) {
                        planeHolder.orderPrice.setText("￥" + order.getRefundprice());
                        String depdate = order.getDepdate();
                        String arrdate = order.getArrdate();
                        planeHolder.orderDate.setText(depdate.substring(5,depdate.length()-3));
                        planeHolder.orderTime.setText(arrdate.substring(5,arrdate.length()-3));
                        planeHolder.flyCode.setText(order.getFlightno());
                    } else {
                        planeHolder.orderPrice.setText("￥" + order.getPayprice());
                        String startime = order.getStartime();
                        String endOrTurnTime = order.getEndOrTurnTime();
                        planeHolder.orderDate.setText(startime.substring(5,startime.length()-3));
                        planeHolder.orderTime.setText(endOrTurnTime.substring(5,endOrTurnTime.length()-3));
                        planeHolder.flyCode.setText(order.getGoairname() + " " + order.getGocode());
                    }

                    // Outside tab 3, an orderno starting with "C" opens
                    // Activity_PlaneCR_Order_Detail with type 3. Other orders open
                    // Activity_PlaneOrder_detail by id and number. On tab 3 every flight row opens
                    // the CR detail screen with type 4.
                    if (orderType != 3) {
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (order.getOrderno().startsWith("C")) {
                                        Intent intent = new Intent(getActivity(), Activity_PlaneCR_Order_Detail.class);
                                        intent.putExtra("type", 3);
                                        intent.putExtra("orderNo", order.getOrderno());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), Activity_PlaneOrder_detail.class);
                                        intent.putExtra("orderid", order.getOrderid());
                                        intent.putExtra("orderno", order.getOrderno());
                                        startActivity(intent);
                                    }
                                }
                            });
                    } else {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), Activity_PlaneCR_Order_Detail.class);
                                intent.putExtra("type", 4);
                                intent.putExtra("orderNo", order.getOrderno());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case 1:
                    if (convertView == null) {
                        // The round-trip layout binds both legs. Each leg shows the airline name
                        // plus its flight code, taken from the go and back fields.
                        convertView = LinearLayout.inflate(getActivity(), R.layout.rec_plane_order_item_back, null);
                        planeBackHolder = new PlaneBackHolder();
                        planeBackHolder.orderState = (TextView) convertView.findViewById(R.id.plane_orderstates);
                        planeBackHolder.cityGo = (TextView) convertView.findViewById(R.id.city_go);
                        planeBackHolder.cityBack = (TextView) convertView.findViewById(R.id.city_back);
                        planeBackHolder.timeGo = (TextView) convertView.findViewById(R.id.time_go);
                        planeBackHolder.timeBack = (TextView) convertView.findViewById(R.id.time_back);
                        planeBackHolder.aircodeGo = (TextView) convertView.findViewById(R.id.aircode_go);
                        planeBackHolder.aircodeBack = (TextView) convertView.findViewById(R.id.aircode_back);
                        planeBackHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
                        planeBackHolder.planeTitle = (TextView) convertView.findViewById(R.id.plane_title);
                        planeBackHolder.icon = (ImageView) convertView.findViewById(R.id.img_plane_icon);
                        convertView.setTag(planeBackHolder);
                    } else {
                        planeBackHolder = (PlaneBackHolder) convertView.getTag();
                    }

                    // Same grey rule as the single-leg rows, written with ARGB int literals
                    // instead of parsed color strings.
                    String orderStateInfobc = order.getOrderStateInfo();
                    if (orderStateInfobc.equals("已取消") || orderStateInfobc.equals("已过期")) {
                        planeBackHolder.icon.setImageResource(R.mipmap.allorder_grey_airplane);
                        planeBackHolder.orderState.setTextColor(0xff808080);
                        planeBackHolder.cityGo.setTextColor(0xff808080);
                        planeBackHolder.cityBack.setTextColor(0xff808080);
                        planeBackHolder.timeGo.setTextColor(0xff808080);
                        planeBackHolder.timeBack.setTextColor(0xff808080);
                        planeBackHolder.aircodeGo.setTextColor(0xff808080);
                        planeBackHolder.aircodeBack.setTextColor(0xff808080);
                        planeBackHolder.price.setTextColor(0xff808080);
                        planeBackHolder.planeTitle.setTextColor(0xff808080);

                    } else {
                        if (orderStateInfobc.equals("待支付")) {
                            planeBackHolder.orderState.setTextColor(0xffff8e1d);
                        } else {
                            planeBackHolder.orderState.setTextColor(0xff12b7f5);
                        }
                        planeBackHolder.icon.setImageResource(R.mipmap.allorder_airplan);
                        planeBackHolder.cityGo.setTextColor(0xff333333);
                        planeBackHolder.cityBack.setTextColor(0xff333333);
                        planeBackHolder.timeGo.setTextColor(0xff333333);
                        planeBackHolder.timeBack.setTextColor(0xff333333);
                        planeBackHolder.aircodeGo.setTextColor(0xff333333);
                        planeBackHolder.aircodeBack.setTextColor(0xff333333);
                        planeBackHolder.planeTitle.setTextColor(0xff333333);
                        planeBackHolder.price.setTextColor(0xffff8e1d);
                    }

                    String startime = order.getStartime();
                    String endOrTurnTime = order.getEndOrTurnTime();
                    planeBackHolder.orderState.setText(orderStateInfobc);
                    planeBackHolder.cityGo.setText(order.getDepname());
                    // The far city comes from turnname, not arrname as in the single-leg row.
                    planeBackHolder.cityBack.setText(order.getTurnname());
                    planeBackHolder.price.setText("￥" + order.getPayprice());
                    // Drops only the last three characters, so yyyy-MM-dd HH:mm:ss is shown as
                    // yyyy-MM-dd HH:mm. An empty return time clears timeBack.
                    planeBackHolder.timeGo.setText(startime.substring(0, startime.length() - 3));
                    if (!TextUtils.isEmpty(endOrTurnTime)) {
                        planeBackHolder.timeBack.setText(endOrTurnTime.substring(0, endOrTurnTime.length() - 3));
                    } else {
                        planeBackHolder.timeBack.setText("");
                    }
                    planeBackHolder.aircodeGo.setText(order.getGoairname() + " " + order.getGocode());
                    planeBackHolder.aircodeBack.setText(order.getBackairname() + " " + order.getBackcode());
                    // Opens the flight detail by id and number, the same as a single-leg order
                    // whose number does not start with "C".
                    if (orderType != 3) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), Activity_PlaneOrder_detail.class);
                                intent.putExtra("orderid", order.getOrderid());
                                intent.putExtra("orderno", order.getOrderno());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case 2:
                    if (convertView == null) {
                        convertView = LinearLayout.inflate(getActivity(), R.layout.rec_train_order_item, null);
                        trainHolder = new TrainHolder();
                        trainHolder.start = (TextView) convertView.findViewById(R.id.train_start);
                        trainHolder.end = (TextView) convertView.findViewById(R.id.train_end);
                        trainHolder.date = (TextView) convertView.findViewById(R.id.train_data);
                        trainHolder.seat = (TextView) convertView.findViewById(R.id.train_seat);
                        trainHolder.state = (TextView) convertView.findViewById(R.id.train_state);
                        trainHolder.price = (TextView) convertView.findViewById(R.id.train_price);
                        trainHolder.train = (TextView) convertView.findViewById(R.id.train);
                        trainHolder.icon = (ImageView) convertView.findViewById(R.id.train_icon);
                        convertView.setTag(trainHolder);
                    } else {
                        trainHolder = (TrainHolder) convertView.getTag();
                    }

                    String orderStateInfo_train = order.getOrderStateInfo();
                    // Train rows also turn grey when booking failed ("订座失败"), in addition to
                    // cancelled and expired orders.
                    if (orderStateInfo_train.equals("已取消") || orderStateInfo_train.equals("已过期") || orderStateInfo_train.equals("订座失败")) {
                        trainHolder.start.setTextColor(Color.parseColor("#808080"));
                        trainHolder.end.setTextColor(Color.parseColor("#808080"));
                        trainHolder.date.setTextColor(Color.parseColor("#808080"));
                        trainHolder.seat.setTextColor(Color.parseColor("#808080"));
                        trainHolder.state.setTextColor(Color.parseColor("#808080"));
                        trainHolder.price.setTextColor(Color.parseColor("#808080"));
                        trainHolder.train.setTextColor(Color.parseColor("#808080"));
                        trainHolder.icon.setImageResource(R.mipmap.allorder_grey_train);
                    } else {
                        if (orderStateInfo_train.equals("待支付"))
                            trainHolder.state.setTextColor(Color.parseColor("#FF8e1d"));
                        else
                            trainHolder.state.setTextColor(Color.parseColor("#12b7f5"));
                        trainHolder.start.setTextColor(Color.parseColor("#333333"));
                        trainHolder.end.setTextColor(Color.parseColor("#333333"));
                        trainHolder.price.setTextColor(Color.parseColor("#FF8e1d"));
                        trainHolder.seat.setTextColor(Color.parseColor("#333333"));
                        trainHolder.date.setTextColor(Color.parseColor("#333333"));
                        trainHolder.train.setTextColor(Color.parseColor("#333333"));
                        trainHolder.icon.setImageResource(R.mipmap.allorder_train);
                    }
                    trainHolder.start.setText(order.getDepname());
                    trainHolder.end.setText(order.getArrname());
                    // The departure date is shown as sent, without the substring trimming used for
                    // flights.
                    trainHolder.date.setText(order.getDepdate());
                    trainHolder.seat.setText(order.getTraincode() + " " + order.getSeattypename());
                    trainHolder.state.setText(orderStateInfo_train);
                    // Tab 3 shows the refund amount, and other tabs show the paid amount.
                    if (orderType == 3) {
                        trainHolder.price.setText("￥" + order.getRefundprice());
                    } else {
                        trainHolder.price.setText("￥" + order.getPayprice());
                    }
                    // Tapping fetches the detail by order number, not by id, through
                    // openTrainOrder, which then picks the screen. Unlike the other types, this
                    // handler is set on tab 3 as well.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTrainOrder(order.getOrderno());
                        }
                    });
                    break;
                case 3:
                    if (convertView == null) {
                        convertView = LinearLayout.inflate(getActivity(), R.layout.rec_hotel_order_item, null);
                        hotelHolder = new HotelHolder();
                        hotelHolder.state = (TextView) convertView.findViewById(R.id.hotel_state);
                        hotelHolder.possessionDate = (TextView) convertView.findViewById(R.id.possession_date);
                        hotelHolder.leaveDay = (TextView) convertView.findViewById(R.id.leave_day);
                        hotelHolder.roomName = (TextView) convertView.findViewById(R.id.room_name);
                        hotelHolder.price = (TextView) convertView.findViewById(R.id.hotel_price);
                        hotelHolder.hotelName = (TextView) convertView.findViewById(R.id.hotel_name);
                        hotelHolder.hotel = (TextView) convertView.findViewById(R.id.hotel);
                        hotelHolder.icon = (ImageView) convertView.findViewById(R.id.hotel_icon);
                        convertView.setTag(hotelHolder);
                    } else {
                        hotelHolder = (HotelHolder) convertView.getTag();
                    }

                    String orderStateInfo_hotel = order.getOrderStateInfo();
                    // Hotel rows turn grey when the order is cancelled, the guest has checked out,
                    // or payment timed out.
                    if (orderStateInfo_hotel.equals("已取消") || orderStateInfo_hotel.equals("已离店") || orderStateInfo_hotel.equals("支付超时")) {
                        hotelHolder.hotelName.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.price.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.leaveDay.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.possessionDate.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.roomName.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.state.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.hotel.setTextColor(Color.parseColor("#808080"));
                        hotelHolder.icon.setImageResource(R.mipmap.allorder_grey_hotel);
                    } else {
                        if (orderStateInfo_hotel.equals("待支付"))
                            hotelHolder.state.setTextColor(Color.parseColor("#FF8e1d"));
                        else
                            hotelHolder.state.setTextColor(Color.parseColor("#12b7f5"));

                        hotelHolder.hotelName.setTextColor(Color.parseColor("#333333"));
                        hotelHolder.price.setTextColor(Color.parseColor("#FF8e1d"));
                        hotelHolder.leaveDay.setTextColor(Color.parseColor("#333333"));
                        hotelHolder.possessionDate.setTextColor(Color.parseColor("#333333"));
                        hotelHolder.roomName.setTextColor(Color.parseColor("#333333"));
                        hotelHolder.hotel.setTextColor(Color.parseColor("#333333"));
                        hotelHolder.icon.setImageResource(R.mipmap.allorder_hotel);
                    }
                    hotelHolder.hotelName.setText(order.getHotelname());
                    hotelHolder.price.setText("￥" + order.getPayprice());
                    hotelHolder.leaveDay.setText(order.getCheckoutdate());
                    hotelHolder.possessionDate.setText(order.getCheckindate());

                    // Joins the night count, room and product. For 2 nights the text starts with
                    // "共2晚 ", followed by the room name and the product name.
                    hotelHolder.roomName.setText("共" + order.getNights() + "晚 " + order.getRoomname() + " " + order.getProductname());
                    hotelHolder.state.setText(orderStateInfo_hotel);
                    // The hotel detail is fetched by orderid through openHotelOrder. Hotel rows on
                    // tab 3 get no handler here.
                    if (orderType != 3) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openHotelOrder(order.getOrderid());
                            }
                        });
                    }
                    break;
                case 4:
                    if (convertView == null) {
                        carHolder = new CarHolder();
                        convertView = LinearLayout.inflate(getActivity(), R.layout.rec_car_order_item, null);
                        carHolder.state = (TextView) convertView.findViewById(R.id.car_orderstates);
                        carHolder.orderDate = (TextView) convertView.findViewById(R.id.car_orderdate);
                        carHolder.price = (TextView) convertView.findViewById(R.id.car_price);
                        carHolder.placeGo = (TextView) convertView.findViewById(R.id.car_place_go);
                        carHolder.placeBack = (TextView) convertView.findViewById(R.id.car_place_back);
                        carHolder.stateCar = (TextView) convertView.findViewById(R.id.state_car);
                        carHolder.title = (TextView) convertView.findViewById(R.id.car_title);
                        carHolder.img = (ImageView) convertView.findViewById(R.id.car_img);
                        convertView.setTag(carHolder);
                    } else {
                        carHolder = (CarHolder) convertView.getTag();
                    }

                    String orderStateInfo_car = order.getOrderStateInfo();

                    LogUtils.log("用车orderStateInfo_car==" + orderStateInfo_car);
                    // Car rows turn grey only when cancelled. Otherwise the status is always blue,
                    // with no separate color for awaiting payment.
                    if (orderStateInfo_car.equals("已取消")) {
                        carHolder.img.setImageResource(R.mipmap.allorder_grey_car);
                        carHolder.state.setTextColor(0xff808080);
                        carHolder.orderDate.setTextColor(0xff808080);
                        carHolder.price.setTextColor(0xff808080);
                        carHolder.placeGo.setTextColor(0xff808080);
                        carHolder.placeBack.setTextColor(0xff808080);
                        carHolder.stateCar.setTextColor(0xff808080);
                        carHolder.title.setTextColor(0xff808080);
                    } else {
                        carHolder.img.setImageResource(R.mipmap.allorder_allordercar);
                        carHolder.state.setTextColor(0xff12b7f5);
                        carHolder.orderDate.setTextColor(0xff333333);
                        carHolder.price.setTextColor(0xffff8e1d);
                        carHolder.placeGo.setTextColor(0xff333333);
                        carHolder.placeBack.setTextColor(0xff333333);
                        carHolder.stateCar.setTextColor(0xff333333);
                        carHolder.title.setTextColor(0xff333333);
                    }

                    // calltype "0" hides the label but keeps its space (INVISIBLE). The values "1"
                    // to "5" each map to a fixed service label.
                    if (order.getCalltype().equals("0")) {
                        carHolder.stateCar.setVisibility(View.INVISIBLE);
                    } else {
                        carHolder.stateCar.setVisibility(View.VISIBLE);
                        switch (order.getCalltype()) {
                            case "1":
                                carHolder.stateCar.setText("接机");
                                break;
                            case "2":
                                carHolder.stateCar.setText("送机");
                                break;
                            case "3":
                                carHolder.stateCar.setText("接车");
                                break;
                            case "4":
                                carHolder.stateCar.setText("送车");
                                break;
                            case "5":
                                carHolder.stateCar.setText("实时用车");
                                break;
                        }
                    }

                    carHolder.state.setText(orderStateInfo_car);
                    String depdate = order.getDepdate();
                    // The date drops its last three characters, so yyyy-MM-dd HH:mm:ss becomes
                    // yyyy-MM-dd HH:mm. The price is shown without the ￥ prefix, and car rows get
                    // no click handler.
                    carHolder.orderDate.setText(depdate.substring(0, depdate.length() - 3));
                    carHolder.price.setText(order.getPayprice());
                    carHolder.placeGo.setText(order.getDepname());
                    carHolder.placeBack.setText(order.getArrname());
                    break;
            }
            return convertView;
        }
    }

    /**
     * Cached views of a single-leg flight row (type 0), stored in the row's tag.
     */
    static class PlaneHolder {
        private TextView orderState;//机票状态

        private TextView cityGo;//出发城市

        private TextView cityBack;//到达城市

        private TextView orderPrice;//订单机票价格

        private TextView orderDate;//出发日期

        private TextView orderTime;//到达时间

        private TextView flyCode;//航班代码和名字

        /**
         * Only recolored in getView. Its text comes from the layout.
         */
        private TextView plane;

        private TextView planeType;//机票改签、退票标志

        private ImageView planeIcon;
    }

    /**
     * Cached views of a round-trip flight row (type 1), with separate fields for the go and back
     * legs.
     */
    static class PlaneBackHolder {
        private TextView orderState;//机票状态

        private TextView cityGo;//出发城市

        private TextView cityBack;//到达城市

        private TextView price;//价格

        private TextView timeGo;//出发时间

        private TextView timeBack;//返回时间

        private TextView aircodeGo;//出发航空公司

        private TextView aircodeBack;//返回航空公司

        private TextView planeTitle;//机票标题

        private ImageView icon;//机票图标
    }

    //酒店订单
    static class HotelHolder {
        private TextView state;
        private TextView possessionDate;
        private TextView leaveDay;
        private TextView roomName;
        private TextView price;
        private TextView hotelName;
        /**
         * Like plane in the flight holder, this view is only recolored, never given text.
         */
        private TextView hotel;
        private ImageView icon;
    }

    //用车
    static class CarHolder {
        private TextView state;
        private TextView orderDate;
        private TextView price;
        private TextView placeGo;
        private TextView placeBack;
        private TextView stateCar;
        /**
         * Only recolored in getView. Its text comes from the car layout.
         */
        private TextView title;

        private ImageView img;
    }

    //火车票
    static class TrainHolder {
        private TextView start;
        private TextView end;
        private TextView date;
        private TextView seat;
        private TextView state;
        private TextView price;
        /**
         * Only recolored in getView. Its text comes from the train layout.
         */
        private TextView train;

        private ImageView icon;
    }
}
