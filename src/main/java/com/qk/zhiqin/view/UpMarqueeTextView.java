/*
 * Replaces a TextView's text with a vertical slide. The view rises 40 px while fading out over 200
 * ms, the staged text and left icon are applied, then it slides back up from 40 px below while
 * fading in over another 200 ms. Both animator sets are built lazily on first need and reused.
 */
package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * New text and icon are only staged here. setText stores them and runs exitAnimator, and they
 * reach the view only in onAnimationEnd.
 */
public class UpMarqueeTextView extends TextView implements android.animation.Animator.AnimatorListener {
    private AnimatorSet exitAnimator;
    private AnimatorSet enterAnimator;
    private float measuredHeight;
    private String text;
    private Drawable icon;

    public UpMarqueeTextView(Context context) {
        super(context);
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void buildExitAnimator() {
        ObjectAnimator alphaA =
                ObjectAnimator.ofFloat(this, "translationY", new float[]{0f, -40f});

        ObjectAnimator alphaB =
                ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f});

        exitAnimator = new AnimatorSet();
        exitAnimator.play(alphaA).with(alphaB);
        exitAnimator.setDuration(200);
        // Only exitAnimator is given this listener, so onAnimationEnd is reached through it alone. Running
        // enterAnimator in onAnimationEnd therefore does not call back here.
        exitAnimator.addListener(this);
    }

    private void buildEnterAnimator() {
        ObjectAnimator alphaA =
                ObjectAnimator.ofFloat(this, "translationY", new float[]{40f, 0f});

        ObjectAnimator alphaB =
                ObjectAnimator.ofFloat(this, "alpha", new float[]{0f, 1f});

        enterAnimator = new AnimatorSet();
        enterAnimator.play(alphaA).with(alphaB);
        enterAnimator.setDuration(200);
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {

    }

    // 切换文字与图标后播放进入动画
    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        // The super calls apply the values directly, bypassing the staging overloads below.
        super.setText(text);
        super.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (enterAnimator == null) {
            buildEnterAnimator();
        }
        enterAnimator.start();
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-measures with unspecified specs on every draw and keeps the resulting height in
        // measuredHeight.
        measure(0, 0);
        measuredHeight = getMeasuredHeight();
    }

    /**
     * Only stages the icon; it appears on screen with the next non-empty setText, once the exit
     * animation ends.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left) {
        this.icon = left;
    }

    /**
     * Null or empty text is ignored. The staged text is read only when the exit animation ends, so
     * a later call before then replaces an earlier one. Only String arguments reach this overload;
     * other CharSequence values go straight to TextView without animation.
     */
    public void setText(String t) {
        if (!TextUtils.isEmpty(t)) {
            this.text = t;
            if (exitAnimator == null) {
                buildExitAnimator();
            }
            exitAnimator.start();
        }
    }
}
