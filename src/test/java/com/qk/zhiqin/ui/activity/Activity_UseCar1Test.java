/*
 * Books a car from the pickup form through to the order list, chaining each screen from the intent
 * the previous one started. pickStation stands in for the airport picker's round trip, passing on
 * the picker's result code and data as a real result. The destination search is triggered by
 * resizing the form's root layout instead of a keyboard. The test also checks that an airport in a
 * city without cars blocks 下一步. It then goes through car types, the price rule screen and the
 * passenger form, and ends at the car tab of my orders.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestFlightBooking.next;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.UserCarStationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Airport pickup at 西安咸阳国际机场 to 钟楼 in an hour: car types with prices and price rules, then the order waits for a driver. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_UseCar1Test {

    @Before
    public void setUp() throws Exception {
        // Car orders are placed for this logged-in account and listed under it.
        Activity_TrainTest.login();
    }

    /** Opens the airport list from the pickup form and hands the named place back to it, as a tap there does. */
    private static void pickStation(Activity_UseCar1 car, String name) throws InterruptedException {
        // edit_airport opens the station picker rather than accepting typed text.
        car.findViewById(R.id.edit_airport).performClick();
        Intent stationIntent = next(car, Activity_UserCar_Station.class);
        Activity_UserCar_Station stations = Robolectric.buildActivity(Activity_UserCar_Station.class, stationIntent).setup().get();
        ListView list = (ListView) stations.findViewById(R.id.list_view);
        // The index stays -1 until a matching name is found, and the loop keeps the last match
        // when a name appears twice.
        int airport = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their display name, the same text the row shows.
            if (name.equals(((UserCarStationBean.DataBean.PlaceDataBean) list.getAdapter().getItem(i)).getDisplayname())) {
                airport = i;
            }
        }
        // The row view is built by the adapter itself, so the click reaches the picker's item
        // listener just as a tap on a laid-out row would.
        list.performItemClick(list.getAdapter().getView(airport, null, list), airport, airport);
        // The picker answers with result code 2, and the form below is fed that same code.
        assertEquals(2, shadowOf(stations).getResultCode());
        // The picker's result is handed to the form by hand, standing in for the result a real
        // activity stack would deliver.
        shadowOf(car).receiveResult(stationIntent, 2, shadowOf(stations).getResultIntent());
        runFor(1100); // the form takes one tap a second
    }

    @Test
    public void airportPickupOrderIsPlaced() throws Exception {
        // The form is started with the leixing value 4 that this airport pickup flow uses.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_UseCar1.class).putExtra("leixing", 4);
        Activity_UseCar1 car = Robolectric.buildActivity(Activity_UseCar1.class, start).setup().get();
        pickStation(car, "西安咸阳国际机场");
        // Picking the airport also fills in its city, so the city field is not typed.
        assertEquals("西安", ((EditText) car.findViewById(R.id.edit_city)).getText().toString());

        // the destination search runs when the keyboard closes, i.e. the form grows back by more than a third;
        // a second search shows its own places alone
        View form = car.findViewById(R.id.ListenerRelative);
        // The full display height is the reference the form compares its new height against.
        int height = car.getWindowManager().getDefaultDisplay().getHeight();
        AdapterView<?> places = (AdapterView<?>) car.findViewById(R.id.listview);
        for (String address : new String[]{"西安北站", "钟楼"}) {
            ((EditText) car.findViewById(R.id.edit_address)).setText(address);
            // Halving the height stands for the keyboard opening. With a display 800 high the form
            // goes to 400, then back to 800, growing by 400, which is more than a third of 800
            // (about 267), so the search fires.
            form.layout(0, 0, form.getWidth(), height / 2);
            form.layout(0, 0, form.getWidth(), height);
            // This gives each search time to return before the next address is typed.
            runFor(800);
        }
        // After the second search only 钟楼's single result remains; a count above 1 would mean the
        // 西安北站 places were kept.
        assertEquals(1, places.getAdapter().getCount());
        row(places, "钟楼").performClick();
        car.findViewById(R.id.edit_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick(); // the first option: in an hour
        // an airport in a city without cars empties the city and the airport, and 下一步 goes nowhere
        pickStation(car, "广州白云国际机场");
        // This toast is the only sign of the refusal, since the fields are emptied instead.
        assertEquals("对不起，该城市还没有开通用车！", toast());
        car.findViewById(R.id.button).performClick();
        // Because the city and airport are empty, 下一步 starts nothing.
        assertNull(shadowOf(car).getNextStartedActivity());
        // Picking the Xi'an airport again refills the city, so 下一步 can go on.
        pickStation(car, "西安咸阳国际机场");
        car.findViewById(R.id.button).performClick();
        Intent selectIntent = next(car, Activity_UserCar_Select.class);

        Activity_UserCar_Select select = Robolectric.buildActivity(Activity_UserCar_Select.class, selectIntent).setup().get();
        // The estimate and car types load after the screen opens.
        runFor(1000);
        String price = ((TextView) select.findViewById(R.id.txt_price)).getText().toString();
        // This matches an estimate such as "预估35元", with whole yuan only.
        assertTrue(price, price.matches("预估\\d+元"));
        AdapterView<?> types = (AdapterView<?>) select.findViewById(R.id.listview);
        // Three car types are expected for this route and time.
        assertEquals(3, types.getAdapter().getCount());
        select.findViewById(R.id.pricerule).performClick();
        // The price rule screen is recreated once after setup, and its text must still show
        // afterwards.
        Activity_CarPriceRule rules = Robolectric.buildActivity(Activity_CarPriceRule.class, next(select, Activity_CarPriceRule.class)).setup().recreate().get(); // turned
        runFor(500);
        // The whole window is searched, so the test does not depend on which view holds the text.
        assertTrue(visibleTexts(rules.getWindow().getDecorView()).toString(), visibleTexts(rules.getWindow().getDecorView()).contains("10元起步"));
        // The order button inside the 快车 row is clicked, not the row itself.
        row(types, "快车").findViewById(R.id.txt_usercar).performClick();
        Intent personIntent = next(select, Activity_UserCar_Person.class);

        Activity_UserCar_Person person = Robolectric.buildActivity(Activity_UserCar_Person.class, personIntent).setup().get();
        // The passenger form must carry over the estimate shown on the select screen, unchanged.
        assertEquals(price, ((TextView) person.findViewById(R.id.txt_price)).getText().toString());
        ((EditText) person.findViewById(R.id.et_carUser)).setText("张三");
        ((EditText) person.findViewById(R.id.et_phonenumber)).setText("13800000001");
        person.findViewById(R.id.button).performClick();
        runFor(1000);
        Intent orders = next(person, Activity_MyOrder.class);
        // orderTag 4 is the car tab, so the new order opens where car orders are listed.
        assertEquals(4, orders.getIntExtra("orderTag", 0));

        Activity_MyOrder carOrders = Robolectric.buildActivity(Activity_MyOrder.class, orders).setup().get();
        runFor(1500);
        View order = row((AdapterView<?>) carOrders.findViewById(R.id.listview_neworderpager), "钟楼");
        // The order is found by its destination, and its row must also name the pickup airport.
        assertTrue(visibleTexts(order).toString(), visibleTexts(order).contains("西安咸阳国际机场"));
    }
}
