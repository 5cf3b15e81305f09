// Stand-in for the Easemob SDK's conversation manager: removes a conversation's stored messages.
package com.easemob.chat;

class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    static ConversationManager getInstance() {
        return INSTANCE;
    }

    void removeConversation(String name) {
        KefuMessageStore store = ChatCache.store();
        if (store != null) {
            store.deleteMessagesWith(name);
            store.deleteConversationIfEmpty(name, false);
        }
    }
}
