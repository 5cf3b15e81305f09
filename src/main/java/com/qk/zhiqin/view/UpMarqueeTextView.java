package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.a.a.c;
import com.a.a.i;

/**
 * New text and icon are only staged here. setText stores them and runs exitAnimator, and they
 * reach the view only in b.
 */
public class UpMarqueeTextView extends TextView implements com.a.a.a_2.a_3 {
    private c exitAnimator;
    private c enterAnimator;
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
        i alphaA =
                i.a(this, "translationY", new float[]{0f, -40f});

        i alphaB =
                i.a(this, "alpha", new float[]{1f, 0f});

        exitAnimator = new c();
        exitAnimator.a(alphaA).a(alphaB);
        exitAnimator.c(200);
        // Only exitAnimator is given this listener, so b is reached through it alone. Running
        // enterAnimator in b therefore does not call back here.
        exitAnimator.a(this);
    }

    private void buildEnterAnimator() {
        i alphaA =
                i.a(this, "translationY", new float[]{40f, 0f});

        i alphaB =
                i.a(this, "alpha", new float[]{0f, 1f});

        enterAnimator = new c();
        enterAnimator.a(alphaA).a(alphaB);
        enterAnimator.c(200);
    }

    @Override
    public void a(com.a.a.a_2 animation) {

    }

    // 切换文字与图标后播放进入动画
    @Override
    public void b(com.a.a.a_2 animation) {
        // The super calls apply the staged values directly and skip this class's staging
        // overloads.
        super.setText(text);
        super.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (enterAnimator == null) {
            buildEnterAnimator();
        }
        enterAnimator.a();
    }

    @Override
    public void c(com.a.a.a_2 animation) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // measure(0, 0) passes UNSPECIFIED specs, so this records the content's natural height,
        // not the laid-out height.
        measure(0, 0);
        measuredHeight = getMeasuredHeight();
    }

    /**
     * Only stores the icon. It is shown at the next text change.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left) {
        this.icon = left;
    }

    public void setText(String t) {
        // Null or empty text is ignored: the current text stays and no animation starts.
        if (!TextUtils.isEmpty(t)) {
            this.text = t;
            if (exitAnimator == null) {
                buildExitAnimator();
            }
            exitAnimator.a();
        }
    }
}
