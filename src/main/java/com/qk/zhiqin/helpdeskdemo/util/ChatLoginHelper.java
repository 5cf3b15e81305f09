/*
 * Signs a user into the Easemob chat service, first creating the account when the user is not
 * already logged in. login stores its arguments in static fields that the later callbacks read, so
 * a newer call replaces the activity and name used by callbacks still pending. The flow runs in
 * order: registerUser adds a suffix to the name, loginInBackground creates the server account on a
 * worker thread, each outcome moves to the UI thread, and register performs the asynchronous
 * login, saving the credentials to ChatHelper on success.
 */
package com.qk.zhiqin.helpdeskdemo.util;

import android.app.Activity;

import com.easemob.ActionCallback;
import com.easemob.chat.EMChat;
import com.easemob.chat.ChatManager;
import com.easemob.exceptions.EaseMobException;
import com.qk.zhiqin.R;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.utils.LogUtils;

/**
 *  客服系统登录
 */

public class ChatLoginHelper {

    private static String userName;
    private static int companyType;
    private static Activity activity;

    /**
     * 登录
     * @param activity
     * @param userName
     * @param companyType 为 1 时用户名追加 "android"，否则追加 "android_company"
     */
    public static void login(Activity activity, String userName, int companyType) {

        ChatLoginHelper.activity = activity;
        ChatLoginHelper.userName = userName;
        ChatLoginHelper.companyType = companyType;
        // When already logged in, only the conversations are refreshed, on a new thread rather
        // than the caller's.
        if(EMChat.getInstance().isLoggedIn()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ChatManager.getInstance().refreshConversations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        } else {
            registerUser();
        }
    }

    /**
     * 给环信账号登录
     * @param username
     * @param password
     */
    public static void register(final String username, final String password) {

        // Logs in asynchronously. On success the credentials go to ChatHelper and the
        // conversations are refreshed; failures are only logged, on the UI thread of the stored
        // activity.
        ChatManager.getInstance().loginAsync(username, password, new ActionCallback() {

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onSuccess() {
                ChatHelper.getInstance().setCurrentUserName(username);
                ChatHelper.getInstance().setCurrentPassword(password);
                try {
                    ChatManager.getInstance().refreshConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, final String message) {
                // Uses the static activity field, so login must have been called first.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.log(activity.getResources().getString(R.string.is_contact_customer_failure_seconed) + message);
                    }
                });

            }
        });
    }



    /**
     * Creates the account on the server from a new thread and reports the outcome on that same
     * thread, so callers must switch threads before touching the UI.
     */
    private static void loginInBackground(final String username, final String password, final ActionCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ChatManager.getInstance().createAccountOnServer(username, password);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    private static void registerUser() {

        // Example: "abc" with companyType 1 becomes "abcandroid", and with any other type becomes
        // "abcandroid_company". login resets userName first, so the suffix is added once per login
        // call.
        if(companyType==1) {
            userName = userName+"android";
        } else {
            userName = userName+"android_company";
        }
        LogUtils.log(""+userName);
        loginInBackground(userName, "", new ActionCallback() {
                @Override
                public void onSuccess() {
                    //注册成功
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtils.log(""+userName);
                            // The login step runs on the UI thread after the account has been
                            // created.
                            register(userName, "");
                        }
                    });

                }

                @Override
                public void onError(final int errorCode, final String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (! activity.isFinishing()) {
                            }

                            LogUtils.log("errorCode==" + errorCode);
                            // Only -1015 (user already exists) and codes not listed here go on to
                            // the login; network, permission and invalid-name errors stop after
                            // logging.
                            if (errorCode == -1001) {
                                LogUtils.log("网络不可用：" + error);
                            } else if (errorCode == -1015) {
                                LogUtils.log("用户已存在：" + error);
                                register(userName, "");
                            } else if (errorCode == -1021) {
                                LogUtils.log("无开放注册权限：" + error);
                            } else if (errorCode == -1025) {
                                LogUtils.log("用户名非法：" + error);
                            } else {
                                LogUtils.log("" + error);
                                register(userName, "");
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int errorCode, String msg) {
                }
            });

    }
}
