package com.qk.zhiqin.utils;

import android.content.Context;

import com.qk.zhiqin.R;
import com.qk.zhiqin.cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {
    public static void share(Context context, String siteUrl, String title, String longDesc, String imgUrl) {


        OnekeyShare oks = new OnekeyShare();
        oks.a();
        oks.a(title);
        LogUtils.debug("url====" + siteUrl);
        oks.b(siteUrl);
        oks.c(longDesc);
        oks.e(siteUrl);
        oks.f("");
        oks.g(context.getString(R.string.app_name));
        oks.h(siteUrl);
        oks.d(imgUrl);

        oks.a(context);
    }
}
