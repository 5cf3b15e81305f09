/*
 * Shows the fare details of one price rule that the starting screen passes in. onCreate reads a
 * serialized PriceRuleBean from the intent, initView binds the eight text views, and setData fills
 * them from the bean with unit suffixes added. The order matters: setData writes into the views
 * that initView looks up, and it reads the bean fetched before either call.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.PriceRuleBeanMap;

public class Activity_CarPriceRule_Detal extends BaseActivity {

    /**
     * Set only from the intent extra in onCreate and read in setData, so the starting intent must
     * carry it.
     */
    private PriceRuleBeanMap.PriceRuleBean priceRule;

    private TextView car_type;
    private TextView start_price;
    private TextView time_price;
    private TextView unitprice_km;
    private TextView unit_addprice;
    private TextView unit_km_night;
    private TextView unit_km_night_info;
    private TextView low_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__car_price_rule_detal);
        // The caller must put a PriceRuleBean under the key "bean", or the cast and the getter
        // calls in setData fail.
        priceRule = (PriceRuleBeanMap.PriceRuleBean) getIntent().getSerializableExtra("bean");

        initView();

        setData();
    }

    private void initView() {
        car_type = (TextView) findViewById(R.id.car_type);
        start_price = (TextView) findViewById(R.id.start_price);
        time_price = (TextView) findViewById(R.id.time_price);
        unitprice_km = (TextView) findViewById(R.id.unitprice_km);
        unit_addprice = (TextView) findViewById(R.id.unit_addprice);
        unit_km_night = (TextView) findViewById(R.id.unit_km_night);
        unit_km_night_info = (TextView) findViewById(R.id.unit_km_night_info);
        low_price = (TextView) findViewById(R.id.low_price);
    }

    private void setData() {
        car_type.setText(priceRule.getC_level_name());
        start_price.setText(priceRule.getStart_price() + "元");
        time_price.setText(priceRule.getLow_speed_time_unit_price() + "元/分钟");
        unitprice_km.setText(priceRule.getNormal_unit_price() + "元/公里");
        unit_addprice.setText(priceRule.getEmpty_driving_unit_price() + "元/公里");
        unit_km_night.setText(priceRule.getNight_driving_unit_price() + "元/公里");
        // Builds the night-window sentence from night_begin and night_end, with the end time
        // labelled as falling on the next day.
        unit_km_night_info.setText("夜间（" + priceRule.getNight_begin() + "-次日" + priceRule.getNight_end() + "）行驶时，加收夜间服务费");
        low_price.setText(priceRule.getAppointment_min_charge() + "元");
    }

    /**
     * Only the back button id is handled: it closes the screen without setting a result.
     */
    public void onRuleDetalClick(View v) {
        switch (v.getId()) {
            case R.id.rueldetal_back:
                finish();
                break;
        }
    }


}
