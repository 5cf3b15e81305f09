/*
 * Exercises Activity_Settings under Robolectric for a logged-in account and for an update check.
 * The first test taps each row through listShown, which builds the started screen, makes its list
 * create rows and reads their texts. Between these reads it opens an invoice title from
 * Activity_InvoiceMessage and deletes it, then logs out and checks the static flag, the screen and
 * the stored User record. The second test sets the zhiqin.update.version property, follows both
 * confirm dialogs into UpdateService and compares the saved package with the bytes served for its
 * URL; the finally block clears the property so later tests never see it.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings open the account's addresses, invoice titles (one deleted) and frequent passengers, check for updates, and log out. */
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
        // A separate invoice list is built directly, not through the settings row, to reach an
        // entry that can be deleted.
        Activity_InvoiceMessage invoiceList = Robolectric.buildActivity(Activity_InvoiceMessage.class).setup().get();
        runFor(1000);
        ((ListView) invoiceList.findViewById(R.id.lv_invoice)).performItemClick(null, 0, 0);
        Activity_InvoiceCommon invoice = Robolectric.buildActivity(Activity_InvoiceCommon.class,
                shadowOf(invoiceList).getNextStartedActivity()).setup().get();
        invoice.findViewById(R.id.btn_dele_invoice).performClick();
        runFor(1000);
        assertEquals(invoice.getString(R.string.delete_success), TestLogin.toast());
        // After a successful delete the toast appears and the edit screen finishes itself.
        assertTrue(invoice.isFinishing());
        String passengers = listShown(settings, R.id.rl_passenger, Activity_ChoosePassenger.class, R.id.lv_fare);
        assertTrue(passengers, passengers.contains("张三") && passengers.contains("610103199001011234"));

        // Logging out must clear the static flag, finish settings and store isLogin false on the
        // User row that findFirst returns.
        settings.findViewById(R.id.cancel_login).performClick();
        runFor(1000);
        assertFalse(MyApplication.isLogin);
        assertTrue(settings.isFinishing());
        assertFalse(MyApplication.db.findFirst(User.class).isLogin());
    }

    @Test
    public void checkForUpdatesOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
        // Set before the settings screen is built; with "2,1.1" the offer dialog must name version
        // 1.1.
        System.setProperty("zhiqin.update.version", "2,1.1");
        try {
            Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
            settings.findViewById(R.id.tv_updata).performClick();
            runFor(1500);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(offer.getWindow().getDecorView()).toString(),
                    visibleTexts(offer.getWindow().getDecorView()).toString().contains("最新版本:1.1"));
            // The first confirm accepts the update; the dialog shown after it is the mobile-data
            // question, confirmed next.
            offer.findViewById(R.id.btn_determine).performClick();
            // no Wi-Fi here: the app asks before using mobile data
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();

            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            // startCommand(0, 1) passes flags 0 and start id 1; runFor then gives the download
            // 2000 ms to finish and start the installer.
            UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
            runFor(2000);
            Intent install = shadowOf(service).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file lands under external storage in a zhiqin folder, named by the appname extra
            // of the service intent.
            File apk = new File(Environment.getExternalStorageDirectory(), "zhiqin/" + download.getStringExtra("appname"));
            // served returns the bytes the test server delivers for that URL, so the saved file
            // must match them byte for byte.
            assertArrayEquals(Activity_PersonDataTest.served(download.getStringExtra("apkUrl")), Files.readAllBytes(apk.toPath()));
        } finally {
            System.clearProperty("zhiqin.update.version");
        }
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
        // populateItems makes the ListView create its row views so visibleTexts can read the rows.
        shadowOf(list).populateItems();
        return visibleTexts(list).toString();
    }
}
