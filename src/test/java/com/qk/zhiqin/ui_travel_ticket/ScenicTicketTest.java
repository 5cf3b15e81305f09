/*
 * Runs the scenic ticket flows against the test server after logging in with the hotel test
 * account. openSpot walks from the main screen's service tab through the ticket home list to a
 * spot's page and waits for its ticket rows. The tests book and cancel an order, check that a
 * reused row view books the ticket it now shows, and open nearby hotels from two entry points.
 * They also read a ticket's notes and refund an issued ticket found in the order list. Each next
 * screen is built from the intent the previous screen started.
 */
package com.qk.zhiqin.ui_travel_ticket;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findText;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.HotelDetailBean;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;
import com.qk.zhiqin.ui.activity.ActivityHotelDetails;
import com.qk.zhiqin.ui.activity.Activity_AppPay;
import com.qk.zhiqin.ui.activity.Activity_ChoosePassenger;
import com.qk.zhiqin.ui.activity.Activity_MyOrder;
import com.qk.zhiqin.ui.activity.HotelBookingTest;
import com.qk.zhiqin.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** From the service tab's 景点门票, pick a scenic spot, book a ticket for tomorrow, reach the cashier, then cancel the unpaid order; refund an issued ticket; a spot's nearby hotels and a ticket's notes. */
@RunWith(AppTestRunner.class)
public class ScenicTicketTest {

    @Before
    public void setUp() throws Exception {
        // Every test books or reads orders for the logged-in user, so the login runs before each
        // one.
        HotelBookingTest.logIn();
    }

    /** From the service tab's 景点门票, the page of the named spot, once its ticket rows are shown. */
    private static TicketInfoActivity openSpot(String name) throws Exception {
        // The service tab is clicked and given 500 ms before btn_ticket is clicked, and the
        // started intent must target TourismActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_service).performClick();
        runFor(500);
        main.findViewById(R.id.btn_ticket).performClick();
        Intent toHome = shadowOf(main).getNextStartedActivity();
        assertEquals(TourismActivity.class.getName(), toHome.getComponent().getClassName());
        TourismActivity home = Robolectric.buildActivity(TourismActivity.class, toHome).setup().get();
        runFor(2000);
        ListView spots = home.findViewById(R.id.listview_tour);
        // the row below the headers (banner, hot spots, districts) that shows the spot
        int position = spots.getHeaderViewsCount();
        while (!name.equals(((TicketHomeBean.ResultDataBean.ScenicListBean) spots.getItemAtPosition(position)).getProductName())) {
            position++;
        }
        // Selecting the position scrolls the row into view; the child index is then position minus
        // the first visible position, for example position 7 with first visible 5 is child 2.
        spots.setSelection(position);
        runFor(200);
        assertNotNull(findText(spots.getChildAt(position - spots.getFirstVisiblePosition()), name));
        // Clicks through the list's item click path with the row view, its position, and the
        // position again as id.
        spots.performItemClick(spots.getChildAt(position - spots.getFirstVisiblePosition()), position, position);
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        assertEquals(TicketInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        TicketInfoActivity info = Robolectric.buildActivity(TicketInfoActivity.class, toInfo).setup().get();
        ExpandableListView tickets = info.findViewById(R.id.tickettype_list);
        // More than one child means a ticket row is shown beyond the first group header.
        waitUntil(() -> tickets.getChildCount() > 1, 5000);
        return info;
    }

    @Test
    public void bookTicketForTomorrowThenCancelTheUnpaidOrder() throws Exception {
        TicketInfoActivity info = openSpot("秦始皇帝陵博物院(兵马俑)");
        assertEquals("P1001", info.getIntent().getStringExtra("productId"));
        assertEquals("5A 级景区", ((TextView) info.findViewById(R.id.travel_grade)).getText().toString());
        ExpandableListView tickets = info.findViewById(R.id.tickettype_list);
        // 门票类型 shows the ticket types only; 预定须知 swaps them for the booking notes
        assertTrue(tickets.isShown());
        assertFalse(info.findViewById(R.id.Explain).isShown());
        // The TabLayout's child 0 is the strip holding the tab views; tab 2 shows the booking
        // notes and tab 0 brings back the ticket types.
        ViewGroup tabs = (ViewGroup) ((TabLayout) info.findViewById(R.id.tabLayout_scroll)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertFalse(tickets.isShown());
        assertEquals("凭身份证入园", ((TextView) info.findViewById(R.id.Explain)).getText().toString());
        assertTrue(info.findViewById(R.id.Explain).isShown());
        assertFalse(info.findViewById(R.id.introduction).isShown());
        tabs.getChildAt(0).performClick();
        assertTrue(tickets.isShown());
        tickets.expandGroup(0);
        runFor(1100); // the book button ignores taps within a second of the last one
        // Converts child 0 of group 0 to its flat list position and then to an index among the
        // attached children.
        View adult = tickets.getChildAt(tickets.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - tickets.getFirstVisiblePosition());
        adult.findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        Intent toOrder = shadowOf(info).getNextStartedActivity();
        assertEquals(TourismOrderActivity.class.getName(), toOrder.getComponent().getClassName());

        TourismOrderActivity form = Robolectric.buildActivity(TourismOrderActivity.class, toOrder).setup().get();
        form.findViewById(R.id.cb_voucher).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_ChoosePassenger.class.getName(), picker.getComponent().getClassName());
        CommonPeopleBean.OftenPassengerListBean visitor = new CommonPeopleBean.OftenPassengerListBean();
        visitor.setPasrname("张三");
        visitor.setPascardno("610103199001011234");
        // The visitor carries a card number, card type 1 and a phone, as the order form receives
        // from the picker.
        visitor.setPascardtypeid(1);
        visitor.setPasphone("13800000001");
        ArrayList<CommonPeopleBean.OftenPassengerListBean> picked = new ArrayList<>();
        picked.add(visitor);
        // The same visitor is added twice so the picker returns two entries.
        picked.add(visitor);
        // 33 is the request code the visitor picker answers to; 32 below is the ticket
        // collector's.
        shadowOf(form).receiveResult(picker, 33, new Intent().putExtra("result", picked));
        // two visitors raise the count to two tickets of 110
        assertEquals("2", ((TextView) form.findViewById(R.id.info_number)).getText().toString());
        assertEquals("220.0", ((TextView) form.findViewById(R.id.zon_price)).getText().toString());
        // the ticket collector picked from the same list fills the contact; the two visitors stay
        form.findViewById(R.id.add_people).performClick();
        Intent collectorPicker = TestFlightBooking.next(form, Activity_ChoosePassenger.class);
        ArrayList<CommonPeopleBean.OftenPassengerListBean> collector = new ArrayList<>();
        collector.add(visitor);
        shadowOf(form).receiveResult(collectorPicker, 32, new Intent().putExtra("result", collector));
        // The collector's phone fills the contact field, and the visitors picked before are kept.
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.et_phoneNum)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        runFor(2000);
        Intent toPay = shadowOf(form).getNextStartedActivity();
        // A null intent means submit failed; the message then includes the latest toast.
        assertNotNull("no order was placed: " + toast(), toPay);
        assertEquals(Activity_AppPay.class.getName(), toPay.getComponent().getClassName());
        // The cashier must receive order type 5, and orderPrice repeats the 220.0 total.
        assertEquals(5, toPay.getIntExtra("orderType", 0));
        assertEquals("220.0", toPay.getStringExtra("orderPrice"));
        String orderNo = toPay.getStringExtra("orderNo");

        // The details screen is opened with the order number alone.
        Intent toDetail = new Intent().putExtra("orderNo", orderNo);
        TicketOrderDetailsActivity detail = Robolectric.buildActivity(TicketOrderDetailsActivity.class, toDetail).setup().get();
        runFor(2000);
        // An unpaid order offers pay and cancel, and hides the refund button and the number code.
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.order_state)).getText().toString());
        assertFalse(detail.findViewById(R.id.img_loading).isShown());
        assertFalse(detail.findViewById(R.id.number_code).isShown());
        assertTrue(detail.findViewById(R.id.pay_order).isShown());
        assertFalse(detail.findViewById(R.id.refund_order).isShown());
        detail.findViewById(R.id.cancel_order).performClick();
        runFor(1500);
        assertEquals("订单已取消", toast());
        // opened again, the cancelled order offers booking again, no more pay or cancel
        TicketOrderDetailsActivity again = Robolectric.buildActivity(TicketOrderDetailsActivity.class, toDetail).setup().get();
        runFor(2000);
        assertFalse(again.findViewById(R.id.pay_order).isShown());
        assertEquals("再次预定", ((TextView) again.findViewById(R.id.cancel)).getText().toString());
    }

    @Test
    public void recycledTicketRowBooksItsOwnTicket() throws Exception {
        TicketInfoActivity info = openSpot("秦始皇帝陵博物院(兵马俑)");
        ExpandableListView tickets = info.findViewById(R.id.tickettype_list);
        runFor(1100); // the book button ignores taps within a second of the last one
        View adult = tickets.getChildAt(tickets.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - tickets.getFirstVisiblePosition());
        // the 成人票 row's view drawn again for the 优惠票 row, as the list does when it scrolls
        View reduced = tickets.getExpandableListAdapter().getChildView(1, 0, true, adult, tickets);
        reduced.findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        // G2 proves the button reads the ticket bound last; G1 would mean it kept the first
        // binding.
        assertEquals("P1001-G2", TestFlightBooking.next(info, TourismOrderActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void nearbyHotelsOpenWithTodaysRates() throws Exception {
        TicketInfoActivity info = openSpot("大雁塔·大慈恩寺");
        // the hotel row on the spot's page, and a row of its 周边酒店 list
        RecyclerView row = info.findViewById(R.id.hotel_horizontallist);
        waitUntil(() -> row.getChildCount() > 0, 5000);
        row.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is read before the next
        // click adds another.
        Intent fromRow = shadowOf(info).getNextStartedActivity();
        info.findViewById(R.id.nearby_hotel).performClick();
        TourismListActivity nearby = Robolectric.buildActivity(TourismListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView hotels = nearby.findViewById(R.id.hotel_lv);
        waitUntil(() -> hotels.getCount() > 0, 5000);
        hotels.performItemClick(hotels.getAdapter().getView(0, null, hotels), 0, 0);
        // Both entry points must open the hotel page and pass the same checks.
        for (Intent open : new Intent[]{fromRow, shadowOf(nearby).getNextStartedActivity()}) {
            ActivityHotelDetails detail = Robolectric.buildActivity(ActivityHotelDetails.class, open).setup().get();
            ExpandableListView rooms = detail.findViewById(R.id.hotel_detail_lv);
            // Waits until the rooms adapter is set before reading its first rate plan.
            waitUntil(() -> rooms.getExpandableListAdapter() != null, 5000);
            assertFalse(detail.findViewById(R.id.rl_error).isShown());
            HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean plan =
                    (HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean) rooms.getExpandableListAdapter().getChild(0, 0);
            // The first rate of the first plan must be for today's date in the default time zone,
            // formatted as yyyy-MM-dd.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), plan.getNightlyRates().get(0).getDate());
            assertEquals("1", ((TextView) detail.findViewById(R.id.count_day)).getText().toString());
        }
    }

    @Test
    public void ticketNotesShowTheirFieldsAndBookThatTicket() throws Exception {
        TicketInfoActivity info = openSpot("秦始皇帝陵博物院(兵马俑)");
        ExpandableListView tickets = info.findViewById(R.id.tickettype_list);
        tickets.getChildAt(tickets.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - tickets.getFirstVisiblePosition())
                .findViewById(R.id.notice_enter).performClick();
        TicketTipsActivity notes = Robolectric.buildActivity(TicketTipsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("景区大门票1张", ((TextView) notes.findViewById(R.id.tv_amount)).getText().toString());
        for (int id : new int[]{R.id.tv_park_time, R.id.tv_park_address, R.id.tv_park_mode, R.id.tv_notice, R.id.tv_rule}) {
            // Each of the five notes fields must show some text; their contents are not compared.
            assertTrue(((TextView) notes.findViewById(id)).getText().length() > 0);
        }
        notes.findViewById(R.id.tv_submit).performClick();
        Intent toOrder = TestFlightBooking.next(notes, TourismOrderActivity.class);
        // Booking from the notes keeps the ticket they were opened for, G1.
        assertEquals("P1001-G1", toOrder.getStringExtra("goodsId"));
        TourismOrderActivity form = Robolectric.buildActivity(TourismOrderActivity.class, toOrder).setup().get();
        assertEquals("110", ((TextView) form.findViewById(R.id.tv_unit_price)).getText().toString());
        // the form's own notes offer no 预订
        form.findViewById(R.id.tv_notice).performClick();
        // Notes opened from the order form must hide their own book button.
        assertFalse(Robolectric.buildActivity(TicketTipsActivity.class, shadowOf(form).getNextStartedActivity()).setup().get().findViewById(R.id.tv_submit).isShown());
    }

    @Test
    public void issuedTicketIsRefunded() throws Exception {
        // The list is opened with orderTag 6, the same tag the refund screen passes on when it
        // finishes below.
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, new Intent().putExtra("orderTag", 6)).setup().get();
        runFor(1500);
        ListView list = orders.findViewById(R.id.listview_neworderpager);
        int i = 0;
        // Scans adapter rows for the spot's order with no upper bound, so the order must exist.
        while (!visibleTexts(list.getAdapter().getView(i, null, list)).contains("大雁塔·大慈恩寺")) {
            i++;
        }
        // Item click with the position as id, as in the spot list above.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Intent open = shadowOf(orders).getNextStartedActivity();
        TicketOrderDetailsActivity detail = Robolectric.buildActivity(TicketOrderDetailsActivity.class, open).setup().get();
        runFor(2000);
        assertEquals("待出行", ((TextView) detail.findViewById(R.id.order_state)).getText().toString());
        // the issued ticket shows its number code, not the empty QR and auxiliary-code rows
        assertTrue(detail.findViewById(R.id.number_code).isShown());
        assertFalse(detail.findViewById(R.id.show_code_img).isShown());
        assertFalse(detail.findViewById(R.id.auxiliary_code).isShown());
        detail.findViewById(R.id.refund_order).performClick();
        TicketRefundActivity refund = Robolectric.buildActivity(TicketRefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        refund.findViewById(R.id.torefund).performClick();
        runFor(1000);
        // The refund asks for confirmation in a dialog; btn_determine confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
        runFor(1000);
        assertEquals("退票成功！", toast());
        // After the refund the app starts the order list again with tag 6.
        assertEquals(6, shadowOf(refund).getNextStartedActivity().getIntExtra("orderTag", 0));

        TicketOrderDetailsActivity after = Robolectric.buildActivity(TicketOrderDetailsActivity.class, open).setup().get();
        runFor(2000);
        // Reopening with the first intent shows the state the server now reports, 申请退款.
        assertEquals("申请退款", ((TextView) after.findViewById(R.id.order_state)).getText().toString());
    }
}
