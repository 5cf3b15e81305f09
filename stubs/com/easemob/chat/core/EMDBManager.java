// Stand-in for the Easemob IM SDK's own message database: the IM channel keeps no database here (messages live in KefuMessageStore), so updates are dropped.
package com.easemob.chat.core;

import android.content.ContentValues;

public class EMDBManager {
    private static final EMDBManager INSTANCE = new EMDBManager();

    public static EMDBManager getInstance() {
        return INSTANCE;
    }

    public void updateMessage(String msgId, ContentValues values) {
    }
}
