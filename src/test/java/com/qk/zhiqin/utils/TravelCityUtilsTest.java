/*
 * Runs under Robolectric so the lookups get an application Context, and checks that station codes
 * and airport-city codes are found only by exact name.
 */
package com.qk.zhiqin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Station and airport-city codes looked up by name in the bundled assets (train history, voice search, flights). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TravelCityUtilsTest {

    @Test
    public void namesGiveTheirCodesAndUnknownNamesNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("XAY", TravelCityUtils.findStationCode(context, "西安"));
        assertEquals("EAY", TravelCityUtils.findStationCode(context, "西安北"));
        assertEquals("AOH", TravelCityUtils.findStationCode(context, "上海虹桥"));
        // A name that is only the first character of a known station finds nothing, so a partial
        // name is no match.
        assertNull(TravelCityUtils.findStationCode(context, "西"));
        // The same name gives a different code from the city lookup than from the station lookup,
        // so the two lookups answer from different data.
        assertEquals("SIA", TravelCityUtils.findCityCode(context, "西安"));
        assertEquals("BJS", TravelCityUtils.findCityCode(context, "北京"));
        // A name known only as a station has no city code.
        assertNull(TravelCityUtils.findCityCode(context, "西安北"));
    }
}
