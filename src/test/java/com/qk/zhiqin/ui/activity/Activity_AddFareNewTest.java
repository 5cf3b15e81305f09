/*
 * Walks from the flight booking form into Activity_ChoosePassenger and Activity_AddFareNew,
 * checking and taking each started intent with TestFlightBooking.next and building each screen
 * from it by hand. The BanksActivity result is fed back with receiveResult, and pausing then
 * resuming the chooser's controller makes it reload. waitForRow and position poll the adapters
 * because rows arrive asynchronously. Because position renders each row fresh through getView, it
 * sees data before the ListView lays out any children.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/**
 * 添加旅客 from the booking form's passenger chooser: the 公务卡 bank field shows only for a 公务卡
 * passenger; the bank picked and the sex read from the ID number survive 保存 and show again on 编辑.
 */
@RunWith(AppTestRunner.class)
public class Activity_AddFareNewTest {

    @Before
    public void logIn() throws Exception {
        // Every step needs a logged-in account, and this account's chooser already lists 张三.
        TestLogin.withPassword("13800000001", "123456");
    }

    @Test
    public void gpBankAndSexSurviveSaveAndEdit() throws Exception {
        Activity_PlaneTicket_Information info = TestFlightBooking.information(null);
        info.findViewById(R.id.choosefare).performClick();
        // The controller is kept, not just the activity, so the chooser can be paused and resumed
        // later to reload its list.
        ActivityController<Activity_ChoosePassenger> chooser = Robolectric.buildActivity(Activity_ChoosePassenger.class,
                TestFlightBooking.next(info, Activity_ChoosePassenger.class)).setup();
        ListView all = (ListView) chooser.get().findViewById(R.id.lv_fare);
        waitForRow(all, "张三");
        // a passenger who is no 公务卡 holder has no bank field
        row(all, "张三").findViewById(R.id.iv_edit).performClick();
        Activity_AddFareNew plain = Robolectric.buildActivity(Activity_AddFareNew.class,
                TestFlightBooking.next(chooser.get(), Activity_AddFareNew.class)).setup().get();
        // isShown is false when the view or any ancestor is not visible, so this catches the field
        // hidden at any level.
        assertFalse(plain.findViewById(R.id.bank_name).isShown());

        chooser.get().findViewById(R.id.ll_addfare).performClick();
        Intent add = TestFlightBooking.next(chooser.get(), Activity_AddFareNew.class);
        Activity_AddFareNew form = Robolectric.buildActivity(Activity_AddFareNew.class, add).setup().get();
        assertFalse(form.findViewById(R.id.bank_name).isShown());
        ((EditText) form.findViewById(R.id.fare_name)).setText("王芳");
        // the 17th digit 2 (even): a woman
        ((EditText) form.findViewById(R.id.tv_pascardno)).setText("110101199003071228");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13800000009");
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_gender)).getText().toString());
        // Toggling yes, no and yes again checks that the bank field both appears and hides, and it
        // leaves 公务卡 chosen for the save.
        form.findViewById(R.id.yes_gp).performClick();
        assertTrue(form.findViewById(R.id.bank_name).isShown());
        form.findViewById(R.id.no_gp).performClick();
        assertFalse(form.findViewById(R.id.bank_name).isShown());
        form.findViewById(R.id.yes_gp).performClick();

        form.findViewById(R.id.bank_name).performClick();
        Intent pick = TestFlightBooking.next(form, BanksActivity.class);
        BanksActivity banks = Robolectric.buildActivity(BanksActivity.class, pick).setup().get();
        ListView bankList = (ListView) banks.findViewById(R.id.banklv);
        waitForRow(bankList, "招商银行");
        // The bank's position is looked up by its text rather than assumed, because the list is
        // filled by a load.
        int cmb = position(bankList, "招商银行");
        bankList.performItemClick(bankList.getAdapter().getView(cmb, null, bankList), cmb, cmb);
        // Results do not pass between activities built by hand, so the picker's result code and
        // intent are delivered to the form's onActivityResult here.
        shadowOf(form).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) form.findViewById(R.id.bank_name)).getText().toString());
        form.findViewById(R.id.bt_save).performClick();
        // The form finishes only after the save succeeds, so this waits up to 10 seconds, and if
        // it never finishes the assertion message shows the toast.
        waitUntil(form::isFinishing, 10000);
        assertTrue(TestLogin.toast(), form.isFinishing());

        // back on the chooser, which reloads its list, and 编辑 on the new passenger
        chooser.pause().resume();
        // The new passenger must appear after the reload before its edit button can be reached.
        waitForRow(all, "王芳");
        row(all, "王芳").findViewById(R.id.iv_edit).performClick();
        Activity_AddFareNew edit = Robolectric.buildActivity(Activity_AddFareNew.class,
                TestFlightBooking.next(chooser.get(), Activity_AddFareNew.class)).setup().get();
        assertTrue(edit.findViewById(R.id.bank_name).isShown());
        assertEquals("招商银行", ((TextView) edit.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
        edit.findViewById(R.id.bt_save).performClick();
        waitUntil(edit::isFinishing, 10000);
        // Saving a passenger opened for editing must end with the edit_success toast.
        assertEquals(edit.getString(R.string.edit_success), TestLogin.toast());
    }

    /** Runs the looper until the list has a row showing the text. */
    private static void waitForRow(ListView list, String text) throws InterruptedException {
        // Polls for up to 10 seconds for a row that contains the text.
        waitUntil(() -> position(list, text) >= 0, 10000);
    }

    /**
     * Returns the first adapter index whose rendered row text contains the text, or -1 when no row
     * matches or the adapter is not set yet; each getView call with a null convert view builds a
     * new row.
     */
    static int position(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(list.getAdapter().getView(i, null, list)).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }
}
