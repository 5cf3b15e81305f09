package com.qk.zhiqin;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.ui.activity.ActivityLogin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Logs in through the login screen the way a user does, for the tests whose job needs a user. */
public class TestLogin {

    /** Opens ActivityLogin and shows the given tab (0 account and password, 1 SMS). */
    public static ActivityLogin open(int tab) throws InterruptedException {
        MyApplication.isLogin = false;
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((TabLayout) login.findViewById(R.id.login_tab)).getTabAt(tab).select();
        runFor(300);
        return login;
    }

    /** The account tab: name, password, 登录. */
    public static ActivityLogin withPassword(String name, String password) throws InterruptedException {
        return withPassword(name, password, false);
    }

    /** The account tab, with 企业 chosen first for an enterprise account. */
    public static ActivityLogin withPassword(String name, String password, boolean enterprise) throws InterruptedException {
        ActivityLogin login = open(0);
        View page = login.getFragments().get(0).getView();
        if (enterprise) {
            page.findViewById(R.id.enterprise).performClick();
        }
        ((EditText) page.findViewById(R.id.et_phone)).setText(name);
        ((EditText) page.findViewById(R.id.et_passwor)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        runFor(1500);
        assertTrue("not logged in as " + name + ": " + toast(), MyApplication.isLogin);
        return login;
    }

    /** The SMS tab: number, 获取动态码, the stand-in's code, 登录. An unknown number is registered. */
    public static ActivityLogin withSms(String phone) throws InterruptedException {
        ActivityLogin login = open(1);
        View page = login.getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.obtain_code).performClick();
        runFor(1000);
        ((EditText) page.findViewById(R.id.et_code)).setText("123456");
        page.findViewById(R.id.btn_login).performClick();
        runFor(1500);
        assertTrue("not logged in as " + phone + ": " + toast(), MyApplication.isLogin);
        return login;
    }

    /** A mobile number no account has yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The text of the latest toast (ToastUtils shows its text in a custom view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastview_tv)).getText().toString();
    }
}
