package com.qk.zhiqin.view.shimmer;

import android.animation.ValueAnimator;

/**
 * Sweeps the light band of a {@link ShimmerTextView} across its text again and again.
 */
public class ShimmerAnimator {

    private ValueAnimator animator;
    private ShimmerTextView view;

    public void start(final ShimmerTextView shimmerView) {
        cancel();
        view = shimmerView;
        // Before layout the width is 0, so the sweep starts once the view has been laid out.
        shimmerView.post(new Runnable() {
            @Override
            public void run() {
                if (view != shimmerView) return;
                animator = ValueAnimator.ofFloat(0, shimmerView.getWidth() * 2);
                animator.setDuration(1500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        shimmerView.setGradientX((Float) animation.getAnimatedValue());
                    }
                });
                shimmerView.setShimmering(true);
                animator.start();
            }
        });
    }

    public boolean isAnimating() {
        return view != null;
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (view != null) {
            view.setShimmering(false);
            view = null;
        }
    }
}
