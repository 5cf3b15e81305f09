/*
 * Singleton wrapper around the private "saveInfo" SharedPreferences file that stores and reads the
 * current username and nickname. init or getInstance(Context) must run before the no-argument
 * getInstance, which otherwise throws. The first context passed fixes the preferences and editor,
 * and later contexts are ignored.
 */
package com.qk.zhiqin.helpdeskdemo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @todo 当前用户的共享首选项，
 * @todo 我们将一些用户信息保存到首选项里面
 */

public class UserPreferences {

    private static UserPreferences instance;

    /**
     * Static and shared by the single instance, so every save goes through the same editor.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    //SharedPreferences 存储用户名的key
    private  static  String usernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";

    /**
     * The key under which the nickname is stored.
     */
    private static String altUsernameKey="SHARED_KEY_CURRENTUSER_NICKNAME";

    /**
     * 初始化处理
     * @param context
     */
    private UserPreferences(Context context) {
        //获取SharedPreferences的实例
        preferences = context.getSharedPreferences("saveInfo",Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    /**
     * 对象获取的方法，这里是单例对象
     * @return
     */
    public static synchronized UserPreferences getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }

    /**
     *
     * @param context 上下文
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new UserPreferences(context);
        }
    }

    public static synchronized UserPreferences getInstance(Context context) {
        init(context);
        return instance;
    }

    public String getUsername() {
        // Returns null until a username has been saved.
        return preferences.getString(usernameKey, null);
    }

    public String getNickname() {
        return preferences.getString(altUsernameKey, null);
    }

    /**
     * 保存用户名
     * @param username
     */
    public void saveUsername(String username){
        editor.putString(usernameKey, username);
        // commit writes synchronously, so the value is stored by the time the method returns.
        editor.commit();
    }

    /**
     *  保存用户昵称
     * @param nickname
     */
    public void  saveNickname(String nickname) {
        editor.putString(altUsernameKey, nickname);
        editor.commit();
    }

}
