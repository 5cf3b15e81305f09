/*
 * Sets up app-wide services once per process in onCreate and keeps shared state in static fields
 * that other classes can read and write. onCreate initialises the helper, speech, xUtils, share,
 * push and logging libraries, opens the xUtils database, and loads the first stored User to
 * restore the login flag and push alias. It then registers lifecycle callbacks that record the
 * last started activity, and finally requests the notice phone numbers. Activities added through
 * addActivity are finished together by finishAllActivities or onTerminate. saveUser writes the
 * static user through db, so it relies on onCreate having opened the database and on user being
 * non-null.
 */
package com.qk.zhiqin.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyApplication extends Application {
    /**
     * Set from the first row of the User table in onCreate. It stays null when that table is
     * empty.
     */
    public  static User user;//数据库中保存的users
    /**
     * Opened in onCreate from daoConfig; saveUser writes through it.
     */
    public static DbManager db;
    public static DbManager.DaoConfig daoConfig;
    /**
     * Copied from the stored user's isLogin at startup; it keeps false when no user row exists.
     */
    public static boolean isLogin = false;// 是否登录
    public static int count = 0;
    /**
     * The last activity to reach onStart. The shown callbacks never clear it when that activity
     * stops or is destroyed.
     */
    private static Activity currentActivity;
    /**
     * Filled by addActivity and removeActivity, and emptied by finishAllActivities.
     */
    public static List<Activity> activities = new ArrayList<>();
    public static String text1 = "";
    public static String text2 = "";
    public static String text3 = "";

    public static double doubleValue1 = 0;
    public static double doubleValue2 = 0;
    public static int intValue1 = 0;
    public static int intValue2 = 0;
    public static int intValue3 = 0;
    /**
     * Set to the Application instance itself in onCreate.
     */
    public static Context appContext;
    public static boolean flag = true;
    /**
     * Both notice numbers stay empty until loadNoticePhone receives a non-blank value.
     */
    public static String noticePhoneParam2 = "";
    public static String noticePhoneParam1 = "";
    public static int counter = 0;
    public static String city, provinceCity, district;// 定位到的城市、省+城市、区
    public static double latitude, longitude;
    public static int generalMessageCount, planeMessageCount, orderMessageCount;// 客服各入口已发消息数
    public static boolean showEarlyTip = true;
    public static boolean isEnterpriseUser;
    public static int payType, payResult, rechargeType;// 微信支付来源、结果(1成功)、充值类型
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    //数据库变化中更新数据
    public void saveUser() {
        //保存数据库得消息
        try {
            // user.toString() needs user to be non-null. A DbException from replace is only
            // printed, so callers cannot tell that the save failed.
            LogUtils.log("muser====" + user.toString());
            db.replace(user);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    //关闭所有登记的activity
    public static void finishAllActivities(){
        // Every listed activity is finished first. The list is then cleared so those activities
        // are not finished again or kept referenced.
        for(Activity activity : activities){
            activity.finish();
        }
        activities.clear();
    }

    public void loadNoticePhone() {
        RequestParams params = new RequestParams(UrlConfig.noticePhoneByNumber);
        // Expects JSON such as {"noticePhone":{"param1":"x","param2":"y"}}. Each param replaces
        // the stored number only when it is non-blank after trimming, so a blank value keeps the
        // previous one. A JSONException is printed and leaves both fields as they were.
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result + "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = "noticePhone";
                    if (jsonObject.has(key)) {
                        JSONObject jsonObject1 = (JSONObject) jsonObject.get("noticePhone");
                        String noticePhone1 = "param1";
                        if (jsonObject1.has(noticePhone1)) {
                            String param1 = jsonObject1.getString("param1");
                            if (!TextUtils.isEmpty(param1.trim())) {
                                MyApplication.noticePhoneParam1 = param1;
                            }
                        }
                        String noticePhone2 = "param2";
                        if (jsonObject1.has(noticePhone2)) {
                            String param2 = jsonObject1.getString("param2");
                            if (!TextUtils.isEmpty(param2.trim())) {
                                MyApplication.noticePhoneParam2 = param2;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled2() {

            }
        }, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UrlConfig.setContext(getApplicationContext());
        appContext = this;
        ChatHelper.getInstance().init(getApplicationContext());
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");//初始化讯飞语音

        x.Ext.init(this);//初始化xUtils
        x.Ext.setDebug(false); // 关闭debug日志
        //初始化ShareSDK
        ShareSDK.initSDK(getApplicationContext());
        //初始化极光 推送
        JPushInterface.setDebugMode(false);//关闭日志
        JPushInterface.init(getApplicationContext());

        //日志开关
        LogUtils.showLog = true;
        LogUtils.showCrashLog = false;
        // Logger is set to LogLevel.NONE, so its output stays off even though LogUtils.showLog is
        // true.
        Logger.init()
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE);
        // Each time the database opens, write-ahead logging is enabled on the underlying SQLite
        // database.
        daoConfig = new DbManager.DaoConfig().setDbName("")
                .setDbVersion(1)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                });
        db = x.getDb(daoConfig);
        try {
            // Only the first stored User is used. Its phone number becomes the push alias.
            List<User> list = db.findAll(User.class);
            if (!(list == null)) {
                LogUtils.log("MyApplication all==" + list.toString());
                if (!(list.size() == 0)) {
                    user = list.get(0);
                    isLogin = user.isLogin();
                    LogUtils.log("MyApplication 登录用户信息==" + user.toString());
                    //设置极光推送手机号
                    JPushInterface.setAlias(getApplicationContext(), user.getPhone(), null);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Of these callbacks, only onActivityStarted does any work: it records the activity for
        // getCurrentActivity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity=activity;

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // Runs last, after the database and logging are set up. The response only updates the two
        // static notice fields.
        loadNoticePhone();
    }

    /**
     * Counts the entries visited in onTerminate, null ones included.
     */
    int closedCount=0;
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Finishes each non-null registered activity while logging the running count, then ends
        // the process with System.exit(0).
        for(Activity activity : activities){
            closedCount++;
            if(activity!=null){
                activity.finish();
                LogUtils.log("关闭activity==="+closedCount);
            }
        }
        System.exit(0);
    }
}
