/*
 * Holds the one-way search inputs, which are an origin city, a destination city and a departure
 * date. Each is shown in labels and changed by launching a picker activity with its own request
 * code (1 origin, 2 destination, 99 date), whose reply is read in onActivityResult. The city codes
 * live in startcitycode and endcitycode. They are seeded from SharedPrefsUtils in initView and
 * written back when a city is picked. A swap button trades the two cities through a fade-out,
 * fade-in chain and stays disabled until the chain ends.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.ui.activity.Activity_Calendar;
import com.qk.zhiqin.ui.activity.Activity_ChooseCity;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import java.util.Calendar;
import java.util.Date;

public class Fragment_dan extends BaseFragment {
	/**
	 * Timestamp in milliseconds of the last click that passed ClickUtils2.isNormalClick; onClick
	 * updates it only for accepted clicks.
	 */
	long lastClickTime = 0;
	public Date date;
	private RotateAnimation rotateAnimation;
	private AlphaAnimation alplaAnimation, alplaAnimation2;
	private ImageView image_change_empty;
	public TextView day1, week1, year1, month1;
	public TextView txt_starting, txt_get;
	/**
	 * Default codes used until preferences hold both a name and a code for a side; they change
	 * afterwards with picks and swaps.
	 */
	public String startcitycode = "SIA", endcitycode = "BJS";

	@Override
	public View createView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		return paramLayoutInflater.inflate(R.layout.fragment_fragment_dan,
				paramViewGroup, false);
	}

	@Override
	protected void initView(View paramView) {
		image_change_empty = (ImageView) paramView
				.findViewById(R.id.image_change_empty);
		day1 = (TextView) paramView.findViewById(R.id.day1);
		week1 = (TextView) paramView.findViewById(R.id.week1);
		year1 = (TextView) paramView.findViewById(R.id.year1);
		month1 = (TextView) paramView.findViewById(R.id.month1);
		paramView.findViewById(R.id.date).setOnClickListener(this);
		image_change_empty.setOnClickListener(this);
		// The default departure is tomorrow; Calendar.add rolls over month and year, so 31
		// December gives 1 January of the next year.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, 1);
		date = calendar.getTime();

		// The same four labels are refilled the same way when the calendar returns a date under
		// request code 99.
		day1.setText(DateUtils2.formatDay(date) + "日");
		week1.setText(DateUtils2.describeDay(date));
		year1.setText(DateUtils2.formatYearMonth(date));
		month1.setText(DateUtils2.formatMonth(date) + "月");

		txt_starting = (TextView) paramView.findViewById(R.id.txt_starting);
		txt_get = (TextView) paramView.findViewById(R.id.txt_get);
		txt_starting.setOnClickListener(this);
		txt_get.setOnClickListener(this);
		String startcityname = SharedPrefsUtils.getString2(getActivity(),
				"startcityname");
		String startCitycode2 = SharedPrefsUtils.getString2(getActivity(),
				"startcitycode");

		// A stored side is applied only when both its name and code are non-empty, so label and
		// code stay a matching pair; otherwise the layout text and default code remain.
		if (!DateStringUtils.isEmpty(startcityname)
				&& !DateStringUtils.isEmpty(startCitycode2)) {
			txt_starting.setText(startcityname);
			startcitycode = startCitycode2;
		}
		String endcityname = SharedPrefsUtils.getString2(getActivity(),
				"endcityname");
		String endcitycode2 = SharedPrefsUtils.getString2(getActivity(),
				"endcitycode");

		if (!DateStringUtils.isEmpty(endcityname)
				&& !DateStringUtils.isEmpty(endcitycode2)) {
			txt_get.setText(endcityname);
			endcitycode = endcitycode2;
		}

		// Rotates the swap icon from 180 to 360 degrees around its centre over 800 ms, equal to
		// the 400 ms fade-out plus the 400 ms fade-in of the labels, so the icon settles as the
		// new text finishes appearing; fillAfter keeps each end state.
		rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(800);
		rotateAnimation.setFillAfter(true);
		alplaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alplaAnimation.setDuration(400);
		alplaAnimation.setFillAfter(true);
		alplaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
		alplaAnimation2.setDuration(400);
		alplaAnimation2.setFillAfter(true);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View paramView) {
		// Clicks rejected by ClickUtils2 are dropped without touching lastClickTime, so the check
		// is always against the last accepted click.
		if (!ClickUtils2.isNormalClick(lastClickTime)) {
			return;
		} else {
			lastClickTime = new Date().getTime();

		}
		switch (paramView.getId()) {
		case R.id.date:
			Intent intent2 = new Intent(getActivity(), Activity_Calendar.class);
			// Marks the calendar request as the single-trip case; the chosen time comes back as
			// the long extra date under code 99.
			intent2.putExtra("planeSingle", true);
			startActivityForResult(intent2, 99);
			break;
		case R.id.image_change_empty:
			// Stays disabled until alplaAnimation2 ends, so a second tap cannot start another swap
			// while the labels are mid-fade.
			image_change_empty.setEnabled(false);
			// Texts are captured before fading so the end listener can write each one into the
			// other label.
			final CharSequence txts = txt_get.getText();
			final CharSequence txts2 = txt_starting.getText();

			image_change_empty.startAnimation(rotateAnimation);
			txt_get.startAnimation(alplaAnimation);
			txt_starting.startAnimation(alplaAnimation);
			alplaAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// 原始值交换
							String temp;
							// Swaps the codes through temp in step with the label texts, so each
							// label keeps matching its code; for example SIA/BJS becomes BJS/SIA.
							// Nothing is written to SharedPrefsUtils here.
							temp = startcitycode;
							txt_get.setText(txts2);
							txt_starting.setText(txts);
							startcitycode = endcitycode;
							endcitycode = temp;

							// Fades the swapped texts back in; the end of this fade re-enables the
							// swap button.
							txt_get.startAnimation(alplaAnimation2);
							txt_starting.startAnimation(alplaAnimation2);
						}
					});

			alplaAnimation2.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							image_change_empty.setEnabled(true);
						}
					});
			break;
		case R.id.txt_starting:
			Intent intent = new Intent(getActivity(),
					Activity_ChooseCity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.txt_get:
			Intent intent1 = new Intent(getActivity(),
					Activity_ChooseCity.class);
			startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// A null reply intent skips all handling, leaving labels, codes and date unchanged; the
		// result code is not consulted.
		if (paramIntent != null) {
			String cityname = paramIntent.getExtras().getString("cityname");
			String citycode;

			switch (paramInt1) {
			case 1:
				txt_starting.setText(cityname);
				// Both name and code are persisted so initView can restore this origin the next
				// time the view is built.
				citycode = paramIntent.getExtras().getString("citycode");
				SharedPrefsUtils.putString(getActivity(), "startcityname",
						cityname);
				SharedPrefsUtils.putString(getActivity(), "startcitycode",
						citycode);
				LogUtils.debug("citycode_go===" + citycode);
				startcitycode = citycode;
				break;
			case 2:
				txt_get.setText(cityname);
				citycode = paramIntent.getExtras().getString("citycode");
				SharedPrefsUtils.putString(getActivity(), "endcityname",
						cityname);
				SharedPrefsUtils.putString(getActivity(), "endcitycode",
						citycode);
				LogUtils.debug("citycode_back===" + citycode);
				endcitycode = citycode;
				break;
			case 99:
				// The date extra is epoch milliseconds, rebuilt into a Date that replaces the
				// field read by the rest of the screen.
				Long time1 = paramIntent.getExtras().getLong("date");
				this.date = new Date(time1);
				day1.setText(DateUtils2.formatDay(date) + "日");
				week1.setText(DateUtils2.describeDay(date));
				year1.setText(DateUtils2.formatYearMonth(date));
				month1.setText(DateUtils2.formatMonth(date) + "月");
				break;
			default:
				break;
			}
		}
	}
}
