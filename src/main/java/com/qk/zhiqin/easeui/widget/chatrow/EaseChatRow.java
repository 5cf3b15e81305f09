package com.qk.zhiqin.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.ChatManager;
import com.easemob.chat.EMMessage;
import com.qk.zhiqin.R;
import com.qk.zhiqin.easeui.ui.EaseChatFragment;

/**
 * One message in the chat list: a time line (shown when more than 5 minutes passed since the
 * previous message), the sender's name and a bubble, on the left for received messages and on the
 * right for sent ones. Subclasses put their content in the bubble.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    protected TextView userNickView;
    protected LinearLayout bubbleLayout;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.ease_row_message, this);
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userNickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = (LinearLayout) findViewById(R.id.bubble);
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        bubbleLayout.setBackgroundColor(received ? Color.WHITE : 0xffa0e75a);
        onInflateView();
    }

    /**
     * Adds this row's views to bubbleLayout.
     */
    protected abstract void onInflateView();

    /**
     * Shows the message's content.
     */
    protected abstract void onSetUpView();

    public void setUpView(boolean showUserNick, final EaseChatFragment.EaseChatFragmentListener listener) {
        EMMessage previous = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > 5 * 60 * 1000) {
            timeStampView.setText(DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
            timeStampView.setVisibility(VISIBLE);
        }
        if (showUserNick && message.direct == EMMessage.Direct.RECEIVE) {
            userNickView.setText(message.getFrom());
            userNickView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageBubbleClick(message);
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMessageBubbleLongClick(message);
                    return true;
                }
            });
        }
        onSetUpView();
    }

    /**
     * Sends a message a row answers with (a menu choice, a rating) and shows it in the list.
     */
    protected void sendReply(EMMessage reply) {
        ChatManager.getInstance().sendMessage(reply, null);
        ((EaseChatFragment.MessageList) adapter).refreshSelectLast();
    }
}
