// Stand-in for the Easemob Kefu SDK's settings: the kefu gateway's base URL (system property zhiqin.kefu, else the
// stand-in backend's zhiqin.server), the "org#app" app key (zhiqin.kefu.appkey) and the customer-service account
// the visitor writes to (zhiqin.kefu.account).
package com.easemob.chat;

import android.content.Context;

public class KefuConfig {
    private static final KefuConfig INSTANCE = new KefuConfig();

    private String baseUrl;

    public static KefuConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        // the setting is read on each call, so it may be set after the SDK was first used
        return baseUrl != null ? baseUrl : System.getProperty("zhiqin.kefu", System.getProperty("zhiqin.server", "https://kefu.easemob.com"));
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppKey() {
        return System.getProperty("zhiqin.kefu.appkey", "zhiqin#kefu");
    }

    public String getServiceAccount() {
        return System.getProperty("zhiqin.kefu.account", "kefuchannelimid_zhiqin");
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }
}
