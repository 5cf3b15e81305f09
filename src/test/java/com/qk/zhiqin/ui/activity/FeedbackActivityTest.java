/*
 * Checks the feedback form against a logged-in account: the phone field comes prefilled, and a
 * valid submit shows a success toast and closes the screen. A malformed e-mail and blank content
 * are each answered by a different toast, and the screen stays open.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Feedback is sent with the account's phone; a bad e-mail or no text is refused first. */
@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {
    /**
     * A new screen is built before each test, so neither test sees the other's input.
     */
    private FeedbackActivity feedback;

    @Before
    public void openFeedback() throws Exception {
        // The phone field's prefilled value comes from this login.
        TestLogin.withPassword("13800000001", "123456");
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Every submit replaces both fields, so nothing left over from an earlier call carries into
     * the next check.
     */
    private void submit(String email, String content) throws InterruptedException {
        ((EditText) feedback.findViewById(R.id.et_email)).setText(email);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(content);
        feedback.findViewById(R.id.btn_sumbit).performClick();
        // The send request gets a second to answer before the toast is read.
        runFor(1000);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        // The number is filled in from the account before anything is typed.
        assertEquals("13800000001", ((EditText) feedback.findViewById(R.id.et_phoneNum)).getText().toString());
        // This address has a dot in the local part and a hyphen in the domain, and both must be
        // accepted.
        submit("a.b@x-y.com", "希望增加高铁选座");
        assertEquals(feedback.getString(R.string.feedback_success), TestLogin.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void badEmailThenEmptyTextAreRefused() throws Exception {
        // "a.b@x" has no dot after the @, and it is refused before the text is looked at.
        submit("a.b@x", "希望增加高铁选座");
        assertEquals(feedback.getString(R.string.mail_format), TestLogin.toast());
        // The e-mail is empty and the text is only a space. The toast is feedback_empty, not
        // mail_format, so a blank address passes the e-mail check and whitespace-only text counts
        // as empty.
        submit("", " ");
        assertEquals(feedback.getString(R.string.feedback_empty), TestLogin.toast());
        // Neither refusal closes the screen.
        assertFalse(feedback.isFinishing());
    }
}
