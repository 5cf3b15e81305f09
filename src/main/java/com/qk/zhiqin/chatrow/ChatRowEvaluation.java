/*
 * Chat row for a satisfaction enquiry. onInflateView builds the text line and three tappable
 * ratings once, and onSetUpView fills in the text. A tap sends the sender a reply whose weichat
 * attribute has ctrlType enquiry and the enquiry's ctrlArgs plus a summary score.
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
 * 满意度评价: the agent's invitation and three ratings; a tap answers with the rating (5, 3 or 1)
 * added to the invitation's arguments.
 */
public class ChatRowEvaluation extends EaseChatRow {
    /**
     * The two arrays are index-aligned: NAMES[i] is the reply text and SCORES[i] its score, so
     * index 1 sends 一般 with summary 3.
     */
    private static final String[] NAMES = {"满意", "一般", "不满意"};
    private static final int[] SCORES = {5, 3, 1};
    private TextView contentView;

    public ChatRowEvaluation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The content line is added first, so the options appear below it.
        contentView = new TextView(context);
        contentView.setTextColor(0xff333333);
        bubbleLayout.addView(contentView);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied into a final local so that each listener keeps its own option's index.
            final int index = i;
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setTextColor(0xff12b7f5);
            option.setPadding(0, 12, 0, 12);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluate(index);
                }
            });
            bubbleLayout.addView(option);
        }
    }

    @Override
    protected void onSetUpView() {
        // Casts the body to a text body; any other body type throws ClassCastException.
        contentView.setText(((TextMessageBody) message.getBody()).getMessage());
    }

    private void evaluate(int index) {
        try {
            // optJSONObject yields null when ctrlArgs is missing, and a fresh object is used
            // instead. getJSONObjectAttribute can throw EaseMobException, which is caught below.
            JSONObject args = message.getJSONObjectAttribute("weichat").optJSONObject("ctrlArgs");
            if (args == null) {
                args = new JSONObject();
            }
            // Replaces any summary already present in the arguments.
            args.put("summary", SCORES[index]);
            JSONObject weichat = new JSONObject();
            weichat.put("ctrlType", "enquiry");
            weichat.put("ctrlArgs", args);
            // The reply's text is the chosen label, and it is addressed to message.getFrom(), the
            // sender of the enquiry.
            EMMessage reply = EMMessage.createTxtSendMessage(NAMES[index], message.getFrom());
            reply.setAttribute("weichat", weichat);
            sendReply(reply);
        } catch (EaseMobException | JSONException e) {
            e.printStackTrace();
        }
    }
}
