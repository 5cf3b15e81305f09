/*
 * Shows the booking notes for a scenic ticket, all supplied as string extras of the launching
 * Intent. onCreate reads the extras into fields and uses the int extra "notice" to decide whether
 * the booking row and its divider are visible. It then runs initViews, initListeners and fillData
 * in that order, since both later steps use the views the first one finds. Submitting forwards the
 * same Intent to TourismOrderActivity.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

public class TicketTipsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;
    private TextView nameText;
    private TextView todayTicketText;
    private TextView bookText;
    private TextView amountText;
    private TextView parkTimeText;
    private TextView parkAddressText;
    private TextView ticketsTimeText;
    private TextView ticketAddressText;
    private TextView parkModeText;
    private TextView validityText;
    private TextView noticeText;
    private TextView priceText;
    private TextView ruleText;
    private TextView submitText;
    private ScrollView scrollView;
    private String time;
    private String name;
    private String costInclude;
    private String limitTime;
    private String getTicketTime;
    private String getTicketPlace;
    private String ways;
    private String effectiveDesc;
    private String importantNotice;
    private String price;
    private String ruler;
    private String openTime;
    private String visitAddress;
    private RelativeLayout bookLayout;
    private View divider ;

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_tip_back);
        scrollView = (ScrollView) findViewById(R.id.normal);
        nameText = (TextView) findViewById(R.id.name);
        todayTicketText = (TextView) findViewById(R.id.tv_today_ticket);
        bookText = (TextView) findViewById(R.id.tv_book);
        amountText = (TextView) findViewById(R.id.tv_amount);
        parkTimeText = (TextView) findViewById(R.id.tv_park_time);
        parkAddressText = (TextView) findViewById(R.id.tv_park_address);
        ticketsTimeText = (TextView) findViewById(R.id.tv_tickets_time);
        ticketAddressText = (TextView) findViewById(R.id.tv_ticket_address);
        parkModeText = (TextView) findViewById(R.id.tv_park_mode);
        validityText = (TextView) findViewById(R.id.tv_validity);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        priceText = (TextView) findViewById(R.id.tv_price);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    private void initListeners() {
        backIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    /**
     * Writes each stored extra into its view. A missing extra is passed to setText as null, which
     * shows an empty text.
     */
    private void fillData() {
        nameText.setText(name);
        // With time "10:00" this shows "10:00前，可订今日票"; if the extra is missing, string
        // concatenation gives "null前，可订今日票".
        bookText.setText(time+"前，可订今日票");
        amountText.setText(costInclude);
        parkTimeText.setText(openTime);
        parkAddressText.setText(visitAddress);
        ticketsTimeText.setText(getTicketTime);
        ticketAddressText.setText(getTicketPlace);
        parkModeText.setText(ways);
        validityText.setText(effectiveDesc);
        noticeText.setText(importantNotice);
        priceText.setText(price);
        ruleText.setText(ruler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tip_back:
                finish();
                break;
            case R.id.tv_submit:
                // Copies the incoming Intent with all its extras and changes only the target
                // class, so TourismOrderActivity gets the same data this screen was opened with.
                startActivity(new Intent(getIntent()).setClass(this, TourismOrderActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_tips);
        // These two views are looked up here, not in initViews, because their visibility is set
        // before initViews runs.
        bookLayout = (RelativeLayout) findViewById(R.id.rl_book);
        divider = findViewById(R.id.view4);

        time = getIntent().getStringExtra("time");
        name = getIntent().getStringExtra("name");
        costInclude = getIntent().getStringExtra("costInclude");
        limitTime = getIntent().getStringExtra("limitTime");
        getTicketTime = getIntent().getStringExtra("getTicketTime");
        getTicketPlace = getIntent().getStringExtra("getTicketPlace");
        ways = getIntent().getStringExtra("ways");
        effectiveDesc = getIntent().getStringExtra("effectiveDesc");
        importantNotice = getIntent().getStringExtra("importantNotice");
        price = getIntent().getStringExtra("price");
        openTime = getIntent().getStringExtra("openTime");
        // This key is read as "VisitAddress" with a capital V, unlike the other keys, so the
        // sender must use that exact spelling.
        visitAddress = getIntent().getStringExtra("VisitAddress");
        ruler = getIntent().getStringExtra("ruler");
        // "notice" defaults to 0 when absent, so the booking row and divider are shown unless the
        // sender passes 111.
        if(getIntent().getIntExtra("notice",0)==111){
            bookLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else {
            bookLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }


        // Order matters: the listeners and fillData both use view fields that initViews assigns.
        initViews();
        initListeners();
        fillData();
    }
}
