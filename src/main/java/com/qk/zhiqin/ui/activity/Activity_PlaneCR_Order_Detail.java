/*
 * Shows the detail of one flight change order (orderType 3) or refund order (orderType 4) and
 * offers the actions that fit its state. onCreate reads the order type and number from the intent,
 * starts the loading animation, fires loadDetail and then binds the views in initViews. The parsed
 * response goes into changeDetail, and updateHandler fills the flight, passenger, price, insurance
 * and invoice sections before hiding the loading overlay. orderType and the server's state text
 * are shared by initViews, the handler, the adapter and planecrorderClick to choose labels,
 * visibility and what each button does, while payment results arrive through onActivityResult.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.ChangeBaseActivity;
import com.qk.zhiqin.bean.AirFlightVo;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.ChangeDetailBean;
import com.qk.zhiqin.bean.DistributionRelationVo;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票改退订单详情
 */
public class Activity_PlaneCR_Order_Detail extends ChangeBaseActivity {
    private LinearLayout cityNameLayout;//只出现在退票时显示
    private TextView crTitle;//只出现在退票时显示
    private LinearLayout proofLayout;//发票、保险选项layout
    private LinearLayout proofContainer;//发票与配送方式显示选项
    private LinearLayout insuranceLayout;//保险显示选项
    private LinearLayout checkLayout;//机意保险布局
    private LinearLayout checkLayout2;//航意保险布局
    private TextView addressText;//配送地址
    private TextView expressText;//配送方式
    private CheckBox checkBoxFirst;
    private CheckBox checkBoxSecond;
    private CheckBox checkBoxThird;
    private TextView numLabel1;
    private TextView numLabel2;
    private TextView priceText;
    private TextView priceText2;
    private TextView invoiceText;
    private TextView hyanxCount;
    private TextView hyixCount;
    private ImageView proofImage;
    private ImageView proofImage2;
    private ImageView invoiceImage;
    private RelativeLayout checkRow;
    private RelativeLayout deductPriceLayout;//只出现在退票时显示 扣款总计

    private TextView oldStopOrSharedText;//改签老航班经停或者共享
    private TextView newStopOrSharedText;//改签新航班经停或者共享
    private TextView planeTitle;//标题
    private TextView refundTotalLabel;//（改签是 改/退签金额）（退票是 退款合计）

    private TextView newReturnFlightNo;//只出现在退票时显示
    private RelativeLayout loadingContainer;
    private LinearLayout errorLayout;
    private TextView errorMsg;
    private TextView orderState;//订单状态显示
    /**
     * 3 for a change order and 4 for a refund order, read from the "type" extra with 3 as the
     * default; every layout and button branch switches on it.
     */
    private int orderType;
    private String orderNo;
    /**
     * Server state text such as 待支付 or 已变更; it stays null until updateHandler runs, and the button
     * branches compare against it.
     */
    private String state;//订单状态
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private ListView passengerListView;  //乘客列表
    private LinearLayout oldPlaneLayout;//旧航班信息布局
    private View dividerView;//旧航班下部分线
    //    原航班start
    private TextView oldDepAirName;
    private TextView oldArrAirName;
    private TextView oldFlightNo;
    private TextView oldDate;
    private TextView oldTime;
    //    原航班end
//    新航班start
    private TextView newDepCity;
    private TextView newArrCity;
    private TextView newDepAirName;
    private TextView newArrAirName;
    private TextView newFlightNo;   //新航班号
    private TextView newDate; //新航班日期

    //新航班时间
    private TextView newTime;
    //新航班end
    //退款信息start
    private TextView changeOrReturnPrice; //机票改退订单金额;需要支付的金额;需要退回的款
    private TextView feePrice;      //退票费
    //退款信息end
    //乘客信息start
    private TextView passengerTitle;
    private TextView returnExplainText;

    private TextView leftButton;  //左边的按钮
    private TextView rightButton; //右边的按钮
    /**
     * Parsed resultData of the detail request; airFlightVoList index 0 is the flight shown as new
     * or refunded, and for change orders index 1 is the original flight.
     */
    private ChangeDetailBean changeDetail;


    private boolean isFirstLoad = true;

    //    改签订单待支付时，点击右面按键取消变更订单
    private void cancelChange(String changeNo) {
        // Posts the change number to the cancel endpoint with a loading indicator; a result value
        // of 100 counts as success, toasts and closes this screen, any other value only toasts a
        // failure.
        RequestParams params = new RequestParams(UrlConfig.toChangeCancel);
        params.addBodyParameter("changeNo", changeNo);              //订单号

        LogUtils.debug("变更订单取消支付===" + params);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.debug("变更订单取消支付===" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Malformed JSON only reaches the catch below, which prints the stack trace,
                    // so neither toast appears in that case.
                    int rCode = (int) obj.get("result");
                    if (rCode == 100) {
                        ToastUtils.showToast("取消变更订单成功");
                        finish();
                    } else {
                        ToastUtils.showToast("取消变更订单失败");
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

    //    签名验证，当前始终通过
    private boolean verifySign(String data, String sign, String voucherType) {
        // Returns true for any data, sign and voucher type, so onActivityResult treats every
        // parsed success payload as verified.
        return true;
    }

    private void initViews() {

        // Binds the view fields; these must be assigned before updateHandler or the loadDetail
        // callbacks touch them.
        dividerView = findViewById(R.id.v);
        oldStopOrSharedText = (TextView) findViewById(R.id.stop_or_shared_old);
        newStopOrSharedText = (TextView) findViewById(R.id.stop_or_shared_mew);
        planeTitle = (TextView) findViewById(R.id.plane_txt);
        passengerListView = (ListView) findViewById(R.id.paslistview);
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        errorLayout = (LinearLayout) findViewById(R.id.ll_errorconnection);
        orderState = (TextView) findViewById(R.id.order_state);
        errorMsg = (TextView) findViewById(R.id.error_msg);

        deductPriceLayout = (RelativeLayout) findViewById(R.id.deductprice);//只出现在退票时显示
        oldPlaneLayout = (LinearLayout) findViewById(R.id.old_plane);    //旧航班信息布局
        passengerTitle = (TextView) findViewById(R.id.title_pass);

        returnExplainText = (TextView) findViewById(R.id.return_explain);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        refundTotalLabel = (TextView) findViewById(R.id.return_change);
        newDepCity = (TextView) findViewById(R.id.new_depcity);
        newArrCity = (TextView) findViewById(R.id.new_arrcity);
        newDepAirName = (TextView) findViewById(R.id.new_depAirName);
        newArrAirName = (TextView) findViewById(R.id.new_arrAirName);
        newFlightNo = (TextView) findViewById(R.id.new_flightno);
        newDate = (TextView) findViewById(R.id.new_date);
        newTime = (TextView) findViewById(R.id.new_time);
        oldDepAirName = (TextView) findViewById(R.id.old_depAirName);
        oldArrAirName = (TextView) findViewById(R.id.old_arrAirName);
        oldFlightNo = (TextView) findViewById(R.id.old_flightno);
        oldDate = (TextView) findViewById(R.id.old_date);
        oldTime = (TextView) findViewById(R.id.old_time);
        changeOrReturnPrice = (TextView) findViewById(R.id.changeorreturn_price);
        feePrice = (TextView) findViewById(R.id.fee_price);
        // A refund order hides the route header and the original-flight block, shows the deduction
        // row and refund title, relabels passengers and totals, hides the left button and turns
        // the right one into a customer-service contact. cityNameLayout, crTitle and
        // newReturnFlightNo are only bound here, so they stay null for change orders.
        if (orderType == 4) {
            cityNameLayout = (LinearLayout) findViewById(R.id.ll_cityname);
            cityNameLayout.setVisibility(View.GONE);
            crTitle = (TextView) findViewById(R.id.cr_title);
            crTitle.setVisibility(View.VISIBLE);
            newReturnFlightNo = (TextView) findViewById(R.id.new_returnflightno);
            deductPriceLayout.setVisibility(View.VISIBLE);
            oldPlaneLayout.setVisibility(View.GONE);
            passengerTitle.setText("退票人");
            returnExplainText.setText("退票说明");
            leftButton.setVisibility(View.GONE);
            rightButton.setText("联系客服");
            refundTotalLabel.setText("退款合计:");
            planeTitle.setText("机票");
        }
        // The proof, insurance and checkbox views are bound for both order types; updateHandler
        // fills them for changes and hides them for refunds.
        proofLayout = (LinearLayout) findViewById(R.id.proof);
        proofContainer = (LinearLayout) findViewById(R.id.ll_proof);
        insuranceLayout = (LinearLayout) findViewById(R.id.ll_insurance);
        checkLayout = (LinearLayout) findViewById(R.id.rl_check);
        checkLayout2 = (LinearLayout) findViewById(R.id.rl_check1);
        addressText = (TextView) findViewById(R.id.txt_address);
        expressText = (TextView) findViewById(R.id.txt_express);
        checkBoxFirst = (CheckBox) findViewById(R.id.cb_check);
        checkBoxSecond = (CheckBox) findViewById(R.id.cb_check1);
        checkBoxThird = (CheckBox) findViewById(R.id.cb_check2);
        numLabel1 = (TextView) findViewById(R.id.tv_num_1);
        numLabel2 = (TextView) findViewById(R.id.tv_num_2);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceText2 = (TextView) findViewById(R.id.tv_price2);
        invoiceText = (TextView) findViewById(R.id.txt_invoice);
        hyixCount = (TextView) findViewById(R.id.num_hyix);
        hyanxCount = (TextView) findViewById(R.id.num_hyanx);
        proofImage = (ImageView) findViewById(R.id.img);
        proofImage2 = (ImageView) findViewById(R.id.img2);
        invoiceImage = (ImageView) findViewById(R.id.img_invoice);
        checkRow = (RelativeLayout) findViewById(R.id.rl_check_2);


    }


    public void loadDetail() {
        // Chooses the change or refund detail endpoint by orderType and posts the order number
        // without a loading dialog. onCreate calls it before initViews, so the callbacks rely on
        // the view fields being bound by the time a response arrives; the retry button calls it
        // again.
        RequestParams params = null;
        switch (orderType) {
            case 3:    //改签
                params = new RequestParams(UrlConfig.findChangeOrderInfo);
                break;
            case 4:  //退票
                params = new RequestParams(UrlConfig.findRefundOrderInfo);
                break;
        }
        params.addBodyParameter("orderNo", orderNo);
        LogUtils.debug("退改签详情参数===" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.debug("退改签详情返回==" + result);
                Gson gson = new Gson();
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    // A resultCode equal to the string "0" means failure: the error layout shows
                    // the server's resultMsg and the loading overlay is left in place.
                    if (obj.get("resultCode").equals("0")) {//结果失败
                        errorLayout.setVisibility(View.VISIBLE);
                        errorMsg.setText(obj.get("resultMsg").toString());
                    } else {      //正常
                        Object object = obj.get("resultData");
                        // Only resultData is mapped into ChangeDetailBean; all view work is handed
                        // to updateHandler through an empty message with what 0.
                        changeDetail = gson.fromJson(object.toString(), ChangeDetailBean.class);
                        LogUtils.debug("flightVoList===" + changeDetail.toString());
                        updateHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On unparsable JSON the error layout appears with whatever message text it
                    // already holds.
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished2() {
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // Network or server errors show a fixed connection message; the errrollback id in
                // planecrorderClick hides it and calls loadDetail again.
                errorMsg.setText("页面请求没有响应，请检查手机网络设置或稍后再试");
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, this);

    }

    /**
     * Caches the row views of returnpassenger_item so getView looks them up once per inflated row
     * instead of on every bind.
     */
    static class ViewHolder {
        TextView nameText;
        TextView ticketNoText;
        TextView typeText;
        TextView oldTicketNoText;
        CheckBox checkBox;
        RelativeLayout rowLayout;
    }


    /**
     * Lists the tickets of the first flight entry; each row shows passenger name, passenger type
     * and ticket number, and for change orders the original ticket number as well.
     */
    public class TicketAdapter extends BaseAdapter {
        List<AirTicketVo> ticketList;

        public TicketAdapter(List<AirTicketVo> ticketList) {
            this.ticketList = ticketList;
        }

        public AirTicketVo getTicket(int position) {
            return ticketList.get(position);
        }

        @Override
        public int getCount() {
            return ticketList.size();
        }

        @Override
        public Object getItem(int position) {
            return getTicket(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and tagged with a holder only when no recycled view is
            // offered; otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = LinearLayout.inflate(Activity_PlaneCR_Order_Detail.this, R.layout.returnpassenger_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.passengername);
                holder.ticketNoText = (TextView) convertView.findViewById(R.id.ticketno);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.passenger_cb);
                holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_passenger);
                holder.typeText = (TextView) convertView.findViewById(R.id.pas_type);
                holder.oldTicketNoText = (TextView) convertView.findViewById(R.id.ticketno_old);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AirTicketVo vo = getTicket(position);
            LogUtils.debug("新票号===");
            // The selection checkbox from the shared row layout is always hidden, because
            // passengers are only displayed on this screen.
            holder.checkBox.setVisibility(View.GONE);
            holder.ticketNoText.setText(vo.getTicketNo());
            // Change orders show the original ticket line, prefixed with 原票号, only when
            // getOldTicketNo is non-empty; refund orders always hide it. Both branches set
            // visibility explicitly because recycled rows keep the state of their previous
            // position.
            if (orderType == 3) {
                holder.ticketNoText.setVisibility(View.VISIBLE);
                if (DateStringUtils.isEmpty(vo.getOldTicketNo())) {
                    holder.oldTicketNoText.setVisibility(View.GONE);
                } else {
                    holder.oldTicketNoText.setVisibility(View.VISIBLE);
                }
                holder.ticketNoText.setText(vo.getTicketNo());
                holder.oldTicketNoText.setText("原票号" + vo.getOldTicketNo());
            } else {
                holder.oldTicketNoText.setVisibility(View.GONE);
                holder.ticketNoText.setVisibility(View.VISIBLE);
            }
            // Name and type are read through getPassenger, so every ticket needs a passenger
            // object.
            holder.nameText.setText(vo.getPassenger().getPasrname());
            holder.typeText.setText(vo.getPassenger().getPastypename());

            return convertView;
        }
    }



    /**
     * Created on the activity's thread, so handleMessage runs there after loadDetail posts message
     * 0; it expects changeDetail to be set with at least one flight entry, and two for change
     * orders.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            AirFlightVo newVo = changeDetail.getAirFlightVoList().get(0);
            //乘机人
            TicketAdapter adapter = new TicketAdapter(newVo.getAirTicketVoList());
            passengerListView.setAdapter(adapter);

            // Called after setAdapter so the height is computed from the newly set rows.
            ListHeightUtils.fitListHeight(passengerListView);
            newDepCity.setText(newVo.getDepCityName());
            newArrCity.setText(newVo.getArrCityName());
            // A terminal is appended to the airport name only when it is non-null, non-empty and
            // not the placeholder "--"; an airport name A with terminal T3 shows AT3, while a
            // terminal of "--" shows just A.
            String depterminal =newVo.getDepterminal();
            if(depterminal!=null && !TextUtils.isEmpty(depterminal) && !depterminal.equals("--") ){
                newDepAirName.setText(newVo.getDepAirName()+depterminal);
            }
            else{
                newDepAirName.setText(newVo.getDepAirName());
            }
            String arrterminal = newVo.getArrterminal();
            if(arrterminal!=null && !TextUtils.isEmpty(arrterminal) && !arrterminal.equals("--") ){
                newArrAirName.setText(newVo.getArrAirName()+arrterminal);
            }
            else{
                newArrAirName.setText(newVo.getArrAirName());
            }

            newFlightNo.setText(newVo.getFlightNo());
            newDate.setText(newVo.getDepDate());
            newTime.setText(newVo.getDepTime() + "-" + newVo.getArrTime());
            state = changeDetail.getState();
            orderState.setText(state);
            // A shared flight wins over a stopover: when both shareFlightNo and stoppingname are
            // set, only the operating carrier line appears, and with neither the text is cleared.
            if (!TextUtils.isEmpty(newVo.getShareFlightNo())) {
                newStopOrSharedText.setText("实际承运  " + newVo.getShareAirlineShortName() + newVo.getShareFlightNo());
            } else if (!TextUtils.isEmpty(newVo.getStoppingname())) {
                newStopOrSharedText.setText("经停•" + newVo.getStoppingname());
            } else {
                newStopOrSharedText.setText("");
            }
            /** 根据订单数据  初始 化控件*/

            switch (orderType) {
                /** 改签 */
                case 3:
                    // Index 1 is the original flight of a change order, shown in the old-flight
                    // block with the same share, stop and terminal rules as the new flight.
                    AirFlightVo oldVo = changeDetail.getAirFlightVoList().get(1);
                    if (!TextUtils.isEmpty(oldVo.getShareFlightNo())) {
                        oldStopOrSharedText.setText("实际承运  " + oldVo.getShareAirlineShortName() + oldVo.getShareFlightNo());
                    } else if (!TextUtils.isEmpty(oldVo.getStoppingname())) {
                        oldStopOrSharedText.setText("经停•" + oldVo.getStoppingname());
                    } else {
                        oldStopOrSharedText.setText("");
                    }
                    String depterminal1 =oldVo.getDepterminal();
                    if(depterminal1!=null && !TextUtils.isEmpty(depterminal1) && !depterminal1.equals("--") ){
                        oldDepAirName.setText(oldVo.getDepAirName()+depterminal1);
                    }
                    else{
                        oldDepAirName.setText(oldVo.getDepAirName());
                    }
                    String arrterminal1 = oldVo.getArrterminal();
                    if(arrterminal1!=null && !TextUtils.isEmpty(arrterminal1) && !arrterminal1.equals("--") ){
                        oldArrAirName.setText(oldVo.getArrAirName()+arrterminal1);
                    }
                    else{
                        oldArrAirName.setText(oldVo.getArrAirName());
                    }

                    oldFlightNo.setText(oldVo.getFlightNo());
                    oldDate.setText(oldVo.getDepDate());
                    oldTime.setText(oldVo.getDepTime() + "-" + oldVo.getArrTime());
                    // Shows totalCustomerChangePrice with a ￥ prefix; planecrorderClick later
                    // forwards this exact text as orderPrice to the payment screen.
                    changeOrReturnPrice.setText("￥" + changeDetail.getTotalCustomerChangePrice());
                    /** 根据订单的状态 修改文字和 监听 */
                    if (state.equals("待支付")) {
                        // Labels follow the state: 待支付 gives pay and cancel, 已变更 gives refund
                        // request and trip change, and any other state hides the left button and
                        // makes the right one a customer-service contact; planecrorderClick splits
                        // on the same three cases.
                        leftButton.setText("支付");
                        rightButton.setText("取消");
                    } else if (state.equals("已变更")) {
                        leftButton.setText("退票申请");
                        rightButton.setText("变更行程");
                    } else {
                        leftButton.setVisibility(View.GONE);
                        rightButton.setText("联系客服");
                    }
                    /** 改签不显示重要提示  选择框  */
                    checkBoxFirst.setVisibility(View.GONE);
                    // Change orders never show the selection checkboxes, their images or the
                    // checkbox row, only read-only summaries.
                    checkBoxSecond.setVisibility(View.GONE);
                    checkBoxThird.setVisibility(View.GONE);
                    proofImage.setVisibility(View.GONE);
                    proofImage2.setVisibility(View.GONE);
                    checkRow.setVisibility(View.GONE);
                    invoiceImage.setVisibility(View.GONE);
                    /** 改签可以显示发票信献 ，保险 共有几张票 ，和价格  */
                    proofLayout.setVisibility(View.VISIBLE);
                    // Counts are summed over every ticket of the first flight, with each insMap
                    // value in count_price form; tickets holding hkywx 1_30 and 2_30 give hyixNums
                    // 3.
                    int hyanxNums = 0;
                    int hyixNums = 0;
                    List<AirFlightVo> tiList = changeDetail.getAirFlightVoList();
                    List<AirTicketVo> tics = tiList.get(0).getAirTicketVoList();
                    for (AirTicketVo as : tics) {
                        HashMap<String, String> mp = as.getInsMap();
                        // Both the hkywx and hbywx keys are read from every ticket's insMap and
                        // dereferenced directly, so each ticket needs both.
                        String hkywx = mp.get("hkywx").toString(); //航空意外
                        hyixNums += Integer.parseInt(hkywx.split("_")[0]);   //乘客数在“_”前面 分割一下
                        String hbywx = mp.get("hbywx").toString(); //航班延误
                        hyanxNums += Integer.parseInt(hbywx.split("_")[0]);
                    }
                    // Unit prices come from the first ticket only, taking the part after the
                    // underscore, so 1_30 yields 30.
                    AirFlightVo air = changeDetail.getAirFlightVoList().get(0);
                    AirTicketVo aire = air.getAirTicketVoList().get(0);

                    HashMap<String, String> maps = aire.getInsMap();
                    BigDecimal hkywxs = new BigDecimal(maps.get("hkywx").toString().split("_")[1]);//航空意外 价格
                    BigDecimal hbywxs = new BigDecimal(maps.get("hbywx").toString().split("_")[1]);//航班延误 价格

                    /** 根据保险的数量去控制是否显示航空意外，航班延误 */
                    if (hyixNums == 0) {
                        // Each insurance row hides when its summed count is zero, and the whole
                        // insurance section hides when both counts are zero.
                        checkLayout.setVisibility(View.GONE);
                    }
                    if (hyanxNums == 0) {
                        checkLayout2.setVisibility(View.GONE);
                    }
                    if (hyixNums == 0 && hyanxNums == 0) {
                        insuranceLayout.setVisibility(View.GONE);
                    }
                    /** 下面的是设置航空意外航班延误购买数目 */
                    hyixCount.setText(Integer.toString(hyixNums));
                    hyanxCount.setText(Integer.toString(hyanxNums));
                    // intValue drops any fraction, so a price of 30.5 displays as 30.
                    priceText.setText(Integer.toString(hkywxs.intValue())); //转换成 整数
                    priceText2.setText(Integer.toString(hbywxs.intValue()));
                     /*发票配送信息布局控制  start*/
                    DistributionRelationVo distributionRelationVo = changeDetail.getDistributionRelationVo();
                    // A missing distribution record hides the invoice and delivery block; a
                    // present one hides it when any of title, address, courier or price is empty,
                    // yet the texts are filled either way.
                    LogUtils.debug("distributionRelationVo===" + distributionRelationVo);
                    if (distributionRelationVo == null) {
                        proofContainer.setVisibility(View.GONE);
                    } else {
                        String title = distributionRelationVo.getTitle();
                        String disddress = distributionRelationVo.getDisddress();
                        String disCompony = distributionRelationVo.getDisCompony();
                        String disPrice = distributionRelationVo.getDisPrice();

                        if (DateStringUtils.isEmpty(title) || DateStringUtils.isEmpty(disddress) || DateStringUtils.isEmpty(disCompony) || DateStringUtils.isEmpty(disPrice)) {
                            proofContainer.setVisibility(View.GONE);
                        }
                        invoiceText.setText(title);
                        addressText.setText(disddress);
                        // Courier and delivery fee share one line, for example the courier name
                        // followed by ￥10.
                        expressText.setText(disCompony + "￥" + disPrice);
                    }
                    break;
                /** 退票 */
                case 4:
                    // Refund orders hide invoice and insurance, show the total fee with a minus
                    // sign and the refund total, move the flight number into newReturnFlightNo and
                    // overwrite the airport texts with city names.
                    proofContainer.setVisibility(View.GONE);//发票 配送
                    insuranceLayout.setVisibility(View.GONE);
                    newFlightNo.setVisibility(View.INVISIBLE);
                    feePrice.setText("-￥" + changeDetail.getTotalFee());
                    changeOrReturnPrice.setText("￥" + changeDetail.getTotalCusRefundPrice());
                    newReturnFlightNo.setText(newVo.getFlightNo());
                    newDepAirName.setText(newVo.getDepCityName());
                    newArrAirName.setText(newVo.getArrCityName());
                    break;
            }
            // The loading overlay is hidden only here, after a successful parse; the error paths
            // leave it and show errorLayout instead.
            loadingContainer.setVisibility(View.GONE);
        }
    };




    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {

        // Handles the payment screen's result whatever the request or result code; only a non-null
        // intent is read, and its pay_result extra is compared ignoring case with success, fail
        // and cancel.
        if (arg2 != null) {
            /**
             * 支付页面返回处理
             */
            String respCode = arg2.getExtras().getString("pay_result");
            if (respCode.equalsIgnoreCase("success")) {
                if (arg2.hasExtra("result_data")) {
                    String resultDataStr = arg2.getExtras().getString(
                            "result_data");
                    try {
                        JSONObject resultData = new JSONObject(resultDataStr);
                        // A success needs result_data JSON holding sign and data; after verifySign
                        // the user gets a success toast, lands on Activity_MyOrder with orderTag
                        // 1, and this screen closes. A JSON error leaves the screen unchanged with
                        // no message.
                        String sign = resultData.getString("sign");
                        String dataOrg = resultData.getString("data");
                        boolean ret = verifySign(dataOrg, sign, "01");
                        if (ret) {
                            // 验证通过后，显示支付结果
                            ToastUtils.showToastRes(R.string.pay_success);
                            Intent intent = new Intent(this, Activity_MyOrder.class);
                            intent.putExtra("orderTag", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            // 验证不通过后的处理
                            ToastUtils.showToastRes(R.string.pay_fail);
                        }

                    } catch (JSONException e) {
                    }
                }

            } else if (respCode.equalsIgnoreCase("fail")) {
                ToastUtils.showToastRes(R.string.pay_fail);
                // 处理支付失败结果
            } else if (respCode.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast("取消支付");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_cr_order_detail);
        // The animated loading drawable is started before the request so it keeps running until
        // updateHandler hides the overlay.
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        //初始化loadimg图片显示
        loadingImage.setImageResource(R.drawable.load_img);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        Intent intent = getIntent();
        // A missing type extra defaults to 3, so the screen then behaves as a change order.
        orderType = intent.getIntExtra("type", 3);   //判断时是改签还是退票
        orderNo = intent.getStringExtra("orderNo");
        LogUtils.debug("orderno===" + orderNo + "+=======" + orderType);
        // The request is issued before initViews binds the views; its result comes back through
        // callbacks, which this order relies on running after onCreate returns.
        loadDetail();
        initViews();

    }


    /**
     * 机票改退点击
     *
     * @param v
     */
    public void planecrorderClick(View v) {
        // Dispatches on the clicked view's id; the left and right buttons repeat the state split
        // used in updateHandler so that each label matches its action.
        Intent intent;
        switch (v.getId()) {
            case R.id.crorder_back:
                finish();
                break;
            case R.id.crorder_call: //拨打电话
                // Calling needs the CALL_PHONE permission to be granted already; without it a
                // toast is shown and the call intent is never started.
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + TicketCodeMaps.appKey));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastRes(R.string.no_call_phone);
                    return;
                }
                startActivity(call);
                break;

            case R.id.return_explain:
                intent = new Intent(this, Activity_PlaneRule.class);
                ArrayList<String> notes = new ArrayList<>();
                // The first flight's note is serialised to one JSON string and passed as the only
                // explains entry, with the route given as departure and arrival city names; this
                // needs changeDetail to be loaded.
                String note = new Gson().toJson(changeDetail.getAirFlightVoList().get(0).getNote());
                notes.add(note);
                intent.putStringArrayListExtra("explains", notes);
                intent.putExtra("cityname", changeDetail.getAirFlightVoList().get(0).getDepCityName() + "-" +
                        changeDetail.getAirFlightVoList().get(0).getArrCityName());
                startActivity(intent);
                break;
            case R.id.btn_left: //左边的按钮
                switch (orderType) {
                    case 3: //改签
                        if (state.equals("待支付")) {    //立即支付
                            // Paying sends ordernofilling, orderType 1 and the displayed amount
                            // text, including its ￥ prefix, to Activity_AppPay.
                            intent = new Intent(this, Activity_AppPay.class);
                            intent.putExtra("orderNo", changeDetail.getOrdernofilling());
                            intent.putExtra("orderType", 1);
                            intent.putExtra("orderPrice", changeOrReturnPrice.getText().toString());
                            startActivity(intent);
                        } else if (state.equals("已变更")) {
                            // 已变更 opens a refund request for this order, passing the intent's
                            // order number under the flightno key.
                            intent = new Intent(this, Activity_PlaneReturn_New.class);
                            intent.putExtra("flightno", orderNo);
                            startActivity(intent);
                        } else {
                            // Any other state opens the customer-service chat with type 4 and
                            // isSend set to true, the same extras used for refund orders.
                            intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("text", "机票");  //订单类型
                            intent.putExtra("type", 4);
                            intent.putExtra("isSend", true);
                            startActivity(intent);
                        }
                        break;
                    case 4:  //退票
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("text", "机票");  //订单类型
                        intent.putExtra("isSend", true);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.btn_right: //右边的按钮
                switch (orderType) {
                    case 3: //改签
                        if (state.equals("待支付")) {
                            // Cancelling uses the order number from changeDetail, not the one read
                            // from the intent.
                            cancelChange(changeDetail.getOrderNo());    //取消变更订单支付
                        } else if (state.equals("已变更")) {
                            // 已变更 opens a further change for this order, again passing the order
                            // number as flightno.
                            intent = new Intent(this, Activity_PlaneChange_New.class);
                            intent.putExtra("flightno", orderNo);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("text", "机票");  //订单类型
                            intent.putExtra("type", 4);
                            intent.putExtra("isSend", true);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("text", "机票");  //订单类型
                        intent.putExtra("type", 4);
                        intent.putExtra("isSend", true);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.errrollback:

                // Retry hides the error layout and reissues the request; the loading overlay is
                // only hidden after a successful load.
                errorLayout.setVisibility(View.GONE);
                // 进行数据重新加载
                loadDetail();
                break;
            default:
                break;
        }
    }

}
