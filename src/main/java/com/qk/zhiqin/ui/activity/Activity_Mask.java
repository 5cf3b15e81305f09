/*
 * Shows a full-screen overlay that either plays a banner ad or steps through new-user guide
 * images, depending on whether the "banner" intent extra holds JSON. In banner mode the image is
 * loaded through xUtils, and the root layout pops in once loading ends. The end of that animation
 * starts a skip countdown driven by delayed Handler messages, and when it runs out, dismiss plays
 * the exit animation and then finishes. Tapping the image opens Activity_BannerWeb with the same
 * JSON, while the background and the skip button close the screen early. Each of these three taps
 * first removes pending countdown messages, so the countdown cannot fire after leaving.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.utils.DateStringUtils;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Activity_Mask extends BaseActivity {

    private RelativeLayout rootLayout;

    private ImageView imageView;

    private Animation popInAnimation;

    private ImageBean banner;

    private ImageView guideImage;
    private String bannerJson = "";

    private TextView skipText;
    /**
     * Seconds shown on the skip button; starts at 5 and drops by one per countdown message.
     */
    private int countdown = 5;

    /**
     * 跳过按钮倒计时
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                countdown--;
                skipText.setText("跳过 " + countdown);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                dismiss();
            }
        }
    };

    /**
     * Index of the guide image on screen: 0 for the first, 1 for newguide2, 2 for newguide3.
     */
    private int guideStep = 0;

    /**
     * Guide mode only reveals the guide image; no banner views, animation or countdown are set up.
     */
    private void showGuide() {
        guideImage = (ImageView) findViewById(R.id.newguide);
        guideImage.setVisibility(View.VISIBLE);
    }

    private void showBanner() {
        //获取banner对象
        banner = new Gson().fromJson(bannerJson, ImageBean.class);

        //加载进入动画
        popInAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_translate_top);

        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        imageView = (ImageView) findViewById(R.id.iv_img);
        skipText = (TextView) findViewById(R.id.close);
        skipText.setText("跳过 " + countdown);

        // onCache receives a cached copy when one exists; returning false below shows that copy
        // but still lets the network load go ahead, which may replace it in onSuccess.
        x.image().loadDrawable(banner.getAppimg(), ImageOptions.DEFAULT, new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                return setCachedDrawable(result);
            }

            @Override
            public void onSuccess(Drawable result) {
                setDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                //图片加载完毕，显示加载界面，然后开始执行动画
                imageView.setVisibility(View.VISIBLE);
                rootLayout.startAnimation(popInAnimation);
            }

            public boolean setCachedDrawable(Drawable result) {
                imageView.setImageDrawable(result);
                return false;
            }

            public void setDrawable(Drawable result) {
                imageView.setImageDrawable(result);
            }
        });

        popInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开始倒计时
                skipText.setVisibility(View.VISIBLE);
                // The countdown starts only after the pop-in ends, so the first decrement comes a
                // second after the banner is fully in place.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //广告图片点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击banner后关闭本页面并跳转到banner对象指定的页面
                countdownHandler.removeMessages(0);
                Intent intent = new Intent(Activity_Mask.this, Activity_BannerWeb.class);
                intent.putExtra("imagebean", bannerJson);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 点击空白处、跳过按钮或新手引导图
     */
    public void onMaskClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mask:
                // Disabling the tapped view keeps a second tap from finishing or dismissing twice;
                // a background tap finishes at once, without the exit animation.
                v.setEnabled(false);
                countdownHandler.removeMessages(0);
                finish();
                break;
            case R.id.close:
                v.setEnabled(false);
                countdownHandler.removeMessages(0);
                dismiss();
                break;
            case R.id.newguide:
                // Each tap advances one image and the third tap finishes. guideStep is incremented
                // after the switch, so at step 1 a tap shows newguide3 and leaves the step at 2.
                switch (guideStep) {
                    case 0:
                        guideImage.setImageResource(R.mipmap.newguide2);
                        break;
                    case 1:
                        guideImage.setImageResource(R.mipmap.newguide3);
                        break;
                    case 2:
                        finish();
                        break;
                }
                guideStep++;
                break;
        }
    }

    /**
     * 隐藏布局，开始退出动画
     */
    public void dismiss() {
        // The listener hides the skip label as the exit animation begins and finishes the activity
        // only when the animation ends.
        Animation popOutAnim = AnimationUtils.loadAnimation(this, R.anim.pop_out_translate_top);
        rootLayout.startAnimation(popOutAnim);
        popOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                skipText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Back is ignored, so the overlay is left only through its own taps, the countdown or the
     * banner link.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_mask);
        //接收JSON结果
        bannerJson = getIntent().getStringExtra("banner");
        // When DateStringUtils.isEmpty reports the extra empty, the guide is shown; otherwise the
        // extra is parsed as an ImageBean in showBanner.
        if (DateStringUtils.isEmpty(bannerJson)) {
            showGuide();
        } else {
            showBanner();
        }

    }

}
