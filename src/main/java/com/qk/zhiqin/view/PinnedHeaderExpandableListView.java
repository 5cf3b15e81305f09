/*
 * The header view is never added as a child: onMeasure sizes it, updatePinnedHeader lays it out
 * after each layout and scroll, and dispatchDraw paints it over the rows. headerGroup names the
 * group the header shows, or -1 when it shows none, and gates both drawing and touch handling.
 * dispatchTouchEvent keeps a gesture that starts on the header away from the list and turns a
 * release on the header into a group click.
 */
package com.qk.zhiqin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the group row of the topmost visible group pinned at the top.
 * The next group row pushes the pinned one up; tapping the pinned row expands or collapses its
 * group as a tap on the row itself would.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		/** Called once; the view is drawn as the pinned header. */
		View createHeaderView();

		/** Fills the pinned header for the given group. */
		void updateHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener headerUpdateListener;
	private View headerView;
	private int headerWidth, headerHeight;
	private int headerGroup = -1;
	private boolean headerTouched;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// The list listens to its own scrolling; a later setOnScrollListener from a caller
		// replaces this listener and stops the header from following the scroll.
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		headerView = listener == null ? null : listener.createHeaderView();
		if (headerView != null && headerView.getLayoutParams() == null) {
			headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Reset so the next layout fills the new header, even for the group shown before.
		headerGroup = -1;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after the rows are laid out, because it reads their positions.
		updatePinnedHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null && headerGroup >= 0) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (headerView != null && headerGroup >= 0) {
			// Uses the header's current bounds, whose top is negative while the next group pushes
			// the header up.
			boolean onHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					headerTouched = onHeader;
					// A press on the header is consumed, so the list row beneath never sees this
					// gesture.
					if (onHeader) return true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (headerTouched) return true;
					break;
				case MotionEvent.ACTION_UP:
					if (headerTouched) {
						headerTouched = false;
						// A release off the header ends the gesture without a click.
						if (onHeader) {
							int group = headerGroup;
							int flat = getFlatListPosition(getPackedPositionForGroup(group));
							performItemClick(headerView, flat, getExpandableListAdapter().getGroupId(group));
							// Scrolls the tapped group's row to the top of the list.
							setSelectedGroup(group);
						}
						return true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					headerTouched = false;
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void updatePinnedHeader() {
		if (headerView == null || getExpandableListAdapter() == null) {
			return;
		}
		int first = getFirstVisiblePosition();
		// A child row at the top resolves to its group, so the header shows the group that owns
		// the top row.
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		if (group < 0 || getChildCount() == 0) {
			headerGroup = -1;
			return;
		}
		// updateHeader runs only when the top group changes, not on every scroll step.
		if (group != headerGroup) {
			headerGroup = group;
			headerUpdateListener.updateHeader(headerView, group);
			// Remeasured at the list's exact width, because the new contents may change the
			// header's height.
			measureChild(headerView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
		int offset = 0;
		View next = null;
		if (group + 1 < getExpandableListAdapter().getGroupCount()) {
			int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
			// getChildAt takes an index among the visible rows, so a next group row above the
			// first visible row or below the last one gives null.
			next = nextGroupFlat >= first ? getChildAt(nextGroupFlat - first) : null;
		}
		if (next != null && next.getTop() < headerHeight) {
			// Example: a 60 px header and a next group row with top 40 give an offset of -20, so
			// the header is laid out from -20 to 40 and its bottom meets that row.
			offset = next.getTop() - headerHeight;
		}
		headerView.layout(0, offset, headerWidth, offset + headerHeight);
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updatePinnedHeader();
	}
}
