/*
 * Opens an advertisement page passed in as JSON, shows it in a WebView and lets the user share it.
 * onCreate parses the "imagebean" extra into an ImageBean, adds a scheme to its app URL if needed,
 * and builds a phone and invite-code query from the logged-in user. initWebView then loads the
 * page with loadUpload=1 and the bean's activity id, or shows an error image when offline. Page
 * script can call clickOnAndroid on the "jsonclick" object, which fetches share text from the
 * server and shares that URL with the user query appended. The share icon instead shares the page
 * with loadUpload=0 and the bean's own share fields, and back steps through web history before
 * closing.
 */
package com.qk.zhiqin.ui.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.NetworkChecker;
import com.qk.zhiqin.utils.ShareUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 广告加载web
 */
public class Activity_BannerWeb extends BaseActivity {

    private WebView webView;
    private boolean networkAvailable;
    private ImageView errorImage;
    private LoadingDialog loadingDialog;
    private ImageBean imageBean;
    private String url;
    private TextView titleView;
    /**
     * Stays empty when no user is logged in, so the shared server URL then gets nothing appended.
     */
    private String userQuery = "";
    private String shareTitle="";
    private String shareContent="";
    private String shareImage="";
    private String shareUrl="";

    /**
     * Hides the loading dialog when a page finishes and swaps in the error image on an SSL error.
     */
    private class BannerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // loadingDialog is only created when the network check passes, so it can still be null
            // here.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }



        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base handler cancels the load; the web view is then hidden and the error image
            // shown in its place.
            super.onReceivedSslError(view, handler, error);
            errorImage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            errorImage.setImageResource(R.mipmap.network_error);
            LogUtils.log("网页加载失败...onReceivedSslError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is consumed because true is returned; only http and https links are
            // loaded in this same view, and any other scheme, such as tel: or mailto:, goes
            // nowhere.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_banner);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ShareJsInterface(), "jsonclick");
        errorImage = (ImageView) findViewById(R.id.iv_error);
        titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText(imageBean.getTitle());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);  //不允许访问本地文件
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The bean's activity id is sent as category_id; loadUpload is 1 for the page shown here
        // and 0 in the link shared from the share icon.
        webView.loadUrl(url + "?loadUpload=1&category_id=" + imageBean.getActivityid());
        webView.setWebViewClient(new BannerWebViewClient());
        // The load is already started; without a network the view is hidden behind the error image
        // instead of showing the loading dialog.
        networkAvailable = new NetworkChecker(this).isNetworkAvailable();
        if (!networkAvailable) {
            ToastUtils.showToast("当前无网络连接，请检查网络后再试");
            errorImage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            errorImage.setImageResource(R.mipmap.network_error);
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.createDialog();
            loadingDialog.setCancelable(false);
            loadingDialog.setBackKeyEnabled(true);
            loadingDialog.setTip("页面正在加载中,请稍后...");
            loadingDialog.show();
        }
    }


    /**
     * 请求分享内容真正接口
     */
    public void requestShareInfo(){
        RequestParams params=new RequestParams(UrlConfig.findByExerciseName);
        LogUtils.log("获取分享内容"+params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String s) {
                LogUtils.log("获取分享内容"+s);
                try {
                    JSONObject object=new JSONObject(s);
                    // The response holds an activityCategory object; it is parsed again from its
                    // string form, and its four share fields are read as strings.
                    Object activityCategory=object.get("activityCategory");
                    JSONObject categroy=new JSONObject(activityCategory.toString());
                    shareTitle= (String) categroy.get("shareTitle");
                    shareContent= (String) categroy.get("shareContent");
                    shareImage= (String) categroy.get("shareImg");
                    shareUrl= (String) categroy.get("shareUrl");
                    LogUtils.log("tssssssssssssssitle=="+shareTitle+"text++++==="+shareContent+"Imgurl==="+shareImage);
                    ShareUtils.share(Activity_BannerWeb.this,shareUrl+userQuery,shareTitle,shareContent,shareImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished2() {

            }
        },this);
    }



    /**
     * Registered under the name "jsonclick", so page script calls jsonclick.clickOnAndroid(...);
     * the argument is ignored and the share content comes from requestShareInfo.
     */
    class ShareJsInterface {
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void clickOnAndroid(String share_directionKey) {
            requestShareInfo();
        }
    }


    public void onBannerClick(View view) {
        switch (view.getId()) {
            case R.id.back_banner:
                // The back button walks web history first and closes the activity only when there
                // is nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_share:
                    // Shares the loaded page link with loadUpload=0, passing the bean's
                    // sharetitle, sharecontent and shareurl, with no server request.
                    ShareUtils.share(Activity_BannerWeb.this, url + "?loadUpload=0&category_id=" + imageBean.getActivityid(), imageBean.getSharetitle(), imageBean.getSharecontent(), imageBean.getShareurl());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        String beanData = getIntent().getStringExtra("imagebean");
        if(MyApplication.user!=null){
            // Built once here from the user present at creation.
            userQuery =  "?phone=" +  MyApplication.user.getCallNumber()+ "&code=" +MyApplication.user.getMyinvCode();
        }
        Gson gson = new Gson();
        imageBean = gson.fromJson(beanData, ImageBean.class);
        LogUtils.log("imageBean ===" + imageBean.toString());
        url = imageBean.getAppUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Must run after url and imageBean are set, since initWebView reads both.
        initWebView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.log("keyCode==" + keyCode + "web_banner==" + webView.canGoBack());
        // The back key is consumed only when web history exists; otherwise default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
