package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.ui.fragment.Fragment_ApprovalCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J27: from the mine tab's 审批中心, the enterprise approver passes a pending business trip, which leaves the pending tab. */
@RunWith(AppTestRunner.class)
public class Activity_ApprovalCenterTest {

    @Before
    public void logInEnterprise() throws Exception {
        TestLogin.withPassword("13900000001", "123456", true);
    }

    @Test
    public void passingAnApprovalRemovesItFromThePendingTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        runFor(500);
        main.findViewById(R.id.approval).performClick();
        Intent toCenter = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_ApprovalCenter.class.getName(), toCenter.getComponent().getClassName());
        Activity_ApprovalCenter center = Robolectric.buildActivity(Activity_ApprovalCenter.class, toCenter).setup().get();
        runFor(1500);
        Fragment tab = center.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof Fragment_ApprovalCenter);
        ListView pending = (ListView) tab.getView().findViewById(R.id.approval_lv);
        View first = pending.getAdapter().getView(pending.getHeaderViewsCount(), null, pending);
        String row = visibleTexts(first).toString();
        assertTrue(row, row.contains("王五") && row.contains("XIY-PEK"));
        assertTrue(visibleTexts(pending.getAdapter().getView(pending.getHeaderViewsCount() + 1, null, pending)).contains("赵六"));

        first.findViewById(R.id.tv_approval).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_verify_cancle).performClick();
        runFor(1500);
        assertEquals("操作成功", toast());
        StringBuilder left = new StringBuilder();
        for (int i = pending.getHeaderViewsCount(); i < pending.getCount() - pending.getFooterViewsCount(); i++) {
            left.append(visibleTexts(pending.getAdapter().getView(i, null, pending)));
        }
        assertTrue(left.toString(), left.toString().contains("赵六"));
        assertFalse(left.toString(), left.toString().contains("王五"));
    }
}
