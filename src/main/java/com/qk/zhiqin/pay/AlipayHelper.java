/*
 * Runs Alipay payment and authorization off the calling thread and hands results back through a
 * Handler. pay and authenticate each start a new thread for the blocking SDK call and post the raw
 * result as message 1 or 2. handleMessage passes it to the registered ResultCallback: for payments
 * only the parsed resultStatus, for authorization the raw string.
 */
package com.qk.zhiqin.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.qk.zhiqin.utils.LogUtils;

public class AlipayHelper {
    private Activity activity;
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 支付
                    PayResult payResult = new PayResult((String) msg.obj, false);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // With no listener set, the result is dropped.
                    if (listener != null) {
                        listener.onResult(resultStatus);
                    }
                    break;
                case 2: // 认证
                    if (listener != null){
                        listener.onResult((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public interface ResultCallback{
        void onResult(String msg);
	}

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    private ResultCallback listener;

    private String getSignType() {
        // Appended to every order string; for example a=1 becomes a=1&sign_type="RSA".
        String sign_type = "sign_type=\"RSA\"";
        return sign_type;
    }

    /**
     * Can be set or replaced after pay starts; whichever listener is set when the message is
     * handled receives it.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

	public void pay(String orderInfo) {
        final String orderInfo_1 = orderInfo + "&" + getSignType();
        LogUtils.log("zhifubao===" + orderInfo_1);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo_1, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // A fresh thread per call, so two quick calls run concurrently and each posts its own
        // message.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

	public void authenticate(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
				AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                String result = authTask.auth(authInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                LogUtils.log("==>>>>"+result);
                handler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
	}
}
