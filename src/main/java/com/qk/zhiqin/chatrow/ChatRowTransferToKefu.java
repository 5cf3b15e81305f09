/*
 * Chat row showing a robot's transfer hint with a fixed 转人工客服 button below it. Tapping the button
 * sends that text back to the hint's sender, with a weichat attribute of ctrlType TransferToKf
 * carrying the hint's own ctrlArgs.
 */
package com.qk.zhiqin.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转人工客服提示: the robot's hint and a button that asks for a human agent, passing the hint's
 * arguments back.
 */
public class ChatRowTransferToKefu extends EaseChatRow {
    private TextView contentView;

    public ChatRowTransferToKefu(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        contentView = new TextView(context);
        contentView.setTextColor(0xff333333);
        bubbleLayout.addView(contentView);
        // The button is a plain TextView in link colour, added after the hint so it sits below it.
        TextView button = new TextView(context);
        button.setText("转人工客服");
        button.setTextColor(0xff12b7f5);
        button.setPadding(0, 12, 0, 12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
        bubbleLayout.addView(button);
    }

    @Override
    protected void onSetUpView() {
        // Casts the body to a text body; any other body type throws ClassCastException.
        contentView.setText(((TextMessageBody) message.getBody()).getMessage());
    }

    private void transfer() {
        try {
            JSONObject weichat = new JSONObject();
            weichat.put("ctrlType", "TransferToKf");
            // ctrlArgs is passed through unchanged. When it is missing, optJSONObject yields null,
            // and put with a null value removes the key, so the reply carries no ctrlArgs.
            weichat.put("ctrlArgs", message.getJSONObjectAttribute("weichat").optJSONObject("ctrlArgs"));
            // The reply goes to message.getFrom(), the sender of the hint.
            EMMessage reply = EMMessage.createTxtSendMessage("转人工客服", message.getFrom());
            reply.setAttribute("weichat", weichat);
            sendReply(reply);
        } catch (EaseMobException | JSONException e) {
            e.printStackTrace();
        }
    }
}
