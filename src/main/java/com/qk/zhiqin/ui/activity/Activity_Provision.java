/*
 * Shows the terms-of-service layout with no data loaded in code. prosvisionClick finishes the
 * activity when the back view is tapped and ignores every other id.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

/**
 * 服务条款
 */
public class Activity_Provision extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provision);
    }


    public void prosvisionClick(View v) {
        switch (v.getId()) {
            case R.id.prosvision_back: //返回键
                finish();
                break;
        }
    }
}
