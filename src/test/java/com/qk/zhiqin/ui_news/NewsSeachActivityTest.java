/*
 * Searches news by keyword from the search screen. It then checks that the result list replaces
 * the start content and holds exactly the two matching titles. Last, the row for one of them must
 * start the details screen with that article's id.
 */
package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A keyword search lists the matching news and a result opens the article. */
@RunWith(AppTestRunner.class)
public class NewsSeachActivityTest {

    @Test
    public void searchListsMatchesAndOpensOne() throws Exception {
        NewsSeachActivity search = Robolectric.buildActivity(NewsSeachActivity.class,
                new Intent().putExtra("cityid", 0)).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        // The spaces around the keyword must not stop matches; two results are still expected.
        edit.setText(" 开放 ");
        // the keyboard's action key sends the action the field declares
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        runFor(1500);

        ListView list = (ListView) search.findViewById(R.id.search_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.start_content).getVisibility());
        List<String> titles = new ArrayList<>();
        View row = null;
        // Footer rows are left out of the count, so only result rows are read; row keeps the last
        // row whose texts contain the wanted title.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            titles.addAll(visibleTexts(v));
            row = visibleTexts(v).contains("故宫冬季开放时间调整") ? v : row;
        }
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(titles.toString(), titles.contains("大雁塔北广场音乐喷泉恢复开放"));
        assertNotNull(titles.toString(), row);

        row.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // 3 is the id the search result must carry for that article.
        assertEquals(3, open.getIntExtra("id", 0));
    }
}
