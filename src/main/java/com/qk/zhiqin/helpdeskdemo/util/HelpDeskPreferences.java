package com.qk.zhiqin.helpdeskdemo.util;

import android.content.Context;

import com.easemob.chat.KefuConfig;

/**
 * 客服设置: the customer-service account the visitor writes to (the kefu settings' service account)
 * and the visitor's nickname shown to the agent.
 */
public class HelpDeskPreferences {

    private static HelpDeskPreferences instance;

    private final Context context;

    private HelpDeskPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HelpDeskPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDeskPreferences(context);
        }
        return instance;
    }

    /**
     * 客服的IM账号
     */
    public String getCurrentUserId() {
        return KefuConfig.getInstance().getServiceAccount();
    }

    /**
     * 访客的昵称
     */
    public String getCurrentNickname() {
        return UserPreferences.getInstance(context).getNickname();
    }
}
