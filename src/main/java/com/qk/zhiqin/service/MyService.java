package com.qk.zhiqin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 自启服务: every booking screen (PBaseActivity, ChangeBaseActivity) starts it on create, so the
 * process keeps a running service while a booking is in progress. It does no work of its own.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
