package com.qk.zhiqin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Empty texts as the flight forms judge them: a stored or received "null" counts as empty. */
public class DateStringUtilsTest {

    @Test
    public void nullTextsCountAsEmpty() {
        assertTrue(DateStringUtils.isEmpty(null));
        assertTrue(DateStringUtils.isEmpty(""));
        assertTrue(DateStringUtils.isEmpty("null"));
        assertTrue(DateStringUtils.isEmpty("NULL"));
        assertFalse(DateStringUtils.isEmpty(" "));
        assertFalse(DateStringUtils.isEmpty("西安"));
    }
}
