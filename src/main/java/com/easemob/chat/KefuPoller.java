/*
 * Polls one visitor's messages on a background thread. Each text entity addressed to the current
 * user becomes a received message, and it is cached and announced as a new-message event only when
 * its id is not already in KefuMessageStore. startPolling queues a loop that requests messages
 * through KefuMessageSender.getVisitorMessages and then sleeps ten seconds. The loop repeats until
 * stopPolling sets the shared volatile flag. The two helpers copy an entity's ext object into
 * message attributes and read the id used to skip duplicates.
 */
package com.easemob.chat;

import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMNotifierEvent;
import com.easemob.ResultCallback;
import com.easemob.util.EMLog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KefuPoller {
    /**
     * Volatile so the polling thread sees the write made by stopPolling; every loop started by
     * this class shares this one flag.
     */
    private static volatile boolean stopped = false;
    /**
     * A single thread means a second startPolling made while a loop is running is queued behind it
     * and starts only after that loop ends.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void stopPolling() {
        EMLog.d("kefu service", "stopPolling");
        // No interrupt is sent, so the loop stops only after its current request and sleep finish,
        // up to about ten seconds later.
        stopped = true;
    }

    public static void startPolling(final String visitorId) {
        // A null or empty id returns here without touching the stopped flag.
        if (TextUtils.isEmpty(visitorId)) {
            return;
        }
        EMLog.d("kefu service", "startPolling");
        // The flag is cleared before queuing, so a previous loop that has not yet seen stopped set
        // to true keeps running.
        stopped = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Poll the visitor's messages every 10 seconds until stopPolling() is called
                while (!stopped) {
                    try {
                        // Any exception thrown by this call is caught below and logged, so one
                        // failed request does not end the loop.
                        KefuMessageSender.getVisitorMessages(visitorId, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                EMLog.d("kefu receive", "message:" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.optString("status", "");
                                    // Any status other than OK, in any letter case, is ignored
                                    // without logging.
                                    if (status.equalsIgnoreCase("OK")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("entities");
                                        // org.json's getJSONArray throws JSONException instead of
                                        // returning null when the key is missing, so that case
                                        // goes to the catch below.
                                        if (jsonArray == null || jsonArray.length() == 0) {
                                            return;
                                        }
                                        // A malformed entity throws JSONException, which abandons
                                        // the remaining entities of the same response.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject entityObject = jsonArray.getJSONObject(i);
                                            JSONArray bodies = entityObject.getJSONArray("bodies");
                                            JSONObject ext = entityObject.getJSONObject("ext");
                                            String from = entityObject.getString("from");
                                            String to = entityObject.getString("to");
                                            // Only the first body is read, and entities whose body
                                            // type is not txt are skipped.
                                            JSONObject body = bodies.getJSONObject(0);
                                            if (body.getString("type").equalsIgnoreCase("txt")) {
                                                String msg = body.getString("msg");

                                                // Entities addressed to anyone other than the
                                                // current user are dropped.
                                                if (to.equals(AccountManager.getInstance().getCurrentUser())) {
                                                    EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                                    message.setFrom(from);
                                                    TextMessageBody messageBody = new TextMessageBody(msg);
                                                    message.addBody(messageBody);
                                                    // This is null when reading the ext object throws
                                                    // JSONException.
                                                    message.attributes = toHashtable(ext);
                                                    String extMsgId = extractExtMsgId(message);
                                                    message.setMsgId(extMsgId);
                                                    message.status = EMMessage.Status.SUCCESS;

                                                    Log.e("###", "extMsgId:"+extMsgId);
                                                    // Only deliver messages whose id has not been seen before
                                                    if (extMsgId != null) {
                                                        KefuMessageStore store = KefuMessageStore.getInstance();
                                                        boolean isExist = store.hasExtMsgId(extMsgId);
                                                        Log.e("###", "isExist:"+isExist);
                                                        if (!isExist) {
                                                            ChatCache.getInstance().addMessage(message);
                                                            ChatManager.getInstance().publishEvent(EMNotifierEvent.Event.EventNewMessage, message);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String error) {
                                EMLog.e("kefu service", "" + error);
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        EMLog.d("kefu service", "" + e1.getMessage());
                    }
                    try {
                        // An interrupt is only printed and the loop continues, so only the stopped
                        // flag ends polling.
                        Thread.sleep(10 * 1000);
                        EMLog.d("kefu service", "ping...");
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private static String extractExtMsgId(EMMessage message) {
        try {
            // For example, an ext of {"weichat":{"msgId":"abc"}} yields "abc". A missing weichat
            // object, a missing msgId, an empty value or the literal text null all yield null, and
            // any exception is swallowed.
            JSONObject jsonObject = message.getJSONObjectAttribute("weichat");
            if (jsonObject != null) {
                String msgId = jsonObject.getString("msgId");
                if (!TextUtils.isEmpty(msgId) && !msgId.equals("null")) {
                    return msgId;
                }
            }
        } catch (Exception e1) {
        }
        return null;
    }

    /**
     * Copies each top-level key with its value unchanged, so nested values stay as org.json
     * objects; returns null if reading a key throws JSONException.
     */
    private static Hashtable<String, Object> toHashtable(JSONObject object) {
        try {
            Iterator keys = object.keys();
            Hashtable<String, Object> result = new Hashtable<String, Object>();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                result.put(key, object.get(key));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
