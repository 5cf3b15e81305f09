package com.qk.zhiqin.helpdeskdemo;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.easemob.ActionCallback;
import com.easemob.chat.ChatManager;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.helpdeskdemo.util.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 客服聊天的全局帮助类: sets up the chat SDK, keeps the kefu login, tells the helpdesk's special
 * messages apart and notifies new messages. Screens that show chat news register themselves with
 * pushActivity; while one of them is in front no system notification is posted.
 */
public class ChatHelper {
    private static ChatHelper instance;

    private Context appContext;
    private String currentUserName;
    private String currentPassword;
    private final List<Activity> activityList = new CopyOnWriteArrayList<>();
    private final Notifier notifier = new Notifier();

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMChat.getInstance().init(appContext);
        UserPreferences.init(appContext);
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
        UserPreferences.getInstance().saveUsername(userName);
    }

    public void setCurrentPassword(String password) {
        currentPassword = password;
    }

    /**
     * Logs out of the kefu account on a background thread; the callback, if any, then gets
     * onSuccess. unbindDeviceToken is kept for the SDK's push binding, which this build lacks.
     */
    public void logout(boolean unbindDeviceToken, final ActionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatManager.getInstance().reset();
                currentUserName = null;
                currentPassword = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).start();
    }

    /**
     * Registers a screen that shows chat news; finished screens are dropped on the way.
     */
    public void pushActivity(Activity activity) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing() || activityList.get(i) == activity) {
                activityList.remove(i);
            }
        }
        activityList.add(0, activity);
    }

    /** Takes a screen that is gone off the list. */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** 机器人菜单: an ext object whose "choice" lists the items to pick from. */
    public boolean isRobotMenuMessage(EMMessage message) {
        JSONObject ext = findExt(message, "choice");
        return ext != null && ext.optJSONObject("choice") != null && ext.optJSONObject("choice").has("items");
    }

    /** 满意度评价邀请 */
    public boolean isEvaluationMessage(EMMessage message) {
        return "inviteEnquiry".equals(ctrlType(message));
    }

    /** 图文消息: an ext object holding an "order" card (as OrderMessage writes it). */
    public boolean isPictureTextMessage(EMMessage message) {
        return findExt(message, "order") != null;
    }

    /** 转人工客服提示 */
    public boolean isTransferToKefuMessage(EMMessage message) {
        return "TransferToKfHint".equals(ctrlType(message));
    }

    private static String ctrlType(EMMessage message) {
        try {
            return message.getJSONObjectAttribute("weichat").optString("ctrlType", null);
        } catch (EaseMobException e) {
            return null;
        }
    }

    /**
     * The first of the message's JSON attributes that has the given key, or null.
     */
    public static JSONObject findExt(EMMessage message, String key) {
        for (Object value : message.attributes.values()) {
            try {
                JSONObject json = value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
                if (json.has(key)) {
                    return json;
                }
            } catch (JSONException e) {
                // not a JSON attribute
            }
        }
        return null;
    }

    /**
     * Posts "new kefu message" notifications that open the chat, unless a registered screen is in
     * front.
     */
    public class Notifier {
        private static final String CHANNEL = "kefu";
        private static final int NOTIFICATION_ID = 341;

        public void onNewMessage(EMMessage message) {
            if (appContext == null || isAppInFront()) {
                return;
            }
            String text = message.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) message.getBody()).getMessage() : "您有一条新的客服消息";
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent intent = new Intent(appContext, ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle("客服消息")
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(appContext, 0, intent, flags));
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        public void onNewMessages(List<EMMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                onNewMessage(messages.get(messages.size() - 1));
            }
        }

        private boolean isAppInFront() {
            for (Activity activity : activityList) {
                if (!activity.isFinishing() && activity.hasWindowFocus()) {
                    return true;
                }
            }
            return false;
        }
    }
}
