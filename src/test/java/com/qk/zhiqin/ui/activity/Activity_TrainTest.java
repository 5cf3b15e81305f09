/*
 * Runs the train booking flow under Robolectric: search → ActivityTrainInfomation →
 * Activity_Train_Reserve → Activity_Train_OrderInfo → passenger picker → submit dialog →
 * Activity_MyOrder. Each step taps a view and builds the next screen from the intent next()
 * returns. @Before logs in before every test, and because the default time zone is process-wide,
 * it is captured when the test object is created and restored by @After. row is shared with
 * Activity_Train_OrderInfoTest.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.TestFlightBooking.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.ui.fragment.AccountLoginFragment;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;

import java.text.SimpleDateFormat;

/** Search 西安 → 北京 trains for tomorrow, pick a second-class seat, add a passenger and submit the order at the form's price. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_TrainTest {

    /** Logs in 13800000001 through the account tab of the login screen, as the user would. */
    public static void login() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    /** Books G88 西安北 → 北京西 for tomorrow in second class for the logged-in user, as Activity_Train_OrderInfo sends it. */
    public static void bookG88Tomorrow() throws Exception {
        // Tomorrow is now plus 86400000 ms (24 hours), formatted in the default time zone.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 86400000L);
        RequestParams params = new RequestParams(UrlConfig.trainOrder);
        // The whole order travels as one data field whose JSON is built by concatenation, with
        // only the date inserted.
        params.addBodyParameter("data", "{\"linkMan\":{\"link_man\":\"张三\",\"link_phone\":\"13800000001\"},"
                + "\"orderParam\":{\"c\":\"G88\",\"d\":\"" + tomorrow + "\",\"fc\":\"EAY\",\"fn\":\"西安北\",\"tc\":\"BXP\",\"tn\":\"北京西\","
                + "\"p\":[{\"pn\":\"张三\",\"pi\":\"610103199001011234\",\"ic\":\"1\",\"pc\":\"1\",\"pastypeid\":1,\"xc\":\"O\",\"po\":1}]},"
                + "\"train\":{\"train_no\":\"6c000G880000\",\"start_time\":\"07:00\"}}");
        // The callback is empty, so the response is ignored; runFor gives the request 1000 ms
        // before returning.
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
        }, RuntimeEnvironment.getApplication());
        runFor(1000);
    }

    /** The first row view of an adapter view with a text containing the given text, built by its adapter. */
    public static View row(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with getView(i, null, list), so rows off screen are found
            // too; the first row with a matching text wins.
            View v = adapter.getView(i, null, list);
            for (String t : visibleTexts(v)) {
                if (t.contains(text)) {
                    return v;
                }
            }
        }
        // No match fails the test with the text that was sought.
        throw new AssertionError("no row " + text);
    }

    /**
     * Read when the test object is created, before any test changes the default zone.
     */
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    @org.junit.After
    public void restoreZone() {
        java.util.TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void bookTomorrowsTrainFromTheSearch() throws Exception {
        // the app takes train bookings from 06:00 to 23:00 local time: book at local noon of today
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        // Worked example: at 04:xx UTC the offset is 12 - 4 = +8, giving "GMT+08:00" and a local
        // time of 12:xx; at 20:xx UTC it is "GMT-08:00". %+03d always writes a sign and two
        // digits, and offsets stay within -11 to +12.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        Activity_Train search = Robolectric.buildActivity(Activity_Train.class).setup().get();
        search.findViewById(R.id.search).performClick();
        Intent listIntent = next(search, ActivityTrainInfomation.class);

        ActivityTrainInfomation list = Robolectric.buildActivity(ActivityTrainInfomation.class, listIntent).setup().get();
        runFor(1000);
        // The train list is read only after this tap on the day view and a 1500 ms wait.
        list.findViewById(R.id.txt_go_day).performClick();
        runFor(1500);
        AdapterView<?> trains = (AdapterView<?>) list.findViewById(R.id.listview);
        View g88 = row(trains, "G88");
        assertTrue(visibleTexts(g88).toString(), visibleTexts(g88).contains("西安北"));
        g88.findViewById(R.id.information).performClick();
        Intent reserveIntent = next(list, Activity_Train_Reserve.class);

        Activity_Train_Reserve reserve = Robolectric.buildActivity(Activity_Train_Reserve.class, reserveIntent).setup().get();
        AdapterView<?> seats = (AdapterView<?>) reserve.findViewById(R.id.listview);
        assertEquals(3, seats.getAdapter().getCount()); // the unpriced seat classes are left out
        // the seat list has its room on the 320x470dp screen: its first row shows whole and books
        waitUntil(() -> seats.getChildCount() > 0, 2000);
        View shown = seats.getChildAt(0);
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        // The row must be taller than 40 px and its bottom must be within the display height; the
        // message prints top and height on failure.
        assertTrue(at[1] + "+" + shown.getHeight(), shown.getHeight() > 40
                && at[1] + shown.getHeight() <= reserve.getResources().getDisplayMetrics().heightPixels);
        shown.findViewById(R.id.Linear_item).performClick();
        // The first row is the business-class seat; its tap is checked only for the seat type it
        // passes on.
        assertEquals("商务座", next(reserve, Activity_Train_OrderInfo.class).getStringExtra("seatType"));
        View second = row(seats, "二等座");
        assertTrue(visibleTexts(second).contains("559.5")); // 1216 km from 西安北 to 北京西
        second.findViewById(R.id.Linear_item).performClick();
        Intent orderIntent = next(reserve, Activity_Train_OrderInfo.class);
        assertEquals("二等座", orderIntent.getStringExtra("seatType"));

        Activity_Train_OrderInfo order = Robolectric.buildActivity(Activity_Train_OrderInfo.class, orderIntent).setup().get();
        order.findViewById(R.id.txt_booking_state).performClick();
        Activity_Train_Ticket_State notes = Robolectric.buildActivity(Activity_Train_Ticket_State.class,
                next(order, Activity_Train_Ticket_State.class)).setup().get();
        assertTrue(visibleTexts(notes.getWindow().getDecorView()).toString().contains("实名制购票"));
        order.findViewById(R.id.lin_person).performClick();
        Intent chooseIntent = next(order, Activity_ChoosePassenger.class);
        Activity_ChoosePassenger choose = Robolectric.buildActivity(Activity_ChoosePassenger.class, chooseIntent).setup().get();
        runFor(1000);
        row((AdapterView<?>) choose.findViewById(R.id.lv_fare), "张三").findViewById(R.id.rl_item).performClick();
        choose.findViewById(R.id.over).performClick();
        // The picker must answer with 33; its result is passed to the form by hand with
        // receiveResult, matched by the same request intent.
        assertEquals(33, shadowOf(choose).getResultCode());
        shadowOf(order).receiveResult(chooseIntent, 33, shadowOf(choose).getResultIntent());
        // the first passenger becomes the contact; the insurance (20 a head) is ticked for a passenger
        assertEquals("13800000001", ((TextView) order.findViewById(R.id.notice_phone)).getText().toString());
        // One adult at 559.5 plus 20 insurance gives 579.5.
        assertEquals("￥579.5", ((TextView) order.findViewById(R.id.payment_price)).getText().toString());

        order.findViewById(R.id.txt_commit).performClick();
        runFor(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog after submitting", dialog);
        // The submit dialog's message mentions 占座 before the test confirms it.
        assertTrue(((TextView) dialog.findViewById(R.id.custom_message)).getText().toString().contains("占座"));
        dialog.findViewById(R.id.btn_determine).performClick();
        Intent orders = next(order, Activity_MyOrder.class);
        // The order list opens with orderTag 2; 0 is only the default for a missing extra.
        assertEquals(2, orders.getIntExtra("orderTag", 0));

        // the order costs what the form showed: the half-yuan fare and the insurance
        Activity_MyOrder myOrders = Robolectric.buildActivity(Activity_MyOrder.class, orders).setup().get();
        runFor(1500);
        // The booked order is found by the text "G88 二等座" in its row.
        View booked = row((AdapterView<?>) myOrders.findViewById(R.id.listview_neworderpager), "G88 二等座");
        assertTrue(visibleTexts(booked).toString(), visibleTexts(booked).contains("￥579.5"));
    }
}
