/*
 * Shows three approval lists in swipeable pages under a fixed tab strip, each page a
 * Fragment_ApprovalCenter built with index 0, 1 or 2. The activity owns the fragment list and the
 * title array, and its inner adapter reads both by position, so the two must keep the same order
 * and length. A back image closes the screen and a text view opens Activity_Register_Guide.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.ui.fragment.Fragment_ApprovalCenter;

import java.util.ArrayList;

/**
 * 审批中心
 */
public class Activity_ApprovalCenter extends BaseActivity {


    /**
     * Tab captions in page order; index i titles the page created with newInstance(i).
     */
    private String[] tabTitles = {"待审批", "审批通过", "审批不通过"};


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<BaseFragment> fragments;
    private ApprovalPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__approval_center);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        fragments = new ArrayList<>();
        // The argument matches the page position, so the order of these calls must follow
        // tabTitles.
        fragments.add(Fragment_ApprovalCenter.newInstance(0));
        fragments.add(Fragment_ApprovalCenter.newInstance(1));
        fragments.add(Fragment_ApprovalCenter.newInstance(2));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        adapter = new ApprovalPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager clears the tabs added above and rebuilds them from the adapter's
        // getPageTitle, so the captions shown come from tabTitles through the adapter.
        tabLayout.setupWithViewPager(viewPager);


        //返回
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_ApprovalCenter.this, Activity_Register_Guide.class);
                intent.putExtra("tag", "register");
                startActivity(intent);
            }
        });
    }


    /**
     * Click handler keyed by view id; only the back id does anything, closing the activity like
     * the listener set in onCreate.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Inner class so it can read the activity's fragments and tabTitles; getCount comes from the
     * fragment list, so each fragment added needs a matching entry in tabTitles for getPageTitle.
     */
    class ApprovalPagerAdapter extends FragmentPagerAdapter {

        public ApprovalPagerAdapter(FragmentManager fm) {
            super(fm);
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
