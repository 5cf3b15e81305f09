/*
 * Shows one service order and its sub-products, parsed from the JSON extra
 * "orderServiceProductVo", and links to refund and customer chat. onCreate parses the order and
 * its sub-product list before initViews, because the adapter and the refund listener read both
 * fields. The refund button builds the "orderinfo" JSON and the "codelist" strings that
 * Activity_HelperOrder_Return parses back. ServiceProductAdapter shows one row per sub-product,
 * taking status and contact details from the order itself.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.OrderServiceProductVo;
import com.qk.zhiqin.bean.SubServiceProduct;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Activity_HelperOrderDetail extends BaseActivity {

    /**
     * Read from the order in onCreate.
     */
    private int orderStatus;
    private TextView refundButton;
    /**
     * Backs the list and the refund data; must be non-null before initViews attaches the adapter.
     */
    private List<SubServiceProduct> subProducts;
    private ListView serviceListView;
    /**
     * The parsed order, kept whole so the refund button can serialize it again.
     */
    private OrderServiceProductVo orderInfo;


    private void initViews() {
        serviceListView = (ListView) findViewById(R.id.service_lv);
        ServiceProductAdapter myAdapter = new ServiceProductAdapter();
        serviceListView.setAdapter(myAdapter);
        refundButton = (TextView) findViewById(R.id.btn_refund);

        refundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_HelperOrderDetail.this, Activity_HelperOrder_Return.class);
                Gson gson = new Gson();
                // The whole order goes on as JSON under "orderinfo", the key
                // Activity_HelperOrder_Return reads, with the product name and expiry of its
                // sub-products; each sub-product is one redeem code, "code,state,price,id".
                JsonObject json = gson.toJsonTree(orderInfo).getAsJsonObject();
                // Name and expiry come from the first sub-product, so the list needs at least one
                // entry; an empty list makes get(0) throw here.
                json.addProperty("productName", subProducts.get(0).getProductName());
                json.addProperty("failureDate", subProducts.get(0).getFailureDate());
                ArrayList<String> codes = new ArrayList<>();
                for (SubServiceProduct sub : subProducts) {
                    // Four comma-separated fields; Activity_HelperOrder_Return reads field 0 as
                    // the shown code, 1 as the state, 2 as the price and 3 as the id.
                    codes.add(sub.getId() + "," + sub.getState() + "," + sub.getPrice() + "," + sub.getId());
                }
                intent.putExtra("orderinfo", json.toString());
                // Passed in list order; the return screen shows one row per string.
                intent.putStringArrayListExtra("codelist", codes);
                startActivity(intent);
            }
        });

        ImageView kefuImageView = (ImageView) findViewById(R.id.helperorder_kefu);
        ImageView backImageView = (ImageView) findViewById(R.id.helperorder_back);

        kefuImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_HelperOrderDetail.this, ChatActivity.class);
                startActivity(intent);
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_order_detail);
        ((MyApplication) getApplication()).addActivity(this);

        Intent intent = getIntent();
        String orderServiceString = intent.getStringExtra("orderServiceProductVo");
        LogUtils.debug("orderServiceString==" + orderServiceString);
        Gson gson = new Gson();
        orderInfo = gson.fromJson(orderServiceString, OrderServiceProductVo.class);
        // Both fields must be set before initViews, which builds the adapter and refund listener
        // from them.
        subProducts = orderInfo.getSubServiceProductVoList();
        orderStatus = orderInfo.getOrderStatus();
        initViews();
    }

    class ServiceProductAdapter extends BaseAdapter {

        public SubServiceProduct getProduct(int position) {
            return subProducts.get(position);
        }

        @Override
        public int getCount() {
            return subProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServiceViewHolder holder;
            if (convertView == null) {
                holder = new ServiceViewHolder();
                // New rows inflate the item layout and cache their views in a holder; recycled
                // rows reuse the stored holder.
                convertView = View.inflate(Activity_HelperOrderDetail.this, R.layout.servicedetail_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.helperorder_title);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.heplerorder_endtime);
                holder.statusView = (TextView) convertView.findViewById(R.id.helper_orderstates);
                holder.priceView = (TextView) convertView.findViewById(R.id.helper_orderprice);
                holder.orderTimeView = (TextView) convertView.findViewById(R.id.helper_ordertime);
                holder.linkManView = (TextView) convertView.findViewById(R.id.helper_orderlinkman);
                holder.linkPhoneView = (TextView) convertView.findViewById(R.id.helper_orderlinkphone);
                convertView.setTag(holder);
            } else {
                holder = (ServiceViewHolder) convertView.getTag();
            }

            SubServiceProduct subServiceProduct = getProduct(position);
            holder.titleView.setText(subServiceProduct.getProductName());
            holder.endTimeView.setText("使用时限 " + subServiceProduct.getFailureDate() + "前使用");
            // Status, contact name and phone come from the order, so every row shows the same
            // values.
            holder.statusView.setText(orderInfo.getOrderStatusStr());
            // Shows unit price times quantity, for example price 30 and quantity 2 give "￥30*2份".
            holder.priceView.setText("￥" + subServiceProduct.getPrice() + "*" + subServiceProduct.getProductNum() + "份");
            holder.linkManView.setText(orderInfo.getLinkMan());
            holder.linkPhoneView.setText(orderInfo.getLinkPhone());
            // Formats the sub-product's insert time with DateUtils2.formatDateTimeMinute.
            holder.orderTimeView.setText(DateUtils2.formatDateTimeMinute(subServiceProduct.getInserttime()));

            return convertView;
        }

    }

    /**
     * Caches one row's text views so recycled rows skip the view lookups.
     */
    class ServiceViewHolder {

        private TextView titleView;
        private TextView endTimeView;
        private TextView statusView;
        private TextView priceView;
        private TextView orderTimeView;
        private TextView linkManView;
        private TextView linkPhoneView;

    }


}
