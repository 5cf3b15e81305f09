/*
 * Tests the train station picker Activity_TrainCity with Chinese resources. open() starts it with
 * a name extra of "1" or "2", found() types into the search field and counts results only while
 * the result list is visible, and tapping a result sets the activity's result code and extras. The
 * name extra comes back as the result code, so one picker serves two callers.
 */
package com.qk.zhiqin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.TrainCityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The station picker: stations by pinyin initial, search by name, pinyin, initials or code, the pick returns name and code. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_TrainCityTest {

    private static Activity_TrainCity open(String caller) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TrainCity.class).putExtra("name", caller);
        return Robolectric.buildActivity(Activity_TrainCity.class, intent).setup().get();
    }

    private static int found(Activity_TrainCity city, String search) {
        ((EditText) city.findViewById(R.id.sh)).setText(search);
        ListView results = (ListView) city.findViewById(R.id.search_result);
        // A hidden result list counts as zero, so results left over from an earlier search are
        // never counted.
        return results.getVisibility() == View.VISIBLE ? results.getAdapter().getCount() : 0;
    }

    @Test
    public void stationsAreSortedAndFoundAndPicked() {
        Activity_TrainCity city = open("1");
        ListView all = (ListView) city.findViewById(R.id.list_view);
        char last = 'a';
        // The first three entries are skipped; from index 3 on, each getQuanPin first character
        // must not come before the previous one, starting from 'a'.
        for (int i = 3; i < all.getAdapter().getCount(); i++) {
            char initial = ((TrainCityBean) all.getAdapter().getItem(i)).getQuanPin().charAt(0);
            assertTrue(initial + " after " + last, initial >= last);
            last = initial;
        }
        assertEquals(1, found(city, "西安北"));
        assertEquals(1, found(city, "beijingxi"));
        assertEquals(1, found(city, "BJX"));
        assertEquals(1, found(city, "AOH"));
        // A name that matches nothing hides the results and shows tv_noresult instead.
        assertEquals(0, found(city, "火星"));
        assertTrue(city.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);

        // The count is not needed here; the search only fills the list that is tapped next.
        found(city, "上海虹桥");
        ListView results = (ListView) city.findViewById(R.id.search_result);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(1, shadowOf(city).getResultCode()); // 1 answers the departure field, 2 the arrival
        assertEquals("上海虹桥", shadowOf(city).getResultIntent().getStringExtra("result"));
        assertEquals("AOH", shadowOf(city).getResultIntent().getStringExtra("codeCity"));

        Activity_TrainCity arrival = open("2");
        found(arrival, "BJX");
        results = (ListView) arrival.findViewById(R.id.search_result);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(2, shadowOf(arrival).getResultCode());
        assertEquals("BXP", shadowOf(arrival).getResultIntent().getStringExtra("codeCity"));
    }
}
