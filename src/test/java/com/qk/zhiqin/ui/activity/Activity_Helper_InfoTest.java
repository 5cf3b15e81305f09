/*
 * Exercises the airport-helper lounge flows against the test server. loungeList and
 * refundOfBookedOrder walk from the entry screens to the screen under test, building each hop from
 * the Intent that TestFlightBooking.next returns for the previous screen. One test buys two lounge
 * passes and checks the hand-off to my orders. Another refunds one redeem code of the account's
 * booked order and re-reads the code states. A third checks which search fields each tab shows.
 * Every test logs in first through the @Before method.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Airport helper → VIP lounges → the first lounge → 购买, two of them for a contact, and the
 * service order is created and the service orders open; a redeem code of a booked order is refunded.
 */
@RunWith(AppTestRunner.class)
public class Activity_Helper_InfoTest {

    @Before
    public void logIn() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    /** The lounge list: 航班助手 then 候机厅 on the flight screen. */
    private static Activity_PlaneHelperList loungeList() throws InterruptedException {
        Activity_Plane plane = Robolectric.buildActivity(Activity_Plane.class).setup().get();
        plane.findViewById(R.id.btn_helper).performClick();
        Activity_PlaneHelper helper = Robolectric.buildActivity(Activity_PlaneHelper.class,
                TestFlightBooking.next(plane, Activity_PlaneHelper.class)).setup().get();
        helper.findViewById(R.id.helper_waiting_hall).performClick();
        Activity_PlaneHelperList list = Robolectric.buildActivity(Activity_PlaneHelperList.class,
                TestFlightBooking.next(helper, Activity_PlaneHelperList.class)).setup().get();
        // Waits in 50 ms steps, up to 100 times (about 5 s), until the lounge list has an adapter.
        // If it never gets one, the list is returned anyway and the caller's getAdapter() is null.
        for (int i = 0; i < 100 && ((ListView) list.findViewById(R.id.recommend_list)).getAdapter() == null; i++) {
            runFor(50);
        }
        return list;
    }

    @Test
    public void loungeIsOrdered() throws Exception {
        Activity_PlaneHelperList list = loungeList();
        ListView products = (ListView) list.findViewById(R.id.recommend_list);
        // The server offers three lounges. The first one's productId "101" is checked after its
        // row is clicked.
        assertEquals(3, products.getAdapter().getCount());
        // getView(0, null, ...) builds a fresh row view instead of reading a laid-out child, so
        // the click only opens the detail if the adapter sets a click listener on the row itself.
        products.getAdapter().getView(0, null, products).performClick();
        Intent open = TestFlightBooking.next(list, Activity_PlaneHelperServiceDetail.class);
        assertEquals("101", open.getStringExtra("productId"));

        Activity_PlaneHelperServiceDetail detail = Robolectric.buildActivity(Activity_PlaneHelperServiceDetail.class, open).setup().get();
        runFor(1000);
        // The price text "198.0" is the unit price that the total below is derived from.
        assertEquals("198.0", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
        detail.findViewById(R.id.service_next).performClick();
        Activity_Helper_Info info = Robolectric.buildActivity(Activity_Helper_Info.class,
                TestFlightBooking.next(detail, Activity_Helper_Info.class)).setup().get();
        runFor(500);
        info.findViewById(R.id.info_add).performClick();
        // One tap of info_add gives two passes, so the total is 2 × 198.0 = 396, shown without
        // decimals.
        assertEquals("396", ((TextView) info.findViewById(R.id.total_all_money)).getText().toString());
        ((EditText) info.findViewById(R.id.linkman)).setText("张三");
        ((EditText) info.findViewById(R.id.linkphone)).setText("13800000001");
        info.findViewById(R.id.ll_next).performClick();
        runFor(1000);
        // orderTag 5 is the same value refundOfBookedOrder uses to open my orders on the service
        // tab, so after ordering the buyer lands on that tab.
        Intent orders = TestFlightBooking.next(info, Activity_MyOrder.class);
        assertEquals(5, orders.getIntExtra("orderTag", 0));
        // The info screen finishes itself once it hands over to my orders.
        assertTrue(info.isFinishing());
    }

    /** The account's booked lounge order (the server's own) opened from the service tab of my orders, then its refund screen. */
    private static Activity_HelperOrder_Return refundOfBookedOrder() throws InterruptedException {
        // My orders is built directly with orderTag 5, the service-order tab, instead of being
        // reached from the home screen.
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, new Intent().putExtra("orderTag", 5)).setup().get();
        runFor(1500);
        ListView list = (ListView) orders.findViewById(R.id.listview_neworderpager);
        int i = 0;
        // Scans rows from the top until one shows 预订成功. There is no upper bound, so the loop
        // relies on the account having such an order.
        while (!visibleTexts(list.getAdapter().getView(i, null, list)).contains("预订成功")) {
            i++;
        }
        // The built row, position i and id i are passed to performItemClick, so the list's item
        // listener decides which order detail opens.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Activity_HelperOrderDetail detail = Robolectric.buildActivity(Activity_HelperOrderDetail.class,
                TestFlightBooking.next(orders, Activity_HelperOrderDetail.class)).setup().get();
        detail.findViewById(R.id.btn_refund).performClick();
        return Robolectric.buildActivity(Activity_HelperOrder_Return.class,
                TestFlightBooking.next(detail, Activity_HelperOrder_Return.class)).setup().get();
    }

    @Test
    public void oneRedeemCodeOfABookedOrderIsRefunded() throws Exception {
        Activity_HelperOrder_Return refund = refundOfBookedOrder();
        assertEquals("西安咸阳机场T3贵宾休息室", ((TextView) refund.findViewById(R.id.return_helpertitle)).getText().toString());
        ListView codes = (ListView) refund.findViewById(R.id.helperreturn_list);
        // The booked order carries two redeem codes. The first is still 有效 before the refund and
        // is selected by clicking its row.
        assertEquals(2, codes.getAdapter().getCount());
        View first = codes.getAdapter().getView(0, null, codes);
        assertTrue(visibleTexts(first).contains("有效"));
        first.performClick();
        refund.findViewById(R.id.btn_return).performClick();
        runFor(1000);
        assertEquals("申请退单成功", TestLogin.toast());

        // The whole path is walked again to get a fresh refund screen, so the states below come
        // from a reload: the refunded first code shows 审核中 while the second stays 有效.
        codes = (ListView) refundOfBookedOrder().findViewById(R.id.helperreturn_list);
        assertTrue(visibleTexts(codes.getAdapter().getView(0, null, codes)).contains("审核中"));
        assertTrue(visibleTexts(codes.getAdapter().getView(1, null, codes)).contains("有效"));
    }

    /** The list's search shows the flight-number field on its first tab and only the city fields on 按城市查询. */
    @Test
    public void searchShowsTheFieldsOfItsTab() throws Exception {
        Activity_PlaneHelperList list = loungeList();
        list.findViewById(R.id.helperlist_search).performClick();
        // The search panel is a popup window, so its view is taken from Robolectric's latest popup
        // for the application, not from the activity's view tree.
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.travel_flightno)).setText("MU2103");
        List<String> shown = visibleTexts(search);
        // 交换 marks the city fields and the typed "MU2103" marks the flight-number field. On the
        // first tab only the latter is visible.
        assertTrue(shown.toString(), shown.contains("MU2103") && !shown.contains("交换"));

        ((TabLayout) search.findViewById(R.id.travel_tablayout)).getTabAt(1).select();
        shown = visibleTexts(search);
        assertTrue(shown.toString(), shown.contains("交换") && !shown.contains("MU2103"));
    }
}
