/*
 * Robolectric test of the flight search form: with its default route and date, the search button
 * opens the flight list, which then loads the route's flights.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The flight search form (one way, 西安 → 北京 tomorrow by default) opens the flight list. */
@RunWith(AppTestRunner.class)
public class Activity_PlaneTest {

    @Test
    public void searchShowsTheFlightsOfTheRoute() throws Exception {
        Activity_Plane plane = Robolectric.buildActivity(Activity_Plane.class).setup().get();
        runFor(500);
        plane.findViewById(R.id.plane_search).performClick();
        // getNextStartedActivity takes the pending intent, so it is checked for null before its
        // target is read.
        Intent next = shadowOf(plane).getNextStartedActivity();
        assertNotNull("the search opened no screen", next);
        assertEquals(Activity_PlaneTickets.class.getName(), next.getComponent().getClassName());
        // The trip type travels as the string "1" for the form's default one-way search.
        assertEquals("1", next.getStringExtra("query_tripType"));

        Activity_PlaneTickets list = Robolectric.buildActivity(Activity_PlaneTickets.class, next).setup().get();
        runFor(1500);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The route offers exactly three flights, one of them CA1201 shown with its airline name.
        assertEquals(3, lv.getAdapter().getCount());
        List<String> texts = visibleTexts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("国航CA1201"));
    }
}
