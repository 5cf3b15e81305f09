/*
 * Lets the user set invoice details for a hotel booking and hands them back to the caller. An
 * InvoiceBean is either created fresh with the first item type or restored from the "invoices"
 * JSON extra. The title picker (request 99), the address picker (request 33) and the type sheet
 * each update both the visible text and that bean. On completion, result code 1 carries "isNeed"
 * and, when an invoice is needed, the bean as JSON under "result".
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;

public class HotelInvoiceModeActivity extends AppCompatActivity implements View.OnClickListener {
    ActionSheetDialog typeDialog;
    private TextView headerText, addressText, typeText, hotelNameText,
            checkInText, checkOutText, roomsText;
    /**
     * The sheet's item positions index this array, and index 0 is the default for a new invoice.
     */
    private String[] invoiceTypes = {"代订房费", "代订住宿费", "旅游服务费", "会议服务费"};
    private LinearLayout  editLayout;
    private CheckBox needCheckBox;
    /**
     * These ids are sent to the pickers as "id". They stay 0 until a selection is made or an
     * invoice is restored.
     */
    private int invoiceId,addressId;
    /**
     * Starts true to match the edit layout, which is made visible in onCreate.
     */
    private boolean needInvoice = true;
    private HotelCreatOrder.InvoiceBean invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice_mode);
        findViewById(R.id.invoice_header).setOnClickListener(this);
        findViewById(R.id.mailing_address).setOnClickListener(this);
        findViewById(R.id.type_invoice).setOnClickListener(this);
        headerText = (TextView) findViewById(R.id.header);
        addressText = (TextView) findViewById(R.id.text_address);
        typeText = (TextView) findViewById(R.id.type_text);
        hotelNameText = (TextView) findViewById(R.id.hotel_name);
        checkInText = (TextView) findViewById(R.id.intdata);
        checkOutText = (TextView) findViewById(R.id.outdata);
        roomsText = (TextView) findViewById(R.id.rooms);
        needCheckBox = (CheckBox) findViewById(R.id.need);
        editLayout = (LinearLayout) findViewById(R.id.edit_ll);
        editLayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        hotelNameText.setText("酒店名:" + intent.getStringExtra("hotelname"));
        checkInText.setText("入:" + intent.getStringExtra("lasttime"));
        checkOutText.setText("离:" + intent.getStringExtra("nexttime"));
        roomsText.setText("房间数:" + intent.getIntExtra("rooms", 1) + "间");
        String invoiceStr = intent.getStringExtra("invoices");
        // The restore branch reads getRecipient() for the address and id, so the passed JSON must
        // include a recipient.
        if (TextUtils.isEmpty(invoiceStr)) {
            invoice = new HotelCreatOrder.InvoiceBean();
            invoice.setItemName(invoiceTypes[0]);
        } else {
            invoice = new Gson().fromJson(invoiceStr, HotelCreatOrder.InvoiceBean.class);
            headerText.setText(invoice.getTitle());
            // The address parts are joined with no separators.
            addressText.setText(invoice.getRecipient().getProvince() + invoice.getRecipient().getCity() + invoice.getRecipient().getDistrict() + invoice.getRecipient().getStreet());
            typeText.setText(invoice.getItemName());
            addressId = invoice.getRecipient().getRecipientId();
            invoiceId = invoice.getInvoiceId();
        }
        needCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    editLayout.setVisibility(View.GONE);
                    needInvoice = false;
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    needInvoice = true;
                }
            }
        });
    }

    /**
     * The sheet cannot be cancelled, so the user must pick a type. The chosen position indexes
     * invoiceTypes, which is the same array passed in at the only call site.
     */
    private void showTypeDialog(final String[] strings) {
        typeDialog = new ActionSheetDialog(this, strings, null);
        typeDialog.cancelable(false).show();
        typeDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeText.setText(invoiceTypes[position]);
                invoice.setItemName(invoiceTypes[position]);
                typeDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request codes 99 and 33 must match the branches in onActivityResult.
        switch (v.getId()) {
            case R.id.invoice_header:
                Intent intent = new Intent(this, Activity_InvoiceMessage.class);
                intent.putExtra("id", invoiceId);
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 99);
                break;
            case R.id.mailing_address:
                Intent intent1 = new Intent(this, Activity_MailingAddress.class);
                intent1.putExtra("tag", 1);
                intent1.putExtra("id", addressId);
                startActivityForResult(intent1, 33);
                break;
            case R.id.type_invoice:
                showTypeDialog(invoiceTypes);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("===>>>>>11");
        // A picker that returns no data leaves the title, address and bean unchanged.
        if (data == null) {
            LogUtils.debug("===>>>>>");
        } else {
            // Copies the chosen title and its id into both the view and the bean. The id falls
            // back to 0 if it is absent.
            if (requestCode == 99) {
                String headName = data.getStringExtra("title");
                LogUtils.debug(headName+"===>>>>>");
                headerText.setText(headName);
                invoice.setTitle(headName);
                invoiceId = data.getIntExtra("id", 0);
                invoice.setInvoiceId(invoiceId);
            }
            if (requestCode == 33) {
                String result = data.getStringExtra("result");
                // The picker's address JSON is mapped into a RecipientBean. "省" is appended to the
                // province in both the stored bean and the displayed text.
                AddressListBean.PagerBean.DataListBean addressBean = new Gson().fromJson(result
                        , AddressListBean.PagerBean.DataListBean.class);
                HotelCreatOrder.InvoiceBean.RecipientBean option = new HotelCreatOrder.InvoiceBean.RecipientBean();
                option.setProvince(addressBean.getProvince() + "省");
                option.setCity(addressBean.getCity());
                option.setDistrict(addressBean.getCounty());
                option.setStreet(addressBean.getDisddress());
                option.setPhone(addressBean.getDislinkphone());
                option.setName(addressBean.getDislinkman());
                option.setRecipientId(addressBean.getId());
                addressText.setText(addressBean.getProvince() + "省" + addressBean.getCity() + addressBean.getCounty() + addressBean.getDisddress());
                addressId = addressBean.getId();
                invoice.setRecipient(option);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes with no result set. Complete returns result code 1 either way.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.complete:
                // Declining an invoice returns only isNeed=false and drops any edits made to the
                // bean.
                if (!needInvoice){
                    Intent intent = new Intent();
                    intent.putExtra("isNeed", needInvoice);
                    setResult(1, intent);
                    finish();
                }else {
                    // A title or address counts as unset while its view still shows the prompt
                    // text. Either one blocks completion with a toast.
                    if (headerText.getText().toString().trim().equals("请填写发票抬头")) {
                        ToastUtils.showToast("请选择发票抬头");
                        return;
                    }
                    if (addressText.getText().toString().trim().equals("请添加邮寄地址")) {
                        ToastUtils.showToast("请选择邮寄地址");
                        return;
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra("isNeed", needInvoice);
                    // The whole bean is serialized, including the item type, title id and
                    // recipient collected on this screen.
                    intent1.putExtra("result", new Gson().toJson(invoice));
                    setResult(1, intent1);
                    finish();
                    LogUtils.debug(new Gson().toJson(invoice));
                }
                break;
        }
    }
}
