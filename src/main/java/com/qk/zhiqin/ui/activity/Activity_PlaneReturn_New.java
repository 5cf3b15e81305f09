/*
 * Shows the first flight segment of an order with its passengers' tickets, lets the user tick
 * tickets to refund, and sends a refund request. onCreate reads the flight id and order number
 * from the intent, starts the loading animation and calls loadTickets, whose success callback
 * parses the order and posts to handler, which fills the header views and binds a TicketAdapter.
 * Taps on adapter rows keep selectedTicketNos, selectedTickets and the two running totals in step.
 * planeNewreturnClick checks the adult/child rule before showRefundDialog, whose confirm button
 * calls refundTickets with the ticked numbers joined by commas.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog.Builder;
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
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.AirFlightVo;
import com.qk.zhiqin.bean.AirOrderInfoVo;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.NewReturnBean;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 退票页
 */
public class Activity_PlaneReturn_New extends BaseActivity
{
    private LinearLayout errorLayout;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnim;
    private ListView passengerList;//乘机人列表
    /**
     * Filled by loadTickets from the airOrderInfo object of the response; handler reads only its
     * first flight.
     */
    private AirOrderInfoVo orderInfo;
    private AirFlightVo flight;//某个航段的信息
    /**
     * tickets holds every ticket of the shown segment and is only set once handler runs;
     * selectedTickets holds the ticked ticket objects in tap order, alongside selectedTicketNos.
     */
    private List<AirTicketVo> tickets,selectedTickets = new ArrayList<>();//某个航段下的机票信息
    private TextView depCityText,arrCityText,flightNoText,depDateText,//航班信息
            depTimeText,stopText;

    /**
     * Ticket numbers of the ticked rows; the adapter reads it to restore check marks on recycled
     * rows, and refundTickets sends it joined by commas.
     */
    private List<String> selectedTicketNos = new ArrayList<>();
    private int flightId;
    /**
     * Read from the flightno extra, yet sent as the orderNo parameter of both requests.
     */
    private String orderNo;
    private View returnView;
    private TextView poundageText;//手续费
    private TextView totalPriceText;//退款总结
    /**
     * Last result of joinTicketNos, overwritten on each call.
     */
    String ticketArray;
    /**
     * Running sums over the ticked tickets of refund fee and customer refund price; each row tap
     * adds or subtracts one ticket's amounts, so they match the selection only while every toggle
     * goes through the row listener.
     */
    double totalRefundFee = 0,totalRefundPrice = 0;//总的手续费金额

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planereturn_new);
        loadingImage = (ImageView) findViewById(R.id.loadingimg);
        loadingImage.setImageResource(R.drawable.load_img);
        loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
        //加载动画
        loadingAnim.start();
        Intent intent = getIntent();
        // A missing flightid extra gives 0, which is still sent as the flight id.
        flightId = intent.getIntExtra("flightid",0);
        orderNo = intent.getStringExtra("flightno");
        // The response is rendered through handler, which uses the views that initViews looks up.
        loadTickets();
        initViews();
    }

    private void initViews()
    {
        passengerList = (ListView) findViewById(R.id.paslistview);
        loadingLayout = (RelativeLayout) findViewById(R.id.returnLoadingLayout);
        errorLayout = (LinearLayout) findViewById(R.id.returnErrorLayout);
        returnView = findViewById(R.id.return_v);

        poundageText = (TextView) findViewById(R.id.returnpoundage);
        totalPriceText = (TextView) findViewById(R.id.returnPrice_total);
        depCityText = (TextView) findViewById(R.id.return_citydep);
        arrCityText = (TextView) findViewById(R.id.return_cityarr);
        flightNoText = (TextView) findViewById(R.id.return_flightno);
        depDateText = (TextView) findViewById(R.id.return_datedep);
        depTimeText = (TextView) findViewById(R.id.return_datearr);
        stopText = (TextView) findViewById(R.id.return_stoporshare);
    }

    /**
     * Click handler for the page's buttons, dispatched by view id.
     */
    public void planeNewreturnClick(View v)
    {
        switch (v.getId())
        {
            //取消
            case R.id.btn_cancle:
                finish();
                break;
            //退票
            case R.id.btn_return:
                LogUtils.log("tuipiao ===" + selectedTicketNos.toString());
                if (selectedTicketNos.size() == 0)
                {
                    ToastUtils.showToastRes(R.string.opportunity_people_empty);
                }
                else
                {
                    int numchild = 0;
                    int numAdt = 0;
                    int chooseAdtNum = 0;
                    int chooseChildNum = 0;
                    // Counts only tickets in state 1, by passenger type: type id 1 is an adult,
                    // any other id counts as a child.
                    for (AirTicketVo tickeTMP : tickets)
                    {
                        //成人 儿童 票的数量
                        if (tickeTMP.getTicketState() == 1)
                        {
                            if (tickeTMP.getPassenger().getPastypeid() == 1)
                            {
                                numAdt += 1;
                            }
                            else
                            {
                                numchild += 1;
                            }
                        }
                    }
                    // Counts the ticked tickets the same way; rows in state -1 can't be ticked, so
                    // only selectable tickets reach this list.
                    for (AirTicketVo ticketTMP : selectedTickets)
                    {
                        //选择 成人 儿童 票的数量
                        if (ticketTMP.getPassenger().getPastypeid() == 1)
                        {
                            chooseAdtNum += 1;
                        }
                        else
                        {
                            chooseChildNum += 1;
                        }
                    }
                    LogUtils.log("chooseAdtNum==" + chooseAdtNum + "==" + numAdt + "==" + numchild + "==" + chooseChildNum);
                    // Blocks a refund that would leave children flying without an adult: every
                    // counted adult is ticked but not every counted child. Example: 2 adults and 1
                    // child in state 1, user ticks both adults only: numchild 1, chooseAdtNum 2 ==
                    // numAdt 2, chooseChildNum 0 < 1, so the toast shows; ticking the child too
                    // makes 1 < 1 false and the dialog opens.
                    if (numchild!=0&&chooseAdtNum == numAdt&&chooseChildNum < numchild)
                    {
                        ToastUtils.showToast("儿童不能单独乘机");
                    }
                    else
                    {
                        showRefundDialog();
                    }
                }
                break;
            case R.id.return_explain:
                Intent planeruleInten = new Intent(Activity_PlaneReturn_New.this,Activity_PlaneRule.class);
                ArrayList<String> explain = new ArrayList<String>();
                // Only the flight's note is passed, as one JSON string, and no hasBackFlight
                // extra, so the rule page builds a single tab from explains entry 0; the city name
                // has no comma, so that page gets it whole.
                explain.add(new Gson().toJson(flight.getNote()));
                planeruleInten.putExtra("cityname",flight.getDepCityName() + "-" + flight.getArrCityName());
                planeruleInten.putStringArrayListExtra("explains",explain);
                startActivity(planeruleInten);
                break;
            case R.id.loadingRetry:
                // Hides the error view before reloading; a new failure shows it again.
                errorLayout.setVisibility(View.GONE);
                loadTickets();
                break;
            case R.id.newreturn_back:
                finish();
                break;
            //拨打客服电话
            case R.id.newreturn_call:
                // TicketCodeMaps.appKey is used as the dialled number. Without the CALL_PHONE
                // permission no call is placed and only a toast shows; the permission is not
                // requested here.
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + TicketCodeMaps.appKey));
                if (ActivityCompat.checkSelfPermission((Context) this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastRes(R.string.no_call_phone);
                }else {
                    startActivity(call);
                }
                break;
        }
    }

    //显示机票信息
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the main thread after loadTickets posts message 0. Only the first flight of
            // the order is shown, and flight and tickets are set here for the click handlers and
            // the refund request.
            flight = orderInfo.getAirFlightVoList().get(0);
            tickets = flight.getAirTicketVoList();
            // A new adapter is bound on each load, so a retry replaces the whole list.
            passengerList.setAdapter(new TicketAdapter(tickets));
            depCityText.setText(flight.getDepCityName());
            arrCityText.setText(flight.getArrCityName());
            flightNoText.setText(flight.getAirlineshortname() + flight.getFlightNo());
            depDateText.setText(flight.getDepDate());
            depTimeText.setText(flight.getDepTime() + " - " + flight.getArrTime());
            // A codeshare number takes precedence over a stopover; with neither, the line is
            // cleared so a reload leaves no stale text.
            if (!TextUtils.isEmpty(flight.getShareFlightNo()))//如果是共享航班
            {
                String airline = flight.getShareAirlineShortName();
                if (TextUtils.isEmpty(airline))
                    airline = "";
                stopText.setText("实际承运  " + airline + flight.getShareFlightNo());
            }
            else if (!TextUtils.isEmpty(flight.getStoppingname()))//如果是经停
                stopText.setText("经停•" + flight.getStoppingname());
            else
                stopText.setText("");
        }
    };

    /**
     * Posts the order number and flight id without a loading dialog. On success the parsed order
     * goes to handler and the loading overlay is hidden; on error or cancel only the error layout
     * is shown.
     */
    public void loadTickets()
    {
        RequestParams params = new RequestParams(UrlConfig.ticketsByOrderNo);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("flightId", flightId + "");
        LogUtils.log("获取机票信息===" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("机票信息===" + result);//航班中的每个机票信息
                try {
                    JSONObject obj = new JSONObject(result);
                    Gson gson = new Gson();
                    // obj.get throws JSONException when airOrderInfo is absent, which lands in the
                    // catch and shows the error layout.
                    orderInfo = gson.fromJson(obj.get("airOrderInfo").toString(), AirOrderInfoVo.class);
                    LogUtils.log("airorderINFO===" + orderInfo.toString());
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorLayout.setVisibility(View.VISIBLE);
                }
                // Runs after both a good parse and a failed one, so the loading overlay is removed
                // either way; once the animation has stopped, later successes skip this block.
                if (loadingAnim.isRunning()) {
                    loadingAnim.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled2() {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    /**
     * Sends the refund for the ticked tickets: the bean carries the order number, the flight's
     * cabin level and cabin, the ticket numbers joined by commas and the flight id, serialised to
     * JSON as the data parameter. It reads flight, so it can only run after handler has shown the
     * data.
     */
    public void refundTickets()
    {
        NewReturnBean bean = new NewReturnBean();
        bean.setOrderNo(orderNo);
        bean.setCabinlevel(flight.getCabinlevel());
        bean.setCabin(flight.getCabin());
        bean.setTicketArray(joinTicketNos(selectedTicketNos));
        bean.setFlightId(flightId);

        RequestParams params = new RequestParams(UrlConfig.applyRefundOrder);
        params.addBodyParameter("data",new Gson().toJson(bean));
        LogUtils.log("机票退票===" + params.toString());

        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.log("机票退票===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = (String) jsonObject.get("resultCode");
                    // Only resultCode "1" counts as success: it opens the order list with orderTag
                    // 1 and calls PBaseActivity.finishAll. Any other code leaves the page open
                    // with no message.
                    if (resultCode.equals("1"))
                    {
                        Intent intent = new Intent(Activity_PlaneReturn_New.this, Activity_MyOrder.class);
                        intent.putExtra("orderTag", 1);
                        startActivity(intent);
                        PBaseActivity.finishAll();
                    }
                } catch (JSONException e) {
                    // A reply that can't be parsed leaves the outcome unknown, so the user is
                    // pointed to the order list.
                    e.printStackTrace();
                    ToastUtils.showToast("退票结果未知，请在订单中查看");
                }
            }

            @Override
            public void onCancelled2() {

            }
        }, this);
    }

    /**
     * Caches one row's views; stored as the row's tag so a recycled row skips the lookups.
     */
    static class TicketViewHolder
    {
        private CheckBox checkBox;
        private TextView nameText,typeText,ticketNoText,ticketMsgText;
        private ImageView shadeImage;
    }

    /**
     * Binds one row per ticket; the list it holds is the same one handler assigns to tickets.
     */
    public class TicketAdapter extends BaseAdapter
    {
        List<AirTicketVo> tickets;
        public TicketAdapter(List<AirTicketVo> tickets)
        {
            this.tickets = tickets;
        }

        public AirTicketVo getTicket(int index)
        {
            return tickets.get(index);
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A recycled row keeps whatever state it had, so both branches below set visibility,
            // colours and enabled state every time.
            final TicketViewHolder holder;
            if (null == convertView) {
                convertView = LinearLayout.inflate(Activity_PlaneReturn_New.this, R.layout.returnpassenger_item, null);
                holder = new TicketViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.passenger_cb);
                holder.nameText = (TextView) convertView.findViewById(R.id.passengername);//乘机人姓名
                holder.typeText = (TextView) convertView.findViewById(R.id.pas_type);
                holder.ticketNoText = (TextView) convertView.findViewById(R.id.ticketno);
                holder.ticketMsgText = (TextView) convertView.findViewById(R.id.ticketMsg);
                holder.shadeImage = (ImageView) convertView.findViewById(R.id.img_shade);
                convertView.setTag(holder);
            } else
                holder = (TicketViewHolder) convertView.getTag();
            final AirTicketVo ticket = getTicket(position);

            holder.nameText.setText(ticket.getPassenger().getPasrname());
            holder.typeText.setText(ticket.getPassenger().getPastypename());
            holder.ticketNoText.setText(ticket.getTicketNo());
            // The check mark comes from selectedTicketNos, not from the recycled checkbox, so
            // ticks follow their ticket when rows scroll.
            holder.checkBox.setChecked(selectedTicketNos.contains(ticket.getTicketNo()));
            // State -1 marks a ticket that can't be refunded: its checkbox is hidden, its text
            // greyed, the shade shown and its status message displayed; disabling the row keeps
            // taps from reaching the click listener set below.
            if (ticket.getTicketState() == -1)//ticketState表示机票对应的状态
            {
                holder.checkBox.setVisibility(View.INVISIBLE);
                convertView.setEnabled(false);
                holder.ticketMsgText.setText(ticket.getTicketMsg());//显示机票状态信息
                holder.nameText.setTextColor(0xFFCCCCCC);
                holder.typeText.setTextColor(0xFFCCCCCC);
                holder.ticketNoText.setTextColor(0xFFCCCCCC);
                holder.shadeImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.shadeImage.setVisibility(View.GONE);
                holder.nameText.setTextColor(0xFF666666);
                holder.typeText.setTextColor(0xFF999999);
                holder.ticketNoText.setTextColor(0xFF666666);
                convertView.setEnabled(true);
            }
            // Toggles this ticket, changing numbers, ticket objects and both totals together.
            // Example: ticking tickets with refund fees 50 and 30 and refund prices 450 and 270
            // shows "-￥80.0" and "￥720.0"; unticking the first leaves "-￥30.0" and "￥270.0".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    String ticketNo = ticket.getTicketNo();
                    if (selectedTicketNos.contains(ticketNo)) {
                        //取消选中
                        selectedTicketNos.remove(ticketNo);
                        holder.checkBox.setChecked(false);
                        totalRefundFee -= ticket.getRefundFee().doubleValue();
                        totalRefundPrice -= ticket.getCusrefundprice().doubleValue();
                        selectedTickets.remove(ticket);
                    } else {
                        selectedTicketNos.add(ticketNo);
                        selectedTickets.add(ticket);
                        holder.checkBox.setChecked(true);
                        totalRefundFee += ticket.getRefundFee().doubleValue();
                        totalRefundPrice += ticket.getCusrefundprice().doubleValue();
                    }
                    poundageText.setText("-￥"+totalRefundFee);
                    totalPriceText.setText("￥"+totalRefundPrice);
                }
            });
            return convertView;
        }
    }

    /**
     * Joins the numbers with commas and no spaces, also keeping the result in ticketArray.
     * Example: ["A1","B2","C3"] gives "A1,B2,C3".
     */
    public String joinTicketNos(List<String> ticketNos)
    {
        ticketArray = "";
        for(int j = 0;j<ticketNos.size();j++)
        {
            if (j == 0)
            {
                ticketArray += ticketNos.get(j);
            }
            else
            {
                ticketArray += ("," + ticketNos.get(j));
            }
        }
        return ticketArray;
    }

    /**
     * Asks for confirmation, quoting the flight's date, route and number. The negative button
     * confirms and calls refundTickets; the neutral button instead opens the chat page with preset
     * text and type 4.
     */
    public void showRefundDialog()
    {
        Builder builder = new Builder(this);
        builder.setMessage("您申请了"+flight.getDepDate() +"，"+flight.getDepCityName()+"—"+flight.getArrCityName()+"，航班号"+flight.getFlightNo()+"的退票。退款将于3-7工作日内退回至您原付款账号,为保证您的合理权益，如因天气或其他原因需要退票，请联系人工客服协助处理。");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("温馨提醒：");
        builder.setNegativeButton("确认退票",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                refundTickets();
            }
        })
        .setNeutralButton("联系客服", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Intent serviceInten = new Intent(Activity_PlaneReturn_New.this, ChatActivity.class);
                serviceInten.putExtra("isSend", true);
                serviceInten.putExtra("text", "退票");
                serviceInten.putExtra("type", 4);//联系客服
                startActivity(serviceInten);
            }
        });
        builder.create().show();
    }
}
