/*
 * Formats epoch millis and Date values as text, and parses strings back into Date objects. One
 * shared formatter per pattern is kept in static fields, and every method is static. Methods that
 * take a pattern go through getParser, which returns a cached DateFormat for known patterns and
 * builds a new one for any other. Most fixed-pattern formatters and parsers print the error and
 * return null on failure, while parseDateWithPattern rethrows failures unchecked. describeDay
 * compares day-of-year numbers to choose a relative label for a date.
 */
package com.qk.zhiqin.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 {

    private static DateUtils2 instance = null;

    private DateUtils2() {
    }

    /**
     * Creates the instance lazily on the first call. The instance holds no state, because every
     * other member is static.
     */
    public static DateUtils2 getInstance() {
        if (instance == null) {
            instance = new DateUtils2();
        }
        return instance;
    }

    /**
     * Each formatter is built once at class load and uses the default locale and time zone.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("");
    static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    static SimpleDateFormat dayDigitFormat = new SimpleDateFormat("");
    static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy.MM");
    static SimpleDateFormat yearDashFormat = new SimpleDateFormat("yyyy-");
    static SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat timeStampFormat = new SimpleDateFormat("");
    static SimpleDateFormat monthNameFormat = new SimpleDateFormat("");
    static SimpleDateFormat dateHourFormat = new SimpleDateFormat("");
    static SimpleDateFormat fullDateFormat = new SimpleDateFormat("");
    /**
     * Field initializers and the static block run in textual order, so these nulls are set first
     * and then replaced by the assignments in the block below.
     */
    private static DateFormat dateOnlyParser = null;
    public static DateFormat dateTimeSecondParser = null;
    private static DateFormat defaultParser = null;
    private static DateFormat chineseDateTimeParser = null;
    private static DateFormat fallbackParser = null;

    static {
        dateOnlyParser = new SimpleDateFormat("yyyy-MM-dd");
        dateTimeSecondParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        defaultParser = new SimpleDateFormat("");
        chineseDateTimeParser = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        fallbackParser = new SimpleDateFormat("");
    }

    /**
     * Only the values 1 through 7 have a case; any other input reaches default and returns tt
     * unchanged.
     */
    public static String getWeekText(int ws) {
        String tt = "";
        switch (ws) {
            case 1:
                tt = "";
                break;
            case 2:
                tt = "";
                break;
            case 3:
                tt = "";
                break;
            case 4:
                tt = "";
                break;
            case 5:
                tt = "";
                break;
            case 6:
                tt = "";
                break;
            case 7:
                tt = "";
                break;

            default:
                break;
        }
        return tt;
    }

    /**
     * Formats millis as yyyy-MM-dd in the default time zone, and returns null if formatting
     * throws.
     */
    public static String formatDate(long v) {
        String ts = null;
        try {
            ts = dateFormat.format(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static String formatYearMonth(Date date) {
        return yearMonthFormat.format(date);
    }

    /**
     * A null pattern throws a NullPointerException from equalsIgnoreCase inside getParser.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        return getParser(pattern).format(date);
    }

    /**
     * Only ParseException is caught and turned into null; any other exception propagates. With the
     * default lenient mode, an out-of-range month such as 13 rolls into the next year instead of
     * failing.
     */
    public static Date parseDate(String value) {
        Date td = null;
        try {
            td = dateFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return td;
    }

    /**
     * A null or empty value returns null before any parsing. Any other failure is wrapped in a
     * RuntimeException, unlike parseDate, which returns null.
     */
    public static Date parseDateWithPattern(String value, String pattern) {
        try {
            if (value == null || value.equals("")) {
                return null;
            } else {
                return getParser(pattern).parse(value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Follows the same contract as formatDate: null is returned if formatting throws.
     */
    public static String formatDateHour(long v) {
        String ts = null;
        try {
            ts = dateHourFormat.format(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static String formatDay(Date date) {
        return dayFormat.format(date);
    }

    /**
     * parse stops once the pattern is satisfied, so trailing text such as a seconds field is
     * ignored and does not cause a failure.
     */
    public static Date parseDateTime(String value) {
        Date td;
        try {
            td = dateTimeFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            td = null;
        }
        return td;
    }

    public static String formatFullDate(long v) {
        String ts = null;
        try {
            ts = fullDateFormat.format(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static String formatMonth(Date date) {
        return monthFormat.format(date);
    }

    /**
     * Goes through getParser to reuse the cached dateOnlyParser, so bad input throws instead of
     * returning null.
     */
    public static Date parseDateOnly(String value) {
        return parseDateWithPattern(value, "yyyy-MM-dd");
    }

    /**
     * Returns null instead of propagating a formatting error.
     */
    public static String formatDateTimeMinute(long v) {
        String ts;
        try {
            ts = dateTimeFormat.format(v);
        } catch (Exception e) {
            e.printStackTrace();
            ts = null;
        }
        return ts;
    }

    public static String formatDateTimeMinuteOf(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Matching ignores case, so "YYYY-mm-DD" also returns the cached yyyy-MM-dd parser. Any other
     * pattern gets a new SimpleDateFormat on each call, and an invalid pattern throws
     * IllegalArgumentException.
     */
    private static DateFormat getParser(String pattern) {
        if (pattern.equalsIgnoreCase("yyyy-MM-dd")) {
            return dateOnlyParser;
        } else if (pattern.equalsIgnoreCase("yyyy-MM-dd HH:mm:ss")) {
            return dateTimeSecondParser;
        } else if (pattern.equalsIgnoreCase("")) {
            return defaultParser;
        } else if (pattern.equalsIgnoreCase("yyyy年MM月dd日HH时mm分ss秒")) {
            return chineseDateTimeParser;
        } else {
            return new SimpleDateFormat(pattern);
        }
    }

    /**
     * Unlike formatDate, formatting errors here propagate to the caller.
     */
    public static String formatTime(long v) {
        return timeOnlyFormat.format(v);
    }

    /**
     * Only day-of-year numbers are compared, not years: days = target day minus today. The values
     * 1 - year and 2 - year catch dates just past a year end. For example, if today is day 365 of
     * a 365-day year and the target is day 1, then days = 1 - 365 = -364, which counts as one day
     * ahead.
     */
    public static String describeDay(Date date) {
        String tip = "";
        try {
            Calendar calendar = Calendar.getInstance();
            int year = 0;
            // year holds the length of the current year, which is used only to recognise the
            // wrap-around past the year end.
            if (new GregorianCalendar().isLeapYear(calendar.get(Calendar.YEAR))) {
                year = 366;
            } else {
                year = 365;
            }
            int nowDays = calendar.get(Calendar.DAY_OF_YEAR);
            // The same calendar is reused, so nowDays must be read before setTime replaces today
            // with the target date.
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            int days = day - nowDays;
            LogUtils.log("today ==" + nowDays + "day==" + day + "days==" + days + "===year===" + year);
            if (days == 0) {
                tip = "";
            } else if (days == 1 || days == 1 - year) {
                tip = "";
            } else if (days == 2 || days == 2 - year) {
                tip = "";
            } else {
                // Keeps only the last character of the formatted date.
                String str = dayDigitFormat.format(date);
                tip = str.substring(str.length() - 1, str.length());
                tip = "" + tip;
            }

        } catch (Exception e) {
        }
        // Any exception is swallowed, leaving tip at its initial value.
        return tip;
    }

    public static String formatTimeOnly(Date date) {
        return timeOnlyFormat.format(date);
    }

    public static String formatDateOnly(Date date) {
        return dateFormat.format(date);
    }

    public static String formatShortTime(Date date) {
        return shortTimeFormat.format(date);
    }

    public static String formatYearDash(Date date) {
        return yearDashFormat.format(date);
    }

    public static String formatMonthName(Date date) {
        return monthNameFormat.format(date);
    }
}
