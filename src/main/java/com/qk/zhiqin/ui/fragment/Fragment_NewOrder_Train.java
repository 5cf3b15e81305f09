/*
 * Hosts a tabbed pager of five train-order lists, one page per title in tabTitles. initView builds
 * one Fragment_NewOrder_Train_pageritem per title, passing its tab index and the host activity,
 * then links the pager to the TabLayout. The tab labels come from getPageTitle.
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
public class Fragment_NewOrder_Train extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    /**
     * The order of this array sets the tab count and each page's index, so adding a title adds a
     * page.
     */
    private String[] tabTitles = {"全部", "待支付", "待出票", "已出票", "退款单"};
    private Activity hostActivity;

    public Fragment_NewOrder_Train(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_neworder_all, container, false);
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.newOrder_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.newOrder_viewpager);
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(new Fragment_NewOrder_Train_pageritem(i, hostActivity));
        }
        // An existing adapter keeps the list it was built with; only notifyDataSetChanged is
        // called on it.
        if (pagerAdapter == null) {
            // The child fragment manager is used because the pages live inside this fragment.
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
    public void onClick(View view) {

    }

    /**
     * Serves the prebuilt page fragments by position. Titles are read from the enclosing
     * tabTitles, so the fragment list and that array must have the same length.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> paramFragments) {
            super(fm);
            fragments = paramFragments;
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
