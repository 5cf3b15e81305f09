package com.qk.zhiqin.cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 一键分享: collects the share content, then show() offers it to the apps on the device through
 * the system share sheet (title, text and link as plain text). This build has no ShareSDK platform
 * client to share through.
 */
public class OnekeyShare {
    private HashMap<String, Object> params = new HashMap<>();

    /** Authorisation, if a platform ever needs it, uses the web page instead of the client app. */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        StringBuilder content = new StringBuilder();
        for (String key : new String[]{"title", "text", "url"}) {
            Object value = params.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(value);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, (String) params.get("title"));
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
