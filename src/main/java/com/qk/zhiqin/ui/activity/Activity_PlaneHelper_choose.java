/*
 * Lets the user set quantities for the value-added service products of a flight ticket and returns
 * them to the caller. onCreate parses the product list from JSON and reads a chosen-state map
 * keyed by product index. initViews builds one page fragment and one tab title per product, in the
 * same order. On confirm, each fragment's count is copied into the product at the same index, and
 * the list is returned as JSON with result code 111 or 222.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.ServiceProduct;
import com.qk.zhiqin.ui.fragment.Fragment_service_privilege;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：  机票的增值服务
 */
public class Activity_PlaneHelper_choose extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<ServiceProduct> products;
    private List<Fragment_service_privilege> fragments = new ArrayList<>();
    /**
     * Read from the "mGoBack" extra, defaulting to 1, and used only to pick the result code.
     */
    private int goBackType;
    /**
     * Keyed by product index; entry i goes to the fragment for product i.
     */
    private Map<Integer, Boolean> chosenMap;

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.choosehelper_tablayout);
        viewPager = (ViewPager) findViewById(R.id.choosehelper_viewpager);
        // Fragments and titles are appended at the same index as the products, so page i, tab i
        // and products.get(i) always refer to the same service.
        for (int i = 0; i < products.size(); i++) {
            fragments.add(new Fragment_service_privilege(products.get(i), chosenMap.get(i)));
            titles.add(products.get(i).getName());
        }

        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Relies on fragments and products having the same order and size, which initViews
                // guarantees; each count overwrites productNum before serialization.
                for (int i = 0; i < fragments.size(); i++) {
                    products.get(i).setProductNum(fragments.get(i).count);
                    LogUtils.log("list_fragment.get(i).helper_num==" + fragments.get(i).count);
                }
                intent.putExtra("mProductVoList", new Gson().toJson(products));
                // A "mGoBack" value of 1, the default, returns code 111; any other value returns
                // 222. Either way the product list is under "mProductVoList".
                if (goBackType == 1) {
                    setResult(111, intent);
                } else {
                    setResult(222, intent);
                }
                finish();
            }
        });
        findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Serves the prebuilt fragment list instead of creating pages on demand, so each page keeps
     * the count the confirm button reads.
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
            LogUtils.log("title===" + titles.get(position));
            return titles.get(position);
        }

        public Fragment_service_privilege getFragment(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // a restored page can't be rebuilt without the values its constructor is given.
        super.onCreate(null);
        setContentView(R.layout.activity_plane_helper_choose);
        Intent intent = getIntent();
        //为1时返回结果码111，否则返回222
        goBackType = intent.getIntExtra("mGoBack", 1);
        String serviceInfo = intent.getStringExtra("mProductVoList");
        // The TypeToken keeps the generic element type, so Gson builds ServiceProduct objects
        // instead of maps.
        products = new Gson().fromJson(serviceInfo, new TypeToken<List<ServiceProduct>>() {
        }.getType());
        chosenMap = (HashMap<Integer, Boolean>) intent.getSerializableExtra("mIsChooseService");
        initViews();
    }
}
