// Stand-in for the WeChat open SDK's API handle (IWXAPI), which cannot be had here.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    /** Hands the request to WeChat; false when WeChat cannot take it. */
    boolean sendReq(PayReq req);
}
