/*
 * Settings screen that opens the address, invoice, frequent-passenger and about screens, and
 * handles update checks, cache clearing, push notification toggling and logging out. onCreate
 * binds the clickable views to the shared onClick switch, restores the push checkbox from a stored
 * flag, and fills in the app version and the current cache size. onClick dispatches by view id.
 * Clearing the cache and logging out each run asynchronous work that then updates the screen or
 * closes it.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.utils.CacheUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.UpdateChecker;

import java.util.Set;

import org.xutils.http.RequestParams;

/**
 * 设置界面
 */
public class Activity_Settings extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private CheckBox jpushCheckBox;
    private TextView versionView;
    /**
     * A new dialog is created on each cache clear and dismissed later by the delayed UI-thread
     * callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shows the cache size text; the clear-cache branch reads this text back and treats exactly
     * "0K" as nothing to clear.
     */
    private TextView cacheCountView;

    private void checkUpdate() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.setTitle("发现新版本");
        updateChecker.setEnabled(true);
        // Only the no-update case gives feedback, a toast; download start, progress and dismissal
        // are ignored.
        updateChecker.setCallback(new UpdateChecker.UpdateCallback() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onProgress(int pgs) {
            }

            @Override
            public void onNoUpdate() {
                ToastUtils.showToast("已经是最新版本");
            }

            @Override
            public void onDismiss() {
            }
        });
        updateChecker.checkUpdate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.address://地址管理
                Intent intent = new Intent(this, Activity_MailingAddress.class);
                // The three management screens are each opened with the "tag" extra set to 2.
                intent.putExtra("tag", 2);
                startActivity(intent);
                break;
            case R.id.tv_invoice://发票管理
                Intent invoiceIntent = new Intent(this, Activity_InvoiceMessage.class);
                invoiceIntent.putExtra("tag", 2);
                startActivity(invoiceIntent);
                break;
            case R.id.rl_passenger://常用乘机人
                Intent passengerIntent = new Intent(this, Activity_ChoosePassenger.class);
                passengerIntent.putExtra("tag", 2);
                startActivity(passengerIntent);
                break;
            case R.id.tv_updata://版本升级
                checkUpdate();
                break;
            case R.id.clear_cache://清除缓存
                String cachesSize = cacheCountView.getText().toString();
                // The check compares the displayed text, not a measured size, so only the exact
                // text "0K" skips clearing and shows the empty-cache message.
                if (cachesSize.equals("0K")) {
                    ToastUtils.showToastRes(R.string.cache_empty);
                    return;
                }
                loadingDialog = new LoadingDialog(this);
                loadingDialog.createDialog();
                loadingDialog.setCancelable(false);
                // The dialog stays up until the worker thread's callback dismisses it.
                loadingDialog.setBackKeyEnabled(true);
                loadingDialog.setTip("正在清除...");
                loadingDialog.show();
                // Clearing runs synchronously on the UI thread before the thread starts; the
                // thread only waits 3000 ms so the dialog stays visible, then switches back to the
                // UI thread to dismiss it.
                CacheUtils.clearAllCache(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                // The label is set to "0K" directly rather than recomputed, which
                                // also makes a second tap hit the early return above.
                                cacheCountView.setText("0K");
                            }
                        });
                    }
                }).start();
                break;
            case R.id.cancel_login://退出登陆

                // Posts to the logout URL through HttpHelper, with a loading indicator tied to
                // this activity.
                RequestParams params = new RequestParams(UrlConfig.userLoginOut);
                HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                    @Override
                    public void onFinished() {
                        // The chat logout, the local logged-out state, the push alias reset and
                        // closing the screen live in onFinished, so they happen whether or not the
                        // server call succeeds.
                        ChatHelper.getInstance().logout(true, null);
                        LogUtils.log("环信退出登陆路");
                        // Both the global login flag and the current user object are marked logged
                        // out before saveUser is called on the application.
                        MyApplication.isLogin = false;
                        MyApplication.user.setLogin(false);
                        ((MyApplication) getApplication()).saveUser();
                        //取消极光推送
                        JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        });
                        finish();
                    }
                }, Activity_Settings.this);
                break;
            case R.id.tv_about_us://关于我们
                Intent aboutIntent = new Intent(this, Activity_AboutUs.class);
                startActivity(aboutIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_invoice).setOnClickListener(this);
        findViewById(R.id.rl_passenger).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.cancel_login).setOnClickListener(this);
        findViewById(R.id.address).setOnClickListener(this);
        jpushCheckBox = (CheckBox) findViewById(R.id.jpush);
        // The stored flag "isjpush" being true means push is turned off, so the box is checked
        // exactly when the flag is false.
        boolean isjpushNotry = SharedPrefsUtils.getBoolean2(this, "isjpush");
        jpushCheckBox.setChecked(!isjpushNotry);
        // Keeps the stored flag inverse to the box: unchecking stores true and stops push, while
        // checking stores false and resumes it.
        jpushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharedPrefsUtils.putBoolean(Activity_Settings.this, "isjpush", true);
                    JPushInterface.stopPush(Activity_Settings.this);
                } else {
                    SharedPrefsUtils.putBoolean(Activity_Settings.this, "isjpush", false);
                    JPushInterface.resumePush(Activity_Settings.this);
                }
            }
        });

        versionView = (TextView) findViewById(R.id.tv_updata_version);
        findViewById(R.id.tv_updata).setOnClickListener(this);
        PackageManager pm = getPackageManager();
        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text.
        try {
            String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText("当前版本 " + versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        cacheCountView = (TextView) findViewById(R.id.cache_count);
        // Any failure while measuring the cache is swallowed and the label keeps its layout text,
        // which the clear-cache branch then compares against "0K".
        try {
            String totalCacheSize = CacheUtils.getTotalCacheSize(this);
            cacheCountView.setText(totalCacheSize);
        } catch (Exception e) {
        }
    }
}
