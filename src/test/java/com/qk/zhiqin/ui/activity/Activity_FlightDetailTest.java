/*
 * Drives the flight-status follow flow end to end in Robolectric. Each screen is built from the
 * Intent that TestFlightBooking.next returns for the screen before it, so extras travel as the app
 * set them. The @Before login runs first because both following a flight and the followed list
 * belong to the account. The runFor pauses give server answers time to arrive before views are
 * read.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * From the flight screen to my followed flights, "添加", a flight status search for CA1201 today,
 * then following it puts it in the followed list.
 */
@RunWith(AppTestRunner.class)
public class Activity_FlightDetailTest {

    @Before
    public void logIn() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    @Test
    public void searchedFlightIsFollowed() throws Exception {
        Activity_Plane plane = Robolectric.buildActivity(Activity_Plane.class).setup().get();
        plane.findViewById(R.id.btn_flightdynamic).performClick();
        // My followed flights is opened here only to reach its add button. Its list is read later
        // from a fresh instance.
        Activity_MyFlightDynamic mine = Robolectric.buildActivity(Activity_MyFlightDynamic.class,
                TestFlightBooking.next(plane, Activity_MyFlightDynamic.class)).setup().get();
        runFor(1000);
        mine.findViewById(R.id.my_flight_add).performClick();

        Activity_FlightDynamic search = Robolectric.buildActivity(Activity_FlightDynamic.class,
                TestFlightBooking.next(mine, Activity_FlightDynamic.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_flightNum)).setText("CA 1201");
        // The number is typed with a space, "CA 1201", and the check below expects "CA1201" in the
        // extra, so the search removes the space before opening the detail.
        search.findViewById(R.id.flight_search).performClick();
        Intent open = TestFlightBooking.next(search, Activity_FlightDetail.class);
        assertEquals("CA1201", open.getStringExtra("flightNo"));

        Activity_FlightDetail detail = Robolectric.buildActivity(Activity_FlightDetail.class, open).setup().get();
        runFor(1000);
        // The failure message is the full list of visible texts, so a mismatch shows what the
        // header actually read.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).toString(),
                visibleTexts(detail.getWindow().getDecorView()).contains("西安 - 北京  CA1201  "));
        detail.findViewById(R.id.following).performClick();
        runFor(1000);
        assertEquals("航班关注添加成功", TestLogin.toast());
        // A new my-flights screen is built from the Intent the detail started, so its list is
        // loaded after the follow toast rather than reused from the first instance.
        mine = Robolectric.buildActivity(Activity_MyFlightDynamic.class,
                TestFlightBooking.next(detail, Activity_MyFlightDynamic.class)).setup().get();
        runFor(1000);
        ListView followed = (ListView) mine.findViewById(R.id.my_flight_list);
        assertTrue(visibleTexts(followed).contains("西安 - 北京  CA1201  "));
    }
}
