package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J23: settings open the account's addresses, invoice titles (one deleted) and frequent passengers, and log out. */
@RunWith(AppTestRunner.class)
public class Activity_SettingsTest {

    @Test
    public void settingsListAddressesInvoicesPassengersAndLogOut() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();

        String addresses = listShown(settings, R.id.address, Activity_MailingAddress.class, R.id.lv_address);
        assertTrue(addresses, addresses.contains("南大街1号") && addresses.contains("13800000001"));
        String invoices = listShown(settings, R.id.tv_invoice, Activity_InvoiceMessage.class, R.id.lv_invoice);
        assertTrue(invoices, invoices.contains("张三"));
        Activity_InvoiceMessage invoiceList = Robolectric.buildActivity(Activity_InvoiceMessage.class).setup().get();
        runFor(1000);
        ((ListView) invoiceList.findViewById(R.id.lv_invoice)).performItemClick(null, 0, 0);
        Activity_InvoiceCommon invoice = Robolectric.buildActivity(Activity_InvoiceCommon.class,
                shadowOf(invoiceList).getNextStartedActivity()).setup().get();
        invoice.findViewById(R.id.btn_dele_invoice).performClick();
        runFor(1000);
        assertEquals(invoice.getString(R.string.delete_success), TestLogin.toast());
        assertTrue(invoice.isFinishing());
        String passengers = listShown(settings, R.id.rl_passenger, Activity_ChoosePassenger.class, R.id.lv_fare);
        assertTrue(passengers, passengers.contains("张三") && passengers.contains("610103199001011234"));

        settings.findViewById(R.id.cancel_login).performClick();
        runFor(1000);
        assertFalse(MyApplication.isLogin);
        assertTrue(settings.isFinishing());
        assertFalse(MyApplication.db.findFirst(User.class).isLogin());
    }

    /** Taps a settings row, starts the screen it opens and returns what its list shows. */
    private static String listShown(Activity_Settings settings, int row, Class<? extends Activity> screen, int listId)
            throws InterruptedException {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        runFor(1000);
        ListView list = (ListView) opened.findViewById(listId);
        shadowOf(list).populateItems();
        return visibleTexts(list).toString();
    }
}
