/*
 * Loads one flight of an order with its tickets, lets the user pick passengers and a new departure
 * date, and hands the selection to the change-search screen. onCreate starts the loading
 * animation, reads the flight id and order number from the intent and calls requestFlightInfo. A
 * successful reply is parsed into airOrderInfo, and an empty message to the handler fills the
 * views and the passenger list from the first flight of that order. TicketAdapter row clicks add
 * and remove tickets in the shared selectedTickets list. planeNewChangeClick checks that list, the
 * chosen date and the child/adult rule, then builds the intent; when the flight cannot be changed,
 * a dialog showing the summed fees comes first.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import com.qk.zhiqin.bean.AirOrderInfoVo;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.PlaneFindForChange;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The fields are filled in stages: views in initViews, airOrderInfo in the request callback,
 * airFlight and airTickets in the handler, and newDate in onActivityResult. The click handler
 * depends on all of these.
 */
public class Activity_PlaneChange_New extends ChangeBaseActivity {
    private RelativeLayout contentLayout;
    //加载失败时显示的布局，点击重试
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private TextView depCityText, arrCityText, depDateText, arrDateText, flightNoText, newDateText, depAirText, arrAirText, stopOrSharedText;
    private ListView passengerListView;
    private List<AirTicketVo> airTickets;
    //选中的乘机人
    private List<AirTicketVo> selectedTickets = new ArrayList<>();
    /**
     * Read from the "flightid" extra, defaulting to 0, then sent with the ticket request and
     * forwarded unchanged to the next screen.
     */
    private int flightId;
    /**
     * Taken from the "flightno" extra and used as the orderNo body parameter of the ticket
     * request.
     */
    private String orderNo;
    /**
     * Stays null until the calendar returns a date. change_next checks the date text, not this
     * field, before it uses it.
     */
    private Date newDate;
    /**
     * Set only when a reply parses; the handler and the change_next branch read it without a null
     * check.
     */
    private AirOrderInfoVo airOrderInfo;
    // 航班出发到达信息
    private AirFlightVo airFlight;
    private View planeChangeView;
    private AnimationDrawable loadingAnimation;

    //乘机人列表项的ViewHolder
    static class TicketViewHolder {
        private TextView ticketNoText, nameText, typeText, msgText;
        private CheckBox checkBox;
        private ImageView shadeImage;
    }

    /**
     * Backed directly by the flight's ticket list, so its positions match airTickets.
     */
    public class TicketAdapter extends BaseAdapter {
        List<AirTicketVo> tickets;

        public TicketAdapter(List<AirTicketVo> tickets) {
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final TicketViewHolder holder;
            if (view == null) {
                view = LinearLayout.inflate(Activity_PlaneChange_New.this, R.layout.returnpassenger_item, null);
                holder = new TicketViewHolder();
                holder.checkBox = (CheckBox) view.findViewById(R.id.passenger_cb);
                holder.nameText = (TextView) view.findViewById(R.id.passengername);
                holder.typeText = (TextView) view.findViewById(R.id.pas_type);
                holder.ticketNoText = (TextView) view.findViewById(R.id.ticketno);
                holder.msgText = (TextView) view.findViewById(R.id.ticketMsg);
                holder.shadeImage = (ImageView) view.findViewById(R.id.img_shade);
                view.setTag(holder);
            } else {
                holder = (TicketViewHolder) view.getTag();
            }
            final AirTicketVo ticket = getTicket(i);
            holder.nameText.setText(ticket.getPassenger().getPasrname());
            holder.typeText.setText(ticket.getPassenger().getPastypename());
            holder.ticketNoText.setText(ticket.getTicketNo());
            if (ticket.getTicketState() == -1) {//不可选择，显示机票提示信息
                holder.checkBox.setEnabled(false);
                holder.msgText.setText(ticket.getTicketMsg());
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.msgText.setVisibility(View.VISIBLE);
                holder.shadeImage.setVisibility(View.VISIBLE);
                holder.typeText.setTextColor(0xFFCCCCCC);
                holder.ticketNoText.setTextColor(0xFFCCCCCC);
                holder.nameText.setTextColor(0xFFCCCCCC);
            } else {//可以选择
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.msgText.setVisibility(View.GONE);
                holder.shadeImage.setVisibility(View.GONE);
                holder.typeText.setTextColor(0xFF999999);
                holder.ticketNoText.setTextColor(0xFF666666);
                holder.nameText.setTextColor(0xFF666666);
                // Each click flips membership in the activity-wide selectedTickets and sets the
                // checkbox to match. The list, not the checkbox, is what change_next reads.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedTickets.contains(ticket)) {
                            selectedTickets.remove(ticket);
                            holder.checkBox.setChecked(false);
                        } else {
                            selectedTickets.add(ticket);
                            holder.checkBox.setChecked(true);
                        }
                    }
                });
            }
            return view;
        }
    }

    private void initViews() {
        passengerListView = (ListView) findViewById(R.id.paslistview);
        contentLayout = (RelativeLayout) findViewById(R.id.newchange_content);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_fail);
        planeChangeView = findViewById(R.id.planechange_v);
        depCityText = (TextView) findViewById(R.id.change_citydep);
        arrCityText = (TextView) findViewById(R.id.change_cityarr);
        depAirText = (TextView) findViewById(R.id.change_airdep);
        arrAirText = (TextView) findViewById(R.id.change_airarr);
        flightNoText = (TextView) findViewById(R.id.change_flightno);
        depDateText = (TextView) findViewById(R.id.change_datedep);
        arrDateText = (TextView) findViewById(R.id.change_datearr);
        newDateText = (TextView) findViewById(R.id.new_date);
        stopOrSharedText = (TextView) findViewById(R.id.stop_or_shared);
    }

    /**
     * Handles several buttons by view id. Each case either navigates, finishes the activity, or
     * validates the selection and returns early with a toast.
     */
    public void planeNewChangeClick(View view) {
        switch (view.getId()) {
            case R.id.newchange_back://返回键
                finish();
                break;
            case R.id.newchange_call://拨打客服电话
                // ACTION_CALL needs the CALL_PHONE permission. When it is missing, only a toast is
                // shown; no permission request is made and nothing is dialled.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + TicketCodeMaps.appKey));
                if (ActivityCompat.checkSelfPermission(Activity_PlaneChange_New.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastRes(R.string.no_call_phone);
                    return;
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.choose_newdate://选择新的日期
                Intent calendarIntent = new Intent(Activity_PlaneChange_New.this, Activity_Calendar.class);
                // Request code 99 is the one onActivityResult matches in order to read the picked
                // date.
                startActivityForResult(calendarIntent, 99);
                break;
            case R.id.change_explain://退改签标准
                Intent airDetailIntent = new Intent(Activity_PlaneChange_New.this, Activity_PlaneRule.class);
                List<String> explains = new ArrayList<>();
                // The flight's note is serialized to JSON and sent as a one-element string list
                // under "explains".
                explains.add(new Gson().toJson(airFlight.getNote()));
                airDetailIntent.putExtra("cityname", airFlight.getDepCityName() + "-" + airFlight.getArrCityName());
                airDetailIntent.putStringArrayListExtra("explains", (ArrayList<String>) explains);
                startActivity(airDetailIntent);
                break;
            case R.id.loading_tab:
                // Hides the failure layout before retrying; a new failure shows it again.
                loadingLayout.setVisibility(View.GONE);
                requestFlightInfo();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.change_next://跳到预定新行程界面
                if (selectedTickets.size() == 0) {
                    ToastUtils.showToastRes(R.string.opportunity_people_empty);
                    return;
                }
                // A date counts as chosen once onActivityResult has replaced the placeholder text,
                // which is the only time newDate gets set.
                if (newDateText.getText().equals("请选择新的出发日期")) {
                    ToastUtils.showToast("请选择新的出发日期");
                    return;
                }
                // Counts only tickets with state 1. A passenger type id of 1 counts as an adult,
                // and every other type id counts as a child.
                int adtNum = 0;
                int chdNum = 0;
                for (AirTicketVo vo : airTickets) {
                    if (vo.getTicketState() == 1) {
                        if (vo.getPassenger().getPastypeid() == 1) {
                            adtNum++;
                        } else {
                            chdNum++;
                        }
                    }
                }
                // Selected tickets are counted by type without checking their state; only
                // selectable rows can be added to the list.
                int chooseAdtNum = 0;
                int chooseChdNum = 0;
                for (AirTicketVo vo : selectedTickets) {
                    if (vo.getPassenger().getPastypeid() == 1) {
                        chooseAdtNum++;
                    } else {
                        chooseChdNum++;
                    }
                }
                LogUtils.log("chooseAdtNum==" + chooseAdtNum + "==" + adtNum + "==" + chdNum);
                // Runs only when the flight has eligible children. For example, with 2 eligible
                // adults and 1 child: selecting only the child gives chooseAdtNum 0 and is
                // blocked. Selecting both adults but not the child gives 2 == 2 and 0 < 1, so it
                // is blocked too. Selecting 1 adult alone, or 1 adult with the child, passes.
                if (chdNum != 0) {
                    if (chooseAdtNum == 0) {
                        ToastUtils.showToast("儿童不能单独变更");
                        return;
                    } else if (chooseAdtNum == adtNum && chooseChdNum < chdNum) {
                        ToastUtils.showToast("儿童不能单独乘机");
                        return;
                    }
                }

                Gson gson = new Gson();
                PlaneFindForChange planeFindForChange = new PlaneFindForChange();
                planeFindForChange.setQuery_dep(airFlight.getDepCityCode());
                planeFindForChange.setQuery_arr(airFlight.getArrCityCode());
                planeFindForChange.setQuery_depDate(DateUtils2.formatDateOnly(newDate));
                planeFindForChange.setFlightid(flightId);
                planeFindForChange.setOldcabin(airFlight.getCabin());
                planeFindForChange.setOrderNo(airOrderInfo.getOrderNo());
                // Only the first selected passenger's name goes into the search object; the full
                // selection travels separately as "ticketList".
                planeFindForChange.setPasrname(selectedTickets.get(0).getPassenger().getPasrname());
                // The airline code is the first two characters of the flight number, so "CA1234"
                // gives "CA". A flight number shorter than two characters throws here.
                planeFindForChange.setQuery_airline(airFlight.getFlightNo().substring(0, 2));
                planeFindForChange.setOrderType(airOrderInfo.getOrdertype());
                planeFindForChange.setOldFlightNo(airFlight.getFlightNo());

                LogUtils.log("planeFindForChange===" + planeFindForChange.toString());
                Intent planechangeIntent = new Intent(Activity_PlaneChange_New.this, Activity_FindAir_Change.class);
                planechangeIntent.putExtra("data", gson.toJson(planeFindForChange));
                // The new date travels as epoch milliseconds next to the formatted date string
                // inside "data".
                planechangeIntent.putExtra("date", newDate.getTime());
                planechangeIntent.putExtra("cityname", airFlight.getDepCityName() + "-" + airFlight.getArrCityName());
                planechangeIntent.putExtra("airOrderInfo", gson.toJson(airOrderInfo));
                planechangeIntent.putExtra("ticketList", gson.toJson(selectedTickets));
                planechangeIntent.putExtra("flightid", flightId);
                planechangeIntent.putExtra("orderNo", orderNo);
                // A value of 0 marks the flight as not changeable: the user must confirm a new
                // booking in the dialog before the same intent is started.
                if (airFlight.getCanChange() == 0) {//不能变更时，提示重新预订新行程或联系客服
                    double fee = 0;
                    double cxFee = 0;
                    // Sums the two amounts over the selected tickets only. For example, refund
                    // fees of 50 and 80 give a fee of 130.0 for the dialog.
                    for (AirTicketVo vo : selectedTickets) {
                        fee += vo.getRefundFee().doubleValue();
                        cxFee += vo.getCusrefundprice().doubleValue();
                    }
                    showChangeDialog(planechangeIntent, fee, cxFee);
                } else {
                    startActivity(planechangeIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread during field initialization, so handleMessage runs there and can
     * touch the views. It always reads the first flight of the order.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            airFlight = airOrderInfo.getAirFlightVoList().get(0);
            airTickets = airFlight.getAirTicketVoList();
            passengerListView.setAdapter(new TicketAdapter(airTickets));
            ListHeightUtils.fitListHeight(passengerListView);
            depCityText.setText(airFlight.getDepCityName());
            arrCityText.setText(airFlight.getArrCityName());
            String depterminal = airFlight.getDepterminal();
            // The terminal is appended only when it is non-empty and not "--". For example, a name
            // with "T3" is shown as the name followed by T3, and "--" shows the bare airport name.
            if (depterminal == null || TextUtils.isEmpty(depterminal) || depterminal.equals("--")) {
                depAirText.setText(airFlight.getDepAirName());
            } else {
                depAirText.setText(airFlight.getDepAirName() + depterminal);
            }
            String arrterminal = airFlight.getArrterminal();
            if (arrterminal == null || TextUtils.isEmpty(arrterminal) || arrterminal.equals("--")) {
                arrAirText.setText(airFlight.getArrAirName());
            } else {
                arrAirText.setText(airFlight.getArrAirName() + arrterminal);
            }
            flightNoText.setText(airFlight.getAirlineshortname() + airFlight.getFlightNo());
            depDateText.setText(airFlight.getDepDate());
            arrDateText.setText(airFlight.getDepTime() + " - " + airFlight.getArrTime());
            // A shared flight number takes priority over a stop, so a flight with both shows only
            // the actual carrier line.
            if (!TextUtils.isEmpty(airFlight.getShareFlightNo())) {
                // 共享航班
                String shareAirline = airFlight.getShareAirlineShortName();
                shareAirline = TextUtils.isEmpty(shareAirline) ? "" : shareAirline;
                stopOrSharedText.setText("实际承运  " + shareAirline+airFlight.getShareFlightNo());
            } else if (!TextUtils.isEmpty(airFlight.getStoppingname())) {
                //经停
                stopOrSharedText.setText("经停•" + airFlight.getStoppingname());
            } else {
                stopOrSharedText.setText("");
            }
        }
    };


    /**
     * 请求机票信息
     */
    public void requestFlightInfo() {
        RequestParams params = new RequestParams(UrlConfig.ticketsByOrderNo);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("flightId", flightId + "");
        LogUtils.log("获取机票信息===" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("机票信息===" + result);
                //解析返回信息
                try {
                    // If the reply lacks "airOrderInfo" or is not JSON, the handler is never
                    // signalled and the failure layout is shown so the request can be retried.
                    JSONObject jsonObject = new JSONObject(result);
                    airOrderInfo = new Gson().fromJson(jsonObject.get("airOrderInfo").toString(), AirOrderInfoVo.class);
                    LogUtils.log("airorderINFO===" + airOrderInfo.toString());
                    // View binding is handed to the handler rather than done inline; the layout
                    // and animation lines below run only when parsing did not throw.
                    handler.sendEmptyMessage(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Hides the newchange_content layout and stops the spinner, but only after a reply
                // has parsed.
                contentLayout.setVisibility(View.GONE);
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择新的日期的回调，获取选择的日期信息
        if (data != null) {
            if (requestCode == 99) {
                // The calendar returns the date as epoch milliseconds under "date".
                long date = data.getExtras().getLong("date");
                newDate = new Date(date);
                LogUtils.log("mDate_new==" + newDate);
                LogUtils.log("DateUtils.dateToyearAndMonthAndDay(mDate_new)==" + DateUtils2.formatDateOnly(newDate));
                // Replacing the placeholder text is what lets the change_next date check pass.
                newDateText.setText(DateUtils2.formatDateOnly(newDate));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planechange_new);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingImage.setImageResource(R.drawable.load_img);
        // The cast requires load_img to be an animation drawable. Starting it here keeps the
        // spinner running until a reply parses.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();//执行动画
        //接收flightid
        Intent intent = getIntent();
        flightId = intent.getIntExtra("flightid", 0);
        LogUtils.log("flightid   ----====" + flightId);
        orderNo = intent.getStringExtra("flightno");
        //获取机票
        requestFlightInfo();

        initViews();

    }

    //显示改签提示dialog
    public void showChangeDialog(final Intent changeIntent, double fee, double refund) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("温馨提示:");
        builder.setIcon(R.mipmap.exclamation_mark);
        if (refund == 0) {
            builder.setMessage("您的机票为特价机票无法变更，是否重新预订新行程？\n原行程将被收取￥" + fee + "总手续费。");
        } else {
            builder.setMessage("您的机票为特价机票无法变更，是否重新预订新行程？\n原行程将被收取￥" + fee + "总手续费，剩余总退款￥" + refund + "将在7-10个工作日内退回至您原支付账号内。如有疑问，请联系客服。");
        }

        builder.setPositiveButton("预订新行程", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the same change-search intent that a changeable flight would start
                // directly.
                startActivity(changeIntent);
            }
        });
        builder.setNeutralButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the chat screen with fixed extras instead of continuing the change.
                Intent intent = new Intent(Activity_PlaneChange_New.this, ChatActivity.class);
                intent.putExtra("text", "机票");
                intent.putExtra("type", 4);
                intent.putExtra("isSend", true);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
