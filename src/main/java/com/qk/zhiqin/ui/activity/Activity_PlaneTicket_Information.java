package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.AddressListBean;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.DistributionPrice;
import com.qk.zhiqin.bean.Fare;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.GetExplainBean;
import com.qk.zhiqin.bean.HelperBean;
import com.qk.zhiqin.bean.HelperResultBean;
import com.qk.zhiqin.bean.InsuranceType;
import com.qk.zhiqin.bean.Passenger;
import com.qk.zhiqin.bean.PayDetailBean;
import com.qk.zhiqin.bean.PlaneOrderBean;
import com.qk.zhiqin.bean.PlaneServiceBean;
import com.qk.zhiqin.bean.RequestOrderStrBean;
import com.qk.zhiqin.bean.ServiceProduct;
import com.qk.zhiqin.bean.ServiceProductInventory;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.MyListViewUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Relies on PBaseActivity's static state: returnTrip supplies insurance types and courier prices,
 * cabinMap supplies each leg's service products and their checked flags, quarTickets supplies the
 * cabin count shown when leaving, and outboundTrip plus selectedPosition describe the order being
 * built.
 */
public class Activity_PlaneTicket_Information extends PBaseActivity {
    TextView goLeaveDateText;
    TextView goDurationText;
    TextView goArriveDateText;
    TextView goLeaveHourText;
    TextView goArriveHourText;
    TextView goLeaveTerminalText;
    TextView goFlightText;
    TextView goArriveTerminalText;
    TextView backLeaveDateText;
    TextView backDurationText;
    TextView backArriveDateText;
    TextView backLeaveHourText;
    TextView backArriveHourText;
    TextView backLeaveTerminalText;
    TextView backFlightText;
    TextView backArriveTerminalText;
    LinearLayout backTimeLayout;
    ImageView popBackAirlineLogo;
    ImageView popGoAirlineLogo;
    /**
     * Route label for the refund-and-change rule screen; set to the outbound "Dep-Arr" pair on
     * each rule tap and extended with ",Dep-Arr" for the return leg once the outbound rules
     * arrive.
     */
    String ruleCityName;
    private RelativeLayout detailLayout;
    private RelativeLayout titleLayout;
    private TextView accidentNumText;
    private TextView delayNumText;
    private Gson gson;
    private ListView passengerListView;
    /**
     * First passenger of the latest selection, used only to prefill the contact name and phone
     * while the phone field is empty.
     */
    private CommonPeopleBean.OftenPassengerListBean firstPassenger;
    /**
     * Order being submitted; created on each next-step tap and reused by the price-change dialog,
     * which swaps in the returned trip before resubmitting.
     */
    private PlaneOrderBean planeOrder;
    /**
     * Outbound per-passenger prices in whole units: adult fare from the fare's product price,
     * child and infant fares from the flight, and tax plus fuel per adult. Decimals are dropped by
     * intValue, so 580.9 becomes 580.
     */
    private int goAdultPrice;
    private int goChildPrice;
    private int goBabyPrice;
    private int goTaxFuel;
    /**
     * Per-person, per-leg insurance prices read from returnTrip's insurance map under keys "1" and
     * "2"; a round trip charges each of them twice.
     */
    private int accidentInsurancePrice;
    private int delayInsurancePrice;
    /**
     * Return-leg prices, filled only when a second flight exists and otherwise left at zero, so
     * the combined round-trip sums are never read for a one-way order with stale values.
     */
    private int backAdultPrice;
    private int backChildPrice;
    private int backBabyPrice;
    private int backTaxFuel;
    private TextView totalMoneyText;
    private TextView addressText;
    private TextView personNumText;
    private List<Flight> flights;
    private CheckBox accidentCheck;
    private CheckBox delayCheck;
    private CheckBox proofCheck;
    private LinearLayout proofLayout;
    private TextView goAirlineText;
    private TextView goFlightNoText;
    private TextView goDateText;
    private TextView goTimeText;
    private TextView goTerminalText;
    private TextView goCityText;
    private TextView arriveCityText;
    private TextView backAirlineText;
    private TextView backFlightNoText;
    private TextView backDateText;
    private TextView backTimeText;
    private TextView backTerminalText;
    private TextView expressText;
    private TextView delayPriceText;
    private TextView accidentPriceText;
    private ServiceProductAdapter backServiceAdapter;
    private ServiceProductAdapter goServiceAdapter;
    private List<ServiceProduct> goProductList;
    private List<ServiceProduct> backProductList;
    /**
     * Checked flag per service grid position for each leg, taken from cabinMap entries 1 and 2 and
     * rebuilt from product counts when the service chooser returns. Lookups unbox the Boolean, so
     * every position of the matching product list needs an entry.
     */
    private Map<Integer, Boolean> goCheckedMap;
    private Map<Integer, Boolean> backCheckedMap;
    private TextView backServiceTitle;
    private TextView goServiceTitle;
    private String goTicketExplain;
    private String backTicketExplain;
    private Trip changedTrip;
    private String flightListJson;
    private LoadingDialog loadingDialog;
    private ImageView goAirlineLogo;
    private ImageView planeArrowImg;
    private ImageView backAirlineLogo;
    private LinearLayout nextLayout;
    private LinearLayout serviceLayout;
    private RelativeLayout invoiceTitleLayout;
    private RelativeLayout proofTypeLayout;
    private TextView proofNameText;
    private TextView invoiceTitleText;
    /**
     * Id of the chosen invoice title, returned by the invoice screen and sent as oftenInvoiceId
     * when proof is requested; zero until then.
     */
    private int invoiceId;
    private MyListViewUtils serviceListView;
    private Fare goFare;
    private RelativeLayout comboLayout;
    private TextView comboNameText;
    private TextView comboServiceText;
    private TextView comboAttachText;
    private TextView comboInfoText;
    private GridView goServiceGrid;
    private GridView backServiceGrid;
    EditText phoneEdit;
    EditText contactEdit;
    /**
     * Helper products to be ordered with the ticket; read only when helperNum or helperNumOther is
     * non-zero.
     */
    List<HelperResultBean> helperResults;
    /**
     * Quantities, unit prices and inventory ids for helper products: the plain fields apply to
     * entries whose serviceType is 2 and the Other fields to every other entry.
     */
    private int helperNum = 0;
    private int helperNumOther = 0;
    private int helperPrice = 0;
    private int helperPriceOther = 0;
    private int helperInventoryId = 0;
    private int helperInventoryIdOther = 0;
    /**
     * Ids of the passengers already chosen, rebuilt on each passenger-picker launch so the picker
     * can show them as selected.
     */
    private int[] selectedPassengerIds = null;
    private ArrayList<CommonPeopleBean.OftenPassengerListBean> passengers = new ArrayList<>();
    /**
     * Running order total kept incrementally: insurance, service, courier and passenger changes
     * add or subtract their own share instead of recomputing from scratch, so each add needs a
     * matching subtract. A fresh passenger selection recomputes it in full.
     */
    private int totalPrice = 0;
    // 邮寄费
    private int expressPrice = 0;
    /**
     * Passenger counts by type id 1, 2 and 3, recounted from the whole selection on each picker
     * result and decremented by one when a passenger row is removed.
     */
    private int manNum = 0;
    private int childNum = 0;
    private int babyNum = 0;
    /**
     * Set when either leg's fare comes from "2"; passed unchanged to the passenger picker.
     */
    private boolean jinghang = false;
    private Flight goFlight = null;
    private Flight backFlight = null;
    /**
     * Courier choices formatted as name, then '￥', then price; built from returnTrip's
     * distribution prices the first time the courier picker opens and reused afterwards.
     */
    List<String> expressList = new ArrayList<String>();
    List<String> defaultExpressList = new ArrayList<String>();
    /**
     * Address picked on the address screen, parsed from its JSON result; the order's delivery
     * name, phone and address come from it when proof is requested.
     */
    private AddressListBean.PagerBean.DataListBean mailAddress = null;
    private List<PlaneServiceBean> planeServices = new ArrayList<PlaneServiceBean>();
    /**
     * Sums of checked outbound and return service prices; each ServiceProductAdapter constructor
     * resets its leg's sum, and grid taps and chooser results adjust it alongside totalPrice.
     */
    private int serviceTotalPrice = 0;
    private int serviceTotalPriceBack = 0;
    /**
     * Time of the last accepted next-step tap, in epoch milliseconds, handed to ClickUtils2 to
     * filter repeated taps.
     */
    long lastSubmitTime = 0L;
    /**
     * Popups are kept so a second tap on the same control dismisses the showing one instead of
     * opening another.
     */
    private PopupWindow detailPopup = null;
    private PopupWindow ticketPopup = null;
    /**
     * Courier entry last picked and its list index; the index starts at -1, meaning nothing
     * checked, and restores the check mark when the picker reopens.
     */
    String checkedExpress = null;
    int checkedExpressPosition = -1;
    private PopupWindow expressPopup = null;
    /**
     * Rule texts returned per leg, in request order: outbound first, then return.
     */
    ArrayList<String> explains = new ArrayList<String>();
    /**
     * Tells the rule screen that a second rule text follows; set once the outbound rules arrive on
     * a round trip.
     */
    boolean hasBackFlight = false;

    /**
     * Dismisses the ticket detail popup when its content is tapped.
     */
    private View.OnClickListener popListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ticketPopup != null && ticketPopup.isShowing()) {
                ticketPopup.dismiss();
            }
        }
    };

    /**
     * Binds the views and fills them from flights, which must hold one or two legs, and from
     * PBaseActivity's returnTrip and cabinMap. It derives the per-passenger prices, registers the
     * listeners that keep totalPrice current, and decides which insurance, service, combo and
     * proof controls are shown.
     */
    private void initViews() {
        serviceListView = (MyListViewUtils) findViewById(R.id.planeservice_listview);
        LogUtils.print("=-===========" + PBaseActivity.returnTrip.getInsuranceTypeMap().toString());
        nextLayout = (LinearLayout) findViewById(R.id.ll_next);
        planeArrowImg = (ImageView) findViewById(R.id.plane_arrow_img);
        // Two legs means a round trip, shown with a double arrow.
        if (flights.size() == 2) {
            planeArrowImg.setImageResource(R.mipmap.plane_double_arrow);
        }
        personNumText = (TextView) findViewById(R.id.personnum);
        // 可添加人数取各航段剩余舱位数，最多9人
        int num = 9;
        // Each leg's remaining seat count caps how many passengers may be added, and an empty
        // count or "A" counts as 9. For legs reporting "3" and "A", the counts are 3 and 9, the
        // minimum is 3, and the label shows the per-cabin limit of 3 people.
        if (flights.size() == 2) {
            String str_cabin = flights.get(0).getCabinNum();// 获取舱位余票
            int myID = 9;
            if (!TextUtils.isEmpty(str_cabin) && !str_cabin.equals("A")) {
                myID = Integer.parseInt(flights.get(0).getCabinNum());
            }

            str_cabin = flights.get(1).getCabinNum();
            int myID1 = 9;
            if (!TextUtils.isEmpty(str_cabin) && !str_cabin.equals("A")) {
                myID1 = Integer.parseInt(flights.get(1).getCabinNum());
            }

            num = myID <= myID1 ? myID : myID1;
            if (num > 9) {
                num = 9;
            }
        } else {

            String str_cabin = flights.get(0).getCabinNum();// 获取舱位余票
            if (TextUtils.isEmpty(str_cabin) || str_cabin.equals("A")) {
                num = 9;
            } else {
                // One-way: the leg's count if below 9, else 9, so "12" gives 9 and "4" gives 4. A
                // non-numeric count other than "A" makes parseInt throw.
                num = 9 > Integer.parseInt(flights.get(0).getCabinNum()) ? Integer.parseInt(flights.get(0).getCabinNum()) : 9;
            }
        }
        // Only a limit below 9 uses the cabin-specific wording, so a full 9 reads as the general
        // maximum.
        if (num >= 9) {
            personNumText.setText("最多添加" + num + "人");
        } else {
            personNumText.setText("该价格舱位最多添加" + num + "人");
        }

        addressText = (TextView) findViewById(R.id.txt_address);
        accidentPriceText = (TextView) findViewById(R.id.tv_price);
        delayPriceText = (TextView) findViewById(R.id.tv_price2);
        accidentNumText = (TextView) findViewById(R.id.tv_num);
        delayNumText = (TextView) findViewById(R.id.tv_num2);
        totalMoneyText = (TextView) findViewById(R.id.total_all_money);
        serviceLayout = (LinearLayout) findViewById(R.id.planeservice_ll);
        HelperBean helperBean = new HelperBean();
        goFlight = flights.get(0);
        helperBean.setDepCity(goFlight.getDepName());
        helperBean.setDepDate(goFlight.getDepDate());
        helperBean.setTerminal(goFlight.getDepAirportName() + goFlight.getDepTerminal());

        comboLayout = (RelativeLayout) findViewById(R.id.service_combo);
        comboNameText = (TextView) findViewById(R.id.combo_name);
        comboServiceText = (TextView) findViewById(R.id.service_name);
        comboAttachText = (TextView) findViewById(R.id.service_attach);
        comboInfoText = (TextView) findViewById(R.id.combo_info);

        // cabinMap must hold key 1 for the outbound leg and, on a round trip, key 2 for the return
        // leg; a missing key fails at the first call on it.
        Map<Integer, Cabin> cabin = PBaseActivity.cabinMap;
        //分别添加去返程的数据
        backServiceTitle = (TextView) findViewById(R.id.service_back);
        goServiceTitle = (TextView) findViewById(R.id.service_go);
        goServiceGrid = (GridView) findViewById(R.id.info_gridview);
        //服务项是否勾选map
        goCheckedMap = cabin.get(1).getIsChooseServiceProduct();
        //去程服务项列表
        goProductList = cabin.get(1).getProductList();

        // The outbound service grid appears only when there are products and the fare's from is
        // not "11"; for "11" no adapter is made here and no grid taps are handled.
        if (goProductList != null && goProductList.size() > 0 && !goFlight.getFare().getFrom().equals("11")) {
            goServiceGrid.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);
            // Building the adapter also resets serviceTotalPrice to the sum of products already
            // checked in goCheckedMap.
            goServiceAdapter = new ServiceProductAdapter(goCheckedMap, goProductList, 1, goFlight.getFare().getFrom());
            goServiceGrid.setAdapter(goServiceAdapter);
            if (!goFlight.getFare().getFrom().equals("11")) {
                goServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Toggles one outbound service and moves its price in or out of both
                        // serviceTotalPrice and totalPrice.
                        Boolean checked = goCheckedMap.get(i);
                        ServiceProductAdapter adapter = (ServiceProductAdapter) adapterView.getAdapter();
                        ServiceProduct product = adapter.getProduct(i);
                        int productNum = product.getProductNum();
                        // A count of zero is charged as one: a product with sale price 15 and
                        // count 0 costs 15, and with count 2 costs 30. Only the first inventory
                        // entry's sale price is used.
                        productNum = productNum == 0 ? 1 : productNum;
                        int price = product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                * productNum;
                        LogUtils.print("点击服务price===" + price + "===" + productNum);
                        if (checked) {
                            serviceTotalPrice = serviceTotalPrice - price;
                            totalPrice = totalPrice - price;
                            goCheckedMap.put(i, false);
                        } else {
                            serviceTotalPrice = serviceTotalPrice + price;
                            totalPrice = price + totalPrice;
                            goCheckedMap.put(i, true);
                        }
                        // The label is only redrawn once passengers exist, but totalPrice changes
                        // either way, so the service price is already included when passengers are
                        // added later.
                        if (passengers.size() > 0) {
                            totalMoneyText.setText(totalPrice + "");
                        }
                        // Redraws the grid so the item shows its new checked style and count.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        goAirlineLogo = (ImageView) findViewById(R.id.airlogo_go);
        backAirlineLogo = (ImageView) findViewById(R.id.airlogo_back);
        // Logos come from the airline code; the return logo is set only when a second leg exists.
        goAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(flights.get(0).getAirlineCode()));
        if (flights.size() > 1) {
            backAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(flights.get(1).getAirlineCode()));
        }

        // Key "1" feeds accident insurance and key "2" delay insurance; both entries must exist,
        // since their toString and sale price are read without checks.
        InsuranceType insuranceType = PBaseActivity.returnTrip.getInsuranceTypeMap().get("1");

        InsuranceType insuranceType2 = PBaseActivity.returnTrip.getInsuranceTypeMap().get("2");

        LogUtils.print("insuranceType===" + insuranceType.toString() + "===" + insuranceType2.toString());
        accidentInsurancePrice = insuranceType.getSaleprice().intValue();
        delayInsurancePrice = insuranceType2.getSaleprice().intValue();
        accidentPriceText.setText(accidentInsurancePrice + "");
        delayPriceText.setText(delayInsurancePrice + "");

        expressText = (TextView) findViewById(R.id.txt_express);
        passengerListView = (ListView) findViewById(R.id.lv_person);
        proofLayout = (LinearLayout) findViewById(R.id.proof);
        goCityText = (TextView) findViewById(R.id.title_citygo);
        arriveCityText = (TextView) findViewById(R.id.title_cityarrive);

        // jinghang is set if either leg's fare comes from "2"; the return leg is checked further
        // down.
        if (goFlight.getFare().getFrom().equals("2")) {
            jinghang = true;
        }

        goCityText.setText(goFlight.getDepName());
        arriveCityText.setText(goFlight.getArrName());

        titleLayout = (RelativeLayout) findViewById(R.id.r1);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
        phoneEdit = (EditText) findViewById(R.id.phone_text);
        contactEdit = (EditText) findViewById(R.id.personname);
        accidentCheck = (CheckBox) findViewById(R.id.cb_check);
        delayCheck = (CheckBox) findViewById(R.id.cb_check1);
        proofCheck = (CheckBox) findViewById(R.id.cb_check2);

        // If any leg's fare reports isCancelInsurance 0, both insurance boxes become INVISIBLE;
        // they keep their layout space and their checked state.
        for (Flight flight : flights) {
            if (flight.getFare().getIsCancelInsurance() != null
                    && flight.getFare().getIsCancelInsurance().intValue() == 0) {
                accidentCheck.setVisibility(View.INVISIBLE);
                delayCheck.setVisibility(View.INVISIBLE);
            }
        }
        // Combo details apply only to one-way trips whose fare comes from 10; bindingInType 1
        // hides the accident box and 2 hides the delay box, and other values hide neither.
        if (flights.size() == 1) {
            goFare = goFlight.getFare();
            if (Integer.parseInt(goFare.getFrom()) == 10) {
                Integer bindingInType = goFare.getBindingInType();
                if (bindingInType != null) {
                    if (bindingInType.intValue() == 1) {
                        accidentCheck.setVisibility(View.INVISIBLE);
                    } else if (bindingInType.intValue() == 2) {
                        delayCheck.setVisibility(View.INVISIBLE);
                    }
                }
                comboLayout.setVisibility(View.VISIBLE);
                comboNameText.setText(goFare.getProductName());
                comboAttachText.setText(goFare.getInvoiceExplain());
                String airProductBinding = goFare.getAirProductBinding();
                // Each combo field is only filled when present; an empty bindingExplain keeps the
                // info link hidden.
                if (!TextUtils.isEmpty(airProductBinding)) {
                    comboServiceText.setText("含" + airProductBinding + "服务");
                }
                // Captured as final so the click handler can pass it to the notice screen.
                final String bindingExplain = goFare.getBindingExplain();
                if (!TextUtils.isEmpty(bindingExplain)) {
                    comboInfoText.setVisibility(View.VISIBLE);
                    comboInfoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Activity_PlaneTicket_Information.this, Activity_PlaneService_Notice.class);
                            intent.putExtra("bindingExplain", bindingExplain);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        invoiceTitleLayout = (RelativeLayout) findViewById(R.id.invoice_title);
        proofTypeLayout = (RelativeLayout) findViewById(R.id.rl_proof);
        proofNameText = (TextView) findViewById(R.id.proofname);
        invoiceTitleText = (TextView) findViewById(R.id.invoicename);

        goTicketExplain = goFlight.getFare().getOutTicketExplain();

        // A missing out-ticket explanation is treated as the difference-invoice phrase, so the
        // proof section then shows both the title row and the combined proof label.
        if (goTicketExplain == null) {
            goTicketExplain = "差额提供发票";
        }
        // Three phrases are matched in order: the full itinerary phrase hides the invoice title
        // row, the no-invoice phrase hides the proof type row, and the difference-invoice phrase
        // shows both. Text matching none leaves the layout defaults.
        if (goTicketExplain.contains("提供全额行程单")) {
            invoiceTitleLayout.setVisibility(View.GONE);
            proofNameText.setText("行程单");
        } else if (goTicketExplain.contains("不提供发票")) {
            proofTypeLayout.setVisibility(View.GONE);
        } else if (goTicketExplain.contains("差额提供发票")) {
            invoiceTitleLayout.setVisibility(View.VISIBLE);
            proofTypeLayout.setVisibility(View.VISIBLE);
            proofNameText.setText("行程单+差额发票");
        }

        // Adds or removes accident insurance for every counted passenger on every leg, using the
        // current counts and leg count: at 30 per person with 3 passengers on 2 legs, checking
        // adds 180 and unchecking removes 180.
        accidentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    accidentNumText.setText("0");
                    totalPrice = totalPrice - accidentInsurancePrice * (manNum + childNum + babyNum) * flights.size();
                } else {
                    // The insurance count label shows the passenger list size while checked and 0
                    // when unchecked.
                    accidentNumText.setText(passengers.size() + "");
                    totalPrice = totalPrice + accidentInsurancePrice * (manNum + childNum + babyNum) * flights.size();
                }
                totalMoneyText.setText(totalPrice + "");
            }
        });
        // Same arithmetic as the accident box, using the delay insurance price.
        delayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    delayNumText.setText("0");
                    totalPrice = totalPrice - delayInsurancePrice * (manNum + childNum + babyNum) * flights.size();
                } else {
                    delayNumText.setText(passengers.size() + "");
                    totalPrice = totalPrice + delayInsurancePrice * (manNum + childNum + babyNum) * flights.size();
                }
                totalMoneyText.setText(totalPrice + "");
            }
        });

        // Shows the address, invoice and courier rows only while proof is requested, and moves the
        // courier fee in or out of the total.
        proofCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    proofLayout.setVisibility(View.VISIBLE);
                } else {
                    proofLayout.setVisibility(View.GONE);
                }
                String expresstext = expressText.getText().toString().trim();
                // The fee only applies once a courier was picked; while the label still shows its
                // placeholder nothing is charged. The amount moved is expressPrice, stored when
                // the courier picker closed.
                if (!expresstext.equals("请选择快递")) {
                    // The text after '￥' is read as the price, e.g. "顺丰快递￥20.00" gives 20.
                    int price = Double.valueOf(expresstext.substring(expresstext.indexOf("￥") + 1))
                            .intValue();
                    LogUtils.print("expressprice==" + price);
                    LogUtils.print("totalMoney==" + totalPrice);
                    if (!b) {
                        totalPrice = totalPrice - expressPrice;
                        totalMoneyText.setText(totalPrice + "");
                    } else {
                        totalPrice = totalPrice + expressPrice;
                        totalMoneyText.setText(totalPrice + "");
                    }
                }
            }
        });
        goAirlineText = (TextView) findViewById(R.id.name_plane_go);
        goFlightNoText = (TextView) findViewById(R.id.code_plane_go);
        goDateText = (TextView) findViewById(R.id.date_plane_go);
        goTimeText = (TextView) findViewById(R.id.time_plane_go);
        goTerminalText = (TextView) findViewById(R.id.termainl_go);

        goAirlineText.setText(goFlight.getAirlineShortName());
        goFlightNoText.setText(goFlight.getFlightNo());
        Date departDate = DateUtils2.parseDateTime(goFlight.getDepDateTime());
        goDateText.setText(DateUtils2.formatTimeOnly(departDate));
        goTimeText.setText(goFlight.getDepTime());
        String depTerminal = goFlight.getDepTerminal();
        // A terminal of "--" shows the airport name alone; otherwise the terminal text is appended
        // directly to the airport name.
        goTerminalText.setText(depTerminal.equals("--") ? goFlight.getDepAirportName() : goFlight.getDepAirportName() + depTerminal);

        backAirlineText = (TextView) findViewById(R.id.name_plane_back);
        backFlightNoText = (TextView) findViewById(R.id.code_plane_back);
        backDateText = (TextView) findViewById(R.id.date_plane_back);
        backTimeText = (TextView) findViewById(R.id.time_plane_back);
        backTerminalText = (TextView) findViewById(R.id.termainl_back);

        // productPrice is parsed with BigDecimal and truncated, so "850.50" gives 850; a
        // non-numeric string throws.
        goAdultPrice = new BigDecimal(goFlight.getFare().getProductPrice()).intValue();
        goChildPrice = goFlight.getChdPrice().intValue();
        goBabyPrice = goFlight.getInfPrice().intValue();
        // Tax and fuel are charged per adult only; child and infant prices carry none here.
        goTaxFuel = goFlight.getAdtFuel().intValue() + goFlight.getAdtAirportTax().intValue();

        LogUtils.print("outTicketExplain_go==" + goTicketExplain);
        // Everything below applies to the return leg and only runs for a round trip.
        if (flights.size() > 1) {
            backFlight = flights.get(1);
            backTicketExplain = backFlight.getFare().getOutTicketExplain();

            LogUtils.print("outTicketExplain_back==" + backTicketExplain);
            if (backTicketExplain == null) {
                backTicketExplain = "差额提供发票";
            }
            // For two legs the proof layout follows both explanations: matching phrases behave
            // like one-way, and mixed ones show the difference-invoice layout if either leg has
            // it, else itinerary only. For example, full itinerary out and no invoice back match
            // no pair and neither has the difference phrase, so the title row is hidden and the
            // label reads itinerary.
            if (goTicketExplain.contains("提供全额行程单") && backTicketExplain.contains("提供全额行程单")) {
                invoiceTitleLayout.setVisibility(View.GONE);
                proofNameText.setText("行程单");
            } else if (goTicketExplain.contains("不提供发票") && backTicketExplain.contains("不提供发票")) {
                proofTypeLayout.setVisibility(View.GONE);
            } else if (goTicketExplain.contains("差额提供发票") && backTicketExplain.contains("差额提供发票")) {
                invoiceTitleLayout.setVisibility(View.VISIBLE);
                proofTypeLayout.setVisibility(View.VISIBLE);
                proofNameText.setText("行程单和差额发票");
            } else {
                if (goTicketExplain.contains("差额提供发票") || backTicketExplain.contains("差额提供发票")) {
                    invoiceTitleLayout.setVisibility(View.VISIBLE);
                    proofTypeLayout.setVisibility(View.VISIBLE);
                    proofNameText.setText("行程单和差额发票");
                } else {
                    invoiceTitleLayout.setVisibility(View.GONE);
                    proofNameText.setText("行程单");
                }
            }

            if (backFlight.getFare().getFrom().equals("2")) {
                jinghang = true;
            }
            backAdultPrice = new BigDecimal(backFlight.getFare().getProductPrice()).intValue();
            backChildPrice = backFlight.getChdPrice().intValue();
            backBabyPrice = backFlight.getInfPrice().intValue();
            backTaxFuel = backFlight.getAdtFuel().intValue() + backFlight.getAdtAirportTax().intValue();

            backAirlineText.setVisibility(View.VISIBLE);
            backAirlineText.setText(backFlight.getAirlineShortName());
            backFlightNoText.setText(backFlight.getFlightNo());
            Date backDate = DateUtils2.parseDateTime(backFlight.getDepDateTime());
            backDateText.setText(DateUtils2.formatTimeOnly(backDate));

            backTimeText.setText(backFlight.getDepTime());
            String termainl2 = backFlight.getDepTerminal();
            backTerminalText.setText(termainl2.equals("--") ? backFlight.getDepAirportName() : backFlight.getDepAirportName() + termainl2);

            backServiceGrid = (GridView) findViewById(R.id.info_gridview_back);

            // Return services come from cabinMap entry 2 with their own checked map.
            backCheckedMap = cabin.get(2).getIsChooseServiceProduct();//服务项勾选
            backProductList = cabin.get(2).getProductList();//返程服务项列表

            // The return title shows whenever return services exist; the outbound title is only
            // made visible here, when both legs have products.
            if (backProductList != null && backProductList.size() > 0 && !backFlight.getFare().getFrom().equals("11")) {
                backServiceTitle.setVisibility(View.VISIBLE);
                if (goProductList != null && goProductList.size() > 0) {
                    goServiceTitle.setVisibility(View.VISIBLE);
                }
                serviceLayout.setVisibility(View.VISIBLE);
                backServiceGrid.setVisibility(View.VISIBLE);

                // Creating this adapter resets serviceTotalPriceBack to the sum of already checked
                // return products.
                backServiceAdapter = new ServiceProductAdapter(backCheckedMap, backProductList, 2, backFlight.getFare().getFrom());
                backServiceGrid.setAdapter(backServiceAdapter);

                if (!backFlight.getFare().getFrom().equals("11")) {
                    backServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Boolean checked = backCheckedMap.get(i);
                            ServiceProductAdapter adapter = (ServiceProductAdapter) adapterView.getAdapter();
                            ServiceProduct product = adapter.getProduct(i);
                            int productNum = product.getProductNum();
                            productNum = productNum == 0 ? 1 : productNum;
                            int price = product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                    * productNum;

                            // Same toggle as the outbound grid, but the price moves through
                            // serviceTotalPriceBack.
                            if (checked) {
                                serviceTotalPriceBack = serviceTotalPriceBack - price;
                                totalPrice = totalPrice - price;
                                backCheckedMap.put(i, false);
                            } else {
                                serviceTotalPriceBack = serviceTotalPriceBack + price;
                                totalPrice = price + totalPrice;
                                totalMoneyText.setText(totalPrice + "");
                                backCheckedMap.put(i, true);
                            }
                            if (passengers.size() > 0) {
                                totalMoneyText.setText(totalPrice + "");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        // Warns as soon as exactly 11 characters are typed and PhoneUtils rejects them; shorter or
        // longer input is not checked here.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = phoneEdit.getText().toString().trim();
                if (phone.length() == 11) {
                    if (!PhoneUtils.isPhoneNumber(phone)) {
                        ToastUtils.showToastRes(R.string.phone_format);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Back goes through the same leave confirmation as the title back button instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    /**
     * Parses the flight list passed as JSON under "flightlist" before initViews, which needs at
     * least one leg; without that extra Gson returns null and initViews fails on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planeicket_information);
        Intent intent = getIntent();

        flightListJson = intent.getStringExtra("flightlist");
        LogUtils.print("pnrarray==" + intent.getStringExtra("pnrlist"));
        gson = new Gson();
        flights = gson.fromJson(flightListJson, new TypeToken<ArrayList<Flight>>() {
        }.getType());
        LogUtils.print("flightsize===" + flights.toString());
        initViews();
    }

    /**
     * Single click handler for the screen's controls, dispatched by view id. Each picker is
     * launched for a result with its own request code: 1 for the address, 99 for the invoice title
     * and 33 for passengers, while the service chooser uses 111 from the adapter.
     */
    public void planeInforClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmLeave();
                break;

            case R.id.rl_detail:
                // The price breakdown only opens once at least one passenger is counted.
                if (manNum + childNum + babyNum > 0) {
                    showDetailPopup();
                }
                break;
            case R.id.add_address:
                // Passes the current address id, when one is chosen, so the address screen can
                // mark it.
                Intent intent1 = new Intent(this, Activity_MailingAddress.class);
                intent1.putExtra("tag", 1);
                if (mailAddress != null) {
                    intent1.putExtra("id", mailAddress.getId());
                }
                startActivityForResult(intent1, 1);
                break;
            case R.id.invoice_title:
                Intent intent2 = new Intent(this, Activity_InvoiceMessage.class);
                intent2.putExtra("tag", 1);
                if (mailAddress != null) {
                    intent2.putExtra("id", mailAddress.getId());
                }
                // Putting invoiceId under "id" replaces the address id stored under that key just
                // before, so the invoice screen receives invoiceId.
                intent2.putExtra("id", invoiceId);
                startActivityForResult(intent2, 99);
                break;
            case R.id.planeticket_infor:
                showTicketPopup();
                break;
            case R.id.tv_rule:
                // Starts the rule chain with the outbound leg; fetchRefundExplain requests the
                // return leg itself and opens the rule screen when done. explains is cleared first
                // so texts from an earlier tap are not shown again.
                ruleCityName = goFlight.getDepName() + "-" + goFlight.getArrName();
                explains.clear();
                fetchRefundExplain(goFlight, 1);

                break;
            case R.id.ll_next:

                // Drops taps that ClickUtils2 rejects given the last accepted tap time, then
                // records this tap so one order is not posted twice by quick repeated taps.
                if (!ClickUtils2.isNormalClick(lastSubmitTime)) {
                    return;
                }
                lastSubmitTime = new Date().getTime();

                LogUtils.print("点击下一步");
                String contact = contactEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                // Validation stops at the first failure with a toast: no passengers, only children
                // and infants, missing contact or phone, then the proof fields when proof is
                // requested.
                if (passengers.size() == 0) {
                    ToastUtils.showToastRes(R.string.add_people);
                    break;
                }
                // A selection made only of children and infants is refused, e.g. childNum 2 and
                // babyNum 1 out of 3 passengers.
                if ((childNum + babyNum) == passengers.size()) {
                    ToastUtils.showToastRes(R.string.accompany);
                    break;
                }
                if (DateStringUtils.isEmpty(contact) || DateStringUtils.isEmpty(phone)) {

                    ToastUtils.showToastRes(R.string.input_contacts);
                    break;
                }
                // The invoice title is required only while its row is visible; address and courier
                // are checked through their placeholder labels.
                if (proofCheck.isChecked()) {
                    if (invoiceTitleLayout.getVisibility() == View.VISIBLE
                            && invoiceTitleText.getText().equals("请选择发票抬头")) {
                        ToastUtils.showToast("请选择发票抬头");
                        break;
                    }
                    if (addressText.getText().toString().trim().equals("请选择邮寄地址")) {
                        ToastUtils.showToastRes(R.string.mailing_address);
                        break;
                    }
                    if (expressText.getText().toString().trim().equals("请选择快递")) {
                        ToastUtils.showToastRes(R.string.express);
                        break;
                    }
                }
                // Converts each chosen passenger to the order's Passenger form; every passenger
                // gets the same insurance choice, with a count of 1 when checked and 0 when not.
                List<Passenger> mPassengerVoList = new ArrayList<Passenger>();

                for (CommonPeopleBean.OftenPassengerListBean passengersBean : passengers) {
                    Passenger bean = new Passenger();
                    bean.setPasrname(passengersBean.getPasrname());
                    // The pinyin name is last name followed by first name with no separator.
                    bean.setPasrnamePY(passengersBean.getLastName() + passengersBean.getFirstName());
                    bean.setPastypeid(passengersBean.getPastypeid());
                    String cardNo = passengersBean.getPascardno();
                    bean.setPascardno(cardNo);
                    int cardType = passengersBean.getPascardtypeid();
                    bean.setPascardtypeid(cardType);

                    bean.setAviationAccident((accidentCheck.isChecked() ? "yes" : "no"));
                    bean.setAviationAccidentNumber((accidentCheck.isChecked() ? 1 : 0));
                    bean.setFlightDelayInsurance(delayCheck.isChecked() ? "yes" : "no");
                    bean.setFlightDelayInsuranceNumber((delayCheck.isChecked() ? 1 : 0));
                    bean.setOftenpassenger("no");
                    bean.setSendShortMessage("no");
                    bean.setPasphone(passengersBean.getPasphone());

                    // 如果是身份证，通过身份证号获取出生日期
                    if (cardType != 1) {
                        // For card types other than 1, the stored birthday is wrapped in a Date
                        // and formatted as a date only.
                        bean.setBirthday(DateUtils2.formatDateOnly(
                                new Date(passengersBean.getBirthday())));
                    } else {
                        // For card type 1 the birthday is cut from the card number: characters 6
                        // to 9 are the year, 10 and 11 the month, 12 and 13 the day, so a number
                        // whose characters 6 to 13 read 19900307 gives 1990-03-07. A number
                        // shorter than 14 characters throws.
                        String birthday = cardNo.substring(6, 10) + "-" + cardNo.substring(10, 12)
                                + "-" + cardNo.substring(12, 14);
                        bean.setBirthday(birthday);
                        LogUtils.print("birthday===" + birthday);
                    }
                    mPassengerVoList.add(bean);
                }

                // A new order is built on each tap; its link and invoice parts are fetched from
                // the bean, filled and set back.
                planeOrder = new PlaneOrderBean();
                PlaneOrderBean.LinkBean link = planeOrder.getLinkJson();
                link.setLinkman(contact);
                link.setLinkPhone(phone);
                planeOrder.setLinkJson(link);
                planeOrder.setPassengers(mPassengerVoList);

                // The shared trip's flight list is cleared while the legs get their product lists,
                // then set back to flights below.
                PBaseActivity.outboundTrip.setFlightList(null);
                for (Flight mfartBean : flights) {
                    // paragraphSeveral 1 marks the outbound leg and 2 the return leg; each
                    // receives the checked products of its own grid.
                    if (mfartBean.getParagraphSeveral().intValue() == 1) {

                        // Fares from "11" get no product list attached.
                        if (!mfartBean.getFare().getFrom().equals("11")) {
                            List<String> productVoArray = new ArrayList<String>();
                            if (goServiceAdapter != null) {
                                List<ServiceProduct> productList = goServiceAdapter.productList;
                                if (productList != null && productList.size() > 0) {
                                    for (int i = 0; i < productList.size(); i++) {
                                        // Each checked product is serialized to its own JSON
                                        // string, so the list set on the leg holds strings rather
                                        // than nested objects.
                                        if (goServiceAdapter.checkedMap.get(i)) {
                                            ServiceProduct product = goServiceAdapter.productList.get(i);
                                            ProductOrderItem productVo = new ProductOrderItem();
                                            productVo.setId(product.getId() + "");
                                            productVo.setInventoryId(product.getServiceProductInventoryVoList().get(0).getId()
                                                    + "");
                                            productVo.setProductNum(product.getProductNum() + "");
                                            productVo.setFailureDate(product.getFailureDate() + "");
                                            productVo.setFailureType(product.getFailureType() + "");
                                            productVo.setConcessions(product.getConcessions() + "");
                                            productVo.setDataSource(product.getDataSource() + "");
                                            productVoArray.add(new Gson().toJson(productVo));
                                        }
                                    }
                                    mfartBean.setProductVoArray(productVoArray);
                                }
                            }
                        }
                    } else if (mfartBean.getParagraphSeveral().intValue() == 2) {
                        // Same conversion for the return leg through backServiceAdapter.
                        if (!mfartBean.getFare().getFrom().equals("11")) {
                            List<String> mproductVoArray = new ArrayList<String>();
                            if (backServiceAdapter != null) {
                                List<ServiceProduct> productList = backServiceAdapter.productList;
                                if (productList != null && productList.size() > 0) {
                                    for (int i = 0; i < productList.size(); i++) {
                                        if (backServiceAdapter.checkedMap.get(i)) {
                                            ServiceProduct product = backServiceAdapter.productList.get(i);
                                            ProductOrderItem productVo = new ProductOrderItem();
                                            productVo.setId(product.getId() + "");
                                            productVo.setInventoryId(product.getServiceProductInventoryVoList().get(0).getId()
                                                    + "");
                                            productVo.setProductNum(product.getProductNum() + "");
                                            productVo.setFailureDate(product.getFailureDate() + "");
                                            productVo.setFailureType(product.getFailureType() + "");
                                            productVo.setConcessions(product.getConcessions() + "");
                                            productVo.setDataSource(product.getDataSource() + "");
                                            mproductVoArray.add(new Gson().toJson(productVo));
                                        }
                                    }
                                    mfartBean.setProductVoArray(mproductVoArray);
                                }
                            }
                        }
                    }
                }
                // The legs, now carrying their product arrays, become the shared outbound trip's
                // flight list, and that trip is the one ordered.
                PBaseActivity.outboundTrip.setFlightList(flights);
                // The order type is the shared selectedPosition as text.
                planeOrder.setOrderType(PBaseActivity.selectedPosition + "");
                planeOrder.setTrip(PBaseActivity.outboundTrip);
                PlaneOrderBean.InvoiceJson invoiceBean = planeOrder.getInvoiceJson();
                // With proof requested, delivery details come from mailAddress, joined as
                // province, city, county and street with spaces, and the courier label is split on
                // '￥': name before it, price after, truncated to whole units, so "name￥20.00"
                // gives 20.
                if (proofCheck.isChecked()) {
                    invoiceBean.setOftenInvoiceId(invoiceId);
                    invoiceBean.setInvoiceMessage("yes");
                    invoiceBean.setDisLinkman(mailAddress.getDislinkman());
                    invoiceBean.setDisLinkPhone(mailAddress.getDislinkphone());
                    invoiceBean.setDisAddress(mailAddress.getProvince()// 省
                            + " " + mailAddress.getCity()// 市
                            + " " + mailAddress.getCounty()// 县
                            + " " + mailAddress.getDisddress());// 详细地址
                    String expresstext = expressText.getText().toString().trim();
                    String[] split = expresstext.split("￥");
                    invoiceBean.setDisTotalPrice(Double.valueOf(split[1]).intValue());
                    invoiceBean.setDisTypeName(split[0]);
                } else {
                    invoiceBean.setInvoiceMessage("no");
                }
                // Helper products are added only when a quantity is set. Each entry's total is
                // unit price times quantity for its group, e.g. 30 × 2 = 60 for serviceType 2, and
                // no invoice is requested for them.
                if (helperNum != 0 || helperNumOther != 0) {
                    List<RequestOrderStrBean> productArray = planeOrder.getProductArray();
                    for (HelperResultBean helperResultBean : helperResults) {
                        LogUtils.print("helperResultBean===" + helperResultBean.toString());
                        RequestOrderStrBean reauesstJson = new RequestOrderStrBean();
                        RequestOrderStrBean.ContactBean contactbean = reauesstJson.getContact();
                        RequestOrderStrBean.OrderInfoBean OrderInfobean = reauesstJson.getOrderInfo();
                        contactbean.setLinkMan(contact);
                        contactbean.setLinkPhone(phone);
                        OrderInfobean.setProductId(helperResultBean.getId());
                        if (Integer.parseInt(helperResultBean.getServiceType()) == 2) {
                            OrderInfobean.setTotalPrice(helperPrice * helperNum);
                        } else {
                            OrderInfobean.setTotalPrice(helperPriceOther * helperNumOther);
                        }
                        OrderInfobean.setDateSource(helperResultBean.getDataSource());
                        OrderInfobean.setIsNeedInvoice(0);
                        if (Integer.parseInt(helperResultBean.getServiceType()) == 2) {
                            OrderInfobean.setInventoryId(helperInventoryId);
                            OrderInfobean.setProductNum(helperNum);
                        } else {
                            OrderInfobean.setProductNum(helperNumOther);
                            OrderInfobean.setInventoryId(helperInventoryIdOther);
                        }
                        OrderInfobean.setProductName(helperResultBean.getName());
                        // failureDate and serviceType must be numeric text, since parseInt throws
                        // otherwise.
                        OrderInfobean.setFailureDay(Integer.parseInt(helperResultBean.getFailureDate()));
                        OrderInfobean.setPrice((int) helperResultBean.getPrice());

                        productArray.add(reauesstJson);
                        LogUtils.print("reauesstJson==" + reauesstJson.toString());
                        LogUtils.print("productArray==" + productArray.toString());
                    }
                    planeOrder.setProductArray(productArray);
                }
                // The outbound trip's min code goes into setNiMei before the whole order is
                // serialized and posted.
                planeOrder.setNiMei(PBaseActivity.outboundTrip.getMinCode());
                String placeOrderJson = gson.toJson(planeOrder);
                generatePnr(placeOrderJson);
                break;
            case R.id.express:
                LogUtils.print("=-===========" + PBaseActivity.returnTrip.getDistributionPriceList().toString());
                List<DistributionPrice> distributionPrices = PBaseActivity.returnTrip.getDistributionPriceList();

                // The list is built once and then reused, so later opens keep the first set of
                // prices.
                if (expressList.size() == 0) {

                    for (DistributionPrice mDistributionPrice : distributionPrices) {
                        String expresslist = mDistributionPrice.getDistypename() + "￥" + mDistributionPrice.getDisprice();
                        expressList.add(expresslist);
                    }
                }
                // With no distribution prices from returnTrip, two fixed entries priced 20.00 and
                // 10.00 are offered instead.
                if (expressList.size() == 0) {
                    defaultExpressList.clear();
                    defaultExpressList.add("顺丰快递￥20.00");
                    defaultExpressList.add("普通快递￥10.00");
                    showExpressPopup(defaultExpressList);
                } else {
                    LogUtils.print("expressList=-==" + expressList.size());
                    showExpressPopup(expressList);
                }
                break;
            case R.id.choosefare:
                // Recomputes the same seat cap as initViews, the minimum of the legs' counts with
                // "A" or empty as 9 and at most 9, and passes it to the picker as "num".
                int num = 9;
                int myID;
                int myID1;
                if (flights.size() == 2) {
                    String str_cabin = flights.get(0).getCabinNum();// 获取舱位余票
                    myID = 9;
                    if (!TextUtils.isEmpty(str_cabin) && !str_cabin.equals("A")) {

                        myID = Integer.parseInt(flights.get(0).getCabinNum());
                    }

                    str_cabin = flights.get(1).getCabinNum();
                    myID1 = 9;
                    if (!TextUtils.isEmpty(str_cabin) && !str_cabin.equals("A")) {
                        myID1 = Integer.parseInt(flights.get(1).getCabinNum());
                    }

                    num = myID <= myID1 ? myID : myID1;
                    if (num > 9) {
                        num = 9;
                    }
                } else {
                    String str_cabin = flights.get(0).getCabinNum();// 获取舱位余票
                    if (TextUtils.isEmpty(str_cabin) || str_cabin.equals("A")) {
                        num = 9;
                    } else {
                        num = 9 > Integer.parseInt(flights.get(0).getCabinNum())
                                ? Integer.parseInt(flights.get(0).getCabinNum()) : 9;
                    }
                }
                // Ids of the current passengers go to the picker as "pose_title" so they show as
                // already chosen.
                selectedPassengerIds = new int[passengers.size()];
                for (int j = 0; j < passengers.size(); j++) {
                    selectedPassengerIds[j] = passengers.get(j).getId();
                }

                Intent intent = new Intent(this, Activity_ChoosePassenger.class);
                Bundle b = new Bundle();
                b.putIntArray("pose_title", selectedPassengerIds);
                b.putInt("num", num);
                LogUtils.print("num====" + num);

                intent.putExtra("b", b);
                LogUtils.print("PBaseActivity.mTrip.getOrderType()==" + PBaseActivity.selectedPosition);
                // isGP is true only when selectedPosition is 3.
                intent.putExtra("isGP", PBaseActivity.selectedPosition == 3 ? true : false);
                intent.putExtra("type", "plane");
                intent.putExtra("jinghang", jinghang);
                intent.putExtra("startDate", goFlight.getDepDate());
                LogUtils.print("startDate====" + goFlight.getDepDate());
                // One-way fares from 10 or 11 send their passenger type and age limits with
                // isHasX; a round trip sends them when either leg's fare is from "11", taking the
                // outbound leg's limits if it qualifies, else the return leg's.
                if (flights.size() == 1) {

                    if (Integer.parseInt(goFare.getFrom()) == 10) {
                        intent.putExtra("isHasX", true);
                        intent.putExtra("pastypeid", goFare.getPastypeid());
                        intent.putExtra("minAge", goFare.getMinAge());
                        intent.putExtra("maxAge", goFare.getMaxAge());
                    }
                    if (Integer.parseInt(goFare.getFrom()) == 11) {
                        intent.putExtra("isHasX", true);
                        intent.putExtra("pastypeid", goFare.getPastypeid());
                        intent.putExtra("minAge", goFare.getMinAge());
                        intent.putExtra("maxAge", goFare.getMaxAge());
                    }
                } else {

                    if (Integer.parseInt(goFlight.getFare().getFrom()) == 11
                            || Integer.parseInt(backFlight.getFare().getFrom()) == 11) {
                        intent.putExtra("isHasX", true);
                        if (Integer.parseInt(goFlight.getFare().getFrom()) == 11) {
                            intent.putExtra("minAge", goFlight.getFare().getMinAge());
                            intent.putExtra("maxAge", goFlight.getFare().getMaxAge());
                            intent.putExtra("pastypeid", goFlight.getFare().getPastypeid());
                        } else {
                            intent.putExtra("minAge", backFlight.getFare().getMinAge());
                            intent.putExtra("maxAge", backFlight.getFare().getMaxAge());
                            intent.putExtra("pastypeid", backFlight.getFare().getPastypeid());
                        }
                    }
                }
                // The picker's reply is handled in onActivityResult under result code 33.
                startActivityForResult(intent, 33);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == 33) {
                // The selection replaces the previous list entirely, and the counts restart from
                // zero.
                passengers.clear();

                passengers = (ArrayList<CommonPeopleBean.OftenPassengerListBean>) data.getSerializableExtra("result");

                manNum = 0;
                childNum = 0;
                babyNum = 0;
                LogUtils.print("oftenPassengerListBeanlist==" + passengers);
                // Only the first two passengers are listed at first; the last shown row expands
                // the list.
                passengerListView.setAdapter(new PassengerAdapter(passengers, passengers.size() > 2 ? 2 : passengers.size()));

                ListHeightUtils.fitListHeight(passengerListView);
                if (passengers.size() == 0) {
                    // The next-step button greys out with no passengers and turns yellow
                    // otherwise.
                    nextLayout.setBackgroundColor(0xffc1c3c5);
                } else {
                    nextLayout.setBackgroundResource(R.color.yellow);
                    for (CommonPeopleBean.OftenPassengerListBean oftenPassengerListBean : passengers) {
                        // Type id 1 counts as adult, 2 as child, 3 as infant; other ids stay in
                        // the list but in no count.
                        switch (oftenPassengerListBean.getPastypeid()) {
                            case 1:
                                manNum = manNum + 1;
                                break;
                            case 2:
                                childNum = childNum + 1;
                                break;
                            case 3:
                                babyNum = babyNum + 1;
                                break;
                        }
                    }
                    firstPassenger = passengers.get(0);
                    // Contact fields are prefilled from the first passenger only while the phone
                    // field is empty, so typed details are kept.
                    if (DateStringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        contactEdit.setText(firstPassenger.getPasrname());
                        phoneEdit.setText(firstPassenger.getPasphone());
                    }

                    if (accidentCheck.isChecked()) {
                        accidentNumText.setText(passengers.size() + "");
                    }
                    if (delayCheck.isChecked()) {
                        delayNumText.setText(passengers.size() + "");
                    }
                    // The total is rebuilt from scratch: on a round trip adults pay both fares
                    // plus the outbound tax and fuel twice, children and infants their two fares,
                    // plus both service sums and insurance for everyone on two legs. With fares
                    // 500 and 450, child fares 250 and 220, tax and fuel 90, 2 adults and 1 child:
                    // 950×2 + 470 + 90×2×2 = 2730 before services and insurance.
                    if (flights.size() > 1) {
                        totalPrice = (goAdultPrice + backAdultPrice) * manNum + (goChildPrice + backChildPrice) * childNum
                                + (goBabyPrice + backBabyPrice) * babyNum + goTaxFuel * manNum * 2
                                + serviceTotalPrice + serviceTotalPriceBack;
                        if (accidentCheck.isChecked()) {
                            totalPrice += accidentInsurancePrice * (manNum + childNum + babyNum) * 2;
                        }
                        if (delayCheck.isChecked()) {
                            totalPrice += delayInsurancePrice * 2 * (manNum + childNum + babyNum);
                        }
                    } else {
                        // One-way: 2 adults at 500 with tax and fuel 90 and one child at 250 give
                        // 500×2 + 250 + 90×2 = 1430 before services and insurance.
                        totalPrice = goAdultPrice * manNum + goChildPrice * childNum + goBabyPrice * babyNum
                                + goTaxFuel * manNum + serviceTotalPrice + serviceTotalPriceBack;
                        if (accidentCheck.isChecked()) {
                            totalPrice += accidentInsurancePrice * (manNum + childNum + babyNum);
                        }
                        if (delayCheck.isChecked()) {
                            totalPrice += delayInsurancePrice * (manNum + childNum + babyNum);
                        }
                    }
                    // The courier fee is added only while proof is requested; expressPrice holds
                    // the last picked fee.
                    if (proofCheck.isChecked()) {
                        totalPrice += expressPrice;
                    }
                    LogUtils.print("serviceTotalPrice==" + serviceTotalPrice);
                    totalMoneyText.setText(totalPrice + "");
                }
            } else if (resultCode == 1) {
                // The address screen returns the chosen address as JSON under "result"; only its
                // detail line is shown.
                String mail = data.getStringExtra("result");
                LogUtils.print("选择地址返回result==" + mail);
                if (mail != null) {
                    mailAddress = gson.fromJson(mail, AddressListBean.PagerBean.DataListBean.class);
                    addressText.setText(mailAddress.getDisddress());
                }
            } else if (requestCode == 99) {
                // Stores the chosen invoice title's id and shows its text, which replaces the
                // placeholder checked at submit.
                String string = data.getStringExtra("title");
                LogUtils.print(string + "===>>>>>");
                invoiceId = data.getIntExtra("id", 0);
                invoiceTitleText.setText(string);
            } else if (requestCode == 111) {
                LogUtils.print("resultCode===" + resultCode);
                // The chooser returns the edited product list as JSON; result code 111 means
                // outbound, anything else return.
                String productList = data.getStringExtra("mProductVoList");
                if (resultCode == 111) {
                    LogUtils.print("去程pppppppppp");
                    // The old service sum leaves the total first and the new sum is added
                    // afterwards, so the total changes by the difference.
                    totalPrice = totalPrice - serviceTotalPrice;
                    goProductList = new Gson().fromJson(productList, new TypeToken<List<ServiceProduct>>() {
                    }.getType());
                    LogUtils.print("productList_go==" + goProductList.toString());
                    // Checked flags are rebuilt from counts: any product with a count above 0 is
                    // checked.
                    goCheckedMap.clear();
                    for (int j = 0; j < goProductList.size(); j++) {
                        if (goProductList.get(j).getProductNum() > 0) {
                            goCheckedMap.put(j, true);
                        } else {
                            goCheckedMap.put(j, false);
                        }
                    }
                    // The new adapter also recomputes serviceTotalPrice; the loop below reaches
                    // the same sum, since every checked product has a positive count here.
                    goServiceAdapter = new ServiceProductAdapter(goCheckedMap, goProductList, 1, goFlight.getFare().getFrom());
                    goServiceGrid.setAdapter(goServiceAdapter);
                    serviceTotalPrice = 0;
                    for (int j = 0; j < goProductList.size(); j++) {
                        ServiceProduct product = goProductList.get(j);
                        if (goCheckedMap.get(j)) {
                            int tmpPrice = serviceTotalPrice;
                            int productNum = product.getProductNum();
                            serviceTotalPrice = tmpPrice
                                    + product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                    * productNum;
                        }
                    }
                    // The new sum is added back only while the total is positive.
                    if (totalPrice > 0) {
                        totalPrice += serviceTotalPrice;
                    }
                } else {
                    LogUtils.print("返程aaaaaa");
                    totalPrice = totalPrice - serviceTotalPriceBack;
                    backProductList = new Gson().fromJson(productList, new TypeToken<List<ServiceProduct>>() {
                    }.getType());
                    backCheckedMap.clear();
                    for (int j = 0; j < backProductList.size(); j++) {
                        if (backProductList.get(j).getProductNum() > 0) {
                            backCheckedMap.put(j, true);
                        } else {
                            backCheckedMap.put(j, false);
                        }

                    }
                    //得到选择列表后，重新适配，然后列表显示
                    backServiceAdapter = new ServiceProductAdapter(backCheckedMap, backProductList, 2, backFlight.getFare().getFrom());

                    backServiceGrid.setAdapter(backServiceAdapter);
                    serviceTotalPriceBack = 0;
                    for (int j = 0; j < backProductList.size(); j++) {
                        ServiceProduct product = backProductList.get(j);
                        if (backCheckedMap.get(j)) {
                            int tmpPrice = serviceTotalPriceBack;
                            int productNum = product.getProductNum();
                            serviceTotalPriceBack = tmpPrice
                                    + product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                    * productNum;
                        }
                    }
                    // For the return leg the new sum is added back only when passengers exist.
                    if (passengers.size() > 0) {
                        totalPrice += serviceTotalPriceBack;
                    }
                }
                LogUtils.print("serviceTotalPrice===" + serviceTotalPrice + "==serviceTotalPrice_back==" + serviceTotalPriceBack);
                // The label is redrawn only for a positive total, so otherwise it keeps its
                // previous text.
                if (totalPrice > 0) {
                    totalMoneyText.setText(totalPrice + "");
                }
            }
        }
    }

    /**
     * Asks before leaving; the message includes the remaining seats of the cabin in
     * PBaseActivity.quarTickets unless that count is empty or "A".
     */
    public void confirmLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String cabin = PBaseActivity.quarTickets.getCabin().getCabinNum();
        // An empty cabin count is treated as "A", which gets the plain question.
        cabin = TextUtils.isEmpty(cabin) ? "A" : cabin;
        if (cabin.equals("A")) {
            builder.setMessage("确定离开本页面吗？");
        } else {
            builder.setMessage("该价格舱位当前仅剩" + cabin + "张机票，确定离开本页面吗？");
        }
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("您的订单还未提交");
        builder.setNegativeButton("继续填写", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setNeutralButton("确认离开", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Leaving drops the last entry of flights and stores the rest as the shared
                // outbound trip's flight list before finishing, so a round trip leaves only its
                // first leg there and a one-way trip leaves an empty list.
                flights.remove(flights.size() - 1);

                PBaseActivity.outboundTrip.setFlightList(flights);
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();

    }

    /**
     * Toggles a full-screen popup with both legs' dates, durations, times and terminals; each
     * opening inflates a fresh view.
     */
    private void showTicketPopup() {
        if (ticketPopup == null || !ticketPopup.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popview_ticket_detail, null);
            backTimeLayout = (LinearLayout) contentView.findViewById(R.id.r_time_back);

            goLeaveDateText = (TextView) contentView.findViewById(R.id.tv_leave_date_go);
            goDurationText = (TextView) contentView.findViewById(R.id.tv_time_go);
            goArriveDateText = (TextView) contentView.findViewById(R.id.tv_arrive_date_go);
            goLeaveHourText = (TextView) contentView.findViewById(R.id.tv_leave_hour_go);
            goArriveHourText = (TextView) contentView.findViewById(R.id.tv_arrive_hour_go);
            goLeaveTerminalText = (TextView) contentView.findViewById(R.id.tv_leave_terminal_go);
            goFlightText = (TextView) contentView.findViewById(R.id.img_terminal_go);
            goArriveTerminalText = (TextView) contentView.findViewById(R.id.tv_arrive_terminal_go);

            Date Departdate = DateUtils2.parseDateTime(goFlight.getDepDateTime());
            goLeaveDateText.setText(DateUtils2.formatTimeOnly(Departdate) + DateUtils2.describeDay(Departdate));
            Date Arrivedate = DateUtils2.parseDateTime(goFlight.getArrDateTime());
            goArriveDateText.setText(DateUtils2.formatTimeOnly(Arrivedate) + DateUtils2.describeDay(Arrivedate));

            // 时间差
            long diff = Arrivedate.getTime() - Departdate.getTime();
            // Duration is the whole minutes between arrival and departure split into hours and
            // minutes: 08:00 to 10:35 gives 155 minutes, shown as 2 hours 35 minutes.
            long min_diff = diff / 1000 / 60;
            int hourtime = (int) (min_diff / 60);
            int minutetime = (int) (min_diff % 60);
            LogUtils.print("============================" + diff + "+====" + hourtime + "===" + minutetime);
            goDurationText.setText(hourtime + "小时" + minutetime + "分钟");
            goLeaveHourText.setText(goFlight.getDepTime());
            goArriveHourText.setText(goFlight.getArrTime());
            String depTerminal = goFlight.getDepTerminal();
            String arrTerminal = goFlight.getArrTerminal();
            goLeaveTerminalText.setText(depTerminal.equals("--") ? goFlight.getDepAirportName() : goFlight.getDepAirportName() + depTerminal);
            goArriveTerminalText.setText(arrTerminal.equals("--") ? goFlight.getArrAirportName() : goFlight.getArrAirportName() + arrTerminal);
            goFlightText.setText(goFlight.getAirlineShortName() + goFlight.getFlightNo());

            popGoAirlineLogo = (ImageView) contentView.findViewById(R.id.airlogo_go);
            popBackAirlineLogo = (ImageView) contentView.findViewById(R.id.airlogo_back);
            popGoAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(goFlight.getAirlineCode()));

            // The return section is shown and filled only when a return flight was set in
            // initViews.
            if (backFlight != null) {
                popBackAirlineLogo.setImageResource(TicketCodeMaps.getAirlineLogoRes(backFlight.getAirlineCode()));
                backTimeLayout.setVisibility(View.VISIBLE);
                backLeaveDateText = (TextView) contentView.findViewById(R.id.tv_leave_date_back);
                backDurationText = (TextView) contentView.findViewById(R.id.tv_time_back);
                backArriveDateText = (TextView) contentView.findViewById(R.id.tv_arrive_date_back);
                backLeaveHourText = (TextView) contentView.findViewById(R.id.tv_leave_hour_back);
                backArriveHourText = (TextView) contentView.findViewById(R.id.tv_arrive_hour_back);
                backLeaveTerminalText = (TextView) contentView.findViewById(R.id.tv_leave_terminal_back);
                backFlightText = (TextView) contentView.findViewById(R.id.img_terminal_back);
                backArriveTerminalText = (TextView) contentView.findViewById(R.id.tv_arrive_terminal_back);
                Date Departdate2 = DateUtils2.parseDateTime(backFlight.getDepDateTime());
                backLeaveDateText.setText(DateUtils2.formatTimeOnly(Departdate2) + DateUtils2.describeDay(Departdate2));
                Date Arrivedate2 = DateUtils2.parseDateTime(backFlight.getArrDateTime());
                backArriveDateText.setText(DateUtils2.formatTimeOnly(Arrivedate2) + DateUtils2.describeDay(Arrivedate2));
                min_diff = (Arrivedate2.getTime() - Departdate2.getTime()) / 1000 / 60;
                hourtime = (int) (min_diff / 60);
                minutetime = (int) (min_diff % 60);
                LogUtils.print("============================" + diff + "+====" + hourtime + "===" + minutetime);
                backDurationText.setText(hourtime + "小时" + minutetime + "分钟");
                backLeaveHourText.setText(backFlight.getDepTime());
                backArriveHourText.setText(backFlight.getArrTime());
                String depTerminal2 = backFlight.getDepTerminal();
                String arrTerminal2 = backFlight.getArrTerminal();
                backLeaveTerminalText.setText(depTerminal2.equals("--") ? backFlight.getDepAirportName() : backFlight.getDepAirportName() + depTerminal2);
                backArriveTerminalText.setText(arrTerminal2.equals("--") ? backFlight.getArrAirportName() : backFlight.getArrAirportName() + arrTerminal2);
                backFlightText.setText(backFlight.getAirlineShortName() + backFlight.getFlightNo());
            }

            // Focusable and outside-touchable with a background set, so touches outside it can
            // dismiss it.
            ticketPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ticketPopup.setFocusable(true);
            ticketPopup.setOutsideTouchable(true);
            ticketPopup.setBackgroundDrawable(new BitmapDrawable());
            ticketPopup.showAsDropDown(titleLayout);
            contentView.setOnClickListener(popListener);
        } else {
            ticketPopup.dismiss();
        }

    }

    // 获取退改签
    public void fetchRefundExplain(final Flight flight, final int i) {
        // Requests the refund and change rules for one leg and chains the legs: i is 1 for the
        // outbound leg and 2 for the return. Results are collected in explains, and the rule
        // screen opens after the last leg's reply.
        GetExplainBean getExplainBean = new GetExplainBean();
        getExplainBean.setDep(flight.getDepAirportCode());
        getExplainBean.setArr(flight.getArrAirportCode());
        String startTime_net = flight.getDepDateTime();
        getExplainBean.setDepDatetime(startTime_net);
        getExplainBean.setAirlineCode(flight.getAirlineCode());
        getExplainBean.setCabin(flight.getCabinCode());
        getExplainBean.setSalePrice(flight.getFare().getProductPrice());
        getExplainBean.setTicketPrice(flight.getFare().getPrice());
        getExplainBean.setDep(flight.getDepAirportCode());
        getExplainBean.setArr(flight.getArrAirportCode());
        getExplainBean.setCabinlevel(flight.getCabinClass());
        // Child and infant prices are sent as both sale and ticket price.
        getExplainBean.setChdSalePrice(flight.getChdPrice() + "");
        getExplainBean.setChdTicketPrice(flight.getChdPrice() + "");
        getExplainBean.setInfSalePrice(flight.getInfPrice() + "");
        getExplainBean.setInfTicketPrice(flight.getInfPrice() + "");
        getExplainBean.setFlightNo(flight.getFlightNo());
        Fare fare = flight.getFare();
        // Fares whose from is "7" add their extra policy fields to the request.
        if (fare.getFrom().equals("7")) {
            getExplainBean.setBusinessExt(fare.getBusinessExt());
            getExplainBean.setTag(fare.getTag());
            getExplainBean.setPolicyType(fare.getPolicyType());
            getExplainBean.setWrapperId(fare.getWrapperId());
            getExplainBean.setClient(fare.getClient());
            getExplainBean.setPolicyId(fare.getPolicyId());
        }

        // The request body is the JSON of GetExplainBean under "data", posted with a loading
        // indicator.
        RequestParams params = new RequestParams(UrlConfig.refundAndChangeRegulations);
        params.addBodyParameter("data", gson.toJson(getExplainBean));
        LogUtils.print("获取退改签详情====" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(final String result) {

                LogUtils.print("返回退改签详情===" + i + "==" + result);
                explains.add(result);
                // After the outbound reply on a round trip, the return leg is requested and its
                // route appended, turning "A-B" into "A-B,B-A".
                if (flights.size() > 1 && i == 1) {
                    hasBackFlight = true;
                    fetchRefundExplain(backFlight, 2);

                    ruleCityName = ruleCityName + "," + backFlight.getDepName() + "-" + backFlight.getArrName();

                } else {
                    LogUtils.print("citynamemmmmmmmm==" + ruleCityName);
                    // Reached for a one-way trip or after the return leg's reply; the rule screen
                    // gets the route label, the flag and every collected text.
                    Intent intent = new Intent(Activity_PlaneTicket_Information.this, Activity_PlaneRule.class);
                    intent.putExtra("hasBackFlight", hasBackFlight);
                    intent.putExtra("cityname", ruleCityName);
                    intent.putStringArrayListExtra("explains", explains);
                    startActivity(intent);
                }
            }

        }, this);
    }

    // 下单前生成pnr
    public void generatePnr(String json) {
        // Shows a non-cancellable loading dialog while the order is posted; each status branch and
        // the error callback dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.createDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setBackKeyEnabled(true);
        loadingDialog.show();
        RequestParams params = new RequestParams(UrlConfig.gotoCreateOrder);
        params.addBodyParameter("data", json);
        // Allows up to 60 seconds to connect.
        params.setConnectTimeout(60 * 1000);
        LogUtils.print("下单前生成pnr==" + params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(final String result) {
                LogUtils.print("下单前生成pnr==" + result);
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(result);
                    // statusCode must be an int in the reply: 200 goes to payment, -600 reports a
                    // price change, 100 a pending order, -400 and -300 show fixed messages, and
                    // anything else shows resultMsg.
                    int statecode = (int) jsonObject.get("statusCode");

                    if (statecode == 200) {
                        String orderNo = (String) jsonObject.get("orderNo");
                        goToPay(orderNo);
                        loadingDialog.dismiss();
                    } else if (statecode == -600) {
                        // 价格有变动，按返回的行程重新计算总价
                        loadingDialog.dismiss();
                        Object object = jsonObject.get("trip");
                        changedTrip = gson.fromJson(object.toString(), Trip.class);
                        LogUtils.print("trip=====" + changedTrip.toString());
                        // The returned trip replaces flights, so later payment and search use its
                        // legs.
                        flights = changedTrip.getFlightList();
                        int totalMoney = 0;

                        // Each leg adds adults × (fare + fuel + airport tax) + children × child
                        // fare + infants × infant fare, plus checked insurance per passenger. For
                        // example, 2 adults at 500 + 40 + 50 plus one child at 250 gives 1430 for
                        // that leg. The courier fee, when the proof box is checked, is added
                        // once after this loop.
                        for (int i = 0; i < changedTrip.getFlightList().size(); i++) {
                            Flight flight = changedTrip.getFlightList().get(i);
                            int ter;
                            int mChdPrice;
                            int mInfPrice;
                            int mAdtFuel;
                            // Order type 3 prices adults by oldProductPrice instead of
                            // productPrice.
                            if (changedTrip.getOrderType() == 3) {
                                ter = new BigDecimal(flight.getFare().getOldProductPrice()).intValue();
                            } else {
                                ter = new BigDecimal(flight.getFare().getProductPrice()).intValue();
                            }
                            mChdPrice = flight.getChdPrice().intValue();
                            mInfPrice = flight.getInfPrice().intValue();
                            mAdtFuel = flight.getAdtFuel().intValue();

                            int mNum1 = manNum * (ter + mAdtFuel + flight.getAdtAirportTax().intValue()) +
                                    childNum * mChdPrice + babyNum * mInfPrice;

                            // Insurance per leg uses the same per-person price for every passenger
                            // type; with accident 30 and delay 20 both checked, 3 passengers add
                            // 150 per leg.
                            int price3 = accidentCheck.isChecked() ? accidentInsurancePrice : 0;
                            int price4 = delayCheck.isChecked() ? delayInsurancePrice : 0;
                            int mNum2 = (price3 + price4) * (manNum + babyNum + childNum);

                            totalMoney += mNum1 + mNum2;
                            // The first returned leg refreshes the outbound prices and any later
                            // one the return prices; tax and fuel fields keep their earlier
                            // values.
                            if (i == 0) {
                                goAdultPrice = ter;
                                goChildPrice = mChdPrice;
                                goBabyPrice = mInfPrice;
                            } else {
                                backAdultPrice = ter;
                                backChildPrice = mChdPrice;
                                backBabyPrice = mInfPrice;
                            }
                        }

                        // The result only updates the label; totalPrice keeps its earlier value.
                        totalMoney += proofCheck.isChecked() ? expressPrice : 0;
                        totalMoneyText.setText(totalMoney + "");
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_PlaneTicket_Information.this);
                        builder.setMessage("最终费用为：￥" + totalMoney);
                        builder.setCancelable(false);
                        builder.setTitle("价格有变动，是否继续下单？");
                        // Continuing resubmits the same order with the returned trip through
                        // submitOrder.
                        builder.setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        planeOrder.setTrip(changedTrip);
                                        submitOrder(gson.toJson(planeOrder));
                                    }
                                }).setNeutralButton("重新查询", new DialogInterface.OnClickListener() {
                                    // Searching again closes the flight list screen through its
                                    // static instance and reopens the search from the current
                                    // flights.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        Activity_PlaneTickets.instance.finish();
                                        backToQuery();
                                    }
                                });
                        builder.create().show();
                    } else if (statecode == 100) {
                        // A pending order goes to the order list and clears the activity stack.
                        loadingDialog.dismiss();
                        ToastUtils.showToast("订单待确认");
                        startActivity(new Intent(Activity_PlaneTicket_Information.this, Activity_MyOrder.class));
                        finishAll();
                    } else if (statecode == -400) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast("下单失败");
                    } else if (statecode == -300) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast("超时未操作，航班数据已变动请重新查询航班");
                    } else {
                        // Other codes show the server's resultMsg text.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(jsonObject.get("resultMsg").toString());
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON or lacks statusCode is only logged here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // A network failure just closes the dialog, with no message shown.
                loadingDialog.dismiss();
            }
        }, this);
    }

    //pnr生成成功拿到订单号后进入下单接口
    public void submitOrder(String json) {
        // Posts the order after a price change was accepted, with a 60-second connect timeout; a
        // 200 reply with orderNo opens payment and clears the activity stack.
        RequestParams params = new RequestParams(UrlConfig.gotoCheckView);
        params.addBodyParameter("data", json);
        params.setConnectTimeout(60 * 1000);
        String path = params.toString();
        LogUtils.print("下单==" + path);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(final String result) {
                LogUtils.print("下单返回==" + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // Replies without statusCode are ignored, and a 200 without orderNo only
                    // closes the loading dialog.
                    if (jsonObject.has("statusCode")) {
                        int i = (int) jsonObject.get("statusCode");
                        if (i == 200) {
                            loadingDialog.dismiss();
                            if (jsonObject.has("orderNo")) {
                                String orderNo = (String) jsonObject.get("orderNo");
                                LogUtils.print("下单成功  ===单号===" + orderNo);

                                // Filled the same way as in goToPay: counts, per-type prices
                                // summed over legs, and tax, fuel and insurance doubled on a round
                                // trip.
                                PayDetailBean bean = new PayDetailBean();
                                bean.setManNum(manNum);
                                bean.setChildNum(childNum);
                                bean.setBabyNum(babyNum);
                                bean.setGoback(flights.size());
                                if (flights.size() > 1) {
                                    bean.setAdtFuel(goTaxFuel * 2);
                                    if (accidentCheck.isChecked()) {
                                        bean.setSaleprice1(accidentInsurancePrice * 2);
                                    }
                                    if (delayCheck.isChecked()) {
                                        bean.setSaleprice2(delayInsurancePrice * 2);
                                    }
                                    bean.setAdtMoney((goAdultPrice + backAdultPrice) + "");
                                    bean.setChildMoney((backChildPrice + goChildPrice) + "");
                                    LogUtils.print("setChildMoney==" + backChildPrice + "==" + goChildPrice);
                                    bean.setBabyMoney((backBabyPrice + goBabyPrice) + "");
                                } else {
                                    bean.setAdtFuel(goTaxFuel);
                                    if (accidentCheck.isChecked()) {
                                        LogUtils.print("cbche====");
                                        bean.setSaleprice1(accidentInsurancePrice);
                                    }
                                    if (delayCheck.isChecked()) {
                                        LogUtils.print("cbcheck1====");
                                        bean.setSaleprice2(delayInsurancePrice);
                                    }
                                    bean.setAdtMoney(goAdultPrice + "");
                                    bean.setChildMoney(goChildPrice + "");
                                    bean.setBabyMoney(goBabyPrice + "");
                                }

                                bean.setOrderNo(orderNo);
                                bean.setLinkman(contactEdit.getText().toString());
                                bean.setLinknumber(phoneEdit.getText().toString());
                                bean.setTotalMoney(totalMoneyText.getText().toString());
                                // The payment screen receives the order number, order type 1, the
                                // total as the label shows it, and selectedPosition as isGp.
                                Intent intent = new Intent(Activity_PlaneTicket_Information.this, Activity_AppPay.class);
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("orderType", 1);
                                intent.putExtra("orderPrice", totalMoneyText.getText().toString());
                                intent.putExtra("isGp", PBaseActivity.selectedPosition);

                                startActivity(intent);
                                // 结束所有activity栈
                                finishAll();
                            }
                        } else {
                            // Any other status code shows the generic failure toast.
                            ToastUtils.showToastRes(R.string.place_order_fail);
                            loadingDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                LogUtils.print("下单失败" + ex.getMessage());
                ToastUtils.showToastRes(R.string.place_order_fail);
            }
        }, this);
    }

    /**
     * Opens payment for a freshly created order and closes every activity in the stack. The
     * PayDetailBean gathers counts and per-type prices; on a round trip adult tax and fuel is
     * goTaxFuel × 2 and each checked insurance price is doubled, while both legs' fares are summed
     * into text, e.g. child fares 250 and 220 give "470".
     */
    public void goToPay(String orderNo) {
        PayDetailBean bean = new PayDetailBean();
        bean.setManNum(manNum);
        bean.setChildNum(childNum);
        bean.setBabyNum(babyNum);
        bean.setGoback(flights.size());
        if (flights.size() > 1) {
            bean.setAdtFuel(goTaxFuel * 2);
            if (accidentCheck.isChecked()) {
                bean.setSaleprice1(accidentInsurancePrice * 2);
            }
            if (delayCheck.isChecked()) {
                bean.setSaleprice2(delayInsurancePrice * 2);
            }
            bean.setAdtMoney((goAdultPrice + backAdultPrice) + "");
            bean.setChildMoney((backChildPrice + goChildPrice) + "");
            LogUtils.print("setChildMoney==" + backChildPrice + "==" + goChildPrice);
            bean.setBabyMoney((backBabyPrice + goBabyPrice) + "");
        } else {
            bean.setAdtFuel(goTaxFuel);
            if (accidentCheck.isChecked()) {
                LogUtils.print("cbche====");
                bean.setSaleprice1(accidentInsurancePrice);
            }
            if (delayCheck.isChecked()) {
                LogUtils.print("cbcheck1====");
                bean.setSaleprice2(delayInsurancePrice);
            }
            bean.setAdtMoney(goAdultPrice + "");
            bean.setChildMoney(goChildPrice + "");
            bean.setBabyMoney(goBabyPrice + "");
        }

        bean.setOrderNo(orderNo);
        bean.setLinkman(contactEdit.getText().toString());
        bean.setLinknumber(phoneEdit.getText().toString());
        bean.setTotalMoney(totalMoneyText.getText().toString());
        Intent intent = new Intent(Activity_PlaneTicket_Information.this, Activity_AppPay.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", 1);
        // The price sent is the total label's current text, not totalPrice itself.
        intent.putExtra("orderPrice", totalMoneyText.getText().toString());
        intent.putExtra("isGp", PBaseActivity.selectedPosition);

        startActivity(intent);
        // 结束所有activity栈
        finishAll();

    }

    //去搜索页面
    public void backToQuery() {

        // Reopens the flight search with the current route and dates and closes this screen; one
        // leg searches one-way, two legs a round trip.
        Intent intent = new Intent(this, Activity_PlaneTickets.class);
        // The trip type is the leg count as text, "1" or "2".
        intent.putExtra("query_tripType", flights.size() + "");
        intent.putExtra("ordertype", PBaseActivity.selectedPosition);
        Flight flightgo = flights.get(0);

        //单程
        if (flights.size() == 1) {
            intent.putExtra("city_go", flightgo.getDepName());
            intent.putExtra("citycode_go", flightgo.getDepCode());
            intent.putExtra("city_back", flightgo.getArrName());
            intent.putExtra("citycode_back", flightgo.getArrCode());
            // Dates go as epoch milliseconds parsed from the legs' date strings.
            intent.putExtra("mDate_go", DateUtils2.parseDate(flightgo.getDepDate()).getTime());
            LogUtils.print("flightgo.getDepDate()==" + flightgo.getDepDate());
            startActivity(intent);
            finish();
        } else {

            //往返
            Flight flightback = flights.get(1);
            intent.putExtra("city_go", flightgo.getDepName());
            intent.putExtra("citycode_go", flightgo.getDepCode());
            intent.putExtra("city_back", flightgo.getArrName());
            intent.putExtra("citycode_back", flightgo.getArrCode());
            intent.putExtra("mDate_go", DateUtils2.parseDate(flightgo.getDepDate()).getTime());
            // The return date is parsed from the return leg's departure date-time string.
            intent.putExtra("mDate_back", DateUtils2.parseDate(flightback.getDepDateTime()).getTime());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Order payload for one chosen service product; Gson writes each field under the single-letter
     * key in its annotation, and every value is sent as text.
     */
    class ProductOrderItem {
        @SerializedName("b")
        private String productId;
        @SerializedName("c")
        private String inventoryId;
        @SerializedName("d")
        private String productNum;
        @SerializedName("e")
        private String failureDate;
        @SerializedName("f")
        private String failureType;
        @SerializedName("g")
        private String concessions;

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        @SerializedName("h")
        private String dataSource;

        public void setConcessions(String concessions) {
            this.concessions = concessions;
        }

        public void setFailureType(String failureType) {
            this.failureType = failureType;
        }

        public void setFailureDate(String failureDate) {
            this.failureDate = failureDate;
        }

        public void setId(String id) {
            this.productId = id;
        }

        public void setInventoryId(String inventoryId) {
            this.inventoryId = inventoryId;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }
    }

    /**
     * Grid adapter for one leg's service products. It reads and renders checkedMap, while the
     * grid's click listener changes it. Its constructor writes the activity's serviceTotalPrice or
     * serviceTotalPriceBack, so creating one replaces that leg's service sum.
     */
    class ServiceProductAdapter extends BaseAdapter {

        /**
         * Fare from value parsed to int; 11 shows every product as checked and hides the chooser
         * link.
         */
        int fareFrom;
        // 服务选中与否
        Map<Integer, Boolean> checkedMap;
        // 服务数据
        List<ServiceProduct> productList;

        // 1 去程，2 返程
        int goBackType;

        /**
         * Recomputes the leg's service sum: each checked product adds its first inventory sale
         * price times its count, with 0 counted as 1, e.g. prices 15 and 40 with counts 0 and 2
         * give 15 + 80 = 95. Fares from 11 leave the sum at 0.
         */
        public ServiceProductAdapter(Map<Integer, Boolean> checkedMap, List<ServiceProduct> productList,
                                     int goBackType, String fareFrom) {
            this.checkedMap = checkedMap;
            this.productList = productList;
            this.goBackType = goBackType;
            // fareFrom must be numeric text or the constructor throws.
            this.fareFrom = Integer.parseInt(fareFrom);

            if (goBackType == 1) {
                serviceTotalPrice = 0;
                for (int j = 0; j < productList.size(); j++) {
                    ServiceProduct product = productList.get(j);
                    LogUtils.print("serviceProduct===" + product.toString());
                    if (checkedMap.get(j)) {
                        int productNum = product.getProductNum();
                        productNum = productNum == 0 ? 1 : productNum;
                        if (this.fareFrom != 11) {

                            int tmpPrice = serviceTotalPrice;
                            serviceTotalPrice = tmpPrice
                                    + product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                    * productNum;
                        }
                    }
                }
                LogUtils.print("去成服务serviceTotalPrice==" + serviceTotalPrice);
            } else {
                serviceTotalPriceBack = 0;

                for (int j = 0; j < productList.size(); j++) {
                    ServiceProduct product = productList.get(j);

                    if (checkedMap.get(j)) {

                        int productNum = product.getProductNum();
                        productNum = productNum == 0 ? 1 : productNum;
                        if (this.fareFrom != 11) {
                            int tmpPrice = serviceTotalPriceBack;
                            serviceTotalPriceBack = tmpPrice
                                    + product.getServiceProductInventoryVoList().get(0).getSalePrice().intValue()
                                    * productNum;

                        }
                    }
                }
                LogUtils.print("返程服务serviceTotalPrice_back==" + serviceTotalPriceBack);
            }
        }

        public ServiceProduct getProduct(int position) {
            return productList.get(position);
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServiceViewHolder sholder = null;

            // Rows are recycled through the view holder kept in the view tag.
            if (convertView == null) {
                convertView = View.inflate(MyApplication.appContext, R.layout.info_griditem, null);
                sholder = new ServiceViewHolder();
                sholder.priceText = (TextView) convertView.findViewById(R.id.service_price);
                sholder.nameText = (TextView) convertView.findViewById(R.id.service_name);
                sholder.noticeText = (TextView) convertView.findViewById(R.id.service_notice);
                sholder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.service_item);
                sholder.imgView = (ImageView) convertView.findViewById(R.id.info_img);
                sholder.numText = (TextView) convertView.findViewById(R.id.service_num);
                convertView.setTag(sholder);

            } else {
                sholder = (ServiceViewHolder) convertView.getTag();
            }

            ServiceProduct product = this.getProduct(position);
            //给服务title赋值
            sholder.nameText.setText(product.getName());
            List<ServiceProductInventory> inventorys = product.getServiceProductInventoryVoList();
            // Without inventory entries the displayed price is 0.
            BigDecimal price = new BigDecimal(0);
            if (inventorys != null && inventorys.size() > 0) {
                price = inventorys.get(0).getSalePrice();
            }
            //给服务的价钱赋值
            sholder.priceText.setText(price.intValue() + "");

            Boolean checked;
            // For fares from 11 every item looks checked regardless of the map, and the link to
            // the chooser is hidden.
            if (fareFrom == 11) {
                checked = true;
                sholder.noticeText.setVisibility(View.GONE);
            } else {
                sholder.noticeText.setVisibility(View.VISIBLE);
                checked = checkedMap.get(position);
            }

            if (checked) {
                //给控件设置背景图片
                sholder.itemLayout.setBackgroundResource(R.drawable.shape_border_bule_press);
                sholder.imgView.setImageResource(R.mipmap.order_filling_choice_icon);
            } else {
                //给控件设置背景图片
                sholder.itemLayout.setBackgroundResource(R.drawable.shape_border_bule);
                sholder.imgView.setImageResource(R.mipmap.order_filling_unchoice_icon);
            }

            // The count shown is 0 when unchecked, else the product's count with 0 shown as 1,
            // matching what the price sums charge.
            int num = 0;
            if (checked) {
                num = product.getProductNum() == 0 ? 1 : product.getProductNum();
            }
            sholder.numText.setText(num + "");
            //给noticeText设置监听器，跳转到服务选择页面
            sholder.noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast("跳转详情");

                    // The chooser gets this leg's products as JSON, the checked map and the leg
                    // type; its reply comes back under request code 111.
                    Intent intent = new Intent(Activity_PlaneTicket_Information.this,
                            Activity_PlaneHelper_choose.class);
                    // 传递_服务json
                    intent.putExtra("mProductVoList", new Gson().toJson(productList));
                    // 传递_勾选状态
                    intent.putExtra("mIsChooseService", (Serializable) checkedMap);
                    // 传递_去返程
                    intent.putExtra("mGoBack", goBackType);
                    startActivityForResult(intent, 111);

                }
            });

            return convertView;
        }
    }

    /**
     * Row views of one service grid item.
     */
    class ServiceViewHolder {
        TextView priceText;
        TextView nameText;
        TextView noticeText;
        TextView numText;
        RelativeLayout itemLayout;
        ImageView imgView;
    }

    /**
     * Row views of one passenger entry.
     */
    static class PassengerViewHolder {
        private TextView nameText;
        private TextView cardNumText;
        private TextView codeText;
        private ImageView cancelImg;
        private ImageView cutImg;
    }

    /**
     * Lists the chosen passengers but shows only the first count rows; count is 2 when collapsed
     * and the full size when expanded. Each row's cut icon removes that passenger and takes their
     * share out of the total.
     */
    private class PassengerAdapter extends BaseAdapter {
        private ArrayList<CommonPeopleBean.OftenPassengerListBean> passengers;
        private int count;

        public PassengerAdapter(ArrayList<CommonPeopleBean.OftenPassengerListBean> passengers, int count) {
            this.passengers = passengers;
            this.count = count;
        }

        public CommonPeopleBean.OftenPassengerListBean getPassenger(int position) {
            return passengers.get(position);
        }

        @Override
        public int getCount() {
            return count;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            PassengerViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new PassengerViewHolder();
                convertView = LinearLayout.inflate(Activity_PlaneTicket_Information.this, R.layout.plane_person_item_info, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
                viewHolder.cardNumText = (TextView) convertView.findViewById(R.id.card_num);
                viewHolder.cancelImg = (ImageView) convertView.findViewById(R.id.txt_cancel);
                viewHolder.cutImg = (ImageView) convertView.findViewById(R.id.img_cut);
                viewHolder.codeText = (TextView) convertView.findViewById(R.id.personcode);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PassengerViewHolder) convertView.getTag();

            }

            viewHolder.nameText.setText(this.getPassenger(position).getPasrname());
            viewHolder.codeText.setText(this.getPassenger(position).getPastypename());
            viewHolder.cardNumText.setText(this.getPassenger(position).getPascardno());
            // Removing a passenger subtracts their fare and insurance; service and courier amounts
            // stay in the total.
            viewHolder.cutImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adt, child, bab;
                    if (Activity_PlaneTicket_Information.this.passengers.size() == 0) {
                        totalMoneyText.setText("---");
                    } else {
                        // Per-type share on a round trip: adults pay both fares plus goTaxFuel
                        // twice, children and infants both fares, and each type adds every checked
                        // insurance twice. With fares 500 and 450, tax and fuel 90 and accident 30
                        // checked, an adult removes 500 + 450 + 180 + 60 = 1190.
                        if (flights.size() > 1) {
                            adt = (goAdultPrice + backAdultPrice + goTaxFuel * 2);
                            child = (goChildPrice + backChildPrice);
                            bab = (goBabyPrice + backBabyPrice);
                            if (accidentCheck.isChecked()) {
                                adt = adt + accidentInsurancePrice * 2;
                                child = child + accidentInsurancePrice * 2;
                                bab = bab + accidentInsurancePrice * 2;
                            }
                            if (delayCheck.isChecked()) {
                                adt = adt + delayInsurancePrice * 2;
                                child = child + delayInsurancePrice * 2;
                                bab = bab + delayInsurancePrice * 2;
                            }
                        } else {
                            // One-way share: adult fare plus tax and fuel, child or infant fare,
                            // plus each checked insurance once.
                            adt = (goAdultPrice + goTaxFuel);
                            child = (goChildPrice);
                            bab = (goBabyPrice);
                            if (accidentCheck.isChecked()) {
                                adt = adt + accidentInsurancePrice;
                                child = child + accidentInsurancePrice;
                                bab = bab + accidentInsurancePrice;
                            }
                            if (delayCheck.isChecked()) {
                                adt = adt + delayInsurancePrice;
                                child = child + delayInsurancePrice;
                                bab = bab + delayInsurancePrice;
                            }
                        }

                        // Only the removed passenger's own type count drops; other type ids change
                        // neither the total nor the counts.
                        switch (getPassenger(position).getPastypeid()) {
                            case 1:
                                totalPrice = totalPrice - adt;
                                manNum--;

                                break;
                            case 2:
                                totalPrice = totalPrice - child;
                                childNum--;
                                break;
                            case 3:
                                totalPrice = totalPrice - bab;
                                babyNum--;
                                break;
                        }
                        LogUtils.print("total ==" + totalPrice + "====adt===" + adt);
                        // A total of exactly 0 is shown as "---" rather than 0.
                        if (totalPrice == 0) {
                            totalMoneyText.setText("---");
                        } else {
                            totalMoneyText.setText(totalPrice + "");
                        }

                    }
                    // The passenger leaves the shared list after the price update, then the list
                    // is rebuilt with at most two rows, which collapses any expanded view.
                    Activity_PlaneTicket_Information.this.passengers.remove(Activity_PlaneTicket_Information.this.passengers.get(position));
                    if (Activity_PlaneTicket_Information.this.passengers.size() == 0) {
                        nextLayout.setBackgroundColor(0xffc1c3c5);
                    }

                    passengerListView.setAdapter(new PassengerAdapter(Activity_PlaneTicket_Information.this.passengers,
                            Activity_PlaneTicket_Information.this.passengers.size() > 2 ? 2
                                    : Activity_PlaneTicket_Information.this.passengers.size()));

                    ListHeightUtils.fitListHeight(passengerListView);

                    // Insurance count labels follow the new list size when their box is checked.
                    if (accidentCheck.isChecked()) {
                        accidentNumText.setText(Activity_PlaneTicket_Information.this.passengers.size() + "");
                    }
                    if (delayCheck.isChecked()) {
                        delayNumText.setText(Activity_PlaneTicket_Information.this.passengers.size() + "");
                    }
                }

            });
            LogUtils.print("position===" + position);
            // Rows past index 2 get the collapse arrow and earlier ones the expand arrow; the
            // arrow is only made visible on the toggle row.
            if (position > 2) {
                viewHolder.cancelImg.setImageResource(R.mipmap.showmore_up);
            } else {
                viewHolder.cancelImg.setImageResource(R.mipmap.showmore_down);
            }
            LogUtils.print("ppisi==size===" + position + "--" + count);
            // Two or fewer passengers need no toggle.
            if (Activity_PlaneTicket_Information.this.passengers.size() <= 2) {
                viewHolder.cancelImg.setVisibility(View.GONE);
            } else {

                // 最后一项用于展开或收起列表
                if (position == count - 1) {
                    // Only the last visible row toggles: with 5 passengers, collapsed count 2
                    // makes row 1 expand the list to 5, and in the expanded list row 4 collapses
                    // it back to 2.
                    viewHolder.cancelImg.setVisibility(View.VISIBLE);

                    if (count == Activity_PlaneTicket_Information.this.passengers.size()) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.print("点击收起！！！！");
                                passengerListView.setAdapter(new PassengerAdapter(Activity_PlaneTicket_Information.this.passengers, 2));
                                ListHeightUtils.fitListHeight(passengerListView);

                            }
                        });
                    } else {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.print("点击展开！！！！");
                                passengerListView.setAdapter(new PassengerAdapter(Activity_PlaneTicket_Information.this.passengers,
                                        Activity_PlaneTicket_Information.this.passengers.size()));
                                ListHeightUtils.fitListHeight(passengerListView);

                            }
                        });
                    }
                } else {
                    viewHolder.cancelImg.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Toggles a price breakdown popup anchored at the detail bar, with per-type fares, tax and
     * fuel, insurance and the courier fee, plus a second section for the return leg.
     */
    private void showDetailPopup() {
        if (detailPopup == null || !detailPopup.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popview_detail, null);
            TextView tv_total = (TextView) contentView.findViewById(R.id.total_money);
            TextView tv_total_chd = (TextView) contentView.findViewById(R.id.total_money_chd);
            TextView tv_total_bab = (TextView) contentView.findViewById(R.id.total_money_bab);
            TextView tv_num = (TextView) contentView.findViewById(R.id.total_money_num);
            TextView tv_num_chd = (TextView) contentView.findViewById(R.id.total_money_num_chd);
            TextView tv_num_bab = (TextView) contentView.findViewById(R.id.total_money_num_bab);
            TextView oil_money = (TextView) contentView.findViewById(R.id.oil_money);
            TextView oil_money_num = (TextView) contentView.findViewById(R.id.oil_money_num);
            TextView accident_money = (TextView) contentView.findViewById(R.id.accident_money);
            TextView accident_money_num = (TextView) contentView.findViewById(R.id.accident_money_num);
            TextView delay_money = (TextView) contentView.findViewById(R.id.delay_money);
            TextView delay_money_num = (TextView) contentView.findViewById(R.id.delay_money_num);

            LinearLayout child = (LinearLayout) contentView.findViewById(R.id.child);
            LinearLayout baby = (LinearLayout) contentView.findViewById(R.id.baby);

            TextView items_express = (TextView) contentView.findViewById(R.id.express_name);
            RelativeLayout express_item = (RelativeLayout) contentView.findViewById(R.id.express);
            TextView express_prr = (TextView) contentView.findViewById(R.id.express_money);

            RelativeLayout ll_back = (RelativeLayout) contentView.findViewById(R.id.ll_back);
            TextView go_money = (TextView) contentView.findViewById(R.id.go_price);

            // The courier row shows only when proof is requested and a courier was picked.
            if (proofCheck.isChecked()) {
                String text = expressText.getText().toString().trim();
                if (!text.equals("请选择快递")) {
                    express_item.setVisibility(View.VISIBLE);
                    // The text before '￥' is the courier name and the text after it the price.
                    // For example, "顺丰快递￥20.00" gives "顺丰快递" and "20.00".
                    String express_name = text.substring(0, text.indexOf("￥"));
                    items_express.setText(express_name);
                    String express_mes = text.substring(text.indexOf("￥") + 1);
                    express_prr.setText("￥" + express_mes);
                }
            } else {
                express_item.setVisibility(View.GONE);
            }

            LogUtils.print("manNum==" + manNum + "==" + "childNum=" + childNum + "babyNum===" + babyNum);
            tv_num.setText(manNum + "");
            tv_num_chd.setText(childNum + "");
            tv_num_bab.setText(babyNum + "");
            // Tax and fuel are counted per adult, and insurance per passenger of any type.
            oil_money_num.setText(manNum + "");
            if (accidentCheck.isChecked()) {
                accident_money_num.setText(manNum + childNum + babyNum + "");
            }
            if (delayCheck.isChecked()) {
                delay_money_num.setText(manNum + childNum + babyNum + "");
            }

            if (passengers.size() > 0) {
                tv_total.setText(goAdultPrice + "");
                // Leg totals are summed as doubles, so they display with a decimal: 2 adults at
                // 500, a child at 250 and tax and fuel 90 for 2 adults give 1000 + 250 + 180,
                // shown as 1430.0.
                double total_adt = goAdultPrice * manNum + 0;

                if (childNum != 0) {
                    child.setVisibility(View.VISIBLE);
                    tv_total_chd.setText(goChildPrice + "");
                    total_adt += goChildPrice * childNum;
                }
                if (babyNum != 0) {
                    baby.setVisibility(View.VISIBLE);
                    tv_total_bab.setText(goBabyPrice + "");
                    total_adt += goBabyPrice * babyNum;
                }

                oil_money.setText(goTaxFuel + "");
                //总税费
                total_adt += goTaxFuel * manNum;
                accident_money.setText(accidentInsurancePrice + "");

                if (accidentCheck.isChecked()) {
                    total_adt += accidentInsurancePrice * (manNum + childNum + babyNum);
                }
                delay_money.setText(delayInsurancePrice + "");
                if (delayCheck.isChecked()) {
                    total_adt += delayInsurancePrice * (manNum + childNum + babyNum);
                }
                // The leg total leaves out services and the courier fee.
                go_money.setText(total_adt + "");

                if (flights.size() > 1) {
                    ll_back.setVisibility(View.VISIBLE);

                    TextView tv_total_back = (TextView) contentView.findViewById(R.id.total_money_back);
                    TextView tv_total_chd_back = (TextView) contentView.findViewById(R.id.total_money_chd_back);
                    TextView tv_total_bab_back = (TextView) contentView.findViewById(R.id.total_money_bab_back);
                    TextView tv_num_back = (TextView) contentView.findViewById(R.id.total_money_num_back);
                    TextView tv_num_chd_back = (TextView) contentView.findViewById(R.id.total_money_num_chd_back);
                    TextView tv_num_bab_back = (TextView) contentView.findViewById(R.id.total_money_num_bab_back);

                    TextView oil_money_back = (TextView) contentView.findViewById(R.id.oil_money_back);
                    TextView oil_money_num_back = (TextView) contentView.findViewById(R.id.oil_money_num_back);
                    TextView accident_money_back = (TextView) contentView.findViewById(R.id.accident_money_back);
                    TextView accident_money_num_back = (TextView) contentView
                            .findViewById(R.id.accident_money_num_back);
                    TextView delay_money_back = (TextView) contentView.findViewById(R.id.delay_money_back);
                    TextView delay_money_num_back = (TextView) contentView.findViewById(R.id.delay_money_num_back);

                    LinearLayout child_back = (LinearLayout) contentView.findViewById(R.id.child_back);
                    LinearLayout baby_back = (LinearLayout) contentView.findViewById(R.id.baby_back);

                    TextView back_money = (TextView) contentView.findViewById(R.id.back_price);

                    LogUtils.print("manNum==" + manNum + "==" + "childNum=" + childNum + "babyNum===" + babyNum);
                    tv_num_back.setText(manNum + "");
                    tv_num_chd_back.setText(childNum + "");
                    tv_num_bab_back.setText(babyNum + "");
                    oil_money_num_back.setText(manNum + "");
                    if (accidentCheck.isChecked()) {
                        accident_money_num_back.setText(manNum + childNum + babyNum + "");
                    }
                    if (delayCheck.isChecked()) {
                        delay_money_num_back.setText(manNum + childNum + babyNum + "");
                    }

                    if (passengers.size() > 0) {
                        tv_total_back.setText(backAdultPrice + "");
                        double total_adt_back = backAdultPrice * manNum + 0;
                        if (childNum != 0) {
                            child_back.setVisibility(View.VISIBLE);
                            tv_total_chd_back.setText(backChildPrice + "");
                            total_adt_back += backChildPrice * childNum;
                        }
                        if (babyNum != 0) {
                            baby_back.setVisibility(View.VISIBLE);
                            tv_total_bab_back.setText(backBabyPrice + "");
                            total_adt_back += backBabyPrice * babyNum;
                        }
                        // The return section shows and charges goTaxFuel, the same per-adult tax
                        // and fuel as the outbound leg, in line with how the order total counts
                        // it.
                        oil_money_back.setText(goTaxFuel + "");
                        total_adt_back += goTaxFuel * manNum;
                        accident_money_back.setText(accidentInsurancePrice + "");
                        if (accidentCheck.isChecked()) {
                            total_adt_back += accidentInsurancePrice * (manNum + childNum + babyNum);
                        }
                        delay_money_back.setText(delayInsurancePrice + "");
                        if (delayCheck.isChecked()) {
                            total_adt_back += delayInsurancePrice * (manNum + childNum + babyNum);
                        }
                        back_money.setText(total_adt_back + "");
                    }
                }

            }
            detailPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailPopup.setFocusable(true);
            detailPopup.setOutsideTouchable(true);
            detailPopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            detailLayout.getLocationOnScreen(location);
            // Placed with Gravity.BOTTOM, using the detail bar's screen coordinates as offsets.
            detailPopup.showAtLocation(detailLayout, Gravity.BOTTOM, location[0], location[1] - detailPopup.getHeight());
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (detailPopup != null && detailPopup.isShowing()) {
                        detailPopup.dismiss();
                    }

                }
            });
        } else {
            detailPopup.dismiss();
        }

    }

    /**
     * Shows a single-choice courier list; picking an entry closes it, and the dismiss listener
     * stores the fee and updates the total.
     */
    private void showExpressPopup(final List<String> expressList2) {
        if (expressPopup == null || !expressPopup.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popview_express, null);
            ListView ls_express = (ListView) contentView.findViewById(R.id.lv_express);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_single_choice, expressList2);
            ls_express.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            ls_express.setAdapter(adapter);
            // Restores the previous pick; the initial -1 leaves nothing checked.
            ls_express.setItemChecked(checkedExpressPosition, true);
            ls_express.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checkedExpress = expressList2.get(position);
                    LogUtils.print("checked_express==" + checkedExpress);
                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                    checkedExpressPosition = position;
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (expressPopup != null && expressPopup.isShowing()) {
                        expressPopup.dismiss();
                    }
                }
            });
            expressPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            expressPopup.setFocusable(true);
            expressPopup.setOutsideTouchable(true);
            expressPopup.setBackgroundDrawable(new BitmapDrawable());
            expressPopup.showAsDropDown(titleLayout);
            // The current fee leaves the total while the list is open and the dismiss listener
            // adds the chosen fee back, so switching from 20 to 10 lowers the total by 10.
            totalPrice = totalPrice - expressPrice;
            expressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // checkedExpress keeps the last pick, so closing without a new pick adds the
                    // same fee back; before any pick expressPrice is 0 and nothing changes.
                    if (checkedExpress != null) {
                        expressText.setText(checkedExpress);
                        // The text after '￥' becomes the fee, truncated to whole units:
                        // "name￥12.50" gives 12.
                        String text = checkedExpress.substring(checkedExpress.indexOf("￥") + 1);
                        expressPrice = Double.valueOf(text).intValue();

                        totalPrice = totalPrice + expressPrice;
                        totalMoneyText.setText(totalPrice + "");
                    }

                }
            });

        } else {
            // A tap while the list is open closes it instead.
            expressPopup.dismiss();
        }

    }
}
