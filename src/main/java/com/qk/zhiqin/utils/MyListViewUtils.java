/*
 * ListView that asks for enough height to show all of its rows instead of scrolling within a fixed
 * height.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListViewUtils extends ListView {


	public MyListViewUtils(Context context) {
		super(context);

		// Only this constructor tints the background; instances inflated from XML keep their
		// layout background.
		this.setBackgroundColor(Color.argb(100, 0, 55, 55));
	}

	public MyListViewUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewUtils(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 以最大高度测量，使列表完全展开
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec. AT_MOST with that size lets the list report its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
