// Stand-in for the Easemob SDK's message helpers: ids, validation, error reports.
package com.easemob.chat;

import com.easemob.ActionCallback;

import java.util.UUID;

class MessageUtils {
    static String generateMsgId() {
        return UUID.randomUUID().toString();
    }

    /** 0 when the message has a body and a receiver, else -1. */
    static int validateMessage(EMMessage message) {
        return message.getBody() != null && message.getTo() != null ? 0 : -1;
    }

    static void notifyError(ActionCallback callback, int code, String error) {
        callback.onError(code, error);
    }
}
