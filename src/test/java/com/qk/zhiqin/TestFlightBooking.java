package com.qk.zhiqin;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.ui.activity.Activity_ChoosePassenger;
import com.qk.zhiqin.ui.activity.Activity_PlaneTicket_Information;
import com.qk.zhiqin.ui.activity.Activity_PlaneTicket_detail;
import com.qk.zhiqin.ui.activity.Activity_PlaneTickets;
import com.qk.zhiqin.ui.fragment.Fragment_CabinList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Books a one-way flight 西安 → 北京 tomorrow the way a user does (flight list, first flight, first
 * cabin "预订", the account's passenger, "下一步"), for the flight jobs that need an order.
 * The user must be logged in.
 */
public class TestFlightBooking {

    /** The search form's intent: 西安 → 北京 tomorrow, one way or back the same day. */
    public static Intent search(boolean roundTrip) {
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        Intent search = new Intent(RuntimeEnvironment.getApplication(), Activity_PlaneTickets.class);
        search.putExtra("query_tripType", roundTrip ? "2" : "1");
        search.putExtra("city_go", "西安");
        search.putExtra("citycode_go", "SIA");
        search.putExtra("city_back", "北京");
        search.putExtra("citycode_back", "BJS");
        search.putExtra("mDate_go", tomorrow);
        if (roundTrip) {
            search.putExtra("mDate_back", tomorrow);
        }
        return search;
    }

    /** The one-way flight list screen as the search form opens it. */
    public static Activity_PlaneTickets flightList() throws InterruptedException {
        Activity_PlaneTickets list = Robolectric.buildActivity(Activity_PlaneTickets.class, search(false)).setup().get();
        runFor(1500);
        return list;
    }

    /** Opens the cabins of the list's first flight. */
    public static Activity_PlaneTicket_detail firstFlight(Activity_PlaneTickets list) throws InterruptedException {
        ListView flights = (ListView) list.findViewById(R.id.lv);
        flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);
        Activity_PlaneTicket_detail detail = Robolectric.buildActivity(Activity_PlaneTicket_detail.class,
                next(list, Activity_PlaneTicket_detail.class)).setup().get();
        runFor(1500);
        return detail;
    }

    /** The public cabins of the cabin page, once they show rows (or after 10 s). */
    public static ListView cabins(Activity_PlaneTicket_detail detail) throws InterruptedException {
        ListView[] cabins = new ListView[1];
        AppStartTest.waitUntil(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_CabinList && f.getView() != null) {
                    cabins[0] = (ListView) f.getView().findViewById(R.id.cabin_list);
                    return cabins[0].getAdapter() != null && cabins[0].getAdapter().getCount() > 0;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no cabin list", cabins[0]);
        return cabins[0];
    }

    /** Opens the cabins of the list's first flight and taps "预订" on the first cabin; its price goes into price[0]. */
    public static Activity_PlaneTicket_detail reserveFirstCabin(Activity_PlaneTickets list, String[] price) throws InterruptedException {
        Activity_PlaneTicket_detail detail = firstFlight(list);
        ListView cabins = cabins(detail);
        View row = cabins.getAdapter().getView(0, null, cabins);
        if (price != null) {
            price[0] = ((TextView) row.findViewById(R.id.now_price)).getText().toString();
        }
        row.findViewById(R.id.btn_reserve).performClick();
        runFor(1500);
        return detail;
    }

    /** The booking screen of the first cabin of the first flight; the row price shown is put into price[0]. */
    public static Activity_PlaneTicket_Information information(String[] price) throws InterruptedException {
        Activity_PlaneTicket_detail detail = reserveFirstCabin(flightList(), price);
        Activity_PlaneTicket_Information info = Robolectric.buildActivity(Activity_PlaneTicket_Information.class,
                next(detail, Activity_PlaneTicket_Information.class)).setup().get();
        runFor(500);
        return info;
    }

    /** Picks the account's first passenger in the passenger chooser and returns to the booking screen. */
    public static void choosePassenger(Activity_PlaneTicket_Information info) throws InterruptedException {
        info.findViewById(R.id.choosefare).performClick();
        Intent open = next(info, Activity_ChoosePassenger.class);
        Activity_ChoosePassenger choose = Robolectric.buildActivity(Activity_ChoosePassenger.class, open).setup().get();
        runFor(1500);
        ListView all = (ListView) choose.findViewById(R.id.lv_fare);
        all.getAdapter().getView(0, null, all).findViewById(R.id.rl_item).performClick();
        choose.findViewById(R.id.over).performClick();
        assertEquals(33, shadowOf(choose).getResultCode());
        shadowOf(info).receiveResult(open, 33, shadowOf(choose).getResultIntent());
    }

    /** Books and returns the intent of the payment screen the booking opens. */
    public static Intent book() throws InterruptedException {
        Activity_PlaneTicket_Information info = information(null);
        choosePassenger(info);
        info.findViewById(R.id.ll_next).performClick();
        runFor(1500);
        return next(info, com.qk.zhiqin.ui.activity.Activity_AppPay.class);
    }

    /** The screen the activity started, which must be of the given class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen: " + TestLogin.toast(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
