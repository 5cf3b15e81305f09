/*
 * Shows one fixed web page in a WebView with JavaScript and built-in zoom controls turned on, and
 * keeps every link the user follows inside that same view. onCreate sets the layout before
 * initViews looks the views up, and the back key walks the WebView's history before it closes the
 * screen.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

public class Activity_Online extends BaseActivity {
    private ImageView backButton;
    private WebView webView;

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages loaded here cannot read local files through file access.
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl("http://i.meituan.com/");
        webView.setWebViewClient(new OnlineWebViewClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        initViews();
    }

    /**
     * Returning true after loading the URL in the same view means the WebView never hands a link
     * off to another app.
     */
    private class OnlineWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keep navigation inside this WebView
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with pages in the history steps one page back and consumes the key, so the screen
        // stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Back with no history left closes the screen, and any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
