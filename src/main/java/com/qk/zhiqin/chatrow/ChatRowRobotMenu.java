/*
 * Chat row for a robot menu. It shows the menu title, or the message text when the title is empty,
 * then adds one tappable line per item. A tap sends the item's name and id through the hosting
 * ChatActivity.
 */
package com.qk.zhiqin.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRow;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机器人菜单: the menu's title and its items ("choice": title, items of name and id); tapping an
 * item sends its name with its id, as ChatActivity.sendMessage does.
 */
public class ChatRowRobotMenu extends EaseChatRow {
    private TextView titleView;

    public ChatRowRobotMenu(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        bubbleLayout.addView(titleView);
    }

    @Override
    protected void onSetUpView() {
        // If findExt or its nested choice object yields null, the following calls throw
        // NullPointerException.
        JSONObject choice = ChatHelper.findExt(message, "choice").optJSONObject("choice");
        String title = choice.optString("title");
        // optString returns an empty string for a missing title, and that selects the fallback
        // text.
        titleView.setText(title.length() > 0 ? title : ((TextMessageBody) message.getBody()).getMessage());
        JSONArray items = choice.optJSONArray("items");
        // The null test sits in the loop condition, so a missing items array adds no lines.
        for (int i = 0; items != null && i < items.length(); i++) {
            // Declared final so the click listener can use it. An element that is not an object
            // gives null and fails at optString.
            final JSONObject item = items.optJSONObject(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.optString("name"));
            itemView.setTextColor(0xff12b7f5);
            itemView.setPadding(0, 12, 0, 12);
            // The listener casts context, so this row works only inside a ChatActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) context).sendMessage(item.optString("name"), item.optString("id"));
                }
            });
            bubbleLayout.addView(itemView);
        }
    }
}
