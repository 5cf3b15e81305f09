/*
 * Lets the user pick a hotel search keyword from three tabbed pages or the search box, and hands
 * the chosen keyword back to the calling screen. onCreate builds the pages through initViews and
 * setupViewPager, which ends by reading the stored history into historyList. A tap handled by
 * onTabClick then passes the trimmed box text to saveHistory, which rewrites the stored history
 * from that list, sets the result and closes the screen.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.ui.fragment.HotelBrandFragment;
import com.qk.zhiqin.ui.fragment.HotelHistoryFragment;
import com.qk.zhiqin.ui.fragment.HotelTradingFragment;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;

import java.util.ArrayList;
import java.util.List;

public class Activity_Search_Hotel extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private EditText searchEdit;
    private ArrayList<String> historyList;
    /**
     * Raw stored history as last read by loadHistory, with keywords joined by "-".
     */
    String historyText;

    /**
     * Moves the keyword to the front of the history, stores at most five entries
     * joined by "-" and returns the keyword to the caller.
     */
    private void saveHistory(String key) {
        // An empty keyword changes neither the history nor the result, and the screen stays open.
        if (key.isEmpty()) {
            return;
        }
        // Removing before inserting keeps each keyword once and moves a repeat to the front: with
        // history [a, b, c] and key b the list becomes [b, a, c]. historyList must already exist,
        // which loadHistory ensures during setup.
        historyList.remove(key);
        historyList.add(0, key);
        StringBuilder badge = new StringBuilder();
        // Only the first five entries are written, so older ones drop out of storage; for example
        // seven entries k1..k7 are stored as "k1-k2-k3-k4-k5".
        int max = historyList.size() >= 5 ? 5 : historyList.size();
        for (int i = 0; i < max; i++) {
            if (badge.length() == 0) {
                badge.append(historyList.get(i));
            } else {
                badge.append("-").append(historyList.get(i));
            }
        }
        SharedPrefsUtils.putString(Activity_Search_Hotel.this, TicketCodeMaps.searchHistoryKey, badge.toString());
        Intent intent = new Intent();
        intent.putExtra("content", key);
        // The caller receives the keyword in the "content" extra with result code 88, and the
        // screen closes right after.
        setResult(88, intent);
        finish();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("搜索历史");
        tabTitles.add("热门商圈");
        tabTitles.add("热门品牌");

        fragments.add(new HotelHistoryFragment());
        // The business-district page is given the city code the caller sent under "cityCode".
        fragments.add(new HotelTradingFragment(getIntent().getStringExtra("cityCode")));
        fragments.add(new HotelBrandFragment());

        // With the limit set to the page count, all three pages stay alive and none is torn down
        // and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        viewPager.setAdapter(new TablayoutAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The screen opens on the second tab rather than the history tab.
        viewPager.setCurrentItem(1);
        // Must run before any saveHistory call, because it is what creates historyList.
        loadHistory();
    }


    /**
     * Splits the stored string on "-" and appends each part to historyList, creating the list
     * first if needed; when nothing is stored or the value is empty, the list is left as it is.
     */
    public void loadHistory() {
        historyText = SharedPrefsUtils.getString2(Activity_Search_Hotel.this, TicketCodeMaps.searchHistoryKey);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(historyText)) {
            String[] strings = historyText.split("-");
            for (String s : strings) {
                historyList.add(s);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // a restored page can't be rebuilt without the values its constructor is given.
        super.onCreate(null);
        setContentView(R.layout.activity__search__hotel);
        initViews();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses the trimmed search box text as the keyword; the clicked view itself is not read.
     */
    public void onTabClick(View view) {
        saveHistory(searchEdit.getText().toString().trim());

    }

    /**
     * Serves the prebuilt pages by position with titles from tabTitles; setupViewPager fills both
     * lists in the same order, so index i pairs a page with its title.
     */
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
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

    }


}
