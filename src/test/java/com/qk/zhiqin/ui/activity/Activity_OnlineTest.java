package com.qk.zhiqin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The online-shop page keeps link taps inside its WebView; back steps through them, then leaves. */
@RunWith(AppTestRunner.class)
public class Activity_OnlineTest {

    @Test
    public void linksStayInsideAndBackWalksThemBack() {
        Activity_Online online = Robolectric.buildActivity(Activity_Online.class).setup().get();
        WebView web = (WebView) online.findViewById(R.id.webview);
        assertEquals("http://i.meituan.com/", shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://i.meituan.com/hotel"));
        assertEquals("http://i.meituan.com/hotel", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: record the two pages as a device would
        shadowOf(web).pushEntryToHistory("http://i.meituan.com/");
        shadowOf(web).pushEntryToHistory("http://i.meituan.com/hotel");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(online.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(online.isFinishing());
        assertFalse(online.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(online.isFinishing());
    }
}
