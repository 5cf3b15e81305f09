package com.qk.zhiqin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.service.MyService;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * activities is a static list shared by every instance; each instance adds itself on creation and
 * removes itself on destruction, so finishAll finishes every registered activity.
 */
public class ChangeBaseActivity extends BaseActivity{
    /**
     * Static counter shared by every instance; counts finish calls and is never reset here.
     */
    static int finishCount = 0;
    private static List<Activity> activities = new ArrayList<>();

    public void register(Activity activity){
        activities.add(activity);
    }

    public void finishAll(){
        for(Activity act:activities){
            finishCount ++;
            LogUtils.log("finists=="+act);
            act.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(ChangeBaseActivity.this);
        //自启服务
        Intent intent = new Intent(this, MyService.class);
        // Called on every creation; a service already running is not created twice, it only
        // receives another start command.
        startService(intent);
        //注册到activity集合中
        register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }
}
