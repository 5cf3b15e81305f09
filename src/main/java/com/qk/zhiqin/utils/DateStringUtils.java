/*
 * Static helpers that turn millisecond timestamps and Date values into text with SimpleDateFormat,
 * plus small string checks and a percent parser. Each formatter builds a new SimpleDateFormat on
 * every call, so callers share no formatter state. The three timestamp methods format the number
 * as "yyyy-MM-dd HH:mm:ss", parse that text back into a Calendar, and format the Calendar again
 * with their own pattern. The other helpers work on their argument directly. Several methods catch
 * their exception, print it, and return null or zero instead of throwing.
 */
package com.qk.zhiqin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateStringUtils {


    /*
     * 格式化 时间 戳
     */
    public static String formatTimestamp(Long work_begin_time) {
        String dateStr = null;
        Calendar whichDay = null;
        String strres = null;
        // Formatting to whole seconds and parsing back leaves the Calendar at the same second with
        // the milliseconds dropped. Only ParseException is caught, so a null timestamp fails in
        // format and that exception reaches the caller.
        try {
            whichDay = Calendar.getInstance();
            dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(work_begin_time);
            whichDay.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(dateStr));
            strres = new SimpleDateFormat("").format(
                    whichDay.getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strres;
    }

    /*
     * 按指定格式格式化 时间 戳
     */
    public static String formatWithPattern(String pattern,  Long work_begin_time) {
        // The Date is built from the unboxed Long, so a null timestamp or an invalid pattern is
        // caught here and the method returns null.
        SimpleDateFormat BartDateFormat = null;
        String dateStr = null;
        try {
            BartDateFormat = new SimpleDateFormat(pattern);
            dateStr = BartDateFormat.format(new Date(work_begin_time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /*
     * 格式化 date
     */
    public static String formatDateTime(Date date) {
        String timeString = null;
        SimpleDateFormat BartDateFormat = null;
        try {
            // Any failure while formatting, such as a null date, is printed and yields null rather
            // than an exception.
            BartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeString = BartDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /*
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // The check is case-sensitive: null, "", "null" and "NULL" count as empty, while "Null" or
        // a string of spaces do not.
        boolean isEmpty = false;
        if (null == str || str.equals("null") || str.equals("")
                || str.equals("NULL")) {
            isEmpty = true;
        }
        return isEmpty;
    }



    /*
     * 格式化 时间 戳
     */
    public static String formatTimestampRaw(Long work_begin_time) {
        // Same steps as formatTimestamp, including the seconds-only round trip and the uncaught
        // exceptions other than ParseException.
        String dateStr = null;
        Calendar whichDay = null;
        String strres = null;
        try {
            whichDay = Calendar.getInstance();
            dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(work_begin_time);
            whichDay.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(dateStr));
            strres = new SimpleDateFormat("").format(
                    whichDay.getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strres;
    }

    /*
     * 获取字符串的 最后一个字符
     */
    public static String lastCharOf(String src) {
        // Takes the substring from length-1 to length, so "abc" gives "c". An empty or null src
        // throws inside the try, and null is returned.
        String res = null;
        try {
            res = src.substring(src.length() - 1,
                    src.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /*
     * 格式化 date 为日期
     */
    public static String formatDate(Date date) {
        String timeString = null;
        SimpleDateFormat BartDateFormat = null;
        try {
            // Date only, no time of day. A null date is caught and gives null.
            BartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            timeString = BartDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /*
     * 格式化 时间 戳 为日期
     */
    public static String formatTimestampAsDate(Long work_begin_time) {
        String dateStr = null;
        Calendar whichDay = null;
        String strres = null;
        try {
            whichDay = Calendar.getInstance();
            dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(work_begin_time);
            whichDay.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(dateStr));
            // Formats the round-tripped Calendar with the date part only, so the time of day is
            // discarded.
            strres = new SimpleDateFormat("yyyy-MM-dd").format(
                    whichDay.getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strres;
    }

    /**
     * 去掉字符串最后一个字符
     */
    public static String removeLastChar(String str) {
        // Nothing guards this: an empty string makes the end index -1 and substring throws, and
        // null throws as well.
        return str.substring(0, str.length() - 1);
    }

    /**
     * Returns false as soon as content contains any listed item as a case-sensitive substring,
     * logging the item's index and text. Returns true only when no item is found. A null content
     * throws on the first indexOf.
     */
    public static boolean isSafeInput(String content) {
        String[] items = new String[]{"%", "^", "*", "{", "}", "[", "]", "'",
                "\\", "\\\\", "<", ">", "/", "//", "admin", "administrators",
                "administrator", "", "", "", "", "", "", "",
                "select", "delete", "update", "insert", "create",
                "drop", "alter", "trancate", "null"
        };
        for (int i = 0; i < items.length; i++) {
            int index = content.indexOf(items[i]);
            if (index >= 0) {
                LogUtils.info("items[i]---" + i + "====="
                        + items[i].toString());
                return false;
            }
        }
        return true;
    }

    public static float parsePercent(String percent) {
        float num = 0;
        try {
            // Keeps everything before the last "%", so "12.5%" becomes "12.5" and then 0.125. Text
            // without "%" gives an end index of -1 and throws StringIndexOutOfBoundsException,
            // which the catch below does not handle. A non-numeric prefix returns 0.
            String substring = percent.substring(0, percent.lastIndexOf("%"));
            float scale = Float.parseFloat(substring);
            num = scale / 100;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

}
