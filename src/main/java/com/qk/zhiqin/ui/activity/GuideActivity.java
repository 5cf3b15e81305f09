/*
 * Shows four full-screen guide images in a ViewPager, with a row of grey dots and a red dot that
 * slides along them as the user swipes. The dot spacing is measured once after layout and stored
 * in dotSpacing, and onPageScrolled multiplies it by the scroll position to place the red dot. The
 * start button is shown only on the last page. Tapping it saves the app's version name to shared
 * preferences, opens MainActivity with the isGuide flag and finishes this screen.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.AppUtils;
import com.qk.zhiqin.utils.DensityUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;

/**
 * Description：引导页
 */
public class GuideActivity extends AppCompatActivity {

    //引导页面的图片
    private int[] guideImages = new int[]{
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
            R.mipmap.guide4
    };

    /**
     * Back does nothing, so the start button is the only way out of the guide.
     */
    @Override
    public void onBackPressed() {
        //什么都不做
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_guide);

        //显示引导页的图片Gallery
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        //去掉滑到第一页或最后一页时反弹
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //引导页小点
        dotContainer = (LinearLayout) findViewById(R.id.llContainer);
        //跟随滑动的小红点
        redDot = (ImageView) findViewById(R.id.ivRed);
        startButton = (ImageView) findViewById(R.id.btnStart);

        //增加小点
        for (int i = 0; i < guideImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.shape_point_grey);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置间距
            if (i > 0) {
                params.leftMargin = (int) (DensityUtils.dpToPx(10, getApplicationContext()) + 0.5f);
                iv.setLayoutParams(params);
            }
            dotContainer.addView(iv);
        }

        viewPager.setAdapter(new GuidePagerAdapter());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("position=" + position + ",positionOffset=" + positionOffset + ",positionOffsetPixels=" + positionOffsetPixels);
                // The red dot's offset is the spacing times the fractional page position. With
                // dotSpacing 30px, position 1 and positionOffset 0.5, the margin is 45px, halfway
                // between the second and third dots.
                int leftMargin = (int) (dotSpacing * (position + positionOffset));

                //移动小红点
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
                params.leftMargin = leftMargin;
                redDot.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                //最后一页显示开始体验的按钮
                if (position == guideImages.length - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //拿到小点的间距，在页面展现后才能做这件事
        dotContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Child positions are known only after layout, so until this runs dotSpacing is 0
                // and the red dot stays at margin 0. Reading child 1 needs at least two dots.
                dotSpacing = dotContainer.getChildAt(1).getLeft() - dotContainer.getChildAt(0).getLeft();
                System.out.println("distance=" + dotSpacing);

                // The listener removes itself after the first call, so the spacing is measured
                // once and not on every layout pass.
                dotContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //开始体验
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取当前版本号，保存在本地，用来区分是否是第一次使用
                String version = AppUtils.getVersionName(GuideActivity.this);
                // The version name is stored under the key VersionCode.
                SharedPrefsUtils.putString(getApplicationContext(), "VersionCode", version);
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                intent.putExtra("isGuide", true);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();//结束GuideActivity
            }
        });
    }

    /**
     * Pixel distance between the left edges of adjacent dots. It is zero until the first layout.
     */
    private int dotSpacing; //小圆点相邻间的间距
    private LinearLayout dotContainer;  //小圆点容器
    private ImageView redDot;   //小红点
    private ImageView startButton;

    //引导页viewpager的适配器
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        /**
         * A new ImageView is built for each page and destroyItem removes it again.
         * isViewFromObject works because the key returned here is the view itself.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setBackgroundResource(guideImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
