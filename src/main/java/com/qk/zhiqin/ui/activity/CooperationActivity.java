/*
 * Shows a fixed cooperation layout; onTabClick only closes the screen, and the screen keeps no
 * other state.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

public class CooperationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
    }

    public void onTabClick(View view) {
        finish();
    }
}
