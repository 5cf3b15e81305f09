/*
 * Walks the account screens under Robolectric while watching MyApplication's static login state.
 * Each test clears isLogin, opens Activity_Register_Guide with a tag extra and a phone number,
 * taps next, and builds every following screen from the intent the previous one started.
 * Registering goes guide → Activity_RegisterOrForget → RegistrationCompletedActivity →
 * MainActivity. The forgotten-password path reaches MainActivity straight from the form. Both end
 * by checking that MyApplication.user holds the phone number.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.waitForNextActivity;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Register a new number with name and ID card; forgot password, from the login screen's link to the new password. */
@RunWith(AppTestRunner.class)
public class Activity_RegisterOrForgetTest {

    @Test
    public void newNumberRegistersWithNameAndIdCardAndLogsIn() throws Exception {
        String phone = TestLogin.newPhone();
        // isLogin is a static field shared by all tests in the process; clearing it means the
        // final assertTrue can only pass if this flow logged the user in.
        MyApplication.isLogin = false;
        Intent intent = new Intent(MyApplication.appContext, Activity_Register_Guide.class);
        // The tag picks the flow and the guide must pass it on unchanged, as the check after its
        // next button shows.
        intent.putExtra("tag", "register");
        intent.putExtra("phone_number", phone);
        Activity_Register_Guide guide = Robolectric.buildActivity(Activity_Register_Guide.class, intent).setup().get();
        runFor(1000);
        guide.findViewById(R.id.btn_next).performClick();
        Intent next = waitForNextActivity(guide, 3000);
        assertEquals("register", next.getStringExtra("tag"));

        Activity_RegisterOrForget form = Robolectric.buildActivity(Activity_RegisterOrForget.class, next).setup().get();
        // The code is requested before any field is filled, and runFor gives that request 1000 ms.
        form.findViewById(R.id.btn_getcode).performClick();
        runFor(1000);
        ((EditText) form.findViewById(R.id.et_code_trends)).setText("123456");
        ((EditText) form.findViewById(R.id.et_pass)).setText("654321");
        ((EditText) form.findViewById(R.id.et_passagain)).setText("654321");
        // The agreement box is ticked after the fields and before the register button, the last
        // step before the completion screen starts.
        form.findViewById(R.id.resgister_cb).performClick();
        form.findViewById(R.id.btn_register).performClick();
        // Unlike the waits elsewhere, the completion screen is expected to be started at once by
        // the click.
        Intent toCompleted = shadowOf(form).getNextStartedActivity();
        assertEquals(RegistrationCompletedActivity.class.getName(), toCompleted.getComponent().getClassName());

        RegistrationCompletedActivity completed = Robolectric.buildActivity(RegistrationCompletedActivity.class, toCompleted).setup().get();
        ((EditText) completed.findViewById(R.id.fullname)).setText("王小明");
        ((EditText) completed.findViewById(R.id.idcard)).setText("610103199001011234");
        // findText locates the submit button by its visible label rather than by id.
        findText(completed.getWindow().getDecorView(), "注册").performClick();
        Intent main = waitForNextActivity(completed, 3000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MyApplication.isLogin);
        assertEquals(phone, MyApplication.user.getCallNumber());
        // The full name typed on the completion screen becomes the user's nickname.
        assertEquals("王小明", MyApplication.user.getNickName());
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsInWithIt() throws Exception {
        String phone = TestLogin.newPhone();
        TestLogin.withSms(phone);   // the SMS login registers the number
        // Cleared after the SMS login, so the later assertTrue shows that logging in with the new
        // password succeeded.
        MyApplication.isLogin = false;

        Intent intent = new Intent(MyApplication.appContext, Activity_Register_Guide.class);
        intent.putExtra("tag", "rememberPass");
        intent.putExtra("phone_number", phone);
        Activity_Register_Guide guide = Robolectric.buildActivity(Activity_Register_Guide.class, intent).setup().get();
        runFor(1000);
        guide.findViewById(R.id.btn_next).performClick();
        Intent next = waitForNextActivity(guide, 3000);
        assertEquals(Activity_RegisterOrForget.class.getName(), next.getComponent().getClassName());
        assertEquals("rememberPass", next.getStringExtra("tag"));

        Activity_RegisterOrForget forget = Robolectric.buildActivity(Activity_RegisterOrForget.class, next).setup().get();
        forget.findViewById(R.id.btn_getcode).performClick();
        runFor(1000);
        // The toast shows the code was sent before it is typed in.
        assertEquals(forget.getString(R.string.send_sms_success), TestLogin.toast());
        ((EditText) forget.findViewById(R.id.et_code_trends)).setText("123456");
        ((EditText) forget.findViewById(R.id.et_pass)).setText("654321");
        ((EditText) forget.findViewById(R.id.et_passagain)).setText("654321");
        // No agreement box is ticked on this path; the same button submits the new password.
        forget.findViewById(R.id.btn_register).performClick();
        Intent main = waitForNextActivity(forget, 3000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MyApplication.isLogin);
        assertEquals(phone, MyApplication.user.getPhone());
    }
}
