/*
 * Custom view that draws a thick horizontal track with round ends, a thinner progress line from
 * the left end, and a plane bitmap riding at the progress point. onMeasure fixes the size and
 * derives progressStep, the pixel length of one progress unit. onDraw uses that step to place both
 * the line end and the plane, and setCurrentProgress stores the value and requests a redraw.
 */
package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.qk.zhiqin.R;

public class PlaneProgressView extends View {
    private Paint trackPaint;
    private Paint planePaint;
    private Paint progressPaint;
    /*当前进度*/
    private int progress = 0;
    /*视图最大宽度*/
    private int viewWidth;
    private int viewHeight;
    /*边距*/
    private int horizontalPadding = 100;
    /*每个进度代表的长度*/
    private float progressStep = 0.0f;
    private Bitmap planeBitmap;
    /**
     * Both planeSize and planeHeight come from the bitmap's height; planeSize is used for
     * horizontal centring.
     */
    private int planeSize;
    private int planeHeight;
    private Context context;

    public PlaneProgressView(Context context) {
        this(context, null);
    }

    public PlaneProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaneProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        planeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.plan);
        planeHeight = planeBitmap.getHeight();
        planeSize = planeBitmap.getHeight();
        initPaints();
    }

    private void initPaints() {
        // The progress stroke is 30 - 18 = 12 px, so it sits inside the 30 px track.
        int trackWidth = 30;
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#006493"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(trackWidth);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#4CBDE8"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(trackWidth - 18);

        planePaint = new Paint();
        planePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: track first, progress on top, then the plane last so it covers both. The
        // plane is centred horizontally on the progress point, centred vertically, then lowered by
        // a tenth of its height.
        drawTrack(canvas);
        drawProgress(canvas);
        //移动飞机图片
        canvas.drawBitmap(planeBitmap, horizontalPadding + progress * progressStep - planeSize / 2, viewHeight / 2 - planeHeight / 2 + planeHeight / 10, planePaint);
    }

    private void drawProgress(Canvas canvas) {
        canvas.drawLine(horizontalPadding, viewHeight / 2, progress * progressStep + horizontalPadding, viewHeight / 2, progressPaint);
        // Dots of radius 6 mark both ends of the progress line; the track's ends use radius 15.
        canvas.drawCircle(horizontalPadding, viewHeight / 2, 6, progressPaint);
        canvas.drawCircle(horizontalPadding + progress * progressStep, viewHeight / 2, 6, progressPaint);
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawLine(horizontalPadding, viewHeight / 2, viewWidth - horizontalPadding, viewHeight / 2, trackPaint);
        canvas.drawCircle(horizontalPadding, viewHeight / 2, 15, trackPaint);
        canvas.drawCircle(viewWidth - horizontalPadding, viewHeight / 2, 15, trackPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureWidth(widthMeasureSpec);
        viewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // Progress is read on a 0–100 scale: with width 1080, step = (1080 - 200) / 100 = 8.8, so
        // progress 50 puts the line end and plane at x = 100 + 440 = 540. Values are not clamped,
        // so progress over 100 draws past the track's right end.
        progressStep = (viewWidth - 2 * horizontalPadding) / 100.0f;
        Log.e("width", viewWidth + "");
        Log.e("progressStep", progressStep + "");
    }

    /**
     * EXACTLY takes the given size. AT_MOST and UNSPECIFIED fall back to the display width, capped
     * by the limit under AT_MOST.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            if (mode == MeasureSpec.AT_MOST) {
                return Math.min(width, size);
            } else {
                return width;
            }
        }
    }

    /**
     * Height defaults to 50 px under the same rules.
     */
    private int measureHeight(int measureSpec) {
        int defaultHeight = 50;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            if (mode == MeasureSpec.AT_MOST) {
                return Math.min(defaultHeight, size);
            } else {
                return defaultHeight;
            }
        }
    }

    /**
     * Expected on a 0–100 scale; invalidate leads to onDraw with the new value.
     */
    public void setCurrentProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
