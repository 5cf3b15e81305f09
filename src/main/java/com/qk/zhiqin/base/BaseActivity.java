package com.qk.zhiqin.base;

import android.support.v7.app.AppCompatActivity;

import com.qk.zhiqin.Application.MyApplication;

/**
 * Base of the app's screens (support fragments, AppCompat theme). Registering with MyApplication
 * is left to the subclasses that need it (PBaseActivity, ChangeBaseActivity); a screen that
 * registered is taken off MyApplication's list when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onDestroy() {
        ((MyApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
