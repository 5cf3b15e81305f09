/*
 * Draws a grey track, a blue span between two thumbs and evenly spread titles, and moves the
 * thumbs by touch. Values are ints in 0..max. Touches snap to the scale stops, keep the thumbs at
 * least max / scale apart, and report each change to the listener. The setters for the starting
 * values and the preset stop only store the value. refresh() then clamps, orders, redraws and
 * reports them, so it must follow those setters.
 */
package com.qk.zhiqin.view.timessquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb slider over 0..max, split into {@code scale} equal steps with a title under each
 * stop; dragged thumbs snap to the stops and stay at least one step apart.
 */
public class MaterialRangeSlider extends View {

    public interface RangeSliderListener {
        void onMinChanged(int newValue);

        void onMaxChanged(int newValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private RangeSliderListener listener;
    private String[] titles = new String[0];
    private int max = 100, scale = 1;
    private int minValue, maxValue = 100;
    private boolean draggingMin, draggingMax;

    public MaterialRangeSlider(Context context) {
        this(context, null);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The new listener is told the current values at once, so the labels it fills start right. */
    public void setRangeSliderListener(RangeSliderListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onMinChanged(minValue);
            listener.onMaxChanged(maxValue);
        }
    }

    /** Initial thumb values. */
    public void setStartingMinMax(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    /** Number of steps between 0 and max. */
    public void setScale(int scale) {
        this.scale = Math.max(1, scale);
        invalidate();
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    /** Moves the low thumb to the given stop (the star-class presets); takes effect on refresh(). */
    public void setCompany(int stop) {
        // Multiplies before dividing in int: with max 100 and scale 3, stop 1 gives 33 and stop 2
        // gives 66.
        minValue = stop * max / scale;
    }

    /** Keeps both thumbs in range and in order, redraws and reports the current values. */
    public void refresh() {
        minValue = Math.max(0, Math.min(minValue, max));
        maxValue = Math.max(0, Math.min(maxValue, max));
        // Equal or crossed thumbs: max moves one step above min, capped at max, then min drops to
        // stay one step below it. With max 100, scale 4 and both at 100, max stays 100 and min
        // becomes 75.
        if (maxValue <= minValue) {
            maxValue = Math.min(max, minValue + max / scale);
            minValue = Math.min(minValue, maxValue - max / scale);
        }
        invalidate();
        if (listener != null) {
            listener.onMinChanged(minValue);
            listener.onMaxChanged(maxValue);
        }
    }

    private int snap(int value) {
        // Rounds to the nearest stop in float, then to an int. With max 100 and scale 3 the steps
        // are 33.33, so 50 snaps to stop 2 and returns 67.
        float step = (float) max / scale;
        return Math.round(Math.round(value / step) * step);
    }

    private float left() {
        return getPaddingLeft() + 16 * dp;
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - 16 * dp - left();
    }

    private float xOf(int value) {
        return left() + trackWidth() * value / max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * dp) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + 20 * dp;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.parseColor("#B4B4B4"));
        canvas.drawLine(left(), y, left() + trackWidth(), y, paint);
        paint.setColor(Color.parseColor("#12b7f5"));
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, paint);
        canvas.drawCircle(xOf(minValue), y, 10 * dp, paint);
        canvas.drawCircle(xOf(maxValue), y, 10 * dp, paint);
        paint.setTextSize(12 * dp);
        paint.setColor(Color.parseColor("#808080"));
        for (int i = 0; i < titles.length; i++) {
            // Titles spread evenly over the track whatever the scale. With a single title the
            // divisor is 1, and the title sits at the left end.
            float x = left() + trackWidth() * i / Math.max(1, titles.length - 1);
            canvas.drawText(titles[i], x, y + 32 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x to a value, then snaps and clamps it. With max 100 and scale 4, a touch 46% along
        // the track gives 46, which snaps to 50.
        int value = Math.max(0, Math.min(max, snap((int) ((event.getX() - left()) / trackWidth() * max))));
        int step = max / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The touch goes to the nearer thumb; at equal distance it takes the max thumb.
                draggingMin = Math.abs(event.getX() - xOf(minValue)) < Math.abs(event.getX() - xOf(maxValue))
                        || (minValue == maxValue - step && event.getX() < xOf(minValue));
                draggingMax = !draggingMin;
                // fall through: a tap moves the nearer thumb
            case MotionEvent.ACTION_MOVE:
                // A thumb moves only when its snapped value changes and stays at least one step
                // from the other. Each stop is therefore reported once, and a drag never crosses
                // the thumbs.
                if (draggingMin && value != minValue && value <= maxValue - step) {
                    minValue = value;
                    if (listener != null) listener.onMinChanged(minValue);
                    invalidate();
                } else if (draggingMax && value != maxValue && value >= minValue + step) {
                    maxValue = value;
                    if (listener != null) listener.onMaxChanged(maxValue);
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action end the drag. Returning true keeps the rest of
                // the gesture coming here.
                draggingMin = draggingMax = false;
                break;
        }
        return true;
    }
}
