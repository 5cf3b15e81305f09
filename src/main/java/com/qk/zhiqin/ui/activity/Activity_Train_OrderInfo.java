/*
 * Drives the train-ticket order form: it reads the chosen train, seat and date from the launching
 * Intent and shared preferences, then lets the user pick passengers, switch seat type and toggle
 * insurance before posting the order. Passengers come back from Activity_ChoosePassenger with
 * result code 33 and are turned into PBean entries in orderDetails, which the passenger list
 * adapter shares by reference. The fields Adult, Child, diff, decimal, mSeatMoney and mis_wait are
 * read by each price recalculation (result handler, checkbox listener, row delete, seat pick), and
 * each writes totals and shows it through updatePrice. On submit, buildOrderParams assembles a
 * TrainPlaceOrderBean, Gson serialises it and commitOrder posts it; initData must run before
 * initViews because initViews displays the seat name and price that initData loads.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.TrainPlaceOrderBean;
import com.qk.zhiqin.bean.TrainResponseBean;
import com.qk.zhiqin.bean.TrainTrueFalseBean;
import com.qk.zhiqin.bean.TrainTypeBean;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.MyListViewUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.http.RequestParams;

/**
 * 火车票下订单
 */

public class Activity_Train_OrderInfo extends PBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView txtCommit;//提交订单
    private LinearLayout seatLayout;
    private TextView txtSeatType;
    private TextView txtSeatTypePrice;
    private TextView name;
    private TextView cardNum;
    private EditText noticeNname, noticePhone;
    private CheckBox checkbox;
    private TextView paymentPrice;
    /**
     * Train details deserialised from the "mTrainBean" entry of the Intent's "result" bundle;
     * every header label, the timetable query and the order body read from it.
     */
    private TrainResponseBean.TrainInfoBean trainBean;
    /**
     * Seat options for the seat-choice popup, taken from the "mTrainTypeBean" entry of the same
     * bundle.
     */
    private ArrayList<TrainTypeBean> trainTypeBean;
    /**
     * Passengers returned by the chooser; replaced wholesale on each result with code 33.
     */
    private ArrayList<CommonPeopleBean.OftenPassengerListBean> oftenPassengerList;
    /**
     * Kept as a string and parsed with Float.valueOf for each total, with BigDecimal for the child
     * fare and with Double.valueOf for the order body, so it must hold a plain decimal number.
     */
    private String mSeatMoney;//价格
    /**
     * trainType is the seat name currently selected, compared against each popup row to mark the
     * chosen one; endWeek holds the formatted arrival day that endWeek() computes.
     */
    private String trainType, mTrainKind, endWeek, runhours, runminutes, trainWeek;
    private String mTrainPrefix;//G、C、D 车型，其余为 null
    private LinearLayout information;

    /**
     * Remaining ticket count from the "mCount" extra, 0 when absent; the leave dialog quotes it
     * only when it is between 1 and 10.
     */
    private int count;
    /**
     * mQdate is the full departure date in yyyy-MM-dd form read from preferences; mQdata keeps the
     * part after the first hyphen, so a yyyy-MM-dd value becomes MM-dd.
     */
    private String mQdate, mQdata;//出发日期
    /**
     * Child fare, assigned only when passengers arrive or a seat is picked; every total reads it
     * only when Child is above 0, which can only happen after one of those assignments.
     */
    private BigDecimal decimal;//儿童票价
    private TextView sureNum, alreadyNum;

    /**
     * Replaced by a fresh instance on every buildOrderParams call, so nothing from a previous
     * submit attempt carries over except linkMan.
     */
    private TrainPlaceOrderBean order = new TrainPlaceOrderBean();
    /**
     * Reused across submit attempts; buildOrderParams overwrites all four of its fields each time.
     */
    TrainPlaceOrderBean.TrainPersonBean linkMan = new TrainPlaceOrderBean.TrainPersonBean();
    private ArrayList<TrainPlaceOrderBean.TrainPassengerBean.PBean> orderParams = new ArrayList<>();
    /**
     * The passenger entries that make up the order; PassengerAdapter is given this same list, so
     * rows it deletes disappear from here too.
     */
    private ArrayList<TrainPlaceOrderBean.TrainPassengerBean.PBean> orderDetails = new ArrayList<TrainPlaceOrderBean.TrainPassengerBean.PBean>();

    /**
     * Index of the seat row shown as chosen; set both while rows are bound and when a row is
     * clicked.
     */
    int selectPos;

    private float totals=0.0f;

    /**
     * 1 when insurance is on (20 per passenger is added), 0 when it is off (5 per passenger is
     * added instead).
     */
    private int diff = 0;
    MyListViewUtils passenger;

    /**
     * Ids of the passengers already chosen, rebuilt before each chooser launch so the chooser can
     * tell which are taken.
     */
    private int[] passengerIds = null;

    /**
     * Passengers whose pastypeid is 1; Child counts every other type value, so the two always sum
     * to the number of entries counted.
     */
    private int Adult = 0;
    private int Child = 0;

    TrainPlaceOrderBean.TrainPassengerBean.PBean p;

    /**
     * Label texts for the price-detail popup; childText actually carries the insurance line.
     */
    private String childText;
    private String adultText;
    private String serviceText;//服务费

    private void updatePrice(float price){
        // A zero total, for example with no passengers chosen, shows dashes rather than a price.
        if (price != 0) {
            paymentPrice.setText("￥" + price);
        } else {
            paymentPrice.setText("￥" + "---");
        }
    }


    /**
     * 底部弹出界面详情
     *
     * @param view
     */
    private void showbottomPopup(final View view) {
        // Fills the screen with a price breakdown; tapping anywhere on its root view closes it.
        final View convertView = getLayoutInflater().inflate(R.layout.popup_train_orderinfo, null, false);
        final PopupWindow window = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        TextView price = (TextView) convertView.findViewById(R.id.txt_ticket);
        TextView chePrice = (TextView) convertView.findViewById(R.id.che_price);
        // The child line appears only when a child is chosen, e.g. decimal 50 and Child 2 gives
        // "￥50.0x2儿童".
        if (Child > 0) {
            chePrice.setVisibility(View.VISIBLE);
            chePrice.setText("￥" + decimal.floatValue() + "x" + Child + "儿童");
        } else {
            chePrice.setVisibility(View.GONE);
        }
        TextView insurance = (TextView) convertView.findViewById(R.id.txt_insure);
        TextView ser = (TextView) convertView.findViewById(R.id.txt_service);
        LinearLayout linearInsure = (LinearLayout) convertView.findViewById(R.id.linear_insure);
        LinearLayout linearService = (LinearLayout) convertView.findViewById(R.id.linear_service);
        adultText = "￥" + mSeatMoney + "x" + Adult + "成人";
        // Without insurance only the 5-per-person service row shows; with it only the
        // 20-per-person insurance row shows, e.g. 3 passengers with insurance gives "￥20.0x3人".
        if (diff == 0) {
            childText = "￥" + "20.0x0" + "成人";
            linearInsure.setVisibility(View.GONE);
            linearService.setVisibility(View.VISIBLE);
            serviceText = "￥5.0x" + orderDetails.size() + "人";
        } else {
            linearInsure.setVisibility(View.VISIBLE);
            linearService.setVisibility(View.GONE);
            childText = "￥" + "20.0x" + orderDetails.size() + "人";
            serviceText = "￥5.0x" + orderDetails.size() + "人";
        }
        price.setText(adultText);
        insurance.setText(childText);
        ser.setText(serviceText);
    }

    /**
     * 选座位的窗口
     *
     * @param view
     */
    /**
     * The code of the chosen seat. A standing ticket on G, C or D trains is looked up under the
     * upper-cased prefix plus the seat name, for example "G" + "无座". Every other seat type is
     * looked up by its plain name.
     */
    private String seatCode() {
        // mTrainPrefix is the kind string as received, possibly lower case, so it is upper-cased
        // before the lookup.
        if (trainType.equals("无座") && mTrainPrefix != null) {
            return TicketCodeMaps.getSeatCode(mTrainPrefix.toUpperCase() + trainType);
        }
        return TicketCodeMaps.getSeatCode(trainType);
    }

    private void showTrainSet(LinearLayout view) {
        // Centred full-screen popup listing the seat options; the window is handed to the adapter
        // so a row click can close it.
        final View convertView = getLayoutInflater().inflate(R.layout.popup_train_seat_choose, null, false);
        final PopupWindow window = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        final ListView ls = (ListView) convertView.findViewById(R.id.listview);
        ls.setAdapter(new TrainTypeAdapter(trainTypeBean, window));
    }

    //提交订单
    private void commitOrder(String data) {
        // Posts the serialised order as the single form field "data", waiting up to 60 seconds to
        // connect.
        RequestParams params = new RequestParams(UrlConfig.trainOrder);
        params.setConnectTimeout(60000);
        params.addBodyParameter("data", data);
        LogUtils.debug("火车下订单===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String result_json) {
                LogUtils.debug("orderinfo:" + result_json);
                // A reply that parses to null shows nothing; the button is still re-enabled by
                // onFinished2.
                TrainTrueFalseBean trainPlaceOrderBean = new Gson().fromJson(result_json, TrainTrueFalseBean.class);
                LogUtils.debug("----306" + trainPlaceOrderBean);
                if (trainPlaceOrderBean != null) {
                    // A code of 0 with the S flag set means the order was accepted and the
                    // confirmation dialog opens; code 0 without the flag shows a generic data
                    // error; any other code shows the server's M message.
                    if (trainPlaceOrderBean.getC() == 0) {//0：正常
                        if (trainPlaceOrderBean.isS()) {
                            trainPlaceOrderBean.isW();
                            String info = trainPlaceOrderBean.getI();
                            trainPlaceOrderBean.getM();
                            LogUtils.debug(info + "---------314====");
                            showSubmittedDialog();
                        } else {
                            ToastUtils.showToastRes(R.string.data_error);
                            txtCommit.setEnabled(true);
                        }
                    } else {
                        ToastUtils.showLongToast(trainPlaceOrderBean.getM());
                        txtCommit.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFinished2() {
                // Re-enables the submit button that onClick disables just before posting, whatever
                // the reply was.
                txtCommit.setEnabled(true);
            }
        }, this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Runs after initData, since the seat label and price below come from fields it sets.
        txtCommit = (TextView) findViewById(R.id.txt_commit);
        txtCommit.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.Linear_seat_type).setOnClickListener(this);
        seatLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        /*座位类型*/
        txtSeatType = (TextView) findViewById(R.id.txt_seat_type);
        txtSeatType.setText(trainType);
        txtSeatTypePrice = (TextView) findViewById(R.id.seat_type_price);
        txtSeatTypePrice.setText("￥" + mSeatMoney);
        name = (TextView) findViewById(R.id.name);//乘车人
        cardNum = (TextView) findViewById(R.id.card_num);
        noticeNname = (EditText) findViewById(R.id.notice_name);//通知人
        noticePhone = (EditText) findViewById(R.id.notice_phone);
        checkbox = (CheckBox) findViewById(R.id.insurance_checkbox);//乘火车保险
        checkbox.setOnCheckedChangeListener(this);
        paymentPrice = (TextView) findViewById(R.id.payment_price);
        // orderDetails is still empty when the screen opens, so this gives 0 and the price shows
        // "---" until passengers are chosen.
        totals = (Float.valueOf(mSeatMoney)) * orderDetails.size();
        updatePrice(totals);


        findViewById(R.id.lin_person).setOnClickListener(this);
        findViewById(R.id.txt_datail).setOnClickListener(this);
        alreadyNum = (TextView) findViewById(R.id.already_num);
        sureNum = (TextView) findViewById(R.id.sure_num);

        information = (LinearLayout) findViewById(R.id.information);
        information.setOnClickListener(this);
    }


    /**
     * 接收启动Activity
     */
    private void initData() {
        // The train kind decides mTrainPrefix, which seatCode() uses for standing tickets.
        mTrainKind = getIntent().getStringExtra("mTrainType");
        count = getIntent().getIntExtra("mCount", 0);
        LogUtils.debug("车型===" + mTrainKind + "剩余票数==" + count);
        // Every path through this chain leaves mTrainPrefix null; the check below then sets it to
        // the kind only for g, c or d, in either case.
        if (!mTrainKind.equalsIgnoreCase("g")) {
            mTrainPrefix = null;
        } else if (!mTrainKind.equalsIgnoreCase("c")) {
            mTrainPrefix = null;
        } else if (!mTrainKind.equalsIgnoreCase("d")) {
            mTrainPrefix = null;
        }
        if (mTrainKind.equalsIgnoreCase("g") || mTrainKind.equalsIgnoreCase("c") || mTrainKind.equalsIgnoreCase("d")) {
            mTrainPrefix = mTrainKind;
        }

        trainType = getIntent().getStringExtra("seatType");//座位类型
        mSeatMoney = getIntent().getStringExtra("seatMoney");//价格
        // The "result" bundle must carry both serialisable entries read here and on the next line.
        trainBean = (TrainResponseBean.TrainInfoBean) getIntent().getBundleExtra("result").getSerializable("mTrainBean");
        trainTypeBean = (ArrayList<TrainTypeBean>) getIntent().getBundleExtra("result").getSerializable("mTrainTypeBean");
        mQdate = SharedPrefsUtils.getString2(this, "mQdate");
        // Keeps everything after the first hyphen, which is the month-day shown in the header and
        // the submit dialog title.
        mQdata = mQdate.substring(mQdate.indexOf("-") + 1, mQdate.length());
        trainWeek = SharedPrefsUtils.getString2(this, "mTrainWeek");
        String trainWeek1 = trainWeek;
        ((TextView) findViewById(R.id.txt_start_time)).setText(trainBean.getStart_time());
        ((TextView) findViewById(R.id.txt_start_address)).setText(trainBean.getFrom_station_name());
        ((TextView) findViewById(R.id.txt_end_time)).setText(trainBean.getArrive_time());
        ((TextView) findViewById(R.id.txt_end_address)).setText(trainBean.getTo_station_name());
        ((TextView) findViewById(R.id.txt_train_type)).setText(trainBean.getTrain_code() + " " + trainBean.getTrain_type());

        /*耗时*/
        TextView txtTime = (TextView) findViewById(R.id.txt_total_time);//耗时
        // Run time is split at its colon, so "5:30" gives runhours "5" and runminutes "30"; both
        // parts must parse as integers for the checks below and for endWeek().
        runhours = trainBean.getRun_time().substring(0, trainBean.getRun_time().indexOf(":"));
        runminutes = trainBean.getRun_time().substring(trainBean.getRun_time().indexOf(":") + 1, trainBean.getRun_time().length());
        // A run under an hour drops the hour part, so "0:45" shows "耗时45分".
        if (Integer.parseInt(runhours) == 0) {
            txtTime.setText("耗时" + runminutes + "分");//耗时小时
        } else {
            txtTime.setText("耗时" + runhours + "时" + runminutes + "分");//耗时小时
        }

        // Must follow the run-time split, because endWeek() adds runhours and runminutes to the
        // departure.
        endWeek(); //结束时间
        ((TextView) findViewById(R.id.txt_start_week)).setText(mQdata + " " + trainWeek1);
        ((TextView) findViewById(R.id.txt_end_week)).setText(endWeek);
        findViewById(R.id.txt_booking_state).setOnClickListener(this);
    }

    //计算 出发时间跟结束日期
    private void endWeek() {
        // Arrival day is departure date and time plus the run duration, so a 22:10 start with a
        // 5:30 run rolls to the next day; it is formatted as month-day plus the weekday name for
        // the default locale.
        Calendar calendar = Calendar.getInstance();
        String mStartDate = mQdate + " " + trainBean.getStart_time();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(mStartDate));
            calendar.add(Calendar.HOUR, Integer.parseInt(runhours));
            calendar.add(Calendar.MINUTE, Integer.parseInt(runminutes));
            endWeek = new SimpleDateFormat("MM-dd E").format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //时刻表查询参数
    private String buildQueryJson() {
        // Builds the timetable query by string concatenation with keys d (date), f (from code), t
        // (to code) and n (train number); the information row passes it to TableTimeActivity as
        // the "result" extra.
        return "{\"d\":\"" + mQdate + "\",\"f\":\"" + trainBean.getFrom_station_code() + "\",\"t\":\"" + trainBean.getTo_station_code()
                + "\",\"n\":\"" + trainBean.getTrain_no() + "\"}";
    }


    /**
     * 显示离开确认对话框
     */
    public void showLeaveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Only a count from 1 to 10 is quoted, to warn that few tickets remain.
        if (count > 0 && count <= 10) {
            dialog.setMessage("该价格座位当前仅剩" + count + "张火车票，确定离开本页面吗？");
        } else {
            String str2 = "确定离开本页面吗？";
            dialog.setMessage(str2);
        }
        dialog.setDialogTitle("您的订单还未提交");
        dialog.setCancelButton("继续填写", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
            }
        }).setConfirmButton("确认离开", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Back and outside taps cannot close the dialog; one of the two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.withTitleColor(Color.parseColor("#808080")).withMessageColor(Color.parseColor("#666666")).
                withMessageTextSize(14.0F).withTitleTextSize(16.0F).withGravity(Gravity.CENTER);
        dialog.show();
    }

    //对话框
    public void showSubmittedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("您的火车订单已提交，系统正为您努力占座中，请稍后查看订单并支付。");
        dialog.setCancelable(false);
        // Title shows the route and the month-day part of the departure date.
        dialog.setDialogTitle(trainBean.getFrom_station_name() + "——" + trainBean.getTo_station_name() + "，" + mQdata + "出发");
        dialog.setCancelButton("继续预订", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
                // Both buttons end with finishAll; "查看订单" first starts the order list with
                // orderTag 2 and type 0.
                PBaseActivity.finishAll();
            }
        }).setConfirmButton("查看订单", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Activity_Train_OrderInfo.this, Activity_MyOrder.class);
                intent.putExtra("orderTag", 2);
                intent.putExtra("type", 0);
                startActivity(intent);
                PBaseActivity.finishAll();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The passenger list view is looked up on each result rather than in initViews.
        passenger = (MyListViewUtils) findViewById(R.id.listview);
        // Only result code 33 from the chooser is handled; the request code is not checked.
        if (resultCode == 33) {
            // Cleared first so the returned list replaces the old selection instead of being
            // appended to it.
            orderDetails.clear();
            oftenPassengerList = (ArrayList<CommonPeopleBean.OftenPassengerListBean>) data.getSerializableExtra("result");
            LogUtils.debug("=====111===" + orderDetails.size());
            LogUtils.debug("=====112===" + oftenPassengerList.size());
            // An empty selection resets counts, total and contact fields, unticks insurance and
            // makes the box unclickable, and shows 0 chosen with 5 places left.
            if (oftenPassengerList.size() == 0) {
                totals=0.0f;
                Adult = 0;
                Child = 0;
                updatePrice(totals);
                passenger.setAdapter(new PassengerAdapter(orderDetails));
                diff = 0;
                mis_wait = "3_0_0";
                checkbox.setChecked(false);
                checkbox.setClickable(false);
                noticeNname.setText("");
                noticePhone.setText("");
                alreadyNum.setText(oftenPassengerList.size() + "");
                sureNum.setText((5 - oftenPassengerList.size()) + "");
            } else {
                //通知人
                noticeNname.setText(oftenPassengerList.get(0).getPasrname());
                noticeNname.setSelection(oftenPassengerList.get(0).getPasrname().length());
                noticePhone.setText(oftenPassengerList.get(0).getPasphone());
                // Ticking the box fires onCheckedChanged when the state changes; the total it
                // computes then is overwritten by the recalculation after the loop.
                checkbox.setChecked(true);
                checkbox.setClickable(true);
                //乘车人
                diff = 1;
                mis_wait = "3_1_0";
                // orderDetails was just cleared, so this yields 0 and only holds until the full
                // recalculation below.
                totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + orderDetails.size() * 20;//成人*人数 儿童*人数 有保险的价格
                Adult = 0;
                Child = 0;
                alreadyNum.setText(oftenPassengerList.size() + "");
                sureNum.setText((5 - oftenPassengerList.size()) + "");
                // Each returned person becomes one order entry; type 1 counts as adult, any other
                // type as child.
                for (CommonPeopleBean.OftenPassengerListBean json : oftenPassengerList) {
                    p = new TrainPlaceOrderBean.TrainPassengerBean.PBean();
                    p.setPn(json.getPasrname());
                    p.setPi(json.getPascardno());//证件号码
                    p.setIc(json.getPascardtypeid() + "");//证件类型
                    p.setPc(json.getPastypeid() + "");//乘客类别
                    p.setId(json.getId());//乘客ID
                    p.setCardtypename(json.getPascardtypename());//证件类型名
                    p.setPhone(json.getPasphone());//电话
                    p.setPastypeid(json.getPastypeid());//拿到类型
                    // Seat code comes from the current trainType, so all entries share the seat
                    // shown on screen.
                    p.setXc(seatCode());
                    if (json.getPastypeid() == 1) {
                        Adult++;
                    } else {
                        Child++;
                    }
                    // Positions are 1-based in selection order; submit renumbers them again before
                    // sending.
                    p.setPo(orderDetails.size() + 1);
                    orderDetails.add(p);
                }
                passenger.setAdapter(new PassengerAdapter(orderDetails));
                LogUtils.debug(orderDetails.size() + "----379----");
                // Child fare is half the seat price rounded away from zero to a whole number
                // (rounding mode 0), so 153.5 gives 76.75 and then 77.
                decimal = new BigDecimal(mSeatMoney).divide(new BigDecimal(2), 0, 0);
                // diff was set to 1 above, so the insurance branch runs here: seat 100 with 2
                // adults and 1 child gives 100×2 + 50×1 + 3×20 = 310.
                if (diff == 0) {//无
                    if (Child == 0) {
                        totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + orderDetails.size() * 5;
                    } else {
                        totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 5;
                    }
                } else {
                    if (Child == 0) {
                        totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + orderDetails.size() * 20;//无儿童
                    } else {
                        totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 20;
                    }
                }
                updatePrice(totals);
            }
        }
    }

    /**
     * Copied into every passenger's I_num by buildOrderParams; it is "3_1_0" whenever diff is 1
     * and "3_0_0" whenever diff is 0.
     */
    private String mis_wait;


    /**
     * Assembles the request from the contact fields, the train details and orderDetails; called by
     * the submit handler just before serialising.
     */
    public void buildOrderParams() {

        //联系人
        linkMan.setLink_man(noticeNname.getText().toString().trim());
        linkMan.setLink_phone(noticePhone.getText().toString().trim());
        // Email and address are always sent empty.
        linkMan.setLink_email("");
        linkMan.setLink_address("");


        //火车情况
        TrainPlaceOrderBean.TrainNumberBean trainInfo = new TrainPlaceOrderBean.TrainNumberBean();
        trainInfo.setArrive_time(trainBean.getArrive_time());
        // The price sent is the current seat price, which changes when another seat is picked.
        trainInfo.setPrice(Double.valueOf(mSeatMoney));
        trainInfo.setRun_time(trainBean.getRun_time());
        trainInfo.setRun_time_minute(trainBean.getRun_time_minute());
        trainInfo.setStart_time(trainBean.getStart_time());
        trainInfo.setTrain_no(trainBean.getTrain_no());
        //下订单参数
        TrainPlaceOrderBean.TrainPassengerBean orderParam = new TrainPlaceOrderBean.TrainPassengerBean();
        orderParam.setC(trainBean.getTrain_code());
        orderParam.setD(mQdate);
        orderParam.setFc(trainBean.getFrom_station_code());
        orderParam.setFn(trainBean.getFrom_station_name());
        orderParam.setN("");
        // Stamps the current insurance code on each passenger so the request matches the checkbox
        // state.
        for (int i = 0; i < orderDetails.size(); i++){
            orderDetails.get(i).setI_num(mis_wait);

        }
        // The order holds orderDetails itself, so the renumbering in onClick also updates the
        // screen's list entries.
        orderParam.setP(orderDetails);
        orderParam.setTc(trainBean.getTo_station_code());
        orderParam.setTn(trainBean.getTo_station_name());


        // A fresh order object each call, so a retried submit carries no fields from the earlier
        // attempt.
        order = new TrainPlaceOrderBean();
        order.setLinkMan(linkMan);
        order.setTrain(trainInfo);
        order.setOrderParam(orderParam);
        LogUtils.debug("-164-"+order.getLinkMan().getLink_phone());


    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing straight away.
        showLeaveDialog();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Ticked adds 20 per passenger, unticked adds 5: seat 100 with one adult gives 120 or
            // 105.
            if (isChecked) {
                diff = 1;
                mis_wait = "3_1_0";
                // With no children each passenger pays the full seat price; otherwise adults pay
                // the seat price and children pay decimal.
                if (Child == 0) {

                    totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + orderDetails.size() * 20;//无儿童
                } else {
                    totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 20;
                }

            } else {
                diff = 0;
                mis_wait = "3_0_0";
                if (Child == 0) {

                    totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + orderDetails.size() * 5;
                } else {
                    totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 5;
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updatePrice(totals);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showLeaveDialog();
                break;
            case R.id.Linear_seat_type:
                // The seat popup is anchored to the seat layout.
                showTrainSet(seatLayout);
                break;

            case R.id.information:
                Intent intent = new Intent(this, TableTimeActivity.class);
                String str = buildQueryJson();
                intent.putExtra("result", str);
                startActivity(intent);
                break;

            case R.id.txt_datail:
                showbottomPopup(seatLayout);
                break;

            case R.id.lin_person:
                // Choosing passengers requires a login; otherwise the login screen opens and
                // nothing else happens.
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(this, ActivityLogin.class));
                } else {
                    // Current passenger ids go to the chooser with a limit of 5 and request code
                    // 33, matching the result check in onActivityResult.
                    passengerIds = new int[orderDetails.size()];
                    for (int i = 0; i < orderDetails.size(); i++) {
                        passengerIds[i] = orderDetails.get(i).getId();
                    }

                    Intent intent1 = new Intent(this, Activity_ChoosePassenger.class);
                    Bundle b = new Bundle();
                    b.putIntArray("pose_title", passengerIds);
                    b.putInt("num", 5);
                    b.putBoolean("isavailable", true);
                    intent1.putExtra("b", b);
                    startActivityForResult(intent1, 33);
                }
                break;


            case R.id.txt_commit:
                // Submitting needs at least one passenger, and refuses when every passenger is a
                // child, since then no adult travels with them.
                if (orderDetails.size() > 0) {
                    if (orderDetails.size() == Child) {
                        ToastUtils.showToastRes(R.string.accompany_train);
                    } else {
                        // The insurance code is re-derived from diff here so the request agrees
                        // with the checkbox even if it was never toggled.
                        adultText = "￥" + mSeatMoney + "x" + Adult + "成人";
                        if (diff == 0) {
                            mis_wait = "3_0_0";
                            childText = "￥" + "20.0x0" + "成人";
                            serviceText = "￥5.0x" + orderDetails.size() + "元";
                        } else {
                            mis_wait = "3_1_0";
                            childText = "￥" + "20.0x" + orderDetails.size() + "成人";
                            serviceText = "￥5.0x0" + "元";
                        }

                        buildOrderParams();


                        Gson gson = new Gson();
                        // Renumbers positions 1..n so they stay contiguous after deletions, e.g.
                        // deleting the second of three leaves positions 1 and 2.
                        for (int i = 1; i <= order.getOrderParam().getP().size(); i++) {
                            order.getOrderParam().getP().get(i - 1).setPo(i);
                        }

                     // Serialised before the contact checks, so a rejected attempt builds a body
                     // that is simply not sent.
                     String   data = gson.toJson(order);


                        // Checks run in order: phone present, name present, 11 characters, then
                        // PhoneUtils' mobile-number test; each failure shows its own toast.
                        String connectPhone = noticePhone.getText().toString().trim();
                        if (noticePhone.getText().toString().trim() == null || noticePhone.getText().toString().trim().equals("")) {
                            ToastUtils.showToastRes(R.string.input_contacts_phone);
                        } else {
                            if (noticeNname.getText().toString().trim() == null || noticeNname.getText().toString().trim().equals("")) {
                                ToastUtils.showToastRes(R.string.input_contacts_name);
                            } else {
                                if (connectPhone.length() == 11) {
                                    if (PhoneUtils.isMobileNumber(connectPhone)) {
                                        // Disabled until the reply arrives so a second tap cannot
                                        // send a duplicate order.
                                        txtCommit.setEnabled(false);
                                        LogUtils.debug("data==>" + data);
                                        commitOrder(data);
                                    } else {
                                        ToastUtils.showToastRes(R.string.phone_format);
                                    }
                                } else {
                                    ToastUtils.showToastRes(R.string.phone_format);
                                }
                            }
                        }
                    }

                } else {
                    ToastUtils.showToastRes(R.string.select_one_peson);
                }
                break;

            case R.id.txt_booking_state:
                startActivity(new Intent(this, Activity_Train_Ticket_State.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since initData already writes into its views.
        setContentView(R.layout.train_order_activity);
        initData();
        initViews();
        buildQueryJson();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 乘车人
     */
    private class PassengerAdapter extends BaseAdapter {


        /**
         * The same list object as orderDetails, so removals here change the order data directly.
         */
        private ArrayList<TrainPlaceOrderBean.TrainPassengerBean.PBean> passengerList;

        public PassengerAdapter(ArrayList<TrainPlaceOrderBean.TrainPassengerBean.PBean> list) {
            this.passengerList = list;
        }

        public TrainPlaceOrderBean.TrainPassengerBean.PBean getPassenger(int position) {
            return passengerList.get(position);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return passengerList.size();
        }

        @Override
        public Object getItem(int i) {
            return getPassenger(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row inflates the layout and caches its views in a ViewHolder; a recycled row
            // reuses the cached holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LinearLayout.inflate(Activity_Train_OrderInfo.this, R.layout.train_item_person_info, null);
                viewHolder.nameText = (TextView) view.findViewById(R.id.name);
                viewHolder.cardText = (TextView) view.findViewById(R.id.card_num);
                viewHolder.idTypeText = (TextView) view.findViewById(R.id.txt_ID_type);
                viewHolder.cancelText = (TextView) view.findViewById(R.id.txt_cancel);
                viewHolder.typeText = (TextView) view.findViewById(R.id.type);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameText.setText(getPassenger(i).getPn());
            viewHolder.cardText.setText(getPassenger(i).getPi());
            viewHolder.idTypeText.setText(getPassenger(i).getCardtypename()+":");
            // Type 1, 2 and 3 map to adult, child and infant labels; other values set no label.
            if (getPassenger(i).getPastypeid() == 1) {
                viewHolder.typeText.setText("成人票");
            }
            if (getPassenger(i).getPastypeid() == 2) {
                viewHolder.typeText.setText("儿童票");
            }
            if (getPassenger(i).getPastypeid() == 3) {
                viewHolder.typeText.setText("婴儿票");
            }
            //删除乘车人
            viewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Adjusts the counts the same way onActivityResult counted them, before the
                    // entry is removed.
                    if (getPassenger(i).getPastypeid() == 1) {
                        Adult--;
                    } else {
                        Child--;
                    }
                    // Removes the position captured when this row was bound; refresh() rebinds
                    // every row so later positions get new listeners.
                    passengerList.remove(i);

                    refresh();

                    // The first remaining passenger becomes the contact, and the total is
                    // recomputed with the current insurance choice.
                    if (passengerList.size() > 0) {
                        //通知人
                        noticeNname.setText(passengerList.get(0).getPn());
                        noticeNname.setSelection(passengerList.get(0).getPn().length());
                        noticePhone.setText(passengerList.get(0).getPhone());
                        if (diff == 0) {
                            mis_wait = "3_0_0";
                            if (Child == 0) {
                                // orderDetails and passengerList are the same list, so both sizes
                                // agree here.
                                totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + passengerList.size() * 5;//无儿童
                            } else {
                                totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + passengerList.size() * 5;
                            }

                        } else {
                            mis_wait = "3_1_0";
                            if (Child == 0) {
                                totals = (Float.valueOf(mSeatMoney)) * orderDetails.size() + passengerList.size() * 20;//无儿童
                            } else {
                                totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + passengerList.size() * 20;
                            }
                        }

                    } else {
                        diff = 0;
                        mis_wait = "3_0_0";
                        checkbox.setChecked(false);
                        checkbox.setClickable(false);
                        noticeNname.setText("");
                        noticePhone.setText("");
                        totals = 0.0f;
                    }
                    updatePrice(totals);
                    alreadyNum.setText(passengerList.size() + "");
                    // Places left are shown against the same limit of 5 passed to the chooser.
                    sureNum.setText((5 - passengerList.size()) + "");
                }
            });
            return view;
        }
    }

    /**
     * Shared by both adapters: the passenger rows use the first five views and the seat rows use
     * the last five together with nothing else.
     */
    class ViewHolder {
        TextView nameText;
        TextView cardText;
        TextView idTypeText;
        TextView cancelText;
        TextView typeText;
        LinearLayout itemLayout;
        TextView seatTypeText;
        ImageView chooseImage;
        TextView moneyText;
        TextView numText;

    }



    /**
     * Lists seat options in the popup; picking a row updates the seat, re-prices the order and
     * closes the window it was given.
     */
    private class TrainTypeAdapter extends BaseAdapter {


        ArrayList<TrainTypeBean> list;
        PopupWindow mWindow;

        public TrainTypeAdapter(ArrayList<TrainTypeBean> list, PopupWindow mWindow) {
            this.list = list;
            this.mWindow = mWindow;
        }

        public TrainTypeBean getTrainType(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return getTrainType(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LinearLayout.inflate(Activity_Train_OrderInfo.this, R.layout.train_item_cartype, null);
                viewHolder.seatTypeText = (TextView) view.findViewById(R.id.txt_set_type);
                viewHolder.chooseImage = (ImageView) view.findViewById(R.id.img_choose);
                viewHolder.moneyText = (TextView) view.findViewById(R.id.txt_money);
                viewHolder.numText = (TextView) view.findViewById(R.id.txt_num);
                viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.information);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.seatTypeText.setText(list.get(i).getSeat());
            viewHolder.moneyText.setText(list.get(i).getmMoney());

            // The row whose name matches the current seat becomes the selected one while rows are
            // bound.
            if (list.get(i).getSeat().equals(trainType)) {
                selectPos = i;
                LogUtils.debug(selectPos + "------534");
            }

            String number = list.get(i).getmCount();
            // Missing counts and the markers "--" and "*" are treated as zero tickets.
            if (number == null || number.equals("0") || number.equals("--") || number.equals("*")) {
                number = "0";
            }
            // Counts from 1 to 100 show the exact number, e.g. "8" shows "还剩8张"; above 100 shows
            // plenty; zero shows sold out.
            if ((Integer.parseInt(number)) <= 100 && (Integer.parseInt(number)) > 0) {
                //票量控件
                viewHolder.numText.setTextColor(getResources().getColor(R.color.colorAccent));
                viewHolder.numText.setText("还剩" + number + "张");
            } else if ((Integer.parseInt(number)) > 100) {
                viewHolder.numText.setTextColor(getResources().getColor(R.color.lan));
                viewHolder.numText.setText("充足");
            } else {
                viewHolder.numText.setTextColor(getResources().getColor(R.color.no_select));
                viewHolder.numText.setText("无票");
            }
            // Only the row at selectPos shows the ticked image.
            if (selectPos == i) {
                viewHolder.chooseImage.setImageResource(R.mipmap.train_true);
            } else {
                viewHolder.chooseImage.setImageResource(R.mipmap.train_false);
            }

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changing seat recalculates the child fare and the total for the passengers
                    // already chosen, and updates their seat code Xc to the new seat.
                    trainType = getTrainType(i).getSeat();//当前座位类型
                    // Runs after trainType is reassigned, because seatCode() reads that field.
                    for (TrainPlaceOrderBean.TrainPassengerBean.PBean item : orderDetails) {
                        item.setXc(seatCode());
                    }
                    mSeatMoney = getTrainType(i).getmMoney();//当前座位价钱
                    viewHolder.chooseImage.setImageResource(R.mipmap.train_true);
                    selectPos = i;
                    LogUtils.debug(i + "---277----" + selectPos);
                    mWindow.dismiss();
                    txtSeatType.setText(trainType);
                    txtSeatTypePrice.setText("￥" + mSeatMoney);
                    // Example: a new seat price of 99 gives 49.5, rounded away from zero to 50.
                    decimal = new BigDecimal(mSeatMoney).divide(new BigDecimal(2), 0, 0);//儿童半价，向上取整
                    // No separate no-child case is needed here, since with Child 0 the child term
                    // adds nothing: 2 adults at 100 without insurance give 200 + 2×5 = 210.
                    if (diff == 0) {
                        mis_wait = "3_0_0";
                        totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 5;
                    } else {
                        mis_wait = "3_1_0";
                        totals = (Float.valueOf(mSeatMoney)) * Adult + decimal.floatValue() * Child + orderDetails.size() * 20;
                    }
                    updatePrice(totals);

                }
            });
            // Rows with no tickets are disabled, so their click listener never runs and that seat
            // cannot be picked.
            if (Integer.parseInt(number) > 0) {
                viewHolder.itemLayout.setEnabled(true);
            } else {
                viewHolder.itemLayout.setEnabled(false);
            }

            return view;
        }


    }





}
