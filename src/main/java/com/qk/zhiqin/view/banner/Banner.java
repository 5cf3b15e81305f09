/*
 * Shows image URLs in a ViewPager whose adapter adds a copy of the last image before the first and
 * a copy of the first after the last, so paging can loop. toRealPosition maps pager positions to
 * image indexes for the adapter, the dot indicator and the click callback. A page-change listener
 * jumps off the copies once scrolling stops, and playTask, posted on handler, advances one page
 * every delayTime. Setters only store values; start() reads them to rebuild the dots, the adapter
 * and playback.
 */
package com.qk.zhiqin.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless image pager with a dot indicator (and optional title strip) that advances by itself.
 * Configure with the setters, then call {@link #start()}; call it again after new images.
 * Click positions count from 1.
 */
public class Banner extends FrameLayout {

    public interface BannerTouchListener {
        void onTouchStart();

        void onTouchEnd();
    }

    private final ViewPager pager;
    private final LinearLayout strip;
    private final TextView titleView;
    private final LinearLayout dots;
    private final Handler handler = new Handler();
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private XutilsImageLoader imageLoader;
    private OnBannerClickListener clickListener;
    private BannerTouchListener touchListener;
    private int style = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = 6;
    private int delayTime = 2000;
    /**
     * playing records that playback was requested, so a touch release or re-attach resumes
     * playback only if stopAutoPlay has not been called since.
     */
    private boolean autoPlay = true, smoothScroll = true, playing;
    /**
     * Number of images at the last start(); every position calculation reads it, so it must match
     * the adapter.
     */
    private int count;

    /**
     * Runs on handler and reposts itself after each run, so it loops until its callbacks are
     * removed; with one image or none it only reposts.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                int current = pager.getCurrentItem();
                // If the pager rests on a copy, it first jumps without animation to the real page
                // with the same image, then advances. With 3 images, current 4 becomes 1 and the
                // next page is 2.
                if (current == 0 || current > count) {
                    current = current == 0 ? count : 1;
                    pager.setCurrentItem(current, false);
                }
                pager.setCurrentItem(current + 1, smoothScroll);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        strip.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(14);
        titleView.setSingleLine(true);
        strip.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        strip.addView(dots);
        // The strip overlays the bottom of the pager; the title takes the spare width and the dots
        // follow it.
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The first and last pages are copies of the last and first images.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    // Once scrolling stops on a copy, the pager swaps to the real page with the
                    // same image without animation. With 3 images, 0 becomes 3 and 4 becomes 1, so
                    // swiping appears endless.
                    if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(count, false);
                    } else if (pager.getCurrentItem() == count + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public Banner setImages(List<String> imageUrls) {
        // The list is copied, so later changes to the caller's list show only after another
        // setImages and start.
        images = new ArrayList<>(imageUrls);
        return this;
    }

    public void setBannerTitles(List<String> bannerTitles) {
        titles = new ArrayList<>(bannerTitles);
    }

    public void setImageLoader(XutilsImageLoader loader) {
        imageLoader = loader;
    }

    /** 1 ({@link BannerConfig#CIRCLE_INDICATOR}): dots only; {@link BannerConfig#TITLE_STYLE}: title and dots. */
    public void setBannerStyle(int bannerStyle) {
        style = bannerStyle;
    }

    /** {@link BannerConfig#DEFAULT} slides between images; there is no other animation. */
    public void setBannerAnimation(int animation) {
        // Any value other than DEFAULT turns the slide off; setAnimationEnabled writes the same
        // flag, so whichever call comes later wins.
        smoothScroll = animation == BannerConfig.DEFAULT;
    }

    public void setAnimationEnabled(boolean enabled) {
        smoothScroll = enabled;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    public void setTouchlistener(BannerTouchListener listener) {
        touchListener = listener;
    }

    public void setPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void start() {
        // count is read only here, so images set after start take effect on the next start.
        count = images.size();
        boolean titled = style == BannerConfig.TITLE_STYLE;
        titleView.setVisibility(titled ? VISIBLE : GONE);
        strip.setBackgroundColor(titled ? 0x66000000 : 0);
        // A titled banner always puts the dots at the right, after the title. Otherwise 7 gives
        // right, 6 gives centre and any other value gives left.
        strip.setGravity(Gravity.CENTER_VERTICAL | (titled || indicatorGravity == 7 ? Gravity.RIGHT
                : indicatorGravity == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT));
        float dp = getResources().getDisplayMetrics().density;
        dots.removeAllViews();
        // No dots are made when there is only one image or none.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * dp), (int) (6 * dp));
            lp.leftMargin = lp.rightMargin = (int) (3 * dp);
            dots.addView(dot, lp);
        }
        // A new adapter rebuilds every page; when looping, the pager starts on page 1, the first
        // real image.
        pager.setAdapter(new ImageAdapter());
        pager.setCurrentItem(count > 1 ? 1 : 0, false);
        // Marks dot 0 and the first title to match the starting page.
        showIndicator(0);
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        playing = true;
        // Removing the task first keeps repeated calls from stacking several copies of it.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after re-attach only if playback was on; detaching removes the task but leaves
        // playing set.
        if (playing) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Playback pauses while a finger is down; on release or cancel the task is
                // reposted with a full delay if playing is set.
                handler.removeCallbacks(playTask);
                if (touchListener != null) touchListener.onTouchStart();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onTouchEnd();
                if (playing) startAutoPlay();
                break;
        }
        // The event still reaches the pager, so swiping works while playback is paused.
        return super.dispatchTouchEvent(ev);
    }

    private int toRealPosition(int position) {
        // Shifts past the leading copy: with 3 images, positions 0 to 4 map to 2, 0, 1, 2, 0. With
        // one image or none, positions pass through unchanged.
        return count > 1 ? (position - 1 + count) % count : position;
    }

    private void showIndicator(int real) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot gets a new oval drawable: opaque white for the current image, translucent
            // for the rest.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real ? 0xffffffff : 0x88ffffff);
            dots.getChildAt(i).setBackgroundDrawable(d);
        }
        // Images without a matching title show an empty title.
        titleView.setText(real < titles.size() ? titles.get(real) : "");
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Adds two extra pages for the copies when looping; one image or none gets exactly
            // that many pages.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Both copies map to their real image, so they show the same picture and report the
            // same click position.
            final int real = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without an image loader the pages stay blank.
                imageLoader.displayImage(imageView, images.get(real));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding 1 gives the 1-based position that listeners expect.
                    if (clickListener != null) clickListener.onBannerClick(real + 1);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are made fresh in instantiateItem and dropped here, so no page view is reused.
            container.removeView((View) object);
        }
    }
}
