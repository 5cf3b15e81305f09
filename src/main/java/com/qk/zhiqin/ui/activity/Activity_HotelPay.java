/*
 * Shows one hotel order passed in through the launching intent, and lets the user cancel it, pay a
 * guarantee, view prices and the invoice, open a map, call the hotel or start a customer-service
 * chat. initOrderViews reads the order bean, the button mode and the state index from the intent
 * and fills the layout. initButtons then uses the mode it stored to decide which action buttons
 * show. Most click handlers read the shared orderData, and cancelling runs through an optional
 * rule dialog, a reason sheet and a POST whose success closes the screen. From its first resume
 * until it is destroyed, the activity also receives chat message events and hands them to the chat
 * notifier.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ChatManager;
import com.easemob.MessageListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.bean.HotelOrderInfoBean;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_HotelPay extends BaseActivity implements View.OnClickListener, MessageListener {
    /**
     * Refreshed on every resume and on each new chat message; the shown code only logs it.
     */
    private int unreadMsgCount;
    private boolean ready=true;

    /**
     * Order bean taken from the intent's "bundle" extra under "result". It is set once in
     * initOrderViews and read by nearly every handler, so it must be non-null before any click.
     */
    private HotelOrderInfoBean.DataListBean orderData;
    /**
     * Per-night price rows for the price-detail screen, built on the first tap and reused on later
     * taps.
     */
    List<HotelCreatOrder.DaysBean> daysList;
    private TextView danbaoView;
    private TextView deleteOrderView;
    private TextView stateView;
    private ActionSheetDialog cancelDialog;

    private RelativeLayout relativeInfo;
    private LinearLayout invoiceLayout;
    private LinearLayout timeoutLayout;
    /**
     * Rate plan name of the first info entry, captured while daysList is built and sent as the
     * "breakfast" extra.
     */
    private String ratePlanName;

    private ImageView timeImage;
    private Timer timer;
    /**
     * Rule text shown before cancelling; when both the change rule and the booking rule are
     * non-null, the booking rule wins because it is assigned last.
     */
    String cancelRule;
    /**
     * Button mode from the "isshow" bundle int: 1 shows cancel only, 2 shows cancel and guarantee,
     * and anything else hides both, including a missing value, which reads as 0.
     */
    private int showType;
    /**
     * The chosen entry's text itself is sent as CancelCode, so reordering or rewording these
     * changes what the server receives.
     */
    private String cancelReasons[] = {"对酒店相关条件不满意", "价格过高", "通过其它途径预订", "行程变更", "已换酒店", "重单", "其它"};
    /**
     * Indexed directly by the "state" intent extra, so that value must be 0 to 11; a missing extra
     * shows the first label.
     */
    private String orderStates[] = {"确认无房", "待确认", "预订成功", "已取消", "担保失败", "未入住", "已经入住", "已经离店",
            "待支付", "支付超时", "支付待确认", "支付失败"};

    /**
     * Builds the reason sheet with cancelable set to false and routes item taps to
     * onCancelReasonSelected; the listener is attached right after show().
     */
    private void showCancelReasons(String[] reasons, final boolean cancellable) {
        cancelDialog = new ActionSheetDialog(this, reasons, null);
        cancelDialog.cancelable(false).show();
        cancelDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCancelReasonSelected(position, cancellable, true);

            }
        });

    }
    /**
     * Position indexes the cancelReasons field, not the array given to showCancelReasons, so both
     * must be the same array, as every caller here passes. The request is sent before the sheet is
     * dismissed.
     */
    private void onCancelReasonSelected(int position, boolean cancellable, boolean reasonEnable) {
        String content = cancelReasons[position];
        cancelOrder(content);//取消酒店
        if (reasonEnable) {
            cancelDialog.dismiss();
        }
    }

    /**
     * The body's "data" field is a JSON string carrying id from orderId, OrderNo, OrderId from
     * outOrderNo, and CancelCode set to the reason text passed in.
     */
    private void cancelOrder(String type) {
        RequestParams params = new RequestParams(UrlConfig.hotelOrderCancel);
        // Connection timeout of 60000 ms, i.e. one minute.
        params.setConnectTimeout(60000);
        params.addBodyParameter("data", "{\"id\": \"" + orderData.getOrderHotel().getOrderId() + "\"," +
                "\"OrderNo\":" + "\"" + orderData.getOrderHotel().getOrderNo() + "\"," +
                "\"OrderId\": \"" + orderData.getOrderHotel().getOutOrderNo() + "\"," +
                "\"CancelCode\": \"" + type + "\"}");
        LogUtils.log(params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // The server reports success as Code "0"; any other code shows the failure
                    // toast and leaves the screen open. A missing Code or an unparsable body
                    // throws JSONException, which is only printed, so the user sees no toast.
                    if(json.getString("Code").equals("0")){
                        // Hides the cancel button before finishing, so it cannot be tapped again
                        // while the screen closes.
                        deleteOrderView.setVisibility(View.GONE);
                        ToastUtils.showToastRes(R.string.cancel_success);
                        Activity_HotelPay.this.finish();
                    }else{
                        ToastUtils.showToastRes(R.string.cancel_fail);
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

    private void initOrderViews() {
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        orderData = (HotelOrderInfoBean.DataListBean) bundleExtra.getSerializable("result");
        // Reads the same bundle a second time; showType must be set here before initButtons runs.
        showType = getIntent().getBundleExtra("bundle").getInt("isshow");
        stateView = (TextView) findViewById(R.id.orderstate);
        int state = getIntent().getIntExtra("state",0);
        stateView.setText(orderStates[state]);
        timeImage = (ImageView)findViewById(R.id.timeimage);
        timeoutLayout = (LinearLayout)findViewById(R.id.timeout);
        TextView hotelName = (TextView) findViewById(R.id.txt_hotel_name);
        hotelName.setText(orderData.getOrderHotel().getHotelName());
        TextView homeType = (TextView) findViewById(R.id.txt_home_type);
        homeType.setText(orderData.getOrderHotel().getRoomName());
        TextView price = (TextView) findViewById(R.id.txt_price);
        // Only the first room's price is shown as the nightly rate, so rooms must have at least
        // one entry.
        price.setText("￥" + orderData.getOrderHotel().getRooms().get(0).getPrice() + "/晚");
        TextView lastTime = (TextView) findViewById(R.id.txt_time);
        TextView nextTime = (TextView) findViewById(R.id.last_time);
        nextTime.setText(DateStringUtils.formatTimestampRaw(orderData.getOrderHotel().getCheckOutDate()));//离店
        lastTime.setText(DateStringUtils.formatTimestampRaw(orderData.getOrderHotel().getCheckInDate()));//入店
        // Adds the zone's raw offset so that dividing by 86400000 ms counts local calendar days
        // rather than UTC days. Example with offset 28800000 (UTC+8): check-in 57600000 becomes
        // 86400000, which is day 1. Checkout 187200000 becomes 216000000, which is day 2. That
        // gives 1 night; without the offset the result would be 2 - 0 = 2.
        int off = Calendar.getInstance().getTimeZone().getRawOffset();
        long lastTimeL = (orderData.getOrderHotel().getCheckInDate() + off) / 86400000;
        long nextTimeL = (orderData.getOrderHotel().getCheckOutDate() + off) / 86400000;
        // Night count shown in the total-date field, the difference of the two local day numbers.
        int val = (int) (nextTimeL - lastTimeL);
        TextView day = (TextView) findViewById(R.id.txt_total_date);
        day.setText(val + "");

        TextView totalPrice = (TextView) findViewById(R.id.txt_total_money);
        totalPrice.setText("￥" + orderData.getOrderHotel().getOrderTotelPrice());
        TextView phone = (TextView) findViewById(R.id.txt_LinkPhone);
        phone.setText(orderData.getOrderHotel().getOrderLinkPhone());
        TextView orderNumber = (TextView) findViewById(R.id.txt_order_pay_num);
        orderNumber.setText(orderData.getOrderHotel().getOrderNo());
        TextView orderTime = (TextView) findViewById(R.id.scheduled);
        orderTime.setText(DateUtils2.formatDateTimeMinute(orderData.getOrderHotel().getInsertTime()));
        TextView names = (TextView) findViewById(R.id.check);
        // Joins guest names as "A,B," and then drops the trailing comma, so two rooms give "A,B".
        StringBuffer checkStr = new StringBuffer();
        for (HotelOrderInfoBean.DataListBean.RoomsBean name : orderData.getOrderHotel().getRooms()) {
            checkStr.append(name.getCustomerName() + ",");
        }
        names.setText(checkStr.toString().substring(0, checkStr.length() - 1));
        findViewById(R.id.order_hotel_locat).setOnClickListener(this);
        findViewById(R.id.order_phone).setOnClickListener(this);
        TextView book = (TextView) findViewById(R.id.book_know);
        // The last non-empty rule wins: the guarantee rule over the change rule over the booking
        // rule. When all are empty, the notice view keeps its layout text.
        String bookStr = "";
        if (!TextUtils.isEmpty(orderData.getOrderHotel().getYuDingRule()))
            bookStr = orderData.getOrderHotel().getYuDingRule();
        if (!TextUtils.isEmpty(orderData.getOrderHotel().getBianGengRule()))
            bookStr = orderData.getOrderHotel().getBianGengRule();
        if (!TextUtils.isEmpty(orderData.getOrderHotel().getDanBaoRule()))
            bookStr = orderData.getOrderHotel().getDanBaoRule();
        if (!TextUtils.isEmpty(bookStr))
            book.setText("预订须知:\n" + bookStr);

        TextView invoice = (TextView) findViewById(R.id.invoice);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_ll);
        invoiceLayout.setOnClickListener(this);
        // An order without a relation object has no invoice, so the row is hidden and its click
        // case cannot be reached.
        if (orderData.getRelation() == null) {//没有发票
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoice.setText(orderData.getRelation().getTitle());
        }


    }

    private void initButtons() {
        relativeInfo = (RelativeLayout) findViewById(R.id.relative_info);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_kefu).setOnClickListener(this);
        findViewById(R.id.price_detailed).setOnClickListener(this);

        deleteOrderView = (TextView) findViewById(R.id.delete_order);
        danbaoView = (TextView) findViewById(R.id.hotel_danbao);
        deleteOrderView.setOnClickListener(this);
        danbaoView.setOnClickListener(this);
        //显示 取消按钮
        LogUtils.log("isshow:" + showType);

        // Depends on showType set in initOrderViews, which is why onCreate calls that method
        // first.
        if (showType == 1) {
            deleteOrderView.setVisibility(View.VISIBLE);
            danbaoView.setVisibility(View.GONE);
        } else if (showType == 2) {
            deleteOrderView.setVisibility(View.VISIBLE);
            danbaoView.setVisibility(View.VISIBLE);
        } else {
            deleteOrderView.setVisibility(View.GONE);
            danbaoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // onResume registers only new-message and offline-message events; the default branch just
        // logs.
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                //获取消息
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                // Hands the message to the chat notifier and then refreshes the unread total.
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
                unreadMsgCount = ChatManager.getInstance().getUnreadCount();
                LogUtils.log("message=unreadMsgsCount==" + unreadMsgCount);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;

            case EventOfflineMessage:
                // Offline delivery carries a list of messages, forwarded in one call.
                List offlineMessages = (List) emNotifierEvent.getData();
                ChatHelper.getInstance().getNotifier().onNewMessages(offlineMessages);
                LogUtils.log("message===" + (offlineMessages.size()));
                break;
            default:
                LogUtils.log("message==ssssss=");
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the activity is pushed and the listener registered again each
        // time the screen returns to the foreground.
        ChatHelper.getInstance().pushActivity(this);
        /**
         * 注册一个消息监听类
         */
        ChatManager.getInstance().registerListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        unreadMsgCount = ChatManager.getInstance().getUnreadCount();

    }
    /**
     * Shows the cancellation rule in a confirmation dialog first. "是" dismisses it and opens the
     * reason sheet, while "否" only dismisses it, so nothing is sent. With no rule text, the reason
     * sheet opens directly.
     */
    public void confirmCancel() {
        if (orderData.getOrderHotel().getBianGengRule() != null) {
            cancelRule = orderData.getOrderHotel().getBianGengRule();
        }
        if (orderData.getOrderHotel().getYuDingRule() != null) {
            cancelRule = orderData.getOrderHotel().getYuDingRule();
        }
        // isEmpty covers both a null rule and an empty string from the getters.
        if (TextUtils.isEmpty(cancelRule)) {
            showCancelReasons(cancelReasons,true);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_HotelPay.this);
            builder.setMessage(cancelRule+"\n是否确定取消？");
            builder.setCancelable(false);
            builder.setIcon(R.mipmap.exclamation_mark);
            builder.setTitle("温馨提示");
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface2, int paramInt2) {
                    paramDialogInterface2.dismiss();
                }
            }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface2, int paramInt2) {
                    paramDialogInterface2.dismiss();
                    showCancelReasons(cancelReasons,true);
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 is the guarantee payment started from hotel_danbao. Any returned data
        // intent hides both action buttons, whatever the result code.
        if (data != null) {
            if (requestCode == 8) {
                deleteOrderView.setVisibility(View.GONE);
                danbaoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.invoice_ll:
                //发票信息：
                intent = new Intent(this, InvoiceShowActivity.class);
                // The invoice screen receives the relation bean as JSON, plus the hotel name, the
                // guest count, and the check-out and check-in times formatted by formatDateHour.
                intent.putExtra("data", new Gson().toJson(orderData.getRelation()));
                intent.putExtra("hotelname", orderData.getOrderHotel().getHotelName());
                intent.putExtra("rooms", orderData.getOrderHotel().getCustomerNum() + "");
                intent.putExtra("nexttime", DateUtils2.formatDateHour(orderData.getOrderHotel().getCheckOutDate()));
                intent.putExtra("lasttime", DateUtils2.formatDateHour(orderData.getOrderHotel().getCheckInDate()));
                startActivity(intent);
                break;

            case R.id.tv_kefu:
                // Chat opens with the order number and total price; the hotel name travels under
                // the "city" key and "flightno" is sent empty.
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("orderno", orderData.getOrderHotel().getOrderNo());//客服聊天传订单号
                intent.putExtra("city", orderData.getOrderHotel().getHotelName());
                intent.putExtra("flightno","");
                intent.putExtra("price", "￥" + orderData.getOrderHotel().getOrderTotelPrice());
                startActivity(intent);
                break;
            case R.id.order_hotel_locat://地址
                intent = new Intent(this, MapActivity.class);
                // Coordinates are strings. Only when both equal "0" is the location treated as
                // unknown: a toast is shown and the map is not opened.
                if ((orderData.getOrderHotel().getHotelLat().equals("0")) && (orderData.getOrderHotel().getHotelLon().equals("0"))) {
                    ToastUtils.showToastRes(R.string.no_existent);
                } else {
                    intent.putExtra("latitude", orderData.getOrderHotel().getHotelLat());
                    intent.putExtra("longitude", orderData.getOrderHotel().getHotelLon());
                    intent.putExtra("shopname", orderData.getOrderHotel().getHotelName());
                    intent.putExtra("shopaddress", orderData.getOrderHotel().getHotelAddress());
                    startActivity(intent);
                }
                break;
            case R.id.order_phone:
                // ACTION_CALL dials directly and needs CALL_PHONE; without that permission the
                // code only shows a toast and does not request it.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderData.getOrderHotel().getHotelPhone()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastRes(R.string.no_call_phone);
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.price_detailed:
                // Builds the list once from the info entries, one row per day with its price and
                // formatted date.
                if (daysList == null) {
                    daysList = new ArrayList<>();
                    for (HotelOrderInfoBean.infoBean info : orderData.getInfo()) {
                        HotelCreatOrder.DaysBean bean = new HotelCreatOrder.DaysBean();
                        bean.setMember(info.getPrice());
                        bean.setDate(DateUtils2.formatDate(info.getDataDay()));
                        if (ratePlanName == null) {
                            ratePlanName = info.getRatePlanName();
                        }
                        daysList.add(bean);
                    }
                }
                intent = new Intent(this, HotelDetailedActivity.class);
                // TypeToken keeps the generic element type, so Gson serializes the list as
                // DaysBean objects.
                Type types = new TypeToken<List<HotelCreatOrder.DaysBean>>() {}.getType();
                String datas = new Gson().toJson(daysList, types);
                intent.putExtra("data", datas);
                // "type" 1, the person count, the total price and the rate plan name set up the
                // detail screen.
                intent.putExtra("type", 1);
                intent.putExtra("countPrson", orderData.getOrderHotel().getCustomerNum() + "");
                intent.putExtra("all", orderData.getOrderHotel().getOrderTotelPrice() + "");
                intent.putExtra("breakfast", ratePlanName);
                startActivity(intent);
                break;
            // 删除订单按钮即取消订单
            case R.id.delete_order:
                // The rule confirmation is shown only when pay type is 1 or 3 and order status is
                // 2; every other order goes straight to the reason sheet.
                if (((orderData.getOrderHotel().getPayType()==1)||(orderData.getOrderHotel().getPayType()==3)) && orderData.getOrderHotel().getOrderStatus() ==2) {
                    confirmCancel();
                }else{
                    showCancelReasons(cancelReasons,true);
                }

                break;
            case R.id.hotel_danbao:
                intent = new Intent(this, BankActivity.class);
                // Passes the payable amount, the outside order number as "id" and the order number
                // as "orderid"; request code 8 is matched in onActivityResult.
                intent.putExtra("price", orderData.getOrderHotel().getPayPrice() + "");
                intent.putExtra("id", orderData.getOrderHotel().getOutOrderNo() + "");
                intent.putExtra("orderid",orderData.getOrderHotel().getOrderNo());
                startActivityForResult(intent,8);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with MyApplication before its layout is set.
        ((MyApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_hotel_pay);
        // Must come before initButtons, because it loads orderData and showType, which initButtons
        // and the click handlers read.
        initOrderViews();
        initButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat listener and the entry that onResume registers go with the screen.
        ChatManager.getInstance().unregisterListener(this);
        ChatHelper.getInstance().popActivity(this);
        // Cancels any scheduled timer work and drops the reference.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
