/*
 * Every check is isMobileNumber under another name, matching one precompiled pattern.
 */
package com.qk.zhiqin.utils;

import java.util.regex.Pattern;

/** Checks mainland China mobile numbers: 11 digits starting with 13-19. */
public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        // Null gives false; surrounding whitespace is trimmed first, so a number with leading or
        // trailing spaces passes.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) { return isMobileNumber(phone); }

    public static boolean isValidPhone(String phone) { return isMobileNumber(phone); }

    public static boolean isMobile(String phone) { return isMobileNumber(phone); }
}
