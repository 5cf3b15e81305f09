/*
 * Robolectric tests of MainActivity's voice tab. The recognition result is supplied as JSON in the
 * system property "zhiqin.speech", and start_understander reads it. voice_search either opens
 * Activity_PlaneTickets or shows a refusal toast, and nothing opens before that tap. The first
 * test covers missing speech and a flight request to Beijing. The second sends several requests
 * the tab cannot answer and reads each toast. The property is JVM-wide and outlives a test, so it
 * is cleared after every test.
 */
package com.qk.zhiqin.ui.fragment;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.ui.activity.Activity_PlaneTickets;
import com.qk.zhiqin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The voice tab turns a spoken flight request into the flight search, on the search tap only. */
@RunWith(AppTestRunner.class)
public class Voice_FragmentTest {

    /**
     * System properties are shared by every test in the JVM. Without this, the last JSON spoken
     * would be heard again by the next test.
     */
    @After
    public void forgetSpeech() {
        System.clearProperty("zhiqin.speech");
    }

    @Test
    public void spokenFlightRequestOpensTheFlightList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives MainActivity 1500 ms to settle before the tab is switched.
        runFor(1500);
        main.findViewById(R.id.tab_voice).performClick();
        runFor(500);

        // With no property set, pressing the microphone hears nothing and shows the "no sound
        // received" toast. A search then has no speech to use.
        System.clearProperty("zhiqin.speech");
        main.findViewById(R.id.start_understander).performClick();
        runFor(500);
        assertEquals("宝宝没有接收到声音！", toast());
        main.findViewById(R.id.voice_search).performClick();
        assertEquals("你还没有说话呢！", toast());

        // Tomorrow's date is computed as now plus 86,400,000 ms. It is formatted in the same
        // yyyy-MM-dd form the startDate slot uses.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // A flight QUERY with rc 0, a Beijing endLoc and tomorrow's startDate. It has no start
        // location.
        System.setProperty("zhiqin.speech", "{\"rc\":0,\"text\":\"明天去北京的机票\",\"service\":\"flight\",\"operation\":\"QUERY\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"city\":\"北京市\",\"cityAddr\":\"北京\",\"type\":\"LOC_BASIC\"},"
                + "\"startDate\":{\"date\":\"" + tomorrow + "\",\"type\":\"DT_BASIC\"}}}}");
        main.findViewById(R.id.start_understander).performClick();
        runFor(500);
        assertEquals("明天去北京的机票", ((TextView) main.findViewById(R.id.understander_text)).getText().toString());
        // Recognition only fills understander_text. The flight search starts on the search tap.
        assertNull("nothing opens before the search tap", shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.voice_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_PlaneTickets.class.getName(), next.getComponent().getClassName());
        // The spoken request names no departure city, so city_go comes from outside the JSON. The
        // destination is sent as the code BJS, not as a city name.
        assertEquals("西安", next.getStringExtra("city_go"));
        assertEquals("BJS", next.getStringExtra("citycode_back"));

        Activity_PlaneTickets list = Robolectric.buildActivity(Activity_PlaneTickets.class, next).setup().get();
        runFor(1500);
        // After 1500 ms the flight list must have at least one row.
        assertTrue(((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() > 0);
    }

    /** Speaks the recognised JSON to the voice tab, taps search and gives the toast it shows. */
    private static String speakAndSearch(MainActivity main, String json) throws InterruptedException {
        System.setProperty("zhiqin.speech", json);
        main.findViewById(R.id.start_understander).performClick();
        runFor(300);
        main.findViewById(R.id.voice_search).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        return toast();
    }

    /**
     * Each case fails a different check: a nonzero rc, a flight with no endLoc, a destination
     * equal to the departure city 西安, a train whose endLoc is only CURRENT_POI, and a hotel with
     * only a province. The current-POI case gets the same no-destination toast as the empty slots.
     */
    @Test
    public void searchRefusesRequestsItCannotAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFor(1500);
        main.findViewById(R.id.tab_voice).performClick();
        runFor(500);
        assertEquals("臣妾做不到啊！！！", speakAndSearch(main, "{\"rc\":4,\"text\":\"唱首歌\"}"));
        assertEquals("没有目的地，无法查询！", speakAndSearch(main,
                "{\"rc\":0,\"text\":\"订机票\",\"service\":\"flight\",\"semantic\":{\"slots\":{}}}"));
        assertEquals("出发城市与到达城市相同！", speakAndSearch(main, "{\"rc\":0,\"text\":\"去西安的机票\",\"service\":\"flight\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"cityAddr\":\"西安\"}}}}"));
        assertEquals("没有目的地，无法查询！", speakAndSearch(main, "{\"rc\":0,\"text\":\"附近的火车\",\"service\":\"train\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"poi\":\"CURRENT_POI\"}}}}"));
        assertEquals("请查询具体城市的酒店", speakAndSearch(main, "{\"rc\":0,\"text\":\"陕西的酒店\",\"service\":\"hotel\","
                + "\"semantic\":{\"slots\":{\"location\":{\"province\":\"陕西省\"}}}}"));
    }
}
