// Stand-in for the Easemob Kefu SDK's KefuConversation: the messages exchanged with one party, in time order, and how many of them are unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class KefuConversation {
    public enum KefuConversationType { Chat, GroupChat, ChatRoom }

    private final String name;
    private final List<EMMessage> messages;
    private final KefuConversationType type;
    private int unreadCount;

    KefuConversation(String name, List<EMMessage> messages, KefuConversationType type, long unreadCount) {
        this.name = name;
        this.messages = new ArrayList<EMMessage>(messages);
        this.type = type;
        this.unreadCount = (int) unreadCount;
    }

    static KefuConversationType getConversationType(String name, EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return KefuConversationType.GroupChat;
        }
        return chatType == EMMessage.ChatType.ChatRoom ? KefuConversationType.ChatRoom : KefuConversationType.Chat;
    }

    public String getUserName() {
        return name;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /** Adds the message unless one with its id is already here; an unread one raises the unread count. */
    synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m == message || (m.getMsgId() != null && m.getMsgId().equals(message.getMsgId()))) {
                return;
            }
        }
        messages.add(message);
        if (message.isUnread()) {
            unreadCount++;
            KefuMessageStore store = ChatCache.store();
            if (store != null) {
                store.saveUnreadCount(name, unreadCount);
            }
        }
    }

    /** Removes the message here and from the local store (when logged in). */
    public synchronized void removeMessage(String msgId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                messages.remove(i);
            }
        }
        KefuMessageStore store = ChatCache.store();
        if (store != null) {
            store.deleteMessage(msgId);
        }
    }

    public synchronized int getUnreadMsgCount() {
        return unreadCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.setUnread(false);
        }
        unreadCount = 0;
        KefuMessageStore store = ChatCache.store();
        if (store != null) {
            store.clearUnreadCount(name);
        }
    }
}
