/*
 * Drives a round-trip search form: it shows a departure and a return date, a departure and an
 * arrival city, and a button that swaps the two cities with a rotate and fade animation. initView
 * fills in default dates and restores the last chosen cities from shared preferences. onClick
 * opens the city picker or the calendar with request codes 1, 2 and 22, and onActivityResult
 * applies what comes back. The city names shown in cityGo and cityBack are changed together with
 * the codes in startCityCode and endCityCode wherever either changes, and clicks are throttled
 * through lastClickTime.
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

public class Fragment_shuang extends BaseFragment {

    /**
     * Rotates and is disabled while a swap animates, so a second tap cannot start another swap
     * until the fade-in ends.
     */
    private ImageView swapButton;
    public TextView dayOne;
    public TextView monthOne;
    public TextView weekOne;
    public TextView yearOne;
    public TextView dayTwo;
    public TextView monthTwo;
    public TextView weekTwo;
    public TextView yearTwo;
    public TextView cityGo;
    public TextView cityBack;
    /**
     * Departure and return dates, replaced as a pair when the calendar returns under request code
     * 22.
     */
    public Date firstDate;
    public Date secondDate;
    private RotateAnimation rotateAnim;
    private AlphaAnimation fadeOutAnim, fadeInAnim;
    /**
     * Default codes used until a city is restored from preferences or picked; they are not shown,
     * only carried alongside the displayed names.
     */
    public String startCityCode = "SIA";
    public String endCityCode = "BJS";
    /**
     * Passed to ClickUtils2.isNormalClick. It stays 0 until the first accepted click and is only
     * updated when a click is accepted.
     */
    long lastClickTime = 0;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fragment_shuang, container, false);
    }

    @Override
    protected void initView(View containerView) {
        containerView.findViewById(R.id.choosedate).setOnClickListener(this);
        swapButton = (ImageView) containerView.findViewById(R.id.image_change_empty);   //交换位置的控件
        swapButton.setOnClickListener(this);

        //第一天
        dayOne = (TextView) containerView.findViewById(R.id.day1);
        weekOne = (TextView) containerView.findViewById(R.id.week1);
        yearOne = (TextView) containerView.findViewById(R.id.year1);
        monthOne = (TextView) containerView.findViewById(R.id.month1);
        // The departure date defaults to tomorrow: the calendar starts at the current moment and
        // moves forward one day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(calendar.DATE, 1);
        firstDate = calendar.getTime();
        dayOne.setText(DateUtils2.formatDay(firstDate) + "日");
        weekOne.setText(DateUtils2.describeDay(firstDate));
        yearOne.setText(DateUtils2.formatYearMonth(firstDate));
        monthOne.setText(DateUtils2.formatMonth(firstDate) + "月");

        //第二天
        dayTwo = (TextView) containerView.findViewById(R.id.day2);
        weekTwo = (TextView) containerView.findViewById(R.id.week2);
        yearTwo = (TextView) containerView.findViewById(R.id.year2);
        monthTwo = (TextView) containerView.findViewById(R.id.month2);
        // The same calendar is reused, so this lands three days after today, not two; run on the
        // 10th, firstDate is the 11th and secondDate the 13th.
        calendar.add(calendar.DATE, 2);
        secondDate = calendar.getTime();
        dayTwo.setText(DateUtils2.formatDay(secondDate) + "日");
        weekTwo.setText(DateUtils2.describeDay(secondDate));
        yearTwo.setText(DateUtils2.formatYearMonth(secondDate));
        monthTwo.setText(DateUtils2.formatMonth(secondDate) + "月");

        cityGo = (TextView) containerView.findViewById(R.id.city_go);
        cityBack = (TextView) containerView.findViewById(R.id.city_back);
        cityGo.setOnClickListener(this);
        cityBack.setOnClickListener(this);

        // A saved city replaces the default only when both its name and its code are present, so
        // an incomplete pair leaves the default code in place.
        String startCityName = SharedPrefsUtils.getString2(getActivity(), "startcityname");
        String startCityCode = SharedPrefsUtils.getString2(getActivity(), "startcitycode");
        if (!DateStringUtils.isEmpty(startCityName) && !DateStringUtils.isEmpty(startCityCode)) {
            cityGo.setText(startCityName);
            this.startCityCode = startCityCode;
        }
        String endCityName = SharedPrefsUtils.getString2(getActivity(), "endcityname");
        String endCityCode = SharedPrefsUtils.getString2(getActivity(), "endcitycode");
        if (!DateStringUtils.isEmpty(endCityName) && !DateStringUtils.isEmpty(endCityCode)) {
            cityBack.setText(endCityName);
            this.endCityCode = endCityCode;
        }

        //两个方向下的两个按钮旋转渐变动画
        rotateAnim = new RotateAnimation((float) 360, (float) 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(800);
        rotateAnim.setFillAfter(true);  //动画停留在结束的状态

        // Both city labels share this fade; its end listener, attached in onClick, performs the
        // actual text and code swap while the labels are invisible.
        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(400);
        fadeOutAnim.setFillAfter(true);

        // Brings the labels back after the swap; its end listener re-enables the swap button.
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(400);
        fadeInAnim.setFillAfter(true);
    }

    //初始化数据
    @Override
    public void initData() {
    }

    //回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a result Intent, as when the picker is left without choosing, nothing is
        // changed.
        if (data != null) {
            String city = data.getExtras().getString("cityname");
            LogUtils.log("返回城市名===" + city);
            // Request codes come from onClick: 1 is the departure city, 2 the arrival city and 22
            // the date pair.
            switch (requestCode) {
                case 1:
                    cityGo.setText(city);
                    // The code is stored with the name under matching keys so that initView can
                    // restore the pair next time.
                    startCityCode = data.getExtras().getString("citycode");
                    SharedPrefsUtils.putString(getActivity(), "startcityname", city);
                    SharedPrefsUtils.putString(getActivity(), "startcitycode", startCityCode);
                    break;
                case 2:
                    cityBack.setText(city);
                    endCityCode = data.getExtras().getString("citycode");
                    SharedPrefsUtils.putString(getActivity(), "endcityname", city);
                    SharedPrefsUtils.putString(getActivity(), "endcitycode", endCityCode);
                    break;
                case 22:
                    // The calendar returns epoch milliseconds, with the departure at index 0 and
                    // the return at index 1; both are redrawn with the same four formatters used
                    // in initView.
                    long[] times = data.getExtras().getLongArray("date");
                    firstDate = new Date(times[0]);
                    dayOne.setText(DateUtils2.formatDay(firstDate) + "日");
                    weekOne.setText(DateUtils2.describeDay(firstDate));
                    yearOne.setText(DateUtils2.formatYearMonth(firstDate));
                    monthOne.setText(DateUtils2.formatMonth(firstDate) + "月");

                    secondDate = new Date(times[1]);
                    dayTwo.setText(DateUtils2.formatDay(secondDate) + "日");
                    weekTwo.setText(DateUtils2.describeDay(secondDate));
                    yearTwo.setText(DateUtils2.formatYearMonth(secondDate));
                    monthTwo.setText(DateUtils2.formatMonth(secondDate) + "月");
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only an accepted click refreshes the timestamp and is dispatched; a rejected one is
        // dropped for every view, not just the one tapped.
        if (ClickUtils2.isNormalClick(lastClickTime)) {
            lastClickTime = new Date().getTime();
            switch (v.getId()) {
                case R.id.city_go:
                    Intent chooseCityGo = new Intent(getActivity(), Activity_ChooseCity.class);
                    startActivityForResult(chooseCityGo, 1);
                    break;
                case R.id.city_back:
                    Intent chooseCityBack = new Intent(getActivity(), Activity_ChooseCity.class);
                    startActivityForResult(chooseCityBack, 2);
                    break;
                case R.id.image_change_empty:
                    //两个按钮点击隐藏 防止动画执行多次
                    swapButton.setEnabled(false);

                    // The current names are captured now because the labels are only rewritten
                    // once the fade-out has finished.
                    final CharSequence temp = cityGo.getText();
                    final CharSequence temp1 = cityBack.getText();
                    swapButton.startAnimation(rotateAnim);
                    cityGo.startAnimation(fadeOutAnim);
                    cityBack.startAnimation(fadeOutAnim);

                    fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                            // Swaps the codes through a temporary so that they follow the names:
                            // start SIA and end BJS become start BJS and end SIA.
                            String departDate = startCityCode;
                            cityBack.setText(temp);
                            cityGo.setText(temp1);
                            startCityCode = endCityCode;
                            endCityCode = departDate;

                            // The fade-in is chained here so the labels reappear only after they
                            // hold the swapped text.
                            cityGo.startAnimation(fadeInAnim);
                            cityBack.startAnimation(fadeInAnim);
                        }
                    });
                    //两个按钮恢复点击
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Swapping is allowed again only after the fade-out, swap and fade-in,
                            // 800 ms after the tap, which matches the rotate duration.
                            swapButton.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                case R.id.choosedate:
                    Intent intent = new Intent(getActivity(), Activity_Calendar.class);
                    // The calendar screen reads both flags; the chosen pair comes back to
                    // onActivityResult under request code 22.
                    intent.putExtra("twoway", true);
                    intent.putExtra("planeSingle", true);
                    startActivityForResult(intent, 22);
                    break;
            }
        }
    }


}
