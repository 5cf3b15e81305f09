package com.qk.zhiqin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The flight screens' dates: written and read as the server's "yyyy-MM-dd" and "yyyy-MM-dd HH:mm" texts. */
public class DateUtils2Test {

    @Test
    public void flightDatesRoundTripAndBadTextsAreRefused() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.FEBRUARY, 28, 21, 30);
        c.add(Calendar.DATE, 1);
        Date leap = c.getTime();
        assertEquals("2024-02-29", DateUtils2.formatDateOnly(leap));
        assertEquals("2024.02", DateUtils2.formatYearMonth(leap));
        assertEquals("29", DateUtils2.formatDay(leap));
        assertEquals("2024-02-29 21:30", DateUtils2.formatDateTimeMinuteOf(leap));
        assertEquals(leap, DateUtils2.parseDateTime("2024-02-29 21:30"));
        assertEquals(DateUtils2.parseDate("2024-02-29"), DateUtils2.parseDateOnly("2024-02-29"));

        // a date without its time is no departure time; an empty text is no date
        assertNull(DateUtils2.parseDateTime("2024-02-29"));
        assertNull(DateUtils2.parseDateWithPattern("", "yyyy-MM-dd HH:mm"));
        try {
            DateUtils2.parseDateWithPattern("29.02.2024", "yyyy-MM-dd HH:mm");
            throw new AssertionError("a text in another form was read");
        } catch (RuntimeException expected) {
            // the caller gets the parse failure
        }
    }
}
