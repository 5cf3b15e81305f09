/*
 * The strip is split into equal cells, one per entry. onDraw centres each label in its cell and
 * highlights the chosen one. onTouchEvent maps the touch y to a cell, tints the background while
 * the strip is touched, and clears the choice when the gesture ends.
 */
package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar beside a city list: 定位, 最近, 热门, 全部, A to Z and #. Touching or sliding over it
 * reports each newly touched entry once.
 */
public class MyLetterListView extends View {

	public interface LetterChangeListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = {"定位", "最近", "热门", "全部", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#"};

	private LetterChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no entry is chosen; the listener fires only when this changes to a valid index.
	 */
	private int choose = -1;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		// Text is 70% of the cell height, but never larger than 12 sp.
		paint.setTextSize(Math.min(cell * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#12b7f5") : Color.parseColor("#666666"));
			// Subtracting half of descent plus ascent moves the baseline so the glyphs centre
			// vertically in the cell.
			float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 620 and y 110 give 110 / 620 * 31 = 5.5, truncated to 5, which is "B".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				setBackgroundColor(0x22000000);
				// Indices outside the table are ignored.
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					if (listener != null) {
						listener.onLetterChanged(LETTERS[index]);
					}
					invalidate();
				}
				break;
			default:
				// Up, cancel and any other action clear the highlight, so the next touch reports
				// its entry even if it is the same one.
				setBackgroundColor(Color.TRANSPARENT);
				choose = -1;
				invalidate();
				break;
		}
		return true;
	}
}
