/*
 * Drives the train order flow through the real screens, under Robolectric and the Chinese locale.
 * Each test opens 我的订单 on the tab chosen by orderTag 2 and finds an order row by its train and
 * seat text. From that row it follows the intents each screen starts, building every next activity
 * from the intent the previous one produced. The first test takes the unpaid G88 order through the
 * countdown, payment and cancel screens. The second takes the issued G652 ticket through the
 * refund screens. Both end by reopening the list to read the row's new state.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestFlightBooking.next;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An unpaid train order opened from the train tab of my orders counts down, goes to payment and can be cancelled;
 * the account's issued ticket is refunded.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_Train_Wait_PayTest {

    @Before
    public void setUp() throws Exception {
        // Both tests rely on this account and this booking, so a failure here shows up as a
        // missing row later rather than as a setup error.
        Activity_TrainTest.login();
        Activity_TrainTest.bookG88Tomorrow();
    }

    @Test
    public void unpaidOrderCountsDownAndCancels() throws Exception {
        // orderTag 2 picks the train tab; the same value must come back on the intent after
        // cancelling.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), Activity_MyOrder.class).putExtra("orderTag", 2);
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, tab).setup().get();
        // The order list loads asynchronously, so the looper is run before the rows are read.
        runFor(1500);
        View order = row((AdapterView<?>) orders.findViewById(R.id.listview_neworderpager), "G88 二等座");
        // The row's visible texts go into the failure message, so a wrong state is printed rather
        // than only reported as false.
        assertTrue(visibleTexts(order).toString(), visibleTexts(order).contains("待支付"));
        order.performClick();
        runFor(1000);
        Intent detail = next(orders, Activity_Train_Wait_Pay.class);
        // The default of -1 makes an absent "wait" extra fail instead of passing as 0.
        assertEquals(0, detail.getIntExtra("wait", -1));

        ActivityController<Activity_Train_Wait_Pay> controller = Robolectric.buildActivity(Activity_Train_Wait_Pay.class, detail).setup();
        Activity_Train_Wait_Pay pay = controller.get();
        // This waits long enough for the detail to load and for the countdown to tick a few times.
        runFor(2500);
        assertEquals("待支付", ((TextView) pay.findViewById(R.id.orderstate)).getText().toString());
        String left = ((TextView) pay.findViewById(R.id.timerview)).getText().toString();
        // It accepts minute 29 or 30 with any seconds: "30:00" and "29:57" match, while "28:59" or
        // "9:59" fail, so the clock must start near half an hour.
        assertTrue(left, left.matches("(29|30):\\d\\d"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_view).getVisibility());
        assertTrue(pay.findViewById(R.id.timerview).isShown());

        pay.findViewById(R.id.txt_pay_piao).performClick();
        // The default of 0 makes an absent orderType fail; 3 is the value the pay screen sends for
        // this train order.
        assertEquals(3, next(pay, Activity_AppPay.class).getIntExtra("orderType", 0));

        pay.findViewById(R.id.txt_cancel_order).performClick();
        runFor(1000);
        // The toast is read only after the cancel request has had a second to come back.
        assertEquals("订单已提交，等待处理", toast());
        Intent back = next(pay, Activity_MyOrder.class);
        // Cancelling must return to the train tab, the same orderTag 2 the test opened with.
        assertEquals(2, back.getIntExtra("orderTag", 0));
        // The pay screen is run through destroy before the list is rebuilt from the returned
        // intent, so its lifecycle ends first.
        controller.destroy();

        Activity_MyOrder after = Robolectric.buildActivity(Activity_MyOrder.class, back).setup().get();
        runFor(1500);
        View cancelled = row((AdapterView<?>) after.findViewById(R.id.listview_neworderpager), "G88 二等座");
        // The same row that read 待支付 before must now read 已取消.
        assertTrue(visibleTexts(cancelled).toString(), visibleTexts(cancelled).contains("已取消"));
    }

    @Test
    public void issuedOrderIsRefunded() throws Exception {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), Activity_MyOrder.class).putExtra("orderTag", 2);
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, tab).setup().get();
        runFor(1500);
        // This row must already be issued on the account, because setUp books only G88.
        row((AdapterView<?>) orders.findViewById(R.id.listview_neworderpager), "G652 二等座").performClick();
        runFor(1000);
        Activity_Train_Order_Change issued = Robolectric.buildActivity(Activity_Train_Order_Change.class,
                next(orders, Activity_Train_Order_Change.class)).setup().get();
        // reservation_ll on the issued order leads to the per-passenger screen where single
        // tickets can be refunded.
        issued.findViewById(R.id.reservation_ll).performClick();
        ActivityOrderPassengerDetails refund = Robolectric.buildActivity(ActivityOrderPassengerDetails.class,
                next(issued, ActivityOrderPassengerDetails.class)).setup().get();
        View ticket = row((AdapterView<?>) refund.findViewById(R.id.passenger_lv), "张三");
        // A ticket has to read 已出票 before a refund is offered for it.
        assertTrue(visibleTexts(ticket).toString(), visibleTexts(ticket).contains("已出票"));
        // Selecting the passenger row comes before the refund button, which acts on the chosen
        // ticket.
        ticket.performClick();
        refund.findViewById(R.id.txt_refund_ticket).performClick();
        // The refund is confirmed in the dialog shown last; without this tap no request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
        runFor(1500);
        // A refund that is accepted closes the passenger screen.
        assertTrue(refund.isFinishing());

        // The list is rebuilt from the first tab intent, since the refund screen returns no intent
        // of its own.
        Activity_MyOrder after = Robolectric.buildActivity(Activity_MyOrder.class, tab).setup().get();
        runFor(1500);
        View refunding = row((AdapterView<?>) after.findViewById(R.id.listview_neworderpager), "G652 二等座");
        assertTrue(visibleTexts(refunding).toString(), visibleTexts(refunding).contains("退票中"));
    }
}
