/*
 * Hosts two tabbed pages, scenic spots and hotels, on a ViewPager. onCreate runs initViews before
 * initData, because initData attaches the adapter to the pager and tab layout found there.
 * initData parses the "hotel" and "scenic" JSON extras into lists, which public getters expose,
 * and opens the page whose index comes from the "tab" extra.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;

import java.util.ArrayList;
import java.util.List;

public class TourismListActivity extends BaseActivity implements View.OnClickListener {

    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment_Places placesFragment;//景点
    private Fragment_Hotel hotelFragment;//酒店
    private ImageView backButton;
    private TextView searchEdit;
    private LinearLayout linearGone;
    private LinearLayout screenEmpty;
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> hotels;
    ArrayList<TicketHomeBean.ResultDataBean.ScenicListBean> scenicList;

    private void initData() {

        // Gson returns null for a null string, so if an extra is absent its list stays null and
        // the getters return null.
        hotels = new Gson().fromJson(getIntent().getStringExtra("hotel"), new TypeToken<List<SearchHotelsResultBean.ResultBean.HotelsBean>>() {
        }.getType());
        scenicList = new Gson().fromJson(getIntent().getStringExtra("scenic"), new TypeToken<List<TicketHomeBean.ResultDataBean.ScenicListBean>>() {
        }.getType());

        // Defaults to 0, the scenic page; 1 opens the hotel page, based on the order the fragments
        // are added below.
        int tab = getIntent().getIntExtra("tab", 0);

        fragments = new ArrayList<>();
        placesFragment = new Fragment_Places();
        hotelFragment= new Fragment_Hotel();
        // The order of insertion sets the page positions, 0 for places and 1 for hotels, which the
        // tab titles below must match.
        fragments.add(placesFragment);
        fragments.add(hotelFragment);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tab);
        // setupWithViewPager rebuilds the tabs from the adapter. Because PagerAdapter gives no
        // page titles, the tab texts are set afterwards. getTabAt(0) and getTabAt(1) exist only
        // because the adapter has two pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("景点");
        tabLayout.getTabAt(1).setText("酒店");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        searchEdit = (TextView) findViewById(R.id.search_edit);
        tabLayout = (TabLayout) findViewById(R.id.tab_tourlist);
        viewPager = (ViewPager) findViewById(R.id.vp_tourlist);
        linearGone = (LinearLayout) findViewById(R.id.linear_gone);
        screenEmpty = (LinearLayout) findViewById(R.id.screen_empty);
    }

    public List<SearchHotelsResultBean.ResultBean.HotelsBean> getHotels() {
        return hotels;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourismlist);
        initViews();
        initData();
    }

    public ArrayList<TicketHomeBean.ResultDataBean.ScenicListBean> getScenicList() {
        return scenicList;
    }

    /**
     * Serves fragments from a fixed list, so a page's position is its index in that list.
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold the
     * fragment for that position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public PagerAdapter(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
