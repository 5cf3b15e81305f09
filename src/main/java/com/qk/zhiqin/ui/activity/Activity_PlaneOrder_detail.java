/*
 * Shows the details of one flight order, fetched by order id, and gives the user the actions that
 * fit its ticket state: pay, cancel, change or refund. onCreate reads the intent extras, initViews
 * binds the views, and loadOrderDetail posts a request whose JSON reply Gson turns into
 * orderDetail. Success then sends an empty message to handler, which fills every section on the
 * main thread and wires the two bottom buttons from orderticketstate. For payable states,
 * queryCountdown asks the server for the seconds left and startCountdown ticks them down on a
 * Timer, pushing each update through runOnUiThread. Change and refund open other screens for one
 * leg, and a popup lets the user choose the leg when the order has two. From onResume until
 * onDestroy the screen also listens for new and offline chat messages.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ChatManager;
import com.easemob.MessageListener;
import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.FlightMrs;
import com.qk.zhiqin.bean.FlightQuNaTeHui;
import com.qk.zhiqin.bean.GetExplainBean;
import com.qk.zhiqin.bean.OrderAirticket;
import com.qk.zhiqin.bean.OrderServiceProductVo;
import com.qk.zhiqin.bean.Passenger;
import com.qk.zhiqin.bean.PayDetailBean;
import com.qk.zhiqin.bean.PlaneOrderDetailBean;
import com.qk.zhiqin.bean.SubServiceProduct;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.MyListViewUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 功能: 飞机订单详情页面
 */
public class Activity_PlaneOrder_detail extends BaseActivity implements MessageListener {
    /**
     * Filled from the order's passenger list when the handler runs; its size times the number of
     * legs gives the count shown on each insurance row.
     */
    private List<Passenger> passengers;
    private TextView orderNoText, goDateText,goWeekText,goCityNameText,goDepTimeText,goArrTimeText,goAirlineNameText;
    private TextView goDepAirportText,goArrAirportText, backDateText,backWeekText,backCityNameText,backDepTimeText,backArrTimeText;
    private TextView backAirlineNameText,backDepAirportText,backArrAirportText;
    private TextView orderStateText,backFlightNoText,goFlightNoText,orderDateText,
                     distributionCompanyText, totalMoneyText, distributionAddressText, distributionLinkmanText, distributionPhoneText,
                     linkPhoneText;
    private TextView leftButton, rightButton;
    private LinearLayout bottomLayout,serviceLayout;//底部悬浮布局
    private RelativeLayout backFlightLayout,popupAnchor,errorLayout;        //回程布局
    private LinearLayout errorContainer;
    private Gson gson;
    private List<String> cityNames;
    private TextView retryButton;
    /**
     * Read from the "isUpChange" extra, defaulting to 0. In payable states a value of 1 makes the
     * left button ask for confirmation through showAbandonDialog instead of cancelling at once.
     */
    private int upChangeFlag;   //是否是上一版变更订单(1是,0不是)
    private TextView goStopNameText,goStopTimeText,goStopTxtText,goSharedFlightText,goShareFlightNoText,goFlightInfoText;
    private LinearLayout goStopLayout,goShareLayout,backStopLayout,backShareLayout;
    private TextView goFlightInfText,goFlightTypeText,backFlightInfText,backFlightTypeText;
    private TextView backStopNameText,backStopTimeText,backStopTxtText,backSharedFlightText,backShareFlightNoText,backFlightInfoText;
    private RelativeLayout distributionLayout;

    private ImageView backAirlineLogo,backSharedAirlineLogo,backShareLogo;
    private ImageView goAirlineLogo,goSharedAirlineLogo, goShareLogo;
    private FlightMrs goFlightMrs,backFlightMrs;


    /**
     * Index 0 is the outbound leg and index 1 the return leg. Throughout the class, a size above 1
     * is the test for a round trip.
     */
    private List<PlaneOrderDetailBean.FlightOrderDetail.FlightOrder> flightOrders;
    private OrderAirticket orderAirticket;
    /**
     * 订单详情bean
     */
    private PlaneOrderDetailBean orderDetail;
    /**
     * goFlightOrder is always flightOrders.get(0); backFlightOrder is only assigned inside the
     * round-trip branch of the handler.
     */
    private PlaneOrderDetailBean.FlightOrderDetail.FlightOrder goFlightOrder,backFlightOrder;
    private PlaneOrderDetailBean.FlightOrderDetail.DistributionPrice distribution;
    /**
     * Created anew by each startCountdown call; onResume cancels it before querying again, and
     * onDestroy cancels it for good.
     */
    private Timer timer;
    private RelativeLayout countdownLayout;
    private TextView timeoutText;
    private ImageView timeoutImage;
    private AnimationDrawable animationDrawable;
    /**
     * Seconds of payment time left, as returned in the server's "surplusTime" field. The timer
     * task decrements it once per second, and the UI runnables read it to draw the mm:ss text.
     */
    private int surplusTime = 0; // 剩余时间
    /**
     * Copy of the order's ticket state, stored so queryCountdown can decide whether a countdown
     * applies when onResume calls it again later.
     */
    private  int orderstate = 0;
    private List<PlaneOrderDetailBean.FlightOrderDetail.AirTicket> airTickets;
    private MyListViewUtils passengerListView;
    private MyListViewUtils serviceListView;
    /**
     * Each entry is one comma-joined record, "name,count,kind,id,leg". ServiceAdapter splits it
     * and reads all five fields by index, so every record must contain exactly these five parts
     * with no extra commas.
     */
    private List<String> serviceItems = new ArrayList<>();
    private List<OrderServiceProductVo> orderServiceProductList;// 辅营信息
    private ScrollView scrollView;
    /**
     * Route labels for the two legs, outbound first, used as the rows of the leg-choice popup. It
     * is only built for round trips.
     */
    private List<String> mlist;
    private View dividerView;
    /**
     * Refreshed from the chat manager in onResume and again on each new-message event.
     */
    private int unreadCount;
    private String orderId;
    private String orderNo;
    /**
     * Assigned both by the handler and by the price-detail click, each time from the current
     * orderDetail.
     */
    List<PlaneOrderDetailBean.FlightOrderDetail.Insurance> insurances = null;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which here is the
     * main thread building the activity, so handleMessage may touch views. loadOrderDetail's
     * success callback posts to it once orderDetail is set.
     */
    private Handler handler = new Handler(){
        // The message content is ignored: every call redraws the whole page from orderDetail, so
        // orderDetail must already be non-null when a message arrives.
        @Override
        public void handleMessage(Message msg) {

            flightOrders= orderDetail.getFlightOrderDetails().getFlightList();
            orderAirticket = orderDetail.getFlightOrderDetails().getOrderAirticket();
            airTickets = orderDetail.getFlightOrderDetails().getAirticketList();
            // The insert time arrives as a string of epoch milliseconds and is parsed with
            // Long.parseLong. A non-numeric string would throw NumberFormatException here.
            orderDateText.setText(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(Long.parseLong(orderAirticket.getInserttime()))));
            String orderstateStr = orderAirticket.getOrderstateStr();
            orderStateText.setText(orderstateStr);
            //去程班机信息
            goFlightOrder = flightOrders.get(0);
            goFlightMrs=goFlightOrder.getFlightMrs();//去程经停消息
            LogUtils.log("flight_go=="+goFlightOrder.toString());

            Date goPlayDate = new Date(goFlightOrder.getDepdatetime());
            goDateText.setText(DateUtils2.formatShortTime(goPlayDate));
            goWeekText.setText(DateUtils2.describeDay(goPlayDate));
            // Keeps only the part after the first space. For a value shaped like a date, then a
            // space, then 08:30, index 1 is 08:30. A string with no space has no index 1 and
            // throws.
            goDepTimeText.setText(goFlightOrder.getDepdatetimeStr().split(" ")[1]);
            goArrTimeText.setText(goFlightOrder.getArrdatetimeStr().split(" ")[1]);
            goAirlineNameText.setText(goFlightOrder.getAirlinename());
            goFlightNoText.setText(goFlightOrder.getFlightno());
            String goAircraftSize = goFlightOrder.getAircraftSize();  //机型
            // TextUtils.isEmpty covers both null and "". Replacing them with "" stops Java string
            // concatenation from printing the word null in front of the aircraft type.
            if (TextUtils.isEmpty(goAircraftSize)) {
                goAircraftSize = "";
            }
            goFlightTypeText.setText(goAircraftSize+goFlightOrder.getAircrafttype());//机型
            // A meals value of 0 shows "no meal"; any other number shows "meal included".
            goFlightInfText.setText(goFlightOrder.getMeals() == 0 ? "无餐食" : "有餐食");  //代餐
            String goDepAirportCode = goFlightOrder.getDepairportcode();
            String goArrAirportCode = goFlightOrder.getArrairportcode();
            cityNames = new ArrayList<String>();
            // Takes the text before the first "(" of each airport code field. For example,
            // Beijing(PEK) and Shanghai(SHA) give the label Beijing-Shanghai. A field without "("
            // is kept whole.
            String cityname = (goDepAirportCode.split("\\(")[0]) + "-" + (goArrAirportCode.split("\\(")[0]);
            // cityNames.get(0) is the outbound label. The change and refund intents and the
            // official-ticket dialog all read it.
            cityNames.add(cityname);
            goCityNameText.setText(cityname);
            LogUtils.log("cityname===1+="+cityname);
            goAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(goFlightOrder.getAirlinecode()));
            String depterminal =goFlightOrder.getDepterminal();//出发航站楼
            String depairport = goFlightOrder.getDepairportname();
            // A null terminal and the placeholder "--" both show the airport name alone. Any other
            // value is appended straight after the name with no separator.
            if(depterminal==null){
                goDepAirportText.setText(depairport);
            }else if(!(depterminal.equals("--"))){
                goDepAirportText.setText(depairport + depterminal);
            }else{
                goDepAirportText.setText(depairport);
            }

            String arrterminal =goFlightOrder.getArrterminal();//到达航站楼
            String arrairport = goFlightOrder.getArrairportname();
            if(arrterminal==null){
                goArrAirportText.setText(arrairport);
            }else if(!(arrterminal.equals("--"))){
                goArrAirportText.setText(arrairport + arrterminal);
            }else{
                goArrAirportText.setText(arrairport);
            }

            //去程经停消息
            if(TextUtils.isEmpty(goFlightOrder.getStoppingname())){
                goStopLayout.setVisibility(View.GONE);
            }else{
                goStopLayout.setVisibility(View.VISIBLE);
                goStopNameText.setText(goFlightOrder.getStoppingname());//经停城市
                goStopTimeText.setText(goFlightOrder.getStoppingtime());//经停时间
            }

            //判断是否有共享信息
            if(TextUtils.isEmpty(goFlightOrder.getShareflightno())){
                goShareLayout.setVisibility(View.GONE);
            }else{
                goStopLayout.setVisibility(View.GONE);
                goShareLayout.setVisibility(View.VISIBLE);
                goAirlineNameText.setVisibility(View.INVISIBLE);
                goFlightNoText.setVisibility(View.INVISIBLE);
                goFlightTypeText.setVisibility(View.INVISIBLE);
                goFlightInfText.setVisibility(View.INVISIBLE);
                goAirlineLogo.setVisibility(View.INVISIBLE);
                //去程共享信息
                goSharedAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(goFlightOrder.getAirlinecode()));
                // The first two characters of the share flight number are used as the airline code
                // for the second logo; a share number shorter than two characters would throw.
                goShareLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(goFlightOrder.getShareflightno().substring(0,2)));
                goSharedFlightText.setText(goFlightOrder.getAirlinename()
                        +goFlightOrder.getFlightno()+"共享");//实际承运方名称和航班号
                goShareFlightNoText.setText(goFlightOrder.getShareAirlineShortName()+goFlightOrder.getShareflightno());  //实际承运方共享航班号
                String humpAircraftType = goFlightOrder.getAircraftSize();  //机型
                if (TextUtils.isEmpty(humpAircraftType)) {
                    humpAircraftType = "";
                }
                // The share row packs aircraft size, type and meal text into one line separated by
                // "|".
                goFlightInfoText.setText(humpAircraftType+
                        goFlightOrder.getAircrafttype()  //机型
                        + "|" + (goFlightOrder.getMeals() == 0 ? "无餐食" : "有餐食"));//去程是否有餐食
            }

            // The return-leg views other than backFlightNoText, backFlightTypeText and
            // backFlightInfText are looked up only here. For one-way orders they therefore stay
            // null, and only code inside this branch may touch them.
            if(flightOrders.size()>1) {   //有回程
                //航班信息
                backDateText = (TextView) findViewById(R.id.date_leave_back);//返程出发日期
                backWeekText = (TextView) findViewById(R.id.week_back);//返程出发日期
                backCityNameText = (TextView) findViewById(R.id.cityname_back);
                backDepTimeText = (TextView) findViewById(R.id.time_leave_back);//出发时间
                backArrTimeText = (TextView) findViewById(R.id.time_arrive_back);//到达时间
                backAirlineNameText = (TextView) findViewById(R.id.flightno_back);//航空公司
                backDepAirportText = (TextView) findViewById(R.id.depairportname_back);//出发机场
                backArrAirportText = (TextView) findViewById(R.id.arrairportname_back);//到达机场
                backAirlineLogo = (ImageView) findViewById(R.id.logo_back);
                backSharedAirlineLogo = (ImageView) findViewById(R.id.logo_back_1);
                backShareLogo = (ImageView) findViewById(R.id.logo_back_2);
                backFlightLayout = (RelativeLayout) findViewById(R.id.flight_backdetail);
                backFlightLayout.setVisibility(View.VISIBLE);

                //返程班机信息
                backFlightOrder = flightOrders.get(1);
                backFlightMrs=backFlightOrder.getFlightMrs();//返程经停消息
                LogUtils.log("flight_back=="+backFlightOrder.toString());

                Date backPlayDate = new Date(backFlightOrder.getDepdatetime());
                backDateText.setText(DateUtils2.formatDateOnly(backPlayDate));
                backWeekText.setText(DateUtils2.describeDay(backPlayDate));
                backDepTimeText.setText(backFlightOrder.getDepdatetimeStr().split(" ")[1]);
                backArrTimeText.setText(backFlightOrder.getArrdatetimeStr().split(" ")[1]);
                backAirlineNameText.setText(backFlightOrder.getAirlinename());
                backFlightNoText.setText(backFlightOrder.getFlightno());
                String backAircraftSize = backFlightOrder.getAircraftSize();  //机型
                if (TextUtils.isEmpty(backAircraftSize)) {
                    backAircraftSize = "";
                }
                backFlightTypeText.setText(backAircraftSize+backFlightOrder.getAircrafttype());//机型
                backFlightInfText.setText(backFlightOrder.getMeals() == 0 ? "无餐食" : "有餐食");  //代餐

                //返程经停消息
                if(TextUtils.isEmpty(backFlightOrder.getStoppingname())){
                    backStopLayout.setVisibility(View.GONE);
                }else{
                    backStopLayout.setVisibility(View.VISIBLE);
                    backStopNameText.setText(backFlightOrder.getStoppingname());//经停城市
                    backStopTimeText.setText(backFlightOrder.getStoppingtime());//经停时间
                }
                //判断是否有共享信息
                if(TextUtils.isEmpty(backFlightOrder.getShareflightno())){
                    backShareLayout.setVisibility(View.GONE);
                }else{
                    // As for the outbound leg, the return share row hides the stop row and leaves
                    // the regular airline views INVISIBLE.
                    backShareLayout.setVisibility(View.VISIBLE);
                    backStopLayout.setVisibility(View.GONE);
                    backAirlineNameText.setVisibility(View.INVISIBLE);
                    backFlightNoText.setVisibility(View.INVISIBLE);
                    backFlightTypeText.setVisibility(View.INVISIBLE);
                    backFlightInfText.setVisibility(View.INVISIBLE);
                    backAirlineLogo.setVisibility(View.INVISIBLE);
                    //返程共享信息
                    backSharedAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(backFlightOrder.getAirlinecode()));
                    backShareLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(backFlightOrder.getShareflightno().substring(0,2)));
                    backSharedFlightText.setText(backFlightOrder.getAirlinename()
                            +backFlightOrder.getFlightno()+"共享");//实际承运方名称和航班号
                    backShareFlightNoText.setText(backFlightOrder.getShareAirlineShortName()
                            +backFlightOrder.getShareflightno());  //实际承运方共享航班号
                    String backHumpAircraftType = backFlightOrder.getAircraftSize();  //机型
                    if (TextUtils.isEmpty(backHumpAircraftType)) {
                        backHumpAircraftType = "";
                    }
                    backFlightInfoText.setText(backHumpAircraftType+
                            backFlightOrder.getAircrafttype()  //机型
                            + "|" + (backFlightOrder.getMeals() == 0 ? "无餐食" : "有餐食"));
                }

                // The logo image is assigned even when the share branch above has hidden the view,
                // so it is ready if the view becomes visible.
                backAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(backFlightOrder.getAirlinecode()));
                String backDepAirportCode = backFlightOrder.getDepairportcode();
                String backArrAirportCode = backFlightOrder.getArrairportcode();
                // Built the same way as the outbound label, from the text before "(" in each
                // airport code field.
                String cityname2 = (backDepAirportCode.split("\\(")[0]) + "-" + (backArrAirportCode.split("\\(")[0]);
                cityNames.add(cityname2);
                backCityNameText.setText(cityname2);

                String backdepterminal =backFlightOrder.getDepterminal();//出发航站楼
                String backdepairport = backFlightOrder.getDepairportname();
                if(backdepterminal==null){
                    backDepAirportText.setText(backdepairport);
                }else if(!(backdepterminal.equals("--"))){
                    backDepAirportText.setText(backdepairport + backdepterminal);
                }else{
                    backDepAirportText.setText(backdepairport);
                }


                String backarrterminal =backFlightOrder.getArrterminal();//到达航站楼
                String backarrairport = backFlightOrder.getArrairportname();
                if(backarrterminal==null){
                    backArrAirportText.setText(backarrairport);
                }else if(!(backarrterminal.equals("--"))){
                    backArrAirportText.setText(backarrairport + backarrterminal);
                }else{
                    backArrAirportText.setText(backarrairport);
                }

                // mlist holds exactly two labels, outbound then return. showFlightChoicePopup
                // reads rows 0 and 1, so it must only be opened for round trips, where this list
                // exists.
                mlist = new ArrayList<>();
                mlist.add(cityname);
                cityNames.add(cityname2);
                mlist.add(cityname2);
            }
            //乘机人信息
            passengers = orderDetail.getFlightOrderDetails().getPassengerList();
            linkPhoneText.setText(orderAirticket.getLinkphone());
            // Passenger rows are shown through PassengerAdapter; the contact phone comes from the
            // order record, not from a passenger.
            passengerListView.setAdapter(new PassengerAdapter(passengers));
            //出行保险信息
            insurances = orderDetail.getFlightOrderDetails().getInsuranceList();
            // The two flags add at most one row per insurance kind, however many policies the list
            // holds: coverage 1 or 4 gives an accident row, and 2 gives a delay row. The count is
            // passengers × legs, so 3 passengers on a round trip show ×6. The "保险" kind field
            // makes those rows non-clickable in ServiceAdapter.
            if(insurances!=null && insurances.size()>0) {
                boolean insuranceFlag = true;
                boolean insuranceFlag2 = true;
                for (PlaneOrderDetailBean.FlightOrderDetail.Insurance insurance : insurances) {
                    if (insurance.getInscoverage() == 1 ||insurance.getInscoverage() == 4) {
                        if (insuranceFlag == true) {
                            insuranceFlag = false;
                            serviceItems.add("航空意外险," + passengers.size() * flightOrders.size() + ",保险,保险,保险");
                        }
                    }
                    if (insurance.getInscoverage() == 2) {
                        if (insuranceFlag2 == true) {
                            insuranceFlag2 = false;
                            serviceItems.add("航班延误险," + passengers.size() * flightOrders.size() + ",保险,保险,保险");
                        }
                    }
                }
            }
            //增值服务信息
            orderServiceProductList = orderDetail.getFlightOrderDetails().getOrderAirServiceList();
            BigDecimal servicePrice = BigDecimal.ZERO;
            if(orderServiceProductList!=null && orderServiceProductList.size() > 0){
                for(OrderServiceProductVo orderServiceProductVo : orderServiceProductList){
                    // Each product's total is added at its full amount, so two products priced
                    // 9.9 sum to 19.8, and the displayed order total follows that sum.
                    servicePrice = servicePrice.add(orderServiceProductVo.getTotalPrice());
                    List<SubServiceProduct> subServiceProductList = orderServiceProductVo.getSubServiceProductVoList();
                    for(SubServiceProduct subServiceProduct : subServiceProductList){
                        LogUtils.log("subServiceProduct.getProductNum()=="+subServiceProduct.getProductNum());
                        if(orderServiceProductVo.getDep().equals((goFlightOrder.getDepairportcode().split("\\(")[0]))){
                            serviceItems.add(subServiceProduct.getProductName() + "," + subServiceProduct.getProductNum()+
                                    ",服务,"+subServiceProduct.getRelationId()+",1");
                        }else {
                            serviceItems.add(subServiceProduct.getProductName() + "," + subServiceProduct.getProductNum() +
                                    ",服务," + subServiceProduct.getRelationId()+","+"返程");
                        }
                    }
                }
            }
            // The whole service section is hidden when neither insurance nor add-on rows were
            // added.
            if(serviceItems.size()>0) {
                serviceListView.setAdapter(new ServiceAdapter(serviceItems));
                serviceLayout.setVisibility(View.VISIBLE);
            }else{
                serviceLayout.setVisibility(View.GONE);
            }
            //订单总金额
            totalMoneyText.setText("￥" + servicePrice.add(orderAirticket.getPriceorderairticket()).stripTrailingZeros().toPlainString());
            //配送
            distribution = orderDetail.getFlightOrderDetails().getDistribution();
            LogUtils.log("distribution=="+distribution);
            // With no delivery record the section is hidden. The price-detail screen then gets no
            // express name or price.
            if(distribution==null){
                distributionLayout.setVisibility(View.GONE);
            }else{
                distributionLayout.setVisibility(View.VISIBLE);
                distributionCompanyText.setText(distribution.getDiscompony());
                distributionAddressText.setText(distribution.getDisaddress());
                distributionLinkmanText.setText(distribution.getDislinkman());
                distributionPhoneText.setText(distribution.getDislinkphone());
            }

            // The ticket state must be non-null, because it is unboxed into orderstate on the next
            // lines and used as a switch key.
            Integer orderticketstate = orderAirticket.getOrderticketstate();
            LogUtils.log("orderticketstate=="+orderticketstate);
            orderstate = orderticketstate;

            // States 1 and 5 behave the same: cancel and pay buttons, with the bottom bar's
            // visibility left to the countdown query. State 4 offers change and refund and shows
            // the bar at once. Any other state keeps the layout's default buttons, and both click
            // handlers below do nothing for it.
            switch (orderticketstate){
                case 1: //支付
                    leftButton.setText("取消订单");
                    rightButton.setText("支付订单");

                    queryCountdown();
                    break;
                case 5:
                    leftButton.setText("取消订单");
                    rightButton.setText("支付订单");

                    queryCountdown();
                    break;
                case 4:  //变更或退票
                    leftButton.setText("变更航程");
                    rightButton.setText("退票申请");
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
            }
            //左边按钮点击事件
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (orderticketstate){
                        case 1://支付
                        case 5:
                            if (upChangeFlag == 1) {  //是上个版本的变更
                                showAbandonDialog();
                            } else {
                                cancelOrder();
                            }
                            break;
                        case 4://变更航程
                            LogUtils.log("订单类型 =="+"ordertype= "+orderAirticket.getOrdertype());
                            // Order type 3 cannot be changed or refunded in the app, so the dialog
                            // offering customer service is shown and no screen is opened.
                            if(orderAirticket.getOrdertype() == 3){ //公务机票线上不能变更，客服处理
                                showOfficialTicketDialog();
                                return;
                            }
                            // A round trip first asks which leg to change, through the popup with
                            // type 2. A one-way order goes straight to the change screen for leg
                            // 0.
                            if(flightOrders.size()>1){//有回程
                                showFlightChoicePopup(mlist,2,flightOrders.size());
                                LogUtils.log("mlist=="+mlist.get(0)+mlist.get(1));
                            }else{
                                // The change screen receives the leg id, the order number under
                                // the "flightno" key, the route label, the leg count, the contact
                                // details and the passenger list as JSON.
                                intent = new Intent(Activity_PlaneOrder_detail.this,Activity_PlaneChange_New.class);
                                intent.putExtra("flightid",goFlightOrder.getId());
                                intent.putExtra("flightno",orderNo);
                                intent.putExtra("cityname",cityNames.get(0));
                                intent.putExtra("flightListsize",flightOrders.size());
                                intent.putExtra("linkman",orderDetail.getFlightOrderDetails().getOrderAirticket().getLinkman());
                                intent.putExtra("linkphone",orderDetail.getFlightOrderDetails().getOrderAirticket().getLinkphone());
                                intent.putExtra("passengerlist",gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));
                                LogUtils.log("passengerlist=="+"传递前=="+gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));

                                startActivity(intent);
                            }

                            break;
                    }
                }
            });
            //右边按钮点击事件
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (orderticketstate){
                        case 1://支付
                        case 5:
                            //支付订单
                            intent = new Intent(Activity_PlaneOrder_detail.this,Activity_AppPay.class);
                            intent.putExtra("orderNo",orderNo);
                            intent.putExtra("orderType",1);
                            intent.putExtra("orderPrice",totalMoneyText.getText().toString());
                            startActivity(intent);
                            break;
                        case 4://退票申请
                            LogUtils.log("订单类型 =="+"ordertype= "+orderAirticket.getOrdertype());
                            if(orderAirticket.getOrdertype() == 3){ //公务机票线上不能退款，客服处理
                                showOfficialTicketDialog();
                                return;
                            }
                            // Refund follows the same pattern as change: the popup with type 1 for
                            // round trips, otherwise the refund screen for leg 0 with the order
                            // number, leg id, route label, leg count and passengers.
                            if(flightOrders.size()>1){//有回程
                                showFlightChoicePopup(mlist,1,flightOrders.size());
                            }else{
                                intent = new Intent(Activity_PlaneOrder_detail.this,Activity_PlaneReturn_New.class);
                                intent.putExtra("flightno",orderNo);
                                intent.putExtra("flightid",flightOrders.get(0).getId());
                                intent.putExtra("cityname",cityNames.get(0));
                                intent.putExtra("flightListsize",flightOrders.size());
                                intent.putExtra("passengerlist",gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });
            // Reached only after a successful render. It hides the error view and scrolls back to
            // the top so a reloaded page starts at its header.
            errorLayout.setVisibility(View.GONE);
            scrollView.scrollTo(0,0);
        }
    };

    /**
     * Label of the popup row the user tapped. If the popup closes without a tap, the dismiss
     * listener falls back to the first row.
     */
    String selectedExpress = null;

    /**
     * 显示选择航班popup
     * @param mlist 航程列表
     * @param type  变更或退票
     * @param flightsize 当前订单航班总数
     */
    private void showFlightChoicePopup(final List<String> mlist, final int type, final int flightsize) {
        // 如果有弹起,则关闭
        if (popupWindow != null && popupWindow.isShowing()) {
            // Acts as a toggle: a call while the popup is showing only closes it, and otherwise a
            // new popup is built and shown.
            popupWindow.dismiss();
        } else {
            View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popview_flight, null);
            ListView listView = (ListView) popupView.findViewById(R.id.lv_flight);
            // Single-choice rows list the route labels. The log line below reads items 0 and 1, so
            // the list must hold two labels.
            ArrayAdapter<String> aaExpress = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mlist);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(aaExpress);
            LogUtils.log("adapter==="+aaExpress.getItem(0)+aaExpress.getItem(1));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedExpress = mlist.get(position);
                    LogUtils.log("checked_express==" + selectedExpress);
                    Intent intent = new Intent();
                    // Row 0 maps to the outbound leg id and any other row to the return leg id.
                    // The route label is taken from cityNames at the same position.
                    intent.putExtra("flightid",position==0?goFlightOrder.getId():backFlightOrder.getId());
                    LogUtils.log("点击flightid==="+(position==0?goFlightOrder.getId():backFlightOrder.getId()));
                    intent.putExtra("flightno", orderNo);
                    intent.putExtra("cityname",cityNames.get(position));
                    intent.putExtra("flightListsize",flightsize);
                    LogUtils.log("--------------"+(position==0?goFlightOrder.getId():backFlightOrder.getId()));
                    // The intent starts without a target. Type 1 targets the refund screen with
                    // the passenger list, and type 2 targets the change screen with contact
                    // details and passengers.
                    switch (type){
                        case 1: //退票
                            intent.setClass(Activity_PlaneOrder_detail.this,Activity_PlaneReturn_New.class);
                            intent.putExtra("passengerlist",gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));
                            break;
                        case 2: //变更
                            intent.putExtra("linkman",orderDetail.getFlightOrderDetails().getOrderAirticket().getLinkman());
                            intent.putExtra("linkphone",orderDetail.getFlightOrderDetails().getOrderAirticket().getLinkphone());
                            intent.putExtra("passengerlist",gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));
                            LogUtils.log("passengerlist=="+"传递前=="+gson.toJson(orderDetail.getFlightOrderDetails().getPassengerList()));
                            intent.setClass(Activity_PlaneOrder_detail.this,Activity_PlaneChange_New.class);
                            break;
                    }

                    startActivity(intent);
                    // After starting the next screen, the popup is closed so it does not remain
                    // over this page when the user comes back.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                }
            });
            // 让整个popup可被点击取消
            popupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            // The popup fills the screen, and its root view closes it on tap. A background
            // drawable is set together with setOutsideTouchable so touches outside can dismiss it.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            // 允许点击外部消失
            popupWindow.setOutsideTouchable(true);
            // 空的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Anchored below popupAnchor; the dismiss listener is attached after showing and only
            // records the fallback selection.
            popupWindow.showAsDropDown(popupAnchor);//显示悬浮框
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (selectedExpress == null) {
                        selectedExpress = mlist.get(0);
                    }
                    LogUtils.log("checked_express2222222==" + selectedExpress);
                }
            });
        }
    }

    /**
     * Holds the four text views of a passenger row so recycled rows skip the findViewById lookups.
     */
    static class PassengerViewHolder {
        private TextView ticketTypeText;
        private TextView passengerNameText;
        private TextView papersTypeText;
        private TextView papersNumberText;
    }

    /**
     * Shows one row per passenger from the list handed in by the handler; row ids are simply the
     * positions.
     */
    private class PassengerAdapter extends BaseAdapter{

        List<Passenger> passengers;

        public PassengerAdapter(List<Passenger> passengers) {
            this.passengers = passengers;
        }

        public Passenger getPassenger(int position){
          return passengers.get(position);
        }

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int i) {
            return getPassenger(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its tagged holder, or inflates and tags a new one. It then
         * writes the passenger type in parentheses, the name, the ID document type and the
         * document number.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PassengerViewHolder holder;
            if (view == null) {
                holder = new PassengerViewHolder();
                view = LinearLayout.inflate(Activity_PlaneOrder_detail.this, R.layout.passgermore_list_item_new, null);
                holder.ticketTypeText = (TextView) view.findViewById(R.id.ticket_type);
                holder.passengerNameText = (TextView) view.findViewById(R.id.passger_name);
                holder.papersTypeText = (TextView) view.findViewById(R.id.papers_type);
                holder.papersNumberText = (TextView) view.findViewById(R.id.papers_number);
                view.setTag(holder);
            } else {
                holder = (PassengerViewHolder) view.getTag();
            }

            Passenger passenger = getPassenger(i);
            holder.ticketTypeText.setText("("+passenger.getPastypename()+")");
            holder.passengerNameText.setText(passenger.getPasrname());
            holder.papersTypeText.setText(passenger.getPascardtypename());
            holder.papersNumberText.setText(passenger.getPascardno());
            return view;
        }
    }

    /**
     * Holds the views of a service row; nextImage is the arrow that is hidden for non-clickable
     * rows.
     */
    static class ServiceViewHolder {
        private TextView nameText;
        private TextView numText;
        private TextView typeText;
        private ImageView nextImage;
    }

    /**
     * Renders the comma-joined records built in the handler. Field 0 is the name, 1 the count, 2
     * the kind, 3 the product id, and 4 the leg marker.
     */
    private class ServiceAdapter extends BaseAdapter{

        List<String> items;

        public ServiceAdapter(List<String> items) {
            this.items = items;
        }

        public String getServiceItem(int position){
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getServiceItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled through their tagged holder, so each call must set every view's state
         * for its own record rather than rely on a fresh inflate.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ServiceViewHolder holder;
            if (view == null) {
                holder = new ServiceViewHolder();
                view = LinearLayout.inflate(Activity_PlaneOrder_detail.this, R.layout.planeorder_service_item, null);
                holder.nameText = (TextView) view.findViewById(R.id.service_name);
                holder.numText = (TextView) view.findViewById(R.id.service_num);
                holder.nextImage = (ImageView) view.findViewById(R.id.next_img);
                holder.typeText = (TextView) view.findViewById(R.id.service_type);

                view.setTag(holder);
            } else {
                holder = (ServiceViewHolder) view.getTag();
            }

            final String item = getServiceItem(i);
            // Split on commas; a record with fewer than five fields would throw on items[4] below.
            final String[] items = item.split(",");
            holder.nameText.setText(items[0]);
            holder.numText.setText("×" + items[1]+"份");

            // Only the marker "返程" shows the return tag; "1" and the insurance placeholder hide
            // it.
            if(items[4].equals("返程")){
                holder.typeText.setVisibility(View.VISIBLE);
            }else{
                holder.typeText.setVisibility(View.GONE);
            }
            // Rows of kind "服务" open the service detail screen with the product id. They also pass
            // the outbound departure date when it is positive. Other rows lose their arrow and are
            // disabled, and a disabled view does not deliver clicks to a listener left over from
            // recycling.
            if(items[2].equals("服务")){
                view.setEnabled(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.log("lskdjflsd=="+items[2]);
                        Intent intent = new Intent(Activity_PlaneOrder_detail.this,Activity_PlaneHelperServiceDetail.class);
                        intent.putExtra("productId",items[3]);
                        long depdatetime = goFlightOrder.getDepdatetime();
                        if (depdatetime > 0) {
                        intent.putExtra("depDate", DateUtils2.formatDateOnly(new Date(depdatetime)));
                        }
                        startActivity(intent);
                    }
                });
            }else {
                holder.nextImage.setVisibility(View.GONE);
                view.setEnabled(false);
            }
            return view;
        }
    }

    /**
     * Shared by showFlightChoicePopup and its callbacks; a non-null, showing instance means the
     * next call closes it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Reads the order id, order number and change flag from the intent. initViews must run before
     * loadData, because the handler writes into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_pay_detail);

        Intent intent = getIntent();
        orderId= intent.getStringExtra("orderid");
        orderNo = intent.getStringExtra("orderno");
        upChangeFlag = intent.getIntExtra("isUpChange", 0);
        gson = new Gson();
        LogUtils.log( "orderno ==" + orderNo);
        initViews();
        loadData();

    }
    /**
     * Binds the views used by both the outbound leg and the order sections. The retry button
     * reloads the order through loadOrderDetail.
     */
    private void initViews() {
        dividerView = findViewById(R.id.view);
        passengerListView = (MyListViewUtils)findViewById(R.id.lv_passgerlist);
        serviceListView = (MyListViewUtils)findViewById(R.id.lv_servicelist);
        popupAnchor = (RelativeLayout) findViewById(R.id.r1);
        scrollView = (ScrollView) findViewById(R.id.detail_sc);
        distributionLayout = (RelativeLayout) findViewById(R.id.rl_distri);
        errorContainer = (LinearLayout) findViewById(R.id.ll_error);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        retryButton = (TextView) findViewById(R.id.bt_error);
        //重新加载信息
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrderDetail();
            }
        });
        countdownLayout = (RelativeLayout)findViewById(R.id.timedown);
        timeoutText = (TextView)findViewById(R.id.tv_timeout);
        timeoutImage = (ImageView)findViewById(R.id.timeout_image);
        //订单信息
        orderNoText = (TextView)findViewById(R.id.orderno);
        // The order number comes from the intent, so it is visible before the details arrive.
        orderNoText.setText(orderNo);
        distributionCompanyText = (TextView)findViewById(R.id.tv_distri);
        orderDateText = (TextView)findViewById(R.id.orderdate);
        orderStateText = (TextView) findViewById(R.id.orderstate);//订单状态
        //1航班信息
        goDateText = (TextView) findViewById(R.id.date_leave_go);//出发日期
        goWeekText = (TextView) findViewById(R.id.week_go);//出发日期
        goCityNameText = (TextView) findViewById(R.id.cityname);
        goDepTimeText = (TextView) findViewById(R.id.time_leave_go);//出发时间
        goArrTimeText = (TextView) findViewById(R.id.time_arrive_go);//到达时间
        goAirlineNameText = (TextView) findViewById(R.id.flightno_go);//航空公司
        goDepAirportText = (TextView) findViewById(R.id.depairportname);//出发机场
        goArrAirportText = (TextView) findViewById(R.id.arrairportname);//到达机场
        goAirlineLogo = (ImageView) findViewById(R.id.logo_go);
        goSharedAirlineLogo = (ImageView) findViewById(R.id.logo_go_1);
        goShareLogo = (ImageView) findViewById(R.id.logo_go_2);

        totalMoneyText = (TextView)findViewById(R.id.totalmoney);//总金额
        distributionAddressText = (TextView)findViewById(R.id.tv6);//地址
        distributionLinkmanText = (TextView)findViewById(R.id.address_linkman);//配送联系人
        distributionPhoneText = (TextView)findViewById(R.id.address_linknum);//配送联系人手机号
        linkPhoneText = (TextView)findViewById(R.id.link_phone);//联系人手机号
        leftButton = (TextView)findViewById(R.id.btn_left);
        rightButton = (TextView)findViewById(R.id.btn_right);
        bottomLayout = (LinearLayout)findViewById(R.id.rl_down);
        serviceLayout = (LinearLayout)findViewById(R.id.ll_service);

        goStopLayout = (LinearLayout)findViewById(R.id.stop_go);
        goStopNameText = (TextView)findViewById(R.id.stopname_go);//经停名称
        goStopTimeText = (TextView)findViewById(R.id.stoptime_go);//经停时间
        goStopTxtText = (TextView)findViewById(R.id.stoptxt_go);//经停描述
        goShareLayout = (LinearLayout)findViewById(R.id.share_go);
        goSharedFlightText = (TextView)findViewById(R.id.beshare_flightno_go);//被共享航班信息
        goShareFlightNoText = (TextView)findViewById(R.id.share_flightno_go);//共享航班号
        goFlightInfoText = (TextView)findViewById(R.id.flight_info_go);//机型信息
        goFlightInfText = (TextView)findViewById(R.id.flight_inf_go);//代餐信息
        backFlightInfText = (TextView)findViewById(R.id.flight_inf_back);//代餐信息
        goFlightTypeText = (TextView)findViewById(R.id.flight_type_go);//机型
        backFlightTypeText = (TextView)findViewById(R.id.flight_type_back);//机型
        goFlightNoText = (TextView)findViewById(R.id.goflightno);//去程航班号
        backFlightNoText = (TextView)findViewById(R.id.backflightno);//返程航班号

        backStopLayout = (LinearLayout)findViewById(R.id.stop_back);
        backStopNameText = (TextView)findViewById(R.id.stopname_back);//经停名称
        backStopTimeText = (TextView)findViewById(R.id.stoptime_back);//经停时间
        backStopTxtText = (TextView)findViewById(R.id.stoptxt_back);//经停描述
        backShareLayout = (LinearLayout)findViewById(R.id.share_back);
        backSharedFlightText = (TextView)findViewById(R.id.beshare_flightno_back);//被共享航班信息
        backShareFlightNoText = (TextView)findViewById(R.id.share_flightno_back);//共享航班号
        backFlightInfoText = (TextView)findViewById(R.id.flight_info_back);//机型信息
    }

    /**
     * Only delegates to loadOrderDetail; the retry button calls that method directly.
     */
    private void loadData() {
        loadOrderDetail();
    }

    /**
     * 查询待支付订单的剩余支付时间
     */
    private void queryCountdown() {
        // Only states 1 and 5 query the timeout service; for any other state nothing is posted.
        LogUtils.log("orderstate==="+orderstate);
        if (orderstate == 1 || orderstate == 5) {
            RequestParams params = new RequestParams(UrlConfig.isOrderTimeOut);
            params.addBodyParameter("orderNo",orderNo);
            HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

                @Override
                public void onSuccess2(String s) {
                    LogUtils.log("123456"+s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // With result 1, a positive time shows the countdown and the bottom bar
                        // and starts the animation; zero or less hides both. startCountdown runs
                        // in either case, so a non-positive time reaches the expired display on
                        // the first tick. Any other result only changes the status text to
                        // "payment timed out".
                        if (jsonObject.getInt("result") == 1){
                            // The image's drawable must be an AnimationDrawable, or this cast
                            // throws.
                            animationDrawable = (AnimationDrawable) timeoutImage.getDrawable();
                            surplusTime = jsonObject.getInt("surplusTime");
                            LogUtils.log("timetime===" + surplusTime);
                            if (surplusTime > 0) {
                                countdownLayout.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                animationDrawable.start();
                            } else {
                                if (animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                                countdownLayout.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                            }
                            startCountdown();
                        } else {
                            orderStateText.setText("订单支付超时");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished2() {

                }
            },this);
        }
    }

    /**
     * The task runs every 1000 ms with no initial delay, so the first tick already removes one
     * second. For example, 125 becomes 124 and shows 02:04. At zero or below, the UI switches to
     * "expired", stops the animation, shows the time6 image, hides the bottom bar and cancels the
     * timer.
     */
    private void startCountdown(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer's own thread; all view updates go through
                // runOnUiThread because views may only be changed on the main thread.
                --surplusTime;
                if(surplusTime <=0){
                    Activity_PlaneOrder_detail.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeoutText.setText("已超时");
                            animationDrawable.stop();
                            timeoutImage.setImageResource(R.drawable.time6);
                            bottomLayout.setVisibility(View.GONE);
                            timer.cancel();
                        }
                    });

                }else{
                    Activity_PlaneOrder_detail.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Minutes and seconds are each zero-padded below 10. Minutes are not
                            // capped at 59, so 3725 seconds shows 62:05.
                            timeoutText.setText((surplusTime / 60 < 10 ? ("0" + (surplusTime / 60)) : (surplusTime / 60)) + ":" + (surplusTime % 60 < 10 ? ("0" + (surplusTime % 60)) : (surplusTime % 60)));
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * For orders from an earlier change, this asks before cancelling. "联系客服" opens the chat screen
     * without order extras, and "确认取消" calls cancelOrder.
     */
    private void showAbandonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("您确认放弃新行程出行订单吗？如需继续按原行程时间出行，请联系客服，以免耽误您的原行程出行。");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("温馨提醒：");
        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(Activity_PlaneOrder_detail.this, ChatActivity.class);
                        startActivity(intent);
                    }
                }).setNeutralButton("确认取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                cancelOrder();
            }
        });
        builder.create().show();
    }

    /**
     * A timer exists only after a countdown has started. In that case it is cancelled and the
     * server is asked again, so the remaining time is resynced after the screen was in the
     * background. On the first resume the handler starts the query instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(timer!=null) {
            timer.cancel();
            queryCountdown();
        }

        // Registers for new and offline chat messages on each resume; onDestroy removes both
        // registrations.
        ChatHelper.getInstance().pushActivity(this);//注册事件监听
        ChatManager.getInstance().registerListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        unreadCount = ChatManager.getInstance().getUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat listener and the entry that onResume registers go with the screen.
        ChatManager.getInstance().unregisterListener(this);
        ChatHelper.getInstance().popActivity(this);
        // Cancelling stops further ticks that would post updates to views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Has the public void method(View) shape that layout onClick attributes need, and dispatches
     * on the clicked view's id. Every branch other than the back button reads fields set by the
     * handler, so it only works after the details have loaded.
     */
    public void orderDetailClick(View v){
        Intent intent=null;
        switch (v.getId()){
            case R.id.planedetail_back:
                finish();
                break;
            case R.id.iv_call:
                // ACTION_CALL dials at once without a confirmation screen, which needs the
                // phone-call permission; the number comes from TicketCodeMaps.appKey.
                intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+TicketCodeMaps.appKey));
                startActivity(intent);
                break;
            case R.id.price_detail:
                intent=new Intent(this, Activity_PriceDetail.class);
                PayDetailBean payDetailBean=new PayDetailBean();
                // The total passed here is the ticket price alone; add-on services are not
                // included.
                payDetailBean.setTotalMoney(orderAirticket.getPriceorderairticket()+"");
                insurances = orderDetail.getFlightOrderDetails().getInsuranceList();
                int saleprice1 = 0;
                int saleprice2 =0;
                // A null insurance list is treated as empty. When several policies share a kind,
                // the last one's sale price wins.
                for (PlaneOrderDetailBean.FlightOrderDetail.Insurance insurance : insurances != null ? insurances : new ArrayList<PlaneOrderDetailBean.FlightOrderDetail.Insurance>()) {
                    if (insurance.getInscoverage() == 1 ||insurance.getInscoverage() == 4) {
                        saleprice1 = insurance.getSaleprice();
                    }
                    if (insurance.getInscoverage() ==2) {
                        saleprice2 = insurance.getSaleprice();
                    }
                }
                // Round trips also need a second entry in airTickets, because the return service
                // fee is read from index 1.
                if (flightOrders.size() > 1) {  //有回程
                    payDetailBean.setAdtMoney(goFlightOrder.getAdtprice()+"");//去程成人票面价
                    payDetailBean.setServicePrice(airTickets.get(0).getServiceprice()); //去程服务费
                    payDetailBean.setServicePrice_back(airTickets.get(1).getServiceprice());  //回程服务费
                    payDetailBean.setAdtMoney_back(backFlightOrder.getAdtprice()+"");//回程成人票面价

                    payDetailBean.setChildMoney(goFlightOrder.getChdprice()+"");//去程儿童票面价
                    payDetailBean.setChildMoney_back(backFlightOrder.getChdprice()+"");//回程儿童票面价

                    // The infant fare shown is the child fare divided by 5.0, so a child fare of
                    // 500 gives 100.0.
                    payDetailBean.setBabyMoney((goFlightOrder.getChdprice() / 5.0)+"");//去程婴儿票面价
                    payDetailBean.setBabyMoney_back((backFlightOrder.getChdprice() / 5.0)+"");//回程婴儿票面价
                    //去程
                    payDetailBean.setAdtFuel((int) (goFlightOrder.getAdtfuel()+goFlightOrder.getAdtairporttax()));//去程成人燃油费
                    payDetailBean.setAdtFuel_back((int) (backFlightOrder.getAdtfuel()+backFlightOrder.getAdtairporttax()));//回程成人燃油费

                    //出行保险信息

                    payDetailBean.setSaleprice1(saleprice1);
                    payDetailBean.setSaleprice2(saleprice2);
                } else {
                    payDetailBean.setServicePrice(airTickets.get(0).getServiceprice());
                    payDetailBean.setAdtMoney(goFlightOrder.getAdtprice()+"");//去程成人票面价
                    payDetailBean.setChildMoney(goFlightOrder.getChdprice()+"");//去程儿童票面价
                    payDetailBean.setBabyMoney((goFlightOrder.getChdprice() / 5.0)+"");//去程婴儿票面价
                    payDetailBean.setAdtFuel((int) (goFlightOrder.getAdtfuel()+goFlightOrder.getAdtairporttax()));//去程成人燃油费

                    payDetailBean.setSaleprice1(saleprice1);
                    payDetailBean.setSaleprice2(saleprice2);
                }

                //配送
                if(distribution!=null){
                    payDetailBean.setExpressname(distribution.getDiscompony());
                    payDetailBean.setExpressprice(distribution.getDisprice()+"");
                }

                int adtnum = 0;
                int chdnum = 0;
                int infnum = 0;
                List<Passenger> passengerlist = orderDetail.getFlightOrderDetails().getPassengerList();
                // Counts passengers by type id: 1 adult, 2 child, 3 infant. Other ids are not
                // counted, but they still add to passengerlist.size() in the totals below.
                for(Passenger passenger:passengerlist){
                    switch (passenger.getPastypeid()){
                        case 1://成人
                            adtnum++;
                            break;
                        case 2://儿童
                            chdnum++;
                            break;
                        case 3://婴儿
                            infnum++;
                            break;
                    }
                }

                payDetailBean.setManNum(adtnum);
                payDetailBean.setChildNum(chdnum);
                payDetailBean.setBabyNum(infnum);
                payDetailBean.setGoback(flightOrders.size());
                //去程底价计算
                payDetailBean.setTotalMoney_go(goFlightOrder.getAdtprice() * adtnum //成人扣点金额
                                                   +goFlightOrder.getChdprice() * chdnum //儿童扣点金额
                                                   +goFlightOrder.getInfprice() * infnum //婴儿扣点金额
                                                   +(saleprice1+saleprice2+airTickets.get(0).getServiceprice()) * passengerlist.size() //保险服务费
                                                   +((goFlightOrder.getAdtfuel() + goFlightOrder.getAdtairporttax()) * adtnum)); //成人燃油费+机建费
                if (flightOrders.size() > 1) {
                    //回程底价计算
                    double totalMoney_back = backFlightOrder.getAdtprice() * adtnum
                            + backFlightOrder.getChdprice() * chdnum
                            + backFlightOrder.getInfprice() * infnum;
                    // The return total follows the same rule as the outbound one, using the return
                    // leg's fares and the second air ticket's service fee.
                    payDetailBean.setTotalMoney_back(( saleprice1 + saleprice2 +airTickets.get(1).getServiceprice()) * passengerlist.size()
                    + totalMoney_back +
                            (backFlightOrder.getAdtfuel() + backFlightOrder.getAdtairporttax()) * adtnum);//成人燃油费+机建费
                }
                LogUtils.log("payDetailBean=="+payDetailBean.toString());
                // The bean travels to the price detail screen as a JSON string under
                // "payDetailBean".
                intent.putExtra("payDetailBean", gson.toJson(payDetailBean));
                startActivity(intent);
                break;
            case R.id.rule_go://去程退改签规定
                showChangeRules(goFlightOrder);
                break;
            case R.id.rule_back://回程退改签规定
                showChangeRules(backFlightOrder);
                break;
        }
    }

    /**
     * 显示退改签规则
     */
    public void showChangeRules(final PlaneOrderDetailBean.FlightOrderDetail.FlightOrder bunkBean){
        // Builds the rule query for one leg. The three-letter codes are cut from the end of the
        // airport code fields, so Beijing(PEK), of length 12, gives substring(8, 11), which is
        // PEK. A field shorter than four characters throws.
        GetExplainBean getExplainBean = new GetExplainBean();
        String deportcode = bunkBean.getDepairportcode();
        getExplainBean.setDep(deportcode.substring(deportcode.length() - 4, deportcode.length() - 1));
        String arrportcode = bunkBean.getArrairportcode();
        getExplainBean.setArr(arrportcode.substring(arrportcode.length() - 4, arrportcode.length() - 1));
        // Departure time is formatted to the minute; the fares are sent as strings built with +
        // "".
        getExplainBean.setDepDatetime(DateUtils2.formatDateTimeMinuteOf(new Date(bunkBean.getDepdatetime())));
        getExplainBean.setAirlineCode(bunkBean.getAirlinecode());
        getExplainBean.setCabin(bunkBean.getCabin());
        getExplainBean.setSalePrice(bunkBean.getAdtprice()+ "");
        getExplainBean.setTicketPrice(bunkBean.getAdtticketprice() + "");
        getExplainBean.setCabinlevel(bunkBean.getCabinlevel());
        getExplainBean.setChdSalePrice(bunkBean.getChdprice()+ "");
        getExplainBean.setChdTicketPrice(bunkBean.getChdticketprice() + "");
        getExplainBean.setInfSalePrice(bunkBean.getInfprice()+ "");
        getExplainBean.setInfTicketPrice(bunkBean.getInfticketprice() + "");
        getExplainBean.setFlightNo(bunkBean.getFlightno());
        FlightQuNaTeHui flightQuNaTeHui = bunkBean.getFlightQuNaTeHui();
        // The six policy fields are copied only when the leg carries a getFlightQuNaTeHui object;
        // otherwise the query goes out without them.
        if (flightQuNaTeHui != null) {
            getExplainBean.setBusinessExt(flightQuNaTeHui.getBusinessExt());
            getExplainBean.setTag(flightQuNaTeHui.getTag());
            getExplainBean.setPolicyType(flightQuNaTeHui.getPolicyType());
            getExplainBean.setWrapperId(flightQuNaTeHui.getWrapperId());
            getExplainBean.setClient(flightQuNaTeHui.getClient());
            getExplainBean.setPolicyId(flightQuNaTeHui.getPolicyId());
        }

        RequestParams params = new RequestParams(UrlConfig.refundAndChangeRegulations);
        // The whole bean is sent as one JSON string in the "data" body parameter.
        params.addBodyParameter("data", gson.toJson(getExplainBean));
        LogUtils.log("获取退改签详情===="+params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("返回退改签详情===" +result);
                // The raw response is passed unparsed as the only element of the "explains" list.
                // The title uses airport names, not the city label.
                Intent intent = new Intent(Activity_PlaneOrder_detail.this, Activity_PlaneRule.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(result);
                intent.putStringArrayListExtra("explains", list);
                intent.putExtra("cityname",bunkBean.getDepairportname()+"-"+bunkBean.getArrairportname());

                startActivity(intent);
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetail(){
        // The request body is a hand-built JSON string, {"orderId": "<id>"}, with the id inserted
        // as it came from the intent.
        RequestParams params = new RequestParams(UrlConfig.personalOrderInfo);
        params.addBodyParameter("data","{\"orderId\": \""+orderId+"\"}");
        LogUtils.log("获取订单详情=="+params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                    LogUtils.log("result===" +result);
                // Parsing replaces orderDetail, and rendering is left to the handler through an
                // empty message rather than done inside the callback.
                Gson gson = new Gson();
                orderDetail = gson.fromJson(result, PlaneOrderDetailBean.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                    LogUtils.log("onError==="+throwable.getMessage());
                // On a network error, the error container becomes visible; its retry button calls
                // this method again.
                errorContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        RequestParams params = new RequestParams(UrlConfig.cancelFlightOrder);
        // Cancels by the order id from the intent, not the order number.
        params.addBodyParameter("id", orderId);
        LogUtils.log("取消订单==="+params);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("取消订单result=="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "result" field is read as a String; "1" means success, which shows a
                    // toast and closes the screen. Any other value shows the failure toast, and a
                    // reply that is not JSON is only logged.
                    String resultStr = (String) jsonObject.get("result");

                    if (resultStr.equals("1")) {
                        ToastUtils.showToastRes(R.string.cancel_order_success);
                        finish();
                    } else {
                        ToastUtils.showToastRes(R.string.cancel_order_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                // Network errors show the same failure toast as a rejected cancel.
                ToastUtils.showToastRes(R.string.cancel_order_fail);
            }

            @Override
            public void onFinished2() {
            }
        }, this);
    }

    /**
     * 弹出公务员机票提示窗口
     */
    public void showOfficialTicketDialog(){
        // Shown for order type 3 when change or refund is tapped. "我已了解" only closes the dialog.
        // "联系客服" opens chat with the order number, the outbound route label, the airline name
        // under "flightno", and the ticket price prefixed with ￥.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("公务员机票退改暂不支持线上操作，如需退改请联系人工客服处理。");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("温馨提示：");
        builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                }
        }).setNeutralButton("联系客服", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(Activity_PlaneOrder_detail.this, ChatActivity.class);
                intent.putExtra("orderno", orderNo);
                intent.putExtra("city", "（机票）"+cityNames.get(0));
                intent.putExtra("flightno", goFlightOrder.getAirlinename());
                intent.putExtra("price", "￥"+orderAirticket.getPriceorderairticket());
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Called for the two events registered in onResume. A new message goes to the chat notifier
     * and refreshes unreadCount. Offline messages arrive as a list and are handed to the notifier
     * together. Any other event is only logged.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { //普通消息
                //获取消息body
                EMMessage message = (EMMessage) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
                unreadCount=ChatManager.getInstance().getUnreadCount();
                LogUtils.log("message=unreadMsgsCount=="+unreadCount);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
            }
            case EventOfflineMessage: {//离线消息
                List<EMMessage> messages = (List<EMMessage>) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessages(messages);
                LogUtils.log("message==="+messages.size());
                break;
            }
            default:
                LogUtils.log("message==ssssss=");
                break;
        }

    }
}
