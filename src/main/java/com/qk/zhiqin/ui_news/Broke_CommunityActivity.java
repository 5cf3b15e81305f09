/*
 * Hosts two tip-feed pages, "my tips" and "nearby tips", in a ViewPager linked to a TabLayout.
 * Both fragments are created once in onCreate and served by position from the list, and the tab
 * titles come from the parallel titles array.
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

/**
 * 爆料圈
 */

public class Broke_CommunityActivity extends BaseActivity {

	//tablayout中的标题
	private String[] titles = {"我的爆料","身边爆料"};
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Must stay in the same order and have the same length as titles, because the adapter takes
	 * its count from titles and its pages from this list.
	 */
	private List<BaseFragment> fragments = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broke__community);
		tabLayout = (TabLayout) this.findViewById(R.id.tab);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);

		fragments.add(new MyBrokeFragment());
		fragments.add(new SideBrokeFragment());
		//设置缓冲的页面个数
		viewPager.setOffscreenPageLimit(titles.length);
		viewPager.setAdapter(new TablayoutAdapter(getSupportFragmentManager()));
		// Called after setAdapter so the tabs are built from the adapter's count and page titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Click handler for the back control; it only closes the screen.
	 */
	public void onTabClick(View view) {
		this.finish();
	}

	public class TablayoutAdapter extends FragmentPagerAdapter {

		public TablayoutAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			//返回对应位置的fragment
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			//返回一个标题
			return titles[position];
		}

	}
}
