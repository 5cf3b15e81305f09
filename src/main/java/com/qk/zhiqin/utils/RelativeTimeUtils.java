/*
 * Turns a millisecond timestamp into a short relative label. Times from today become an hour or
 * minute difference from now; times on other days go to DateUtils2. getInstance returns one lazily
 * created instance that holds no state.
 */
package com.qk.zhiqin.utils;

import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * 相对时间显示
 */
public class RelativeTimeUtils {

    /**
     * volatile, together with the double-checked lock in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile RelativeTimeUtils instance;

    private RelativeTimeUtils() {}

    public static RelativeTimeUtils getInstance() {
        if (instance == null) {
            synchronized (RelativeTimeUtils.class) {
                if (instance == null) {
                    instance = new RelativeTimeUtils();
                }
            }
        }
        return instance;
    }

    public String formatRelativeTime(long where, boolean forChat) {
        String relativeTime;
        Calendar calendar = Calendar.getInstance();

        if (DateUtils.isToday(where)) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(where);
            int hour = calendar1.get(Calendar.HOUR_OF_DAY);
            int minute = calendar1.get(Calendar.MINUTE);
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMinute = calendar.get(Calendar.MINUTE);

            // Only clock fields are compared. 10:59 against 11:01 gives "1" (hours) although two
            // minutes passed, and times in the same hour give the minute difference. The returned
            // text is the bare number with no unit.
            if (hour != curHour) {
                relativeTime = (curHour - hour) + "";
            } else {
                int dmin = curMinute - minute;
                // Differences under 2 minutes give "刚刚", and so do negative ones for times later
                // in the current hour.
                if (dmin < 2) {
                    relativeTime = "刚刚";
                } else {
                    relativeTime = dmin + "";
                }
            }
        } else {
            // forChat picks which DateUtils2 formatter handles days other than today.
            if (forChat) {
                relativeTime = DateUtils2.formatFullDate(where);
            } else {
                relativeTime = DateUtils2.formatTime(where);
            }
        }

        return relativeTime;
    }

}
