/*
 * Shows price rules for car categories as swipeable pages, one Fragment_CarPriceRule per rule,
 * with a tab strip and a row of dot indicators. onCreate parses the "beanList" extra into
 * priceRules, queues a message to the handler and binds the views in initViews. The handler then
 * builds the pages, tabs and dots from priceRules. The page-change listener moves the highlight
 * between dots by tracking currentPosition.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.PriceRuleBeanMap;
import com.qk.zhiqin.ui.fragment.Fragment_CarPriceRule;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆分类包含的车型 展示类型以及类型包含的车型
 */

public class Activity_CarPriceRule extends BaseActivity {


    /**
     * 价格说明
     */
    List<PriceRuleBeanMap.PriceRuleBean> priceRules;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int cityId;
    private List<Fragment> fragments;
    private LinearLayout indicatorLayout;
    /**
     * Index of the highlighted dot; it starts at 0 to match the first dot the handler highlights.
     */
    private int currentPosition=0;


    /**
     * Created on the main thread, so its messages run on the main looper after onCreate returns;
     * by then initViews has bound tabLayout, viewPager and indicatorLayout, which this code uses.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            fragments=new ArrayList<>();
            for(PriceRuleBeanMap.PriceRuleBean bean:priceRules){
                Fragment_CarPriceRule carPriceRule=new Fragment_CarPriceRule(bean);
                fragments.add(carPriceRule);
                tabLayout.addTab(tabLayout.newTab().setText(bean.getC_level_name()));

                TextView view = new TextView(Activity_CarPriceRule.this);
                // Each dot is 20 by 20 pixels with 20 pixels on each side, drawn in the normal
                // style.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
                params.setMargins(20, 0, 20, 0);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.shape_circle_nomal);
                indicatorLayout.addView(view);
            }
            // Needs at least one rule, since the first dot is highlighted without a check.
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.shape_circle_pressed);

            PagerAdapter adapter=new PagerAdapter(getSupportFragmentManager(),fragments);
            viewPager.setAdapter(adapter);
            // Keeps every page alive, so swiping doesn't recreate a rule fragment.
            viewPager.setOffscreenPageLimit(fragments.size());
            // Replaces the tabs added in the loop with ones titled by getPageTitle, which reads
            // the same names from priceRules.
            tabLayout.setupWithViewPager(viewPager);

        }
    };





    private void initViews(){
        tabLayout = (TabLayout) findViewById(R.id.rule_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.rule_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Highlights the new dot, then resets the previous one: moving from page 0 to 2
                // marks dot 2, clears dot 0 and sets currentPosition to 2.
                indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.shape_circle_pressed);
                indicatorLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.shape_circle_nomal);
                currentPosition=position;
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // a restored page can't be rebuilt without the values its constructor is given.
        super.onCreate(null);
        setContentView(R.layout.activity_car_price_rule);
        cityId=getIntent().getIntExtra("cityid",10);
        String beanList=getIntent().getStringExtra("beanList");
        Gson gson=new Gson();
        priceRules=gson.fromJson(beanList, new TypeToken<ArrayList<PriceRuleBeanMap.PriceRuleBean>>(){}.getType());
        // The message is only handled after onCreate finishes, so initViews below still runs
        // first.
        handler.sendEmptyMessage(0);
        initViews();
    }


    public void onRuleClick(View view) {
        switch (view.getId()) {
            case R.id.ruel_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * getPageTitle reads priceRules by position, so it relies on fragments being built in the same
     * order as priceRules.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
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

            return priceRules.get(position).getC_level_name();
        }

    }



}
