/*
 * Robolectric tests that drive the flight order screens for a fixed logged-in account and follow
 * one order through each flow. The screens are not started by the framework: each step takes the
 * intent the previous screen started, usually through TestFlightBooking.next, and builds the next
 * activity from it. Three helpers share the entry path. flightOrders opens my orders on the flight
 * tab. flightList digs the visible flight page's list out of nested fragments. issuedOrder clicks
 * the original MU2103 order and opens its detail. The tests then go on to the rules, a refund, a
 * change, bundled services, the price detail or cancelling an unpaid order.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitForNextActivity;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.ui.fragment.Fragment_CabinList_Change;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Plane_pageritem;
import com.qk.zhiqin.ui.fragment.Fragment_service_privilege;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * A new flight order opened from the flight tab of my orders shows as unpaid and is cancelled; the account's
 * issued order shows its rules, has one ticket refunded (a refund record of its own) and the other changed to a later day.
 */
@RunWith(AppTestRunner.class)
public class Activity_PlaneOrder_detailTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so every flow starts logged in as this account and sees its
        // orders.
        TestLogin.withPassword("13800000001", "123456");
    }

    private static Activity_MyOrder flightOrders() throws InterruptedException {
        // orderTag 1 selects the flight tab; the refund and change flows are checked to send this
        // same extra back when they return to my orders.
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, new Intent().putExtra("orderTag", 1)).setup().get();
        // Gives the order list time to load before any row is read.
        runFor(1500);
        return orders;
    }

    private static ListView flightList(Activity_MyOrder orders) {
        ListView list = null;
        // The list sits two fragment levels down: an outer fragment holds a pager whose pages are
        // child fragments, and only the page with the user-visible hint is the one on screen; if
        // several match, the last one wins.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof Fragment_NewOrder_Plane_pageritem && page.getUserVisibleHint()) {
                    list = (ListView) page.getView().findViewById(R.id.listview_neworderpager);
                }
            }
        }
        // Fails here with a message rather than with a null pointer in the caller.
        assertNotNull("no flight order list", list);
        return list;
    }

    /** The account's issued MU2103 order for two (the server's own, not a change of it), opened from the flight tab of my orders. */
    private static Activity_PlaneOrder_detail issuedOrder() throws InterruptedException {
        Activity_MyOrder orders = flightOrders();
        ListView list = flightList(orders);
        // Rows are built one at a time from the adapter, and the loop ends as soon as a click has
        // left a started activity pending, so only the first matching row is opened.
        for (int i = 0; shadowOf(orders).peekNextStartedActivity() == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The first check is on the joined string, so any text containing MU2103 matches. The
            // second checks whole texts, so a row showing a separate 改签 label (a changed copy of
            // the order) is skipped and the server's own order is opened.
            if (visibleTexts(row).toString().contains("MU2103") && !visibleTexts(row).contains("改签")) {
                row.performClick();
            }
        }
        // Builds the detail screen from the intent the row click started.
        Activity_PlaneOrder_detail detail = Robolectric.buildActivity(Activity_PlaneOrder_detail.class,
                TestFlightBooking.next(orders, Activity_PlaneOrder_detail.class)).setup().get();
        runFor(1500);
        return detail;
    }

    @Test
    public void issuedOrderShowsItsRulesAndOneTicketIsRefunded() throws Exception {
        Activity_PlaneOrder_detail detail = issuedOrder();
        // The issued order runs 西安 to 北京, which the refund amounts further down rely on.
        assertEquals("西安-北京", ((TextView) detail.findViewById(R.id.cityname)).getText().toString());
        detail.findViewById(R.id.rule_go).performClick();
        runFor(1000);
        // recreate() rebuilds the rules screen as after a rotation, so the checks below run on
        // pages built a second time.
        Activity_PlaneRule rules = Robolectric.buildActivity(Activity_PlaneRule.class,
                TestFlightBooking.next(detail, Activity_PlaneRule.class)).setup().recreate().get(); // turned, its pages built again
        runFor(500);
        assertTrue(visibleTexts(rules.getWindow().getDecorView()).contains("起飞前2小时外"));
        // the rules of a booked order offer no 预订
        assertFalse(visibleTexts(rules.getWindow().getDecorView()).contains("预订"));

        // On an issued order the right-hand button is the refund request; on an unpaid one the
        // left button becomes cancel instead.
        TextView refund = (TextView) detail.findViewById(R.id.btn_right);
        assertEquals("退票申请", refund.getText().toString());
        refund.performClick();
        Activity_PlaneReturn_New form = Robolectric.buildActivity(Activity_PlaneReturn_New.class,
                TestFlightBooking.next(detail, Activity_PlaneReturn_New.class)).setup().get();
        runFor(1500);
        row((ListView) form.findViewById(R.id.paslistview), "李四").performClick();
        // Submitting raises a confirm dialog, whose negative button the next line presses.
        form.findViewById(R.id.btn_return).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFor(1500);
        // A default of 0 makes the check fail unless the screen really returned to my orders on
        // the flight tab.
        assertEquals(1, TestFlightBooking.next(form, Activity_MyOrder.class).getIntExtra("orderTag", 0));

        // The order is reopened through a fresh list load; with one of its two tickets refunded it
        // reads 部分退票.
        assertEquals("部分退票", ((TextView) issuedOrder().findViewById(R.id.orderstate)).getText().toString());

        // the refund is a record of its own at once: listed in 退款单, and its detail opens
        Activity_MyOrder orders = flightOrders();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose view carries the order tab layout is used; tab index 4 is
            // the 退款单 tab.
            if (f.getView() != null && f.getView().findViewById(R.id.newOrder_tabLayout) != null) {
                ((TabLayout) f.getView().findViewById(R.id.newOrder_tabLayout)).getTabAt(4).select();
            }
        }
        runFor(1500);
        View record = row(flightList(orders), "MU2103");
        assertTrue(visibleTexts(record).toString(), visibleTexts(record).contains("退票"));
        record.performClick();
        Intent toRecord = shadowOf(orders).getNextStartedActivity();
        // The record click must pass type 4 for a refund record; the detail screen is built from
        // this very intent.
        assertEquals(4, toRecord.getIntExtra("type", 0));
        Activity_PlaneCR_Order_Detail recordDetail = Robolectric.buildActivity(Activity_PlaneCR_Order_Detail.class, toRecord).setup().get();
        runFor(1500);
        List<String> recordTexts = visibleTexts(recordDetail.getWindow().getDecorView());
        String shown = recordTexts.toString();
        // The detail must have found the record (no 未查询到退票单) and show its refund state and flight.
        assertTrue(shown, shown.contains("退款中") && shown.contains("MU2103") && !shown.contains("未查询到退票单"));
        // a refund names its cities once (in place of the airports), with the refund fee
        assertEquals(shown, 1, Collections.frequency(recordTexts, "西安"));
        // Y fare 1620 and tax 50 for 李四: the fee is 5% of the fare, the rest is paid back
        assertEquals("-￥81.0", ((TextView) recordDetail.findViewById(R.id.fee_price)).getText().toString());
        // Worked numbers: fee 5% of 1620 = 81, shown as -￥81.0; paid back 1620 + 50 - 81 = 1589,
        // shown as ￥1589.0.
        assertEquals("￥1589.0", ((TextView) recordDetail.findViewById(R.id.changeorreturn_price)).getText().toString());
    }

    @Test
    public void oneTicketIsChangedToALaterDay() throws Exception {
        Activity_PlaneOrder_detail detail = issuedOrder();
        // The same left button reads 变更航程 on an issued order.
        TextView change = (TextView) detail.findViewById(R.id.btn_left);
        assertEquals("变更航程", change.getText().toString());
        change.performClick();
        Activity_PlaneChange_New form = Robolectric.buildActivity(Activity_PlaneChange_New.class,
                TestFlightBooking.next(detail, Activity_PlaneChange_New.class)).setup().get();
        runFor(1500);
        // The change is made for 张三, the passenger the refund test does not touch.
        row((ListView) form.findViewById(R.id.paslistview), "张三").performClick();
        form.findViewById(R.id.choose_newdate).performClick();
        Intent calendar = TestFlightBooking.next(form, Activity_Calendar.class);
        // Stands in for the calendar's answer: the date is now plus 4 × 24 × 3600 × 1000 =
        // 345,600,000 ms, that is four days later.
        shadowOf(form).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("date", System.currentTimeMillis() + 4 * 24 * 3600 * 1000L));
        form.findViewById(R.id.change_next).performClick();

        Activity_FindAir_Change flights = Robolectric.buildActivity(Activity_FindAir_Change.class,
                TestFlightBooking.next(form, Activity_FindAir_Change.class)).setup().get();
        runFor(1500);
        ListView list = (ListView) flights.findViewById(R.id.lv);
        // Takes the first flight the change search lists for the new day.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity_FindAir_detail_change cabins = Robolectric.buildActivity(Activity_FindAir_detail_change.class,
                TestFlightBooking.next(flights, Activity_FindAir_detail_change.class)).setup().get();
        runFor(1500);
        ListView cabinList = null;
        // The cabin list belongs to the fragment of type Fragment_CabinList_Change inside the
        // cabin screen.
        for (Fragment f : cabins.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_CabinList_Change) {
                cabinList = (ListView) f.getView().findViewById(R.id.cabin_list);
            }
        }
        // the ticket's own cabin, Y at 1620, on the new day: nothing to pay
        for (int i = 0; shadowOf(cabins).peekNextStartedActivity() == null && i < cabinList.getAdapter().getCount(); i++) {
            // Each cabin row holds its own nested fare list, and only its first fare is compared.
            ListView fares = (ListView) cabinList.getAdapter().getView(i, null, cabinList).findViewById(R.id.cabinitem_list);
            View fare = fares.getAdapter().getView(0, null, fares);
            if ("1620".equals(((TextView) fare.findViewById(R.id.now_price)).getText().toString())) {
                // Reserving starts the confirm screen, which makes the loop condition false and
                // stops the search.
                fare.findViewById(R.id.btn_reserve).performClick();
                runFor(1500);
            }
        }
        Activity_PlaneChange_Sure sure = Robolectric.buildActivity(Activity_PlaneChange_Sure.class,
                TestFlightBooking.next(cabins, Activity_PlaneChange_Sure.class)).setup().get();
        // The same cabin at the same 1620 fare leaves nothing to pay, shown as ￥0.0.
        assertEquals("￥0.0", ((TextView) sure.findViewById(R.id.changeorreturn_price)).getText().toString());
        sure.findViewById(R.id.btn_right).performClick();
        runFor(1500);
        // Submitting the change returns to my orders on the flight tab.
        assertEquals(1, TestFlightBooking.next(sure, Activity_MyOrder.class).getIntExtra("orderTag", 0));
        // Ticking the itinerary box afterwards must ask for a courier.
        sure.findViewById(R.id.cb_check2).performClick();
        assertTrue(visibleTexts(sure.findViewById(R.id.proof)).contains("请选择快递"));

        // The change appears in the flight list as a row of its own marked 改签, already issued.
        View changed = row(flightList(flightOrders()), "改签");
        assertTrue(visibleTexts(changed).toString(), visibleTexts(changed).contains("已出票"));
    }

    /**
     * a cabin's bundled services: the row's service line and panel (the lounge, ticked from the start, unticked and
     * the parking ticked), 服务说明 with each product's words, the booking form's service grid and its 详情 chooser moving
     * the total; the order's amount holds them, and its detail lists them with a row opening the product.
     */
    @Test
    public void cabinServicesGoIntoTheOrderAndItsDetail() throws Exception {
        // The first cabin's two bundled products, matched by their full shown names.
        String lounge = "西安咸阳机场T3贵宾休息室", parking = "西安咸阳机场T3停车场（按天）";
        Activity_PlaneTicket_detail cabinPage = TestFlightBooking.firstFlight(TestFlightBooking.flightList());
        ListView cabins = TestFlightBooking.cabins(cabinPage);
        View row = cabins.getAdapter().getView(0, null, cabins);
        // The cabin fare, read as an integer so the totals below can be worked out from it.
        int fare = Integer.parseInt(((TextView) row.findViewById(R.id.now_price)).getText().toString());
        TextView line = (TextView) row.findViewById(R.id.service_name_all);
        // Only the lounge is ticked from the start, so the service line names it with its 198.
        assertEquals("头等舱+" + lounge + "￥198", line.getText().toString());
        row.findViewById(R.id.ishasservice).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.serviceline).getVisibility());
        GridView panel = (GridView) row.findViewById(R.id.cabin_gridview);
        // Item 0 is the lounge: clicking it unticks it and leaves the cabin name alone.
        panel.performItemClick(panel.getAdapter().getView(0, null, panel), 0, 0);
        assertEquals("头等舱", line.getText().toString());
        // Item 1 is the parking: ticking it puts its 40 on the line.
        panel.performItemClick(panel.getAdapter().getView(1, null, panel), 1, 1);
        assertEquals("头等舱+" + parking + "￥40", line.getText().toString());

        row.findViewById(R.id.servicenotice).performClick();
        // Built and then recreated, so the notes load on a rebuilt screen.
        Activity_Service_Notice notes = Robolectric.buildActivity(Activity_Service_Notice.class,
                TestFlightBooking.next(cabinPage, Activity_Service_Notice.class)).setup().recreate().get(); // turned
        String words = "";
        // Polls for up to 50 × 100 ms = 5 s until the parking's notes have arrived.
        for (int i = 0; i < 50 && !words.contains(parking + "："); i++) {
            runFor(100);
            words = visibleTexts(notes.getWindow().getDecorView()).toString();
        }
        assertTrue(words, words.contains(lounge + "：航班起飞前3小时内有效") && words.contains(parking + "：按自然日计费"));

        row.findViewById(R.id.btn_reserve).performClick();
        Activity_PlaneTicket_Information info = Robolectric.buildActivity(Activity_PlaneTicket_Information.class,
                waitForNextActivity(cabinPage, 5000)).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.planeservice_ll).getVisibility());
        GridView grid = (GridView) info.findViewById(R.id.info_gridview);
        // Each grid item shows price, name, 详情 and count; the lounge was unticked (count 0) and
        // the parking ticked (count 1), as left on the cabin row.
        assertEquals("[198, " + lounge + ", 详情, 0]", visibleTexts(grid.getAdapter().getView(0, null, grid)).toString());
        assertEquals("[40, " + parking + ", 详情, 1]", visibleTexts(grid.getAdapter().getView(1, null, grid)).toString());
        TestFlightBooking.choosePassenger(info);
        TextView total = (TextView) info.findViewById(R.id.total_all_money);
        // Worked total: fare + 50 tax + 40 for one parking, with no lounge counted yet.
        assertEquals(String.valueOf(fare + 50 + 40), total.getText().toString());

        // 详情 of the lounge: one of it in the chooser comes back to the grid and the total
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.service_notice).performClick();
        Intent toChooser = TestFlightBooking.next(info, Activity_PlaneHelper_choose.class);
        Activity_PlaneHelper_choose chooser = Robolectric.buildActivity(Activity_PlaneHelper_choose.class, toChooser).setup().recreate().get(); // turned
        Fragment_service_privilege page = null;
        // Polls for up to 5 s for the chooser's page whose product is the lounge, reading the
        // page's product field directly.
        for (int i = 0; i < 50 && page == null; i++) {
            runFor(100);
            for (Fragment f : chooser.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_service_privilege && f.getView() != null
                        && lounge.equals(((Fragment_service_privilege) f).product.getName())) {
                    page = (Fragment_service_privilege) f;
                }
            }
        }
        assertNotNull("no page of the lounge", page);
        // 减少, the count and 增加 stand whole on the page, and change the count
        for (int id : new int[] {R.id.info_add, R.id.info_minus}) {
            View button = page.getView().findViewById(id);
            Rect seen = new Rect();
            // The visible rect equals the full view height only when the button is not clipped,
            // and a height above zero means it was laid out.
            assertTrue(button.getGlobalVisibleRect(seen) && seen.height() == button.getHeight() && seen.height() > 0);
        }
        // Add, add, minus moves the count up twice and back once, ending at 1.
        page.getView().findViewById(R.id.info_add).performClick();
        page.getView().findViewById(R.id.info_add).performClick();
        page.getView().findViewById(R.id.info_minus).performClick();
        assertEquals("1", page.infoNumberText.getText().toString());
        chooser.findViewById(R.id.btn_sure).performClick();
        // 111 is the result code the chooser sets on 确定.
        assertEquals(111, shadowOf(chooser).getResultCode());
        // Separately built activities are not linked, so the chooser's result is handed to the
        // form by hand.
        shadowOf(info).receiveResult(toChooser, 111, shadowOf(chooser).getResultIntent());
        // The grid is fetched again after the result, and its first item is built fresh.
        grid = (GridView) info.findViewById(R.id.info_gridview);
        assertEquals("1", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.service_num)).getText().toString());
        // Worked total: fare + 50 tax + 198 for one lounge + 40 for the parking.
        String amount = String.valueOf(fare + 50 + 198 + 40);
        assertEquals(amount, total.getText().toString());

        info.findViewById(R.id.ll_next).performClick();
        Intent pay = waitForNextActivity(info, 5000);
        assertEquals(Activity_AppPay.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the same amount, as a string.
        assertEquals(amount, pay.getStringExtra("orderPrice"));

        Activity_MyOrder orders = flightOrders();
        // The new order is found in the list by its amount text.
        row(flightList(orders), amount).performClick();
        Intent open = TestFlightBooking.next(orders, Activity_PlaneOrder_detail.class);
        // The list passes the number under orderno, while the payment intent used orderNo.
        assertEquals(pay.getStringExtra("orderNo"), open.getStringExtra("orderno"));
        Activity_PlaneOrder_detail detail = Robolectric.buildActivity(Activity_PlaneOrder_detail.class, open).setup().get();
        TextView detailTotal = (TextView) detail.findViewById(R.id.totalmoney);
        // Waits up to 5 s for the detail to fill its total.
        waitUntil(() -> detailTotal.getText().length() > 0, 5000);
        assertEquals("￥" + amount, detailTotal.getText().toString());
        View service = row((ListView) detail.findViewById(R.id.lv_servicelist), lounge);
        assertTrue(visibleTexts(service).contains("×1份"));
        service.performClick();
        Intent toProduct = TestFlightBooking.next(detail, Activity_PlaneHelperServiceDetail.class);
        // The service row opens its product by id 101, the lounge whose title is checked below.
        assertEquals("101", toProduct.getStringExtra("productId"));
        Activity_PlaneHelperServiceDetail product = Robolectric.buildActivity(Activity_PlaneHelperServiceDetail.class, toProduct).setup().get();
        TextView title = (TextView) product.findViewById(R.id.hdetail_title);
        waitUntil(() -> title.getText().length() > 0, 5000);
        assertEquals(lounge, title.getText().toString());
    }

    /** The issued order is one-way: its detail shows no return leg and no time left to pay, its price detail no return-leg rows. */
    @Test
    public void oneWayOrderShowsNoReturnLeg() throws Exception {
        Activity_PlaneOrder_detail detail = issuedOrder();
        List<String> shown = visibleTexts(detail.getWindow().getDecorView());
        // A one-way order has go-leg rules only.
        assertTrue(shown.toString(), shown.contains("去程退改签规定") && !shown.contains("回程退改签规定"));
        // An issued order shows no pay countdown.
        assertFalse(detail.findViewById(R.id.timeout_image).isShown());

        detail.findViewById(R.id.price_detail).performClick();
        Activity_PriceDetail prices = Robolectric.buildActivity(Activity_PriceDetail.class,
                TestFlightBooking.next(detail, Activity_PriceDetail.class)).setup().get();
        shown = visibleTexts(prices.getWindow().getDecorView());
        // The adult ticket row's text must be among the visible texts.
        assertTrue(shown.toString(), shown.contains(((TextView) prices.findViewById(R.id.ticket_adt)).getText().toString()));
        // no return-leg total (￥0.0) and no services total (￥0) for an order with neither
        assertFalse(shown.toString(), shown.contains(((TextView) prices.findViewById(R.id.total_back)).getText().toString()));
        assertFalse(shown.toString(), shown.contains(((TextView) prices.findViewById(R.id.total_service)).getText().toString()));
    }

    @Test
    public void unpaidOrderIsShownAndCancelled() throws Exception {
        // Books a new order and keeps its number from the intent the booking started.
        String orderNo = TestFlightBooking.book().getStringExtra("orderNo");
        Activity_MyOrder orders = flightOrders();
        ListView list = flightList(orders);
        // The first row is expected to be the order just booked, which the next assert checks.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = TestFlightBooking.next(orders, Activity_PlaneOrder_detail.class);
        assertEquals(orderNo, open.getStringExtra("orderno"));

        Activity_PlaneOrder_detail detail = Robolectric.buildActivity(Activity_PlaneOrder_detail.class, open).setup().get();
        runFor(1500);
        // The order is still unpaid.
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.orderstate)).getText().toString());
        // the time left to pay counts down (mm:ss)
        TextView left = (TextView) detail.findViewById(R.id.tv_timeout);
        // Polls for up to 100 × 50 ms = 5 s until the countdown shows two digits, a colon and two
        // digits.
        for (int i = 0; i < 100 && !left.getText().toString().matches("\\d\\d:\\d\\d"); i++) {
            runFor(50);
        }
        assertTrue(left.getText().toString(), left.isShown() && left.getText().toString().matches("\\d\\d:\\d\\d"));
        TextView cancel = (TextView) detail.findViewById(R.id.btn_left);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        runFor(1000);
        // A successful cancel shows this toast and closes the detail screen.
        assertEquals(detail.getString(R.string.cancel_order_success), TestLogin.toast());
        assertTrue(detail.isFinishing());
    }
}
