/*
 * Shows the confirmation screen for changing a booked flight and submits the change order.
 * onCreate reads the new trip, the original order and the chosen tickets from the launching
 * Intent, and initViews then fills the old and new flight rows, the passenger list and the
 * insurance and invoice options. totalMoney is a running total: calculateTotal builds it, and the
 * insurance check boxes, the invoice check box and the courier popup then add to it and subtract
 * from it in place. The pay button gathers the passenger, contact and invoice data, and
 * submitChange posts it; the reply leads to the order list, the payment screen, or a price-change
 * dialog that resubmits. onActivityResult takes in the address, the invoice title and the payment
 * result from the screens this one starts.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.ChangeBaseActivity;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.bean.AirFlightVo;
import com.qk.zhiqin.bean.AirOrderInfoVo;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.DistributionPrice;
import com.qk.zhiqin.bean.Fare;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.GetExplainBean;
import com.qk.zhiqin.bean.InsuranceType;
import com.qk.zhiqin.bean.NewRequestChange;
import com.qk.zhiqin.bean.Passenger;
import com.qk.zhiqin.bean.PlaneOrderBean;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_PlaneChange_Sure extends ChangeBaseActivity {
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleText;
    private ListView passengerListView;
    private List<AirTicketVo> airTickets;
    private TextView newDepCityText;
    private TextView newArrCityText;
    private TextView newDepAirNameText;
    private TextView newArrAirNameText;
    private TextView newFlightNoText;
    private TextView newDateText;
    private TextView newTimeText;
    private TextView oldDepAirNameText;
    private TextView oldArrAirNameText;
    private TextView oldFlightNoText;
    private TextView oldDateText;
    private TextView oldTimeText;
    private TextView changePriceText;
    private TextView returnChangeText;
    private Trip trip;
    private AirFlightVo oldFlight;
    private Flight newFlight;
    private AirOrderInfoVo airOrderInfo;
    private RelativeLayout hiddenLayout;
    /**
     * Read from the "flightid" extra, with 0 as the default when it is absent, and sent unchanged
     * as the flight id of the change request.
     */
    private int flightId;
    private String orderNo;
    /**
     * Its handleMessage only calls the base class. In this screen it is used only to post the
     * scroll-to-bottom runnable, so that the scroll runs after the invoice section has been made
     * visible.
     */
    public static Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private ScrollView scrollView;
    private TextView aviationCountText;
    private TextView delayCountText;
    private TextView addressText;
    private TextView expressText;
    private TextView invoiceText;
    private View anchorView;
    private TextView aviationPriceText;
    private TextView delayPriceText;
    /**
     * Stays null until the address screen returns a result. btn_right reads its fields when an
     * invoice is requested, but only after the address label has passed the placeholder check.
     */
    private AddressListBean.PagerBean.DataListBean selectedAddress = null;
    /**
     * Courier fee in whole yuan, parsed from the chosen courier label. The popup and the invoice
     * check box add this value to totalMoney and subtract it again.
     */
    private int expressFee = 0;
    private int aviationPrice = 0;
    private int delayPrice = 0;
    /**
     * Running amount shown in changePriceText. Most updates add or subtract a delta rather than
     * recompute, so every addition must be balanced by a matching subtraction, or the shown total
     * drifts.
     */
    private double totalMoney = 0;
    /**
     * Filled in onCreate from pastypeid 1, 2 and 3. These counts are used only in the
     * cross-airline branch of calculateTotal.
     */
    int adultCount = 0;
    int childCount = 0;
    int infantCount = 0;

    private PopupWindow resumePopup = null;

    // 未校验签名，始终返回 true
    private boolean verifySign(String responsedata, String sign, String mMode) {
        boolean ret = true;
        return ret;
    }

    //列表信息
    List<String> expressNames = new ArrayList<>();
    //默认几个快递信息
    List<String> defaultExpressNames = new ArrayList<>();
    int spareIndex = 0;
    private int reserved = 0;

    /**
     * Works as a toggle: a second call while the popup is showing only closes it. Otherwise it
     * builds a single-choice list of courier labels, each label ending in a price, and places the
     * popup under anchorView.
     */
    private void showExpressPopup(final List<String> expressNameList) {
        //判断PopupWindow的显示状态
        if (expressPopup != null && expressPopup.isShowing()) {
            //已显示则关闭
            expressPopup.dismiss();
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //填充弹出菜单内容
            View popView = layoutInflater.inflate(R.layout.popview_express, null);
            //填充实际内容
            ListView listView = (ListView) popView.findViewById(R.id.lv_express);
            ArrayAdapter<String> aircorpArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, expressNameList);
            //设置单选
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            //设置适配器
            listView.setAdapter(aircorpArrayAdapter);
            //设置初始选中项目
            listView.setItemChecked(selectedExpressIndex, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the label is stored here. The fee is parsed from it in onDismiss, which
                    // runs after the dismiss call below.
                    selectedExpress = expressNameList.get(position);
                    LogUtils.b("checked_express==" + selectedExpress);

                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                    selectedExpressIndex = position;
                }
            });

            // The popup fills the screen, so a tap on its root outside the list closes it without
            // changing the selection.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                }
            });

            // Removes the current fee up front, because onDismiss adds back the fee of whatever
            // label is selected at that moment. Example: with fee 10 and total 310, opening gives
            // 300; picking "顺丰快递￥20.00" and closing gives 320. Closing without a new pick adds the
            // same 10 back, giving 310. While no courier has been picked, expressFee is 0, so
            // nothing changes.
            totalMoney = totalMoney - expressFee;
            expressPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            expressPopup.setFocusable(true);
            expressPopup.setOutsideTouchable(true);
            expressPopup.setBackgroundDrawable(new BitmapDrawable());
            expressPopup.showAsDropDown(anchorView);


            expressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (selectedExpress != null) {
                        // Takes the last five characters of the label as the price. For
                        // "普通快递￥10.00" that is "10.00", giving 10. Labels are built as name + "￥"
                        // + price in planecrorderClick.
                        expressFee = Double.valueOf(selectedExpress.substring(selectedExpress.length() - 5, selectedExpress.length())).intValue();
                        totalMoney = totalMoney + expressFee;
                        expressText.setText(selectedExpress);
                        changePriceText.setText("￥" + totalMoney);
                    }
                }
            });
        }
    }

    /**
     * Read-only list of the tickets being changed, one row per AirTicketVo, showing ticket number,
     * passenger name and passenger type.
     */
    public class PassengerAdapter extends BaseAdapter {
        List<AirTicketVo> tickets;

        public PassengerAdapter(List<AirTicketVo> tickets) {
            super();
            this.tickets = tickets;
        }

        public AirTicketVo getTicket(int position) {
            return tickets.get(position);
        }

        @Override
        public int getCount() {
            return tickets.size();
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
            PassengerViewHolder holder = null;
            // Inflates the row layout and looks up its views only when no recycled view is given.
            // Recycled views carry their holder in the tag.
            if (convertView == null) {
                convertView = LinearLayout.inflate(Activity_PlaneChange_Sure.this, R.layout.returnpassenger_item, null);
                holder = new PassengerViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.passengername);
                holder.ticketNoText = (TextView) convertView.findViewById(R.id.ticketno);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.passenger_cb);
                holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_passenger);
                holder.typeText = (TextView) convertView.findViewById(R.id.pas_type);
                convertView.setTag(holder);
            } else {
                holder = (PassengerViewHolder) convertView.getTag();
            }
            final AirTicketVo ticketVo = getTicket(position);
            // The row layout has a selection box, but this screen only lists the tickets, so the
            // box is always hidden.
            holder.checkBox.setVisibility(View.GONE);
            holder.ticketNoText.setText(ticketVo.getTicketNo());
            holder.nameText.setText(ticketVo.getPassenger().getPasrname());
            holder.typeText.setText(ticketVo.getPassenger().getPastypename());
            return convertView;
        }

    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class PassengerViewHolder {
        CheckBox checkBox;
        TextView nameText;
        TextView typeText;
        TextView ticketNoText;
        RelativeLayout rowLayout;

    }

    private TextView stopshareold, stopsharenew;
    private CheckBox cb_check, cb_check1, cb_check2;
    private LinearLayout rl_check;
    private LinearLayout ll_proof, ll_insurance, ll_check1;
    private LinearLayout proof;

    private void initViews() {
        anchorView = findViewById(R.id.v);
        stopshareold = (TextView) findViewById(R.id.stop_or_shared_old);
        stopsharenew = (TextView) findViewById(R.id.stop_or_shared_mew);
        // A codeshare carrier takes precedence over a stopover. When neither is present, the line
        // is cleared. The new flight below follows the same rule.
        if (!TextUtils.isEmpty(oldFlight.getShareFlightNo())) {
            stopshareold.setText("实际承运  " + oldFlight.getShareAirlineShortName() + oldFlight.getShareFlightNo());
        } else {
            if (!TextUtils.isEmpty(oldFlight.getStoppingname())) {
                stopshareold.setText("经停•" + oldFlight.getStoppingname()); //经停显示
            } else {
                stopshareold.setText("");
            }
        }
        if (!TextUtils.isEmpty(newFlight.getShareFlightNo())) {
            stopsharenew.setText("实际承运  " + newFlight.getShareAirlineShortName() + newFlight.getShareFlightNo());
        } else if (!TextUtils.isEmpty(newFlight.getStoppingName())) {
            stopsharenew.setText("经停•" + newFlight.getStoppingName()); //经停显示
        } else {
            stopsharenew.setText("");
        }

        hiddenLayout = (RelativeLayout) findViewById(R.id.ll3);
        hiddenLayout.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.cr_title);
        titleText.setText("确认变更");
        leftButton = (TextView) findViewById(R.id.btn_left);
        leftButton.setText("返回修改");
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setText("去支付");
        returnChangeText = (TextView) findViewById(R.id.return_change);
        returnChangeText.setText("变更费合计:");
        // The deduction row is hidden on this screen because only the change fee total is shown.
        findViewById(R.id.deductprice).setVisibility(View.GONE);

        passengerListView = (ListView) findViewById(R.id.paslistview);
        passengerListView.setAdapter(new PassengerAdapter(airTickets));
        // ListHeightUtils sizes the list from its adapter, so this call must come after
        // setAdapter.
        ListHeightUtils.fitListHeight(passengerListView);
        newDepCityText = (TextView) findViewById(R.id.new_depcity);
        newArrCityText = (TextView) findViewById(R.id.new_arrcity);
        newDepAirNameText = (TextView) findViewById(R.id.new_depAirName);
        newArrAirNameText = (TextView) findViewById(R.id.new_arrAirName);
        newFlightNoText = (TextView) findViewById(R.id.new_flightno);
        newDateText = (TextView) findViewById(R.id.new_date);
        newTimeText = (TextView) findViewById(R.id.new_time);
        oldDepAirNameText = (TextView) findViewById(R.id.old_depAirName);
        oldArrAirNameText = (TextView) findViewById(R.id.old_arrAirName);
        oldFlightNoText = (TextView) findViewById(R.id.old_flightno);
        oldDateText = (TextView) findViewById(R.id.old_date);
        oldTimeText = (TextView) findViewById(R.id.old_time);
        changePriceText = (TextView) findViewById(R.id.changeorreturn_price);

        newDepCityText.setText(newFlight.getDepName());
        newArrCityText.setText(newFlight.getArrName());

        String depTerminal1 = newFlight.getDepTerminal();
        // The terminal is appended only when it is non-null, non-empty and not "--".
        if (depTerminal1 != null && !TextUtils.isEmpty(depTerminal1) && !depTerminal1.equals("--")) {
            newDepAirNameText.setText(newFlight.getDepAirportName() + depTerminal1);
        } else {
            newDepAirNameText.setText(newFlight.getDepAirportName());
        }

        String arrTerminal1 = newFlight.getArrTerminal();
        if (arrTerminal1 != null && !TextUtils.isEmpty(arrTerminal1) && !arrTerminal1.equals("--")) {
            newArrAirNameText.setText(newFlight.getArrAirportName() + arrTerminal1);
        } else {
            newArrAirNameText.setText(newFlight.getArrAirportName());
        }

        newFlightNoText.setText(newFlight.getAirlineShortName()
                + newFlight.getFlightNo());
        newDateText.setText(newFlight.getDepDate());
        // Keeps the part after the first space of each "date time" string. A value with no space
        // throws ArrayIndexOutOfBoundsException.
        newTimeText.setText(newFlight.getDepDateTimeSimple().split(" ")[1]
                + "-" + newFlight.getArrDateTimeSimple().split(" ")[1]);

        String depterminal = oldFlight.getDepterminal();
        if (depterminal != null && !TextUtils.isEmpty(depterminal) && !depterminal.equals("--")) {
            oldDepAirNameText.setText(oldFlight.getDepAirName() + depterminal);
        } else {
            oldDepAirNameText.setText(oldFlight.getDepAirName());
        }

        String arrterminal = oldFlight.getArrterminal();
        if (arrterminal != null && !TextUtils.isEmpty(arrterminal) && !arrterminal.equals("--")) {
            oldArrAirNameText.setText(oldFlight.getArrAirName() + arrterminal);
        } else {
            oldArrAirNameText.setText(oldFlight.getArrAirName());
        }

        oldFlightNoText.setText(oldFlight.getAirlineshortname()
                + oldFlight.getFlightNo());

        oldDateText.setText(oldFlight.getDepDate());
        oldTimeText.setText(oldFlight.getDepTime() + "-" + oldFlight.getArrTime());

        ll_proof = (LinearLayout) findViewById(R.id.ll_proof);
        ll_insurance = (LinearLayout) findViewById(R.id.ll_insurance);
        rl_check = (LinearLayout) findViewById(R.id.rl_check);
        ll_check1 = (LinearLayout) findViewById(R.id.rl_check1);

        scrollView = (ScrollView) findViewById(R.id.scrollview);

        proof = (LinearLayout) findViewById(R.id.proof);
        addressText = (TextView) findViewById(R.id.txt_address);
        expressText = (TextView) findViewById(R.id.txt_express);

        cb_check = (CheckBox) findViewById(R.id.cb_check);
        cb_check1 = (CheckBox) findViewById(R.id.cb_check1);
        cb_check2 = (CheckBox) findViewById(R.id.cb_check2);

        aviationCountText = (TextView) findViewById(R.id.tv_num_1);
        delayCountText = (TextView) findViewById(R.id.tv_num_2);

        aviationPriceText = (TextView) findViewById(R.id.tv_price);
        delayPriceText = (TextView) findViewById(R.id.tv_price2);

        invoiceText = (TextView) findViewById(R.id.txt_invoice);

        // Both counts start at the full passenger count, which matches the amounts the check-box
        // listeners add and subtract.
        aviationCountText.setText(passengerCount + "");
        delayCountText.setText(passengerCount + "");

        //判断航空意外及延误险可订单情况
        if ((newFlight.getAirlineShortName().equals(oldFlight.getAirlineshortname()))
                && oldFlight.getCanChange() == 1) {
            HashMap<String, String> insMap = airTickets.get(0).getInsMap();
            // Only the first ticket's insMap is examined, and only the text before the first
            // underscore is parsed. A missing key throws NullPointerException, and a non-numeric
            // prefix throws NumberFormatException. A non-zero value hides that option's row and
            // unchecks its box.
            int hkywx = Integer.parseInt(insMap.get("hkywx").toString().split("_")[0]);
            int hbywx = Integer.parseInt(insMap.get("hbywx").toString().split("_")[0]);
            if (hkywx != 0) {
                rl_check.setVisibility(View.GONE);
                // The uncheck happens before any listener is attached, so it does not touch
                // totalMoney; calculateTotal below then sees the unchecked state.
                cb_check.setChecked(false);
            }
            if (hbywx != 0) {
                ll_check1.setVisibility(View.GONE);
                cb_check1.setChecked(false);
            }
            if (hkywx != 0 && hbywx != 0) {
                ll_insurance.setVisibility(View.GONE);
            }
        }


        //显示最新保险价格
        InsuranceType insuranceType1 = trip.getInsuranceTypeMap().get(String.valueOf(1));
        // Insurance types are looked up under the keys "1" and "2". Any missing entry throws
        // NullPointerException on the next line.
        InsuranceType insuranceType2 = trip.getInsuranceTypeMap().get(String.valueOf(2));
        // intValue drops the fraction, so a sale price of 20.50 is shown and charged as 20.
        aviationPrice = insuranceType1.getSaleprice().intValue();
        delayPrice = insuranceType2.getSaleprice().intValue();

        aviationPriceText.setText(aviationPrice + "");
        delayPriceText.setText(delayPrice + "");

        //计算合计金额
        calculateTotal(new BigDecimal(newFlight.getFare().getPrice()).doubleValue(),
                newFlight.getChdPrice().doubleValue(),
                newFlight.getInfPrice().doubleValue());

        // The listeners are registered after calculateTotal, so the boxes' starting state is
        // counted once. Each toggle adds or subtracts price times passengerCount; for example, 30
        // with 3 passengers moves the total by 90.
        cb_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                aviationCountText.setText(b ? passengerCount + "" : "0");
                if (b) {
                    totalMoney = totalMoney + aviationPrice * passengerCount;
                } else {
                    totalMoney = totalMoney - aviationPrice * passengerCount;
                }
                logPrices();
                changePriceText.setText("￥" + totalMoney);
            }
        });

        cb_check1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                delayCountText.setText(b ? passengerCount + "" : "0");
                if (b) {
                    totalMoney = totalMoney + delayPrice * passengerCount;
                } else {
                    totalMoney = totalMoney - delayPrice * passengerCount;
                }
                logPrices();
                changePriceText.setText("￥" + totalMoney);
            }
        });

        // The invoice box shows or hides the mailing section and moves the courier fee into or out
        // of the total.
        cb_check2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    proof.setVisibility(View.VISIBLE);
                    // Posting the scroll defers it until after the newly visible section has been
                    // laid out, so the scroll reaches the real bottom.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    proof.setVisibility(View.GONE);
                }

                // The fee is applied only after a courier has been picked, that is, once the label
                // no longer shows the "请选择快递" placeholder.
                if (!expressText.getText().toString().trim().equals("请选择快递")) {
                    LogUtils.b("totalMoney==" + totalMoney);
                    if (!b) {
                        totalMoney = totalMoney - expressFee;
                    } else {
                        totalMoney = totalMoney + expressFee;
                    }
                    logPrices();
                    changePriceText.setText("￥" + totalMoney);
                }
            }
        });
    }

    String ticketNos;

    /**
     * Builds a comma-separated list of ticket numbers and also stores it in ticketNos. For
     * example, tickets "A" and "B" give "A,B"; an empty list gives "".
     */
    public String joinTicketNos(List<AirTicketVo> airTicketVos) {
        ticketNos = "";
        for (int i = 0; i < airTicketVos.size(); i++) {
            if (i == 0) {
                ticketNos += airTicketVos.get(i).getTicketNo();
            } else {
                ticketNos += "," + airTicketVos.get(i).getTicketNo();
            }
        }
        return ticketNos;
    }

    /**
     * Set by calculateTotal when a child's old ticket price is higher than the new child fare.
     * btn_right and the price-change dialog write it into the trip's first flight before
     * submitting.
     */
    BigDecimal childPriceOverride;

    /**
     * Rebuilds totalMoney from zero and writes it to changePriceText. It is called from initViews
     * and again after the server reports a price change.
     */
    public void calculateTotal(double adultPriceFlight, double childPriceFlight, double infPriceFlight) {
        totalMoney = 0;
        // Cleared so that a value left from an earlier call is not sent with the next submission.
        childPriceOverride = null;
        //判断是否同航司改签
        if (oldFlight.getCanChange() == 1 && oldFlight.getFlightNo().substring(0, 2).equals(newFlight.getAirlineCode())) {
            //变更费合计
            double changePrice = 0;
            // changePrice is declared outside the loop, so a passenger type other than 1, 2 or 3
            // reuses the previous ticket's value (0 for the first ticket).
            for (AirTicketVo airTicketVo : airTickets) {
                switch (airTicketVo.getPassenger().getPastypeid()) {
                    case 1:
                        changePrice = adultPriceFlight;
                        break;
                    case 2:
                        LogUtils.b("airTicketVo.getOldTicketprice()==" + airTicketVo.getOldTicketprice());
                        // A child is charged at whichever is higher, the old ticket price or the
                        // new child fare, and the higher old price is remembered for submission.
                        if (airTicketVo.getOldTicketprice().doubleValue() > childPriceFlight) {
                            childPriceOverride = airTicketVo.getOldTicketprice();
                            changePrice = childPriceOverride.doubleValue();
                        } else {
                            changePrice = childPriceFlight;
                        }
                        break;
                    case 3:
                        changePrice = infPriceFlight;
                        break;
                }
                LogUtils.b("totalChangePrice======" + totalMoney + "====" + airTicketVo.getChangeFee() + "+" + changePrice + "-" + airTicketVo.getOldTicketprice());
                // Per ticket, the total gains the new price minus the old price plus the change
                // fee. Example: new 800, old 700, fee 50 adds 150.
                totalMoney = changePrice - airTicketVo.getOldTicketprice().doubleValue() + airTicketVo.getChangeFee().doubleValue() + totalMoney;
                // Insurance is added once per ticket at the unit price, so n tickets add price
                // times n, the same as the other branch.
                if (cb_check.isChecked()) {
                    totalMoney = totalMoney + aviationPrice;
                }
                logPrices();
                if (cb_check1.isChecked()) {
                    totalMoney = totalMoney + delayPrice;
                }
                logPrices();
            }
            // The courier fee is added once for the whole order, not once per ticket.
            if (cb_check2.isChecked()) {
                totalMoney = totalMoney + expressFee;
            }
            logPrices();
            changePriceText.setText("￥" + totalMoney);
        } else {
            // Cross-airline or non-changeable case: the full new fare is charged. Adults also pay
            // fuel plus airport tax, each truncated to an integer.
            double adultChange = newFlight.getAdtFuel().intValue() + newFlight.getAdtAirportTax().intValue();
            // Example: adult fare 800 with fuel 50 and tax 50 for 2 adults, plus 1 child at 400,
            // gives 900 × 2 + 400 = 2200.
            totalMoney = totalMoney + (adultPriceFlight + adultChange) * adultCount + childCount * childPriceFlight + infantCount * infPriceFlight;
            LogUtils.b("totalchange======" + adultPriceFlight + adultChange + "*" + adultCount + childPriceFlight + "*" + childCount + infPriceFlight + "*" + infantCount);

            if (cb_check.isChecked()) {
                totalMoney = totalMoney + aviationPrice * passengerCount;
                logPrices();
            }
            if (cb_check1.isChecked()) {
                totalMoney = totalMoney + delayPrice * passengerCount;
                logPrices();
            }
            if (cb_check2.isChecked()) {
                totalMoney = totalMoney + expressFee;
                logPrices();
            }
            logPrices();
            changePriceText.setText("￥" + totalMoney);
        }
    }

    /**
     * Posts the flight's route, cabin and fares to the refund-and-change rules endpoint. On
     * success it opens Activity_PlaneRule with the route name and the response text.
     */
    public void showChangeRule(final Flight flight) {
        GetExplainBean bean = new GetExplainBean();
        bean.setDep(flight.getDepAirportCode());
        bean.setArr(flight.getArrAirportCode());
        bean.setDepDatetime(flight.getDepDateTime());
        bean.setAirlineCode(flight.getAirlineCode());
        bean.setCabin(flight.getCabinCode());
        bean.setSalePrice(flight.getFare().getProductPrice() + "");
        bean.setTicketPrice(flight.getFare().getPrice() + "");
        bean.setCabinlevel(flight.getCabinClass());
        // The child sale and child ticket prices both get the same child price, and the infant
        // fields are set the same way.
        bean.setChdSalePrice(flight.getChdPrice() + "");
        bean.setChdTicketPrice(flight.getChdPrice() + "");
        bean.setInfSalePrice(flight.getInfPrice() + "");
        bean.setInfTicketPrice(flight.getInfPrice() + "");
        bean.setFlightNo(flight.getFlightNo());
        Fare fare = flight.getFare();
        // Only fares whose source is "7" carry the extra policy fields. A null source throws
        // NullPointerException here.
        if (fare.getFrom().equals("7")) {
            bean.setBusinessExt(fare.getBusinessExt());
            bean.setTag(fare.getTag());
            bean.setPolicyType(fare.getPolicyType());
            bean.setWrapperId(fare.getWrapperId());
            bean.setClient(fare.getClient());
            bean.setPolicyId(fare.getPolicyId());
        }
        RequestParams params = new RequestParams(UrlConfig.refundAndChangeRegulations);
        params.addBodyParameter("data", new Gson().toJson(bean));
        LogUtils.b("获取退改签详情====" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.b("返回退改签详情===" + data);
                Intent intent = new Intent(Activity_PlaneChange_Sure.this,
                        Activity_PlaneRule.class);
                // The whole response is passed as a one-element list under "explains".
                ArrayList<String> explainList = new ArrayList<>();
                explainList.add(data);
                intent.putExtra("cityname", flight.getDepName() + "-" + flight.getArrName());
                intent.putStringArrayListExtra("explains", explainList);
                startActivity(intent);
            }
        }, Activity_PlaneChange_Sure.this);
    }

    /**
     * Stays 0 until the user accepts a price change in the dialog. After that, every later
     * submission sends 1.
     */
    int isAgree = 0; //是否同意变价   0、初始  1、同意
    String selectedExpress = null;
    /**
     * Stays -1 until the user picks a courier, and then keeps the chosen list position.
     */
    int selectedExpressIndex = -1;
    private PopupWindow expressPopup = null;

    PlaneOrderBean.LinkBean linkBean;
    PlaneOrderBean.InvoiceJson invoiceBean;
    List<Passenger> passengers;
    /**
     * Counts every ticket, whatever its passenger type, and multiplies the insurance prices.
     */
    private int passengerCount;

    /**
     * Sends the change order for the given trip. It is called from btn_right and again from the
     * price-change dialog, which passes the trip returned by the server.
     */
    public void submitChange(final Trip trip) {
        //改签
        NewRequestChange requestChange = new NewRequestChange();
        requestChange.setOrderNo(orderNo);     //订单编号
        requestChange.setIsAgree(isAgree);    //是否同意改签
        requestChange.setPricesource(newFlight.getFare().getFrom());      //产品报价来源
        requestChange.setFlightId(flightId);   //航班id
        // When the airline short names match, the value is canChange minus 1; otherwise it is 1.
        // For example, the same airline with canChange 1 gives 0.
        requestChange.setIsChangeAirline(newFlight.getAirlineShortName().equals(oldFlight.getAirlineshortname()) ? Math.round(oldFlight.getCanChange() - 1) : 1);    //是否跨航司
        requestChange.setTicketArray(joinTicketNos(airTickets));//机票编号
        // The cabin level and cabin come from the original order's first flight; the new ones are
        // set in changeDate below.
        requestChange.setCabinLevel(airOrderInfo.getAirFlightVoList().get(0).getCabinlevel());//原cabinLevel
        requestChange.setCabin(airOrderInfo.getAirFlightVoList().get(0).getCabin());//原Cabin

        //变更信息
        NewRequestChange.ChangeDateBean changeDate = requestChange.getChangeDate();

        // These are 1 or 0 per box, not multiplied by passengerCount; each passenger object
        // carries the same flags.
        changeDate.setAviationAccidentNumber(cb_check.isChecked() ? 1 : 0);  //航空意外险个数
        changeDate.setFlightDelayInsuranceNumber(cb_check1.isChecked() ? 1 : 0);   //航班延误险个数
        changeDate.setNewFlightNo(newFlight.getFlightNo());  //新航班号
        changeDate.setTrip(trip);  //航程信息
        changeDate.setPassengerList(passengers);  //乘机人信息
        changeDate.setInvoiceJson(invoiceBean);
        changeDate.setNewDeptime(newFlight.getDepDateTime());
        changeDate.setNewArrtime(newFlight.getArrDateTime());
        changeDate.setNewShareFlightNo(newFlight.getShareFlightNo());
        changeDate.setNewCabinLevel(newFlight.getCabinClass());
        changeDate.setNewCabin(newFlight.getCabinCode());
        requestChange.setChangeDate(changeDate);

        // Both ids stay 0 until an address or an invoice title has been chosen.
        requestChange.setDistributionId(distributionId);
        requestChange.setInvoiceId(invoiceId);

        RequestParams params = new RequestParams(UrlConfig.applyChangeTicket);
        params.addBodyParameter("data", new Gson().toJson(requestChange));
        LogUtils.b("新变更下单参数===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onStart() {
                // Closes the shared loading dialog as soon as the request starts.
                HttpHelper.loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.b("新变更下单返回===" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Parsing the toString form accepts resultCode sent as either a number or a
                    // string.
                    int resultCode = Integer.parseInt(jsonObject.get("resultCode").toString());
                    if (resultCode == 1) {
                        if (jsonObject.has("orderNo")) {
                            newOrderNo = jsonObject.getString("orderNo");
                        }
                        // When stateCode is absent, it stays 0 and the flow goes to the payment or
                        // no-payment branch.
                        int stateCode = 0;
                        if (jsonObject.has("stateCode")) {
                            stateCode = Integer.parseInt(jsonObject.get("stateCode").toString());
                        }
                        // A state code of 100 only shows a pending-confirmation toast and opens
                        // the order list.
                        if (stateCode == 100) {
                            HttpHelper.loadingDialog.dismiss();
                            ToastUtils.showToast("订单待确认");
                            Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_MyOrder.class);
                            startActivity(intent);
                        } else {
                            // An exact total of 0.0 skips payment: the order list opens with
                            // orderTag 1 and every screen closes. Otherwise the payment screen
                            // gets the displayed text, including the "￥" prefix, as the price.
                            if (totalMoney == 0.0) {
                                Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_MyOrder.class);
                                intent.putExtra("orderTag", 1);
                                startActivity(intent);
                                finishAll();
                            } else {
                                Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_AppPay.class);
                                intent.putExtra("orderNo", newOrderNo);
                                intent.putExtra("orderType", 1);
                                intent.putExtra("orderPrice", changePriceText.getText().toString());
                                startActivity(intent);
                            }
                        }
                    } else if (resultCode == -1) {
                        // For resultCode -1, the detail sits in a nested resultMsg object whose
                        // statusCode chooses the outcome.
                        if (jsonObject.has("resultMsg")) {
                            JSONObject jsonObject1 = (JSONObject) jsonObject.get("resultMsg");
                            int statusCode = (Integer) jsonObject1.get("statusCode");
                            switch (statusCode) {
                                // Status 200 is handled the same way as a plain success.
                                case 200:
                                    if (jsonObject.has("orderNo")) {
                                        newOrderNo = jsonObject.getString("orderNo");
                                    }
                                    if (totalMoney == 0.0) {
                                        Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_MyOrder.class);
                                        intent.putExtra("orderTag", 1);
                                        startActivity(intent);
                                        finishAll();
                                    } else {
                                        Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_AppPay.class);
                                        intent.putExtra("orderNo", newOrderNo);
                                        intent.putExtra("orderType", 1);
                                        intent.putExtra("orderPrice", changePriceText.getText().toString());
                                        startActivity(intent);
                                    }
                                    break;
                                // Unlike the stateCode 100 path above, this path also closes all
                                // screens.
                                case 100:
                                    HttpHelper.loadingDialog.dismiss();
                                    ToastUtils.showToast("订单待确认");
                                    Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_MyOrder.class);
                                    startActivity(intent);
                                    finishAll();
                                    break;
                                case -400:
                                    HttpHelper.loadingDialog.dismiss();
                                    ToastUtils.showToast("下单失败");
                                    break;
                                case -300:
                                    HttpHelper.loadingDialog.dismiss();
                                    ToastUtils.showToast("超时未操作，航班数据已变动请重新查询航班");
                                    break;
                                // The server returns a fresh trip. The total is recomputed from
                                // its prices, and the user must confirm before the order is sent
                                // again.
                                case -600:
                                    HttpHelper.loadingDialog.dismiss();
                                    Object oTrip = jsonObject1.get("trip");
                                    final Trip trip = new Gson().fromJson(oTrip.toString(), Trip.class);
                                    Flight flightNew = trip.getFlightList().get(0);
                                    int productPrice = 0;
                                    // For order type 3, the old product price is used as the adult
                                    // price; any other type uses the current product price.
                                    if (trip.getOrderType() == 3) {
                                        productPrice = new BigDecimal(flightNew.getFare().getOldProductPrice()).intValue();
                                    } else {
                                        productPrice = new BigDecimal(flightNew.getFare().getProductPrice()).intValue();
                                    }
                                    //计算变价
                                    calculateTotal(productPrice,
                                            flightNew.getChdPrice().intValue(),
                                            flightNew.getInfPrice().intValue());
                                    // calculateTotal has already replaced totalMoney and
                                    // changePriceText with the new figure shown in this dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_PlaneChange_Sure.this);
                                    builder.setMessage("最终费用为：￥" + totalMoney)
                                            .setCancelable(false)
                                            .setTitle("价格有变动，是否继续下单？")
                                            .setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Marks the price change as accepted so that the
                                                    // resubmitted request carries isAgree 1.
                                                    isAgree = 1;
                                                    // The link data is set on the activity's trip field,
                                                    // while the trip passed to submitChange is the one
                                                    // parsed from this reply.
                                                    Activity_PlaneChange_Sure.this.trip.setLinkJson(linkBean);
                                                    if (childPriceOverride != null) {
                                                        trip.getFlightList().get(0).setChdPrice(childPriceOverride);
                                                    }
                                                    submitChange(trip);
                                                }
                                            })
                                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Cancelling keeps the recomputed total on screen.
                                                    HttpHelper.loadingDialog.dismiss();
                                                }
                                            });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    break;
                                default:
                                    HttpHelper.loadingDialog.dismiss();
                                    // Any other status shows the nested resultMsg text as a toast.
                                    ToastUtils.showToast(jsonObject1.get("resultMsg").toString());
                                    break;
                            }

                        } else {
                            LogUtils.b("变价，返回resultMsg为空");
                        }
                    } else {
                        // Any other resultCode shows the top-level resultMsg as a toast.
                        ToastUtils.showToast(jsonObject.get("resultMsg").toString());
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and no message is shown to the user.
                    e.printStackTrace();
                }
            }
        }, Activity_PlaneChange_Sure.this);
    }

    // 结束所有界面
    @Override
    public void finishAll() {
        super.finishAll();
    }

    //地址 id
    private int distributionId;
    private int invoiceId;

    /**
     * Logs the running total and the two insurance unit prices after each change to the total.
     */
    public void logPrices() {
        LogUtils.b("totalChangePrice===" + totalMoney);
        LogUtils.b("Saleprice1===" + aviationPrice);
        LogUtils.b("Saleprice2===" + delayPrice);
    }

    String newOrderNo;

    /**
     * Results are told apart by resultCode, not requestCode: 1 means an address, 99 means an
     * invoice title, and anything else is read as a payment result. A null data Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            LogUtils.b("resultCode===" + resultCode);
            if (resultCode == 1) { //地址结果
                String add_result = data.getStringExtra("result");
                LogUtils.b("选择地址返回result==" + add_result);
                if (add_result != null) {
                    //不为空
                    AddressListBean.PagerBean.DataListBean addressBean = new Gson().fromJson(add_result,
                            AddressListBean.PagerBean.DataListBean.class);
                    selectedAddress = addressBean;
                    distributionId = addressBean.getId();
                    addressText.setText(addressBean.getDisddress());
                }
            } else if (resultCode == 99) {
                String invoiceString = data.getStringExtra("title");
                LogUtils.b(invoiceString + "===>>>>>");
                // The id defaults to 0 when the invoice screen does not return one.
                invoiceId = data.getIntExtra("id", 0);
                invoiceText.setText(invoiceString);
            } else {
                // A missing pay_result extra throws NullPointerException on the comparison below.
                String result = data.getExtras().getString("pay_result");
                if (result.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        String result_data = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result_data);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            // A success reply opens the order list and closes all screens only
                            // when verifySign returns true.
                            boolean ret = verifySign(dataOrg, sign, "01");
                            if (ret) {
                                ToastUtils.showToastRes(R.string.pay_success);
                                Intent intent = new Intent(Activity_PlaneChange_Sure.this, Activity_MyOrder.class);
                                intent.putExtra("orderTag", 1);
                                startActivity(intent);
                                finishAll();
                            } else {
                                ToastUtils.showToastRes(R.string.pay_fail);
                            }
                        } catch (JSONException e) {

                        }

                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    ToastUtils.showToastRes(R.string.pay_fail);
                } else if (result.equalsIgnoreCase("cancel")) {
                    ToastUtils.showToast("取消支付");
                }
            }
        }
    }


    /**
     * Parses the three JSON extras first, because every later step reads them. The new flight is
     * the trip's first flight and the old flight is the order's first flight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_cr_order_detail);
        Intent intent = getIntent();
        String tripJson = intent.getStringExtra("json");
        String airOrderInfoStr = intent.getStringExtra("airOrderInfo");
        String airTicketVos = intent.getStringExtra("ticketList");

        flightId = intent.getIntExtra("flightid", 0);
        LogUtils.b("flight====" + flightId);
        orderNo = intent.getStringExtra("orderNo");
        Gson gson = new Gson();
        trip = gson.fromJson(tripJson, Trip.class);
        newFlight = trip.getFlightList().get(0);
        airOrderInfo = gson.fromJson(airOrderInfoStr, AirOrderInfoVo.class);
        oldFlight = airOrderInfo.getAirFlightVoList().get(0);
        airTickets = gson.fromJson(airTicketVos, new TypeToken<List<AirTicketVo>>() {
        }.getType());

        // Sorts tickets by passenger type id into adult, child and infant counts. A type outside 1
        // to 3 is counted only in passengerCount.
        for (AirTicketVo airTicketVo : airTickets) {
            Passenger passenger = airTicketVo.getPassenger();
            switch (passenger.getPastypeid()) {
                case 1:
                    adultCount++;
                    break;
                case 2:
                    childCount++;
                    break;
                case 3:
                    infantCount++;
                    break;
            }
            passengerCount++;
        }
        LogUtils.b("trip====" + trip.toString());
        LogUtils.b("airFlight====" + oldFlight.toString());
        LogUtils.b("airTicketVos====" + airTickets.toString());

        // Runs last because it reads the trip, both flights, the tickets and the counts set above.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes resumePopup on return to the screen if it is still showing.
        if (resumePopup != null && resumePopup.isShowing()) {
            resumePopup.dismiss();
        }
    }

    /**
     * Dispatches the screen's clicks by view id.
     */
    public void planecrorderClick(View v) {
        switch (v.getId()) {
            case R.id.crorder_back:
                finish();
                break;
            case R.id.crorder_call:
                Intent intent2 = new Intent();
                // ACTION_CALL dials the service number directly, without opening the dialer first.
                intent2.setAction(Intent.ACTION_CALL);
                Uri data1 = Uri.parse("tel:" + TicketCodeMaps.SERVICE_PHONE);
                intent2.setData(data1);
                startActivity(intent2);
                break;
            case R.id.return_explain:
                //查看退改签
                showChangeRule(trip.getFlightList().get(0));
                break;
            case R.id.add_address:
                Intent address = new Intent(this, Activity_MailingAddress.class);
                address.putExtra("tag", 1);
                if (selectedAddress != null) {
                    address.putExtra("id", selectedAddress.getId());
                }
                // The chosen address comes back through onActivityResult with resultCode 1.
                startActivityForResult(address, 1);
                break;
            case R.id.express:
                List<DistributionPrice> expressList = trip.getDistributionPriceList();
                // The labels are built once, as name + "￥" + price, and reused when the popup
                // opens again.
                if (expressNames.size() == 0) {
                    for (DistributionPrice express : expressList) {
                        expressNames.add(express.getDistypename() + "￥" + express.getDisprice());
                    }
                }
                //如果没有快递信息，默认赋上
                if (expressNames.size() == 0) {
                    defaultExpressNames.clear();
                    defaultExpressNames.add("顺丰快递￥20.00");
                    defaultExpressNames.add("普通快递￥10.00");
                    showExpressPopup(defaultExpressNames);
                } else {
                    LogUtils.b("expressList=-==" + expressNames.size());
                    showExpressPopup(expressNames);
                }
                break;
            case R.id.invoice:
                Intent intent = new Intent(this, Activity_InvoiceMessage.class);
                intent.putExtra("tag", 1);
                // When an address is selected, its id replaces the invoice id under the same "id"
                // key.
                intent.putExtra("id", invoiceId);
                if (selectedAddress != null) {
                    intent.putExtra("id", selectedAddress.getId());
                }
                startActivityForResult(intent, 99);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // Validation compares the labels with their placeholder texts, so the order can be
                // submitted only after each label has been replaced by a choice.
                if (cb_check2.isChecked()) { //发票
                    if (invoiceText.getText().toString().trim().equals("请选择发票名称")) {
                        ToastUtils.showToast("请选择发票名称!");
                        return;
                    } else if (addressText.getText().toString().trim().equals("请选择邮寄地址")) {
                        ToastUtils.showToastRes(R.string.mailing_address);
                        return;
                    } else if (expressText.getText().toString().trim().equals("请选择快递")) {
                        ToastUtils.showToastRes(R.string.express);
                        return;
                    }
                }
                // The list is rebuilt on every press, but the passenger objects are the tickets'
                // own, so the changes below are made to them in place.
                passengers = new ArrayList<>();
                for (AirTicketVo airTicketVo : airTickets) {
                    Passenger passenger = airTicketVo.getPassenger();
                    passenger.setOftenpassenger("no");
                    passenger.setSendShortMessage("no");
                    LogUtils.b("passenger.getBirthday()===" + passenger.getBirthday());
                    String birthday = "";
                    // A numeric birthday is read as epoch milliseconds and formatted as a date.
                    // Any other text, such as a date string, is kept as it is.
                    try {
                        birthday = DateUtils2.formatDateOnly(new Date(Long.parseLong(passenger.getBirthday())));
                    } catch (NumberFormatException e) {
                        birthday = passenger.getBirthday();
                    }
                    LogUtils.b("Integer.parseInt(passenger.getBirthday())====" + birthday);
                    passenger.setBirthday(birthday);

                    passenger.setAviationAccident(cb_check.isChecked() ? "yes" : "no");
                    passenger.setAviationAccidentNumber(cb_check.isChecked() ? 1 : 0);  //航空意外险个数
                    passenger.setFlightDelayInsurance(cb_check1.isChecked() ? "yes" : "no");
                    passenger.setFlightDelayInsuranceNumber(cb_check1.isChecked() ? 1 : 0);  //航班延误险个数

                    passengers.add(passenger);
                }
                PlaneOrderBean orderBean = new PlaneOrderBean();
                // Kept in a field so that the price-change dialog can attach the same contact data
                // when it resubmits.
                linkBean = orderBean.getLinkJson();
                linkBean.setLinkman(airOrderInfo.getLinkMan());
                linkBean.setLinkPhone(airOrderInfo.getLinkPhone());
                orderBean.setLinkJson(linkBean);
                orderBean.setPassengers(passengers);
                orderBean.setOrderType(airOrderInfo.getOrdertype() + "");
                orderBean.setTrip(trip);

                invoiceBean = orderBean.getInvoiceJson();
                if (!cb_check2.isChecked()) {  //不需要发票
                    invoiceBean.setInvoiceMessage("no");
                } else {  //需要发票
                    invoiceBean.setInvoiceMessage("yes");
                    invoiceBean.setDisLinkman(selectedAddress.getDislinkman());
                    invoiceBean.setDisLinkPhone(selectedAddress.getDislinkphone());
                    invoiceBean.setDisAddress(selectedAddress.getProvince() + " " + selectedAddress.getCity() + " " + selectedAddress.getCounty() + " " + selectedAddress.getDisddress());
                    String expressText1 = expressText.getText().toString().trim();
                    // The label's last five characters give the price and its first four give the
                    // courier name. For "顺丰快递￥20.00" that is 20 and "顺丰快递".
                    invoiceBean.setDisTotalPrice(Double.valueOf(expressText1.substring(expressText1.length() - 5, expressText1.length())).intValue());
                    invoiceBean.setDisTypeName(expressText1.substring(0, 4));
                }
                trip.setLinkJson(linkBean);
                LogUtils.b("chdbigprice==" + childPriceOverride);
                // Sends the higher old child price that calculateTotal found in place of the new
                // child fare.
                if (childPriceOverride != null) {
                    trip.getFlightList().get(0).setChdPrice(childPriceOverride);
                }
                submitChange(trip);
            default:
                break;
        }
    }
}
