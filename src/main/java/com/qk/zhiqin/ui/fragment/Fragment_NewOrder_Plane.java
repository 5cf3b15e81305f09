/*
 * Builds the flight order screen: a TabLayout tied to a ViewPager with five tabs, each page a
 * Fragment_NewOrder_Plane_pageritem built from its tab index and the host activity. initView
 * creates tab i and page i in the same loop, so tabTitles gives both the tab text and the page
 * title for that index. setupWithViewPager then keeps tab selection and paging in step.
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
 * 新的订单页面
 */
@SuppressLint("ValidFragment")
public class Fragment_NewOrder_Plane extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    /**
     * Their order fixes each page's index, which is passed to that page as its type.
     */
    private String[] tabTitles = new String[]{"全部", "待支付", "待出票", "已出票", "退款单"};


    /**
     * Set only by the constructor and handed to every page fragment.
     */
    private Activity activity3;
    private PagerAdapter pagerAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_neworder_all, container, false);
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.newOrder_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.newOrder_viewpager);
        fragments = new ArrayList<>();
        for (int i = 0; i < (tabTitles.length); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            // The loop index becomes the page's type, from 0 for the first tab to 4 for the last.
            fragments.add(new Fragment_NewOrder_Plane_pageritem(i,activity3));
        }
        // The adapter is built only once and keeps the list from that first build; later calls
        // only notify it.
        if (pagerAdapter ==null){
            // The child fragment manager makes the pages belong to this fragment.
            pagerAdapter = new PagerAdapter(getChildFragmentManager() , fragments);
        }else {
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
     * Serves pages by position from the given list; the page count is the list size, and titles
     * come from tabTitles.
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
public Fragment_NewOrder_Plane( Activity activity) {
    super();
    this.activity3 = activity;
}


}
