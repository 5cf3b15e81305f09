/*
 * Shows the user's mailing addresses as a pull-to-refresh, paged list loaded by posting a page
 * number, and lets the user pick one or open it for editing. onResume resets the page to 1 and
 * clears the accumulated addresses before loading, so the list is rebuilt each time the screen
 * comes back, including after the address editor closes. Pull-to-refresh does the same reset,
 * load-more advances the page, and tapping the error view retries the current page. The intent
 * extra "tag" becomes pickMode, which decides whether a row tap returns the address, opens the
 * editor or does nothing.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.XListViewUtils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class Activity_MailingAddress extends BaseActivity implements View.OnClickListener,
        XListView.OnXListViewListener {

    private XListView listView;

    private AddressAdapter adapter;

    /**
     * 1-based page sent to the server; reset to 1 on resume and refresh, incremented on load-more,
     * and compared with the server's page count to decide whether more pages exist.
     */
    private int page = 1;

    /**
     * Every row received since the last reset, in page order; the adapter gets a copy, so changes
     * here are not shown until the next successful load.
     */
    private List<AddressListBean.PagerBean.DataListBean> addresses = new ArrayList<>();
    private AddressListBean addressResponse;

    /**
     * The empty view is shown when a response has no rows; the error view is shown when the
     * request fails and also works as a retry button.
     */
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;

    /**
     * Clock time at screen creation as HH:mm, given once to the list header and not updated after
     * later refreshes.
     */
    private String refreshTime;

    //tag=1代表是选择常用邮寄地址，tag=2为编辑收件人
    private int pickMode;
    //选中的邮寄地址ID
    private int selectedId;

    @Override
    public void onClick(View v) {
        // Only the error view is handled here. Its tap reloads whatever page number was current
        // when the request failed, because page is not rolled back on error.
        switch (v.getId()) {
            case R.id.linear_gone:
                loadAddresses();
                break;
        }
    }

    /**
     * Binds address rows from its own list, which loadAddresses fills with a snapshot of
     * addresses.
     */
    public class AddressAdapter extends BaseAdapter {
        private List<AddressListBean.PagerBean.DataListBean> items;

        public AddressAdapter(List<AddressListBean.PagerBean.DataListBean> items) {
            this.items = items;
        }

        public AddressListBean.PagerBean.DataListBean getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            LogUtils.log("size===" + items.size());
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not address ids, so they do not stay the same across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Row views are recycled: a view is inflated and its children cached in a ViewHolder
            // tag only when no view is offered for reuse.
            if (convertView == null) {
                convertView = LinearLayout.inflate(Activity_MailingAddress.this, R.layout.lv_passenger_item, null);
                vh = new ViewHolder();
                vh.nameView = ((TextView) convertView.findViewById(R.id.name));
                vh.addressView = ((TextView) convertView.findViewById(R.id.passenger_number));
                vh.checkBox = ((CheckBox) convertView.findViewById(R.id.item_check));
                vh.editButton = ((ImageView) convertView.findViewById(R.id.iv_edit));
                vh.itemLayout = (LinearLayout) convertView.findViewById(R.id.rl_item);
                vh.iconView = (ImageView) convertView.findViewById(R.id.img);
                vh.phoneView = (TextView) convertView.findViewById(R.id.phone);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            //设置数据
            final AddressListBean.PagerBean.DataListBean item = getItemAt(position);
            // Visibility is set on every bind so a recycled row never keeps the state of its
            // previous item.
            vh.phoneView.setVisibility(View.VISIBLE);
            vh.iconView.setVisibility(View.GONE);
            vh.phoneView.setText(item.getDislinkphone());
            vh.nameView.setText(item.getDislinkman());
            // The province is left out when empty; for example province "", city "A", county "B",
            // street "C" gives "ABC".
            if (TextUtils.isEmpty(item.getProvince())) {
                vh.addressView.setText(item.getCity() + item.getCounty() + item.getDisddress());
            } else {
                vh.addressView.setText(item.getProvince() + item.getCity() + item.getCounty() + item.getDisddress());
            }
            vh.checkBox.setVisibility(View.GONE);
            // In pick mode the checkbox marks the row whose id equals the id passed in by the
            // caller; in every other mode it stays hidden.
            if (pickMode == 1) {     //选择邮寄地址
                vh.checkBox.setVisibility(View.VISIBLE);
                vh.checkBox.setChecked(item.getId() == selectedId);
            } else {
                vh.checkBox.setVisibility(View.GONE);
            }

            //item点击：编辑或选择
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With pickMode 0 (no "tag" extra), neither branch runs, so row taps do
                    // nothing and only the edit button responds.
                    if (pickMode == 2) {      //编辑
                        Intent intent = new Intent(Activity_MailingAddress.this, Activity_CreateAddress.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("province", item.getProvince());
                        intent.putExtra("city", item.getCity());
                        intent.putExtra("county", item.getCounty());
                        intent.putExtra("disddress", item.getDisddress());
                        intent.putExtra("phone", item.getDislinkphone());
                        intent.putExtra("name", item.getDislinkman());

                        // The flag tells the editor the extras describe an existing address; when
                        // the editor closes, onResume reloads the list so the edit shows.
                        intent.putExtra("edit", true);
                        startActivity(intent);
                    } else if (pickMode == 1) {//选择
                        // The whole row is serialized to JSON and handed back with result code 1
                        // before closing, so the caller must parse it as the same row type.
                        Gson gson = new Gson();
                        Intent intent = new Intent();
                        intent.putExtra("result", gson.toJson(item));
                        setResult(1, intent);
                        finish();
                    }
                }
            });

            //编辑按钮进入编辑
            vh.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit button opens the editor with the same extras in every mode, pick
                    // mode included.
                    Intent intent = new Intent(Activity_MailingAddress.this, Activity_CreateAddress.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("province", item.getProvince());
                    intent.putExtra("city", item.getCity());
                    intent.putExtra("county", item.getCounty());
                    intent.putExtra("disddress", item.getDisddress());
                    intent.putExtra("phone", item.getDislinkphone());
                    intent.putExtra("name", item.getDislinkman());
                    intent.putExtra("edit", true);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    static class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView phoneView;
        CheckBox checkBox;
        ImageView editButton;
        LinearLayout itemLayout;
        ImageView iconView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailing_address);
        // A missing "tag" yields 0; selectedId is read only when pickMode is 1 and otherwise stays
        // 0.
        pickMode = getIntent().getIntExtra("tag", 0);
        if (pickMode == 1) {
            selectedId = getIntent().getIntExtra("id", 0);
            LogUtils.log("==-===id===" + selectedId);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        refreshTime = dateFormat.format(new Date());

        listView = (XListView) findViewById(R.id.lv_address);
        emptyLayout = (LinearLayout) findViewById(R.id.txt_gone);
        errorLayout = (LinearLayout) findViewById(R.id.linear_gone);
        errorLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
        // No request is made here; the first load comes from onResume, which always follows
        // onCreate.
        listView.setRefreshTime(refreshTime);
    }

    /**
     * Posts the current page number. Each response with rows is appended to the addresses field
     * and shown through a fresh adapter.
     */
    private void loadAddresses() {
        RequestParams params = new RequestParams(UrlConfig.loadDistribution);
        // The page number is sent as a string body parameter.
        params.addBodyParameter("page", page + "");
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                addressResponse = new Gson().fromJson(result, AddressListBean.class);
                errorLayout.setVisibility(View.GONE);
                if (addressResponse != null) {
                    if (addressResponse.getPager().getDataList().size() != 0) {
                        List<AddressListBean.PagerBean.DataListBean> item = addressResponse.getPager().getDataList();
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        LogUtils.log(addressResponse.getPager().getTotalCount() + "----------2222-------" + page);
                        // The adapter is bound to a copy of the addresses field, which holds
                        // every page loaded so far.
                        addresses.addAll(item);
                        // Because the adapter holds a copy, clearing addresses in onRefresh or
                        // onResume leaves the old rows on screen until this line runs again.
                        adapter = new AddressAdapter(new ArrayList<>(addresses));
                        listView.setAdapter(adapter);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    } else {
                        //用户没有邮寄地址
                        listView.setVisibility(View.GONE);
                        // Reached whenever the requested page returns no rows; the list is hidden
                        // and the empty view is shown instead.
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    if (page == addressResponse.getPager().getPageCount()) {//当前页数==总页数，说明已经是最后一页，不能再上啦加载
                        listView.setPullLoadEnable(false);
                    } else {//可以上啦加载
                        listView.setPullLoadEnable(true);
                    }
                }
                LogUtils.log(result);
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // A failure hides both the list and the empty view and shows the error view, whose
                // tap retries through onClick.
                ToastUtils.showToastRes(R.string.server_error);
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished2() {
            }
        }, this);

    }

    /**
     * Handles the back button and the add-address entry. Adding starts the editor without the
     * "edit" flag, and the new address appears through the reload in onResume.
     */
    public void choosefareClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_address:     //添加收件人
                startActivity(new Intent(this, Activity_CreateAddress.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 and drops the accumulated rows before requesting, so the
        // next response replaces the list instead of extending it.
        page = 1;
        addresses.clear();
        loadAddresses();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; on success its rows are appended to addresses.
        page++;
        loadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step after the editor closes; clearing first
        // stops page 1 from being appended a second time.
        addresses.clear();
        page = 1;
        loadAddresses();
    }
}
