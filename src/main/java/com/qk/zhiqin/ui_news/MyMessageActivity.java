/*
 * Hosts MyCommentFragment as the only page of a ViewPager tied to a TabLayout that shows its
 * title. The adapter takes its page count and titles from tabTitles but its pages from fragments,
 * so the two must stay the same length and order.
 */
package com.qk.zhiqin.ui_news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles={"我的评论"};
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.message_vp);
        fragments.add(new MyCommentFragment());
        // Keeping as many offscreen pages as there are tabs keeps every page's fragment alive
        // while switching.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new TablayoutAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Closes the activity; the clicked view is not inspected.
     */
    public void onTabClick(View view) {
       finish();
    }

    public class TablayoutAdapter extends FragmentPagerAdapter {

        public TablayoutAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
