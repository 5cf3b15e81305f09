package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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
        Intent open = TestFlightBooking.book();
        Activity_AppPay pay = Robolectric.buildActivity(Activity_AppPay.class, open).setup().get();
        runFor(1000);
        assertEquals(open.getStringExtra("orderNo"), ((TextView) pay.findViewById(R.id.pay_orderno)).getText().toString());
        assertEquals(1, pay.getSelectedIndex());

        pay.findViewById(R.id.pay_btn).performClick();
        runFor(3000);
        assertEquals(pay.getString(R.string.pay_fail), TestLogin.toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }
}
