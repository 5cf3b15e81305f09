/*
 * Base activity whose static fields hold booking state shared by all its instances, plus a static
 * list of live instances. onCreate passes itself to the application's addActivity, starts
 * MyService and adds itself to the list, and onDestroy removes it. finishAll then finishes each
 * instance still listed.
 */
package com.qk.zhiqin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.QuarTicketsBean;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.service.MyService;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PBaseActivity extends BaseActivity {


    public static Flight flight;//航班信息
    public static Trip outboundTrip;//去程
    public static Trip returnTrip;//返程
    public static QuarTicketsBean quarTickets;
    public static int selectedPosition;//选择的仓位号
    /**
     * Static and never cleared in this class, so entries outlive the activity that put them.
     */
    public static Map<Integer, Cabin> cabinMap = new HashMap<>();

    /**
     * Every PBaseActivity adds itself here and removes itself in onDestroy, so finishAll calls
     * finish on every registered activity not yet destroyed.
     */
    private static List<Activity> activityStack = new ArrayList<>();

    /**
     * Counts finish calls across all finishAll runs; nothing here resets it.
     */
    static int finishCount = 0;

    /**
     * Static, so it can be called without holding an instance.
     */
    public static void finishAll() {
        for (Activity act : activityStack) {
            finishCount++;
            LogUtils.log("finists==" + act);
            act.finish();
        }
    }


    public void register(Activity act) {
        activityStack.add(act);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(PBaseActivity.this);
        //自启服务
        Intent intent = new Intent(this, MyService.class);
        // Runs on each creation; for an already running service Android only delivers another
        // start command.
        startService(intent);
        //注册到activity集合中
        register(this);
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }
}
