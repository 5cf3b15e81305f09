// Stand-in for the WeChat open SDK's payment request (PayReq), which cannot be had here: the fields
// of one payment, as the app server signs them.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
