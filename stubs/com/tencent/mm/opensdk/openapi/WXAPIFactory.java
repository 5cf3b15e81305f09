// Stand-in for the WeChat open SDK's factory (WXAPIFactory), which cannot be had here.
// The API it makes never reaches WeChat: every request is refused, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
