// Stand-in for the Easemob SDK's IM account layer: no IM server here, so accounts and login live in memory and the IM send answers -1001 (ChatManager then sends over KefuMessageSender's REST).
package com.easemob.chat;

import com.easemob.ActionCallback;
import com.easemob.ConnectionListener;
import com.easemob.MessageListener;
import com.easemob.ResultCallback;
import com.easemob.RosterListener;
import com.easemob.exceptions.EaseMobException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final Set<String> accounts = new HashSet<String>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<MessageListener>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final List<RosterListener> rosterListeners = new CopyOnWriteArrayList<RosterListener>();
    private volatile String currentUser;

    static AccountManager getInstance() {
        return INSTANCE;
    }

    void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    void addRosterListener(RosterListener listener) {
        rosterListeners.add(listener);
    }

    void removeRosterListener(RosterListener listener) {
        rosterListeners.remove(listener);
    }

    /** Logs out. */
    void reset() {
        currentUser = null;
        ConfigHolder.getInstance().username = null;
    }

    boolean isLoggedIn() {
        return currentUser != null;
    }

    String getCurrentUser() {
        return currentUser;
    }

    String getCurrentUsername() {
        return currentUser;
    }

    ConnectionInfo getConnectionInfo() {
        return new ConnectionInfo(currentUser);
    }

    /** -1025 for an empty name, -1015 when the account exists. */
    synchronized void createAccountOnServer(String userName, String password) throws EaseMobException {
        if (userName == null || userName.length() == 0) {
            throw new EaseMobException(-1025, "illegal user name");
        }
        if (!accounts.add(userName)) {
            throw new EaseMobException(-1015, "user already exists");
        }
    }

    void signUp(final String userName, final String password, Map<String, String> info,
                final ActionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    createAccountOnServer(userName, password);
                    if (callback != null) callback.onSuccess();
                } catch (EaseMobException e) {
                    if (callback != null) callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The password is ignored and any non-empty name logs in, whereas Easemob's login checks the
     * credentials against its server.
     */
    void login(String userName, String password) throws EaseMobException {
        if (userName == null || userName.length() == 0) {
            throw new EaseMobException(-1005, "invalid user name");
        }
        KefuMessageStore.init(userName);
        ConfigHolder.getInstance().username = userName;
        currentUser = userName;
    }

    void loginAsync(final String userName, final String password, final ActionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    login(userName, password);
                    if (callback != null) callback.onSuccess();
                } catch (EaseMobException e) {
                    if (callback != null) callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        }).start();
    }

    void saveMessage(EMMessage message) {
        KefuMessageStore.getInstance().saveMessage(message);
    }

    void sendMessage(EMMessage message, ActionCallback callback) {
        callback.onError(-1001, "IM channel not connected");
    }

    void sendCommand(String targetId, String action) {
    }

    void sendReadReceipt(EMMessage message) {
        message.isAcked = true;
    }

    /**
     * Always reports failure here, unlike Easemob, which fetches the room from its server.
     */
    void loadChatRoom(String roomId, ResultCallback<EMChatRoom> callback) {
        if (callback != null) {
            callback.onError(-1, "chat rooms are not supported");
        }
    }

    void leaveChatRoom(String roomId) {
    }

    /**
     * Does nothing here, whereas Easemob's SDK takes the user out of the group on its server.
     */
    void leaveGroup(String groupId) {
    }
}
