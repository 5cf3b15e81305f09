/*
 * Runs the launch screen. It first checks for an app update and shows download progress in an
 * overlay. The splash flow in initViews starts only when the update prompt's onDismiss callback
 * fires. That flow asks the server for a launch banner and, at the same time, waits two seconds on
 * a background thread. If a banner drawable has arrived by then, it is shown with a skip
 * countdown; otherwise the app moves on at once. Every exit picks the guide or main screen through
 * nextScreen, and back presses are ignored.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.utils.AppUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.PlaneProgressView;
import com.qk.zhiqin.view.UpdateChecker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * app欢迎界面
 */
public class WelcomeActivity extends AppCompatActivity {

    private ImageView launchImageView;

    /**
     * The skip button is made visible only once a banner is shown. Clicking it leaves at once and
     * cancels the countdown.
     */
    private TextView skipButton;

    /**
     * These are the update download widgets. They are filled in from the UpdateChecker progress
     * callback, which shows the percent both as text and on the progress view.
     */
    private PlaneProgressView progressView;
    private LinearLayout updateLayout;
    private TextView progressText;

    /**
     * Options for the banner load: GIF animation is ignored, the image is cropped and stretched
     * with FIT_XY to fill the view, and memory caching is on.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(true)
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setUseMemCache(true).build();

    /**
     * Seconds left on the skip label; it goes down by one for each handled message.
     */
    int countdownSeconds = 3;
    /**
     * Drives the countdown with what=0 messages one second apart. Trace from 3: the ticks show 2,
     * 1 and 0, and the fourth tick (about four seconds after the banner appears) finds 0 and
     * leaves the screen. The skip button removes pending what=0 messages, so this path and the
     * click path don't both start the next screen.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownSeconds > 0) {
                countdownSeconds--;
                skipButton.setText("跳过 " + countdownSeconds);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                Intent intent = new Intent();
                // The automatic exits pass ishow=true; the skip-button path starts the same screen
                // without this extra.
                intent.putExtra("ishow", true);
                intent.setClass(WelcomeActivity.this, nextScreen());
                startActivity(intent);
                // Calling finish() right after starting the next screen keeps the splash off the
                // back stack.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }
    };



    /**
     * MainActivity, or GuideActivity on the first start of this version: GuideActivity stores the
     * version name under "VersionCode" when it is left.
     */
    private Class<?> nextScreen() {
        return AppUtils.getVersionName(this).equals(SharedPrefsUtils.getString2(this, "VersionCode"))
                ? MainActivity.class : GuideActivity.class;
    }

    private void initViews() {

        launchImageView = (ImageView) findViewById(R.id.iv_luncher);
        skipButton = (TextView) findViewById(R.id.close);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a quick second tap from starting the next screen
                // twice.
                skipButton.setEnabled(false);
                countdownHandler.removeMessages(0);
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, nextScreen());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        // The banner request and the two-second timer run at the same time. The timer sees a
        // banner only if the image callback has set launchDrawable within that window.
        requestLaunchImage();

        new Thread() {
            public void run() {
                try {
                    // This is a fixed minimum splash time. The banner decision is made once, after
                    // this wait, and is never retried.
                    sleep(2000);
                    // A null drawable here means the request failed, returned no URL, or the image
                    // hadn't loaded yet. In every one of these cases the splash ends straight
                    // away.
                    if (launchDrawable != null) {
                        // View updates and the countdown must start on the main thread, so both
                        // branches go through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launchImageView.setImageDrawable(launchDrawable);
                                skipButton.setVisibility(View.VISIBLE);
                                // This matches the starting value of countdownSeconds, so the
                                // first tick then shows 2.
                                skipButton.setText("跳过 3");
                                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("ishow", true);
                                intent.setClass(WelcomeActivity.this, nextScreen());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            }
                        });
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();


    }

    /**
     * Left empty so the back key can't close the splash or interrupt the update check.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These fields are shared with the async callbacks. imageUrl comes from the banner response,
     * while launchDrawable comes from the image loader and is read by the timer thread in
     * initViews.
     */
    String imageUrl = null;
    Drawable launchDrawable = null;

    /**
     * Posts module=1 to the banner endpoint through HttpHelper.postSilently. The response can also
     * carry a login flag that forces a logout.
     */
    public void requestLaunchImage() {
        RequestParams p = new RequestParams(UrlConfig.showPhoneStartBanners);
        p.addBodyParameter("module", "1");

        LogUtils.log("获取启动图==" + p.toString());
        p.addHeader("Referer", "example-app");
        HttpHelper.postSilently(p, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("===获取启动图==" + result);
                try {
                    LogUtils.log("imgurl=1111=");
                    JSONObject obj = new JSONObject(result);
                    LogUtils.log("imgurl=2222=");
                    // A login value of "1" while a user object is held marks the session as logged
                    // out in memory and saves that through saveUser. Any other value, or no user,
                    // leaves the session unchanged.
                    if (obj.has("login")) {
                        String status = obj.getString("login");
                        if (MyApplication.user != null) {
                            if (!TextUtils.isEmpty(status)) {
                                if (status.equals("1")) {
                                    MyApplication.isLogin = false;
                                    MyApplication.user.setLogin(false);
                                    ((MyApplication) getApplication()).saveUser();
                                }
                            }
                        }
                    }

                    Object img = obj.get("banners");
                    if (img == null) {
                        //启动默认的启动图
                        launchImageView.setImageResource(R.mipmap.luncher);
                    } else {
                        // banners is parsed as a JSON array of ImageBean, and only the first
                        // entry's img is used as the launch image URL.
                        List<ImageBean> imgBeanList = new Gson().fromJson(
                                img.toString(),
                                new TypeToken<List<ImageBean>>() {
                                }.getType());

                        imageUrl = imgBeanList.get(0).getImg();
                    }
                    LogUtils.log("imgurl==" + imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Without a URL, launchDrawable stays null, so the timer exits without a
                // countdown.
                if (imageUrl != null) {
                    x.image().loadDrawable(imageUrl, imageOptions, new Callback.CacheCallback<Drawable>() {
                        @Override
                        public boolean onCache(Drawable result) {
                            // Both the cached copy and the network result write launchDrawable.
                            // Whichever has landed when the timer fires is the one that gets
                            // shown.
                            return cacheDrawable(result);
                        }

                        public boolean cacheDrawable(Drawable result) {
                            launchDrawable = result;
                            return false;
                        }

                        @Override
                        public void onSuccess(Drawable result) {
                            applyDrawable(result);
                        }

                        public void applyDrawable(Drawable result) {
                            launchDrawable = result;
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("onerror====" + ex.getMessage());
                //启动默认的启动图
                launchImageView.setImageResource(R.mipmap.luncher);
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置状态栏透明*/
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_welcome);

       updateLayout = (LinearLayout) findViewById(R.id.update_ll);
       progressText = (TextView) findViewById(R.id.text_progress);
       progressView = (PlaneProgressView) findViewById(R.id.progress_view);
        // UpdateChecker owns the update dialog, and the splash flow depends on its callbacks. In
        // this class only onDismiss calls initViews; onNoUpdate does nothing here.
        UpdateChecker checker = new UpdateChecker(this);
        checker.setTitle("发现新版本");
        checker.setCallback(new UpdateChecker.UpdateCallback() {
            @Override
            public void onDismiss() {
                initViews();
            }

            @Override
            public void onProgress(int percent) {
                // Concatenating with an empty string turns the int into text. Passing the int
                // alone would make setText treat it as a string resource id.
                progressText.setText(""+percent);
                progressView.setCurrentProgress(percent);
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onDownloadStart() {
                // The progress overlay appears only when a download begins.
                updateLayout.setVisibility(View.VISIBLE);
            }
        });
        //版本更新检测
        checker.checkUpdate();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle hooks for the JPush SDK, paired across onPause and onResume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
