/*
 * Hosts the order tabs: for each title it adds a tab and creates a Fragment_NewOrder_all_pageritem
 * with that tab's index (0 to 3) and the host activity. PagerAdapter serves these fragments to the
 * ViewPager, and TabLayout is then bound to the pager.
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
 * 全部订单
 */

@SuppressLint("ValidFragment")
public class Fragment_NewOrder_all extends BaseFragment {
    /**
     * Array order sets the index passed to each page fragment and the pager titles, so "全部" is
     * index 0 and "退款单" is index 3.
     */
    private String[] tabTitles = new String[]{"全部", "有效单", "待支付", "退款单"};
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
     private Activity activity11;

    public Fragment_NewOrder_all(Activity activity11 ) {
        this.activity11 = activity11;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_neworder_all, parent, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds a new fragment list on every call. The pager adapter is created only the first time;
     * on later calls it is notified instead, and it keeps the list it was created with.
     */
    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.newOrder_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.newOrder_viewpager);
        fragments = new ArrayList<>();
        for (int i=0; i<tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            fragments.add(new Fragment_NewOrder_all_pageritem( i,activity11));
        }
        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the labels
        // shown come from tabTitles through PagerAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Serves the given fragment list to the pager, with titles read from the outer tabTitles, so
     * the list and the array must have the same length.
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
            return tabTitles[position];
        }
    }
}
