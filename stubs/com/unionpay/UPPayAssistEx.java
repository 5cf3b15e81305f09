// Stand-in for the UnionPay mobile payment plugin (UPPayAssistEx), which cannot be had here.
// It never takes a payment: startPay always reports that the plugin is not available.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    /** startPay's answer when no payment plugin can be started. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
