/*
 * Shows one kind of wallet record (recharge, withdrawal or cashback), chosen by the "type" extra
 * plus one, as a list that grows page by page. loadRecords posts the type and page number through
 * HttpHelper, parses the answer with Gson into recordBean and appends its rows to records, which
 * RecordAdapter reads directly. A scroll listener asks for the next page when the last row shows
 * and the pager reports more rows, using pageIndex so that a page is not requested twice. A failed
 * request shows an error layout whose retry button calls loadRecords again with the same page.
 */
package com.qk.zhiqin.ui.activity;

import android.graphics.Color;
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
import com.qk.zhiqin.bean.VariousRecordBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class Activity_VariousRecord extends BaseActivity {

    private TextView titleView;
    private List<VariousRecordBean.PagerBean.DataListBean> records = new ArrayList<>();//充值提现返现的实体类ArrayList
    /**
     * Replaced by each parsed answer, so the scroll listener always sees the pager of the latest
     * page.
     */
    private VariousRecordBean recordBean = new VariousRecordBean();//记录数据
    private ListView listView;//各种记录的listview，显示listadapter的数据
    private RecordAdapter adapter;
    private int type;//获取记录类型，显示响应的标题
    private int pageIndex;//请求的页码
    /**
     * Incremented on each success, but the scroll listener overwrites it from the pager before
     * reading it, so only the server's page count decides paging.
     */
    private int pageCount = -1;
    private int currentPage = 0;
    private int totalCount = 0;

    private ImageView backButton;//返回键
    private LinearLayout errorLayout;//请求失败时显示的页面
    private LinearLayout emptyLayout;//无记录时显示的页面
    private TextView retryButton;//重试button

    /**
     * A call resets pageIndex to 0 only while no rows are loaded. Parsed rows are appended to
     * records rather than replacing them.
     */
    private void loadRecords(int type) {
        if (records.isEmpty()) {
            pageIndex = 0;
        }
        RequestParams params = new RequestParams(UrlConfig.walletRecord);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("page", pageIndex + "");
        Log.e("veve", "params:" + params);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                pageCount++;
                Log.e("veve", "result:" + result);
                Gson gson = new Gson();
                recordBean = gson.fromJson(result, VariousRecordBean.class);
                records.addAll(recordBean.getPager().getDataList());
                if(recordBean.getPager().getDataList().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("onError===" + ex.getMessage());
                Log.e("veve", "onError: ");
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished2() {

            }

        }, this);
    }

    // 金额类的数字转字符串,保留两位小数、四舍五入
    public String formatAmount(String string) {
        LogUtils.log("==>>" + string);
        BigDecimal b = new BigDecimal(string);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_various_record);

        // The extra is zero-based, while loadRecords and the title switch use 1 for recharge, 2
        // for withdrawal and 3 for cashback, so a missing extra means recharge.
        type = getIntent().getIntExtra("type", 0) + 1;

        listView = (ListView) findViewById(R.id.listview_record);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.record_title);
        errorLayout = (LinearLayout) findViewById(R.id.error_rl);
        emptyLayout = (LinearLayout) findViewById(R.id.start_rl);
        retryButton = (TextView) findViewById(R.id.bt_error);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(type);
            }
        });
        backButton = (ImageView) findViewById(R.id.record_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.e("veve", "" + type);
        // Sets typeLabel before any response can arrive, and every row shows that label; a type
        // outside 1 to 3 leaves both the title and the label unset.
        switch (type) {
            case 1: //充值
                titleView.setText("充值记录");
                typeLabel = "充值到账";
                break;
            case 2:// 提现
                titleView.setText("提现记录");
                typeLabel = "余额提现";
                break;
            case 3: //返现
                titleView.setText("返现记录");
                typeLabel = "返现到账";
                break;
            default:
                break;
        }
        // With records still empty, this first request is for page 0.
        loadRecords(type);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen, including on an empty list where all three
                // values are 0; the pager check below returns early when the current bean carries
                // no pager.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    VariousRecordBean.PagerBean pagerBean = recordBean.getPager();
                    if (pagerBean == null) {
                        return;
                    }
                    pageCount = pagerBean.getPageCount();//总页数
                    totalCount = pagerBean.getTotalCount();//总记录数
                    // Paging stops once every record counted by the server's total is loaded.
                    if (records.size() < totalCount) {
                        //加载更多功能的代码
                        Log.d("veve", "maxCount: " + pageCount);
                        currentPage = pagerBean.getPage();//当前页数
                        Log.d("veve", "maxPages: " + currentPage);
                        // Pages count from 1 at the server, which answers page 0 as page 1. A page
                        // already asked for is not asked for again while its answer is awaited.
                        int shownPage = Math.max(currentPage, 1);
                        // Example: when page 1 of 3 arrives with pageIndex 0, shownPage is 1 and
                        // pageIndex becomes 2. Further scroll events before page 2 arrives see
                        // pageIndex 2 above shownPage 1 and send nothing. Once page 2 is parsed,
                        // pageIndex moves to 3.
                        if (shownPage < pageCount && pageIndex <= shownPage) {
                            pageIndex = shownPage + 1;
                            loadRecords(type);
                        }
                    }
                }
            }
        });
    }

    /**
     * Label shown on every row, chosen from the record type in onCreate.
     */
    private String typeLabel;

    /**
     * Reads the activity's records list directly, so a new page needs only the append and
     * notifyDataSetChanged.
     */
    public class RecordAdapter extends BaseAdapter {

        public VariousRecordBean.PagerBean.DataListBean getRecord(int position) {
            return records.get(position);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates item_record with the application context only for new rows and reuses the
         * holder otherwise. Every status branch sets the status text, amount and colour, so
         * recycled rows carry nothing over.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            if (convertView == null) {
                holder = new RecordViewHolder();
                convertView = LinearLayout.inflate(MyApplication.appContext, R.layout.item_record, null);
                holder.typeLabelView = (TextView) convertView.findViewById(R.id.tv_yue);
                holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            holder.typeLabelView.setText(typeLabel);

            // Statuses 1, 2, 5, 8 and 9 show the amount with "+", and 3 and 4 show it with "-".
            // Any other status shows no status text and the amount without a sign.
            switch (getRecord(position).getDealStatus()) {
                case 1://初始
                    holder.statusView.setText("初始");
                    holder.amountView.setText("+" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(Color.GRAY);
                    break;
                case 2://成功
                    holder.statusView.setText("成功");
                    holder.amountView.setText("+" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(getResources().getColor(R.color.btn_green_pressed));
                    break;
                case 3://申请
                    holder.statusView.setText("申请");
                    holder.amountView.setText("-" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(Color.DKGRAY);
                    break;
                case 4://已处理
                    holder.statusView.setText("已处理");
                    holder.amountView.setText("-" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(Color.RED);
                    break;
                case 5://撤销
                    holder.amountView.setText("+" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.statusView.setText("撤销");
                    holder.amountView.setTextColor(Color.RED);
                    break;
                case 8:
                    holder.statusView.setText("成功");
                    holder.amountView.setText("+" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(getColor(R.color.orange));
                    break;
                case 9:
                    holder.statusView.setText("成功");
                    holder.amountView.setText("+" + formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(getColor(R.color.orange));
                    break;
                default:
                    holder.statusView.setText("");
                    holder.amountView.setText(formatAmount(getRecord(position).getDealAmount() + ""));
                    holder.amountView.setTextColor(Color.GRAY);
                    break;
            }

            // dealTime is turned into text and parsed back as milliseconds since the epoch. It is
            // then shown in the device's default time zone as year/month/day, two spaces, and
            // 24-hour time.
            String time = "" + records.get(position).getDealTime();
            holder.timeView.setText(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(Long.parseLong(time))));

            return convertView;
        }
    }

    /**
     * Keeps the four text views of one row so findViewById runs only when the row is first
     * inflated.
     */
    class RecordViewHolder {
        public TextView typeLabelView;
        public TextView amountView;
        public TextView timeView;
        public TextView statusView;
    }


}
