/*
 * Checks the column editor round trip. The news screen's add button must start ChannelActivity, a
 * column is tapped out and back in, and the back button must finish with result code 66. The
 * returned JSON, the saved "newscolumn" preference and the emptied "newscolumn_no" list are
 * compared. The result is then fed back to the news screen to check its tabs.
 */
package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.news_bean.NewsColumn;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A column taken out and added back in the column editor moves to the end of the news tabs. */
@RunWith(AppTestRunner.class)
public class ChannelActivityTest {

    /**
     * Only the grid's attached children are searched, so the column must be laid out on screen; a
     * name not found fails the test instead of being skipped.
     */
    private static void tap(RecyclerView grid, String name) throws InterruptedException {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView v = (TextView) grid.getChildAt(i);
            if (name.equals(v.getText().toString())) {
                v.performClick();
                runFor(100);
                return;
            }
        }
        throw new AssertionError("no column " + name + " on the screen");
    }

    /**
     * Parses a JSON array of columns and keeps their names in array order, so comparisons see the
     * saved order.
     */
    private static List<String> names(String json) {
        List<String> out = new ArrayList<>();
        List<NewsColumn.ColumnsBean> cols = new Gson().fromJson(json, new TypeToken<List<NewsColumn.ColumnsBean>>() {
        }.getType());
        for (NewsColumn.ColumnsBean c : cols) {
            out.add(c.getName());
        }
        return out;
    }

    @Test
    public void removeAndAddAColumnReordersTheTabs() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("name", "热点推荐")).setup().get();
        runFor(2000);
        news.findViewById(R.id.add_news).performClick();
        Intent edit = shadowOf(news).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), edit.getComponent().getClassName());

        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, edit).setup().get();
        runFor(100);
        RecyclerView grid = (RecyclerView) channel.findViewById(R.id.recycler);
        // The first tap takes the column out of the chosen ones and the second puts it back, at
        // the end.
        tap(grid, "天下大事");
        tap(grid, "天下大事");
        channel.findViewById(R.id.iv_back).performClick();

        assertTrue(channel.isFinishing());
        assertEquals(66, shadowOf(channel).getResultCode());
        Intent result = shadowOf(channel).getResultIntent();
        List<String> order = names(result.getStringExtra("data"));
        // Ten names: the nine others keep their places and the tapped column comes last.
        assertEquals("[热点推荐, 民生百态, 周边爆料, 吃在陕西, 科技互联, 房产快讯, 汽车资讯, 金融财经, 体育频道, 天下大事]", order.toString());
        assertEquals(order, names(SharedPrefsUtils.getString2(channel, "newscolumn")));
        assertEquals("[]", SharedPrefsUtils.getString2(channel, "newscolumn_no"));

        shadowOf(news).receiveResult(edit, 66, result);
        ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager_news);
        assertEquals(10, pager.getAdapter().getCount());
        // Page 9 is the tenth and last tab; trim() drops any padding around the title.
        assertEquals("天下大事", pager.getAdapter().getPageTitle(9).toString().trim());
    }
}
