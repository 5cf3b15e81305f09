// Stand-in for the Easemob Kefu SDK's in-memory chat cache: conversations by party name and messages by id; a conversation not yet in memory is loaded from KefuMessageStore.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class ChatCache {
    private static final ChatCache INSTANCE = new ChatCache();

    private final Hashtable<String, KefuConversation> conversations = new Hashtable<String, KefuConversation>();
    private final Hashtable<String, EMMessage> messages = new Hashtable<String, EMMessage>();

    static ChatCache getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's message store, or null before login. */
    static KefuMessageStore store() {
        try {
            return KefuMessageStore.getInstance();
        } catch (IllegalStateException notLoggedIn) {
            return null;
        }
    }

    synchronized void clear() {
        conversations.clear();
        messages.clear();
    }

    /** The other party of a one-to-one message (a received one's sender), or the group of a group message. */
    private static String conversationKey(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat || message.getFrom() == null
                || (message.direct != EMMessage.Direct.RECEIVE && message.getFrom().equals(ConfigHolder.getInstance().username))) {
            return message.getTo();
        }
        return message.getFrom();
    }

    synchronized void cacheMessage(EMMessage message) {
        if (message.getMsgId() != null) {
            messages.put(message.getMsgId(), message);
        }
        findConversation(conversationKey(message)).addMessage(message);
    }

    /** Caches the message and saves it in the local store. */
    synchronized void addMessage(EMMessage message) {
        cacheMessage(message);
        KefuMessageStore.getInstance().saveMessage(message);
    }

    synchronized void updateMessageId(String oldMsgId, String newMsgId) {
        EMMessage message = oldMsgId == null ? null : messages.remove(oldMsgId);
        if (message != null && newMsgId != null) {
            messages.put(newMsgId, message);
        }
    }

    synchronized EMMessage findMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    synchronized KefuConversation findConversation(String name) {
        if (name == null) {
            name = "";
        }
        KefuConversation conversation = conversations.get(name);
        if (conversation == null) {
            List<EMMessage> stored = new ArrayList<EMMessage>();
            int unread = 0;
            KefuMessageStore store = store();
            if (store != null) {
                stored = store.loadMessages(name, null, 20);
                unread = store.getUnreadCount(name);
            }
            for (EMMessage m : stored) {
                messages.put(m.getMsgId(), m);
            }
            conversation = new KefuConversation(name, stored, KefuConversation.KefuConversationType.Chat, unread);
            conversations.put(name, conversation);
        }
        return conversation;
    }

    synchronized Hashtable<String, KefuConversation> getConversations() {
        return conversations;
    }

    synchronized boolean deleteConversation(String name) {
        return conversations.remove(name) != null;
    }

    synchronized int getUnreadCount() {
        int count = 0;
        for (KefuConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Marks the message unread (true) or read (false). */
    void setFlag(EMMessage message, boolean flag) {
        message.setUnread(flag);
    }
}
