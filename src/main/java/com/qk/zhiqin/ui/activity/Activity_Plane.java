/*
 * Hosts the flight ticket screen by placing a PlaneTicket_Fragment in R.id.planefragment and
 * routing the tab buttons. onCreate reuses the fragment restored after recreation or adds a new
 * one, then asks it to refresh notices and load banners; onDestroy stops its notice scrolling. The
 * flight status, international ticket and order buttons require MyApplication.isLogin and open the
 * login screen otherwise, while back and helper need no login.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.ui.fragment.PlaneTicket_Fragment;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;

/**
 * 机票预定界面
 */
public class Activity_Plane extends BaseActivity {

    private PlaneTicket_Fragment planeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_jipiao_yu_ding);
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, so looking
            // it up avoids adding a second copy.
            planeFragment = (PlaneTicket_Fragment) getSupportFragmentManager().findFragmentById(R.id.planefragment);
        }
        // The fragment is reused after recreation, or created and added here, so the calls below
        // always have a fragment instance to act on.
        if (planeFragment == null) {
            planeFragment = new PlaneTicket_Fragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.planefragment, planeFragment)
                    .show(planeFragment).commit();
        }

        //刷新口播、加载banner
        planeFragment.refreshNotices();
        planeFragment.loadBanners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the fragment's notice scrolling when the activity is destroyed.
        planeFragment.stopNoticeScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back_plane:
                Activity_Plane.this.finish();
                break;
            case R.id.btn_flightdynamic:
                if (MyApplication.isLogin) {
                    LogUtils.log("跳转到航班动态");
                    // Stores 0 under "mytag" before opening the flight status screen.
                    SharedPrefsUtils.putInt(Activity_Plane.this, "mytag", 0);
                    startActivity(new Intent(Activity_Plane.this, Activity_MyFlightDynamic.class));
                } else {
                    LogUtils.log("跳转到登录页面");
                    startActivity(new Intent(Activity_Plane.this, ActivityLogin.class));
                }
                break;
            case R.id.btn_outplane:
                if (MyApplication.isLogin) {
                    // International tickets go to a chat screen with preset text, isSend true and
                    // type 4.
                    Intent intent = new Intent(Activity_Plane.this, ChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("text", "国际机票");
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Activity_Plane.this, ActivityLogin.class));
                }
                break;
            case R.id.btn_order:
                if (MyApplication.isLogin) {
                    Intent intent = new Intent(Activity_Plane.this, Activity_MyOrder.class);
                    // orderTag 1 is passed to the order list screen.
                    intent.putExtra("orderTag", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Activity_Plane.this, ActivityLogin.class));
                }
                break;
            case R.id.btn_helper:
                startActivity(new Intent(Activity_Plane.this, Activity_PlaneHelper.class));
            default:
                break;
        }
    }
}
