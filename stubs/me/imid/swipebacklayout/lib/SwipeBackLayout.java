// Stand-in for the SwipeBackLayout library's SwipeBackLayout: a drag from the tracked edge past a third of the width finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    private int edges = EDGE_LEFT;
    private boolean enabled = true;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEdgeTrackingEnabled(int edges) {
        this.edges = edges;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            boolean left = (edges & EDGE_LEFT) != 0 && ev.getX() < edge;
            boolean right = (edges & EDGE_RIGHT) != 0 && ev.getX() > getWidth() - edge;
            downX = enabled && (left || right) ? ev.getX() : -1;
        }
        return downX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return false;
        }
        // In the library the content follows the finger, and release also counts fling velocity.
        // This stub never moves the content: only the release distance decides.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 3f) {
            downX = -1;
            scrollToFinishActivity();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            downX = -1;
        }
        return true;
    }

    /**
     * This finishes the activity at once. The library first slides the content off the screen,
     * then finishes.
     */
    public void scrollToFinishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
