/*
 * Hosts the hotel-order tabs: a tab strip over a swipeable pager whose three pages each list one
 * kind of hotel order. initView creates one tab and one page fragment per entry of titles, handing
 * each page its index as the order type along with the Activity given to the constructor. The
 * pager is then bound to an adapter on the child fragment manager and the tabs are linked to it.
 * The same array supplies the tabs, the pages and the page titles, keeping them aligned by index.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新订单--hotel fragment
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Hotel extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Entry order sets each page's order type: index 0 is all orders, 1 awaiting payment, 2
     * awaiting check-in.
     */
    private String[] titles = new String[]{"全部", "待支付", "待入住"};
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    private Activity activity;

    public Fragment_NewOrder_Hotel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_neworder_all, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.newOrder_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.newOrder_viewpager);

        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            fragments.add(new Fragment_NewOrder_Hotel_pageritem(i, activity));
        }

        // Only the first call builds the adapter; a repeat call refreshes the existing one.
        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);
        // Linking the tabs to the pager rebuilds them from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pages come from a fixed list; position indexes both that list and titles, so their lengths
     * must match.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
