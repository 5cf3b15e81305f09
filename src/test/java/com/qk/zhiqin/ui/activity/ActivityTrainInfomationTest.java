/*
 * Opens ActivityTrainInfomation the way the train search does. It seeds the date, weekday and
 * cities in SharedPrefsUtils and passes the query both as JSON and as a serialized bean. It then
 * reads the train codes straight from the list's adapter. The check extra selects the
 * high-speed-only filter. The sort headers are tapped in sequence, so each assertion depends on
 * the order the previous tap left.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Adapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.TrainQueryBean;
import com.qk.zhiqin.bean.TrainResponseBean;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The train list: the high-speed-only box keeps G/C/D trains; sorting by run time and by departure time. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActivityTrainInfomationTest {

    /** Opens the list of 西安 → 北京 trains for tomorrow the way Activity_Train's search does. */
    private static ActivityTrainInfomation open(int check) throws Exception {
        // 86400000 ms is 24 hours, so the formatted date is the day after the current one in the
        // default time zone.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow);
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mQdate", date);
        // E formats the short weekday name of the same tomorrow value, so the weekday and the date
        // always agree.
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mTrainWeek", new SimpleDateFormat("E").format(tomorrow));
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mTrainStartAddress", "西安");
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mTrainGetAddress", "北京");
        TrainQueryBean query = new TrainQueryBean();
        query.setP("ADULT");
        query.setPr(true);
        query.setH(true);
        query.setF("XAY");
        query.setT("BJP");
        query.setD(date);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mTrainQuery", query);
        // The query travels twice, once as Gson JSON under result and once as a Serializable
        // inside the bundle extra, and check selects the filter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTrainInfomation.class)
                .putExtra("result", new Gson().toJson(query)).putExtra("check", check).putExtra("bundle", bundle);
        ActivityTrainInfomation list = Robolectric.buildActivity(ActivityTrainInfomation.class, intent).setup().get();
        runFor(1500);
        return list;
    }

    private static List<String> codes(ActivityTrainInfomation list) {
        // The list is cast to AdapterView because it is read only through its adapter.
        Adapter adapter = ((android.widget.AdapterView<?>) list.findViewById(R.id.listview)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only TrainInfoBean items are train rows; any other item type the adapter holds is
            // skipped so it never enters the list of codes.
            if (item instanceof TrainResponseBean.TrainInfoBean) {
                out.add(((TrainResponseBean.TrainInfoBean) item).getTrain_code());
            }
        }
        return out;
    }

    @Test
    public void highSpeedFilterAndSorting() throws Exception {
        // With check 1 the Z train is dropped, leaving only the two G trains in their original
        // order.
        assertEquals("[G88, G652]", codes(open(1)).toString());

        ActivityTrainInfomation list = open(0);
        assertEquals("[G88, G652, Z20]", codes(list).toString());
        list.findViewById(R.id.txt_time_consum).performClick(); // longest first: 11:32, 05:20, 04:54
        assertEquals("[Z20, G652, G88]", codes(list).toString());
        // A second tap on the same header reverses the order to shortest run time first: G88 at
        // 04:54, G652 at 05:20, Z20 at 11:32.
        list.findViewById(R.id.txt_time_consum).performClick();
        assertEquals("[G88, G652, Z20]", codes(list).toString());
        list.findViewById(R.id.txt_morn_night).performClick(); // latest departure first
        assertEquals("[Z20, G652, G88]", codes(list).toString());
        // The header's text switches to name the order that is now in effect.
        assertEquals("从晚到早", ((TextView) list.findViewById(R.id.txt_morn_night)).getText().toString());
    }
}
