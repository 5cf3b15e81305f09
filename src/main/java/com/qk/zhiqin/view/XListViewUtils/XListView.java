/*
 * Turns a ListView into a pull-to-refresh and pull-to-load list by driving a zero-height header
 * and a footer from onTouchEvent. Move events either grow the header's layout height or add to the
 * upward pull distance. On release the code starts a refresh, collapses the header or starts a
 * load. The refreshing and loading flags block a new pull of the same kind until the owner calls
 * stopRefresh or stopLoadMore. The hint helpers read these flags, so each flag must change before
 * its hint is redrawn.
 */
package com.qk.zhiqin.view.XListViewUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh and pull-up-to-load-more. Pulling the header down past its
 * full height and releasing calls onRefresh; pulling up at the end of the list (or tapping the
 * footer) calls onLoadMore. The owner ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	public interface OnXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this before it moves the header or counts as upward pull, so 90
	 * px of drag moves the header 50 px.
	 */
	private static final float RESISTANCE = 1.8f;

	private OnXListViewListener listener;
	private LinearLayout header;
	private TextView headerHint, headerTime;
	private LinearLayout footer;
	private TextView footerHint;
	/**
	 * Pixel sizes computed from dp in init: the header content's full height, which is also the
	 * release-to-refresh threshold, and the upward pull needed before a release loads.
	 */
	private int headerContentHeight, pullLoadDistance;
	private boolean pullRefresh = true, pullLoad, refreshing, loading;
	/**
	 * lastY is -1 between gestures and otherwise holds the last raw Y seen; pullUp is the upward
	 * drag accumulated during the current gesture.
	 */
	private float lastY = -1, pullUp;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float dp = getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * dp);
		pullLoadDistance = (int) (50 * dp);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		headerHint = newText(context, 14);
		headerTime = newText(context, 12);
		headerTime.setVisibility(GONE);
		content.addView(headerHint);
		content.addView(headerTime);
		header = new LinearLayout(context);
		// The header starts at height 0 and aligns its fixed-height content to its bottom, so the
		// content is revealed from the bottom edge as the header grows.
		header.setGravity(Gravity.BOTTOM);
		header.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so it takes no list selection or item clicks.
		addHeaderView(header, null, false);

		footerHint = newText(context, 14);
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setVisibility(GONE);
		// Tapping the footer is a second way to load; startLoadMore ignores it while a load runs
		// or when pull-load is off.
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer = new LinearLayout(context);
		footer.addView(footerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
		addFooterView(footer, null, false);
		setHeaderHint();
		setFooterHint(false);
	}

	private static TextView newText(Context context, int sp) {
		TextView tv = new TextView(context);
		tv.setTextSize(sp);
		tv.setTextColor(Color.parseColor("#808080"));
		return tv;
	}

	public void setXListViewListener(OnXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// Clearing loading first lets setFooterHint replace any leftover loading text.
		loading = false;
		setFooterHint(false);
		footerHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新：" + time);
		headerTime.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		if (refreshing) {
			// The flag is cleared before setHeaderHint so that the hint leaves its refreshing
			// text.
			refreshing = false;
			setHeaderHint();
			animateHeaderTo(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFooterHint(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no down event was seen since the last release, the first event seen becomes the start
		// point, so its dy is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				pullUp = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Header pull works only at the top of the list. Once the header shows, upward
				// moves shrink it instead of scrolling the list. Returning true keeps the list
				// from also scrolling, and setSelection(0) pins it to the top.
				if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
						&& (headerHeight() > 0 || dy > 0)) {
					setHeaderHeight((int) (headerHeight() + dy / RESISTANCE));
					setHeaderHint();
					setSelection(0);
					return true;
				}
				// getCount includes the header and footer, so this needs the footer row to be
				// visible. dy is negative for upward moves, so 180 px up adds 100 px; pullUp is
				// clamped at 0 when the finger comes back down.
				if (pullLoad && !loading && getLastVisiblePosition() == getCount() - 1) {
					pullUp = Math.max(0, pullUp - dy / RESISTANCE);
					setFooterHint(pullUp > pullLoadDistance);
				}
				break;
			// Up, cancel and any other action end the gesture.
			default:
				lastY = -1;
				if (pullRefresh && !refreshing && headerHeight() > 0) {
					// A release at or past the full content height keeps the header open at that
					// height and refreshes; a shorter pull springs back to 0.
					if (headerHeight() >= headerContentHeight) {
						refreshing = true;
						setHeaderHint();
						animateHeaderTo(headerContentHeight);
						if (listener != null) {
							listener.onRefresh();
						}
					} else {
						animateHeaderTo(0);
					}
				} else if (pullLoad && !loading && pullUp > pullLoadDistance
						&& getLastVisiblePosition() == getCount() - 1) {
					// Loads only if the upward pull passed pullLoadDistance and the footer is
					// still visible at release; an open header takes priority.
					startLoadMore();
				}
				pullUp = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Stops a second load, from a tap or a release, while one is running.
		if (loading || !pullLoad) {
			return;
		}
		loading = true;
		// The text is set directly because setFooterHint leaves it alone while loading is true.
		footerHint.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int headerHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		header.setLayoutParams(lp);
	}

	private void animateHeaderTo(int target) {
		// Animates over 250 ms from whatever height the header has now, so it works from any
		// pulled position.
		ValueAnimator animator = ValueAnimator.ofInt(headerHeight(), target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setHeaderHint() {
		// The refreshing text wins; otherwise the hint depends on whether the header has reached
		// the refresh threshold.
		if (refreshing) {
			headerHint.setText("正在刷新...");
		} else if (headerHeight() >= headerContentHeight) {
			headerHint.setText("松开刷新数据");
		} else {
			headerHint.setText("下拉刷新");
		}
	}

	private void setFooterHint(boolean ready) {
		if (!loading) {
			footerHint.setText(ready ? "松开载入更多" : "查看更多");
		}
	}
}
