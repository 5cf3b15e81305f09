// Stand-in for the Alipay SDK's AuthTask: no Alipay here, so authorisation comes back as cancelled by the user (resultStatus 6001), never granted.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo, boolean showLoading) {
        return PayTask.CANCELLED;
    }
}
