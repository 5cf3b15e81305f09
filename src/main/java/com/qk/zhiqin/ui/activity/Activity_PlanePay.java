/*
 * Shows a flight order's trip, passenger, delivery and price details from JSON passed in the
 * launching Intent. It then runs a chain of server checks before handing payment to Alipay, WeChat
 * or UnionPay. onCreate parses the extras with Gson into the flight, passenger, address and
 * PayDetailBean fields that initViews renders. A pay button calls checkPnrBeforePay with payType
 * 1, 2 or 3, which passes control through queryPriceBeforePay, optionally verifyPriceChange, then
 * checkOrderStatus and checkOrderTimeout; each step starts the next only from its success
 * callback, and payType is carried unchanged to the final switch. UnionPay results return through
 * onActivityResult and Alipay results through a listener.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.Passenger;
import com.qk.zhiqin.bean.PayDetailBean;
import com.qk.zhiqin.pay.AlipayHelper;
import com.qk.zhiqin.unionpay.PaymentHelper;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.wechat.OrderSubmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票支付页面
 *
 */
public class Activity_PlanePay extends PBaseActivity {

    /**
     * Raw flight list JSON from the flightlist extra; onCreate parses it into flights.
     */
    private String flightListJson;   //机票列表json数据
    /**
     * Kept as raw JSON so onTabClick can forward it unchanged to the passenger list screen.
     */
    private String passengerListJson; //乘机人人列表json数据
    /**
     * Null when the distribution extra is absent, because Gson returns null for null input;
     * initViews then shows the no-delivery text and hides the recipient line.
     */
    private AddressListBean.PagerBean.DataListBean address = null; //地址实体类
    /**
     * Courier text from the express extra; initViews slices its first four and last five
     * characters, so any non-null value other than the placeholder needs at least five characters.
     */
    private String expressFee = null; //快递费用

    /**
     * Index 0 is the outbound flight and index 1, if present, the return flight; a size of 1 means
     * one-way.
     */
    private List<Flight> flights;
    /**
     * Only the first passenger is rendered on this screen.
     */
    private List<Passenger> passengers;

    private TextView tripTypeText, goCityText, backCityText, goDateText,
            goDepTimeText, goArrTimeText, goFlightNoText, expressText, expressPriceText, backDateText,
            backDepTimeText, backArrTimeText, backTerminalText, addressTitleText, passengerNameText, passengerCardText,
            receiverLabelText, receiverNameText, receiverPhoneLabelText, receiverPhoneText, receiverPhoneNumberText;

    private TextView
            totalMoneyText,                 //支付总价
            totalMoneyTextBottom,           //底部支付总价
            roundTripTotalText,             //往返合计
            adultMoneyText,                 //成人费用
            fuelMoneyText,                      //燃油费
            insurance1Text,                        //保险1
            insurance2Text,             //保险2
            linkmanNameText,       //联系人姓名
            linkmanNumberText,     //联系人电话
            childMoneyText,          // 儿童票费用
            babyMoneyText;           // 婴儿票费用

    private LinearLayout costDetailLayout, returnLayout;

    private ImageView checkImage; //查看明细图片

    /**
     * Price breakdown parsed from the string extra; that extra must be present because onCreate
     * reads the order number from it immediately.
     */
    PayDetailBean payDetail;

    /**
     * Sent to every server check and payment request; its first letter (A, F or I) decides how
     * queryPriceBeforePay treats the price response.
     */
    private String orderNo; // 订单号

    /**
     * Created anew for each pay attempt in checkPnrBeforePay and dismissed by the later callbacks,
     * so those callbacks must only run after that method has set it.
     */
    private LoadingDialog loadingDialog;

    private boolean needPriceCheck = true; // 是否需要重新校验价格

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_pay);

        Intent intent = getIntent();
        flightListJson = intent.getStringExtra("flightlist");
        String flightInfo = intent.getStringExtra("string");//支付明细
        String address1 = intent.getStringExtra("distribution");//收件地址
        passengerListJson = intent.getStringExtra("passlist");//乘机人列表
        expressFee = intent.getStringExtra("express");//配送费用

        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<Flight> type, so Gson
        // builds Flight objects rather than generic maps.
        flights = gson.fromJson(flightListJson, new TypeToken<ArrayList<Flight>>() {
        }.getType());
        passengers = gson.fromJson(passengerListJson, new TypeToken<ArrayList<Passenger>>() {
        }.getType());
        address = gson.fromJson(address1, AddressListBean.PagerBean.DataListBean.class);
        payDetail = gson.fromJson(flightInfo, PayDetailBean.class);
        orderNo = payDetail.getOrderNo();
        LogUtils.log("payDetailBean==" + payDetail.toString());

        // initViews must run after parsing because it reads every parsed field, and it would throw
        // on an empty flight or passenger list.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        costDetailLayout = (LinearLayout) findViewById(R.id.costdetail);
        returnLayout = (LinearLayout) findViewById(R.id.ll_fan);

        checkImage = (ImageView) findViewById(R.id.iv_check);

        tripTypeText = (TextView) findViewById(R.id.tv_go_back);
        goCityText = (TextView) findViewById(R.id.tv_go_city);
        backCityText = (TextView) findViewById(R.id.tv_back_city);
        goDateText = (TextView) findViewById(R.id.go_date);
        goDepTimeText = (TextView) findViewById(R.id.go_deptime);
        goArrTimeText = (TextView) findViewById(R.id.go_arrtime);
        goFlightNoText = (TextView) findViewById(R.id.go_termainl);
        passengerNameText = (TextView) findViewById(R.id.passger);
        passengerCardText = (TextView) findViewById(R.id.papersNumber);

        expressText = (TextView) findViewById(R.id.tv_express);
        expressPriceText = (TextView) findViewById(R.id.tv_express_price);

        //显示快递信息
        if (expressFee != null && !expressFee.equals("请选择快递")) {
            expressText.setVisibility(View.VISIBLE);
            // Example: for a 12-character value the label gets characters 0 to 3 and the price
            // gets characters 7 to 11, prefixed with a yen sign.
            expressText.setText(expressFee.substring(0, 4));
            expressPriceText.setText("￥" + expressFee.substring(expressFee.length() - 5, expressFee.length()));
        } else {
            // Hidden both when no express extra was passed and when the placeholder text was
            // passed unchanged.
            expressText.setVisibility(View.GONE);
        }

        // Only the first passenger's name and card number are shown; the full list is reachable
        // through the passger_more view.
        Passenger passenger = passengers.get(0);
        passengerNameText.setText(passenger.getPasrname());
        passengerCardText.setText(passenger.getPascardno());


        addressTitleText = (TextView) findViewById(R.id.tv_adress);
        receiverLabelText = (TextView) findViewById(R.id.tv6);
        receiverNameText = (TextView) findViewById(R.id.tv7);
        receiverPhoneLabelText = (TextView) findViewById(R.id.address_linkman);
        receiverPhoneText = (TextView) findViewById(R.id.tv8);
        receiverPhoneNumberText = (TextView) findViewById(R.id.address_linknum);

        // The outbound leg fills the city pair, date, times and flight number; the city views show
        // this leg's departure and arrival names.
        Flight flight = flights.get(0);
        goCityText.setText(flight.getDepName());
        backCityText.setText(flight.getArrName());
        goDateText.setText(flight.getDepDate());
        goDepTimeText.setText(flight.getDepTime());
        goArrTimeText.setText(flight.getArrTime());
        flight.getDepTerminal();
        goFlightNoText.setText(flight.getFlightNo());

        // Any size other than 1 is treated as a round trip using index 1, and legs past index 1
        // are ignored.
        if (flights.size() == 1) {
            tripTypeText.setText("单程");
            returnLayout.setVisibility(View.GONE);
        } else {
            tripTypeText.setText("往返");
            returnLayout.setVisibility(View.VISIBLE);
            // Return-leg views are looked up only in this branch, so these fields stay null for
            // one-way trips.
            backDateText = (TextView) findViewById(R.id.back_date);
            backDepTimeText = (TextView) findViewById(R.id.back_deptime);
            backArrTimeText = (TextView) findViewById(R.id.back_arrtime);
            backTerminalText = (TextView) findViewById(R.id.back_termainl);

            Flight flight2 = flights.get(1);
            backDateText.setText(flight2.getDepDate());
            backDepTimeText.setText(flight2.getDepTime());
            backArrTimeText.setText(flight2.getArrTime());
            String terminal2 = flight2.getDepTerminal();
            // A terminal of "--" shows only the departure name; any other value is appended
            // directly to the name with no separator.
            if (terminal2.equals("--")) {
                backTerminalText.setText(flight2.getDepName());
            } else {
                backTerminalText.setText(flight2.getDepName() + terminal2);
            }
        }

        if (address == null) {
            addressTitleText.setText("不需要");
            receiverLabelText.setVisibility(View.GONE);
        } else {
            addressTitleText.setText("地址");
            receiverLabelText.setVisibility(View.VISIBLE);

            // The address goes into receiverLabelText, the contact name into
            // receiverPhoneLabelText and the phone into receiverPhoneNumberText, with the two
            // fixed captions set between them.
            receiverLabelText.setText(address.getDisddress());
            receiverNameText.setText("收件人");
            receiverPhoneText.setText("收件电话");
            receiverPhoneLabelText.setText(address.getDislinkman());
            receiverPhoneNumberText.setText(address.getDislinkphone());
        }

        totalMoneyText = (TextView) findViewById(R.id.totalmoney); //支付总价
        totalMoneyTextBottom = (TextView) findViewById(R.id.totalmoney2);
        roundTripTotalText = (TextView) findViewById(R.id.tv1);
        adultMoneyText = (TextView) findViewById(R.id.all_money);//成人费用
        childMoneyText = (TextView) findViewById(R.id.all_money_chd);// 儿童票费用
        babyMoneyText = (TextView) findViewById(R.id.all_money_bab);// 婴儿票费用
        fuelMoneyText = (TextView) findViewById(R.id.jj_money); //燃油费
        insurance1Text = (TextView) findViewById(R.id.insure1); //保险1
        insurance2Text = (TextView) findViewById(R.id.insure2); //保险2
        linkmanNameText = (TextView) findViewById(R.id.linkname); //联系人姓名
        linkmanNumberText = (TextView) findViewById(R.id.linknumber); //联系人电话

        // The total is treated as a whole number with ".00" appended; for example, 1280 displays
        // as ￥1280.00 in both the header and the bottom bar.
        totalMoneyText.setText("￥" + payDetail.getTotalMoney() + ".00");
        totalMoneyTextBottom.setText("￥" + payDetail.getTotalMoney() + ".00");
        //成人费用
        adultMoneyText.setText("（成人）￥" + payDetail.getAdtMoney() + "*" + payDetail.getManNum());
        // Fuel, like the adult fare above, is shown as unit price times adult count, for example
        // ￥50*2 for two adults.
        fuelMoneyText.setText("￥" + payDetail.getAdtFuel() + "*" + payDetail.getManNum());

        // Child and baby lines are shown only for non-zero counts and hidden otherwise.
        int ChildNum = payDetail.getChildNum();
        int babyNum = payDetail.getBabyNum();

        LogUtils.log("payDetailBean.getChildMoney()===" + payDetail.getChildMoney());

        //儿童费用
        if (ChildNum != 0) {
            childMoneyText.setVisibility(View.VISIBLE);
            childMoneyText.setText("（儿童）￥" + payDetail.getChildMoney() + "*" + ChildNum);
        } else {
            childMoneyText.setVisibility(View.GONE);
        }

        //婴儿费用
        if (babyNum != 0) {
            babyMoneyText.setVisibility(View.VISIBLE);
            babyMoneyText.setText("（婴儿）￥" + payDetail.getBabyMoney() + "*" + babyNum);
        } else {
            babyMoneyText.setVisibility(View.GONE);
        }

        // The insurance multiplier covers adults plus children but not babies; with 2 adults, 1
        // child and 1 baby, both insurance lines end in *3.
        insurance1Text.setText("￥" + payDetail.getSaleprice1() + "*" + (payDetail.getManNum() + payDetail.getChildNum()));
        insurance2Text.setText("￥" + payDetail.getSaleprice2() + "*" + (payDetail.getManNum() + payDetail.getChildNum()));

        linkmanNameText.setText(payDetail.getLinkman());
        linkmanNumberText.setText(payDetail.getLinknumber());

        // Only a goback value of 2 relabels the subtotal; for any other value the layout's own
        // text stays.
        if (payDetail.getGoback() == 2) {
            roundTripTotalText.setText("往返合计");
        }


    }


    /**
     * 支付之前根据订单号校验PNR，通过后查询价格
     */
    public void checkPnrBeforePay(final String orderNo, final int payType) {
        // One dialog spans the PNR and price requests and is closed by whichever of those
        // callbacks ends or hands off the chain.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.createDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setBackKeyEnabled(true);
        loadingDialog.show();

        RequestParams params = new RequestParams(UrlConfig.checkFlightPnr);
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.log("支付之前校验pnr===" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("支付之前校验pnr=result==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String flag = (String) jsonObject.get("result");
                    // Only a result of "1" moves on to the price query; any other value ends the
                    // chain with the pnr_fail message, and a missing result key throws
                    // JSONException, which also closes the dialog.
                    if (flag.equals("1")) { //PNR正常,进行下一步校验（价格）

                        queryPriceBeforePay(orderNo, payType);

                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showToastRes(R.string.pnr_fail);
                    }
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }

            @Override
            public void onError2(Throwable e, boolean isOnCallback) {
                // Network or server errors close the dialog and end the chain without any message
                // from this method.
                loadingDialog.dismiss();
            }
        }, this);
    }


    /**
     * 支付之前查询价格，判断是否需要重新校验价格
     */
    private void queryPriceBeforePay(final String orderNo, final int payType) {

        RequestParams params = new RequestParams(UrlConfig.checkFlightPrice);
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.log("支付之前getPriceString===" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("支付之前getPriceString===" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // dataArray is read before the prefix checks, so a response without it throws
                    // JSONException and ends the chain even for orders that would skip the price
                    // check.
                    JSONArray jsonArray = (JSONArray) jsonObject.get("dataArray");

                    if (orderNo.startsWith("A")) {
                        //A单需要重新校验价格
                        needPriceCheck = true;
                    } else if (orderNo.startsWith("F")) {

                        int code = (int) jsonObject.get("code");
                        if (code != -200) {
                            needPriceCheck = true;
                        } else
                            needPriceCheck = false;

                    } else if (orderNo.startsWith("I")) {
                        if (jsonArray.length() != 0) {
                            needPriceCheck = true;
                        } else if (jsonArray.length() == 0)
                            needPriceCheck = false;
                    }


                    // When rechecking, the dialog stays open and verifyPriceChange closes it;
                    // otherwise it is closed here before the order-status request.
                    if (needPriceCheck) //需要重新校验价格
                        verifyPriceChange(jsonArray.toString(), payType, orderNo);
                    else { //不必重新校验价格
                        loadingDialog.dismiss();
                        checkOrderStatus(orderNo, payType);
                    }

                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished2() {

            }

            @Override
            public void onError2(Throwable e, boolean isOnCallback) {
                // A failed request closes the dialog and stops the chain.
                loadingDialog.dismiss();
            }
        }, this);
    }


    /**
     * 校验订单状态
     *
     * @param orderNo
     */
    private void checkOrderStatus(final String orderNo, final int payType) {
        RequestParams params = new RequestParams(UrlConfig.checkOrderState);
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.log("校验订单状态==" + params.toString());
        // Uses postWithMessage with its own text instead of loadingDialog, which both callers have
        // already dismissed by the time this runs.
        HttpHelper.postWithMessage(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("校验订单状态===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String resultStr = (String) jsonObject.get("result");
                    // A result of "1" continues to the timeout check; any other value stops the
                    // chain with a long toast.
                    if (resultStr.equals("1")) { //订单状态无变动
                        checkOrderTimeout(orderNo, payType);
                    } else
                        ToastUtils.showLongToast("订单状态有变动");

                } catch (JSONException e) {
                    // A parse failure only prints the stack trace; no message is shown and payment
                    // does not start.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished2() {

            }
        }, this, "正在处理订单");
    }

    /**
     * 支付之前校验订单是否超时
     *
     * @param orderNo
     */
    private void checkOrderTimeout(final String orderNo, final int payType) {
        RequestParams params = new RequestParams(UrlConfig.isOrderTimeOut);
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.log("支付前校验订单是否超时==" + params.toString());
        HttpHelper.postWithMessage(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("支付前验时===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultStr = (String) jsonObject.get("result");
                    if (resultStr.equals("1")) { //订单未超时

                        // payType 1 is Alipay, 2 is WeChat and 3 is UnionPay, matching the buttons
                        // in onTabClick; any other value falls through and nothing happens.
                        switch (payType) {
                            case 1:
                                payByAlipay(orderNo);
                                break;
                            case 2:
                                payByWeChat(orderNo);
                                break;
                            case 3:
                                payByUnionPay(orderNo);
                                break;
                        }
                    } else
                        ToastUtils.showLongToast("支付超时，请重新下单");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished2() {

            }
        }, this, "正在处理订单");
    }


    /**
     * 微信支付
     *
     * @param orderNo 订单号
     */
    private void payByWeChat(final String orderNo) {
        // The order number goes under the key content here and in payByAlipay, but under orderNo
        // for UnionPay.
        RequestParams params = new RequestParams(UrlConfig.weChatPayment);
        params.addBodyParameter("content", orderNo);
        LogUtils.log("微信支付===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                OrderSubmitter orderSubmitter = new OrderSubmitter(Activity_PlanePay.this);
                // The raw response body is passed as-is to OrderSubmitter, which is built with
                // this activity.
                orderSubmitter.submit(result);
                // Sets the application-wide payType to 1; that value is separate from the local
                // payType numbering, where WeChat is 2.
                MyApplication.payType = 1;
            }

            @Override
            public void onFinished2() {

            }
        }, this, "正在处理订单");
    }


    /**
     * 银联支付
     *
     * @param orderNo 订单号
     */
    private void payByUnionPay(final String orderNo) {
        RequestParams params = new RequestParams(UrlConfig.appUnionPayPayment);
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.log("银联支付-==" + params.toString());
        HttpHelper.postWithMessage(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("银联支付结果-==" + result);
                PaymentHelper paymentHelper = new PaymentHelper(Activity_PlanePay.this);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The tn value is trimmed before it reaches PaymentHelper; a response without
                    // tn shows 订单错误 instead of starting payment.
                    String tn = jsonObject.getString("tn").trim();
                    paymentHelper.pay(tn);
                } catch (JSONException e) {
                    ToastUtils.showToast("订单错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, this, "正在处理订单");
    }

    /**
     * 支付宝支付
     *
     * @param orderNo 订单号
     */
    private void payByAlipay(final String orderNo) {
        RequestParams params = new RequestParams(UrlConfig.rsaSign);
        params.addBodyParameter("content", orderNo);
        LogUtils.log("机票支付===" + params);
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("机票支付返回===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // orderInfo is converted with toString, so a non-string JSON value is passed
                    // in its string form.
                    String orderInfo = jsonObject.get("orderInfo").toString();
                    final AlipayHelper alipayHelper = new AlipayHelper(Activity_PlanePay.this);
                    alipayHelper.pay(orderInfo);
                    // The listener is attached right after pay is called, and its callback
                    // receives the status string compared below.
                    alipayHelper.setListener(new AlipayHelper.ResultCallback() {
                        @Override
                        public void onResult(String resultStatus) {
                            /*同步回调结果，该处理过程未验证数字签名*/
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // Status 9000 shows success, opens the order list with orderTag 1
                                // and calls finishAll; 8000 only shows the paying message and
                                // leaves this page open; any other status shows the failure
                                // message.
                                ToastUtils.showToastRes(R.string.pay_success);
                                Intent intent = new Intent(Activity_PlanePay.this, Activity_MyOrder.class);
                                intent.putExtra("orderTag", 1);
                                startActivity(intent);
                                finishAll();
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.showToastRes(R.string.paying);
                            } else {
                                ToastUtils.showToastRes(R.string.pay_fail);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    /**
     * 校验支付签名，目前始终返回true
     *
     * @param base64code
     * @param sign
     * @param sign_type
     * @return
     */
    private boolean verifyPaySign(String base64code, String sign, String sign_type) {
        return true;
    }

    /**
     * 校验下单前的价格信息，是否有变动
     *
     * @param jsonObject 返回的json串
     */
    private void verifyPriceChange(String jsonObject, final int payType, final String orderNo) {
        // Receives the dataArray from queryPriceBeforePay as a string and posts it unchanged as
        // jsonData.
        RequestParams params = new RequestParams(UrlConfig.validatePriceAndNum);
        params.addBodyParameter("jsonData", jsonObject);
        LogUtils.log("下单前验证价格信息是否变动==" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {

                // The dialog is closed as soon as any response arrives, before parsing, so every
                // branch below runs without it.
                loadingDialog.dismiss();
                LogUtils.log("下单前验证价格信息是否变动返回==" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A response without resultMap, or a resultMap without status, falls through
                    // with no toast and no next step.
                    if (jsonObject.has("resultMap")) {
                        JSONObject resultMap = (JSONObject) jsonObject.get("resultMap");
                        if (resultMap.has("status")) {
                            int status = (int) resultMap.get("status");
                            LogUtils.log("检查status==" + status);
                            // Only a positive status counts as passing; zero or a negative value
                            // shows new_order and stops the chain.
                            if (status > 0) {
                                LogUtils.log("检查成功");
                                //判断单程还是往返票
                                if (flights.size() > 1) //往返票
                                {
                                    //json，键为dataArray
                                    if (jsonObject.has("dataArray")) {
                                        // Round trips read index 0 as outbound and index 1 as
                                        // return, and either priceBool being true counts as a
                                        // change; an array shorter than two throws JSONException.
                                        JSONArray jsonArray = (JSONArray) jsonObject.get("dataArray");

                                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0); //去程对象
                                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(1); //返程对象

                                        boolean isChange1 = (boolean) jsonObject1.get("priceBool");
                                        boolean isChange2 = (boolean) jsonObject2.get("priceBool");

                                        if (isChange1 || isChange2) { //有变动
                                            // Confirming this dialog calls finishAll, so the user
                                            // has to search and order again; the payment chain
                                            // stops here.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_PlanePay.this);
                                            builder.setMessage("航班价格有变动，请您重新查询下单支付!");
                                            builder.setTitle("sorry!");
                                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    finishAll();
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else {//往返票，价格未变动
                                            LogUtils.log("往返价格未变更，直接下单");
                                            // Both legs are unchanged, so the chain resumes at the
                                            // order-status check with the original payType.
                                            checkOrderStatus(orderNo, payType);
                                        }

                                    }

                                } else {

                                    LogUtils.log("单程啊哈呐喊啊哈");
                                    JSONObject jsonObject1;
                                    boolean isChange;

                                    if (jsonObject.has("dataArray")) {
                                        JSONArray dataArray = (JSONArray) jsonObject.get("dataArray");

                                        // One-way orders read only index 0; if priceBool is
                                        // missing, neither the dialog nor the next step happens.
                                        jsonObject1 = (JSONObject) dataArray.get(0);

                                        if (jsonObject1.has("priceBool")) {
                                            isChange = (boolean) jsonObject1.get("priceBool");
                                            if (isChange) { //单程，价格变动，重新下单
                                                LogUtils.log("单程价格变更");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_PlanePay.this);
                                                builder.setMessage("航班价格有变动，请您重新查询下单支付!");
                                                builder.setTitle("sorry!");
                                                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finishAll();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.create().show();

                                            } else { //单程,价格未变动
                                                LogUtils.log("单程价格未变更，直接下单");
                                                // Price unchanged, so the chain resumes at
                                                // checkOrderStatus exactly as in the round-trip
                                                // case.
                                                checkOrderStatus(orderNo, payType);
                                            }
                                        }
                                    }
                                } //end of 单程
                            } else {
                                LogUtils.log("检查失败");
                                ToastUtils.showToastRes(R.string.new_order);
                                loadingDialog.dismiss();
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A malformed response only logs the error and closes the dialog, with no
                    // message to the user.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError2(Throwable e, boolean isOnCallback) {
                // A failed request closes the dialog, logs the error text and shows new_order.
                loadingDialog.dismiss();
                LogUtils.log("验证价格失败" + e.getMessage());
                ToastUtils.showToastRes(R.string.new_order);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is ignored, so a payment screen that returns without data produces
        // no message.
        if (data != null) {
            String pay_result = data.getExtras().getString("pay_result");
            // pay_result is compared ignoring case; success is acted on only when result_data is
            // also present, and values other than success, fail and cancel are ignored.
            if (pay_result.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String resultData = data.getExtras().getString("result_data");
                    try {
                        // result_data is parsed as JSON, and its sign and data fields are passed
                        // to verifyPaySign with the type 01.
                        JSONObject resultJson = new JSONObject(resultData);
                        String sign = resultJson.getString("sign");
                        String base64code = resultJson.getString("data");

                        boolean result = verifyPaySign(base64code, sign, "01");
                        if (result) {
                            ToastUtils.showToastRes(R.string.pay_success);
                            Intent intent = new Intent(this, Activity_MyOrder.class);
                            intent.putExtra("orderTag", 1);
                            startActivity(intent);
                            // Unlike the Alipay success path, this path calls finish rather than
                            // finishAll after opening the order list.
                            finish();
                        } else
                            ToastUtils.showToastRes(R.string.pay_fail);
                    } catch (JSONException e) {
                        // 解析失败时不做处理
                    }
                }

            } else if (pay_result.equalsIgnoreCase("fail")) {
                // A failed payment leaves this page open, so the user can try again or choose
                // another method.
                ToastUtils.showToastRes(R.string.pay_fail);
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast("取消支付");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The system back press calls finishAll rather than closing only this screen, unlike the
        // back view in onTabClick, which calls finish.
        finishAll();
    }

    /**
     * 页面跳转
     *
     * @param view
     */
    public void onTabClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gotoorder: //查看订单
                intent = new Intent(this, Activity_MyOrder.class);
                intent.putExtra("orderTag", 1);
                startActivity(intent);
                finishAll();
                break;
            case R.id.passger_more: //乘机人列表
                intent = new Intent(this, Activity_PassgerList.class);
                // Forwards the raw passenger JSON received in onCreate rather than re-serialising
                // the parsed list.
                intent.putExtra("passenger", passengerListJson);
                startActivity(intent);
                break;

            case R.id.iv_check: //查看明细
                // Toggles the cost breakdown between visible and gone on each tap.
                if (costDetailLayout.getVisibility() == View.VISIBLE) {
                    costDetailLayout.setVisibility(View.GONE);
                } else {
                    costDetailLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.pay://支付宝支付
                // The three pay buttons pass payType 1, 2 and 3 into the same check chain, which
                // starts at checkPnrBeforePay.
                checkPnrBeforePay(orderNo, 1);
                break;
            case R.id.wx_pay: //微信支付
                checkPnrBeforePay(orderNo, 2);
                break;
            case R.id.un_pay: //银联支付
                checkPnrBeforePay(orderNo, 3);
                break;
        }
    }

    /**
     * 关闭所有页面
     */
    public static Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message sent to this static handler calls finishAll, whatever its content.
            finishAll();
        }
    };
}
