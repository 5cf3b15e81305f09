// Stand-in for the Easemob SDK's holder of the application context (set by EMChat.init).
package com.easemob.chat;

import android.content.Context;

class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    static ContextHolder getInstance() {
        return INSTANCE;
    }

    Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }
}
