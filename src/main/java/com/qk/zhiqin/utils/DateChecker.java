package com.qk.zhiqin.utils;

import java.util.Calendar;
import java.util.Date;

/** Age limits of a product, checked against a passenger's birthday in whole years. */
public class DateChecker {

    /** True when the birthday lies at least the given number of years back (age >= years). */
    public static boolean isWithinYearsAgo(Date birthday, int years) {
        return ageOf(birthday) >= years;
    }

    /** True when the birthday lies at most the given number of whole years back (age <= years). */
    public static boolean isAtLeastYearsAgo(Date birthday, int years) {
        return ageOf(birthday) <= years;
    }

    private static int ageOf(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH), birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth || nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
