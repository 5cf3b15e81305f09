/*
 * Ticket payment screen; on creation it only runs the base setup and sets its layout, with no data
 * or listeners.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.os.Bundle;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

public class TicketPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_payment);
    }
}
