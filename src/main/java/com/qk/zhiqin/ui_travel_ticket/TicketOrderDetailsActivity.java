/*
 * Shows one travel-ticket order. It posts the order number from the launching intent to the
 * order-detail endpoint and parses the reply into an order bean, a passenger list and a raw refund
 * JSON string. It then sends an empty message to a Handler that fills every field and picks which
 * panels and buttons fit the numeric order state. For unpaid orders a second request fetches the
 * seconds left to pay, and a one-second Timer rewrites the countdown label on the UI thread. One
 * onClick switch dispatches taps to payment, refund, map, chat, rebooking, cancel and resend
 * actions; most of these read the loaded order bean, so they assume the detail load has completed.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TicketPassenger;
import com.qk.zhiqin.bean.ticket_bean.TicketOrderDetilBean;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.ui.activity.Activity_AppPay;
import com.qk.zhiqin.ui.activity.MapActivity;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.ConfirmDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 门票订单详情
 */
public class TicketOrderDetailsActivity extends BaseActivity implements View.OnClickListener{
    public static String  instance="llll";
    private ImageView loadImage; //加载提示
    private RelativeLayout loadingOverlay;
    private LinearLayout retryLayout;
    /**
     * Frame animation taken from the loading image in onCreate; it is stopped once the detail
     * reply has been handled in onSuccess2.
     */
    private AnimationDrawable loadAnimation;
    /**
     * Read from the launch intent's "orderNo" extra and used by the detail, countdown, cancel and
     * pay requests; resendTicket uses the bean's own order number instead.
     */
    private String orderNo; //订单号
    /**
     * Null until the detail reply is parsed; the render handler and most onClick cases read it, so
     * they rely on a completed load.
     */
    private TicketOrderDetilBean orderDetail; //订单详情

    /**
     * Copied from the bean inside the render handler; onClick and requestCountdown branch on it,
     * so they see 0 until the first render.
     */
    private int orderState; //订单状态

    private TextView orderStateText; //订单状态
    private TextView nuclearText; //核销信息
    private LinearLayout countdownLayout;
    private TextView countdownText; //支付倒计时
    private TextView orderNoText; //订单号
    private TextView scheduledTimeText; //预定时间
    private TextView travelTimeText; //游玩日期

    private LinearLayout travelTimeLayout;
    private LinearLayout codeLayout;
    private LinearLayout showCodeLayout;
    private LinearLayout auxiliaryCodeLayout;
    private LinearLayout codeNumberLayout;
    private ImageView showCodeImage;
    private ImageView codeImage;//二维码图片
    private TextView numberCodeText;//数字码
    private TextView auxiliaryCodeText;//辅助码
    private TextView ticketTitleText; //门票标题
    private TextView goodsNameText; //商品名称
    private TextView amountText; //付款金额*数量
    private TextView playDateText; //游玩时间
    private TextView entryRulesText; //入园规则
    private TextView addressText; //景点地址
    private TextView mapText; //地图
    private TextView admissionModeText; //入场方式
    private TextView orderPriceText; //商品价格
    private TextView takeTicketText; //取票联系人

    private TextView payPromptText;
    private LinearLayout payLayout;
    private LinearLayout refundLayout;
    private TextView cancelText; //再次预定/联系客服
    private TextView cancelOrderText; //取消订单
    private TextView payOrderText; //付款
    private TextView refundOrderText; //退款申请
    private TextView repeatCodeText; //重发短信

    private TextView contactServiceText; //重新加载

    private LinearLayout refundPriceLayout; //退款详情
    private TextView refundMoneyText; //退款金额
    private TextView refundFeeText; //手续费
    /**
     * Raw JSON text of the reply's "refund" member, left unparsed until a refund state (5 or 6) is
     * rendered.
     */
    private String refundInfo;//退款详情


    private ListView passengerList;   //取票人列表
    /**
     * Parsed only when the reply also carries an orderDetail; it can stay null, which the adapter
     * treats as an empty list.
     */
    private List<TicketPassenger> passengers; //取票人信息

    /**
     * Indexed by orderState - 1, so state 1 shows the first label and state 9 the last; the order
     * must match the numeric states listed beside it.
     */
    private String[] statusArry = {"待支付", "待出票", "待出行", "已取消", "申请退款", "已退款", "退款失败",
            "支付超时", "已出行"};//1：待支付，2：待出票，3：待出行，4：已取消，5：申请退款，6：已退款，7：退款失败，8：支付超时，9：已出行


    /**
     * Options for loading the QR image: GIFs ignored, cropped and fit-centred, memory cache off,
     * with one placeholder while loading and another on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setCrop(true).
            setImageScaleType(ImageView.ScaleType.FIT_CENTER).setUseMemCache(false).setFailureDrawableId(R.mipmap.hotel_defaul).setLoadingDrawableId(R.mipmap.search_content).build();

    /**
     * Created in startCountdown; cancelled when the count reaches zero or in onDestroy.
     */
    private Timer countdownTimer;

    /**
     * Seconds left to pay, set from the countdown reply; the Timer decrements it on its background
     * thread, and the UI runnable reads it afterwards on the main thread.
     */
    private int remainingSeconds = 0;

    /**
     * Renders the loaded order. loadOrderDetail sends it an empty message only after orderDetail
     * is non-null, so every read of the bean here sees parsed data.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The state must lie between 1 and 9 to index statusArry; for example, state 3 shows
            // the third label.
            orderState = orderDetail.getOrderState();
            orderStateText.setText(statusArry[orderState - 1]);
            //待支付
            if (orderState ==1){
                travelTimeLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.VISIBLE);
                payPromptText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
                // Only state 1 asks the server for the remaining pay time, and that reply is what
                // starts the one-second countdown.
                requestCountdown(); //获取支付倒计时
                //已经出票 待出行
            }else if (orderState == 3){
                travelTimeLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                payPromptText.setVisibility(View.GONE);
                refundLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);

                // Each of the three codes is optional. An empty one hides its own row, and the
                // whole code block is hidden when all three are empty.
                String qrCode = orderDetail.getQrCode();
                String serialCode = orderDetail.getSerialCode();
                String additional = orderDetail.getAdditional();
                if (TextUtils.isEmpty(qrCode)){
                    showCodeLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(serialCode)){
                    codeNumberLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(additional)){
                    auxiliaryCodeLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(qrCode) && TextUtils.isEmpty(serialCode) && TextUtils.isEmpty(additional)){
                    codeLayout.setVisibility(View.GONE);
                }

                LogUtils.log("qrCode==" + qrCode);
                // The QR value is used as the image address. Both the cache and success callbacks
                // put the drawable into codeImage, while errors and cancellation only log.
                x.image().loadDrawable(qrCode, imageOptions, new org.xutils.common.Callback.CacheCallback<Drawable>() {
                    @Override
                    public boolean onCache(Drawable result) {
                        return showCachedDrawable(result);
                    }

                    @Override
                    public void onSuccess(Drawable result) {
                        showSuccessDrawable(result);
                    }

                    /**
                     * 有缓存时, 先使用缓存
                     */
                    public boolean showCachedDrawable(Drawable result) {
                        LogUtils.log("onCache");
                        codeImage.setImageDrawable(result);
                        return false;
                    }

                    public void showSuccessDrawable(Drawable result) {
                        LogUtils.log("onSuccess+" + result);
                        codeImage.setImageDrawable(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.log("onerror");
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        LogUtils.log("onCancelled");
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                // The text codes are set even when their rows were hidden above; an empty value
                // just fills a label that is not shown.
                numberCodeText.setText(serialCode);
                auxiliaryCodeText.setText(additional);
                //待出票、退款失败
            }else if (orderState == 2 || orderState == 7){
                travelTimeLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                payPromptText.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                // For pending ticket issue or failed refund, the single action button becomes
                // contact customer service; onClick tests the same two states to open the chat
                // screen.
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText("联系客服");
                //申请退款、已退款
            }else if (orderState == 5 || orderState == 6){
                travelTimeLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                payPromptText.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                // Refund states reuse the button as rebook; onClick sends every state other than 2
                // and 7 to the tourism page.
                cancelText.setText("再次预定");

                // refundInfo is read as a JSON object holding factorage and refundAmount. The
                // literal text "null" is treated like an empty value and leaves the label
                // unchanged.
                if (!TextUtils.isEmpty(refundInfo)){
                    try {
                        JSONObject refundObject = new JSONObject(refundInfo);
                        // refundAmount is read only when factorage is present. If factorage exists
                        // but refundAmount does not, getString throws and the catch block hides
                        // the refund panel.
                        if (refundObject.has("factorage")){
                            String factorage = refundObject.getString("factorage"); //手续费
                            if (!TextUtils.isEmpty(factorage) && !factorage.equals("null")){
                                refundFeeText.setText(factorage);
                            }

                            String refundAmount = refundObject.getString("refundAmount"); //申请退款金额
                            if (!TextUtils.isEmpty(refundAmount) && !refundAmount.equals("null")){
                                refundMoneyText.setText(refundAmount);
                            }
                        }
                        // The refund panel is shown whenever the JSON parses, even when it had no
                        // factorage key and no labels were filled.
                        refundPriceLayout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refundPriceLayout.setVisibility(View.GONE);
                    }
                }else {
                    refundPriceLayout.setVisibility(View.GONE);
                }

            }else {
                travelTimeLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                payPromptText.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText("再次预定");
            }

            // The fields below are filled for every state, after the panel choice above.
            scheduledTimeText.setText(DateUtils2.formatDateTimeMinute(orderDetail.getInsertTime())); //预定时间
            orderNoText.setText(orderDetail.getOrderNo()); //订单号
            ticketTitleText.setText(orderDetail.getProductName()); //门票标题
            goodsNameText.setText(orderDetail.getGoodsName()); //商品名称
            // The parts are joined as text, not multiplied, so the label reads like
            // ￥<price>*<people>; the order total goes to orderPriceText below.
            amountText.setText("￥" + orderDetail.getGoodsPrice() + "*" + orderDetail.getPlayPeopleNum()); //价格
            playDateText.setText(orderDetail.getInDate()); //游玩时间
            addressText.setText(orderDetail.getPlaceToAddr()); //景点地址
            admissionModeText.setText(orderDetail.getInMode()); //入场方式
            orderPriceText.setText(orderDetail.getOrderPrice() + "");//商品价格
            takeTicketText.setText(orderDetail.getLinkMan() + "  " + orderDetail.getLinkPhone());

            //取票联系人
            takeTicketText.setText(orderDetail.getLinkMan() + "  " + orderDetail.getLinkPhone());
            // A new adapter is made on every render; a null passenger list shows no rows.
            TicketPassengerAdapter adapter = new TicketPassengerAdapter(passengers);
            passengerList.setAdapter(adapter);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading overlay and its animation start before the request, so they cover the page
        // until the reply is handled.
        setContentView(R.layout.activity_ticket_details_order);
        loadImage = (ImageView) findViewById(R.id.img_loading);
        loadingOverlay = (RelativeLayout) findViewById(R.id.view_loading_overlay);
        retryLayout = (LinearLayout) findViewById(R.id.load_error);
        loadImage.setImageResource(R.drawable.load_img);
        loadAnimation = ((AnimationDrawable) loadImage.getDrawable());
        // The cast requires load_img to resolve to an animation-list drawable.
        loadAnimation.start();
        orderNo = getIntent().getStringExtra("orderNo");
        // initViews must run before bindClickListeners and loadOrderDetail, because both use the
        // view fields it assigns.
        initViews();
        bindClickListeners();
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no timer tick posts label updates after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Binds every view field from activity_ticket_details_order; later code calls these fields
     * without null checks, so each id must exist in that layout.
     */
    private void initViews() {
        orderStateText = (TextView) findViewById(R.id.order_state); //订单状态
        nuclearText = (TextView) findViewById(R.id.nuclear);
        countdownLayout = (LinearLayout) findViewById(R.id.order_countdown_layout);
        countdownText = (TextView) findViewById(R.id.order_countdown);
        orderNoText = (TextView) findViewById(R.id.order_no);
        scheduledTimeText = (TextView) findViewById(R.id.scheduled_time);
        travelTimeText = (TextView) findViewById(R.id.travel_time);
        travelTimeLayout = (LinearLayout) findViewById(R.id.travel_time_layout);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        refundPriceLayout = (LinearLayout) findViewById(R.id.refund_price);

        showCodeLayout = (LinearLayout) findViewById(R.id.show_code_layout);
        auxiliaryCodeLayout = (LinearLayout) findViewById(R.id.ll_auxiliary_code);
        codeNumberLayout = (LinearLayout) findViewById(R.id.ll_codenumber);
        showCodeImage = (ImageView) findViewById(R.id.show_code_img);
        codeImage = (ImageView) findViewById(R.id.code);
        numberCodeText = (TextView) findViewById(R.id.number_code);
        auxiliaryCodeText = (TextView) findViewById(R.id.auxiliary_code);


        ticketTitleText = (TextView) findViewById(R.id.ticket_title); //门票标题
        goodsNameText = (TextView) findViewById(R.id.goods_name); //商品名称
        amountText = (TextView) findViewById(R.id.amount); //付款金额*数量
        playDateText = (TextView) findViewById(R.id.play_date); //游玩时间
        entryRulesText = (TextView) findViewById(R.id.entry_rule); //入园规则
        addressText = (TextView) findViewById(R.id.address); //景点地址
        mapText = (TextView) findViewById(R.id.map); //地图
        admissionModeText = (TextView) findViewById(R.id.admission_mode); //入场方式
        orderPriceText = (TextView) findViewById(R.id.order_price); //商品价格
        takeTicketText = (TextView) findViewById(R.id.take_ticket); //取票联系人
        payPromptText = (TextView) findViewById(R.id.pay_prompt);
        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        refundLayout = (LinearLayout) findViewById(R.id.refund_layout);
        cancelText = (TextView) findViewById(R.id.cancel); //再次预定/联系客服
        cancelOrderText = (TextView) findViewById(R.id.cancel_order); //取消订单
        payOrderText = (TextView) findViewById(R.id.pay_order); //付款
        refundOrderText = (TextView) findViewById(R.id.refund_order); //退款申请
        repeatCodeText = (TextView) findViewById(R.id.repeat_code); //重发短信

        contactServiceText = (TextView) findViewById(R.id.contact_service);

        passengerList = (ListView) findViewById(R.id.passengerlist); //取票人信息

        refundMoneyText = (TextView) findViewById(R.id.refund_money);
        refundFeeText = (TextView) findViewById(R.id.refund_fee);
    }
    /**
     * Routes the action views, the code row and the back button to onClick; the other labels get
     * no listener.
     */
    private void bindClickListeners() {
        showCodeLayout.setOnClickListener(this);

        entryRulesText.setOnClickListener(this);
        mapText.setOnClickListener(this); //地图
        cancelOrderText.setOnClickListener(this);
        payOrderText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        refundOrderText.setOnClickListener(this);
        repeatCodeText.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

    }

    /**
     * Ticks every 1000 ms starting at once, so the first tick already subtracts one: 125 seconds
     * shows 02分04秒 immediately. Minutes and seconds are zero-padded below 10, and minutes are not
     * capped, so 3700 seconds reads 61分39秒 after the first tick.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                // At zero or below, the label shows a timeout and the timer cancels itself from
                // the UI thread, so no further ticks run.
                if (remainingSeconds<=0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdownText.setText("已超时");
                            countdownTimer.cancel();
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdownText.setText((remainingSeconds / 60 < 10? "0" + remainingSeconds / 60 : remainingSeconds / 60) + "分"
                                    + (remainingSeconds % 60 < 10? "0" + remainingSeconds % 60 : remainingSeconds%60)+"秒");
                        }
                    });
                }
            }
        }, 0, 1000);

    }

    /**
     * 获取门票订单详情
     */
    public void loadOrderDetail() {
        // The request body is a hand-built JSON string sent in the "data" form field.
        final StringBuilder sb = new StringBuilder();
        sb.append("{\"orderNo\":\"" + orderNo + "\"}");
        RequestParams rp = new RequestParams(UrlConfig.scenicOrderDetail);
        rp.addBodyParameter("data", sb.toString());

        HttpHelper.postSilently(rp, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only resultCode 200 with resultData goes on. resultData arrives as a JSON
                    // string inside the outer object and is parsed a second time.
                    if (jsonObject.has("resultCode")) {
                        if (jsonObject.getInt("resultCode") == 200) {
                            if (jsonObject.has("resultData")) {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.getString("resultData"));
                                Gson gson = new Gson();
                                if (jsonObject2.has("orderDetail")) {
                                    // Passengers are read only inside this branch; a reply without
                                    // orderDetail leaves passengers from an earlier load as they
                                    // were.
                                    orderDetail = gson.fromJson(jsonObject2.getString("orderDetail"), TicketOrderDetilBean.class); //订单详情
                                    if (jsonObject2.has("passengers")) {
                                        passengers = gson.fromJson(jsonObject2.getString("passengers"), new TypeToken<List<TicketPassenger>>() {
                                        }.getType());

                                    }

                                }

                                if (jsonObject2.has("refund")){
                                    // Kept as text; the render handler parses it only for states 5
                                    // and 6.
                                    refundInfo = jsonObject2.getString("refund");
                                }
                                // The handler is messaged only when orderDetail parsed, so a 200
                                // reply without it leaves the fields empty once the overlay is
                                // removed.
                                if (orderDetail != null) {
                                    stateHandler.sendEmptyMessage(0);
                                }
                            }
                        } else if (jsonObject.has("resultMsg")) {
                            // A non-200 reply shows the server's message as a toast, if the reply
                            // has one.
                            String resultMsg = jsonObject.getString("resultMsg");
                            ToastUtils.showToast(resultMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The overlay and animation are cleared after any reply that reaches onSuccess2,
                // including failed codes and JSON errors.
                loadingOverlay.setVisibility(View.GONE);
                if (loadAnimation.isRunning()) {
                    loadAnimation.stop();
                }
            }

            @Override
            public void onFinished2() {
                // Shows the retry panel from the finished callback; the reload button hides it
                // again before calling loadOrderDetail.
                retryLayout.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    /**
     * 获取支付倒计时
     */
    private void requestCountdown() {

        // Tests the state copied by the render handler, so this must run after that copy, as it
        // does when called from the handler.
        if (orderState == 1) {
            RequestParams rp = new RequestParams(UrlConfig.isOrderTimeOut);
            rp.addBodyParameter("orderNo", orderNo);
            HttpHelper.postSilently(rp, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String result) {
                    LogUtils.log("123456" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A result of 1 means time remains, and surplusTime gives the seconds
                        // left; any other value shows a pay-timeout message and no timer starts.
                        if (jsonObject.getInt("result") == 1) {
                            remainingSeconds = jsonObject.getInt("surplusTime");
                            LogUtils.log("timetime===" + remainingSeconds);
                            startCountdown();
                        } else {
                            countdownText.setText("订单支付超时");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished2() {

                }
            }, this);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Posts the cancel request behind a loading indicator and only toasts the server message;
        // the page is not reloaded, so the shown state stays until the next detail load.
        final StringBuilder sb = new StringBuilder();
        sb.append("{\"orderNo\":\"" + orderNo + "\"}");
        RequestParams rp = new RequestParams(UrlConfig.cancelScenicOrder);
        rp.addBodyParameter("data", sb.toString());
        HttpHelper.postWithLoading(rp, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("resultMsg")) {
                        ToastUtils.showToast(jsonObject.getString("resultMsg"));
                    }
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
     * 重发门票
     */
    public void resendTicket() {
        StringBuilder sb = new StringBuilder();
        // Takes orderNo and orderOutNo from the loaded bean, so it needs the detail load to have
        // succeeded.
        sb.append("{\"orderNo\":\"" + orderDetail.getOrderNo() + "\",\"orderOutNo\":\"" + orderDetail.getOrderOutNo() + "\"}");
        RequestParams rp = new RequestParams(UrlConfig.resendScenicCode);
        rp.addBodyParameter("data", sb.toString());
        HttpHelper.postWithLoading(rp, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("resultCode")) {
                        // A 200 code shows a success toast; other codes show resultMsg when it is
                        // present.
                        if (jsonObject.getInt("resultCode") == 200) {
                            ToastUtils.showToast("发送成功");
                        } else if (jsonObject.has("resultMsg")) {
                            String resultMsg = jsonObject.getString("resultMsg");
                            ToastUtils.showToast(resultMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.show_code_layout:
                // Each tap on the code row toggles the QR image between shown and gone.
                if (codeImage.getVisibility() == View.VISIBLE) {
                    codeImage.setVisibility(View.GONE);
                } else {
                    codeImage.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.entry_rule: //入园规则
                // Builds the entry notes from six bean fields, one per line, in a dialog that
                // cannot be cancelled and closes only through its button.
                new ConfirmDialog(this).withGravity(3).setDialogCancelable(false).withLineSpacing(2.0F).setDialogTitle("入园须知").setMessage("入园时间：" + orderDetail.getLimitTime() + "\n" + "入园地点："
                        + orderDetail.getPlaceToAddr() + "\n" +
                        "取票时间：" + orderDetail.getGetTicketTime() + "\n" +
                        "取票地点：" + orderDetail.getGetTicketAddress() + "\n" +
                        "入园方式：" + orderDetail.getInMode() + "\n" +
                        "有效期 ：" + orderDetail.getEffectiveDesc()
                ).setConfirmButton("知道了", new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.map: //地图
                Intent intent = new Intent(this, MapActivity.class);
                // Passes the bean's Baidu coordinates, product name and address to the map screen.
                intent.putExtra("latitude", orderDetail.getBaiduLatitude());
                intent.putExtra("longitude", orderDetail.getBaiduLongitude());
                intent.putExtra("shopname", orderDetail.getProductName());
                intent.putExtra("shopaddress", orderDetail.getPlaceToAddr());
                startActivity(intent);
                break;
            case R.id.cancel_order: //取消订单
                cancelOrder();
                break;
            case R.id.pay_order: //支付
                // The payment screen gets the order number, a fixed order type and the order price
                // as a string.
                Intent payIntent = new Intent(this, Activity_AppPay.class);
                payIntent.putExtra("orderNo", orderNo);
                payIntent.putExtra("orderType", 5); //订单类型
                payIntent.putExtra("orderPrice", orderDetail.getOrderPrice() + "");
                startActivity(payIntent);
                break;
            case R.id.refund_order: //申请退款
                // The refund screen gets the whole bean as Gson JSON plus the ids of two views.
                // Those views are animated across through a scene transition keyed by
                // TicketRefundActivity's share keys.
                Intent refundIntent = new Intent(this, TicketRefundActivity.class);
                refundIntent.putExtra(TicketRefundActivity.idKey, R.id.shared_view);
                refundIntent.putExtra(TicketRefundActivity.idKey2, R.id.shared_detail);
                refundIntent.putExtra("ticketOrderDetilBean", new Gson().toJson(orderDetail));
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        new Pair<View, String>(findViewById(R.id.shared_view), TicketRefundActivity.shareKey),
                        new Pair<View, String>(findViewById(R.id.shared_detail), TicketRefundActivity.shareKey2));
                ActivityCompat.startActivity(this, refundIntent, optionsCompat.toBundle());
                break;
            case R.id.cancel: //再次预定/联系客服
                // Uses the same state test as the render handler's label choice: states 2 and 7
                // open the chat screen with fixed extras, and all other states open the tourism
                // page.
                if (orderState == 2 || orderState == 7) { //联系客服
                    Intent intent1 = new Intent(TicketOrderDetailsActivity.this, ChatActivity.class);
                    intent1.putExtra("text", "门票");
                    intent1.putExtra("type", 4);
                    intent1.putExtra("isSend", true);
                    startActivity(intent1);
                }else { //再次预定
                    Intent intent2 = new Intent(this, TourismActivity.class);
                    startActivity(intent2);
                }
                break;

            case R.id.repeat_code: //重发短信
                resendTicket();
                break;

            case R.id.contact_service: //重新加载
                // Hides the retry panel and repeats the detail load; the loading overlay is not
                // shown again here.
                retryLayout.setVisibility(View.GONE);
                loadOrderDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 取票人适配器
     */
    class TicketPassengerAdapter extends BaseAdapter {
        /**
         * Holds the list passed in at construction; it may be null.
         */
        List<TicketPassenger> passengers;

        public TicketPassengerAdapter(List<TicketPassenger> passengers) {
            this.passengers = passengers;
        }

        /**
         * Reads the list directly; callers pass only positions below getCount.
         */
        public TicketPassenger getPassenger(int position) {
            return passengers.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never called for it.
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return getPassenger(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and fills the name and phone from the passenger at
            // that position.
            convertView = View.inflate(TicketOrderDetailsActivity.this, R.layout.textview, null);
            TextView userName = (TextView) convertView.findViewById(R.id.passenger_name);
            TextView userPhone = (TextView) convertView.findViewById(R.id.passenger_phone);
            TicketPassenger ticketPassenger = getPassenger(position);
            userName.setText(ticketPassenger.getCustomerName());
            userPhone.setText(ticketPassenger.getCustomerPhone());
            return convertView;
        }
    }
}
