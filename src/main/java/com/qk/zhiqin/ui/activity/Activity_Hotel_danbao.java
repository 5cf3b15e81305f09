/*
 * Collects credit-card guarantee details for a hotel order and posts them to the payment endpoint.
 * onCreate seeds a CreditBean with the order id, order number and amount from the intent. The view
 * setup then fills the card number from the intent, shows or hides the CVV row and builds a
 * year/month expiry picker. The picker callback and the ID-type action sheet write into the shared
 * creditCard and idType fields. The submit click validates the form, copies the remaining values
 * into creditCard, serializes the whole bean with Gson and posts it. A response Code of "0" ends
 * with MyApplication.finishAllActivities, optionally after starting the order list.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.CreditBean;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.IdCardUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 酒店担保——填写信用卡信息
 */
public class Activity_Hotel_danbao extends BaseActivity {


    private TextView bankNumText;                                            //银行卡卡号
    private TextView idTypeText;                                             //证件类型
    private EditText passengerNameEdit;                                      //信用卡持卡人姓名
    private EditText safetyNumEdit;                                          //安全码
    private TextView monthText;                                              //到期日期
    private EditText idCardNumEdit;                                          //证件号码

    OptionsPickerView pickerView;

    /**
     * Filled piecemeal: the expiry fields come from the picker callback and the rest on submit. It
     * is reused across submit attempts, so values set before a failed check remain until a later
     * attempt overwrites them.
     */
    CreditBean.CreditCardBean creditCard;                                   //信用卡信息
    CreditBean creditBean;

    private ActionSheetDialog idTypeDialog;
    /**
     * Positions in this array line up with the cases in selectIdType: 0, 1 and 2 map to
     * IdentityCard, Passport and Other.
     */
    private String[] idTypeNames = {"身份证", "护照", "其他"};
    private LinearLayout cvvLayout;                                         //CVV显示部分

    /**
     * Ten year strings starting at the current year. months gets one list per entry here, so
     * months.get(i) always pairs with years.get(i) in the linked picker.
     */
    private ArrayList<String> years = new ArrayList<>();                    //年
    private ArrayList<ArrayList<String>> months = new ArrayList<>();
    /**
     * Overwritten from the "cvv" intent extra in initViews, which defaults to false. It decides
     * both whether the CVV row is visible and whether submit demands a CVV.
     */
    private boolean cvvRequired = true;                                            //控制区域是否显示
    /**
     * Value sent as the card's ID type. It starts as IdentityCard, so a form submitted without
     * opening the dialog is treated as a national ID and gets the format check.
     */
    private String idType = "IdentityCard";                                 //证件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity__hotel_danbao);
        creditCard = new CreditBean.CreditCardBean();
        creditBean = new CreditBean();
        //设置OrderID和OrderNo
        creditBean.setOrderId(getIntent().getStringExtra("id"));
        creditBean.setOrderNo(getIntent().getStringExtra("orderid"));
        creditBean.setAmount(getIntent().getStringExtra("price"));
        // Must run after setContentView, since every lookup in initViews reads views from that
        // layout.
        initViews();
    }

    private void initViews() {
        bankNumText = (TextView) findViewById(R.id.tv_bank_num);                                //银行卡卡号
        // The card number comes from the intent and is shown in a TextView rather than an editable
        // field; submit reads it back from this view.
        bankNumText.setText(getIntent().getStringExtra("cardNo"));
        passengerNameEdit = (EditText) findViewById(R.id.tv_passenger_name);                    //信用卡持卡人姓名
        monthText = (TextView) findViewById(R.id.tv_month);                                     //到期日期
        safetyNumEdit = (EditText) findViewById(R.id.tv_credit_safetynum);                      //安全码
        cvvLayout = (LinearLayout) findViewById(R.id.cvv_ll);
        cvvRequired = getIntent().getBooleanExtra("cvv", false);

        if (cvvRequired) {
            cvvLayout.setVisibility(View.VISIBLE);
        } else {
            cvvLayout.setVisibility(View.GONE);
        }
        idTypeText = (TextView) findViewById(R.id.tv_idcard);                                   //证件类型
        idCardNumEdit = (EditText) findViewById(R.id.tv_IDcard_num);                            //证件号码
        // The picker has to exist before initExpiryPicker fills it and attaches the selection
        // listener.
        pickerView = new OptionsPickerView(this);
        initExpiryPicker();
    }

    private void initExpiryPicker() {


        // Each pass takes a fresh Calendar and adds i years, giving the current year Y through
        // Y+9.
        for (int i = 0; i < 10; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, i);
            LogUtils.log(calendar.get(Calendar.YEAR) + "");
            years.add(calendar.get(Calendar.YEAR) + "");
        }
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> monthList = new ArrayList<>();
        // Calendar.MONTH is zero-based, so adding 1 starts at the current calendar month. In March
        // (MONTH 2), the first year offers 3 through 12, so months already past cannot be picked.
        for (int i = calendar.get(Calendar.MONTH) + 1; i <= 12; i++) {
            monthList.add(i + "");
        }
        months.add(0, monthList);
        // Every later year offers all twelve months, starting at index 1 because index 0 was
        // filled above.
        for (int i = 1; i < years.size(); i++) {
            ArrayList<String> mList = new ArrayList<>();
            for (int j = 1; j <= 12; j++) {
                mList.add(j + "");
            }
            months.add(mList);
        }
        //年月联动效果
        pickerView.setPicker(years, months, true);
//设置是否循环滚动
        pickerView.setCyclic(false);
//设置选择的单位
        pickerView.setLabels("年", "月");
        // With two linked levels, options1 is the year index and option2 the month index within
        // months.get(options1); options3 is not read.
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置

                if (months.get(options1).get(option2).length() > 1) {
                    monthText.setText(years.get(options1) + "-" + months.get(options1).get(option2));
                    creditCard.setExpirationMonth(months.get(options1).get(option2));
                } else {
                    // Single-digit months are zero-padded in both the label and the stored value,
                    // e.g. "3" becomes "03" and the label reads "Y-03".
                    monthText.setText(years.get(options1) + "-0" + months.get(options1).get(option2));
                    creditCard.setExpirationMonth("0" + months.get(options1).get(option2));
                }
                // Keeps the characters from index 2 to the end, so a four-digit year is stored in
                // its two-digit form.
                creditCard.setExpirationYear(years.get(options1).substring(2, years.get(options1).length()));

            }
        });


    }

    private void showIdTypeDialog() {
        // A new dialog is built on each call, and idTypeDialog keeps the latest one so
        // selectIdType can dismiss it.
        idTypeDialog = new ActionSheetDialog(this, idTypeNames, null);
        // Not cancelable, so the sheet closes only through an item choice, which calls
        // selectIdType with isDismiss true.
        idTypeDialog.cancelable(false).show();
        idTypeDialog.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIdType(position, true);

            }
        });

    }

    /**
     * Positions outside 0..2 leave both the label and idType unchanged. When isDismiss is true,
     * idTypeDialog must already have been created by showIdTypeDialog.
     */
    public void selectIdType(int position, boolean isDismiss) {
        switch (position) {
            case 0:
                idTypeText.setText("身份证");
                idType = "IdentityCard";
                break;

            case 1:
                idTypeText.setText("护照");
                idType = "Passport";
                break;

            case 2:
                idTypeText.setText("其他");
                idType = "Other";
                break;
        }
        if (isDismiss) {
            idTypeDialog.dismiss();
        }
    }

    /**
     * Single click entry point for the back button, expiry field, ID-type field and submit button,
     * dispatched by view id.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:           //返回
                finish();
                break;

            case R.id.tv_month:          //到期日期
                pickerView.show();
                break;

            case R.id.tv_idcard:         //证件类型
                showIdTypeDialog();
                break;

            // Checks run in a fixed order and stop at the first failure with a toast: card number,
            // holder name, expiry, CVV when required, ID number, then ID format.
            case R.id.btn_submit:      //提交
                String cardNum = bankNumText.getText().toString().trim();
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtils.showToastRes(R.string.credit_empty);
                    return;
                } else {
                    creditCard.setCarNo(cardNum);
                }

                String passanger = passengerNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(passanger)) {
                    ToastUtils.showToastRes(R.string.card_holding_empty);
                    return;
                } else {
                    creditCard.setHolderName(passanger);
                }

                // Only checks that a date was picked; the expiry month and year were already
                // stored on creditCard by the picker callback.
                String date = monthText.getText().toString().trim();
                if (TextUtils.isEmpty(date)) {
                    ToastUtils.showToastRes(R.string.data_validity_empty);
                    return;
                }
                if (cvvRequired) {            //安全码
                    String cvv = safetyNumEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(cvv)) {
                        ToastUtils.showToastRes(R.string.cvv_empty);
                        return;
                    } else {
                        creditCard.setCVV(cvv);
                    }
                }else{
                    // When no CVV is asked for, an explicit empty string is sent, replacing any
                    // value left from an earlier attempt.
                    creditCard.setCVV("");                                   //cvv为空
                }

                creditCard.setIdType(idType);                            //证件类型
                String cardID = idCardNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cardID)) {
                    ToastUtils.showToastRes(R.string.card_empty);
                    return;
                }

                // The format check applies only to IdentityCard; passport and other numbers only
                // need to be non-empty.
                if (!IdCardUtils.isValidIdCard(cardID) && "IdentityCard".equals(idType)) {
                    ToastUtils.showToastRes(R.string.card_format);
                    return;
                }
                creditCard.setIdNo(cardID);
                creditBean.setCreditCard(creditCard);
                Gson gson = new Gson();
                // The whole bean, including order ids, amount and the nested card, is sent as a
                // single JSON string in the "data" body field.
                String json = gson.toJson(creditBean, CreditBean.class);
                //开始提交
                RequestParams params = new RequestParams(UrlConfig.hotelOrderPay);
                params.addBodyParameter("data", json);
                HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                    @Override
                    public void onSuccess2(String result) {
                        LogUtils.log(result);
                        try {
                            JSONObject js = new JSONObject(result);
                            // getString throws if "Code" is missing; the catch then only prints
                            // the trace, so the screen stays open without a toast.
                            String code = js.getString("Code");
                            //如果是下单进入担保
                            //返回去我的订单
                            if (code.equals("0")) {                   //担保成功
                                // Only when the "isorder" extra is true is the order list started,
                                // with orderTag 3, before finishAllActivities runs.
                                if (getIntent().getBooleanExtra("isorder", false)) {
                                    //我的订单
                                    Intent intent = new Intent(Activity_Hotel_danbao.this, Activity_MyOrder.class);
                                    intent.putExtra("orderTag", 3);
                                    startActivity(intent);
                                }

                                MyApplication.finishAllActivities();                            //关闭所有页面
                            } else {
                                ToastUtils.showToastRes(R.string.guarantee_fail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFinished2() {

                    }
                }, this);

                break;
        }


    }
}
