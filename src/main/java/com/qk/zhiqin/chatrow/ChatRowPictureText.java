/*
 * Chat row for an order card. onInflateView adds four stacked text lines to the bubble once.
 * onSetUpView fills them from the order extension that OrderMessage.fromJson reads, or shows the
 * plain message text in the first line.
 */
package com.qk.zhiqin.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRow;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.domain.OrderMessage;

/**
 * 图文混排消息: an order card (title, order, price, description) as OrderMessage carries it; the
 * message text when the card cannot be read.
 */
public class ChatRowPictureText extends EaseChatRow {
    private TextView titleView;
    private TextView orderView;
    private TextView priceView;
    private TextView descView;

    public ChatRowPictureText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The order of these calls sets the order of the lines in the bubble: title, order title,
        // price, description.
        titleView = addLine(0xff333333);
        orderView = addLine(0xff666666);
        priceView = addLine(0xffff6600);
        descView = addLine(0xff666666);
    }

    /**
     * Creates a line in the given ARGB colour and appends it to the bubble. The caller keeps the
     * returned view so it can be filled later.
     */
    private TextView addLine(int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        bubbleLayout.addView(view);
        return view;
    }

    @Override
    protected void onSetUpView() {
        OrderMessage order = OrderMessage.fromJson(ChatHelper.findExt(message, "order"));
        // Without a readable order, only the title line gets the message text; the other three
        // lines are left unchanged.
        if (order == null) {
            titleView.setText(((TextMessageBody) message.getBody()).getMessage());
            return;
        }
        titleView.setText(order.getTitle());
        orderView.setText(order.getOrderTitle());
        priceView.setText(order.getPrice());
        descView.setText(order.getDescription());
    }
}
