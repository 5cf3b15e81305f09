/*
 * Logs in, places a flight order through TestFlightBooking and drives Activity_AppPay from the
 * intent the booking starts. The first test uses the personal account's booking as it is. The
 * second logs in as the enterprise account and adds a passenger before booking. It then taps 支付
 * twice, resetting the toast between taps so each tap's outcome is read on its own. Each payment
 * must end with the pay_fail toast.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.waitForNextActivity;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a new flight order. The wallet holds less than the order costs, so Alipay is the
 * method; the checks before paying pass and the payment comes back unpaid.
 */
@RunWith(AppTestRunner.class)
public class Activity_AppPayTest {

    @Before
    public void logIn() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    @Test
    public void unpaidFlightOrderShowsPaymentFailed() throws Exception {
        // book() asserts that the booking opened Activity_AppPay, so the intent carries the
        // orderNo checked below.
        Intent open = TestFlightBooking.book();
        Activity_AppPay pay = Robolectric.buildActivity(Activity_AppPay.class, open).setup().get();
        runFor(1000);
        assertEquals(open.getStringExtra("orderNo"), ((TextView) pay.findViewById(R.id.pay_orderno)).getText().toString());
        // The selected method must be at index 1, not the first method in the list.
        assertEquals(1, pay.getSelectedIndex());

        pay.findViewById(R.id.pay_btn).performClick();
        // Three seconds of looper time let the payment call return before the toast is read.
        runFor(3000);
        assertEquals(pay.getString(R.string.pay_fail), TestLogin.toast());
        // A failed payment must neither start another screen nor close the payment screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** The enterprise account has no wallet: Alipay is the method shown, and every tap on 支付 pays with it (not union pay). */
    @Test
    public void withoutAWalletEveryTapPaysWithTheAlipayShown() throws Exception {
        // This login replaces the personal login from @Before, so the enterprise account is the
        // one that books.
        TestLogin.withPassword("13900000001", "123456", true);
        // the enterprise account has no passenger yet: 添加旅客 from the booking form's chooser, then book for him
        Activity_PlaneTicket_Information info = TestFlightBooking.information(null);
        info.findViewById(R.id.choosefare).performClick();
        Activity_ChoosePassenger chooser = Robolectric.buildActivity(Activity_ChoosePassenger.class,
                TestFlightBooking.next(info, Activity_ChoosePassenger.class)).setup().get();
        chooser.findViewById(R.id.ll_addfare).performClick();
        Activity_AddFareNew form = Robolectric.buildActivity(Activity_AddFareNew.class,
                TestFlightBooking.next(chooser, Activity_AddFareNew.class)).setup().get();
        ((EditText) form.findViewById(R.id.fare_name)).setText("李四");
        ((EditText) form.findViewById(R.id.tv_pascardno)).setText("610103199202022345");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13900000001");
        form.findViewById(R.id.bt_save).performClick();
        waitUntil(form::isFinishing, 10000);
        TestFlightBooking.choosePassenger(info);
        info.findViewById(R.id.ll_next).performClick();
        // Unlike book(), this waits up to 10 seconds for the payment screen and, if none starts,
        // reports the latest toast.
        Intent open = waitForNextActivity(info, 10000);
        assertNotNull(TestLogin.toast(), open);
        Activity_AppPay pay = Robolectric.buildActivity(Activity_AppPay.class, open).setup().get();
        ListView methods = (ListView) pay.findViewById(R.id.pay_listview);
        // The methods load after setup, so the adapter is awaited before the count is checked.
        waitUntil(() -> methods.getAdapter() != null, 5000);
        // two methods, the first (Alipay) ticked
        assertEquals(2, methods.getAdapter().getCount());
        assertTrue(((CheckBox) methods.getAdapter().getView(0, null, methods).findViewById(R.id.pay_box)).isChecked());
        for (int tap = 1; tap <= 2; tap++) {
            // Clearing the toast before each tap makes the wait below see only the toast this tap
            // produced.
            ShadowToast.reset();
            pay.findViewById(R.id.pay_btn).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null, 10000);
            assertEquals("tap " + tap, pay.getString(R.string.pay_fail), TestLogin.toast());
        }
    }
}
