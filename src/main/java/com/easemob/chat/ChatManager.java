/*
 * Singleton front end for the chat layer: it sends outgoing messages, hands incoming notifier
 * events to registered listeners, and passes account, roster and conversation calls on to
 * AccountManager and ChatCache. Before sending, a text message gets a "msg_id_for_ack" value in
 * its "weichat" JSON attribute. The send runs on a cached thread pool, and the sending thread then
 * waits up to 30 seconds on a lock object stored in ackWaiters. An incoming message whose
 * "ack_for_msg_id" matches wakes that thread; otherwise the message goes out again through
 * KefuMessageSender, with at most two REST attempts. Incoming events arrive through eventListener,
 * which the constructor registers with AccountManager, and reach listeners on one publishing
 * thread while the listeners map is locked.
 */
package com.easemob.chat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.easemob.ActionCallback;
import com.easemob.ConnectionListener;
import com.easemob.EMNotifierEvent;
import com.easemob.MessageListener;
import com.easemob.ResultCallback;
import com.easemob.RosterListener;
import com.easemob.chat.core.EMDBManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {
    /**
     * Created eagerly, so loading the class runs the constructor, which registers eventListener
     * with AccountManager; getInstance only returns this field.
     */
    private static ChatManager INSTANCE = new ChatManager();
    private static final String TAG = ChatManager.class.getSimpleName();

    /**
     * Maps each event to its listeners. Registration, removal and dispatch all lock on this map.
     * Keys are never removed, so a key can remain with an empty list.
     */
    Hashtable<EMNotifierEvent.Event, List<MessageListener>> listeners = new Hashtable<EMNotifierEvent.Event, List<MessageListener>>();
    /**
     * One thread, so events reach listeners one at a time in the order publishEvent submitted
     * them; a slow listener delays every later event.
     */
    private ExecutorService publishExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each send gets its own pooled thread, because a text send blocks its thread for up to 30
     * seconds while waiting for the ack.
     */
    private ExecutorService sendExecutor = Executors.newCachedThreadPool();
    /**
     * Created lazily by putAckWaiter. Keys are msg_id_for_ack values and values are the lock
     * objects that sending threads wait on. If an entry is still present when the wait ends, no
     * ack arrived.
     */
    Hashtable<String, Object> ackWaiters;

    /**
     * New and offline messages go through handleReceivedMessage for ack matching and duplicate
     * checks; the other listed events are republished unchanged. Events not listed here, such as
     * EventMessageChanged, are dropped.
     */
    private MessageListener eventListener = new MessageListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage msg = (EMMessage) event.getData();
                handleReceivedMessage(msg);
                break;
            case EventOfflineMessage:
                // An offline batch may be null; in that case nothing is handled.
                List<EMMessage> list = (List<EMMessage>) event.getData();
                if (list != null) {
                    for (EMMessage message : list) {
                        handleReceivedMessage(message);
                    }
                }
                break;
            case EventNewCMDMessage:
            case EventReadAck:
            case EventDeliveryAck:
            case EventConversationListChanged:
            case EventLogout:
                publishEvent(event.getEvent(), event.getData());
                break;
            }

        }
    };

    /**
     * Builds one callback that calls the caller's callback first and then the message's own
     * callback; either may be null, but message must not be. Because sendMessage always passes
     * this wrapper down, later code sees a non-null actionCallback.
     */
    private ActionCallback wrapCallback(final ActionCallback callback, final EMMessage message) {
        return new ActionCallback() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (message.callback != null) {
                    message.callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
                if (message.callback != null) {
                    message.callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
                if (message.callback != null) {
                    message.callback.onProgress(progress, status);
                }
            }
        };
    }

    /**
     * Registers eventListener exactly once, because only the single INSTANCE is ever built.
     */
    private ChatManager() {
        AccountManager.getInstance().addMessageListener(eventListener);

    }

    public void initDatabase() {
        ChatDatabase.getInstance();
    }

    /**
     * Sets up the chat database at the given path; the no-argument version above only calls
     * ChatDatabase.getInstance().
     */
    public void initDatabase(String path) {
        ChatDatabase.initialize(path);
    }

    public static synchronized ChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The caller must hold the listeners lock, as registerListener does. A listener already in the
     * list (by equals) is skipped. The first listener for an event is appended, and later ones go
     * to the front. Registering A, then B, then C gives [C, B, A], so C is notified first.
     */
    private void addListener(MessageListener listener, EMNotifierEvent.Event event) {
        if (!listeners.containsKey(event)) {
            List<MessageListener> currentListeners = new ArrayList<MessageListener>();
            currentListeners.add(listener);
            listeners.put(event, currentListeners);
        } else {
            List<MessageListener> currentListeners = listeners.get(event);
            if (!currentListeners.contains(listener)) {
                currentListeners.add(0, listener);
            }
        }
    }

    /**
     * Matches by identity and removes every occurrence. The list stays in the map even when it
     * becomes empty.
     */
    private void removeListener(List<MessageListener> currentListeners, MessageListener listener) {
        Iterator<MessageListener> iter = currentListeners.iterator();
        while (iter.hasNext()) {
            MessageListener l = iter.next();
            if (l == listener) {
                iter.remove();
            }
        }
    }

    /**
     * Returns true while the key exists, even if every listener has been removed, so publishEvent
     * can report true with nobody to notify.
     */
    private boolean hasListeners(EMNotifierEvent.Event event) {
        return listeners.containsKey(event);
    }

    /**
     * The cache is cleared synchronously. The reload then runs on a separate priority-9 thread, so
     * this method returns before conversations are reloaded.
     */
    void refreshAfterLogin() {
        ChatCache.getInstance().clear();
        Thread refreshThread = new Thread() {
            @Override
            public void run() {
                refreshConversations();
            }
        };
        refreshThread.setPriority(9);
        refreshThread.start();
    }

    /**
     * Re-initialises KefuMessageStore for the given name, but only once a context has been set;
     * loginAsync calls this before logging in.
     */
    void removeLocalMessages(String lastName) {
        if (ContextHolder.getInstance().getContext() != null) {
            KefuMessageStore.init(lastName);
        }
    }

    /**
     * Resets the account, clears the cache, then closes the store's database. Any exception while
     * closing is printed and swallowed, so the reset still finishes.
     */
    public void reset() {
        AccountManager.getInstance().reset();
        ChatCache.getInstance().clear();
        try {
            if (KefuMessageStore.getInstance() != null) {
                KefuMessageStore.getInstance().closeDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On a background priority-9 thread: reports progress 0, runs reset, then reports success.
     * onError is never called.
     */
    public void runInit(final ActionCallback initCallback) {
        Thread initThread = new Thread() {
            public void run() {
                if (initCallback != null) {
                    initCallback.onProgress(0, null);
                }
                ChatManager.this.reset();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        };
        initThread.setPriority(9);
        initThread.start();
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        AccountManager.getInstance().addConnectionListener(connectionListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        AccountManager.getInstance().removeConnectionListener(connectionListener);
    }

    public void addRosterListener(RosterListener rosterListener) {
        AccountManager.getInstance().addRosterListener(rosterListener);
    }

    public void removeRosterListener(RosterListener rosterListener) {
        AccountManager.getInstance().removeRosterListener(rosterListener);
    }

    /**
     * Makes up to two REST send attempts in a row; the second starts only from the first one's
     * onError. Either success marks the message SUCCESS, saves it and updates its stored status.
     * Only failure of the second attempt marks it FAIL.
     */
    private void resendByRest(final EMMessage message, final ActionCallback actionCallback) {
        KefuMessageSender.sendKefuRestMessage(message, new ResultCallback<String>() {

            @Override
            public void onError(int code, final String error) {
                // The first attempt's error code and text are not passed on; only the second
                // attempt's outcome reaches the callbacks.
                KefuMessageSender.sendKefuRestMessage(message, new ResultCallback<String>() {

                    @Override
                    public void onError(int code, String error) {
                        EMLog.d(TAG, "send kefu message:" + error);
                        //send fail
                        message.status = EMMessage.Status.FAIL;
                        AccountManager.getInstance().saveMessage(message);
                        updateMessageStatus(message);
                        // failure callback
                        if (actionCallback != null) {
                            // A fixed code of -1004 is reported whatever error the REST call gave.
                            actionCallback.onError(-1004, "do not connect network ");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        EMLog.d(TAG, "send kefu message by rest:" + result);
                        message.status = EMMessage.Status.SUCCESS;
                        AccountManager.getInstance().saveMessage(message);
                        updateMessageStatus(message);
                        try {
                            // message.callback is called directly only when actionCallback is
                            // null; the wrapper from wrapCallback already forwards to it.
                            // Exceptions from it are caught so that actionCallback still runs.
                            if (actionCallback == null && message.callback != null) {
                                message.callback.onSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (actionCallback != null) {
                            actionCallback.onSuccess();
                        }
                    }
                });

            }

            @Override
            public void onSuccess(String result) {
                message.status = EMMessage.Status.SUCCESS;
                AccountManager.getInstance().saveMessage(message);
                updateMessageStatus(message);
                try {
                    if (actionCallback == null && message.callback != null) {
                        message.callback.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Sends on a pooled thread. For non-text messages, the AccountManager callback decides the
     * status. For text messages, that callback only maps the "em_state" attribute to a status, and
     * the ack wait below decides the final result. Blocks that touch em_state or status lock on
     * the message, because the callback and the code after the wait can run on different threads.
     */
    private void sendWithAck(final EMMessage message, final ActionCallback actionCallback) {
        sendExecutor.submit(new Runnable() {

            @Override
            public void run() {
                // Captured before sending because the send can give the message a new id;
                // onSuccess uses both ids to re-key the cached message.
                final String oldMsgId = message.getMsgId();
                AccountManager.getInstance().sendMessage(message, new ActionCallback() {

                    @Override
                    public void onSuccess() {
                        ChatCache.getInstance().updateMessageId(oldMsgId, message.getMsgId());
                        if (message.getType() != EMMessage.Type.TXT) {
                            message.status = EMMessage.Status.SUCCESS;
                            updateMessageStatus(message);
                            if (actionCallback != null) {
                                actionCallback.onSuccess();
                            }
                        } else {
                            synchronized (message) {
                                // em_state defaults to 0 when absent. The mapping is 0 to
                                // INPROGRESS, 2 to FAIL, anything else to SUCCESS. After the ack
                                // path below sets em_state to 1, a late onSuccess therefore keeps
                                // SUCCESS.
                                int state = message.getIntAttribute("em_state", 0);
                                EMLog.d(TAG, "sendMessage: onSuccess state:" + state + ";oldMsgId:" + oldMsgId);

                                switch (state) {
                                case 0:
                                    message.status = EMMessage.Status.INPROGRESS;
                                    break;
                                case 2:
                                    message.status = EMMessage.Status.FAIL;
                                    break;
                                default:
                                    message.status = EMMessage.Status.SUCCESS;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        EMLog.d(TAG, "sendMessage: onError oldMsgId:" + oldMsgId);

                        if (message.getType() != EMMessage.Type.TXT) {
                            // For non-text messages only error code -1001 is acted on; any other
                            // code leaves the status unchanged and reports nothing to the caller.
                            if (code == -1001) {
                                message.status = EMMessage.Status.FAIL;
                                updateMessageStatus(message);
                                if (actionCallback != null) {
                                    actionCallback.onError(code, error);
                                }
                            }
                        } else {
                            synchronized (message) {
                                int state = message.getIntAttribute("em_state", 0);
                                EMLog.d(TAG, "sendMessage: onError state:" + state);

                                switch (state) {
                                case 0:
                                    message.status = EMMessage.Status.INPROGRESS;
                                    break;
                                case 2:
                                    message.status = EMMessage.Status.FAIL;
                                    break;
                                default:
                                    message.status = EMMessage.Status.SUCCESS;
                                    break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        if (actionCallback != null) {
                            actionCallback.onProgress(progress, status);
                        }
                    }
                });

                // Text path: registers a waiter under the id that sendMessage put into
                // msg_id_for_ack, then blocks until notifyAckWaiter or the timeout releases it.
                if (message.getType() == EMMessage.Type.TXT) {
                    Object object = new Object();
                    String extMsgId = getMsgIdForAck(message);
                    putAckWaiter(extMsgId, object);
                    synchronized (object) {
                        // Checked while holding the lock object: if notifyAckWaiter has already
                        // removed the entry, the thread skips the wait instead of sleeping the
                        // full 30 seconds for a notify it has missed.
                        if (ackWaiters.containsKey(extMsgId)) {
                            try {
                                // Waits 30000 ms at most. An interrupt is printed and then handled
                                // like any other wake-up.
                                object.wait(30000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    EMLog.d(TAG, "exit from wait:extMsgId:" + extMsgId);
                    // The entry's presence decides the outcome. If it is still there, no ack
                    // removed it (timeout or interrupt), so the message goes to resendByRest. If
                    // it is gone, notifyAckWaiter consumed it, so em_state is set to 1 and the
                    // message is marked SUCCESS and saved.
                    if (ackWaiters.remove(extMsgId) != null) {
                        // time out send by rest
                        EMLog.d(TAG, "did not receive ack from server for msg:" + message.getMsgId() + " then send by rest");
                        resendByRest(message, actionCallback);
                    } else {
                        synchronized (message) {
                            message.attributes.put("em_state", 1);
                            message.status = EMMessage.Status.SUCCESS;
                            updateMessageStatus(message);
                            AccountManager.getInstance().saveMessage(message);
                        }
                        if (actionCallback != null) {
                            actionCallback.onSuccess();
                        }

                    }
                }
            }
        });
    }

    /**
     * Returns weichat.ack_for_msg_id. A missing attribute, a missing key (the getString exception
     * is swallowed), an empty value or the literal text "null" all give null. For example,
     * {"ack_for_msg_id":"abc"} gives "abc".
     */
    public String getAckForMsgId(EMMessage message) {
        try {
            JSONObject jWeischatJSONObject = message.getJSONObjectAttribute("weichat");
            if (jWeischatJSONObject != null) {
                String ackForMsgId = jWeischatJSONObject.getString("ack_for_msg_id");
                if (!TextUtils.isEmpty(ackForMsgId) && !ackForMsgId.equals("null")) {
                    return ackForMsgId;
                }

            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gives the message an id if it has none and caches every non-CMD message. It then validates
     * the message: an invalid one is marked FAIL in both KefuMessageStore and EMDBManager and
     * reported with the validation code. Group and chat room messages are rejected before any
     * send. Otherwise the work moves to sendWithAck and this method returns at once.
     */
    public void sendMessage(EMMessage message, final ActionCallback actionCallback) {
        if (message.msgId == null) {
            message.msgId = MessageUtils.generateMsgId();
        }
        if (message.getType() == EMMessage.Type.TXT) {
            JSONObject jWeischatJSONObject = null;
            try {
                jWeischatJSONObject = message.getJSONObjectAttribute("weichat");
            } catch (EaseMobException e1) {
            }

            // An unreadable or absent weichat attribute is replaced by a new object; a readable
            // one keeps its other fields.
            if (jWeischatJSONObject == null) {
                jWeischatJSONObject = new JSONObject();
            }
            try {
                // The ack key is the message's own id at this moment. sendWithAck reads it back
                // through getMsgIdForAck, and a reply carrying the same value as ack_for_msg_id
                // ends the wait.
                jWeischatJSONObject.put("msg_id_for_ack", message.getMsgId());
            } catch (JSONException e) {
            }

            message.setAttribute("weichat", jWeischatJSONObject);
        }
        // CMD messages are never cached, so getMessageById cannot find them through this path.
        if (message.getType() != EMMessage.Type.CMD) {
            ChatCache.getInstance().cacheMessage(message);
        }

        ActionCallback wrapedCallback = wrapCallback(actionCallback, message);
        int isValid = MessageUtils.validateMessage(message);
        // Any non-zero result from validateMessage counts as invalid; zero lets the send go ahead.
        if (isValid != 0) {
            message.status = EMMessage.Status.FAIL;
            ContentValues values = new ContentValues();
            values.put("status", message.status.ordinal() + "");
            KefuMessageStore.getInstance().updateMessage(message.msgId, values);
            EMDBManager.getInstance().updateMessage(message.msgId, values);

            // callback of ActionCallback
            if (wrapedCallback != null) {
                MessageUtils.notifyError(wrapedCallback, isValid, "send message error");
            }

            return;
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
            if (wrapedCallback != null) {
                MessageUtils.notifyError(wrapedCallback, isValid, "no support GroupChat and chatRoom");
            }
            return;
        }

        // Status and sender are set before the background thread starts, so callers see INPROGRESS
        // right after this call.
        message.status = EMMessage.Status.INPROGRESS;
        message.from = ConfigHolder.getInstance().username;
        sendWithAck(message, wrapedCallback);
    }

    /**
     * Locks on this, the same monitor as notifyAckWaiter, so creating the map and adding an entry
     * cannot interleave with a removal.
     */
    synchronized void putAckWaiter(String msgId, Object lockObject) {
        if (ackWaiters == null) {
            ackWaiters = new Hashtable<String, Object>();
        }
        ackWaiters.put(msgId, lockObject);
    }

    /**
     * Removes the entry before notifying; that removal is what sendWithAck checks to tell an ack
     * from a timeout. Unknown or repeated ids find no entry and do nothing.
     */
    synchronized void notifyAckWaiter(String msgId) {
        if (ackWaiters != null) {
            Object lockObject = ackWaiters.remove(msgId);
            if (lockObject != null) {
                synchronized (lockObject) {
                    lockObject.notify();
                }
            }

        }
    }

    /**
     * false when the attribute is absent.
     */
    public boolean isNotificationIgnored(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * A message carrying ack_for_msg_id is treated only as an ack and is neither cached nor
     * published. A message with weichat.msgId is cached and published only if KefuMessageStore
     * does not already hold that id. A message with neither id is always cached and published.
     */
    private void handleReceivedMessage(EMMessage message) {
        String msgId = getAckForMsgId(message);
        if (msgId != null) {
            notifyAckWaiter(msgId);
        } else {
            msgId = getMsgId(message);
            if (msgId != null) {
                if (!KefuMessageStore.getInstance().hasExtMsgId(msgId)) {
                    ChatCache.getInstance().cacheMessage(message);
                    publishEvent(EMNotifierEvent.Event.EventNewMessage, message);
                }
            } else {
                ChatCache.getInstance().cacheMessage(message);
                publishEvent(EMNotifierEvent.Event.EventNewMessage, message);
            }
        }

    }

    /**
     * Returns true when the event has a key in the map, then dispatches on publishExecutor. The
     * check is repeated under the listeners lock because listeners can change between submit and
     * run. Listeners run while that lock is held, so registration from other threads waits until
     * dispatch ends.
     */
    boolean publishEvent(final EMNotifierEvent.Event type, final Object obj) {
        EMLog.d(TAG, "publish event, event type: " + type.toString());
        boolean isPublished = false;
        if (hasListeners(type)) {
            isPublished = true;
            final EMNotifierEvent.Event event = type;
            publishExecutor.submit(new Runnable() {

                @Override
                public void run() {
                    synchronized (listeners) {
                        if (hasListeners(event)) {
                            List<MessageListener> currentListeners = listeners.get(event);
                            if (currentListeners != null) {
                                Iterator<MessageListener> latestListeners = currentListeners.iterator();
                                notifyListeners(latestListeners, event, obj);
                            }

                        }
                    }
                }
            });
        }
        return isPublished;
    }

    /**
     * A fresh EMNotifierEvent is built for each listener, so changes one listener makes to its
     * event do not reach the next. Null entries are skipped, and an exception from a listener ends
     * the loop for the remaining ones.
     */
    private void notifyListeners(Iterator<MessageListener> currentListeners, EMNotifierEvent.Event type, Object obj) {
        while (currentListeners.hasNext()) {
            EMNotifierEvent notifier = new EMNotifierEvent();
            notifier.setData(obj);
            notifier.setEvent(type);
            MessageListener l = currentListeners.next();
            if (l != null) {
                l.onEvent(notifier);
            }
        }
    }

    /**
     * Registers for seven events; EventDeliveryAck is not among them, so it has to be requested
     * through registerListener. A null listener is ignored.
     */
    public void registerDefaultListener(MessageListener listener) {
        if (listener != null) {
            registerListener(
                    listener,
                    new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventNewCMDMessage,
                    		EMNotifierEvent.Event.EventReadAck, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged,
                    		EMNotifierEvent.Event.EventMessageChanged, EMNotifierEvent.Event.EventLogout });
        }
    }

    /**
     * Holds the listeners lock for the whole array, so a dispatch never sees the listener
     * registered for only some of the events.
     */
    public void registerListener(MessageListener listener, EMNotifierEvent.Event[] eventArray) {
        synchronized (listeners) {

            for (EMNotifierEvent.Event event : eventArray) {
                addListener(listener, event);
            }
        }

    }

    /**
     * Removes the listener from every event's list; the event keys stay in the map.
     */
    public void unregisterListener(MessageListener listener) {
        if (listener != null) {
            synchronized (listeners) {
            	Collection<List<MessageListener>> listenerArray = listeners.values();

            	if (listenerArray != null) {
            		for (List<MessageListener> list : listenerArray) {
                        removeListener(list, listener);
                    }
            	}
            }
        }
    }

    public EMMessage getMessageById(String id) {
        EMMessage msg = ChatCache.getInstance().findMessage(id);
        return msg;
    }

    /**
     * Looks up only the current connection's username in ChatCache; the returned conversation is
     * not kept here.
     */
    public void refreshConversations() {
        String currentName = getConnectionInfo().getUsername();
        ChatCache.getInstance().findConversation(currentName);
    }

    public void changePassword(String oldPassword, String newPassword) throws EaseMobException {

    }

    public void leaveChatRoom(String id) {
        AccountManager.getInstance().leaveChatRoom(id);
    }

    public void leaveGroup(String groupId) {
        AccountManager.getInstance().leaveGroup(groupId);
    }

    public Hashtable<String, KefuConversation> getConversations() {
        return ChatCache.getInstance().getConversations();
    }

    public KefuConversation getConversation(String name) {
        return ChatCache.getInstance().findConversation(name);
    }

    /**
     * Removes the conversation from ConversationManager first; the returned value reflects only
     * the ChatCache deletion.
     */
    public boolean deleteConversation(String name) {
        ConversationManager.getInstance().removeConversation(name);
        return ChatCache.getInstance().deleteConversation(name);
    }

    public int getUnreadCount() {
        return ChatCache.getInstance().getUnreadCount();
    }

    public String getCurrentUsername() {
        String username = AccountManager.getInstance().getCurrentUsername();

        return username;
    }

    public void signUp(String userName, String userPwd, Map<String, String> dic, ActionCallback actionCallback) {
        AccountManager.getInstance().signUp(userName, userPwd, dic, actionCallback);
    }

    public void createAccountOnServer(String userName, String userPwd) throws EaseMobException {
        AccountManager.getInstance().createAccountOnServer(userName, userPwd);
    }

    public void startPolling(String visitorId) {
        KefuPoller.startPolling(visitorId);
    }

    public void stopPolling() {
        KefuPoller.stopPolling();
    }

    public void login(String userName, String userPwd) throws EaseMobException {
        AccountManager accountMagr = AccountManager.getInstance();
        accountMagr.login(userName, userPwd);
    }

    /**
     * The message store is re-initialised for this user before the login starts. On success,
     * refreshAfterLogin starts its background reload before the caller's onSuccess runs, but the
     * reload may not have finished by then.
     */
    public void loginAsync(final String userName, String userPwd, final ActionCallback actionCallback) {
        if (!TextUtils.isEmpty(userName)) {
            removeLocalMessages(userName);
        }
        AccountManager accountMagr = AccountManager.getInstance();
        accountMagr.loginAsync(userName, userPwd, new ActionCallback() {

            @Override
            public void onSuccess() {
                ChatManager.this.refreshAfterLogin();
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (actionCallback != null) {
                    actionCallback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (actionCallback != null) {
                    actionCallback.onProgress(progress, status);
                }
            }
        });

    }

    public void sendCommand(String targetId, String action) {
        AccountManager.getInstance().sendCommand(targetId, action);
    }

    /**
     * Same lookup rules as getAckForMsgId, but for the weichat "msgId" key; handleReceivedMessage
     * uses it to skip messages already in the store.
     */
    public String getMsgId(EMMessage message) {
        try {
            JSONObject jWeischatJSONObject = message.getJSONObjectAttribute("weichat");
            if (jWeischatJSONObject != null) {
                String ackForMsgId = jWeischatJSONObject.getString("msgId");
                if (!TextUtils.isEmpty(ackForMsgId) && !ackForMsgId.equals("null")) {
                    return ackForMsgId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same lookup rules, for the "msg_id_for_ack" key that sendMessage writes into text messages.
     */
    public String getMsgIdForAck(EMMessage message) {
        try {
            JSONObject jWeischatJSONObject = message.getJSONObjectAttribute("weichat");
            if (jWeischatJSONObject != null) {
                String ackForMsgId = jWeischatJSONObject.getString("msg_id_for_ack");
                if (!TextUtils.isEmpty(ackForMsgId) && !ackForMsgId.equals("null")) {
                    return ackForMsgId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Stores the enum ordinal as a string in KefuMessageStore only, so reordering EMMessage.Status
     * changes how existing rows read back. EMDBManager is written only on the invalid-message path
     * in sendMessage.
     */
    void updateMessageStatus(EMMessage message) {
        ContentValues values = new ContentValues();
        values.put("status", message.status.ordinal() + "");
        KefuMessageStore.getInstance().updateMessage(message.msgId, values);
    }

    void setMessageFlag(EMMessage message, boolean flag) {
        ChatCache.getInstance().setFlag(message, flag);
    }

    public void sendReadReceipt(EMMessage reciptMessage) {
        AccountManager.getInstance().sendReadReceipt(reciptMessage);
    }

    /**
     * Sets the listened flag in memory and in the store; no read receipt is sent.
     */
    public void markAsRead(EMMessage message) {
        message.setListened(true);
        KefuMessageStore.getInstance().updateListened(message.getMsgId(), true);
    }

    public ConnectionInfo getConnectionInfo() {

        return AccountManager.getInstance().getConnectionInfo();
    }

    public EMChatRoom getChatRoom(String componentId) {

        return null;
    }

    public void loadChatRoom(String componentId, ResultCallback<EMChatRoom> eMValueCallBack) {
        AccountManager.getInstance().loadChatRoom(componentId, eMValueCallBack);
    }
}
