/*
 * Displays a fixed layout and closes on the back button; nothing is read from the intent or the
 * network.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

/**
 * 火车票预订说明: a static page, all of its content is in the layout.
 */
public class Activity_Train_Ticket_State extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_state);
        // Back only finishes this activity, returning to whichever screen started it.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
