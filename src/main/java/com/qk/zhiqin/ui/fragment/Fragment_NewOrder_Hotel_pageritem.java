/*
 * Shows one tab of the hotel order list, fetching orders from the server 20 per page and rendering
 * them in a ListView. orderType picks the endpoint and status filter. loadOrders advances the
 * shared page counter and posts the request; on success it replaces dataList (page 1) or appends
 * to it, then refreshes OrderAdapter. Loads start when the tab becomes visible, on
 * pull-to-refresh, on resume once the first request has finished, and when the list scrolls near
 * its end while hasMore is set. Tapping a row, except when orderType is 3, fetches that order's
 * detail and opens Activity_HotelPay.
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
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.HotelOrderInfoBean;
import com.qk.zhiqin.bean.SearchHotelOrderBean;
import com.qk.zhiqin.ui.activity.Activity_HotelPay;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 预订订单页面的中的ViewPager对应的fragment
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Hotel_pageritem extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private OrderAdapter adapter;
    private int orderType;//表明是哪个fragment的数据
    /**
     * Mirrors the user-visible hint; initView and onResume load only while it is true.
     */
    private boolean isReady;
    private LinearLayout errorLayout;
    private TextView errorButton;
    /**
     * Host activity from the constructor, used to inflate rows, start activities, own HttpHelper
     * requests and be finished by the error button.
     */
    private Activity activity2;
    /**
     * Backing list read directly by OrderAdapter; it is cleared only when a page-1 response
     * arrives, so later pages append to it.
     */
    private List<SearchHotelOrderBean.DataListBean> dataList = new ArrayList<SearchHotelOrderBean.DataListBean>();
    /**
     * Becomes true only after a response held a full page of 20 rows; the scroll listener clears
     * it before loading, so further scroll callbacks start no new load until that response
     * arrives.
     */
    private boolean hasMore=false ;
    /**
     * Last page number requested; 0 means nothing has been requested yet, which is what initView
     * and setUserVisibleHint test before loading.
     */
    private int page=0 ;
    // 首次请求结束前为true，之后onResume时重新加载
    private boolean hasCreated = true;

    /**
     * orderType 0 lists all hotel orders, 1 and 2 filter on status "4" and "5", and 3 uses the
     * return-order endpoint.
     */
    public Fragment_NewOrder_Hotel_pageritem(int orderType, Activity activity) {
        super();
        this.orderType = orderType;
        this.activity2=activity ;

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_new_pager, container, false);
    }

    @Override
    protected void onReady() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light); // 刷新颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // Resetting page to 0 makes loadOrders request page 1, which then replaces the
                    // list; the zero-delay post runs this after the refresh callback returns.
                    new Handler().postDelayed(new Runnable() {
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
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // 列表滑动到底部自动加载
                if (listView.getLastVisiblePosition() < i2 && listView.getLastVisiblePosition() >= i2 - 2) {
                    if (hasMore) {
                        hasMore = false;
                        LogUtils.log("加载更多。。。。。。。。。。。。。");
                        loadOrders();
                    }

                }
            }
        });

        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the list's scroll offset is 0, so swipes
                // further down scroll the list instead of refreshing it.
                if (listView.getScrollY() == 0) {
                    refreshLayout.setEnabled(true);
                    return;
                }
                refreshLayout.setEnabled(false);
            }
        });


    }

    @Override
    protected void initView(View view) {
        LogUtils.log("Fragment_NewOrder_all_pageritem===" + orderType);
        listView = (ListView) view.findViewById(R.id.listview_neworderpager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.neworder_refresh);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorButton = (TextView) view.findViewById(R.id.btn_error);
        // Goes back to MainActivity, dismisses any loading dialog and finishes the host activity.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity2, MainActivity.class));
                HttpHelper.dismissLoading();
                activity2.finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // The spinner shows at once and is cleared by the request's onSuccess or onFinished.
        refreshLayout.setRefreshing(true);
        // Whichever of initView and setUserVisibleHint runs first with the tab visible makes the
        // load; the page == 0 test stops the other from loading again.
        if (isReady&&page==0) {
            loadOrders();
        }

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
        // After the first request has finished, every resume reloads from page 1, but only while
        // the tab is visible.
        if (!hasCreated){
            LogUtils.log("加载===="+orderType);
            page=0 ;
            if (isReady){
                loadOrders();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible loads only if no page was requested yet, so returning to a tab keeps
        // its existing list.
        if (getUserVisibleHint()) {
            isReady = true;
            if (isReady&&page==0) {
                loadOrders();
            }
        } else {
            isReady = false;
        }

    }

    /**
     * 请求订单数据
     */
    private void loadOrders(){
        // Incremented before the request is built, so page always holds the latest page requested.
        page ++ ;// 页码
        // Compared with page in onSuccess; if a refresh reset page while, say, page 3 was pending,
        // page 3's response no longer matches and is ignored.
        final int requestPage = page;

        RequestParams params;

        //设置参数
        if (orderType==3){
            // Return orders use their own URL with a 60000 ms connect timeout; for page 2 the body
            // is {"page":2, "rows" : 20}.
            params = new RequestParams(UrlConfig.allReturnOrder) ;
            params.setConnectTimeout(60000);            params.addBodyParameter("data", "{\"page\":" + page +", \"rows\" : 20}");
        }else {
            params = new RequestParams(UrlConfig.hotelOrderList) ;
            // Types 0 to 2 share hotelOrderList, and types 1 and 2 add a status field; any other
            // orderType sends no data parameter.
            if (orderType ==0 ) {
                params.addBodyParameter("data", "{\"page\":" + page +", \"rows\" : 20}");
            } else if (orderType ==1) {
                params.addBodyParameter("data","{\"page\":" + page +", \"rows\" : 20, \"status\" : \"4\"}") ;
            }else if (orderType ==2 ) {
                params.addBodyParameter("data","{\"page\":"+page+", \"rows\" : 20, \"status\" : \"5\"}") ;
            }
        }

        LogUtils.log("请求全部订单数据==="+orderType+"==="+params.toString());


        HttpHelper.request(params,new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log(result);
                if (requestPage != page) {
                    return;
                }
                // The whole response body is mapped to SearchHotelOrderBean, and its data list
                // holds this page's rows.
                SearchHotelOrderBean info = new Gson().fromJson(result,SearchHotelOrderBean.class) ;
                List<SearchHotelOrderBean.DataListBean> dlist = info.getDataList() ;
                LogUtils.log("dlist====="+dlist.toString());
                // A short page marks the end: 20 rows sets hasMore, while 7 rows clears it and
                // stops the scroll listener from loading more.
                if (dlist.size()<20){
                    LogUtils.log("没有更多数据！！！！！isloadmore=="+hasMore);
                    hasMore = false ;
                }else {
                    hasMore = true ;
                }
                refreshLayout.setRefreshing(false);
                // Page 1 replaces the list, so a refresh does not duplicate rows; later pages
                // append.
                if (requestPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(dlist) ;

                // The error layout also serves as the empty state when no orders are held after
                // merging.
                if (dataList.size()<=0){
                    errorLayout.setVisibility(View.VISIBLE);
                }else {
                    errorLayout.setVisibility(View.GONE);
                }
                // The adapter is created on the first successful response; later responses only
                // notify it.
                if (adapter ==null){
                    adapter = new OrderAdapter();
                    listView.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }

                HttpHelper.dismissLoading();

            }

            @Override
            public void onFinished() {
                // Runs after success or failure; clearing hasCreated here is what lets later
                // onResume calls reload.
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                hasCreated = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Existing rows stay in dataList; only the error layout is shown.
                errorLayout.setVisibility(View.VISIBLE);
            }
        },activity2);
    }

    /**
     * ListView适配器
     */
    public class OrderAdapter extends BaseAdapter {
        /**
         * Reads dataList directly, so the adapter sees every change once notifyDataSetChanged is
         * called.
         */
        public SearchHotelOrderBean.DataListBean getOrder(int position) {
            return (SearchHotelOrderBean.DataListBean) dataList.get(position);
        }


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            OrderViewHolder holder;

            // New rows cache their child views in a holder stored as the tag; recycled rows reuse
            // it.
            if (view == null) {
                view = LinearLayout.inflate(activity2, R.layout.rec_hotel_order_item, null);
                holder = new OrderViewHolder();
                holder.hotelNameText = (TextView) view.findViewById(R.id.hotel_name);
                holder.iconImage = (ImageView) view.findViewById(R.id.hotel_icon);
                holder.statusText = (TextView) view.findViewById(R.id.hotel_state);
                holder.hotelText = (TextView) view.findViewById(R.id.hotel);
                holder.leaveDayText = (TextView) view.findViewById(R.id.leave_day);
                holder.priceText = (TextView) view.findViewById(R.id.hotel_price);
                holder.checkInText = (TextView) view.findViewById(R.id.possession_date);
                holder.roomNameText = (TextView) view.findViewById(R.id.room_name);


                view.setTag(holder);
            } else {
                holder = (OrderViewHolder) view.getTag();
            }

            final SearchHotelOrderBean.DataListBean item = getOrder(i);
            // The status code picks the colours and indexes statusTexts, so it must lie between 0
            // and 11 or the text lookup throws.
            int state = item.getOrderHotel().getOrderStatus();

            // Statuses 3, 7 and 9 render the row grey with the grey icon; every branch sets all
            // colours because recycled rows would otherwise keep the previous row's colours.
            if (state == 3 || state == 7 || state == 9) {
                holder.hotelNameText.setTextColor(Color.parseColor("#808080"));
                holder.priceText.setTextColor(Color.parseColor("#808080"));
                holder.leaveDayText.setTextColor(Color.parseColor("#808080"));
                holder.checkInText.setTextColor(Color.parseColor("#808080"));
                holder.roomNameText.setTextColor(Color.parseColor("#808080"));
                holder.statusText.setTextColor(Color.parseColor("#808080"));
                holder.hotelText.setTextColor(Color.parseColor("#808080"));
                holder.iconImage.setImageResource(R.mipmap.allorder_grey_hotel);
            } else {
                // Among the other statuses, 8 shows its status text in orange and the rest show it
                // in blue.
                if (state == 8) {
                    holder.statusText.setTextColor(Color.parseColor("#FF8e1d"));
                } else {
                    holder.statusText.setTextColor(Color.parseColor("#12b7f5"));
                }

                holder.hotelNameText.setTextColor(Color.parseColor("#333333"));
                holder.leaveDayText.setTextColor(Color.parseColor("#333333"));
                holder.priceText.setTextColor(Color.parseColor("#FF8e1d"));
                holder.checkInText.setTextColor(Color.parseColor("#333333"));
                holder.roomNameText.setTextColor(Color.parseColor("#333333"));
                holder.hotelText.setTextColor(Color.parseColor("#333333"));
                holder.iconImage.setImageResource(R.mipmap.allorder_hotel);

            }


            holder.hotelNameText.setText(item.getOrderHotel().getHotelName());

            holder.priceText.setText("￥" + item.getOrderHotel().getPayPrice());
            // The check-in and check-out values are passed to new Date, so they are treated as
            // millisecond timestamps.
            holder.leaveDayText.setText(DateUtils2.formatDateOnly(new Date(item.getOrderHotel().getCheckOutDate())));
            holder.checkInText.setText(DateUtils2.formatDateOnly(new Date(item.getOrderHotel().getCheckInDate())));
            // Shows the night count, room name and first room's product name, so each order needs
            // at least one room entry.
            holder.roomNameText.setText("共" + item.getOrderHotel().getNights() + "晚" + " " + item.getOrderHotel().getRoomName() + " " + item.getOrderHotel().getRooms().get(0).getProductName());
            holder.statusText.setText(statusTexts[state]);
                // Return-order rows (type 3) get no click listener, so tapping them does nothing.
                if (orderType != 3) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            //点击酒店订单条目的监听

                            openOrderDetail(item.getOrderHotel().getOrderId() + "");

                        }
                    });

                }


            return view;
        }


        @Override
        public int getViewTypeCount() {
            return 1;
        }

    }


    static class OrderViewHolder {

        private TextView hotelNameText;
        private TextView roomNameText;
        private TextView leaveDayText;
        private TextView hotelText;
        private ImageView iconImage;
        private TextView priceText;
        private TextView statusText;
        private TextView checkInText;
    }
    /**
     * Display text for each status code, indexed by code from 0 to 11.
     */
    String[] statusTexts={"确认无房","待确认","预订成功","已取消","待支付","未入住","已入住","已离店","待支付","支付超时","支付待确认","支付失败"} ;


    //请求订单详情并进入支付页面
    private void openOrderDetail(final String orderId) {
        // Posts the order id; only a response whose "result" is "0" leads to the pay screen.
        RequestParams params = new RequestParams(UrlConfig.hotelOrderDetail);
        params.addBodyParameter("orderId", orderId);
        HttpHelper.request(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("0")) {
                        jsonObject.getString("orderHotel");
                        Gson gson = new Gson();
                        // The whole response body is mapped to the detail bean and sent to
                        // Activity_HotelPay under "result".
                        final HotelOrderInfoBean.DataListBean result1 = gson.fromJson(result, HotelOrderInfoBean.DataListBean.class);


                                Intent intent = new Intent(activity2, Activity_HotelPay.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("result", result1);
                                intent.putExtra("bundle", bundle);
                                //进入界面的条件
                                if (result1.getOrderHotel().getOrderStatus() == 5 ||result1.getOrderHotel().getOrderStatus() == 2 ||result1.getOrderHotel().getOrderStatus() == 1) {
                                    bundle.putInt("isshow", 1);

                                } else {
                                    if (result1.getOrderHotel().getOrderStatus() == 4 ||result1.getOrderHotel().getOrderStatus() == 8 ||result1.getOrderHotel().getOrderStatus() == 11) {
                                    bundle.putInt("isshow", 2);
                                }
                            }
                            intent.putExtra("state",result1.getOrderHotel().getOrderStatus());
                            startActivity(intent);
                        }


                } catch (final JSONException e) {
                    // A malformed response is only printed, and no screen is opened.
                    e.printStackTrace();

                }
            }
        }, activity2);
    }




}
