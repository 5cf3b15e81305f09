/*
 * Checks the report reasons on their own. The four check boxes act as a single choice, and a
 * second click clears it. Submitting with nothing chosen must show no toast, start no screen and
 * leave the form open.
 */
package com.qk.zhiqin.ui_news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Report reasons: the four boxes act as one choice, and without a choice nothing is sent. */
@RunWith(AppTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reasonsAreOneChoiceAndNoneSendsNothing() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("id", 1)).setup().get();
        CheckBox first = (CheckBox) report.findViewById(R.id.report_ck1);
        CheckBox third = (CheckBox) report.findViewById(R.id.report_ck3);
        first.performClick();
        third.performClick();
        // Clicking the third box cleared the first one.
        assertFalse(first.isChecked());
        assertTrue(third.isChecked());
        third.performClick();
        assertFalse(third.isChecked());

        report.findViewById(R.id.btn_submit).performClick();
        com.qk.zhiqin.AppStartTest.runFor(500);
        // The latest toast is null only because no earlier step in this test shows one.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());
        assertFalse(report.isFinishing());
    }
}
