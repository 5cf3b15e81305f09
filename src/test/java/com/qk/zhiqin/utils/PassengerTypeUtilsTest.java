/*
 * Runs under Robolectric with a plain Application and checks calculateAgeGroup's band for a
 * birthday, an ID number used when the birthday is unset, and a flight date, at the edges of the
 * 12-year, 2-year and 14-day limits.
 */
package com.qk.zhiqin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fare band of a passenger (1 adult, 2 child, 3 infant, 4 under 14 days) on the flight date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassengerTypeUtilsTest {
    private final PassengerTypeUtils utils = new PassengerTypeUtils();

    @Test
    public void twelveAndTwoYearBandsTurnOnTheBirthday() {
        // Turning 12 on 2024-06-10: the day before still gives child, and the birthday itself
        // gives adult, so a birthday counts as reached on its own day.
        assertEquals(2, utils.calculateAgeGroup("2012-06-10", null, "2024-06-09"));
        assertEquals(1, utils.calculateAgeGroup("2012-06-10", null, "2024-06-10"));
        // Born 2022-06-10, the child is not yet 2 on 2024-05-30 and is an infant, but is past the
        // second birthday on 2024-07-01 and is a child.
        assertEquals(3, utils.calculateAgeGroup("2022-06-10", null, "2024-05-30"));
        assertEquals(2, utils.calculateAgeGroup("2022-06-10", null, "2024-07-01"));
        // Born 2011-12-31, the passenger is 12 years and one day old on 2024-01-01, so a year
        // boundary between the dates changes nothing.
        assertEquals(1, utils.calculateAgeGroup("2011-12-31", null, "2024-01-01"));
    }

    @Test
    public void infantsUnderFourteenDaysAreTheirOwnBand() {
        // From 2024-03-01 to 03-14 is 13 days and gives band 4, while 03-15 is 14 days and already
        // gives infant.
        assertEquals(4, utils.calculateAgeGroup("2024-03-01", null, "2024-03-14"));
        assertEquals(3, utils.calculateAgeGroup("2024-03-01", null, "2024-03-15"));
    }

    @Test
    public void unsetBirthdayIsReadFromTheIdCard() {
        // With a 1970-01-01 birthday the answer would be adult, so that date is treated as unset;
        // ID digits seven to fourteen give 2010-03-15, which is ten years on 2020-06-01, so child.
        assertEquals(2, utils.calculateAgeGroup("1970-01-01", "610103201003150011", "2020-06-01"));
        // An empty birthday also falls back to the ID: 1990-01-01 gives 34 years on the flight
        // date, so adult.
        assertEquals(1, utils.calculateAgeGroup("", "610103199001010011", "2024-06-01"));
    }
}
