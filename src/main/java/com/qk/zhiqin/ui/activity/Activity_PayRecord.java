/*
 * Shows a paged list of wallet payment records fetched by POST from UrlConfig.walletPayRecord,
 * with the "type" intent extra sent as the record type. loadRecords asks for the page held in
 * currentPage and appends each answer to records, which the adapter draws. recordBean keeps the
 * last answer so the scroll listener can read its pager and decide whether to fetch the next page
 * when the end of the list shows. Each answer or error switches which of the list, empty and error
 * layouts is visible, and the retry button reruns loadRecords.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.PayRecordBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class Activity_PayRecord extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private PayRecordAdapter adapter;
    private List<PayRecordBean.PagerBean.DataListBean> records = new ArrayList<>();
    /**
     * Starts as an empty bean so the scroll listener can call getPager before the first answer
     * arrives; the listener returns while that pager is null.
     */
    private PayRecordBean recordBean = new PayRecordBean();
    /**
     * Read from the "type" extra with 0 as the default and sent with every request; 3 also sets
     * the payment-record title.
     */
    private int recordType;
    /**
     * Page number sent with the next request; loadRecords resets it to 0 whenever no records are
     * held yet.
     */
    private int currentPage;
    private LinearLayout errorLayout, startLayout;
    private TextView retryButton;
    /**
     * Starts at -1 and afterwards holds the total record count reported by the last answer's
     * pager.
     */
    private int maxCount = -1;
    /**
     * Page number the last answer reported, read by the scroll listener before it picks the next
     * page.
     */
    private int maxPages = 0;

    class PayRecordViewHolder {
        public TextView departureNameView;
        public TextView arrivalNameView;
        public TextView amountView;
        public TextView timeView;
        public TextView tripTypeView;
        public TextView orderView;
    }

    public class PayRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayRecordViewHolder holder;
            if (convertView == null) {
                holder = new PayRecordViewHolder();
                // The row is inflated with the application context rather than this activity.
                convertView = LinearLayout.inflate(MyApplication.appContext,
                        R.layout.item_cash_record, null);
                holder.departureNameView = (TextView) convertView.findViewById(R.id.depname);
                holder.arrivalNameView = (TextView) convertView.findViewById(R.id.tv_arrname);
                holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tripTypeView = (TextView) convertView.findViewById(R.id.tv_type);
                holder.orderView = (TextView) convertView.findViewById(R.id.tv_order);
                convertView.setTag(holder);
            } else {
                holder = (PayRecordViewHolder) convertView.getTag();
            }
            holder.departureNameView.setText("" + records.get(position).getDepname());
            holder.arrivalNameView.setText("— " + records.get(position).getArrname());

            holder.amountView.setTextColor(getResources().getColor(R.color.holo_red_light));
            // Amounts are drawn in red with a leading minus and two decimals. Example: a payprice
            // of 12.5 shows as "-12.50", and 3.456 shows as "-3.46".
            holder.amountView.setText("-" + formatPrice("" + records.get(position).getPayprice()));

            // inserttime is parsed as epoch milliseconds and shown as month/day and hour:minute.
            String betweenTime = "" + records.get(position).getInserttime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm");
            holder.timeView.setText(simpleDateFormat.format(new Date(Long.parseLong(betweenTime))));

            holder.orderView.setText("订单号 "+records.get(position).getOrdernoairticket());
            // Trip type 1 is a one-way flight, 2 a round-trip flight and 3 a train ticket; any
            // other value leaves the text a recycled row already had.
            switch (records.get(position).getTriptype()) {
                case 1:
                    holder.tripTypeView.setText("单程机票");
                    break;
                case 2:
                    holder.tripTypeView.setText("往返机票");
                    break;
                case 3:
                    holder.tripTypeView.setText("火车票");
                    break;
                default:

                    break;
            }
            return convertView;
        }

    }

    /**
     * Parses the string with BigDecimal, so text that is not a number throws
     * NumberFormatException, and rounds it half-up to two decimal places.
     */
    public String formatPrice(String price) {
        LogUtils.log(price + "");
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal newPriceDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return newPriceDecimal.toString();
    }

    private void loadRecords() {
        // With nothing loaded yet, as on the first call or a retry after a first failure, the
        // request starts again from page 0.
        if (records.isEmpty()) {
            currentPage = 0;
        }
        RequestParams params = new RequestParams(UrlConfig.walletPayRecord);
        params.addBodyParameter("type", recordType + "");
        params.addBodyParameter("page", currentPage + "");
        Log.e("Activity_PayRecord", "params:" + params);
        // The callbacks run when the request ends, so records only grows after the answer arrives
        // and not when loadRecords returns.
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                Log.e("Activity_PayRecord", "result:" + result);
                Gson gson = new Gson();
                recordBean = gson.fromJson(result, PayRecordBean.class);
                // Each answer's page is appended to the existing records, never replacing them,
                // which is how the list grows page by page.
                records.addAll(recordBean.getPager().getDataList());
                Log.e("Activity_PayRecord", "result:" + recordBean.getPager().getDataList().size());

                // Only this answer's page decides the layout, so an empty later page switches to
                // the empty layout even when earlier records are held.
                if (recordBean.getPager().getDataList().size() == 0) {
                    startLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    startLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("onError===" + ex.getMessage());
                // On failure the error layout replaces the list, and currentPage is left as it
                // was, so a retry asks for the same page again.
                startLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_various_record);
        titleView = (TextView) findViewById(R.id.title_name);
        listView = (ListView) findViewById(R.id.listview_record);
        listView.setAdapter(adapter = new PayRecordAdapter());
        errorLayout = (LinearLayout) findViewById(R.id.error_rl);
        startLayout = (LinearLayout) findViewById(R.id.start_rl);
        retryButton = (TextView) findViewById(R.id.bt_error);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试
                loadRecords();
            }
        });
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Activity_PayRecord.this.finish();
            }
        });
        recordType = getIntent().getIntExtra("type", 0);
        if (recordType == 3) {
            titleView.setText("支付记录");
        }
        // The first page is requested before the scroll listener is set, so the listener only has
        // to fetch the pages that follow.
        loadRecords();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // True once the last row is on screen, and also for an empty list, where 0 + 0 ==
                // 0.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    PayRecordBean.PagerBean pagerBean = recordBean.getPager();
                    if (pagerBean == null) {
                        return;
                    }
                    // More pages are sought only while fewer records are held than the server's
                    // total.
                    maxCount = pagerBean.getTotalCount();
                    if (records.size() < maxCount || maxCount == -1) {
                        Log.d("Activity_PayRecord", "maxCount: " + maxCount);
                        maxPages = pagerBean.getPage();
                        Log.d("Activity_PayRecord", "maxPages: " + maxPages);
                        // Pages count from 1 at the server, which answers page 0 as page 1. A page
                        // already asked for is not asked for again while its answer is awaited.
                        int shownPage = Math.max(maxPages, 1);
                        // Example: the first answer reports page 0 with pageCount 3, so shownPage
                        // is 1 and currentPage goes from 0 to 2 and page 2 is loaded. Later scroll
                        // events find 2 <= 1 false and do not ask again. When page 2 answers,
                        // currentPage becomes 3. After page 3, 3 < 3 fails and loading stops.
                        if (shownPage < pagerBean.getPageCount() && currentPage <= shownPage) {
                            currentPage = shownPage + 1;
                            loadRecords();
                        }
                    }
                }

            }
        });
    }
}
