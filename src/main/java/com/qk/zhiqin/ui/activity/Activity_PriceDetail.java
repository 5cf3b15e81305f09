/*
 * Shows the price breakdown of a flight order, read from a JSON PayDetailBean passed in the intent
 * extra "payDetailBean". onCreate parses it with Gson, keeps the parsed bean and its trip type in
 * fields, and then calls initView. initView looks up the views, fills each price row, and hides
 * rows whose passenger count or price is zero. The return-leg rows are looked up and filled only
 * when goBack is not 1. Otherwise the whole return block is hidden. orderPriceDetailClick finishes
 * the screen on the back view.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.PayDetailBean;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.LogUtils;

public class Activity_PriceDetail extends BaseActivity {
    // 总价
    private TextView allMoneyText;
    // 单程
    private TextView totalGoText;
    // 往返
    private TextView totalBackText;
    // 机票
    private TextView ticketAdtText;
    /**
     * The outbound rows have no suffix and the return rows end in Back. The Back views are looked
     * up only in the round-trip branch of initView, so they stay null on a one-way order.
     */
    private TextView ticketAdtBackText;
    private TextView ticketChdText;
    private TextView ticketChdBackText;
    private TextView ticketBabyText;
    private TextView ticketBabyBackText;
    // 燃油税
    private TextView atulText;
    private TextView atulBackText;
    // 人身意外险
    private TextView accidentPriceText;
    private TextView accidentPriceBackText;
    // 航班延误险
    private TextView delayPriceText;
    private TextView delayPriceBackText;
    // 快递
    private TextView expressNameText;
    private TextView expressPriceText;
    // 服务费
    private TextView servicePriceGoText;
    private TextView servicePriceBackText;

    /**
     * Detail rows that initView hides with GONE when their count, price or name is zero or empty.
     * The service, park and VIP layouts are the exception: initView only ever makes them VISIBLE.
     */
    private LinearLayout backLayout;
    private LinearLayout serviceLayout;
    private RelativeLayout expressLayout;
    private RelativeLayout childLayout;
    private RelativeLayout babyLayout;
    private RelativeLayout accidentLayout;
    private RelativeLayout delayLayout;
    private RelativeLayout servicePriceLayout;
    private RelativeLayout parkLayout;//资源停车
    private RelativeLayout vipLayout;//VIP
    private RelativeLayout childBackLayout;
    private RelativeLayout babyBackLayout;
    private RelativeLayout accidentBackLayout;
    private RelativeLayout delayBackLayout;
    private RelativeLayout servicePriceBackLayout;

    /**
     * Set once in onCreate before initView runs. Every row in initView reads from it.
     */
    private PayDetailBean payDetail;
    /**
     * Copied from the bean. The value 1 is treated as one-way; any other value fills and shows the
     * return block.
     */
    private int goBack = 0;//判断是往返还是单程

    /**
     * Views of the add-on service section: the combined service total, plus a name and price for
     * the parking and VIP items.
     */
    private TextView totalServiceText;
    private TextView parkNameText;//资源停车
    private TextView parkPriceText;
    private TextView vipNameText;//VIP
    private TextView vipPriceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
        // The caller must put the bean's JSON under this key. Without it, fromJson yields null and
        // the next line cannot read the trip type.
        String bean = getIntent().getStringExtra("payDetailBean");
        Gson gson = new Gson();
        payDetail = gson.fromJson(bean, PayDetailBean.class);
        goBack = payDetail.getGoback();
        LogUtils.debug("接收payDetailBean==" + payDetail.toString());
        // Must come after payDetail is assigned, because initView dereferences it throughout.
        initView();
    }

    /**
     * Only the back view's id is handled; a tap carrying any other id does nothing.
     */
    public void orderPriceDetailClick(View v) {
        switch (v.getId()) {
            case R.id.pricedetail_back:
                finish();
                break;
        }
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        // 快递
        expressLayout = (RelativeLayout) findViewById(R.id.express);
        // 儿童
        childLayout = (RelativeLayout) findViewById(R.id.rl_child);
        // 婴儿
        babyLayout = (RelativeLayout) findViewById(R.id.rl_baby);
        // 人身意外险
        accidentLayout = (RelativeLayout) findViewById(R.id.rl_accident);
        // 航班延误险
        delayLayout = (RelativeLayout) findViewById(R.id.rl_delay);
        // 服务费
        servicePriceLayout = (RelativeLayout) findViewById(R.id.rl_serviceprice);
        //资源停车
        parkLayout = (RelativeLayout) findViewById(R.id.service_park);
        //VIP
        vipLayout = (RelativeLayout) findViewById(R.id.service_vip);

        //资源停车
        totalServiceText = (TextView) findViewById(R.id.total_service);
        parkNameText = (TextView) findViewById(R.id.service_park_name);
        parkPriceText = (TextView) findViewById(R.id.service_park_price);
        //VIP
        vipNameText = (TextView) findViewById(R.id.service_vip_name);
        vipPriceText = (TextView) findViewById(R.id.service_vip_price);
        // The service section is shown if either item has a count above zero. Each item's own row
        // is then shown by its own count, so a parking-only order shows the section with just the
        // parking row.
        if (payDetail.getServiceParkNum()>0||payDetail.getServiceVipNum()>0){
            serviceLayout.setVisibility(View.VISIBLE);
        }
        if (payDetail.getServiceParkNum()>0){
            parkLayout.setVisibility(View.VISIBLE);
        }
        if (payDetail.getServiceVipNum()>0){
            vipLayout.setVisibility(View.VISIBLE);
        }
        // The parentheses make numeric prices add before being joined to the currency sign. For
        // example, parking 30 plus VIP 50 gives "￥80" rather than the two numbers written side by
        // side.
        totalServiceText.setText("￥"+ (payDetail.getServiceParkPirce()+payDetail.getServiceVipPirce()));
        parkNameText.setText(payDetail.getServiceParkName());
        // Price followed by the unit count. For example, price 20 with 2 units reads "￥20 含 2份".
        parkPriceText.setText("￥" + payDetail.getServiceParkPirce() +" 含 "+payDetail.getServiceParkNum() + "份");
        vipNameText.setText(payDetail.getServiceVipName());
        vipPriceText.setText("￥" + payDetail.getServiceVipPirce()+" 含 "+payDetail.getServiceVipNum() + "份");

        allMoneyText = (TextView) findViewById(R.id.allmoney);
        totalGoText = (TextView) findViewById(R.id.total_go);
        totalBackText = (TextView) findViewById(R.id.total_back);
        ticketAdtText = (TextView) findViewById(R.id.ticket_adt);
        ticketChdText = (TextView) findViewById(R.id.ticket_chd);
        ticketBabyText = (TextView) findViewById(R.id.ticket_baby);
        atulText = (TextView) findViewById(R.id.atul);
        accidentPriceText = (TextView) findViewById(R.id.accident_price);
        delayPriceText = (TextView) findViewById(R.id.delay_price);
        expressNameText = (TextView) findViewById(R.id.express_name);
        expressPriceText = (TextView) findViewById(R.id.express_price);
        totalGoText = (TextView) findViewById(R.id.total_go);
        servicePriceGoText = (TextView) findViewById(R.id.service_price_go);

        // These counts label every ticket row, and their sum is the head count for both insurance
        // rows.
        int adtNum = payDetail.getManNum();
        int chdNum = payDetail.getChildNum();
        int babyNum = payDetail.getBabyNum();

        allMoneyText.setText("￥" + payDetail.getTotalMoney());
        totalGoText.setText("￥" + payDetail.getTotalMoney_go());
        totalBackText.setText("￥" + payDetail.getTotalMoney_back());
        // The adult row is always shown, in the form price*count. For example, 500 with 2 adults
        // gives "￥500*2人".
        ticketAdtText.setText("￥" + payDetail.getAdtMoney() + "*" + adtNum + "人");
        // Only a count of exactly zero hides the child row. The baby row below follows the same
        // rule.
        if (chdNum == 0) {
            childLayout.setVisibility(View.GONE);
        } else {
            ticketChdText.setText("￥" + payDetail.getChildMoney() + "*" + chdNum + "人");
        }
        if (babyNum == 0) {
            babyLayout.setVisibility(View.GONE);
        } else {
            ticketBabyText.setText("￥" + payDetail.getBabyMoney() + "*" + babyNum + "人");
        }
        // Fuel tax is labelled with the adult count only, even when children or babies travel.
        atulText.setText("￥" + payDetail.getAdtFuel() + "*" + adtNum + "人");

        // ageb1 drives the accident-insurance row and ageb2 the delay-insurance row. Zero hides a
        // row. Otherwise its price is shown per person over all passengers, so 30 with 2 adults, 1
        // child and 0 babies reads "￥30*3人".
        int ageb1 = payDetail.getSaleprice1();
        int ageb2 = payDetail.getSaleprice2();
        if (ageb1 == 0) {
            accidentLayout.setVisibility(View.GONE);
        } else {
            accidentPriceText.setText("￥" + ageb1 + "*" + (adtNum + chdNum + babyNum) + "人");
        }
        if (ageb2 == 0) {
            delayLayout.setVisibility(View.GONE);
        } else {
            delayPriceText.setText("￥" + ageb2 + "*" + (adtNum + chdNum + babyNum) + "人");
        }
        // 快递
        String expressname = payDetail.getExpressname();
        // The express row is hidden when the helper reports the name empty. Otherwise the name is
        // shown in parentheses next to its price.
        if (DateStringUtils.isEmpty(expressname)) {
            expressLayout.setVisibility(View.GONE);
        } else {
            expressNameText.setText("(" + expressname + ")");
            expressPriceText.setText("￥" + payDetail.getExpressprice()+"次");
        }
        // The outbound service fee row is hidden only when the fee equals zero exactly.
        double servicePrice = payDetail.getServicePrice();
        if (servicePrice == 0) {
            servicePriceLayout.setVisibility(View.GONE);
        } else {
            servicePriceGoText.setText("￥" + servicePrice);
        }
        // For a one-way order the return block is hidden as a whole, and none of the return-leg
        // views are looked up.
        if (goBack == 1) { // 单程
            backLayout.setVisibility(View.GONE);
        } else { // 往返
            childBackLayout = (RelativeLayout) findViewById(R.id.rl_child_back);
            babyBackLayout = (RelativeLayout) findViewById(R.id.rl_baby_back);
            accidentBackLayout = (RelativeLayout) findViewById(R.id.rl_accident_back);
            delayBackLayout = (RelativeLayout) findViewById(R.id.rl_delay_back);
            servicePriceBackLayout = (RelativeLayout) findViewById(R.id.rl_serviceprice_back);

            ticketAdtBackText = (TextView) findViewById(R.id.ticket_adt_back);
            ticketChdBackText = (TextView) findViewById(R.id.ticket_chd_back);
            ticketBabyBackText = (TextView) findViewById(R.id.ticket_baby_back);
            atulBackText = (TextView) findViewById(R.id.atul_back);
            accidentPriceBackText = (TextView) findViewById(R.id.accident_price_back);
            delayPriceBackText = (TextView) findViewById(R.id.delay_price_back);
            totalBackText = (TextView) findViewById(R.id.total_back);
            servicePriceBackText = (TextView) findViewById(R.id.service_price_back);

            // Return-leg rows follow the same hide-on-zero rules and passenger counts as the
            // outbound rows, but read the _back ticket and fuel prices.
            ticketAdtBackText.setText("￥" + payDetail.getAdtMoney_back() + "*" + adtNum + "人");
            if (chdNum == 0) {
                childBackLayout.setVisibility(View.GONE);
            } else {
                ticketChdBackText.setText("￥" + payDetail.getChildMoney_back() + "*" + chdNum + "人");
            }
            if (babyNum == 0) {
                babyBackLayout.setVisibility(View.GONE);
            } else {
                ticketBabyBackText.setText("￥" + payDetail.getBabyMoney_back() + "*" + babyNum + "人");
            }
            atulBackText.setText("￥" + payDetail.getAdtFuel_back() + "*" + adtNum + "人");
            if (ageb1 == 0) {
                accidentBackLayout.setVisibility(View.GONE);
            } else {
                accidentPriceBackText.setText("￥" + ageb1 + "*" + (adtNum + chdNum + babyNum) + "人");
            }
            if (ageb2 == 0) {
                delayBackLayout.setVisibility(View.GONE);
            } else {
                delayPriceBackText.setText("￥" + ageb2 + "*" + (adtNum + chdNum + babyNum) + "人");
            }
            // The return service fee uses its own _back value and hides its row on exactly zero.
            double servicePrice_back = payDetail.getServicePrice_back();
            if (servicePrice_back == 0) {
                servicePriceBackLayout.setVisibility(View.GONE);
            } else {
                servicePriceBackText.setText("￥" + servicePrice_back );
            }
        }

    }
}
