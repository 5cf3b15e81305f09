/*
 * Draws a text message as one dark grey TextView in the base row's bubble, filled with the body
 * text plus a failure note when the status is FAIL.
 */
package com.qk.zhiqin.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * A plain text message; a sent one that failed says so after its text.
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Runs from the superclass constructor, so contentView must not get a field initializer;
        // it would run afterwards and reset the view.
        contentView = new TextView(context);
        contentView.setTextColor(0xff333333);
        bubbleLayout.addView(contentView);
    }

    @Override
    protected void onSetUpView() {
        String text = ((TextMessageBody) message.getBody()).getMessage();
        if (message.status == EMMessage.Status.FAIL) {
            text += "（发送失败）";
        }
        contentView.setText(text);
    }
}
