/*
 * Hosts the customer-service chat screen. It copies launch extras and the stored current user id
 * into fragment arguments, attaches a ChatFragment, and starts ChatManager polling for that user.
 * The static instance lets other code reach the live screen, for example to call sendMessage,
 * which forwards to the fragment. Polling stops only when the screen being destroyed is still the
 * registered instance, and a new intent for a different user restarts the screen.
 */
package com.qk.zhiqin.helpdeskdemo.ui;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.ChatManager;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.helpdeskdemo.util.HelpDeskPreferences;

public class ChatActivity extends BaseActivity {

    String currentUserId;

    public static ChatActivity instance;
    private ChatFragment chatFragment;
    private boolean isSend = false;
    private int type;
    private String text;

    /**
     * 发送消息
     * @param text
     */
    public void sendMessage(String text, String menuid) {
        //该方法中发送了聊天消息
        chatFragment.sendMessageWithMenu(text, menuid);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back presses itself; the activity's default back handling is not
        // called here.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        //微信和QQ 一样，页面是分层，Activity只做加载Fragment，
        //具体聊天在Framgent里面的
        setContentView(R.layout.em_activity_chat);
        isSend = getIntent().getBooleanExtra("isSend",false);
        type = getIntent().getIntExtra("type",0);
        text = getIntent().getStringExtra("text");
        instance = this;
        currentUserId = HelpDeskPreferences.getInstance(this).getCurrentUserId();
        chatFragment = new ChatFragment();

        /**
         * 获取intent 传过来的数据
         */
        Intent intent = getIntent();
        // The intent's extras become the fragment's arguments, so every value the fragment reads
        // in onActivityCreated must be put here or arrive with the launch intent; orderno is
        // re-put with its own value.
        intent.putExtra("userId", currentUserId);
        intent.putExtra("showUserNick", true);
        intent.putExtra("orderno",intent.getStringExtra("orderno"));
        intent.putExtra("isSend",isSend);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        chatFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        ChatManager.getInstance().startPolling(currentUserId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen started for another user may already have replaced this one.
        if (instance == this) {
            instance = null;
            ChatManager.getInstance().stopPolling();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newUserId = intent.getStringExtra("userId");
        if (currentUserId.equals(newUserId))
            super.onNewIntent(intent);
        else {
            // A different user id ends this screen and starts a fresh one with the new intent, so
            // onCreate runs again and polling starts for the new user.
            finish();
            startActivity(intent);
        }
    }
}
