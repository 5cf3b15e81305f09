/*
 * One page of the car-order pager: it fetches a paged list of car orders of one type and shows it
 * in a pull-to-refresh list. loadOrders advances page, posts a JSON body asking for 20 rows with a
 * filter chosen by orderType, and on success either replaces orderList (page 1) or appends to it,
 * which OrderAdapter then renders. Pull-to-refresh, onResume after the first load, and the page
 * becoming visible all reset or check page 0 to start a fresh load. Scrolling near the end
 * requests the next page while hasMore is set. isUserVisible, fed by setUserVisibleHint, limits
 * fetching to the page the user sees.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.AllOrderBean;
import com.qk.zhiqin.ui.activity.MainActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Description: 新订单 -- 车订单每种类型小页面
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Car_pageritem extends BaseFragment {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout errorLayout;
    private TextView errorButton;
    private Activity hostActivity;
    /**
     * Shared by the response callback, which fills it, and OrderAdapter, which reads it directly.
     */
    private List<AllOrderBean.DataBean> orderList = new ArrayList<>();
    private int orderType;
    private OrderAdapter adapter;
    /**
     * True only when the last response filled a whole page of 20 rows; the scroll listener clears
     * it before asking for the next page.
     */
    private boolean hasMore = false;
    /**
     * Number of the last requested page; 0 means nothing has been requested since the last reset.
     */
    private int page = 0;
    /**
     * Cleared in onFinished2 once the first request ends; until then onResume does not reload.
     */
    private boolean isFirstLoad = true;// 是否是第一次加载
    private boolean isUserVisible;// 当前页是否对用户可见

    public Fragment_NewOrder_Car_pageritem(int type, Activity hostActivity) {
        orderType = type;
        this.hostActivity = hostActivity;
    }

    private void loadOrders() {
        // Incrementing before building the request means a reset to 0 followed by this call asks
        // for page 1, which onSuccess2 treats as a fresh list.
        page++;
        RequestParams params = new RequestParams(UrlConfig.carOrder);
        // An orderType outside 0 to 2 sends the request with no data parameter.
        switch (orderType) {
            case 0:
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20}");
                break;
            case 1:
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20, \"selectType\" : \"DJD\"}");
                break;
            case 2:
                params.addBodyParameter("data", "{\"page\":" + page + ", \"rows\" : 20, \"selectType\" : \"DCX\"}");
                break;
        }
        LogUtils.log("请求全部订单数据===" + orderType + "===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished2() {
                refreshLayout.setRefreshing(false);
                HttpHelper.dismissLoading();
                isFirstLoad = false;
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                AllOrderBean bean = new Gson().fromJson(result, AllOrderBean.class);
                if (bean.getCode() == 200) {
                    List<AllOrderBean.DataBean> dlist = bean.getData();
                    LogUtils.log("dlist=====" + dlist.toString());
                    // A short page marks the end: 20 rows leaves paging on, while 7 rows turns it
                    // off.
                    if (dlist.size() < 20) {
                        LogUtils.log("没有更多数据！！！！！isloadmore==" + hasMore);
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    refreshLayout.setRefreshing(false);// is not loading
                    // Page 1 is a fresh load, so old rows are dropped before adding; later pages
                    // append.
                    if (page == 1) {
                        orderList.clear();
                    }
                    orderList.addAll(dlist);
                    // The error layout doubles as the empty-state view when the merged list has no
                    // rows.
                    if (orderList.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                    }
                    // The adapter is created and bound on the first successful response; later
                    // responses only notify it.
                    if (adapter == null) {
                        adapter = new OrderAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(bean.getMsg());
                }
                HttpHelper.dismissLoading();
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, hostActivity);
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
                // A zero delay still runs the reload on a later message of this thread's looper,
                // outside the refresh callback.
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
                // Triggers when the last visible row is one of the final two, e.g. with 20 rows at
                // positions 18 or 19. Clearing hasMore first keeps repeated onScroll calls from
                // sending more requests until a response sets it again.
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
                // Pull-to-refresh is enabled only while the list's scrollY is 0.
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
        errorButton = (TextView) view.findViewById(R.id.btn_error);
        // The error button sends the user back to MainActivity, closing any loading dialog and
        // finishing the host activity.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hostActivity, MainActivity.class));
                HttpHelper.dismissLoading();
                hostActivity.finish();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // The spinner shows at once; onFinished2 and onSuccess2 turn it off.
        refreshLayout.setRefreshing(true);
        // Loads only if the page is already visible and no page has been requested yet.
        if (isUserVisible && page == 0) {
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
        // After the first request has finished, each resume restarts from page 1, but only the
        // visible page fetches.
        if (!isFirstLoad) {
            LogUtils.log("加载====" + orderType);
            page = 0;
            if (isUserVisible) {
                loadOrders();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;// 可见
            // The page 0 check stops a page that was already loaded from fetching again each time
            // the user swipes back to it.
            if (isUserVisible && page == 0) {
                loadOrders();
            }
        } else {
            isUserVisible = false;// 不可见
        }
    }

    /**
     * Renders orderList in place; getItemId returns 0 for every row.
     */
    public class OrderAdapter extends BaseAdapter {

        public AllOrderBean.DataBean getOrder(int position) {
            return orderList.get(position);
        }

        @Override
        public int getCount() {
            return orderList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            AllOrderBean.DataBean dataBean = getOrder(position);
            ViewHolder holder;
            String orderStateInfo;
            // Row children are looked up once and cached in a ViewHolder stored as the view's tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LinearLayout.inflate(hostActivity, R.layout.rec_car_order_item, null);
                holder = new ViewHolder();
                holder.orderStatus = (TextView) convertView.findViewById(R.id.car_orderstates);
                holder.orderDate = (TextView) convertView.findViewById(R.id.car_orderdate);
                holder.price = (TextView) convertView.findViewById(R.id.car_price);
                holder.placeGo = (TextView) convertView.findViewById(R.id.car_place_go);
                holder.placeBack = (TextView) convertView.findViewById(R.id.car_place_back);
                holder.stateCar = (TextView) convertView.findViewById(R.id.state_car);
                holder.title = (TextView) convertView.findViewById(R.id.car_title);
                holder.carImage = (ImageView) convertView.findViewById(R.id.car_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            orderStateInfo = dataBean.getOrderStateInfo();
            LogUtils.log("用车orderStateInfo_car==" + orderStateInfo);
            // Cancelled orders ("已取消") get the grey car image and one shared color on every text;
            // other orders get distinct colors. Both branches set every field because rows are
            // recycled.
            if (orderStateInfo.equals("已取消")) {
                holder.carImage.setImageResource(R.mipmap.allorder_grey_car);
                holder.orderStatus.setTextColor(0xff808080);
                holder.orderDate.setTextColor(0xff808080);
                holder.price.setTextColor(0xff808080);
                holder.placeGo.setTextColor(0xff808080);
                holder.placeBack.setTextColor(0xff808080);
                holder.stateCar.setTextColor(0xff808080);
                holder.title.setTextColor(0xff808080);
            } else {
                holder.carImage.setImageResource(R.mipmap.allorder_allordercar);
                holder.orderStatus.setTextColor(0xff12b7f5);
                holder.orderDate.setTextColor(0xff333333);
                holder.price.setTextColor(0xffff8e1d);
                holder.placeGo.setTextColor(0xff333333);
                holder.placeBack.setTextColor(0xff333333);
                holder.stateCar.setTextColor(0xff333333);
                holder.title.setTextColor(0xff333333);
            }
            String calltype = dataBean.getCalltype();
            // "0" hides the label; "1" to "5" show airport pickup, airport drop-off, car pickup,
            // car drop-off and real-time car.
            if (calltype.equals("0")) {
                holder.stateCar.setVisibility(View.INVISIBLE);
            } else {
                holder.stateCar.setVisibility(View.VISIBLE);
                switch (calltype) {
                    case "1":
                        holder.stateCar.setText("接机");
                        break;
                    case "2":
                        holder.stateCar.setText("送机");
                        break;
                    case "3":
                        holder.stateCar.setText("接车");
                        break;
                    case "4":
                        holder.stateCar.setText("送车");
                        break;
                    case "5":
                        holder.stateCar.setText("实时用车");
                        break;
                }
            }
            holder.orderStatus.setText(orderStateInfo);
            String depdate = dataBean.getDepdate();
            // Drops the last three characters of depdate, e.g. "10:15:30" becomes "10:15"; the
            // value needs at least three characters.
            holder.orderDate.setText(depdate.substring(0, depdate.length() - 3));
            holder.price.setText(dataBean.getPayprice());
            holder.placeGo.setText(dataBean.getDepname());
            holder.placeBack.setText(dataBean.getArrname());
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * Caches the row's child views so getView skips repeated lookups.
     */
    static class ViewHolder {
        private TextView orderStatus, orderDate, price, placeGo, placeBack, stateCar, title;
        private ImageView carImage;
    }
}
