package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity_Fragment;
import com.qk.zhiqin.ui.fragment.ServiceFragment;
import com.qk.zhiqin.ui.fragment.Voice_Fragment;
import com.qk.zhiqin.ui.fragment.WDFragment;
import com.qk.zhiqin.ui.fragment.ZYFragment;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 首页框架: bottom tabs for home, services, voice assistant and mine. "isGuide" (from GuideActivity)
 * opens the new-user guide over it; "ishow" (from WelcomeActivity) fetches a promo banner and
 * shows it the same way. The home tab's kefu button and search-bar measuring are driven from here.
 */
public class MainActivity extends BaseActivity_Fragment implements RadioGroup.OnCheckedChangeListener {

    private ZYFragment homeFragment;
    private Fragment[] tabs;
    private Fragment currentTab;
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
        homeFragment = new ZYFragment();
        tabs = new Fragment[]{homeFragment, new ServiceFragment(), new Voice_Fragment(), new WDFragment()};
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
        showTab(0);

        if (getIntent().getBooleanExtra("isGuide", false)) {
            // Activity_Mask without a banner shows the new-user guide.
            startActivity(new Intent(this, Activity_Mask.class));
        } else if (getIntent().getBooleanExtra("ishow", false)) {
            loadPromo();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_service:
                showTab(1);
                break;
            case R.id.tab_voice:
                showTab(2);
                break;
            case R.id.tab_mine:
                showTab(3);
                break;
        }
    }

    /**
     * Tabs are added on first use and hidden afterwards, so each keeps its state.
     */
    private void showTab(int index) {
        Fragment target = tabs[index];
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab != null) {
            ft.hide(currentTab);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.main_container, target);
        }
        ft.commit();
        currentTab = target;
    }

    /**
     * 获取首页弹窗广告, shown by Activity_Mask when the server has one.
     */
    private void loadPromo() {
        RequestParams params = new RequestParams(UrlConfig.showFloatingNotification);
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONArray banners = new JSONObject(result).getJSONArray("banners");
                    if (banners.length() > 0) {
                        Intent intent = new Intent(MainActivity.this, Activity_Mask.class);
                        intent.putExtra("banner", banners.getJSONObject(0).toString());
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    /**
     * The home tab's layout is in place once the window has focus: measure its search bar and
     * hand its kefu button to it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && homeFragment.rootView != null) {
            homeFragment.measureSearchBar(hasFocus);
            homeFragment.rootView.findViewById(R.id.tv_kefu).setOnClickListener(homeFragment);
        }
    }

    /**
     * 再按一次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                ToastUtils.showToast("再按一次退出程序");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
