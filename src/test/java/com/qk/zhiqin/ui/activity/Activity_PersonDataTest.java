/*
 * Tests the profile screen for a newly registered account. The avatar flow runs gallery pick, crop
 * and upload by feeding each result back with receiveResult. It then checks that the head URL
 * reaches the in-memory user and the local database, and that the server serves the uploaded bytes
 * at that URL. served reads the bytes at a URL, and listIn finds the first ListView in a view
 * tree, here the action sheet's. The nickname dialog is only checked for opening and for its
 * texts.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.view.multi_image_selecter.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** The profile shows the account, takes a new avatar (gallery, crop, upload served back at its address, updateUser), opens the nickname dialog. */
@RunWith(AppTestRunner.class)
public class Activity_PersonDataTest {

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndSaved() throws Exception {
        // A new phone number is logged in by SMS. The avatar bytes written below include it.
        String phone = TestLogin.newPhone();
        TestLogin.withSms(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(MyApplication.appContext, Activity_PersonData.class);
        intent.putExtra("realname", "未设置昵称");
        intent.putExtra("headimg", "");
        Activity_PersonData profile = Robolectric.buildActivity(Activity_PersonData.class, intent).setup().get();
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains(phone));

        profile.findViewById(R.id.set_head).performClick();
        ListView sheet = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The item click passes a null view, and position 1 is the gallery choice.
        sheet.performItemClick(null, 1, 1);   // 从相册选择
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        File picked = File.createTempFile("picked", ".jpg");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // The picker result returns the temp file's path under select_result, and the profile
        // answers by starting the crop.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The output file is the path the profile put in EXTRA_OUTPUT. No crop app runs, so the
        // test writes the avatar bytes there itself, then reports RESULT_OK with no data.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        byte[] avatar = ("avatar of " + phone).getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(avatar);
        out.close();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        runFor(1500);
        assertEquals(profile.getString(R.string.edit_success), TestLogin.toast());
        // The uploaded URL ends with "_" plus the cropped file's name, so the server keeps that
        // name after a prefix.
        assertTrue(MyApplication.user.getHeadUrl(), MyApplication.user.getHeadUrl().endsWith("_" + cropped.getName()));
        // The same URL must be stored in the first User row of the local database.
        assertEquals(MyApplication.user.getHeadUrl(), MyApplication.db.findFirst(User.class).getHeadUrl());
        // Downloading the head URL must return exactly the bytes written to the crop file.
        assertArrayEquals(avatar, served(MyApplication.user.getHeadUrl()));

        // the nickname dialog opens (its 确定 refuses every name: README, blanked literals)
        profile.findViewById(R.id.set_nickname).performClick();
        runFor(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String dialog = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("修改昵称") && dialog.contains("确定") && dialog.contains("取消"));
    }

    /** The bytes the server answers at an address. */
    public static byte[] served(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at the end of the stream.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, or null. For a view that is not a ViewGroup, the
     * loop condition fails at once.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
