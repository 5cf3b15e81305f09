// Stand-in for the Easemob SDK's EMChat entry point: gives the SDK the application context and tells whether a chat user is logged in.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ContextHolder.getInstance().setContext(context.getApplicationContext());
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }
}
