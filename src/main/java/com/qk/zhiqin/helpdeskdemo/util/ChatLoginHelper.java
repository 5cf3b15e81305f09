package com.qk.zhiqin.helpdeskdemo.util;

import android.app.Activity;

import com.easemob.a_2;
import com.easemob.chat.aj;
import com.easemob.chat.ak;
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
        if(aj.a().e()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ak.a().c();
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

        ak.a().a(username, password, new a_2() {

            @Override
            public void b(int arg0, String arg1) {
            }

            @Override
            public void a() {
                ChatHelper.getInstance().setCurrentUserName(username);
                ChatHelper.getInstance().setCurrentPassword(password);
                try {
                    ak.a().c();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void a(int code, final String message) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.log(activity.getResources().getString(R.string.is_contact_customer_failure_seconed) + message);
                    }
                });

            }
        });
    }



    private static void loginInBackground(final String username, final String password, final a_2 callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ak.a().a(username, password);
                    if (callback != null) {
                        callback.a();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.a(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    private static void registerUser() {

        if(companyType==1) {
            userName = userName+"android";
        } else {
            userName = userName+"android_company";
        }
        LogUtils.log(""+userName);
        loginInBackground(userName, "", new a_2() {
                @Override
                public void a() {
                    //注册成功
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtils.log(""+userName);
                            register(userName, "");
                        }
                    });

                }

                @Override
                public void a(final int errorCode, final String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (! activity.isFinishing()) {
                            }

                            LogUtils.log("errorCode==" + errorCode);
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
                public void b(int errorCode, String msg) {
                }
            });

    }
}
