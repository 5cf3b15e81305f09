/*
 * Shows one text that the caller passes in, on a plain page with a back button. Nothing is loaded
 * from the network or saved here, so the page's content depends entirely on the intent extra.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

/**
 * 套餐服务说明: shows the fare's binding explanation passed as "bindingExplain".
 */
public class Activity_PlaneService_Notice extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_service_notice);
        TextView explainText = (TextView) findViewById(R.id.txt_binding_explain);
        // The text is read once at creation and is not refreshed afterwards.
        explainText.setText(getIntent().getStringExtra("bindingExplain"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
