/*
 * Drives a tip from start to finish. The community screen's add button must start the disclose
 * form. The form is filled and given two generated PNG photos through a faked picker result. It is
 * rejected once for a short phone number, then submitted, and the community list is read back. The
 * photo check compares the bytes in the form's compression cache with what the server returns for
 * each stored URL. A second community screen then checks the nearby list and that its row starts
 * no screen.
 */
package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.ui_news.NewsActivityTest.logIn;
import static com.qk.zhiqin.ui.activity.Activity_PersonDataTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.news_bean.MyBroke;
import com.qk.zhiqin.view.multi_image_selecter.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A citizen tip with photos sent from the broke community shows under "my tips", awaiting verification, with its photos. */
@RunWith(AppTestRunner.class)
public class Broke_CommunityActivityTest {

    @Before
    public void logInPersonal() throws Exception {
        // Runs before each test, so every test here starts logged in as the personal account.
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
        // The nanoTime suffix makes the text unique per run, so a tip left by an earlier run
        // cannot satisfy the checks on the list rows.
        String tip = "南门外路灯不亮" + System.nanoTime();
        ((EditText) disclose.findViewById(R.id.edit_txt)).setText(tip);
        ((EditText) disclose.findViewById(R.id.disclose_name)).setText("张三");
        ((EditText) disclose.findViewById(R.id.disclose_phone)).setText("1380000000");
        ((CheckBox) disclose.findViewById(R.id.resgister_cb)).setChecked(true);
        // Read access is granted before add_img1 is clicked, and the test then expects the click
        // to start the image picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        disclose.findViewById(R.id.add_img1).performClick();
        Intent picker = shadowOf(disclose).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("tip", ".png");
            FileOutputStream out = new FileOutputStream(photo);
            // The widths differ (40 and 41 pixels by 30), so the two files differ in content and
            // each can be matched to one served photo below.
            Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            photos.add(photo.getAbsolutePath());
        }
        // Delivers the picked paths under "select_result" as the picker's reply to the request it
        // was started with.
        shadowOf(disclose).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        disclose.findViewById(R.id.btn_disclose_submit).performClick();
        // The phone number entered above has only ten digits, so the first submit must stop at the
        // phone_empty message and not upload.
        assertEquals(disclose.getString(R.string.phone_empty), toast());
        ((EditText) disclose.findViewById(R.id.disclose_phone)).setText("13800000001");
        disclose.findViewById(R.id.btn_disclose_submit).performClick();
        // Polls in 200 ms steps until the form finishes or 20 seconds pass; the two assertions
        // below then report whichever happened.
        for (long end = System.currentTimeMillis() + 20000; !disclose.isFinishing() && System.currentTimeMillis() < end; ) {
            runFor(200); // compression and upload take longer on a busy machine
        }
        assertEquals("上传成功", toast());
        assertTrue(disclose.isFinishing());

        // The test relies on pausing and resuming the still-open community screen to refresh its
        // list, so row 0 of broke_lv must be the new tip.
        controller.pause().resume();
        runFor(1500);
        ListView mine = (ListView) community.findViewById(R.id.broke_lv);
        View row = mine.getAdapter().getView(0, null, mine);
        assertTrue(visibleTexts(row).toString(), visibleTexts(row).contains(tip) && visibleTexts(row).contains("待核实"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image2).getVisibility());
        // each photo shown is served as the compressed file the screen uploaded
        List<String> sent = new ArrayList<>();
        // Collects the bytes of every file in the form's luban_disk_cache directory as strings,
        // one entry per compressed file.
        for (File f : new File(disclose.getCacheDir(), "luban_disk_cache").listFiles()) {
            sent.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        }
        String[] shown = ((MyBroke.DataListBean) mine.getAdapter().getItem(0)).getUrl().split(";");
        assertEquals(2, shown.length);
        // Each served photo must remove one matching entry, so two URLs serving the same bytes
        // would fail on the second, since only one cache file holds them.
        for (String url : shown) {
            assertTrue(url, sent.remove(Arrays.toString(served(url))));
        }

        // opened again, 身边爆料 lists the tip, which is no article: its row opens nothing
        community = Robolectric.buildActivity(Broke_CommunityActivity.class).setup().get();
        runFor(1500);
        // Fragment 1 of the freshly built screen holds the nearby list; its row 0 must be the tip.
        ListView near = (ListView) community.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.my_comment_lv);
        row = near.getAdapter().getView(0, null, near);
        assertTrue(visibleTexts(row).toString(), visibleTexts(row).contains(tip));
        // Clears starts left over from building the screen, so the null check below sees only what
        // the row click started.
        shadowOf(community).clearNextStartedActivities();
        row.performClick();
        assertNull(shadowOf(community).getNextStartedActivity());
    }
}
