/*
 * Displays a static layout and closes when its tab handler is called.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

public class ActivitySupportBank extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank);
    }
    /**
     * Any view passed in finishes the activity; its id is not checked.
     */
    public void onTabClick(View view){
        finish();
    }
}
