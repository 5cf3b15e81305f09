/*
 * A single Robolectric test follows the card guarantee flow. BankActivity is started with order
 * extras. An empty card number gets a toast. A 16-digit number that fails the check gets an error
 * dialog, whose neutral button opens the supported-bank list. A number that passes opens
 * Activity_Hotel_danbao with the number and a cvv flag. The guarantee form then reports one
 * missing or malformed field per submit, in a fixed order: holder name, validity, CVV, ID number.
 * A passport skips the ID format check, and the last submit ends with the failure toast.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findText;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppStartTest;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The hotel card guarantee: the card number check (and the banks it takes), the card form's required fields, and the refused guarantee. */
@RunWith(AppTestRunner.class)
public class HotelGuaranteeTest {

    @Test
    public void onlyAValidCardReachesTheGuaranteeFormWhichReportsTheRefusal() throws Exception {
        // These extras are the only input BankActivity receives in this test.
        Intent fromOrder = new Intent().putExtra("price", "420").putExtra("id", "1").putExtra("orderid", "H1").putExtra("isorder", true);
        BankActivity bank = Robolectric.buildActivity(BankActivity.class, fromOrder).setup().get();
        EditText card = bank.findViewById(R.id.card);
        bank.findViewById(R.id.next).performClick();
        assertEquals("请输入您的银行卡号", toast());
        // This number differs from the one accepted later only in its last digit.
        card.setText("4111111111111112");
        bank.findViewById(R.id.next).performClick();
        // The empty-number toast needed no wait, but the check of a typed number is only read
        // after 1500 ms.
        runFor(1500);
        assertNotNull("no card error", findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请检查银行卡号是否输入正确以及是否支持该银行"));
        // Checked right after the failure dialog, so no started activity may exist yet.
        assertNull(shadowOf(bank).getNextStartedActivity());
        // 支持银行列表 lists the banks whose cards are taken; back closes it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Taking the bank-list intent off the started list here matters. Without it, the later
        // read of the next started activity would return this intent instead of the guarantee
        // form's.
        Intent toBanks = AppStartTest.waitForNextActivity(bank, 2000);
        assertEquals(ActivitySupportBank.class.getName(), toBanks.getComponent().getClassName());
        ActivitySupportBank banks = Robolectric.buildActivity(ActivitySupportBank.class, toBanks).setup().get();
        List<String> shown = AppStartTest.visibleTexts(banks.getWindow().getDecorView());
        // Passes when the visible texts include the list's heading and at least one entry naming
        // the bank.
        assertTrue(shown.toString(), shown.contains("支持银行") && shown.toString().contains("招商银行"));
        banks.findViewById(R.id.iv_back).performClick();
        assertTrue(banks.isFinishing());

        card.setText("4111111111111111");
        bank.findViewById(R.id.next).performClick();
        runFor(1500);
        Intent toForm = shadowOf(bank).getNextStartedActivity();
        assertEquals(Activity_Hotel_danbao.class.getName(), toForm.getComponent().getClassName());
        assertEquals("4111111111111111", toForm.getStringExtra("cardNo"));
        // The flag is read with false as the default, so it must have been put explicitly as true.
        assertTrue(toForm.getBooleanExtra("cvv", false));

        Activity_Hotel_danbao form = Robolectric.buildActivity(Activity_Hotel_danbao.class, toForm).setup().get();
        assertEquals("4111111111111111", ((TextView) form.findViewById(R.id.tv_bank_num)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        // Each submit shows only the first problem. Fields are filled one at a time to step
        // through the checks in order.
        assertEquals(form.getString(R.string.card_holding_empty), toast());
        ((EditText) form.findViewById(R.id.tv_passenger_name)).setText("张三");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.data_validity_empty), toast());
        form.findViewById(R.id.tv_month).performClick();
        // Confirming the validity picker without changing it still writes a value into tv_month,
        // which the next assertion requires.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(android.R.string.ok)).performClick();
        assertFalse(((TextView) form.findViewById(R.id.tv_month)).getText().toString().isEmpty());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.cvv_empty), toast());
        ((EditText) form.findViewById(R.id.tv_credit_safetynum)).setText("123");
        ((EditText) form.findViewById(R.id.tv_IDcard_num)).setText("12345");
        // "12345" is too short for the ID-card format, so the CVV check has already passed and
        // only the format check refuses.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.card_format), toast());
        // a digit too many, or a letter among the first seventeen, is refused the same way
        for (String id : new String[]{"6101031990010112345", "E10103199001011234"}) {
            ((EditText) form.findViewById(R.id.tv_IDcard_num)).setText(id);
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(form.getString(R.string.card_format), toast());
        }
        // a passport number needs no format check
        form.findViewById(R.id.tv_idcard).performClick();
        // The ID-type dialog's list is found in its decor view. Position 1 is the passport entry,
        // as the label check after the click confirms.
        ListView types = HotelBookingTest.findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("护照", ((TextView) form.findViewById(R.id.tv_idcard)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_IDcard_num)).setText("E12345678");
        form.findViewById(R.id.btn_submit).performClick();
        // After a submit that passes every check, the result is read after 1500 ms.
        runFor(1500);
        // the stand-in never takes a card: the guarantee is reported as failed and nothing closes
        assertEquals(form.getString(R.string.guarantee_fail), toast());
        // After the failed guarantee the form stays open, so the user can try again.
        assertFalse(form.isFinishing());
    }
}
