/*
 * Hosts the travel-order screen as five titled tabs, each backed by a
 * Fragment_NewOrder_Travel_pageritem built with its tab index and the host activity and paged
 * through a ViewPager. initView creates the tab fragments, attaches the inner FragmentPagerAdapter
 * and links the TabLayout to the pager, so the tab titles come from getPageTitle.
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

@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Travel extends BaseFragment {

    /**
     * Title order matches the index passed to each tab fragment, 0 to 4.
     */
    private String[] titles = new String[]{"全部", "待支付", "待使用", "已使用", "退款单"};
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;


    private Activity activity;

    public Fragment_NewOrder_Travel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_neworder_all, container, false);
        return view;
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.newOrder_tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.newOrder_viewpager);
        fragments = new ArrayList<>();
        // Tabs added here are replaced when setupWithViewPager below rebuilds them from the
        // adapter's page titles.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            fragments.add(new Fragment_NewOrder_Travel_pageritem(i, activity));// 分别增加Fragment
        }
        // An adapter kept from an earlier view is reused and notified, and it keeps the fragment
        // list it was created with.
        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serves fragments from the list it was given and titles from the outer titles array, so both
     * must have the same length.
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
