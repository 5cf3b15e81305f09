/*
 * Shows the user's saved invoice titles, fetched again from the server every time the screen
 * resumes, so a caller can pick one or the user can open one for editing. onCreate reads the "tag"
 * and "id" extras into invoiceType and selectedId, and onResume calls loadInvoiceData. Its success
 * handler parses the reply into invoiceData and then calls showInvoiceList, which attaches a new
 * InvoiceAdapter and the item-click listener. Both of these read invoiceData directly, so they are
 * set up only after a parse succeeds. When invoiceType is 1, tapping a company name sends that
 * invoice back to the caller and closes the screen; the list's item-click opens
 * Activity_InvoiceCommon in edit mode.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.OftenInvoiceBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.xutils.http.RequestParams;

public class Activity_InvoiceMessage extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, addButton;
    private TextView sureButton;
    private ListView invoiceListView;
    private OftenInvoiceBean invoiceData;
    /**
     * Id of the invoice shown as checked in pick mode; it is 0 when the caller passes no "id"
     * extra.
     */
    private int selectedId;
    /**
     * Comes from the "tag" extra, default 0; only the value 1 turns on pick mode, with checkboxes
     * and a result on tapping the name.
     */
    private int invoiceType;

    /**
     * Posts to findInvoice with no body parameters; because onResume calls it, the list also
     * refreshes after returning from the add or edit screen.
     */
    private void loadInvoiceData() {
        RequestParams params = new RequestParams(UrlConfig.findInvoice);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    // If the JSON is malformed, invoiceData keeps its earlier value and the list
                    // is not rebuilt, because showInvoiceList comes after the parse inside the
                    // try.
                    invoiceData = new Gson().fromJson(result, OftenInvoiceBean.class);
                    LogUtils.log(result);
                    showInvoiceList();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // On a network error the no-data layout is shown in place of the list.
                invoiceListView.setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.rl_no_data)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished2() {

            }
        }, getApplicationContext());
    }

    /**
     * A new adapter is created on each call so the rows follow the invoiceData just parsed.
     */
    private void showInvoiceList() {
        invoiceListView.setAdapter(new InvoiceAdapter());

        invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list whose size the adapter reports, so it maps
                // directly to one entry.
                OftenInvoiceBean.OftenInvoiceListBean l = invoiceData.getOftenInvoiceList().get(position);
                Intent intent = new Intent(Activity_InvoiceMessage.this, Activity_InvoiceCommon.class);
                // The add button in onClick starts the same screen with no extras, so "edit"
                // separates the two cases there.
                intent.putExtra("edit", true);

                // The taxpayersno extra is added only when that field is non-null; title and id,
                // with id as a string, are sent in both branches.
                if (l.taxpayersno == null) {
                    intent.putExtra("title", l.title);
                    intent.putExtra("id", l.id + "");
                } else {
                    intent.putExtra("title", l.title);
                    intent.putExtra("taxpayersno", l.taxpayersno);
                    intent.putExtra("id", l.id + "");
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(Activity_InvoiceMessage.this, Activity_InvoiceCommon.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__invoice_message);

        backButton = (ImageView) findViewById(R.id.iv_back);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        addButton = (ImageView) findViewById(R.id.iv_add);
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        invoiceListView = (ListView) findViewById(R.id.lv_invoice);

        Intent intent = getIntent();
        // Example: started with tag 1 and id 42, every row shows a checkbox and only the invoice
        // whose id is 42 is checked.
        invoiceType = intent.getIntExtra("tag", 0);
        selectedId = intent.getIntExtra("id", 0);

        sureButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInvoiceData();
    }

    /**
     * Every method reads invoiceData, which showInvoiceList assigns only after a successful parse.
     */
    class InvoiceAdapter extends BaseAdapter {
        public OftenInvoiceBean.OftenInvoiceListBean getInvoice(int i) {
            return invoiceData.getOftenInvoiceList().get(i);
        }

        @Override
        public int getCount() {
            return invoiceData.getOftenInvoiceList().size();
        }

        @Override
        public Object getItem(int position) {
            return getInvoice(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvoiceViewHolder h;

            // A new row is inflated only when there is none to reuse; its child views are cached
            // in a holder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_invoicecompany, null);
                h = new InvoiceViewHolder();
                h.companyName = (TextView) convertView.findViewById(R.id.tv_companyName);
                h.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit2);
                h.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                h.invoiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_invoice);
                convertView.setTag(h);
            } else {
                h = (InvoiceViewHolder) convertView.getTag();
            }

            final OftenInvoiceBean.OftenInvoiceListBean invoice = getInvoice(position);
            h.companyName.setText(invoice.title);

            // Both setChecked branches are needed because a reused row keeps the check state of
            // the invoice it showed before.
            if (invoiceType == 1) {
                h.checkBox.setVisibility(View.VISIBLE);
                if (invoice.id == selectedId) {
                    h.checkBox.setChecked(true);
                } else {
                    h.checkBox.setChecked(false);
                }
            } else {
                h.checkBox.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so it captures this row's invoice and not
            // the one a reused view last showed.
            h.companyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invoiceType == 1) {
                        LogUtils.log("====>>>>华为" + invoice.title);
                        Intent i = new Intent();
                        i.putExtra("title", invoice.title);
                        i.putExtra("id", invoice.id);
                        String invNo = invoice.taxpayersno;

                        // The taxpayer number goes back only when it is non-empty, under the key
                        // "taxpayersNo", which differs from the "taxpayersno" key used on the edit
                        // intent.
                        if (!TextUtils.isEmpty(invNo)) {
                            i.putExtra("taxpayersNo", invNo);
                        }

                        // invtype is returned as a string, while id goes back as an int.
                        i.putExtra("invType", invoice.invtype + "");
                        // The caller reads this result under code 0x63 before the screen closes.
                        setResult(0x63, i);
                        finish();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's child views so getView does not look them up again for a reused row.
     */
    static class InvoiceViewHolder {
        TextView companyName;
        ImageView editIcon;
        CheckBox checkBox;
        LinearLayout invoiceLayout;
    }
}
