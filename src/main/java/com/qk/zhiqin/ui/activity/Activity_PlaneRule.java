/*
 * Shows fare rule text in one or two tabs, one Fragment_PlaneRule page per tab, and can offer a
 * reserve button. onCreate reads every input from the intent and splits the explainlist extra on
 * commas; initViews then builds tab titles, pages and the pager adapter, whose page titles come
 * from the same tabTitles list. explainClick handles back and reserve.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.ui.fragment.Fragment_PlaneRule;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则说明界面
 */
public class Activity_PlaneRule extends BaseActivity
{
    private TabLayout tabLayout;
    private List<String> tabTitles = new ArrayList<>();
    private List<String> explainItems = new ArrayList<>();
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * hasBackFlight decides between two tabs and one; showButton decides whether the price bar
     * with the reserve button is shown.
     */
    private boolean hasBackFlight,showButton;
    private PagerAdapter pagerAdapter;
    private LinearLayout bottomLayout;
    private ArrayList<String> explains;
    /**
     * cityName may hold several comma-separated parts, one per tab.
     */
    private String cabinClass,productName,explainList,cityName;
    private int price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // a restored page can't be rebuilt without the values its constructor is given.
        super.onCreate(null);
        setContentView(R.layout.activity_plane_rule);
        Intent intent = getIntent();
        explains = intent.getStringArrayListExtra("explains");
        cabinClass = intent.getStringExtra("cabinClass");
        price = intent.getIntExtra("price",0);
        showButton = intent.getBooleanExtra("isShowButton",false);
        hasBackFlight = intent.getBooleanExtra("hasBackFlight",false);
        productName = intent.getStringExtra("productName");
        cityName = intent.getStringExtra("cityname");
        LogUtils.log("cityname===="+cityName);
        explainList = intent.getStringExtra("explainlist");
        // A missing or empty explainlist leaves explainItems empty; otherwise each comma-separated
        // part becomes one item, and the same list goes to every page.
        if (!TextUtils.isEmpty(explainList))
        {
            for (String explainTmp : explainList.split(","))
            {
                explainItems.add(explainTmp);
            }
        }
        initViews();
    }

    private void initViews()
    {
        tabLayout = (TabLayout) findViewById(R.id.explain_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.explain_viewpager);

        // With a return flight there are two tabs; otherwise one tab and the tab strip is hidden.
        if (hasBackFlight)
        {
            tabTitles.add("去成说明");
            tabTitles.add("返程说明");
        }
        else
        {
            tabTitles.add("去成说明");
            tabLayout.setVisibility(View.GONE);
        }
        fragments = new ArrayList<>();
        for(int i=0;i<tabTitles.size();i++)
        {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            // Page i takes explains entry i and the i-th comma-separated part of cityname, so
            // explains needs at least as many entries as tabs, and a given cityname as many parts.
            // Example: "A-B,B-A" with two tabs gives "A-B" and "B-A"; an empty cityname gives each
            // page an empty string.
            Fragment_PlaneRule fragment = new Fragment_PlaneRule(explains.get(i),productName,TextUtils.isEmpty(cityName)?"":cityName.split(",")[i],explainItems);
            fragments.add(fragment);
        }

        // initViews runs once per create, so the adapter is built here; the else branch only
        // refreshes an existing one.
        if (pagerAdapter == null)
            pagerAdapter = new PagerAdapter(getSupportFragmentManager(),fragments);
        else pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Price and cabin are shown only when isShowButton is true; price defaults to 0.
        if (showButton)
        {
            bottomLayout = (LinearLayout) findViewById(R.id.ll_btn);
            bottomLayout.setVisibility(View.VISIBLE);
            TextView priceText = (TextView) findViewById(R.id.pricetext);
            TextView cabinText = (TextView) findViewById(R.id.cabintext);
            priceText.setText(price+"");
            cabinText.setText(cabinClass);
        }
    }

    public void explainClick(View v)
    {
        switch (v.getId())
        {
            case R.id.explain_back:
                finish();
                break;
            case R.id.reserve:
                // A user who is not logged in is sent to the login page and this page stays open.
                if (!MyApplication.isLogin)
                {
                    startActivity(new Intent(Activity_PlaneRule.this, ActivityLogin.class));
                } else
                {
                    Intent intent = new Intent();
                    intent.putExtra("isReserve", true);
                    // Hands isReserve back to the caller under result code 101 and closes.
                    setResult(101, intent);
                    finish();
                }
                break;
        }
    }

    public class PagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> fragmentList;
        public PagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles come from the outer tabTitles, which lines up by index with the page list.
            return tabTitles.get(position);
        }
    }
}
