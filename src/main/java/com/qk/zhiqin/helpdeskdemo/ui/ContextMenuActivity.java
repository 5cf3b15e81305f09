package com.qk.zhiqin.helpdeskdemo.ui;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;

/**
 * 长按消息的菜单, shown as a dialog over the chat. Its result code is the choice: 1 copy the
 * message text, 2 delete the message.
 */
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_Dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_context_menu);
        findViewById(R.id.copy).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(v.getId() == R.id.copy ? RESULT_CODE_COPY : RESULT_CODE_DELETE);
        finish();
    }
}
