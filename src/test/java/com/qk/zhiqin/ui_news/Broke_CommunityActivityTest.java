package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.ui_news.NewsActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J18: a citizen tip sent from the broke community shows under "my tips", awaiting verification. */
@RunWith(AppTestRunner.class)
public class Broke_CommunityActivityTest {

    @Before
    public void logInPersonal() throws Exception {
        logIn("13800000001");
    }

    @Test
    public void sentTipShowsInMyTips() throws Exception {
        ActivityController<Broke_CommunityActivity> controller = Robolectric.buildActivity(Broke_CommunityActivity.class).setup();
        Broke_CommunityActivity community = controller.get();
        runFor(1500);
        community.findViewById(R.id.add_broke).performClick();
        Intent next = shadowOf(community).getNextStartedActivity();
        assertEquals(Activity_Disclose.class.getName(), next.getComponent().getClassName());

        Activity_Disclose disclose = Robolectric.buildActivity(Activity_Disclose.class, next).setup().get();
        String tip = "南门外路灯不亮" + System.nanoTime();
        ((EditText) disclose.findViewById(R.id.edit_txt)).setText(tip);
        ((EditText) disclose.findViewById(R.id.disclose_name)).setText("张三");
        ((EditText) disclose.findViewById(R.id.disclose_phone)).setText("1380000000");
        ((CheckBox) disclose.findViewById(R.id.resgister_cb)).setChecked(true);
        disclose.findViewById(R.id.btn_disclose_submit).performClick();
        assertEquals(disclose.getString(R.string.phone_empty), toast());
        ((EditText) disclose.findViewById(R.id.disclose_phone)).setText("13800000001");
        disclose.findViewById(R.id.btn_disclose_submit).performClick();
        runFor(1500);
        assertEquals("上传成功", toast());
        assertTrue(disclose.isFinishing());

        controller.pause().resume();
        runFor(1500);
        ListView mine = (ListView) community.findViewById(R.id.broke_lv);
        String row = visibleTexts(mine.getAdapter().getView(0, null, mine)).toString();
        assertTrue(row, row.contains(tip) && row.contains("待核实"));
    }
}
