/*
 * Hosts the order tabs: one page fragment per title, each given the title's index as its type and
 * the host activity. Pages go through a FragmentPagerAdapter on the ViewPager, and the TabLayout
 * is linked to it.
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
public class Fragment_NewOrder_Ticket extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The position of each title is the index passed to its page.
     */
    private String[] titles = new String[] { "全部", "待支付", "待出行", "已出行","退款单"};
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    private Activity activity;

    public Fragment_NewOrder_Ticket(Activity activity) {
        this.activity = activity;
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
        // Tabs and pages are built in one loop, so tab i and page i share title index i.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            fragments.add(new Fragment_NewOrder_Ticket_pageritem(i, activity));
        }

        // An existing adapter is kept and notified instead of replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        }
        else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager clears the tabs added above and rebuilds them from getPageTitle, so
        // the titles array drives the labels.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serves the prebuilt page list and returns the outer titles array as page titles.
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
