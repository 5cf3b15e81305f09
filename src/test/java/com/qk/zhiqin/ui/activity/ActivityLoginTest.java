/*
 * Drives ActivityLogin through TestLogin's helpers and checks what each login leaves behind: the
 * static MyApplication user and login flag, the User row stored in MyApplication.db, the toast
 * shown and whether the screen finishes. The bind-phone case follows the dialog's confirm button
 * into ActivityLoginBindPhone and completes it with a fresh number from TestLogin.newPhone.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in with account and password (personal and enterprise), Alipay refused, and bind a phone to an account that has none. */
@RunWith(AppTestRunner.class)
public class ActivityLoginTest {

    @Test
    public void accountLoginStoresTheUserAndCloses() throws Exception {
        ActivityLogin login = TestLogin.withPassword("13800000001", "123456");
        // withPassword has already asserted the login flag, so this checks only that the screen
        // closed itself after success.
        assertTrue(login.isFinishing());
        assertEquals("13800000001", MyApplication.user.getPhone());
        assertEquals("张三", MyApplication.user.getNickName());
        // findFirst reads the database, so the stored row must hold the phone, not just the
        // in-memory user.
        assertEquals("13800000001", MyApplication.db.findFirst(User.class).getPhone());
    }

    @Test
    public void enterpriseAccountLogsInWithItsMobileNumber() throws Exception {
        ActivityLogin login = TestLogin.withPassword("13900000001", "123456", true);
        assertTrue(login.isFinishing());
        // For the account logged in with the 企业 option, the account type must read 2, and the
        // nickname confirms that the right profile was loaded.
        assertEquals(Integer.valueOf(2), MyApplication.user.getAccountType());
        assertEquals("李四", MyApplication.user.getNickName());
    }

    @Test
    public void alipayLoginIsRefusedByTheAlipayClient() throws Exception {
        ActivityLogin login = TestLogin.open(0);
        login.getFragments().get(0).getView().findViewById(R.id.alipay_logo).performClick();
        runFor(1500);
        assertEquals("您已拒绝授权", TestLogin.toast());
        // A refused authorization must leave the user logged out and the login screen open.
        assertFalse(MyApplication.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountWithoutPhoneIsAskedToBindOne() throws Exception {
        ActivityLogin login = TestLogin.withPassword("13800000002", "123456");
        // For an account without a phone, the login leaves a dialog whose confirm button starts
        // the bind screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityLoginBindPhone.class.getName(), next.getComponent().getClassName());

        ActivityLoginBindPhone bind = Robolectric.buildActivity(ActivityLoginBindPhone.class, next).setup().get();
        // A random number avoids clashing with a phone that an earlier run has already bound.
        String phone = TestLogin.newPhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.obtain_code).performClick();
        runFor(1000);
        ((EditText) bind.findViewById(R.id.et_code)).setText("123456");
        bind.findViewById(R.id.btn_login).performClick();
        runFor(1000);
        assertTrue(TestLogin.toast(), bind.isFinishing());
        // After binding, the first stored User row must carry the new number.
        assertEquals(phone, MyApplication.db.findFirst(User.class).getPhone());
    }
}
