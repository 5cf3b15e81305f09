/*
 * Drives the flight-list screen under Robolectric. Each test gets a populated
 * Activity_PlaneTickets, reads its ListView adapter rows as Flight beans and clicks views to check
 * what the screen does. Sort order is checked pairwise over adjacent rows, so those loops pass on
 * a list of zero or one row. The round-trip test needs its calls in order: log in, open the
 * outbound search, reserve a cabin, deliver the returned intent to the same screen, reserve again,
 * then open the passenger form. The two helpers at the end turn adapter positions into Flight
 * objects or into a space-joined string of departure times.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.Flight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The flight list's order: by price (high to low, then low to high) and by departure time. */
@RunWith(AppTestRunner.class)
public class Activity_PlaneTicketsTest {

    @Test
    public void sortsByPriceAndDepartureTime() throws Exception {
        // The adapter reference is taken once and read again after every click, so each new order
        // must show through this same adapter object.
        Activity_PlaneTickets list = TestFlightBooking.flightList();
        ListAdapter rows = ((ListView) list.findViewById(R.id.lv)).getAdapter();
        TextView price = (TextView) list.findViewById(R.id.price);
        TextView time = (TextView) list.findViewById(R.id.time);

        // The first tap sorts descending and relabels the header; every adjacent pair must give
        // compareTo >= 0, so prices 900, 700, 700 pass while 700, 900 fails.
        price.performClick();
        assertEquals("从高到低", price.getText().toString());
        for (int i = 1; i < rows.getCount(); i++) {
            assertTrue(flight(rows, i - 1).getProductPrice().compareTo(flight(rows, i).getProductPrice()) >= 0);
        }
        // A second tap flips to ascending, so the same pairwise check is mirrored to <= 0.
        price.performClick();
        assertEquals("从低到高", price.getText().toString());
        for (int i = 1; i < rows.getCount(); i++) {
            assertTrue(flight(rows, i - 1).getProductPrice().compareTo(flight(rows, i).getProductPrice()) <= 0);
        }

        // Sorting by time puts the price header back to its plain label, so only one sort is shown
        // at a time. Comparing the whole times() string checks both the order and that there are
        // exactly three rows.
        time.performClick();
        assertEquals("从早到晚", time.getText().toString());
        assertEquals("价格", price.getText().toString());
        assertEquals("08:00 13:30 19:40", times(rows));
        // A second tap on the time header reverses the order.
        time.performClick();
        assertEquals("19:40 13:30 08:00", times(rows));

        // departure times compare as minutes of the day; 24:00 closes the last range
        assertEquals(-1, list.compareTimeOfDay("06:00", "12:00"));
        // Equal times give 0, not -1 or 1.
        assertEquals(0, list.compareTimeOfDay("12:00", "12:00"));
        // 24:00 counts as 1440 minutes against 1439 for 23:59, so it ranks later instead of
        // wrapping to midnight.
        assertEquals(1, list.compareTimeOfDay("24:00", "23:59"));
    }

    /**
     * Round trip: booking the outbound cabin brings the same list back (singleTask) for the return
     * leg, which offers only flights leaving at least two hours after the outbound arrival; then
     * both legs go to the booking screen.
     */
    @Test
    public void returnLegLeavesTwoHoursAfterTheOutboundArrival() throws Exception {
        // Booking needs a logged-in user, so the login comes before the search screen is built.
        TestLogin.withPassword("13800000001", "123456");
        ActivityController<Activity_PlaneTickets> screen =
                Robolectric.buildActivity(Activity_PlaneTickets.class, TestFlightBooking.search(true)).setup();
        // The list loads after setup; the 1500 ms wait lets rows arrive before the adapter is
        // read.
        runFor(1500);
        ListAdapter rows = ((ListView) screen.get().findViewById(R.id.lv)).getAdapter();
        assertEquals("CA1201", flight(rows, 0).getFlightNo());
        // This arrival is the return filter's reference: 10:05 plus two hours gives 12:05 as the
        // earliest return departure.
        assertEquals("10:05", flight(rows, 0).getArrTime());

        // A one-element array acts as an out parameter: reserveFirstCabin writes the booked
        // cabin's fare into goFare[0] as a string, parsed later with Integer.parseInt.
        String[] goFare = new String[1];
        Activity_PlaneTicket_detail detail = TestFlightBooking.reserveFirstCabin(screen.get(), goFare);
        Intent back = TestFlightBooking.next(detail, Activity_PlaneTickets.class);
        // The detail screen asks for the list again with goback set to 2 (the 0 passed here is
        // only the default for a missing extra) and finishes itself.
        assertEquals(2, back.getIntExtra("goback", 0));
        assertTrue(detail.isFinishing());
        // The manifest must declare singleTask, which is why the intent goes to the existing
        // screen through newIntent instead of a new instance being built.
        ActivityInfo declared = detail.getPackageManager().getActivityInfo(
                new ComponentName(detail, Activity_PlaneTickets.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        screen.newIntent(back);
        runFor(1500);
        rows = ((ListView) screen.get().findViewById(R.id.lv)).getAdapter();
        // 北京 → 西安 that day: CA1206 09:10 is too early, HU7838 18:00 is offered
        assertEquals(1, rows.getCount());
        assertEquals("HU7838", flight(rows, 0).getFlightNo());

        // both legs are booked together: one adult pays both fares and the tax twice, and each leg's first service,
        // ticked with its cabin: the lounge at 西安 198 and at 北京 260
        String[] backFare = new String[1];
        detail = TestFlightBooking.reserveFirstCabin(screen.get(), backFare);
        Activity_PlaneTicket_Information info = Robolectric.buildActivity(Activity_PlaneTicket_Information.class,
                TestFlightBooking.next(detail, Activity_PlaneTicket_Information.class)).setup().get();
        runFor(500);
        TestFlightBooking.choosePassenger(info);
        // Worked example: fares of 1000 and 800 give 1000 + 800 + 2 × 50 + 198 + 260 = 2358. A
        // fare string with a decimal point would make parseInt throw.
        assertEquals(String.valueOf(Integer.parseInt(goFare[0]) + Integer.parseInt(backFare[0]) + 2 * 50 + 198 + 260),
                ((TextView) info.findViewById(R.id.total_all_money)).getText().toString());
    }

    /** A cabin's 退改签 opens its rules with the fare, the cabin and 预订, which books that cabin. */
    @Test
    public void cabinRulesOfferTheFareAndReserve() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
        Activity_PlaneTickets list = TestFlightBooking.flightList();
        ListView flights = (ListView) list.findViewById(R.id.lv);
        // performItemClick needs a row view, so one is built from the adapter for position 0 with
        // id 0.
        flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);
        Activity_PlaneTicket_detail detail = Robolectric.buildActivity(Activity_PlaneTicket_detail.class,
                TestFlightBooking.next(list, Activity_PlaneTicket_detail.class)).setup().get();
        ListView cabins = TestFlightBooking.cabins(detail);
        View row = cabins.getAdapter().getView(0, null, cabins);
        String price = ((TextView) row.findViewById(R.id.now_price)).getText().toString();
        row.findViewById(R.id.rl_btn).performClick();
        // waitForNextActivity polls for up to 5000 ms for the screen started by the cabin's rules
        // button.
        Intent open = waitForNextActivity(detail, 5000);
        assertEquals(Activity_PlaneRule.class.getName(), open.getComponent().getClassName());
        Activity_PlaneRule rules = Robolectric.buildActivity(Activity_PlaneRule.class, open).setup().get();
        List<String> shown = visibleTexts(rules.getWindow().getDecorView());
        // The first argument prints every visible text on failure, so a missing fare or button is
        // easy to see.
        assertTrue(shown.toString(), shown.contains(price) && shown.contains("预订"));

        rules.findViewById(R.id.reserve).performClick();
        // Tapping reserve must hand 101 back to the detail screen; the isReserve extra defaults to
        // false, so a missing extra fails the check.
        assertEquals(101, shadowOf(rules).getResultCode());
        assertTrue(shadowOf(rules).getResultIntent().getBooleanExtra("isReserve", false));
    }

    private static Flight flight(ListAdapter rows, int i) {
        // The cast throws ClassCastException if the adapter holds anything other than Flight.
        return (Flight) rows.getItem(i);
    }

    private static String times(ListAdapter rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // A space goes only before the second and later times, so three rows give "08:00 13:30
            // 19:40" with no edge spaces and an empty list gives "".
            out.append(i > 0 ? " " : "").append(flight(rows, i).getDepTime());
        }
        return out.toString();
    }
}
