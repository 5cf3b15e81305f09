/*
 * setTextViews builds one orange framed TextView per string, sized in dp and sp, and leaves the
 * wrapping to FlowLayout.
 */
package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.qk.zhiqin.view.FlowLayout.FlowLayout;

import java.util.List;

/**
 * Row of small framed text tags that wraps onto new lines.
 */
public class MultipleTextViewGroup extends FlowLayout {

	public MultipleTextViewGroup(Context context) {
		super(context);
	}

	public MultipleTextViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultipleTextViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces the tags with one per string.
	 */
	public void setTextViews(List<String> texts) {
		removeAllViews();
		// Density converts the dp sizes below to pixels; at density 2, 4 dp becomes 8 px.
		float dp = getResources().getDisplayMetrics().density;
		for (String text : texts) {
			TextView tv = new TextView(getContext());
			tv.setText(text);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tv.setTextColor(Color.parseColor("#FF8e1d"));
			tv.setPadding((int) (4 * dp), (int) dp, (int) (4 * dp), (int) dp);
			GradientDrawable frame = new GradientDrawable();
			frame.setCornerRadius(2 * dp);
			// At least 1 px, so the frame stays visible where the density is below 1 and (int) dp
			// would be 0.
			frame.setStroke(Math.max(1, (int) dp), Color.parseColor("#FF8e1d"));
			tv.setBackgroundDrawable(frame);
			MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only a right margin separates the tags; FlowLayout counts it in the line width, so
			// the last tag's 6 dp also decides whether it wraps.
			lp.rightMargin = (int) (6 * dp);
			lp.topMargin = lp.bottomMargin = (int) (2 * dp);
			addView(tv, lp);
		}
	}
}
