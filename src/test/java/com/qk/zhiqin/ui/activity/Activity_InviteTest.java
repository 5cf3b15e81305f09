/*
 * Checks the invitation screen for a logged-in account. After the server answers, the code text
 * and the QR image are filled. The invite button then starts a share chooser whose wrapped send
 * Intent carries the subject and a link built from the account's phone and invite code.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My invitation shows the invite code and its QR code, and shares the invite link. */
@RunWith(AppTestRunner.class)
public class Activity_InviteTest {

    @Test
    public void invitationShowsCodeAndQrAndSharesTheLink() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
        Activity_Invite invite = Robolectric.buildActivity(Activity_Invite.class).setup().get();
        runFor(1500);
        assertEquals("ZQ1001", ((TextView) invite.findViewById(R.id.invite_code)).getText().toString());
        // Casting to BitmapDrawable and requiring a non-null bitmap confirms that a QR image was
        // set on rl_invite, without checking what it encodes.
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.rl_invite)).getDrawable()).getBitmap());

        invite.findViewById(R.id.invite).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        // The started Intent is the chooser, and the actual send Intent sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("智勤商旅邀请您出行", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the ending is compared, so the host part of the link may vary while the phone and
        // code parameters must match exactly.
        assertTrue(text, text.endsWith("/invite?phone=13800000001&code=ZQ1001"));
    }
}
