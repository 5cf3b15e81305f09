/*
 * Turns the server's JSON payment order into a WeChat PayReq and sends it through the WeChat open
 * SDK. A toast tells the user when that cannot be done.
 */
package com.qk.zhiqin.wechat;

import android.app.Activity;

import com.qk.zhiqin.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付: hands the payment the server prepared (weChatPayment's answer: appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign) to WeChat.
 */
public class OrderSubmitter {
    private Activity activity;

    public OrderSubmitter(Activity activity) {
        this.activity = activity;
    }

    public void submit(String result) {
        try {
            // Malformed JSON or any missing key throws here or below, so nothing is sent and the
            // order-error toast shows instead.
            JSONObject json = new JSONObject(result);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            // A false return from sendReq means WeChat did not take the request; only then does
            // the launch-failure toast show.
            if (!api.sendReq(req)) {
                ToastUtils.showToast("无法启动微信支付");
            }
        } catch (JSONException e) {
            ToastUtils.showToast("订单错误");
            e.printStackTrace();
        }
    }
}
