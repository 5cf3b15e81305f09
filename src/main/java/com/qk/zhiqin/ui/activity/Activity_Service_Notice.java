/*
 * Shows one notice page per service product passed in by the caller, in a swipeable pager with a
 * tab bar and a row of dot indicators. onCreate reads the product list from the intent, then
 * initViews turns each product into a tab title, a page and a dot in one pass, so all three share
 * the same index. A page-change listener then moves the highlighted dot, using currentIndex to
 * remember which dot to reset.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.ServiceProduct;
import com.qk.zhiqin.ui.fragment.Fragment_Service_Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务通告界面
 * viewpager+fragment
 */

public class Activity_Service_Notice extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Holds one dot view per product, at the same index as that product's page.
     */
    private LinearLayout indicatorLayout;


    private List<Fragment_Service_Notice> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ArrayList<ServiceProduct> products;

    /**
     * Index of the dot currently highlighted; it starts at 0 to match the first dot, which
     * initViews sets as pressed.
     */
    private int currentIndex = 0;

    private void initViews() {
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);

        tabLayout = (TabLayout) findViewById(R.id.notice_tablayout);
        ViewCompat.setTransitionName(tabLayout, "detail:header:image");
        viewPager = (ViewPager) findViewById(R.id.notice_viewpager);

        // Requires products to be non-null; each entry adds exactly one title, one page and one
        // dot, so the three lists stay the same length.
        for (ServiceProduct product : products) {
            titles.add(product.getName());
            fragments.add(new Fragment_Service_Notice(product));
            TextView textView = new TextView(this);
            // The dots are 20 by 20 pixel views with 10 pixels of margin on each side, since these
            // values go to the layout params unscaled.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(20, 20);
            layout.setMargins(10, 0, 10, 0);
            textView.setLayoutParams(layout);
            textView.setBackgroundResource(R.drawable.shape_circle_nomal);
            indicatorLayout.addView(textView);
        }

        // The first dot starts out pressed, which requires at least one product.
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.shape_circle_pressed);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The new dot is highlighted and the previous one, found through currentIndex, is
                // reset before the index is updated; for example, moving from page 0 to page 2
                // presses dot 2, clears dot 0 and stores 2.
                indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_circle_pressed);
                indicatorLayout.getChildAt(currentIndex).setBackgroundResource(R.drawable.shape_circle_nomal);
                currentIndex = i;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // a restored page can't be rebuilt without the values its constructor is given.
        super.onCreate(null);
        // Makes the status bar translucent so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_service_notice);
        // The list must be read before initViews, which iterates it to build titles, pages and
        // dots.
        products = getIntent().getParcelableArrayListExtra("productlist");
        initViews();
    }


    /**
     * getItem returns the page that initViews built for that position, and getCount and
     * getPageTitle read the same lists, so each tab shows the product name of its own page.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public Fragment_Service_Notice getFragment(int position) {
            return fragments.get(position);
        }
    }
}
