package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelOrderInfoBean;

/**
 * Read-only invoice of a hotel order: the order's invoice relation (JSON in "data", never null
 * because Activity_HotelPay hides the entry without one) and the stay it covers.
 */
public class InvoiceShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_show);
        Intent intent = getIntent();
        HotelOrderInfoBean.RelationBean relation = new Gson().fromJson(intent.getStringExtra("data"),
                HotelOrderInfoBean.RelationBean.class);
        ((TextView) findViewById(R.id.header)).setText(relation.getTitle());
        ((TextView) findViewById(R.id.text_address)).setText(relation.getProvince() + relation.getCity()
                + relation.getCounty() + relation.getDisddress());
        ((TextView) findViewById(R.id.text_linkman)).setText(relation.getDislinkman() + "  " + relation.getDislinkphone());
        // Same labels as HotelInvoiceModeActivity, where the invoice was filled in.
        ((TextView) findViewById(R.id.hotel_name)).setText("酒店名:" + intent.getStringExtra("hotelname"));
        ((TextView) findViewById(R.id.intdata)).setText("入:" + intent.getStringExtra("lasttime"));
        ((TextView) findViewById(R.id.outdata)).setText("离:" + intent.getStringExtra("nexttime"));
        ((TextView) findViewById(R.id.rooms)).setText("房间数:" + intent.getStringExtra("rooms") + "间");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
