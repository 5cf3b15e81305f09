/*
 * Shows airport pickup and drop-off pages in a ViewPager, fed by a list of places read from a
 * bundled JSON asset. On creation the asset is parsed into place beans, each bean gets an
 * uppercase pinyin form of its display name, and the list is serialized back to JSON for each page
 * fragment. Tapping a tab row or swiping between pages colors the chosen tab's indicator lan and
 * the other white. The places must be loaded before the views are built, because the fragments
 * receive the list when they are created.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.UserCarStationBean;
import com.qk.zhiqin.ui.fragment.Fragment_airport_pickoff;
import com.qk.zhiqin.ui.fragment.Fragment_airport_pickup;
import com.qk.zhiqin.utils.PinyinUtils;
import com.qk.zhiqin.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Activity_UseCar extends PBaseActivity implements View.OnClickListener {
    private View pickupRadio, offRadio;
    private ViewPager viewPager;
    Fragment_airport_pickup pickupFragment;
    Fragment_airport_pickoff pickoffFragment;
    List<Fragment> fragmentList;
    private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> places;

    /**
     * Reads the asset through the class loader and parses it into place beans, then stores the
     * uppercase pinyin of each display name in that bean's quanpin field.
     */
    private void loadPlaces() {
        InputStream is = getClass().getClassLoader().getResourceAsStream("assets/flyplane/usercar.json");
        InputStreamReader isr = new InputStreamReader(is); //将字节流转换为字符流
        BufferedReader br = new BufferedReader(isr); //加入缓冲区
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String line = null;
            // Lines are joined without newline characters, which has no effect on the parsed JSON.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        places = (ArrayList<UserCarStationBean.DataBean.PlaceDataBean>) new Gson().fromJson(json,
                new TypeToken<List<UserCarStationBean.DataBean.PlaceDataBean>>() {
                }.getType());
        // The pinyin is filled in before initViews serializes the list, so both fragments receive
        // it.
        for (UserCarStationBean.DataBean.PlaceDataBean airport : places) {
            String until = PinyinUtils.toPinyinUpper(airport.getDisplayname());
            airport.setQuanpin(until);
        }
    }

    private void initViews() {
        findViewById(R.id.linear_airport_picket).setOnClickListener(this);
        findViewById(R.id.linear_airport_off).setOnClickListener(this);
        pickupRadio = findViewById(R.id.Radio_picket);
        offRadio = findViewById(R.id.Radio_off);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();

        // Each fragment gets its own JSON string of the same list, along with index 0 or 1,
        // matching its position in the pager.
        pickupFragment = Fragment_airport_pickup.newInstance(new Gson().toJson(places), 0);
        pickoffFragment = Fragment_airport_pickoff.newInstance(new Gson().toJson(places), 1);

        // The order of these adds sets the page positions: 0 is pickup and 1 is drop-off. The
        // switch cases in onClick and onPageSelected rely on that order.
        fragmentList.add(pickupFragment);
        fragmentList.add(pickoffFragment);
        LogUtils.log("listsize===" + fragmentList.size());
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentListAdapter);
        viewPager.setCurrentItem(0);
        MyPagerChangeListener myPagerChangeListener = new MyPagerChangeListener();
        viewPager.setOnPageChangeListener(myPagerChangeListener);
    }

    /**
     * Only page selection is handled, and it recolors the indicators so they follow swipes as well
     * as taps.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    pickupRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                    offRadio.setBackgroundColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(0);
                    break;
                case 1:
                    offRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                    pickupRadio.setBackgroundColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(1);
                    break;
            }
        }

    }

    /**
     * Serves the two fragments built in initViews rather than creating new ones, so the page count
     * is the size of the list.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page view belongs to an object when it is that fragment's root view.
            return ((Fragment) arg1).getView() == arg0;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * The tab rows color their own indicator and switch pages. When the page actually changes,
     * ViewPager also calls onPageSelected, which applies the same colors again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_airport_picket:
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                offRadio.setBackgroundColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
                break;
            case R.id.linear_airport_off:
                offRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The layout must be set before initViews looks up its views, and loadPlaces must run before
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_usercar);
        loadPlaces();
        initViews();
    }

    /**
     * Only the back view is handled here, and it closes the activity.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
