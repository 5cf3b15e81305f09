package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ChatManager;
import com.easemob.MessageListener;
import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainCancelOrderRequestBean;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.bean.TrainTrueFalseBean;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Order screen for a train ticket. waitType picks the mode: 0 is awaiting payment, 1 shows the
 * failure feedback, 2 shows the order only.
 */
public class Activity_Train_Wait_Pay extends BaseActivity implements View.OnClickListener, MessageListener {
    private TextView cancelOrderView, unreadView, timerView, orderStateView, orderTimeView, orderNoView;
    private LinearLayout payLayout, timeoutLayout, infoLayout, feedbackLayout;
    private TextView feedbackText;
    private ArrayList<TrainDataListBean.PasesBean> passengers;
    private TrainDataListBean.OrderTrainBean orderBean;
    private LayoutInflater layoutInflater;
    private int waitType, unreadCount, surplusTime, orderState;
    private boolean firstLoad = true;
    private Timer countdownTimer;
    private AnimationDrawable timeAnimation;
    private ImageView timeImageView;
    private String weekText, runHours, runMinutes;
    /**
     * Index is orderState - 1, so server states run 1 to 10. For example, state 5 maps to "出票失败".
     */
    private String[] orderStates = {"订座中", "订座失败", "待支付", "待出票", "出票失败", "已出票", "取消失败", "已取消", "取消中", "支付失败"};

    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        // A missing extra falls back to 2, which hides both the payment and feedback areas.
        waitType = getIntent().getIntExtra("wait", 2);
        orderState = getIntent().getIntExtra("orderstate", 0);
        LogUtils.log("trainstate==" + orderState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        orderBean = (TrainDataListBean.OrderTrainBean) bundle.getSerializable("result");
        payLayout = (LinearLayout) findViewById(R.id.pay_view);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_ll);
        feedbackText = (TextView) findViewById(R.id.txt_feedback);
        orderStateView = (TextView) findViewById(R.id.orderstate);
        unreadView = (TextView) findViewById(R.id.red_unread);
        timerView = (TextView) findViewById(R.id.timerview);
        cancelOrderView = (TextView) findViewById(R.id.txt_cancel_order);
        timeoutLayout = (LinearLayout) findViewById(R.id.timeout);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        orderNoView = (TextView) findViewById(R.id.order_no);
        timeImageView = (ImageView) findViewById(R.id.timeimage);
        // State 0 leaves the status text as the layout set it. Any other value must be 1 to 10 or
        // the lookup throws.
        if (orderState != 0) {
            orderStateView.setText(orderStates[orderState - 1]);
        }
        if (waitType == 0) {
            payLayout.setVisibility(View.VISIBLE);
            // State 10 is the last entry in orderStates. For that state the cancel button stays
            // hidden even in payment mode.
            if (orderState == 10) {
                cancelOrderView.setVisibility(View.GONE);
            }
            timeoutLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
            // The animation cast in queryPayStatus depends on this drawable. It is only set in
            // payment mode, and only payment mode polls.
            timeImageView.setImageResource(R.drawable.timeout);
        } else if (waitType == 1) {
            payLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        } else if (waitType == 2) {
            payLayout.setVisibility(View.GONE);
            // Hides the message text as well as its container, so a later visibility change of the
            // container shows nothing.
            feedbackText.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.txt_pay_piao).setOnClickListener(this);
        cancelOrderView.setOnClickListener(this);
        findViewById(R.id.price_details).setOnClickListener(this);
        findViewById(R.id.order_detail_ll).setOnClickListener(this);
    }

    /**
     * Runs on every onResume in payment mode, so the remaining time is re-read from the server
     * whenever the screen returns.
     */
    private void queryPayStatus() {
        RequestParams requestParams = new RequestParams(UrlConfig.isOrderTimeOut);
        requestParams.addBodyParameter("orderNo", orderBean.getOrderno());
        HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("123456" + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int result1 = object.getInt("result");
                    if (result1 == 1) {
                        // The drawable must be an AnimationDrawable, or this cast throws.
                        timeAnimation = (AnimationDrawable) timeImageView.getDrawable();
                        timeAnimation.start();
                        // Later calls only overwrite surplusTime. The running timer picks up the
                        // new value on its next tick.
                        surplusTime = object.getInt("surplusTime");
                        // Ensures only the first successful response starts the countdown.
                        // Repeated resumes must not add more tick sources.
                        if (firstLoad) {
                            firstLoad = false;
                            startCountdown();
                        }
                    } else {
                        timerView.setText("支付超时");
                        payLayout.setVisibility(View.GONE);
                        feedbackText.setVisibility(View.GONE);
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
     * Ticks once a second, starting immediately. The field is checked so at most one Timer is ever
     * created.
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The decrement happens on the Timer thread. Only the view changes are posted
                    // to the main thread.
                    surplusTime--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (surplusTime <= 0) {
                                timerView.setText("支付超时");
                                timeAnimation.stop();
                                payLayout.setVisibility(View.GONE);
                                feedbackText.setVisibility(View.GONE);
                                // Stops further ticks. The field is not cleared here, so
                                // startCountdown will not create a new Timer.
                                countdownTimer.cancel();
                            } else {
                                // Formats seconds as mm:ss with zero padding. For example, 125
                                // gives "02:05", and 6000 gives "100:00".
                                timerView.setText(((surplusTime / 60) < 10 ? "0" + surplusTime / 60 : surplusTime / 60) + ":" + (surplusTime % 60 < 10 ? "0" + surplusTime % 60 : surplusTime % 60));
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }


    @SuppressWarnings("unchecked")
    private void bindOrderData() {
        passengers = (ArrayList<TrainDataListBean.PasesBean>) getIntent().getSerializableExtra("pass");//乘客
        feedbackText.setText(orderBean.getFailmsg());
        // Runs after initViews, so for state 5 it hides feedback even when waitType 1 showed it.
        if (orderStates[orderState - 1].equals("出票失败")) {
            feedbackLayout.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_start_time)).setText(orderBean.getDeptime());//起飞时间
        ((TextView) findViewById(R.id.txt_start_address)).setText(orderBean.getDepname());
        ((TextView) findViewById(R.id.txt_end_time)).setText("" + orderBean.getArrtime());
        ((TextView) findViewById(R.id.txt_end_address)).setText(orderBean.getArrname());
        ((TextView) findViewById(R.id.txt_train_type)).setText(orderBean.getTraincode());//车次
        TextView totalTime = (TextView) findViewById(R.id.txt_total_time);//总行程时间
        // Runtime must look like "H:M" with an integer hour part. For example, "05:30" gives
        // "耗时05时30分" and "00:45" gives "耗时45分".
        runHours = orderBean.getRuntime().substring(0, orderBean.getRuntime().indexOf(":"));
        runMinutes = orderBean.getRuntime().substring(orderBean.getRuntime().indexOf(":") + 1, orderBean.getRuntime().length());
        if (Integer.parseInt(runHours) == 0) {
            totalTime.setText("耗时" + runMinutes + "分");
        } else {
            totalTime.setText("耗时" + runHours + "时" + runMinutes + "分");
        }
        ((TextView) findViewById(R.id.txt_start_week)).setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getDepdate())));
        ((TextView) findViewById(R.id.txt_end_week)).setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getArrdate())));
        ((TextView) findViewById(R.id.txt_total_money)).setText("￥" + orderBean.getOrderprice());//实付金额
        ((TextView) findViewById(R.id.txt_LinkName)).setText(orderBean.getLinkman());
        ((TextView) findViewById(R.id.txt_LinkPhone)).setText(orderBean.getLinkphone());
        infoLayout = (LinearLayout) findViewById(R.id.information);
        infoLayout.setOnClickListener(this);
        orderTimeView.setText(DateUtils2.formatDateTimeMinute(orderBean.getInserttime()));
        orderNoView.setText(orderBean.getOrderno());

        formatDepartureDate();
    }


    /**
     * 截取日期并将时间戳转为日期
     */
    private void formatDepartureDate() {
        // Parses depdate against "yyyy-MM-dd HH:mm". Text that doesn't match is logged, and
        // weekText keeps its previous value.
        Calendar c = Calendar.getInstance();
        String date = orderBean.getDepdate() + "";
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date));

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd E");
            weekText = sdf.format(c.getTime());
            LogUtils.log(weekText + "=====89===");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接URL传递的参数
     *
     * @return
     */
    private String buildRouteJson() {
        String json = "";
        // Result has the shape {"d":"<departure
        // date>","f":"<depcode>","t":"<arrcode>","n":"<trainno>"}.
        json = "{" + "\"d\":\"" + DateStringUtils.formatTimestampAsDate(Long.valueOf(orderBean.getDepdate()))
                + "\"," + "\"f\":\"" + orderBean.getDepcode()
                + "\"," + "\"t\":\"" + orderBean.getArrcode()
                + "\"," + "\"n\":\"" + orderBean.getTrainno()
                + "\"}";
        return json;
    }

    private void cancelOrder() {
        TrainCancelOrderRequestBean bean = new TrainCancelOrderRequestBean();
        bean.setOrderTrainId(orderBean.getId());
        TrainCancelOrderRequestBean.CancelParamBean cancelParamBean = new TrainCancelOrderRequestBean.CancelParamBean();
        // Stays null when outorderno is not a number. Gson skips null fields by default, so that
        // key is left out of the request.
        Long temp = null;
        try {
            temp = Long.parseLong(orderBean.getOutorderno());
            LogUtils.log(temp + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        cancelParamBean.setI(temp);
        cancelParamBean.setN(orderBean.getOrderno());
        cancelParamBean.setT(orderBean.getTicketgetno());
        bean.setCancelParam(cancelParamBean);
        String json = new Gson().toJson(bean);
        RequestParams requestParams = new RequestParams(UrlConfig.cancelTrainOrder);
        // The whole cancel request travels as one JSON string in the "data" form field.
        requestParams.addBodyParameter("data", json);
        LogUtils.log("221" + requestParams.toString());
        HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                // An empty body makes Gson return null. In that case no toast is shown at all.
                TrainTrueFalseBean trueFalseBean = new Gson().fromJson(result, TrainTrueFalseBean.class);
                if (trueFalseBean != null) {
                    // Success needs both getC() == 0 and isS() true. Any other combination shows
                    // the aborted message.
                    if (trueFalseBean.getC() == 0) {
                        if (trueFalseBean.isS()) {
                            trueFalseBean.isW();
                            trueFalseBean.getI();
                            trueFalseBean.getM();
                            ToastUtils.showToastRes(R.string.wait_for_handle);
                            Intent intent = new Intent(Activity_Train_Wait_Pay.this, Activity_MyOrder.class);
                            intent.putExtra("orderTag", 2);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToastRes(R.string.request_was_aborted);
                        }
                    } else {
                        ToastUtils.showToastRes(R.string.request_was_aborted);
                    }
                }
            }

            @Override
            public void onFinished2() {

            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                super.onError2(throwable, b);
                ToastUtils.showToastRes(R.string.net_error);
            }
        }, this);
    }

    /**
     * Listener registered in onResume. Badge updates go through runOnUiThread so they work from
     * whichever thread delivers the event.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            // message change
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
                unreadCount = ChatManager.getInstance().getUnreadCount();

                LogUtils.log("message=unreadMsgsCount==" + unreadCount);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A zero count hides the badge instead of showing "0".
                        if (unreadCount != 0) {
                            unreadView.setVisibility(View.VISIBLE);
                            unreadView.setText("" + unreadCount);
                        } else {
                            unreadView.setVisibility(View.GONE);
                        }
                    }
                });

                break;
            }
            case EventOfflineMessage: {
                List<EMMessage> messages = (List<EMMessage>) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessages(messages);
                LogUtils.log("message===" + messages.size());
                break;
            }
            default:
                LogUtils.log("message==ssssss=");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information:
                startActivity(new Intent(Activity_Train_Wait_Pay.this, TableTimeActivity.class).putExtra("result", buildRouteJson()));
                break;
            case R.id.price_details:
                Intent intent = new Intent(Activity_Train_Wait_Pay.this, ActivityTrainPriceDetails.class);
                intent.putExtra("pass", new Gson().toJson(passengers));
                intent.putExtra("price", orderBean.getOrderprice());
                startActivity(intent);
                break;
            case R.id.order_detail_ll:
                Intent intent1 = new Intent(Activity_Train_Wait_Pay.this, ActivityOrderPassengerDetails.class);
                // Uses ticketgetno when it is non-empty. Null or "" falls back to
                // orderticketstateInfo.
                if (!TextUtils.isEmpty(orderBean.getTicketgetno())) {
                    intent1.putExtra("orderno", orderBean.getTicketgetno());
                } else {
                    intent1.putExtra("orderno", orderBean.getOrderticketstateInfo());

                }
                intent1.putExtra("pass", new Gson().toJson(passengers));
                intent1.putExtra("orderstate", orderStates[orderState - 1]);
                startActivity(intent1);
                break;
            case R.id.txt_cancel_order:
                cancelOrder();
                break;
            case R.id.txt_pay_piao:
                Intent intent2 = new Intent(this, Activity_AppPay.class);
                intent2.putExtra("orderNo", orderBean.getOrderno());
                // Price is converted to a String for the payment screen. The price-details screen
                // receives it unconverted.
                intent2.putExtra("orderPrice", orderBean.getOrderprice() + "");
                intent2.putExtra("orderid", orderBean.getId());
                intent2.putExtra("orderType", 3);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_wait_payment);
        initViews();
        // Must follow initViews, which loads orderBean and the views this method fills.
        bindOrderData();
        buildRouteJson();
    }

    @Override
    protected void onDestroy() {
        // The chat listener and the entry that onResume registers go with the screen.
        ChatManager.getInstance().unregisterListener(this);
        ChatHelper.getInstance().popActivity(this);
        // Cancelling stops the Timer thread, so no tick touches views after the activity is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().pushActivity(this);
        // Registration repeats on every resume, together with a fresh read of the badge count.
        ChatManager.getInstance().registerListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        unreadCount = ChatManager.getInstance().getUnreadCount();
        if (unreadCount != 0) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText("" + unreadCount);
        } else {
            unreadView.setVisibility(View.GONE);
        }
        // Only payment mode polls the server for remaining time.
        if (waitType == 0) {
            if (timerView != null) {
                queryPayStatus();
            }
        }
    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.train_kefu:
                Intent intent = new Intent(Activity_Train_Wait_Pay.this, ChatActivity.class);
                intent.putExtra("orderno", orderBean.getOrderno());
                intent.putExtra("city", "（火车票）" + orderBean.getDepname() + orderBean.getArrname());
                intent.putExtra("flightno", orderBean.getTraincode());
                intent.putExtra("price", "￥" + orderBean.getOrderprice());
                startActivity(intent);
                break;
        }
    }
}
