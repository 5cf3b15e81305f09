/*
 * Shows the confirmation after a hotel booking, filled from a HotelCreatOrder parsed from the
 * "data" extra and a night count from the "day" extra. Without a parsable order the page closes
 * before any view is filled. Each button opens another screen and then closes this one.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCreatOrder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 酒店预订成功页
 */
public class Activity_HotelBookingSuccess extends BaseActivity {
    @ViewInject(R.id.room_name)
    private TextView roomNameText;
    @ViewInject(R.id.txt_date_in)
    private TextView arrivalDateText;
    @ViewInject(R.id.txt_date_out)
    private TextView departureDateText;
    @ViewInject(R.id.count_day)
    private TextView dayCountText;
    @ViewInject(R.id.txt_phone)
    private TextView phoneText;
    @ViewInject(R.id.location)
    private TextView locationText;
    @ViewInject(R.id.title)
    private TextView hotelNameText;
    private int dayCount;
    private String orderJson;
    private HotelCreatOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_booking_success);
        x.view().inject(this);
        // A missing extra leaves order null, which leads to the finish below.
        orderJson = getIntent().getStringExtra("data");
        if (orderJson != null)
            order = new Gson().fromJson(orderJson, HotelCreatOrder.class);
        if (order == null) {
            finish();
            return;
        }
        // Defaults to 0 nights when the extra is absent; 2 is shown as 共2晚.
        dayCount = getIntent().getIntExtra("day", 0);
        roomNameText.setText(order.getRoomName());
        arrivalDateText.setText(order.getArrivalDate());
        departureDateText.setText(order.getDepartureDate());
        phoneText.setText(order.getHotelPhone());
        dayCountText.setText("共" + dayCount + "晚");
        locationText.setText(order.getHotelAddess());
        // Names longer than 16 characters are cut to their first 16, and a null name is passed
        // through as it is.
        hotelNameText.setText(order.getHotelName() != null && order.getHotelName().length() > 16 ? order.getHotelName().substring(0, 16) : order.getHotelName());
    }

    /**
     * Each listed button opens its screen, and the activity finishes after every click, including
     * ids not listed.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.my_order:
                Intent intent = new Intent(Activity_HotelBookingSuccess.this, Activity_MyOrder.class);
                // Passes orderTag 3 to the order list; the product order page passes 5 after a
                // successful submit.
                intent.putExtra("orderTag", 3);
                startActivity(intent);
                break;
            case R.id.again_reserve:
                startActivity(new Intent(Activity_HotelBookingSuccess.this, Activity_HotelReservation.class));
                break;
            case R.id.reserve_fight:
                startActivity(new Intent(Activity_HotelBookingSuccess.this, Activity_Plane.class));
                break;
            case R.id.reserve_train:
                startActivity(new Intent(Activity_HotelBookingSuccess.this, Activity_Train.class));
                break;
        }
        finish();
    }
}
