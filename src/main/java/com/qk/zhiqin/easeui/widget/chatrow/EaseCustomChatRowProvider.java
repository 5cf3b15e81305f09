package com.qk.zhiqin.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Supplies the app's own message rows to the chat list. Types run from 1 to
 * getCustomChatRowTypeCount(); 0 means "not a custom row", and the list shows its own row.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
