/*
 * Checks my orders against a G88 train order that setUp books after logging in, in that order,
 * through Activity_TrainTest helpers. shown tells which tab's fragment is on screen, and row from
 * Activity_TrainTest finds the list row with a given text. One test opens the order's detail and
 * switches to the car tab. The other recreates the activity and checks that the all tab and its
 * rows come back.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.TestFlightBooking.next;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Car;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_all;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** My orders opens on the "all" tab with every kind of order, opens a row's detail, and switches kind by tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_MyOrderTest {

    @Before
    public void setUp() throws Exception {
        Activity_TrainTest.login();
        Activity_TrainTest.bookG88Tomorrow();
    }

    /**
     * Scans every fragment and keeps the last visible one. It returns null when none is visible,
     * which makes the instanceof checks fail.
     */
    private static Fragment shown(Activity_MyOrder orders) {
        Fragment shown = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void allTabListsTheOrdersAndTabsSwitchKinds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_MyOrder.class);
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, intent).setup().get();
        runFor(1500);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.my_order_tabs);
        // With no orderTag extra in the Intent, the screen opens on tab 0, the all tab.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(orders) instanceof Fragment_NewOrder_all);
        View train = row((AdapterView<?>) orders.findViewById(R.id.listview_neworderpager), "G88 二等座");
        assertTrue(visibleTexts(train).toString(), visibleTexts(train).contains("待支付"));
        train.performClick();
        runFor(1000);
        // The unpaid train order opens Activity_Train_Wait_Pay with wait 0. The default -1 makes a
        // missing extra fail the check.
        assertEquals(0, next(orders, Activity_Train_Wait_Pay.class).getIntExtra("wait", -1));

        // Tab index 4 is the car tab, labelled 用车 under the zh-rCN qualifier the class runs with.
        tabs.getTabAt(4).select();
        runFor(1000);
        assertTrue(shown(orders) instanceof Fragment_NewOrder_Car);
        assertEquals("用车", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void recreatedMyOrdersShowsTheOrdersAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_MyOrder.class);
        ActivityController<Activity_MyOrder> screen = Robolectric.buildActivity(Activity_MyOrder.class, intent).setup();
        AdapterView<?> shownBefore = (AdapterView<?>) screen.get().findViewById(R.id.listview_neworderpager);
        // Recreation waits until the first list has rows, up to 5000 ms, so the saved state holds
        // a loaded screen.
        waitUntil(() -> shownBefore.getCount() > 0, 5000);
        // rotated: the screen is built again from its saved state
        screen.recreate();
        Activity_MyOrder orders = screen.get();
        // The list is looked up again on the new instance because the earlier view belongs to the
        // destroyed activity.
        AdapterView<?> list = (AdapterView<?>) orders.findViewById(R.id.listview_neworderpager);
        waitUntil(() -> list.getCount() > 0, 5000);
        assertTrue(shown(orders) instanceof Fragment_NewOrder_all);
        assertTrue(visibleTexts(row(list, "G88 二等座")).contains("待支付"));
    }
}
