/*
 * Books hotel rooms from the hotel page under Robolectric and follows each order into 我的订单 and its
 * pay screen. Each next screen is built from the intent the previous one started, and picker
 * answers are handed back with receiveResult. The first test books the pay-at-hotel plan, then
 * finds the order in the list and cancels it. The second compares the start and end extras that
 * two plans of the same room pass to the order form. The third books a prepaid plan with an
 * invoice and checks that the order waits for payment and shows the invoice. findText, rowOf and
 * findListView find views by their text and place, so the tests do not depend on unknown ids.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.bean.HotelDetailBean;
import com.qk.zhiqin.utils.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Function;

/** Book a pay-at-hotel room from the hotel page, see it in my hotel orders, cancel it; an unpaid prepaid order waits for payment and shows its invoice. */
@RunWith(AppTestRunner.class)
public class HotelBookingTest {

    /** Logs in as the personal test account through the login screen's account page. */
    public static void logIn() throws Exception {
        // The order screens and the invoice data these tests use belong to this account.
        TestLogin.withPassword("13800000001", "123456");
    }

    /** The first view under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        // Only an exact match of the whole text counts, so "预订成功" does not match a longer string
        // that contains it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The search goes depth first, in child order, so the match returned is the first one in
        // layout order, not necessarily the one shown highest.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers that expect a match check for null themselves. rowOf given null would throw
        // before any assertion.
        return null;
    }

    /** The list row holding v. */
    public static View rowOf(View v) {
        // v must lie inside an AdapterView; the loop climbs until the parent is the list, so the
        // view returned is the row itself, which is what a click needs.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /** The hotel's page for a stay starting in inDays days, loaded. */
    private static ActivityHotelDetails details(String hotelId, int inDays, int nights) throws InterruptedException {
        // Check-in is inDays from the current date, and check-out is nights after that. With
        // inDays 3 and nights 2, the stay runs from three days ahead to five days ahead.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, inDays);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, nights);
        // "times" carries both dates as epoch milliseconds, check-in first.
        Intent toDetail = new Intent().putExtra("hotelId", hotelId)
                .putExtra("times", new long[]{in.getTimeInMillis(), out.getTimeInMillis()});
        ActivityHotelDetails detail = Robolectric.buildActivity(ActivityHotelDetails.class, toDetail).setup().get();
        // The page loads its rooms and rate plans after opening.
        runFor(2000);
        return detail;
    }

    /** 添加入住人 on the order form, the guest picker answering with one guest. */
    private static void pickGuest(Activity_HetelPlacOerder form, String name) {
        form.findViewById(R.id.add_room_name).performClick();
        // The form is expected to open the passenger picker; any other screen fails the class
        // check.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_ChoosePassenger.class.getName(), picker.getComponent().getClassName());
        CommonPeopleBean.OftenPassengerListBean guest = new CommonPeopleBean.OftenPassengerListBean();
        guest.setPasrname(name);
        ArrayList<CommonPeopleBean.OftenPassengerListBean> picked = new ArrayList<>();
        picked.add(guest);
        // The picker is answered with result code 33 and a one-guest list under "result", and the
        // form reads the guest name from it.
        shadowOf(form).receiveResult(picker, 33, new Intent().putExtra("result", picked));
    }

    @Test
    public void bookPayAtHotelRoomThenCancelItFromMyOrders() throws Exception {
        ActivityHotelDetails detail = details("H2701001", 3, 2);
        // The night count on the page must equal the nights asked for.
        assertEquals("2", ((TextView) detail.findViewById(R.id.count_day)).getText().toString());

        // a room whose pay-at-hotel plan (the first child) still has rooms left
        ExpandableListView rooms = detail.findViewById(R.id.hotel_detail_lv);
        int group = 0;
        // The groups are walked until one whose first plan still has rooms.
        while (((HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean) rooms.getExpandableListAdapter().getChild(group, 0)).getCurrentAlloment() == 0) {
            group++;
        }
        HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean plan =
                (HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean) rooms.getExpandableListAdapter().getChild(group, 0);
        // Children are only laid out once their group is expanded.
        rooms.expandGroup(group);
        runFor(300);
        // The flat position of child 0 minus the first visible position gives its index among the
        // list's laid-out children. If the child is at flat position 3 and nothing has scrolled,
        // that is getChildAt(3).
        View planRow = rooms.getChildAt(rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)) - rooms.getFirstVisiblePosition());
        planRow.findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_HetelPlacOerder.class.getName(), toForm.getComponent().getClassName());
        // "day" must match the two nights of the stay.
        assertEquals(2, toForm.getIntExtra("day", 0));
        // The order form gets the order as JSON in "data", and the test decodes it the same way to
        // compare prices.
        HotelCreatOrder order = new Gson().fromJson(toForm.getStringExtra("data"), HotelCreatOrder.class);
        // the stay's price is the sum of its nightly rates
        double sum = plan.getNightlyRates().get(0).getMember() + plan.getNightlyRates().get(1).getMember();
        // The 0.001 tolerance allows for floating point sums.
        assertEquals(sum, order.getTotalPrice(), 0.001);

        Activity_HetelPlacOerder form = Robolectric.buildActivity(Activity_HetelPlacOerder.class, toForm).setup().get();
        // This is the arrival deadline shown for this plan.
        assertEquals("18:00之前", ((TextView) form.findViewById(R.id.last_time)).getText().toString());
        pickGuest(form, "张三");
        assertEquals("张三", ((TextView) form.findViewById(R.id.room_name1)).getText().toString());

        form.findViewById(R.id.btn_plac_oerder).performClick();
        runFor(2000);
        ConfirmDialog done = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog must name the booked hotel.
        assertTrue(((TextView) done.findViewById(R.id.custom_message)).getText().toString().contains(order.getHotelName()));
        done.findViewById(R.id.btn_determine).performClick();
        Intent toOrders = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_MyOrder.class.getName(), toOrders.getComponent().getClassName());
        // orderTag 3 is the hotel tab of my orders.
        assertEquals(3, toOrders.getIntExtra("orderTag", 0));

        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, toOrders).setup().get();
        runFor(2000);
        View root = orders.getWindow().getDecorView();
        // The new order is found by its hotel name anywhere in the window, not by its position in
        // the list.
        TextView row = findText(root, order.getHotelName());
        assertNotNull("the new order is not listed", row);
        // The status is searched only within that order's row, so 预订成功 on another order cannot
        // satisfy it.
        assertNotNull(findText(rowOf(row), "预订成功"));
        rowOf(row).performClick();
        runFor(1500);
        Intent toPay = shadowOf(orders).getNextStartedActivity();
        // Even a pay-at-hotel order opens on the hotel pay screen, where it can be cancelled.
        assertEquals(Activity_HotelPay.class.getName(), toPay.getComponent().getClassName());

        Activity_HotelPay pay = Robolectric.buildActivity(Activity_HotelPay.class, toPay).setup().get();
        assertEquals("预订成功", ((TextView) pay.findViewById(R.id.orderstate)).getText().toString());
        // The guest picked on the form is shown on the order.
        assertEquals("张三", ((TextView) pay.findViewById(R.id.check)).getText().toString());
        pay.findViewById(R.id.delete_order).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The cancel reasons are a list inside the latest dialog, found by walking its views.
        ListView reasonList = findListView(reasons.getWindow().getDecorView());
        // Picking the first reason sends the cancel request; no further confirmation is tapped.
        reasonList.performItemClick(reasonList.getChildAt(0), 0, 0);
        runFor(1500);
        // The toast must be the app's cancel_success string, and the screen closes.
        assertEquals(pay.getString(R.string.cancel_success), toast());
        assertTrue(pay.isFinishing());
    }

    /** The room's second plan has no guarantee rule: it gets the no-guarantee hours, not those of the time-guaranteed first plan (G1, 18:00-23:59) reserved before it. */
    @Test
    public void secondPlanDoesNotInheritTheFirstPlansGuaranteeHours() throws Exception {
        // This hotel and stay match the first test, so the first room group has the plans it
        // relies on.
        ActivityHotelDetails detail = details("H2701001", 3, 2);
        ExpandableListView rooms = detail.findViewById(R.id.hotel_detail_lv);
        rooms.expandGroup(0);
        // The wait lasts until the plan text 含双早 appears, at most 3000 ms, instead of running for
        // a fixed time.
        waitUntil(() -> findText(rooms, "含双早") != null, 3000);
        int first = rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - rooms.getFirstVisiblePosition();
        // Child 0 of group 0 is the time-guaranteed plan.
        rooms.getChildAt(first).findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        Intent guaranteed = shadowOf(detail).getNextStartedActivity();
        // The -1 defaults make absent extras fail. This plan must send start 23 and end 18.
        assertEquals(23, guaranteed.getIntExtra("start", -1));
        assertEquals(18, guaranteed.getIntExtra("end", -1));
        // back on the hotel's page, the prepaid plan of the same room
        rooms.getChildAt(first + 1).findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        Intent plain = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_HetelPlacOerder.class.getName(), plain.getComponent().getClassName());
        // The second plan must send start 0 and end 23, not the 23 and 18 of the plan reserved
        // before it.
        assertEquals(0, plain.getIntExtra("start", -1));
        assertEquals(23, plain.getIntExtra("end", -1));
    }

    /** Opens the picker from started, taps the row found on it once loaded, and hands its answer back. */
    private static void pick(Activity from, Class<? extends Activity> picker, Function<Activity, View> row) throws InterruptedException {
        // from must have started the picker; the intent it started is opened and later answered.
        Intent open = TestFlightBooking.next(from, picker);
        Activity shown = Robolectric.buildActivity(picker, open).setup().get();
        // row is looked up again after the wait, because the picker may still be loading when it
        // opens.
        waitUntil(() -> row.apply(shown) != null, 3000);
        row.apply(shown).performClick();
        // The picker's own result code and data are forwarded unchanged, so from handles them as a
        // real return.
        shadowOf(from).receiveResult(open, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /** A prepaid room booked and not paid yet is 待支付 on its order screen, as in the order list; the invoice booked with it shows there. */
    @Test
    public void unpaidPrepaidOrderIsWaitingForPayment() throws Exception {
        // Check-in is five days ahead for one night at a second hotel.
        ActivityHotelDetails detail = details("H2701002", 5, 1);
        // a room whose prepaid plan (the second child) still has rooms left
        ExpandableListView rooms = detail.findViewById(R.id.hotel_detail_lv);
        int group = 0;
        // The same search as in the first test, but on child 1, the prepaid plan.
        while (((HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean) rooms.getExpandableListAdapter().getChild(group, 1)).getCurrentAlloment() == 0) {
            group++;
        }
        rooms.expandGroup(group);
        runFor(300);
        rooms.getChildAt(rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)) - rooms.getFirstVisiblePosition())
                .findViewById(R.id.hotel_detail_item_btn_reserve).performClick();
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        Activity_HetelPlacOerder form = Robolectric.buildActivity(Activity_HetelPlacOerder.class, toForm).setup().get();
        // The guest here is 李四, while the invoice contact checked at the end is the account's.
        pickGuest(form, "李四");
        // 发票信息填写 (the plan is invoiced by eLong): a company title added and picked, the saved address picked
        Activity_InvoiceCommon newTitle = Robolectric.buildActivity(Activity_InvoiceCommon.class).setup().get();
        ((EditText) newTitle.findViewById(R.id.et_invoice_name)).setText("西安知行商贸有限公司");
        ((EditText) newTitle.findViewById(R.id.et_company_taxpayer)).setText("91610113MA6U000001");
        newTitle.findViewById(R.id.tv_save).performClick();
        // Saving takes a request; the screen closes once it is stored, and the test waits at most
        // 3000 ms for that.
        waitUntil(newTitle::isFinishing, 3000);
        TextView invoiceRow = form.findViewById(R.id.invoice);
        // Before an invoice is chosen, the row still shows its placeholder text.
        assertEquals("发票信息填写", invoiceRow.getText().toString());
        assertTrue(form.findViewById(R.id.invoice_ll).isEnabled());
        // isShown alone is not enough, so a height above 0 is also required; a row with zero
        // height would pass isShown but cannot be seen.
        assertTrue(form.findViewById(R.id.invoice_open).isShown() && form.findViewById(R.id.invoice_open).getHeight() > 0);
        form.findViewById(R.id.invoice_ll).performClick();
        Intent toInvoice = shadowOf(form).getNextStartedActivity();
        HotelInvoiceModeActivity invoice = Robolectric.buildActivity(HotelInvoiceModeActivity.class, toInvoice).setup().get();
        invoice.findViewById(R.id.invoice_header).performClick();
        // The saved title is picked by its text on the title list.
        pick(invoice, Activity_InvoiceMessage.class, p -> findText(p.getWindow().getDecorView(), "西安知行商贸有限公司"));
        invoice.findViewById(R.id.mailing_address).performClick();
        // rl_item is the first saved address row, so the account must have one stored.
        pick(invoice, Activity_MailingAddress.class, p -> p.findViewById(R.id.rl_item));
        invoice.findViewById(R.id.complete).performClick();
        // The form is answered with result code 1 and the invoice screen's data, and the row then
        // shows the chosen title.
        shadowOf(form).receiveResult(toInvoice, 1, shadowOf(invoice).getResultIntent());
        assertEquals("西安知行商贸有限公司", invoiceRow.getText().toString());
        form.findViewById(R.id.btn_plac_oerder).performClick();
        runFor(2000);
        // A prepaid order goes on to BankActivity instead of the orders list.
        assertEquals(BankActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, new Intent().putExtra("orderTag", 3)).setup().get();
        runFor(2000);
        // The row is found by the hotel's name, so the list should hold only one unpaid order for
        // it.
        View row = rowOf(findText(orders.getWindow().getDecorView(), "西安大雁塔假日酒店"));
        assertNotNull(findText(row, "待支付"));
        row.performClick();
        runFor(1500);
        Activity_HotelPay pay = Robolectric.buildActivity(Activity_HotelPay.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("待支付", ((TextView) pay.findViewById(R.id.orderstate)).getText().toString());
        // The invoice title chosen on the form is stored with the order and shown on its pay
        // screen.
        assertEquals("西安知行商贸有限公司", ((TextView) pay.findViewById(R.id.invoice)).getText().toString());
        pay.findViewById(R.id.invoice_ll).performClick();
        InvoiceShowActivity shown = Robolectric.buildActivity(InvoiceShowActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("西安知行商贸有限公司", ((TextView) shown.findViewById(R.id.header)).getText().toString());
        // The contact line is the account holder's name and phone, separated by two spaces, not
        // the guest 李四.
        assertEquals("张三  13800000001", ((TextView) shown.findViewById(R.id.text_linkman)).getText().toString());
    }

    /** The first list under v. */
    public static ListView findListView(View v) {
        // The search is depth first and returns the first ListView in child order. An
        // ExpandableListView, being a ListView, would also match.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
