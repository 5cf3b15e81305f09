/*
 * Opens the one-key share panel for a page. siteUrl serves as the title link, the shared link and
 * the site link. The app name is the site name, longDesc is the text, and imgUrl is the image. SSO
 * is disabled for authorization.
 */
package com.qk.zhiqin.utils;

import android.content.Context;

import com.qk.zhiqin.R;
import com.qk.zhiqin.cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {
    public static void share(Context context, String siteUrl, String title, String longDesc, String imgUrl) {


        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        LogUtils.debug("url====" + siteUrl);
        oks.setTitleUrl(siteUrl);
        oks.setText(longDesc);
        oks.setUrl(siteUrl);
        oks.setComment("");
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(siteUrl);
        oks.setImageUrl(imgUrl);

        oks.show(context);
    }
}
