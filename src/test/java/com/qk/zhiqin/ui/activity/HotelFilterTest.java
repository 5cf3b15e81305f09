package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.SearchHotelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The star / price pop-up of the hotel search form: what it shows, which rates and stars it searches with, and a search with no hit. */
@RunWith(AppTestRunner.class)
public class HotelFilterTest {

    private Activity_HotelReservation form;

    private View openFilter() throws Exception {
        runFor(1100); // the form ignores a second tap within a second
        form.findViewById(R.id.star_ll).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private Intent toList;

    private SearchHotelBean search() throws Exception {
        runFor(1100);
        form.findViewById(R.id.hotel_search).performClick();
        toList = shadowOf(form).getNextStartedActivity();
        return new Gson().fromJson(toList.getStringExtra("data"), SearchHotelBean.class);
    }

    private String label() {
        return ((TextView) form.findViewById(R.id.show_start_price)).getText().toString();
    }

    @Test
    public void starPresetsMoveTheLowPriceAndAnOpenTopMeansNoUpperLimit() throws Exception {
        form = Robolectric.buildActivity(Activity_HotelReservation.class).setup().get();

        // confirmed untouched: no star, the whole rate range, the placeholder label
        openFilter().findViewById(R.id.ok_start).performClick();
        assertEquals("星级/价格", label());
        SearchHotelBean sent = search();
        assertEquals("0", sent.getLowRate());
        assertEquals("1000000", sent.getHighRate());
        assertEquals("", sent.getStarRate());

        // four stars start the price range at the fourth stop (600), the top stays open
        View popup = openFilter();
        popup.findViewById(R.id.four_star).performClick();
        popup.findViewById(R.id.ok_start).performClick();
        assertEquals("四星 \uffe5600~不限", label());
        sent = search();
        assertEquals("600", sent.getLowRate());
        assertEquals("100000", sent.getHighRate());
        assertEquals("4", sent.getStarRate());
        // no four-star hotel of the city starts at 600: the list shows its empty state
        Activity_HotelList list = Robolectric.buildActivity(Activity_HotelList.class, toList).setup().get();
        runFor(2000);
        assertEquals(View.VISIBLE, list.findViewById(R.id.screen_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.hotel_lv).getVisibility());

        // economy hotels are stars 0 to 2 and start at 0 again
        popup = openFilter();
        popup.findViewById(R.id.economics).performClick();
        popup.findViewById(R.id.ok_start).performClick();
        assertEquals("经济型", label());
        sent = search();
        assertEquals("0,1,2", sent.getStarRate());
        assertEquals("0", sent.getLowRate());
        assertEquals("1000000", sent.getHighRate());
    }
}
