/*
 * Logs in as the enterprise approver and opens 审批中心 from MainActivity's mine tab, then works on
 * the Fragment_ApprovalCenter tabs, which are found by their index argument. Passing and refusing
 * go through dialogs fetched with ShadowDialog.getLatestDialog. Each outcome is checked by the
 * 操作成功 toast and by the tab in which the traveller is listed. The row helper, shared with
 * Activity_TrainTest, finds a list row by its text.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.ui.fragment.Fragment_ApprovalCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** From the mine tab's 审批中心, the enterprise approver passes a pending business trip, which leaves the pending tab, and refuses one with a reason; 注册 opens the registration guide. */
@RunWith(AppTestRunner.class)
public class Activity_ApprovalCenterTest {

    @Before
    public void logInEnterprise() throws Exception {
        TestLogin.withPassword("13900000001", "123456", true);
    }

    /** 审批中心 opened from the mine tab: its pending tab once loaded. */
    private static Activity_ApprovalCenter openCenter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        runFor(500);
        main.findViewById(R.id.approval).performClick();
        // The approval entry must start Activity_ApprovalCenter, and its intent is then used to
        // build the screen.
        Intent toCenter = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_ApprovalCenter.class.getName(), toCenter.getComponent().getClassName());
        Activity_ApprovalCenter center = Robolectric.buildActivity(Activity_ApprovalCenter.class, toCenter).setup().get();
        // The pending tab fills its list asynchronously, and 1.5 s of looper time lets the rows
        // arrive.
        runFor(1500);
        return center;
    }

    /** The list of the tab (0 pending, 1 passed, 2 refused). */
    private static ListView tab(Activity_ApprovalCenter center, int index) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by the index argument each fragment carries rather than by their
            // position in the fragment manager.
            if (f instanceof Fragment_ApprovalCenter && f.getArguments().getInt("index") == index) {
                return (ListView) f.getView().findViewById(R.id.approval_lv);
            }
        }
        // A tab whose fragment does not exist fails the test here instead of returning null.
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void passingAndRefusingWithAReasonMoveApprovalsOutOfThePendingTab() throws Exception {
        Activity_ApprovalCenter center = openCenter();
        ListView pending = tab(center, 0);
        View first = row(pending, "王五");
        String row = visibleTexts(first).toString();
        // The row's route text confirms that the pending trip is the XIY-PEK one.
        assertTrue(row, row.contains("XIY-PEK"));
        row(pending, "赵六");

        first.findViewById(R.id.tv_approval).performClick();
        // In the verify dialog, dialog_verify_cancle is the button that passes the approval, as
        // the 操作成功 toast and the row leaving the pending tab show.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_verify_cancle).performClick();
        runFor(1500);
        assertEquals("操作成功", toast());
        StringBuilder left = new StringBuilder();
        // Only data rows between the header and footer views are read, and each is rendered fresh
        // through the adapter.
        for (int i = pending.getHeaderViewsCount(); i < pending.getCount() - pending.getFooterViewsCount(); i++) {
            left.append(visibleTexts(pending.getAdapter().getView(i, null, pending)));
        }
        assertTrue(left.toString(), left.toString().contains("赵六"));
        assertFalse(left.toString(), left.toString().contains("王五"));

        // 不通过 asks the reason, then submits the refusal: the trip is listed under 审批不通过
        row(pending, "赵六").findViewById(R.id.tv_approval).performClick();
        // dialog_verify_go leads to refusal, which opens a second dialog asking for the reason.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_verify_go).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(reason.getWindow().getDecorView()).contains("请填写原因"));
        EditText why = (EditText) reason.findViewById(R.id.edittxt_result);
        assertTrue(why.isShown());
        why.setText("行程重复");
        reason.findViewById(R.id.btn_pos).performClick();
        runFor(1500);
        assertEquals("操作成功", toast());
        ((TabLayout) center.findViewById(R.id.tabs)).getTabAt(2).select();
        runFor(1500);
        row(tab(center, 2), "赵六");
    }

    @Test
    public void registerOpensTheRegistrationGuide() throws Exception {
        Activity_ApprovalCenter center = openCenter();
        // On this screen tv_login is the register entry, and the intent it starts builds
        // Activity_Register_Guide.
        center.findViewById(R.id.tv_login).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        Activity_Register_Guide guide = Robolectric.buildActivity(Activity_Register_Guide.class, next).setup().get();
        assertEquals("注册", ((TextView) guide.findViewById(R.id.title)).getText().toString());
    }
}
