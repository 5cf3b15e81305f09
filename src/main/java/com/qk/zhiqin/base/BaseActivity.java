package com.qk.zhiqin.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens (support fragments, AppCompat theme). Registering with MyApplication
 * is left to the subclasses that need it (PBaseActivity, ChangeBaseActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
