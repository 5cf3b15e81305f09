package com.qk.zhiqin.unionpay;

import android.app.Activity;

import com.qk.zhiqin.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付: starts the UnionPay plugin for a trade number ("tn") from the server. The plugin returns
 * its answer to the activity's onActivityResult as "pay_result" (success, fail or cancel).
 */
public class PaymentHelper {
    /**
     * "00" is the production environment, "01" the test one.
     */
    private static final String MODE = "00";
    private Activity activity;

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String tn) {
        int ret = UPPayAssistEx.startPay(activity, null, null, tn, MODE);
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            ToastUtils.showToast("银联支付控件不可用");
        }
    }
}
