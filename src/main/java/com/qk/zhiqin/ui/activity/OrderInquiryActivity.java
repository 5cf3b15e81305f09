/*
 * Looks up orders by a contact's mobile number, lists them, and opens a detail screen for a tapped
 * order. A tap on find checks the number, then loadOrders posts a paged JSON request whose success
 * callback appends rows to the shared orders list that OrderAdapter draws in one of five row
 * layouts. Besides orders, three fields carry state between the callbacks: page holds the last
 * requested page, hasMore stops paging once an empty later page arrives, and phone is the number
 * each request sends. Train and hotel rows fetch their details over HTTP before the matching
 * screen starts.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.AllOrderBean;
import com.qk.zhiqin.bean.HotelOrderInfoBean;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.DialogUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as its own click listener for back and find, dispatched by view id in onClick. It is also a
 * SwipeRefreshLayout listener whose onRefresh restarts paging from the first page.
 */
public class OrderInquiryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private EditText searchEdit;
    private RecyclerView recyclerView;
    private LinearLayout startLayout;
    private LinearLayout errorLayout;
    private LayoutInflater inflater;
    /**
     * Created once in initViews. Its rows read straight from orders, so each change to that list
     * in loadOrders' success callback is followed by notifyDataSetChanged.
     */
    private OrderAdapter adapter;
    /**
     * Number of the page last requested. Callers set it to 0 before loadOrders so the increment
     * there asks for page 1. For example, find sets 0, loadOrders sends 1, and the next scroll
     * load sends 2.
     */
    private int page = 1;
    /**
     * Rows shown by OrderAdapter. It is filled only by appending each page's data and emptied only
     * when a page-1 request succeeds.
     */
    private List<AllOrderBean.DataBean> orders = new ArrayList<>();
    /**
     * Taken from searchEdit when find passes its checks. Every later page and every onResume
     * reload reuses it, so paging continues the same search.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_inquiry);

        // The content view is set first because every findViewById in initViews reads from it.
        initViews();
    }

    /**
     * Shared message line in the start layout. It holds the first prompt, the no-result text after
     * an empty first page, and the network-problem text after a failed load.
     */
    private TextView startTitle;
    private void initViews(){
        findViewById(R.id.back).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        findViewById(R.id.find).setOnClickListener(this);
        findViewById(R.id.bt_error).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The scroll listener casts the layout manager back to LinearLayoutManager to find the
        // last visible position, so this manager type is required.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        startLayout = (LinearLayout) findViewById(R.id.start_rl);
        errorLayout = (LinearLayout) findViewById(R.id.error_rl);
        startTitle = (TextView) findViewById(R.id.start_title);
        startTitle.setText("输入联系人手机号找到对应订单");
        // Until a search returns rows, only the start layout with its prompt is visible; the list
        // and the error layout stay hidden.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Kept for OrderAdapter, which inflates every row layout through it.
        inflater = LayoutInflater.from(this);
        // The adapter is also kept in a field so loadOrders can notify it after each page arrives.
        recyclerView.setAdapter(adapter = new OrderAdapter());

        // Pages on demand. When scrolling comes to rest with the final row on screen and hasMore
        // is still set, the next page is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state2) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalVisible = layoutManager.getChildCount();
                // One less than the item count, which is the index of the final row. With 20 rows
                // it is 19, so the check below needs lastVisibleItem == 19.
                int totalItemCount = layoutManager.getItemCount() - 1;
                switch (state2) {
                    case 0: // idle: load the next page once the last item is shown
                        // getChildCount() > 0 excludes an empty list. There the last visible
                        // position and itemCount - 1 would both be -1 and would otherwise match.
                        if(totalVisible > 0 && lastVisibleItem == totalItemCount && hasMore){
                            loadOrders();
                        }
                        break;
                    default:
                        break;
                }
                super.onScrollStateChanged(recyclerView, state2);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 when the screen comes back with rows already shown. On the first
        // resume orders is empty, so nothing is sent and the prompt stays. page and hasMore are
        // reset as find does, and the page-1 success clears the old rows before adding the new
        // ones.
        if(orders.size() != 0){
            page = 0;
            hasMore = true;
            loadOrders();
        }
    }

    @Override
    public void onRefresh() {
        // Resets only page, not hasMore. The next load is page 1, whose success clears orders
        // before appending.
        page = 0;
        loadOrders();
    }

    private void loadOrders(){
        // Incremented before the request is built, so the body carries the new value; onError
        // steps it back if the request fails.
        page ++;
        RequestParams rp = new RequestParams(UrlConfig.allOrder);
        // The body is a hand-built JSON string sent as the data form field, with 20 rows per page.
        // For page 2 it reads {"page":2, "rows" : 20,"selectPhone":"<phone>"}.
        rp.addBodyParameter("data", "{\"page\":" +page+ ", \"rows\" : 20,\"selectPhone\":\""+phone+"\"}");
        HttpHelper.postWithLoading(rp, new HttpHelper.RequestCallback(){
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {

                // A page-1 response replaces the list. Old rows are cleared and the adapter is
                // told at once, before parsing, so a new search or reload never mixes in earlier
                // results.
                if(page == 1){
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }

                LogUtils.log(result);
                // Gson maps the whole response into AllOrderBean. getData() is used directly
                // below, so the response must carry a data array.
                AllOrderBean rootBean = new Gson().fromJson(result,AllOrderBean.class );
                // An empty later page means the end was reached: hasMore goes false and the scroll
                // listener stops asking. An empty page 1 leaves hasMore as it is.
                if(page != 1 && rootBean.getData().size() == 0){
                    hasMore = false;
                }

                // No orders for this number: the start layout comes back with the no-result text
                // and the list is hidden. orders was just cleared and nothing is added, so the
                // block below does not run.
                if(page == 1 && rootBean.getData().size() == 0){
                    startLayout.setVisibility(View.VISIBLE);
                    startTitle.setText("未查询到符合条件的订单");
                    recyclerView.setVisibility(View.GONE);
                }

                // Rows are appended after the clear above, so page 1 replaces the list and later
                // pages extend it. At 20 rows per request, after pages 1 and 2 the list holds up
                // to 40.
                orders.addAll(rootBean.getData());

                // Shows the list whenever any rows exist, including after later pages, and hides
                // the start layout.
                if(orders != null && orders.size() != 0){
                    adapter.notifyDataSetChanged();
                    startLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // Only the title text changes here; the visibility of the layouts stays as it was.
                // page is stepped back, so the next load asks for this same page again.
                page --;
                startTitle.setText("您的网络存在问题");
            }
        },this);
    }

    /**
     * Cleared only by an empty page after page 1, and set again by find and onResume. While it is
     * false, scrolling to the end sends no request.
     */
    boolean hasMore = true;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.find:
                // page and hasMore are reset before the checks below. They stay reset even when a
                // toast ends the click early.
                page = 0;
                hasMore = true;
                phone = searchEdit.getText().toString().trim();
                // The trimmed text is checked in two steps. Empty input gets one toast and a
                // number that is not a valid mobile format gets another; neither sends a request.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToastRes(R.string.phone_empty);
                    return;
                }
                if(!PhoneUtils.isMobileNumber(phone)){
                    ToastUtils.showToastRes(R.string.phone_format);
                    return;
                }
                // page is 0 here, so this requests page 1, and its success replaces the current
                // list.
                loadOrders();
                break;
        }
    }

    /**
     * Draws orders with one ViewHolder class per row layout. getItemViewType picks the layout from
     * each order's type fields, and onBindViewHolder fills it in.
     */
    class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            RecyclerView.ViewHolder s = null;
            // View types come from getItemViewType: 0 is a one-way flight, 1 a train, 2 a hotel, 3
            // a car and 4 a round-trip flight. That method returns only these five values, so
            // every call reaches a case.
            switch (viewType){
                case 0:
                    view = inflater.inflate(R.layout.rec_plane_order_item, parent, false);
                    s = new PlaneOrderHolder(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.rec_train_order_item, parent, false);
                    s = new TrainOrderHolder(view);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.rec_hotel_order_item, parent, false);
                    s = new HotelOrderHolder(view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.rec_car_order_item, parent, false);
                    s = new CarOrderHolder(view);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.rec_plane_order_item_back, parent, false);
                    s = new PlaneReturnOrderHolder(view);
                    break;
            }

            return s;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Holders are reused across rows, so each branch sets every text colour and the icon
            // again. Skipping one would leave a reused row grey or coloured from its previous
            // order. Dates and times here drop their first five and last three characters, so a
            // value shaped YYYY-MM-DD hh:mm:ss shows as MM-DD hh:mm. A string shorter than five
            // characters makes substring throw.
            if(holder instanceof PlaneOrderHolder){
                final AllOrderBean.DataBean order = orders.get(position);
                // Cancelled (已取消) and expired (已过期) orders are drawn entirely in grey, with the
                // grey plane icon.
                if(order.getOrderStateInfo().equals("已取消") || order.getOrderStateInfo().equals("已过期")){
                    ((PlaneOrderHolder)holder).orderState.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).cityGo.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).cityBack.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).orderPrice.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).orderDate.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).orderTime.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).flightCode.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).planeName.setTextColor(Color.parseColor("#808080"));
                    ((PlaneOrderHolder)holder).planeIcon.setImageResource(R.mipmap.allorder_grey_airplane);
                }else {
                    // Awaiting payment (待支付) colours the state orange and other active states
                    // blue. The price stays orange for all active orders.
                    if(order.getOrderStateInfo().equals("待支付")){
                        ((PlaneOrderHolder)holder).orderState.setTextColor(Color.parseColor("#FF8e1d"));

                    }else {
                        ((PlaneOrderHolder)holder).orderState.setTextColor(Color.parseColor("#12b7f5"));
                    }
                    ((PlaneOrderHolder)holder).cityGo.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).cityBack.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).orderPrice.setTextColor(Color.parseColor("#FF8e1d"));
                    ((PlaneOrderHolder)holder).orderDate.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).orderTime.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).flightCode.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).planeName.setTextColor(Color.parseColor("#333333"));
                    ((PlaneOrderHolder)holder).planeIcon.setImageResource(R.mipmap.allorder_airplan);
                }

                ((PlaneOrderHolder)holder).orderState.setText(order.getOrderStateInfo());
                ((PlaneOrderHolder)holder).cityGo.setText(order.getDepname());
                ((PlaneOrderHolder)holder).cityBack.setText(order.getArrname());
                ((PlaneOrderHolder)holder).orderPrice.setText("￥" + order.getPayprice());
                ((PlaneOrderHolder)holder).orderDate.setText(order.getStartime().substring(5, order.getStartime().length() - 3));
                ((PlaneOrderHolder)holder).orderTime.setText(order.getEndOrTurnTime().substring(5, order.getEndOrTurnTime().length() - 3));
                ((PlaneOrderHolder)holder).flightCode.setText(order.getGoairname() + " " +order.getGocode());

                ((PlaneOrderHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                    // Both flight row types open the same plane order detail screen, passing the
                    // order id and the order number as extras.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderInquiryActivity.this, Activity_PlaneOrder_detail.class);
                        intent.putExtra("orderid",order.getOrderid());
                        intent.putExtra("orderno",order.getOrderno());
                        startActivity(intent);
                    }
                });

            }

            // Round-trip flights use a separate layout that shows both legs. The outbound line
            // comes from goairname and gocode, the return line from backairname and backcode. Its
            // times keep the year and drop only the last three characters, so YYYY-MM-DD hh:mm:ss
            // becomes YYYY-MM-DD hh:mm.
            if(holder instanceof PlaneReturnOrderHolder){
                final AllOrderBean.DataBean order = orders.get(position);

                // Same grey rule as one-way flights: cancelled or expired.
                if(order.getOrderStateInfo().equals("已取消") || order.getOrderStateInfo().equals("已过期")){
                    ((PlaneReturnOrderHolder)holder).orderState.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).cityGo.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).cityBack.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).price.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).timeGo.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).timeBack.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).aircodeGo.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).aircodeBack.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).planeTitle.setTextColor(Color.parseColor("#808080"));
                    ((PlaneReturnOrderHolder)holder).planeIcon.setImageResource(R.mipmap.allorder_grey_airplane);
                }else {
                    // Same state colouring as one-way flights. planeTitle is reset here because
                    // the grey branch colours it too.
                    if(order.getOrderStateInfo().equals("待支付")){
                        ((PlaneReturnOrderHolder)holder).orderState.setTextColor(Color.parseColor("#FF8e1d"));
                    }else {
                        ((PlaneReturnOrderHolder)holder).orderState.setTextColor(Color.parseColor("#12b7f5"));
                    }
                    ((PlaneReturnOrderHolder)holder).planeTitle.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).cityGo.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).cityBack.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).price.setTextColor(Color.parseColor("#FF8e1d"));
                    ((PlaneReturnOrderHolder)holder).timeGo.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).timeBack.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).aircodeGo.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).aircodeBack.setTextColor(Color.parseColor("#333333"));
                    ((PlaneReturnOrderHolder)holder).planeIcon.setImageResource(R.mipmap.allorder_airplan);
                }

                ((PlaneReturnOrderHolder)holder).orderState.setText(order.getOrderStateInfo());
                ((PlaneReturnOrderHolder)holder).cityGo.setText(order.getDepname());
                ((PlaneReturnOrderHolder)holder).cityBack.setText(order.getArrname());
                ((PlaneReturnOrderHolder)holder).price.setText("￥" + order.getPayprice());
                ((PlaneReturnOrderHolder)holder).timeGo.setText(order.getStartime().substring(0, order.getStartime().length() - 3));
                ((PlaneReturnOrderHolder)holder).timeBack.setText(order.getEndOrTurnTime().substring(0, order.getEndOrTurnTime().length() - 3));
                ((PlaneReturnOrderHolder)holder).aircodeGo.setText(order.getGoairname() + " " + order.getGocode());
                ((PlaneReturnOrderHolder)holder).aircodeBack.setText(order.getBackairname() + " " + order.getBackcode());

                ((PlaneReturnOrderHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderInquiryActivity.this, Activity_PlaneOrder_detail.class);
                        intent.putExtra("orderid",order.getOrderid());
                        intent.putExtra("orderno",order.getOrderno());
                        startActivity(intent);
                    }
                });

            }


            // Train rows show the stations, departure date, train code with seat type, state and
            // price.
            if(holder instanceof TrainOrderHolder){
                final AllOrderBean.DataBean order = orders.get(position);

                // Trains add a third inactive state, seat booking failed (订座失败), to cancelled and
                // expired.
                if(order.getOrderStateInfo().equals("已取消") || order.getOrderStateInfo().equals("已过期")  || order.getOrderStateInfo().equals("订座失败")){
                    ((TrainOrderHolder)holder).trainStart.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainEnd.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainDate.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainSeat.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainState.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainPrice.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainTitle.setTextColor(Color.parseColor("#808080"));
                    ((TrainOrderHolder)holder).trainIcon.setImageResource(R.mipmap.allorder_grey_train);
                }else {
                    // The state text is orange when awaiting payment and blue otherwise; the price
                    // is orange either way.
                    if(order.getOrderStateInfo().equals("待支付")){
                        ((TrainOrderHolder)holder).trainState.setTextColor(Color.parseColor("#FF8e1d"));
                    }else {
                        ((TrainOrderHolder)holder).trainState.setTextColor(Color.parseColor("#12b7f5"));
                    }

                    ((TrainOrderHolder)holder).trainStart.setTextColor(Color.parseColor("#333333"));
                    ((TrainOrderHolder)holder).trainEnd.setTextColor(Color.parseColor("#333333"));
                    ((TrainOrderHolder)holder).trainPrice.setTextColor(Color.parseColor("#FF8e1d"));
                    ((TrainOrderHolder)holder).trainSeat.setTextColor(Color.parseColor("#333333"));
                    ((TrainOrderHolder)holder).trainDate.setTextColor(Color.parseColor("#333333"));
                    ((TrainOrderHolder)holder).trainTitle.setTextColor(Color.parseColor("#333333"));
                    ((TrainOrderHolder)holder).trainIcon.setImageResource(R.mipmap.allorder_train);
                }

                ((TrainOrderHolder)holder).trainStart.setText(order.getDepname());
                ((TrainOrderHolder)holder).trainEnd.setText(order.getArrname());
                ((TrainOrderHolder)holder).trainDate.setText(order.getDepdate());
                ((TrainOrderHolder)holder).trainSeat.setText(order.getTraincode() + " " + order.getSeattypename());
                ((TrainOrderHolder)holder).trainState.setText(order.getOrderStateInfo());
                ((TrainOrderHolder)holder).trainPrice.setText("￥" + order.getPayprice());

                ((TrainOrderHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                    // The tap fetches details before any screen opens. It passes the order number,
                    // which openTrainOrder sends under its id field.
                    @Override
                    public void onClick(View v) {
                        openTrainOrder(order.getOrderno());
                    }
                });
            }

            // Hotel rows show the name, check-in and check-out dates, a stay summary and the
            // price. The summary reads 共N晚 followed by the room and product names; with 2 nights
            // it begins 共2晚.
            if(holder instanceof HotelOrderHolder){
                final AllOrderBean.DataBean order = orders.get(position);

                // Hotel inactive states differ from transport: cancelled, checked out (已离店) and
                // payment timed out (支付超时).
                if(order.getOrderStateInfo().equals("已取消") || order.getOrderStateInfo().equals("已离店") || order.getOrderStateInfo().equals("支付超时")){
                    ((HotelOrderHolder)holder).hotelName.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).hotelPrice.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).leaveDay.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).possessionDate.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).roomName.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).hotelState.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).hotelTitle.setTextColor(Color.parseColor("#808080"));
                    ((HotelOrderHolder)holder).hotelIcon.setImageResource(R.mipmap.allorder_grey_hotel);
                }else {
                    if(order.getOrderStateInfo().equals("待支付")){
                        ((HotelOrderHolder)holder).hotelState.setTextColor(Color.parseColor("#FF8e1d"));
                    }else {
                        ((HotelOrderHolder)holder).hotelState.setTextColor(Color.parseColor("#12b7f5"));
                    }
                    ((HotelOrderHolder)holder).hotelName.setTextColor(Color.parseColor("#333333"));
                    ((HotelOrderHolder)holder).leaveDay.setTextColor(Color.parseColor("#333333"));
                    ((HotelOrderHolder)holder).hotelPrice.setTextColor(Color.parseColor("#FF8e1d"));
                    ((HotelOrderHolder)holder).possessionDate.setTextColor(Color.parseColor("#333333"));
                    ((HotelOrderHolder)holder).roomName.setTextColor(Color.parseColor("#333333"));
                    ((HotelOrderHolder)holder).hotelTitle.setTextColor(Color.parseColor("#333333"));
                    ((HotelOrderHolder)holder).hotelIcon.setImageResource(R.mipmap.allorder_hotel);
                }

                ((HotelOrderHolder)holder).hotelName.setText(order.getHotelname());
                ((HotelOrderHolder)holder).hotelPrice.setText("￥" + order.getPayprice());
                ((HotelOrderHolder)holder).leaveDay.setText(order.getCheckoutdate());
                ((HotelOrderHolder)holder).possessionDate.setText(order.getCheckindate());
                ((HotelOrderHolder)holder).roomName.setText("共" + order.getNights() +"晚 "+ order.getRoomname() + " "+order.getProductname());
                ((HotelOrderHolder)holder).hotelState.setText(order.getOrderStateInfo());
                ((HotelOrderHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hotel details are fetched by order id, unlike trains, which use the
                        // order number.
                        openHotelOrder(order.getOrderid());
                    }
                });
            }
            // Car rows turn grey only for the cancelled state. Otherwise the state text is blue,
            // with no orange awaiting-payment case. The price is shown without the ￥ prefix the
            // other rows add.
            if(holder instanceof CarOrderHolder){
                AllOrderBean.DataBean bean = orders.get(position);
                if(bean.getOrderStateInfo().equals("已取消")){
                    ((CarOrderHolder)holder).orderState.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).orderDate.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).price.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).placeGo.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).placeBack.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).carState.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).title.setTextColor(Color.parseColor("#808080"));
                    ((CarOrderHolder)holder).icon.setImageResource(R.mipmap.allorder_grey_car);
                }else {
                    ((CarOrderHolder)holder).orderState.setTextColor(Color.parseColor("#12b7f5"));
                    ((CarOrderHolder)holder).orderDate.setTextColor(Color.parseColor("#333333"));
                    ((CarOrderHolder)holder).placeGo.setTextColor(Color.parseColor("#333333"));
                    ((CarOrderHolder)holder).price.setTextColor(Color.parseColor("#FF8e1d"));
                    ((CarOrderHolder)holder).placeBack.setTextColor(Color.parseColor("#333333"));
                    ((CarOrderHolder)holder).carState.setTextColor(Color.parseColor("#333333"));
                    ((CarOrderHolder)holder).title.setTextColor(Color.parseColor("#333333"));
                    ((CarOrderHolder)holder).icon.setImageResource(R.mipmap.allorder_allordercar);
                }

                ((CarOrderHolder)holder).orderState.setText(bean.getOrderStateInfo());
                ((CarOrderHolder)holder).orderDate.setText(bean.getDepdate());
                ((CarOrderHolder)holder).price.setText(bean.getPayprice());
                ((CarOrderHolder)holder).placeGo.setText(bean.getDepname());
                ((CarOrderHolder)holder).placeBack.setText(bean.getArrname());
                ((CarOrderHolder)holder).carState.setText(bean.getArrname());

                ((CarOrderHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Counts straight from orders, so it changes only when loadOrders clears or appends
            // rows and then notifies.
            return orders.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Starts at 0, so an ordertype outside 1 to 4 is drawn as a one-way flight row.
            int type = 0;
            // ordertype is a string: 1 is a flight, 2 a train, 3 a hotel and 4 a car. For flights,
            // triptype 1 picks the one-way layout (0) and any other triptype the round-trip layout
            // (4). A null ordertype throws in a string switch.
            switch (orders.get(position).getOrdertype()){
                case "1":
                    //"机票订单"
                    if(orders.get(position).getTriptype().equals("1")){
                        //单程
                        type = 0;
                    }else{
                        //往返
                        type = 4;
                    }
                    break;
                case "2":
                    //"火车票订单"
                    type = 1;
                    break;
                case "3":
                    //"酒店订单";
                    type = 2;
                    break;
                case "4":
                    //用车
                    type = 3;
                    break;
            }

            return type;
        }

        /**
         * Holds the round-trip flight row's views, looked up once per inflated row so binding
         * avoids repeated findViewById. rootView is the whole row and takes the tap listener.
         */
        class PlaneReturnOrderHolder extends RecyclerView.ViewHolder{
            View rootView;
            ImageView planeIcon;
            TextView orderState;
            TextView planeTitle;
            TextView cityGo;
            TextView cityBack;
            TextView timeGo;
            TextView timeBack;
            TextView aircodeGo;
            TextView aircodeBack;
            TextView price;

            /**
             * Binds each field to its id in rec_plane_order_item_back, the layout
             * onCreateViewHolder inflates for type 4.
             */
            public PlaneReturnOrderHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                planeIcon = (ImageView) itemView.findViewById(R.id.img_plane_icon);
                orderState = (TextView) itemView.findViewById(R.id.plane_orderstates);
                planeTitle = (TextView) itemView.findViewById(R.id.plane_title);
                cityGo = (TextView) itemView.findViewById(R.id.city_go);
                cityBack = (TextView) itemView.findViewById(R.id.city_back);
                timeGo = (TextView) itemView.findViewById(R.id.time_go);
                timeBack = (TextView) itemView.findViewById(R.id.time_back);
                aircodeGo = (TextView) itemView.findViewById(R.id.aircode_go);
                aircodeBack = (TextView) itemView.findViewById(R.id.aircode_back);
                price = (TextView) itemView.findViewById(R.id.tv_price);

            }
        }

        /**
         * Views of the train row; rootView is the whole row that can be tapped.
         */
        class TrainOrderHolder extends RecyclerView.ViewHolder{
            View rootView;
            TextView trainTitle;
            ImageView trainIcon;
            TextView trainStart;
            TextView trainEnd;
            TextView trainDate;
            TextView trainSeat;
            TextView trainState;
            TextView trainPrice;

            public TrainOrderHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                trainTitle = (TextView) itemView.findViewById(R.id.train);
                trainIcon = (ImageView) itemView.findViewById(R.id.train_icon);
                trainStart = (TextView) itemView.findViewById(R.id.train_start);
                trainEnd = (TextView) itemView.findViewById(R.id.train_end);
                trainDate = (TextView) itemView.findViewById(R.id.train_data);
                trainSeat = (TextView) itemView.findViewById(R.id.train_seat);
                trainState = (TextView) itemView.findViewById(R.id.train_state);
                trainPrice = (TextView) itemView.findViewById(R.id.train_price);
            }
        }

        /**
         * Views of the one-way flight row. Its city ids match the round-trip holder's, but each
         * lookup runs against its own inflated layout.
         */
        class PlaneOrderHolder extends RecyclerView.ViewHolder{
            View rootView;
            TextView orderState;
            ImageView planeIcon;
            TextView planeName;
            TextView cityGo;
            TextView cityBack;
            TextView orderPrice;
            TextView orderDate;
            TextView orderTime;
            TextView flightCode;

            public PlaneOrderHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                orderState = (TextView) itemView.findViewById(R.id.order_state);
                planeIcon = (ImageView) itemView.findViewById(R.id.plane_icon);
                planeName = (TextView) itemView.findViewById(R.id.plane);
                cityGo = (TextView) itemView.findViewById(R.id.city_go);
                cityBack = (TextView) itemView.findViewById(R.id.city_back);
                orderPrice = (TextView) itemView.findViewById(R.id.order_price);
                orderDate = (TextView) itemView.findViewById(R.id.order_date);
                orderTime = (TextView) itemView.findViewById(R.id.order_time);
                flightCode = (TextView) itemView.findViewById(R.id.order_flycode);

            }
        }

        /**
         * Views of the hotel row, with check-in in possessionDate and check-out in leaveDay.
         */
        class HotelOrderHolder extends RecyclerView.ViewHolder{
            View rootView;
            TextView hotelTitle;
            ImageView hotelIcon;
            TextView hotelState;
            TextView possessionDate;
            TextView leaveDay;
            TextView roomName;
            TextView hotelPrice;
            TextView hotelName;

            public HotelOrderHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                hotelTitle = (TextView) itemView.findViewById(R.id.hotel);
                hotelIcon = (ImageView) itemView.findViewById(R.id.hotel_icon);
                hotelState = (TextView) itemView.findViewById(R.id.hotel_state);
                possessionDate = (TextView) itemView.findViewById(R.id.possession_date);
                leaveDay = (TextView) itemView.findViewById(R.id.leave_day);
                roomName = (TextView) itemView.findViewById(R.id.room_name);
                hotelPrice = (TextView) itemView.findViewById(R.id.hotel_price);
                hotelName = (TextView) itemView.findViewById(R.id.hotel_name);
            }
        }

        /**
         * Views of the car row. Binding only recolours icon and title and never gives them text.
         */
        class CarOrderHolder extends RecyclerView.ViewHolder{
            View rootView;
            ImageView icon;
            TextView orderState;
            TextView orderDate;
            TextView price;
            TextView title;
            TextView placeGo;
            TextView placeBack;
            TextView carState;


            public CarOrderHolder(View itemView) {
                super(itemView);
                rootView = itemView;

                icon = (ImageView) itemView.findViewById(R.id.car_img);
                title = (TextView) itemView.findViewById(R.id.car_title);
                orderState = (TextView) itemView.findViewById(R.id.car_orderstates);
                orderDate = (TextView) itemView.findViewById(R.id.car_orderdate);
                price = (TextView) itemView.findViewById(R.id.car_price);
                placeGo = (TextView) itemView.findViewById(R.id.car_place_go);
                placeBack = (TextView) itemView.findViewById(R.id.car_place_back);
                carState = (TextView) itemView.findViewById(R.id.state_car);
            }
        }

    }

    /**
     * Fetches one train order and picks the screen from its ticket state. State 6 opens the change
     * screen; every other state opens the wait-pay screen with a wait flag, so state 5 gives wait
     * 1 and state 4 gives wait 2. All branches pass the passenger data and the order in a bundle.
     */
    private void openTrainOrder(String id) {
        RequestParams rp = new RequestParams(UrlConfig.trainOrderDetail);
        // The value passed in is the row's order number, sent under the field name id.
        rp.addBodyParameter("id", id);
        HttpHelper.postWithLoading(rp, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Nothing opens unless code is "0". A JSONException is printed and the error
                    // dialog is shown.
                    if (jsonObject.getString("code").equals("0")) {
                        String data = jsonObject.getString("data");

                        // data is a JSON string nested in the response and parsed a second time
                        // with Gson; orderTrain and pases then go into every intent. The state
                        // checks below do not overlap, and each returns after starting its screen,
                        // so exactly one screen opens.
                        TrainDataListBean rootBean = new Gson().fromJson(data, TrainDataListBean.class);
                        //orderTrain 是订单的信息


                        if (rootBean.getOrderTrain().getOrderticketstate() == 6) {
                            // The change screen gets no wait or orderstate extras, unlike the
                            // wait-pay branches.
                            Intent intent = new Intent(OrderInquiryActivity.this, Activity_Train_Order_Change.class);
                            intent.putExtra("pass", rootBean.getPases());
                            Bundle bundle = new Bundle();
                                bundle.putSerializable("result", rootBean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            return;
                        }

                        // States 3 and 10 open the wait-pay screen with wait 0. orderstate also
                        // carries the raw state.
                        if(rootBean.getOrderTrain().getOrderticketstate() == 3 ||rootBean.getOrderTrain().getOrderticketstate() == 10 ){
                            Intent intent = new Intent(OrderInquiryActivity.this, Activity_Train_Wait_Pay.class);
                            intent.putExtra("pass", rootBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", rootBean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("wait", 0);
                            intent.putExtra("orderstate", rootBean.getOrderTrain().getOrderticketstate());
                            startActivity(intent);
                            return;
                        }

                        // States 2, 5 and 7 give wait 1.
                        if(rootBean.getOrderTrain().getOrderticketstate() == 2||rootBean.getOrderTrain().getOrderticketstate() == 5||rootBean.getOrderTrain().getOrderticketstate() == 7){
                            Intent intent = new Intent(OrderInquiryActivity.this, Activity_Train_Wait_Pay.class);
                            intent.putExtra("pass", rootBean.getPases());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", rootBean.getOrderTrain());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("wait", 1);
                            intent.putExtra("orderstate", rootBean.getOrderTrain().getOrderticketstate());
                            startActivity(intent);
                            return;
                        }

                        // Any state not matched above, including unknown values, gives wait 2.
                        Intent intent = new Intent(OrderInquiryActivity.this, Activity_Train_Wait_Pay.class);
                        intent.putExtra("pass", rootBean.getPases());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", rootBean.getOrderTrain());
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("wait", 2);
                        intent.putExtra("orderstate", rootBean.getOrderTrain().getOrderticketstate());
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(OrderInquiryActivity.this);
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                DialogUtils.showErrorDialog(OrderInquiryActivity.this.getApplicationContext());
            }
        }, this);

    }

    /**
     * Fetches one hotel order by id and opens the hotel pay screen. It passes the parsed order, an
     * isshow flag chosen from the order status, and the status itself as the state extra.
     */
    private void openHotelOrder(String orderid) {
        RequestParams rp = new RequestParams(UrlConfig.hotelOrderDetail);
        // The field name here is orderId, and the row passes its order id, not its order number.
        rp.addBodyParameter("orderId", orderid);
        LogUtils.log("==>>>>>>" + rp.toString());
        HttpHelper.postWithLoading(rp, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is marked by result being "0", a different key from the code field
                    // the train detail checks. Any other value opens nothing and shows no dialog.
                    if (jsonObject.getString("result").equals("0")) {
                        jsonObject.getString("orderHotel");
                        // The whole response, not a nested field, is mapped to DataListBean, and
                        // getOrderHotel() supplies the status used below.
                        HotelOrderInfoBean.DataListBean rootBean = new Gson().fromJson(result, HotelOrderInfoBean.DataListBean.class);
                        Intent intent = new Intent(OrderInquiryActivity.this, Activity_HotelPay.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", rootBean);
                        intent.putExtra("bundle", bundle);
                        // Status 1, 2 or 5 gives isshow 1, and status 4 or 8 gives isshow 2; for
                        // example, status 8 gives 2. Any other status adds no isshow at all.
                        if(rootBean.getOrderHotel().getOrderStatus() == 5 || rootBean.getOrderHotel().getOrderStatus() == 2|| rootBean.getOrderHotel().getOrderStatus() == 1){
                            bundle.putInt("isshow",1);

                        }else if(rootBean.getOrderHotel().getOrderStatus() == 4) {
                            bundle.putInt("isshow",2);
                        }else if(rootBean.getOrderHotel().getOrderStatus() == 8) {
                            bundle.putInt("isshow",2);
                        }
                        // state repeats the raw order status, whichever isshow branch ran.
                        intent.putExtra("state", rootBean.getOrderHotel().getOrderStatus());
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A parse failure here is only printed, with no dialog, unlike the train
                    // detail.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                DialogUtils.showErrorDialog(OrderInquiryActivity.this.getApplicationContext());
            }
        }, this);
    }
}
