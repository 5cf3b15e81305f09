/*
 * RelativeLayout that reports each size change to one registered listener. It treats a drop in
 * height as the soft keyboard appearing and any other change as the keyboard going away.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ListenerRelaTiveLayout extends RelativeLayout {

    private SizeChangeListener listener;

    public ListenerRelaTiveLayout(Context context) {
        super(context);
    }


    public ListenerRelaTiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerRelaTiveLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any change that is not a height decrease reports hidden, including the first layout from
        // height 0 and width-only changes. The listener is not null-checked, so setListener must
        // run before the first size change.
        if (oldh > h) {
            listener.onKeyboardShown();
        } else {
            listener.onKeyboardHidden();
        }
    }

    public void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }

    public interface SizeChangeListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
