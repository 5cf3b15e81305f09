package com.qk.zhiqin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position change to one optional listener.
 */
public class RLScrollView extends ScrollView {
    private OnScrollListener scrollListener;

    public RLScrollView(Context context) {
        super(context);
    }

    public RLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handles the change. With no listener set,
        // scrolling works as usual.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null removes it.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 滚动监听接口
     */
    public interface OnScrollListener {
        /**
         * 当 RLScrollView 滚动有位置变化时调用该方法
         *
         * @param l    当前的 X 坐标
         * @param t    当前的 Y 坐标
         * @param oldl 变化前的 X 坐标
         * @param oldt 变化前的 Y 坐标
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
