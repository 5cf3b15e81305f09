package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.MessageListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.ChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainCancelOrderRequestBean;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_Train_Order_Change extends BaseActivity implements View.OnClickListener, MessageListener {

    private TextView orderNoView;//订单号
    private TextView orderTimeView;//订单时间


    private TrainDataListBean.OrderTrainBean orderBean;
    private ArrayList<TrainDataListBean.PasesBean> passengers;
    private RelativeLayout relativeView;
    private String depHour,runMinute;

    private int unreadCount;
    private TextView unreadBadge;
    private String dateWeek;

    private void initData() {
        orderBean = (TrainDataListBean.OrderTrainBean) getIntent().getBundleExtra("bundle").getSerializable("result");
        passengers = (ArrayList<TrainDataListBean.PasesBean>) getIntent().getSerializableExtra("pass");
        TextView txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        txtStartTime.setText(orderBean.getDeptime());
        TextView txtStartAddress = (TextView) findViewById(R.id.txt_start_address);
        txtStartAddress.setText(orderBean.getDepname());
        TextView txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txtEndTime.setText("" + orderBean.getArrtime());
        TextView txtEndAddress = (TextView) findViewById(R.id.txt_end_address);
        txtEndAddress.setText(orderBean.getArrname());
        TextView txtTrainType = (TextView) findViewById(R.id.txt_train_type);
        txtTrainType.setText(orderBean.getTraincode());
        TextView txtTotalTime = (TextView) findViewById(R.id.txt_total_time);

        depHour = orderBean.getRuntime().substring(0, orderBean.getRuntime().indexOf(":"));
        runMinute = orderBean.getRuntime().substring(orderBean.getRuntime().indexOf(":") + 1, orderBean.getRuntime().length());
        if (Integer.parseInt(depHour) == 0) {
            txtTotalTime.setText("耗时" + runMinute + "分");
        } else {
            txtTotalTime.setText("耗时" + depHour + "时" + runMinute + "分");
        }
        TextView txtStartWeek = (TextView) findViewById(R.id.txt_start_week);
        txtStartWeek.setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getDepdate())));
        TextView txtEndWeek = (TextView) findViewById(R.id.txt_end_week);
        txtEndWeek.setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getArrdate())));

        TextView txtTotalMoney = (TextView) findViewById(R.id.txt_total_money);
        txtTotalMoney.setText("￥" + orderBean.getOrderprice());

        TextView txtLinkName = (TextView) findViewById(R.id.txt_LinkName);
        txtLinkName.setText(orderBean.getLinkman());
        TextView txtLinkPhone = (TextView) findViewById(R.id.txt_LinkPhone);
        txtLinkPhone.setText(orderBean.getLinkphone());
        orderTimeView = (TextView) findViewById(R.id.order_time);
        orderTimeView.setText(DateUtils2.formatDateTimeMinute(orderBean.getInserttime()));
        orderNoView = (TextView) findViewById(R.id.order_no);

        orderNoView.setText(orderBean.getOrderno() + "");



        formatDate();
    }

    private void formatDate() {
        String dateString;
        Calendar calendar;
        calendar = Calendar.getInstance();
        String TIME_FORMAT = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        dateString = orderBean.getDepdate() + "";
        try {
            calendar.setTime(sdf.parse(dateString));
            dateWeek = new SimpleDateFormat("MM-dd E").format(calendar.getTime());
            LogUtils.log(dateWeek + "=====89===");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        findViewById(R.id.reservation_ll).setOnClickListener(this);
        relativeView = (RelativeLayout) findViewById(R.id.relative_view);

    }

    private String buildTableTimeParams() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"d\":\"").append(DateStringUtils.formatTimestampAsDate(Long.valueOf(orderBean.getDepdate()))).append("\",");
        stringBuilder.append("\"f\":\"").append(orderBean.getDepcode()).append("\",");
        stringBuilder.append("\"t\":\"").append(orderBean.getArrcode()).append("\",");
        stringBuilder.append("\"n\":\"").append(orderBean.getTrainno()).append("\"");
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                //获取到message
                EMMessage message = (EMMessage) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
                unreadCount = ChatManager.getInstance().getUnreadCount();
                LogUtils.log("message=unreadMsgsCount==" + unreadCount);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (unreadCount != 0) {
                            unreadBadge.setVisibility(View.VISIBLE);
                            unreadBadge.setText("" + unreadCount);
                        } else {
                            unreadBadge.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            case EventOfflineMessage: {
                List<EMMessage> list = (List<EMMessage>) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessages(list);
                LogUtils.log("message===" + list.size());
                break;
            }
            default:
                LogUtils.log("message==ssssss=");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reservation_ll:
            {
                TrainCancelOrderRequestBean.CancelParamBean bean = new TrainCancelOrderRequestBean.CancelParamBean();
                Intent intent = new Intent(this, ActivityOrderPassengerDetails.class);
                if (!TextUtils.isEmpty(orderBean.getTicketgetno())) {
                    intent.putExtra("orderno", orderBean.getTicketgetno());

                } else {
                    intent.putExtra("orderno", orderBean.getOrderticketstateInfo());
                }
                intent.putExtra("pass", new Gson().toJson(passengers));
                bean.setI(Long.parseLong(orderBean.getOutorderno()));
                bean.setN(orderBean.getOrderno());
                bean.setT(orderBean.getTicketgetno());
                intent.putExtra("cancelParam", new Gson().toJson(bean));
                intent.putExtra("orderId", orderBean.getId());
                intent.putExtra("state", 1);
                startActivity(intent);
            }
            break;
            case R.id.include_center:
                Intent intent = new Intent(this, TableTimeActivity.class);
                intent.putExtra("result", buildTableTimeParams());
                startActivity(intent);
                break;
            case R.id.train_kefu: //在线客服
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("orderno", orderBean.getOrderno());
                intent.putExtra("city","（火车票）"+orderBean.getDepname()+"-"+orderBean.getArrname());
                intent.putExtra("flightno", orderBean.getTraincode());
                intent.putExtra("price", "￥" + orderBean.getOrderprice());
                startActivity(intent);
                break;
            case R.id.price_details: //价格明细
                intent = new Intent(this, ActivityTrainPriceDetails.class);
                intent.putExtra("pass", new Gson().toJson(passengers));
                intent.putExtra("price", orderBean.getOrderprice());
                startActivity(intent);
                break;
            case R.id.order_detail_ll: //乘客明细
                intent = new Intent(this, ActivityOrderPassengerDetails.class);
                if (!TextUtils.isEmpty(orderBean.getTicketgetno())) {
                    intent.putExtra("orderno", orderBean.getTicketgetno());

                } else {
                    intent.putExtra("orderno", orderBean.getOrderticketstateInfo());
                }
                intent.putExtra("pass", new Gson().toJson(passengers));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_change);
        initViews();
        initData();
        ((MyApplication) getApplication()).addActivity(this);
        unreadBadge = (TextView) findViewById(R.id.red_unread);

        findViewById(R.id.train_kefu).setOnClickListener(this);
        findViewById(R.id.include_center).setOnClickListener(this);
        findViewById(R.id.price_details).setOnClickListener(this);
        findViewById(R.id.order_detail_ll).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().pushActivity(this);
        ChatManager.getInstance().registerListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        unreadCount = ChatManager.getInstance().getUnreadCount();
        if (unreadCount != 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText("" + unreadCount);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat listener and the entry that onResume registers go with the screen.
        ChatManager.getInstance().unregisterListener(this);
        ChatHelper.getInstance().popActivity(this);
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


}
