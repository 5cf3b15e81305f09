/*
 * Robolectric tests for two things: the range calendar's choice of check-in and check-out days,
 * and how the hotel search form turns a returned stay into a night count. midnightIn,
 * openRangeCalendar, tap, cellOf and title are helpers for the first test. tap scrolls the
 * CalendarPickerView to a day and then clicks the cell that cellOf finds by walking the view tree.
 * The second test never opens the calendar. It feeds the form results with code 100 and a long[]
 * "date" extra, the same shape the first test sees the calendar return.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/** The check-in / check-out calendar and the night count of the hotel search form. */
@RunWith(AppTestRunner.class)
public class HotelCalendarTest {
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000. The tests add it as an exact 24-hour
     * offset to build stays of whole days.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Returns local midnight of today plus days. Calendar.add carries over month and year ends, so
     * two days after the 31st lands on the 2nd at 00:00:00.000. Every field below the day is
     * zeroed because cellOf compares cell dates by exact milliseconds, and a leftover hour or
     * millisecond would match no cell.
     */
    private static long midnightIn(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Opens Activity_Calendar in range mode with TicketCodeMaps.isRangeKey set to true, and "last"
     * and "next" set to now and now plus one day. Each call builds a new activity, so a test can
     * start over after a calendar has finished.
     */
    private static Activity_Calendar openRangeCalendar() {
        Intent intent = new Intent().putExtra(TicketCodeMaps.isRangeKey, true)
                .putExtra("last", System.currentTimeMillis()).putExtra("next", System.currentTimeMillis() + DAY);
        return Robolectric.buildActivity(Activity_Calendar.class, intent).setup().get();
    }

    /** Taps the calendar's cell of the day starting at midnight ms. */
    private static void tap(Activity_Calendar calendar, long midnight) throws Exception {
        // The picker is looked up again on every tap, so tap works for any calendar passed in.
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        // Scrolling first brings the target month's grid into the view tree. cellOf can only find
        // cells that are in the tree.
        picker.scrollToDate(new Date(midnight));
        runFor(200);
        View cell = cellOf(picker, midnight);
        // Fails with the readable date when no cell of the current month carries that exact
        // millisecond.
        assertNotNull("no cell for " + new Date(midnight), cell);
        cell.performClick();
    }

    /**
     * Depth-first search for the first view whose tag is a MonthCellDescriptor for the given
     * midnight. The tag's class is matched by its simple name and read through reflection. Only a
     * cell whose isCurrentMonth is true counts, so the same date shown in a neighbouring month's
     * grid is skipped. Returns null if nothing in the subtree matches.
     */
    private static View cellOf(View v, long midnight) throws Exception {
        Object tag = v.getTag();
        if (tag != null && tag.getClass().getSimpleName().equals("MonthCellDescriptor")) {
            Method date = tag.getClass().getMethod("getDate");
            Method current = tag.getClass().getMethod("isCurrentMonth");
            // getMethod finds public methods, but invoking them through a class that is not public
            // from another package throws IllegalAccessException unless access is forced.
            date.setAccessible(true);
            current.setAccessible(true);
            if ((Boolean) current.invoke(tag) && ((Date) date.invoke(tag)).getTime() == midnight) {
                return v;
            }
        }
        // Children are searched in index order, and the first hit ends the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) v).getChildAt(i), midnight);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(Activity_Calendar calendar) {
        return ((TextView) calendar.findViewById(R.id.data_title)).getText().toString();
    }

    /**
     * The range rules: the first tap sets check-in, and a second tap on a later day finishes with
     * the stay. A second tap on the same day clears the choice. A second tap on an earlier day
     * makes that day the new check-in. A stay of more than twenty nights is refused with a dialog.
     */
    @Test
    public void rangeNeedsTwoDifferentDaysAndAtMostTwentyNights() throws Exception {
        long in = midnightIn(2);
        Activity_Calendar calendar = openRangeCalendar();
        // The title asks for the check-in day before any tap and for the check-out day after one.
        assertEquals("选择入住日期", title(calendar));
        tap(calendar, in);
        assertEquals("选择离店日期", title(calendar));
        // the same day again clears the choice
        tap(calendar, in);
        assertEquals(calendar.getString(R.string.select_data), toast());
        assertEquals("选择入住日期", title(calendar));
        // an earlier second day starts the stay again from that day
        tap(calendar, midnightIn(3));
        tap(calendar, in);
        assertFalse(calendar.isFinishing());
        // Day 4 after check-in on day 2 makes two nights. The calendar finishes with result code
        // 100 and a long[] of {check-in midnight, check-out midnight}.
        tap(calendar, midnightIn(4));
        assertTrue(calendar.isFinishing());
        assertEquals(100, shadowOf(calendar).getResultCode());
        long[] stay = shadowOf(calendar).getResultIntent().getLongArrayExtra("date");
        assertEquals(in, stay[0]);
        assertEquals(midnightIn(4), stay[1]);

        // 21 nights are refused
        Activity_Calendar tooLong = openRangeCalendar();
        tap(tooLong, in);
        // Day 2 to day 23 is 21 nights, one more than the twenty the search form accepts in the
        // next test.
        tap(tooLong, midnightIn(2 + 21));
        assertFalse(tooLong.isFinishing());
        // The refusal is a support-library AlertDialog. Its text is read from the platform message
        // view and compared with check_data_limit.
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tooLong.getString(R.string.check_data_limit),
                ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Drives the night count through receiveResult with code 100, reusing the intent the form
     * started. Check-in is tomorrow at 14:00. A gap of 2 × DAY shows 2 nights. 3 × DAY − 1 h = 71
     * h is rounded down to 2. 12 h, under one night, shows 1. 21 × DAY is refused with a toast and
     * leaves the previous count. 20 × DAY, the limit itself, is accepted.
     */
    @Test
    public void searchFormCountsWholeNightsUpToTwenty() throws Exception {
        Activity_HotelReservation form = Robolectric.buildActivity(Activity_HotelReservation.class).setup().get();
        TextView nights = form.findViewById(R.id.count_day);
        long in = midnightIn(1) + 14 * 3600 * 1000L;
        form.findViewById(R.id.select_date_ll).performClick();
        // getNextStartedActivity takes the calendar intent off the started list. The same intent
        // is then used as the request for every result below.
        Intent calendar = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_Calendar.class.getName(), calendar.getComponent().getClassName());
        shadowOf(form).receiveResult(calendar, 100, new Intent().putExtra("date", new long[]{in, in + 2 * DAY}));
        assertEquals("共2晚", nights.getText().toString());
        // part of a day counts down to whole nights, less than one night counts as one
        shadowOf(form).receiveResult(calendar, 100, new Intent().putExtra("date", new long[]{in, in + 3 * DAY - 3600 * 1000L}));
        assertEquals("共2晚", nights.getText().toString());
        shadowOf(form).receiveResult(calendar, 100, new Intent().putExtra("date", new long[]{in, in + 12 * 3600 * 1000L}));
        assertEquals("共1晚", nights.getText().toString());
        // more than twenty nights keep the last stay
        shadowOf(form).receiveResult(calendar, 100, new Intent().putExtra("date", new long[]{in, in + 21 * DAY}));
        assertEquals(form.getString(R.string.check_data_limit), toast());
        assertEquals("共1晚", nights.getText().toString());
        shadowOf(form).receiveResult(calendar, 100, new Intent().putExtra("date", new long[]{in, in + 20 * DAY}));
        assertEquals("共20晚", nights.getText().toString());
    }
}
