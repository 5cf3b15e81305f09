package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Car;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Hotel;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Plane;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Ticket;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Train;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Travel;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_all;

/**
 * 我的订单. The "orderTag" extra picks the first tab: 0 or none all, 1 flight, 2 train, 3 hotel,
 * 4 car, 5 service products, 6 scenic tickets.
 */
public class Activity_MyOrder extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private String[] titles = new String[]{"全部", "机票", "火车票", "酒店", "用车", "出行", "门票"};
    private Fragment[] pages;
    private Fragment currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below on every create, so none is restored from a saved state:
        // restored copies would stand over the new ones, and their own pages can't be rebuilt.
        super.onCreate(null);
        setContentView(R.layout.activity_my_order);
        pages = new Fragment[]{new Fragment_NewOrder_all(this), new Fragment_NewOrder_Plane(this),
                new Fragment_NewOrder_Train(this), new Fragment_NewOrder_Hotel(this),
                new Fragment_NewOrder_Car(this), new Fragment_NewOrder_Travel(this),
                new Fragment_NewOrder_Ticket(this)};
        findViewById(R.id.my_order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.my_order_tabs);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        int orderTag = getIntent().getIntExtra("orderTag", 0);
        if (orderTag < 0 || orderTag >= pages.length) {
            orderTag = 0;
        }
        tabLayout.getTabAt(orderTag).select();
        showPage(orderTag);
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Pages are added on first use and hidden afterwards, so each keeps its lists.
     */
    private void showPage(int index) {
        Fragment target = pages[index];
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentPage != null) {
            ft.hide(currentPage);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.my_order_container, target);
        }
        ft.commit();
        currentPage = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
