/*
 * Shows one customer-service conversation and sends text into it. onCreateView builds three view
 * holders (title bar, message list adapter, input row) from the inflated layout. onActivityCreated
 * then reads the partner from the "userId" argument, and setUpView opens the conversation, marks
 * it read and wires the buttons. Between onResume and onPause a new-message listener is
 * registered: messages from the partner refresh the list on the UI thread, and all others go to
 * the helper's notifier. sendMessage lets the listener add attributes, hands the message to
 * ChatManager, and refreshes the list at once and again when the send succeeds or fails.
 */
package com.qk.zhiqin.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.ActionCallback;
import com.easemob.EMNotifierEvent;
import com.easemob.MessageListener;
import com.easemob.chat.ChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.KefuConversation;
import com.qk.zhiqin.R;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRow;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRowText;
import com.qk.zhiqin.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面: the conversation with the user named by the "userId" argument, a title bar, the message
 * list and an input row (text, and an extend button for pictures, menu item 11). What happens on
 * clicks and which rows the app draws itself is left to an EaseChatFragmentListener.
 */
public class EaseChatFragment extends Fragment {

    /**
     * Hooks the host supplies through setChatFragmentListener. Each shown call site checks for
     * null, so with no listener set the chat still works, just without these clicks, the extend
     * menu or custom rows.
     */
    public interface EaseChatFragmentListener {
        /** Called on every message before it is sent, to add attributes. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        /** True when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** True when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** The app's own rows, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /** Extend menu item: pick a picture. */
    protected static final int ITEM_PICTURE = 11;

    protected Bundle fragmentArgs;
    /**
     * The partner's user name. It is the key for the conversation and the recipient of every text
     * sent from here.
     */
    protected String toChatUsername;
    protected TitleBar titleBar;
    protected MessageList messageList;
    protected InputMenu inputMenu;
    /**
     * emptyHistory replaces this object. MessageList.refresh reads the field on every call, so the
     * list follows the replacement.
     */
    protected KefuConversation conversation;
    /** The message last long-pressed. */
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    /**
     * Must be set before onActivityCreated for custom rows to appear, because setUpView asks for
     * the provider once. The click hooks read this field only when a click happens.
     */
    private EaseChatFragmentListener chatFragmentListener;

    /**
     * New messages of this conversation refresh the list; others go to the notifier.
     */
    private MessageListener messageListener = new MessageListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // Only EventNewMessage is registered in onResume, so the event data is cast to
            // EMMessage.
            final EMMessage message = (EMMessage) event.getData();
            // If a partner message arrives while the fragment has no activity, it falls to the
            // else branch and is passed to the notifier instead.
            if (toChatUsername.equals(message.getFrom()) && getActivity() != null) {
                // The refresh changes the adapter and the ListView, so it is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageList.refreshSelectLast();
                    }
                });
            } else {
                // The notifier posts a system notification only when no screen registered with
                // ChatHelper has window focus.
                ChatHelper.getInstance().getNotifier().onNewMessage(message);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holders find their views in this layout. They must exist before onActivityCreated,
        // because setUpView uses them.
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        titleBar = new TitleBar(view);
        messageList = new MessageList(view);
        inputMenu = new InputMenu(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        // The fragment needs an arguments bundle; without one this line throws.
        toChatUsername = fragmentArgs.getString("userId");
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs after the partner name is read, because it opens the conversation by that name.
        setUpView();
    }

    protected void setUpView() {
        titleBar.titleView.setText("在线客服");
        titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        conversation = ChatManager.getInstance().getConversation(toChatUsername);
        // Runs on every setUpView, so opening the screen clears the conversation's unread count.
        conversation.markAllMessagesAsRead();
        // The provider is asked for only here. A listener set later changes click handling but not
        // which rows are custom.
        messageList.init(chatFragmentListener == null ? null : chatFragmentListener.onSetCustomChatRowProvider());
        inputMenu.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputMenu.editText.getText().toString();
                // Only zero-length input is skipped. Text made only of spaces, such as "   ", is
                // still sent.
                if (!TextUtils.isEmpty(text)) {
                    inputMenu.editText.setText("");
                    sendTextMessage(text);
                }
            }
        });
        registerExtendMenuItem();
    }

    /**
     * Wires the extend menu (the picture button) to the listener.
     */
    protected void registerExtendMenuItem() {
        inputMenu.pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the picture button does nothing.
                if (chatFragmentListener != null) {
                    chatFragmentListener.onExtendMenuItemClick(ITEM_PICTURE, v);
                }
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each resume, which picks up messages that arrived while the
        // listener was unregistered.
        ChatManager.getInstance().registerListener(messageListener,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        messageList.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, new messages reach neither this listener nor, through
        // it, the notifier.
        ChatManager.getInstance().unregisterListener(messageListener);
    }

    public void onBackPressed() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * The chat channel takes text only, so a picture cannot be sent.
     */
    protected void sendPicByUri(Uri uri) {
        ToastUtils.showToast("暂不支持发送图片");
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            // Runs before the send, so any attributes the listener adds go out with the message.
            chatFragmentListener.onSetMessageAttributes(message);
        }
        // Success and failure both refresh, so the row redraws with its final status.
        // EaseChatRowText appends a failure note when the status is FAIL.
        ChatManager.getInstance().sendMessage(message, new ActionCallback() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Shows the outgoing message and scrolls to it before the send result is known.
        messageList.refreshSelectLast();
    }

    private void refreshOnUiThread() {
        // The send callback can arrive after the fragment is detached; in that case there is
        // nothing to refresh.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageList.refresh();
                }
            });
        }
    }

    /**
     * 清空聊天记录
     */
    protected void emptyHistory() {
        ChatManager.getInstance().deleteConversation(toChatUsername);
        // The conversation is fetched again after deletion so the field holds the new object that
        // refresh reads from.
        conversation = ChatManager.getInstance().getConversation(toChatUsername);
        messageList.refresh();
    }

    public static class TitleBar {
        ImageView leftImage;
        TextView titleView;
        ImageView rightImage;

        TitleBar(View view) {
            leftImage = (ImageView) view.findViewById(R.id.left_image);
            titleView = (TextView) view.findViewById(R.id.title);
            rightImage = (ImageView) view.findViewById(R.id.right_image);
        }

        public void setLeftImageResource(int resId) {
            leftImage.setImageResource(resId);
        }

        public void setRightImageResource(int resId) {
            rightImage.setImageResource(resId);
        }

        public void setRightLayoutClickListener(View.OnClickListener listener) {
            rightImage.setOnClickListener(listener);
        }
    }

    public static class InputMenu {
        EditText editText;
        View sendButton;
        View pictureButton;

        InputMenu(View view) {
            editText = (EditText) view.findViewById(R.id.edit_message);
            sendButton = view.findViewById(R.id.btn_send);
            pictureButton = view.findViewById(R.id.btn_picture);
        }

        public void setInputMessage(String text) {
            editText.setText(text);
            // Puts the cursor after the new text. text must not be null.
            editText.setSelection(text.length());
        }
    }

    /**
     * The conversation's messages; rows are made anew for each position.
     */
    public class MessageList extends BaseAdapter {
        private ListView listView;
        /**
         * Starts empty so getCount can answer before init. refresh then puts the conversation's
         * messages here.
         */
        private List<EMMessage> messages = new ArrayList<>();
        private EaseCustomChatRowProvider rowProvider;
        private boolean showUserNick;

        MessageList(View view) {
            listView = (ListView) view.findViewById(R.id.message_list);
        }

        /**
         * The conversation field must already be set, because refreshSelectLast reads from it.
         */
        void init(EaseCustomChatRowProvider rowProvider) {
            this.rowProvider = rowProvider;
            listView.setAdapter(this);
            refreshSelectLast();
        }

        public void setShowUserNick(boolean showUserNick) {
            this.showUserNick = showUserNick;
            // Redraws the rows, since nicknames are applied in EaseChatRow.setUpView.
            notifyDataSetChanged();
        }

        public void refresh() {
            messages = conversation.getAllMessages();
            notifyDataSetChanged();
        }

        public void refreshSelectLast() {
            refresh();
            // Selects the last index; for example, 12 messages select position 11.
            listView.setSelection(messages.size() - 1);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            EaseChatRow row = null;
            // A provider type above 0 marks a custom row. With type 0, or a provider that returns
            // null, the plain text row below is used.
            if (rowProvider != null && rowProvider.getCustomChatRowType(message) > 0) {
                row = rowProvider.getCustomChatRow(message, position, this);
            }
            if (row == null) {
                row = new EaseChatRowText(getActivity(), message, position, this);
            }
            // The current listener is read each time a row is drawn, so a listener change shows up
            // on the next redraw.
            row.setUpView(showUserNick, chatFragmentListener);
            return row;
        }
    }
}
