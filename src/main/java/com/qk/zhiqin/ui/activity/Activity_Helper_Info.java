/*
 * Lets the user confirm an order for one product given as a JSON extra, choose a quantity,
 * optionally ask for an invoice with a mailing address and express delivery, and submit the order.
 * The running total lives in totalPrice, and several listeners adjust it in place. The quantity
 * watcher recomputes it from sale price and quantity, and the invoice checkbox adds or removes
 * expressPrice. The express popup removes the old fee when it opens and adds the selected one when
 * it closes. Invoice title and address come back from other screens through onActivityResult,
 * while express options arrive asynchronously from the server.
 */
package com.qk.zhiqin.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.bean.DisBean;
import com.qk.zhiqin.bean.HelperDetailBean;
import com.qk.zhiqin.bean.RequestOrderStrBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单确认页
 */
public class Activity_Helper_Info extends BaseActivity {
    private TextView quantityText;
    private TextView totalMoneyText;
    private TextView titleText;
    private TextView invoiceNameText;
    private TextView addressText;
    private TextView expressText;
    private CheckBox invoiceCheckBox;
    private LinearLayout proofLayout;
    private LinearLayout nextLayout;
    private RelativeLayout invoiceTitleLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout expressLayout;
    private RelativeLayout detailLayout;
    private RelativeLayout titleLayout;
    private EditText linkManEdit;
    private EditText linkPhoneEdit;
    /**
     * Parsed in onCreate from the "helperDetail" extra before initViews runs; every later price,
     * stock and name lookup reads from it.
     */
    private HelperDetailBean helperDetail;
    private AddressListBean.PagerBean.DataListBean addressBean;
    /**
     * Counter behind the plus and minus buttons; the minus handler keeps it at 1 or more, and the
     * quantity watcher pulls it down to available stock. Totals and the submitted order read the
     * displayed text, not this field.
     */
    private int quantity = 1;
    /**
     * Id of the chosen invoice title, returned under request code 101 and passed back as the "id"
     * extra when the invoice screen is opened again; 0 until one is chosen.
     */
    private int invoiceId = 0;
    /**
     * Integer parsed from the text after "￥" of the selected express entry; it stays 0 until a
     * choice is made, so adding or subtracting it before then leaves the total unchanged.
     */
    private int expressPrice = 0; //快递费
    private String selectedExpress;
    /**
     * Entries have the form name + "￥" + price and are filled by loadExpressList; the popup and
     * the submit code both split on "￥", so index 1 is the fee only while the name itself contains
     * no "￥".
     */
    private List<String> expressList = new ArrayList<>();
    /**
     * Whole-unit amount shown in total_all_money and sent as the order total. Example: sale price
     * 100, quantity 2, fee 12 with the invoice box checked gives 212.
     */
    private int totalPrice = 0; //订单总价
    private PopupWindow expressPopup;
    private PopupWindow detailPopup; //明细
    /**
     * Passed to setItemChecked so a reopened list shows the last choice; -1 leaves nothing
     * checked.
     */
    private int expressIndex = -1; //选中快递的下标
    /**
     * Both are set from the invoice screen's result; invoiceType is parsed as an int at submit, so
     * it must hold digits whenever an invoice is requested.
     */
    private String invoiceType, taxpayerNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_infomation);
        ((MyApplication) getApplication()).addActivity(this);
        // The extra is required: when it is missing, Gson yields null and the price lookup in
        // initViews throws.
        String helperStr = getIntent().getStringExtra("helperDetail");
        helperDetail = new Gson().fromJson(helperStr, HelperDetailBean.class);
        // Starts the asynchronous express request before the views are bound; the list it fills is
        // only read when the express row is tapped.
        loadExpressList();
        initViews();
    }

    /**
     * Toggles the express chooser: a call while it is showing closes it, otherwise a new
     * full-screen popup is built below the title bar. Opening subtracts the current fee from the
     * total, and the dismiss listener adds the fee of the selected entry, so each open and close
     * swaps one fee for another. Example: total 212 with fee 12, open gives 200, pick an entry
     * ending in ￥8 and close, giving 208.
     */
    private void showExpressPopup(final List<String> list) {
        if (expressPopup != null && expressPopup.isShowing()) {
            expressPopup.dismiss();
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View expressView = layoutInflater.inflate(R.layout.popview_express, null);
            ListView expressListView = (ListView) expressView.findViewById(R.id.lv_express);
            // The adapter holds the same list object that loadExpressList appends to, so it shows
            // whatever entries exist when the popup opens.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, list);
            expressListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            expressListView.setAdapter(adapter);
            expressListView.setItemChecked(expressIndex, true);
            expressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection is stored before dismiss because dismissing runs the dismiss
                    // listener, which reads selectedExpress.
                    selectedExpress = list.get(position);
                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                    expressIndex = position;
                }
            });
            // Tapping the popup's own background, outside the list rows, closes it.
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                }
            });
            expressPopup = new PopupWindow(expressView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            expressPopup.setFocusable(true);
            expressPopup.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so touches outside the
            // window dismiss it.
            expressPopup.setBackgroundDrawable(new BitmapDrawable());
            expressPopup.showAsDropDown(titleLayout);
            // Removed here and restored by the dismiss listener; if no entry has ever been chosen,
            // expressPrice is still 0 and the total does not move.
            totalPrice = totalPrice - expressPrice;
            expressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (selectedExpress != null) {
                        expressText.setText(selectedExpress);
                        // Takes the text after "￥" as an integer; for example "Express￥12" yields
                        // 12, and a decimal or missing price would throw NumberFormatException.
                        expressPrice = Integer.parseInt(selectedExpress.split("￥")[1]);
                        totalPrice = totalPrice + expressPrice;
                        totalMoneyText.setText(totalPrice + "");
                    }
                }
            });
        }
    }

    /**
     * Posts to UrlConfig.getDis and appends to expressList only the entries whose usertype matches
     * the current account type, each formatted as name￥price. A JSONException is only printed and
     * leaves the list as it was.
     */
    private void loadExpressList() {
        RequestParams params = new RequestParams(UrlConfig.getDis);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                //请求(设置)成功
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.has("resultList")) {
                        String resultStr = jsonObj.getString("resultList");
                        Type type = new TypeToken<List<DisBean>>() {
                        }.getType();
                        List<DisBean> list = new Gson().fromJson(resultStr, type);
                        for (DisBean disBean : list) {
                            // Keeps only express types whose usertype equals the logged-in account
                            // type. MyApplication.user and its account type must be set when
                            // the response arrives.
                            if (disBean.getUsertype() == MyApplication.user.getAccountType().intValue()) {
                                expressList.add(disBean.getDistypename() + "￥" + disBean.getDisprice());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Binds the views and wires every listener. The handlers share totalPrice, expressPrice and
     * the quantity text, so the order of user actions decides the displayed total rather than a
     * single formula.
     */
    private void initViews() {
        quantityText = (TextView) findViewById(R.id.info_number);
        totalMoneyText = (TextView) findViewById(R.id.total_all_money);
        titleText = (TextView) findViewById(R.id.info_tital);
        invoiceNameText = (TextView) findViewById(R.id.invoicename);
        addressText = (TextView) findViewById(R.id.txt_address);
        expressText = (TextView) findViewById(R.id.txt_express);
        invoiceCheckBox = (CheckBox) findViewById(R.id.cb_check2);
        proofLayout = (LinearLayout) findViewById(R.id.proof);
        nextLayout = (LinearLayout) findViewById(R.id.ll_next);
        invoiceTitleLayout = (RelativeLayout) findViewById(R.id.invoice_title);
        addressLayout = (RelativeLayout) findViewById(R.id.add_address);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        expressLayout = (RelativeLayout) findViewById(R.id.express);
        linkManEdit = (EditText) findViewById(R.id.linkman);
        linkPhoneEdit = (EditText) findViewById(R.id.linkphone);
        // Starts the total from the layout's initial quantity text, which must parse as an
        // integer; the cast to int drops any fractional part of the sale price, so 99.5 counts as
        // 99.
        totalPrice = totalPrice + ((int) helperDetail.getProductInventory().getSalePrice()) * Integer.parseInt(quantityText.getText().toString());
        totalMoneyText.setText(totalPrice + "");
        titleText.setText(helperDetail.getProduct().getName());

        findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        findViewById(R.id.info_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more; the text change then fires the watcher below,
                // which recomputes the total.
                if (quantity > 1) {
                    quantity--;
                    quantityText.setText("" + quantity);
                }
            }
        });

        findViewById(R.id.info_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound here; the watcher pulls the value back to the available stock.
                quantity++;
                quantityText.setText("" + quantity);
            }
        });

        quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text inside this callback re-enters the watcher once with the
                // clamped value, which is no longer above stock, so it stops there. Example: stock
                // 3 and quantity 4 becomes 3 with a toast. This clamp does not apply the minimum
                // of 1, so a stock of 0 shows 0.
                if (Integer.parseInt(quantityText.getText().toString()) > helperDetail.getProductInventory().getAvailable()) {
                    quantity = helperDetail.getProductInventory().getAvailable();
                    quantityText.setText(quantity + "");
                    ToastUtils.showToast("当前可用库存为" + helperDetail.getProductInventory().getAvailable());
                }
                // Recomputes from scratch instead of adjusting, so the fee counts only while the
                // invoice box is checked; price 100 and quantity 2 give 200, or 212 with the box
                // checked and a fee of 12.
                if (invoiceCheckBox.isChecked()) {
                    totalPrice = ((int) helperDetail.getProductInventory().getSalePrice()) * Integer.parseInt(quantityText.getText().toString()) + expressPrice;
                } else {
                    totalPrice = ((int) helperDetail.getProductInventory().getSalePrice()) * Integer.parseInt(quantityText.getText().toString());
                }

                totalMoneyText.setText(totalPrice + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Adds or removes the current fee and shows or hides the invoice section; checking and
        // unchecking returns the total to where it was.
        invoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    proofLayout.setVisibility(View.VISIBLE);
                    totalPrice = totalPrice + expressPrice;
                    totalMoneyText.setText(totalPrice + "");
                } else {
                    totalPrice = totalPrice - expressPrice;
                    totalMoneyText.setText(totalPrice + "");
                    proofLayout.setVisibility(View.GONE);
                }
            }
        });

        invoiceTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(Activity_Helper_Info.this, ActivityLogin.class));
                } else {
                    // Opens the invoice screen with tag 1 and the current invoice id, and the
                    // result comes back under request code 101; users who are not logged in go to
                    // the login screen instead.
                    Intent intent = new Intent(Activity_Helper_Info.this, Activity_InvoiceMessage.class);
                    intent.putExtra("tag", 1);
                    intent.putExtra("id", invoiceId);
                    startActivityForResult(intent, 101);
                }
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(Activity_Helper_Info.this, ActivityLogin.class));
                } else {
                    Intent intent = new Intent(Activity_Helper_Info.this, Activity_MailingAddress.class);
                    intent.putExtra("tag", 1);
                    // The current address id is sent only once an address has been chosen; the
                    // result returns under request code 102.
                    if (addressBean != null) {
                        intent.putExtra("id", addressBean.getId());
                    }
                    startActivityForResult(intent, 102);
                }
            }
        });
        expressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("expressList==" + expressList.size());
                // The list may still be empty here if the express request has not completed.
                showExpressPopup(expressList);
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(Activity_Helper_Info.this, ActivityLogin.class));
                } else {
                    // Checks run in order and stop at the first failure: login, then contact name
                    // and phone. With the invoice box checked they also test title, address and
                    // express, and finally available stock.
                    if (TextUtils.isEmpty(linkManEdit.getText()) || TextUtils.isEmpty(linkPhoneEdit.getText())) {
                        ToastUtils.showToast("请完善联系人信息");
                    } else {
                        if (invoiceCheckBox.isChecked()) {
                            // An item counts as unchosen while its view still shows the exact
                            // prompt string; any other text passes.
                            if (invoiceNameText.getText().equals("请选择发票抬头")) {
                                ToastUtils.showToast("请选择发票抬头");
                            } else if (addressText.getText().equals("请选择邮寄地址")) {
                                ToastUtils.showToast("请选择邮寄地址");
                            } else if (expressText.getText().equals("请选择快递")) {
                                ToastUtils.showToast("请选择快递");
                            } else if (helperDetail.getProductInventory().getAvailable() <= 0) {
                                ToastUtils.showToast("对不起，您选择的服务已没有可用库存");
                            } else {
                                submitOrder();
                            }
                        } else {
                            if (helperDetail.getProductInventory().getAvailable() <= 0) {
                                ToastUtils.showToast("对不起，您选择的服务已没有可用库存");
                            } else {
                                submitOrder();
                            }

                        }
                    }
                }
            }
        });
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailPopup();
            }
        });
    }

    /**
     * Builds the order from the current view state and posts it as JSON under the "data" body
     * parameter. Quantity comes from the displayed text and the total from totalPrice, so both
     * reflect the last listener that ran.
     */
    private void submitOrder() {
        RequestOrderStrBean orderBean = new RequestOrderStrBean();
        RequestOrderStrBean.ContactBean contactBean = orderBean.getContact();
        RequestOrderStrBean.OrderInfoBean orderInfoBean = orderBean.getOrderInfo();
        RequestOrderStrBean.InvoiceBean invoice = orderBean.getInvoice();
        contactBean.setLinkMan(linkManEdit.getText().toString());
        contactBean.setLinkPhone(linkPhoneEdit.getText().toString());
        orderInfoBean.setProductId(helperDetail.getProduct().getId());
        orderInfoBean.setTotalPrice(totalPrice);
        orderInfoBean.setDateSource(helperDetail.getProduct().getDataSource());
        orderInfoBean.setInventoryId(helperDetail.getProductInventory().getId());
        if (invoiceCheckBox.isChecked()) {
            orderInfoBean.setIsNeedInvoice(1);
        } else {
            orderInfoBean.setIsNeedInvoice(0);
        }
        orderInfoBean.setProductNum(Integer.parseInt(quantityText.getText().toString()));
        orderInfoBean.setProductName(helperDetail.getProduct().getName());
        // A non-empty FailureDate must be a numeric string; parseInt throws otherwise.
        String failureDate = helperDetail.getProduct().getFailureDate();
        // Defaults to 15 days when the product has no failure date.
        int days = 15;
        if (!TextUtils.isEmpty(failureDate))
            days = Integer.parseInt(failureDate);
        orderInfoBean.setFailureDay(days);
        orderInfoBean.setPrice((int) helperDetail.getProductInventory().getSalePrice());
        //需要发票
        if (invoiceCheckBox.isChecked()) {
            invoice.setTitle(invoiceNameText.getText().toString());//发票抬头
            invoice.setTaxpayersNo(taxpayerNo);//纳税人识别号
            // These fields rely on the invoice and address results already received through
            // onActivityResult; the checks before submit only look at the displayed texts.
            invoice.setInvType(Integer.parseInt(invoiceType));//发票类型
            invoice.setDislinkman(addressBean.getDislinkman());//联系人
            invoice.setDisaddress(addressBean.getDisddress());//地址
            invoice.setDislinkphone(addressBean.getDislinkphone());//电话
            invoice.setProvince(addressBean.getProvince());
            invoice.setCity(addressBean.getCity());
            invoice.setCounty(addressBean.getCounty());
            // The express text has the form name￥price, so index 0 is the name and index 1 the
            // fee, which is sent as a string.
            String[] s = expressText.getText().toString().split("￥");
            invoice.setDisPrice(s[1]);
            invoice.setDisName(s[0]);
        }
        RequestParams params = new RequestParams(UrlConfig.createProductOrder);
        params.addBodyParameter("data", new Gson().toJson(orderBean));
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.has("code")) {
                        int code = jsonObj.getInt("code");
                        // On code 200, opens the orders list with tag 5, then closes every
                        // activity registered with MyApplication, including this one.
                        if (code == 200) {
                            Intent intent = new Intent(Activity_Helper_Info.this, Activity_MyOrder.class);
                            intent.putExtra("orderTag", 5);
                            startActivity(intent);
                            MyApplication.finishAllActivities();
                        } else {
                            // Other codes show the server message when one is present; nothing is
                            // shown otherwise.
                            if (jsonObj.has("message")) {
                                ToastUtils.showToast(jsonObj.getString("message"));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Toggles a breakdown popup with product name, sale price and quantity. The express row
     * appears only when an entry has been chosen and the invoice box is checked.
     */
    private void showDetailPopup() {
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popview_detail_helper, null);
            TextView titleName = (TextView) contentView.findViewById(R.id.popwindow_title);
            TextView price = (TextView) contentView.findViewById(R.id.popwindow_price);
            TextView unitPrice = (TextView) contentView.findViewById(R.id.popwindow_num);
            // This local TextView hides the expressPrice field within this method.
            TextView expressPrice = (TextView) contentView.findViewById(R.id.pop_expressprice);
            TextView expressName = (TextView) contentView.findViewById(R.id.pop_express);
            LinearLayout expressLinear = (LinearLayout) contentView.findViewById(R.id.pop_express_ll);

            titleName.setText(helperDetail.getProduct().getName());
            price.setText("" + helperDetail.getProductInventory().getSalePrice());
            unitPrice.setText(quantityText.getText());
            LogUtils.debug("checked_express=-===" + selectedExpress);
            // Name and fee are split from selectedExpress at "￥" rather than read from the
            // expressPrice field.
            if (!TextUtils.isEmpty(selectedExpress)) {
                expressPrice.setText(selectedExpress.split("￥")[1]);
                expressName.setText(selectedExpress.split("￥")[0]);
                if (invoiceCheckBox.isChecked())
                    expressLinear.setVisibility(View.VISIBLE);
                else
                    expressLinear.setVisibility(View.GONE);
            } else
                expressLinear.setVisibility(View.GONE);

            detailPopup = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            detailPopup.setFocusable(true);
            detailPopup.setOutsideTouchable(true);
            detailPopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            detailLayout.getLocationOnScreen(location);
            // Shown with bottom gravity, using the detail row's on-screen position for the
            // offsets.
            detailPopup.showAtLocation(detailLayout, Gravity.BOTTOM, location[0], location[1] - detailPopup.getHeight());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailPopup != null && detailPopup.isShowing()) {
                        detailPopup.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shared by the back arrow and the system back key; only the neutral button finishes the
     * activity, while the negative one just closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定离开本页面吗？");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("您的订单还未提交");
        builder.setNegativeButton("继续填写", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNeutralButton("确认离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored; the result code is not read, so any returned intent is
        // applied.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    String title = data.getStringExtra("title");
                    invoiceType = data.getStringExtra("invType");
                    if (data.hasExtra("taxpayersNo")) {
                        taxpayerNo = data.getStringExtra("taxpayersNo");
                    }
                    LogUtils.debug(title + "===>>>>>");
                    // Stored so the next visit to the invoice screen sends it back; taxpayerNo
                    // keeps its previous value when the extra is absent.
                    invoiceId = data.getIntExtra("id", 0);
                    invoiceNameText.setText(title);
                    break;
                case 102:
                    String result = data.getStringExtra("result");
                    LogUtils.debug("选择地址返回result==" + result);
                    // A null result keeps the previous address; otherwise the parsed bean supplies
                    // both the displayed address and the invoice mailing fields at submit.
                    if (result != null) {
                        addressBean = new Gson().fromJson(result, AddressListBean.PagerBean.DataListBean.class);
                        addressText.setText(addressBean.getDisddress());
                    }
                    break;
            }
        }
    }

    /**
     * Back goes through the confirmation dialog instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
