/*
 * Validates an 18-character identity number. The first 17 characters must be digits, their
 * weighted sum modulo 11 selects the expected last character, and the embedded year, month and day
 * must fall within plain ranges.
 */
package com.qk.zhiqin.utils;

import java.util.Calendar;

public class IdCardUtils {
    private static int[] weights = {};
    private static String[] checkCodes = {"1", "0", "", "9", "8", "7", "6", "5", "4", "3", "2"};

    public static boolean isValidIdCard(String idNum) {
        boolean isOk = false;
        // A wrong length or a non-digit among the first 17 characters fails at once; a null idNum
        // throws.
        if (idNum.length() == 18 && idNum.substring(0, 17).matches("\\d+")) {
            char[] cs = idNum.toCharArray();
            int result = 0;
            for (int i = 0; i < cs.length - 1; i++) {
                result += Integer.parseInt("" + cs[i]) * weights[i];
            }
            // result % 11 is always 0 to 10, so it stays inside the 11-entry checkCodes table.
            String powersArray = checkCodes[result % 11];
            boolean isRightAnsCode = powersArray.equals("" + cs[cs.length - 1]);
            if (isRightAnsCode) {
                // Characters 6-9 hold the year, 10-11 the month and 12-13 the day. The day is only
                // checked against 1 to 31, so day 31 of a 30-day month still passes.
                int year = Integer.parseInt(idNum.substring(6, 10));
                if (year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR)) {
                    int month = Integer.parseInt(idNum.substring(10, 12));
                    if (month >= 1 && month <= 12) {
                        int day = Integer.parseInt(idNum.substring(12, 14));
                        if (day >= 1 && day <= 31) {
                            isOk = true;
                        }
                    }
                }
            }
        }
        return isOk;
    }
}
