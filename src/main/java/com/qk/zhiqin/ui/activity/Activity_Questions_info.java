/*
 * Shows one FAQ entry whose title and body arrive in the intent extras "title" and "content".
 * onCreate reads them before initView puts them on screen. The customer-service view opens the
 * login screen for logged-out users and otherwise opens ChatActivity seeded with the question
 * title. onQuestionClick handles only the back view.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;

/**
 * 常见问题详情
 */
public class Activity_Questions_info extends BaseActivity {

    private String content,title;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_info);
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView(){
        final TextView questionTitle = (TextView) findViewById(R.id.question_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(content);
        questionTitle.setText(title);
        findViewById(R.id.question_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from the static MyApplication.isLogin flag at tap time, so
                // after logging in and returning, the next tap opens the chat. The chat intent
                // carries isSend true, the displayed title as text, and type 4.
                if(!MyApplication.isLogin){
                    startActivity(new Intent(Activity_Questions_info.this, ActivityLogin.class));
                }else {
                    Intent intent = new Intent(Activity_Questions_info.this, ChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("text", questionTitle.getText());
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        });
    }

    public void onQuestionClick(View v) {
        switch (v.getId()) {
            case R.id.question_back: // 返回键
                finish();
                break;
        }
    }
}
