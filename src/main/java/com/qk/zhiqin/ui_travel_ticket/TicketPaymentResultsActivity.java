/*
 * Payment result screen built on AppCompatActivity rather than BaseActivity; on creation it only
 * sets its layout.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qk.zhiqin.R;

public class TicketPaymentResultsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_payment_results);
    }
}
