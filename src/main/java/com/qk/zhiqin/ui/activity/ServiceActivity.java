/*
 * Hosts Fragment_kefu in the R.id.fragment container. It is added only on a fresh start; after
 * recreation, the fragment manager restores the existing fragment instead of stacking a second
 * one.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.ui.fragment.Fragment_kefu;

public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.fragment, new Fragment_kefu());
            beginTransaction.commit();
        }
    }
}
