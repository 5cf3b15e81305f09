/*
 * Checks the mobile-number rule at its limits: eleven digits starting with 13 to 19 pass, while a
 * 12 start, ten or twelve digits, letters and null are refused.
 */
package com.qk.zhiqin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The mobile-number rule the login, bind-phone, forgot-password and address screens check first. */
public class PhoneUtilsTest {

    @Test
    public void elevenDigitsFrom13To19AreMobileNumbers() {
        assertTrue(PhoneUtils.isValidPhone("13800000001"));
        assertTrue(PhoneUtils.isPhoneNumber("19912345678"));
        assertFalse(PhoneUtils.isValidPhone("12800000001"));
        assertFalse(PhoneUtils.isValidPhone("1380000000"));
        assertFalse(PhoneUtils.isValidPhone("138000000012"));
        assertFalse(PhoneUtils.isValidPhone("qiye01"));
        // A null number gives false rather than an exception.
        assertFalse(PhoneUtils.isMobileNumber(null));
    }
}
