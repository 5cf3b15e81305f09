/*
 * Customer-service chat screen built on EaseChatFragment and acting as its own listener.
 * onActivityCreated reads the arguments set by ChatActivity, sends an order card when an order
 * number is present, and may send a greeting text chosen by type. Before each outgoing message,
 * onSetMessageAttributes merges visitor details and a queue name into the message's "weichat" JSON
 * attribute. A custom row provider maps special text messages to eight row types. onActivityResult
 * handles the context menu, text input and image picker results by request code.
 */
package com.qk.zhiqin.helpdeskdemo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.ChatManager;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.chatrow.ChatRowEvaluation;
import com.qk.zhiqin.chatrow.ChatRowPictureText;
import com.qk.zhiqin.chatrow.ChatRowRobotMenu;
import com.qk.zhiqin.chatrow.ChatRowTransferToKefu;
import com.qk.zhiqin.easeui.ui.EaseChatFragment;
import com.qk.zhiqin.easeui.widget.chatrow.EaseChatRow;
import com.qk.zhiqin.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.qk.zhiqin.helpdeskdemo.ChatHelper;
import com.qk.zhiqin.helpdeskdemo.domain.OrderMessage;
import com.qk.zhiqin.helpdeskdemo.util.HelpDeskPreferences;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 自定义的Hyphenate 环信IM 客服Fragment 类
 */

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {
    /**
     * Set from the non-zero "img_selected" argument. messageTo chooses the queue in
     * onSetMessageAttributes: 1 gives shouqian, 2 gives shouhou, and any other value sets no
     * queue.
     */
    private int selectedImage= 0;
    protected int messageTo = 0;
    String orderNo =null;
    String city = null;
    String flightNo = null;
    String price = null;

    protected String nickname;
    private boolean isSend = false;
    private int type;
    private String text;

    /**
     * Reads, changes and writes back the weichat attribute. Fetching the current JSON first keeps
     * the visitor data that addVisitorInfo already added.
     */
    private void setQueueName(EMMessage message, String queueName) {
        try {
            JSONObject weichatObj = getWeichatExt(message);
            weichatObj.put("queueName", queueName);
            message.setAttribute("weichat", weichatObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addVisitorInfo(EMMessage msg) {
        // Falls back to the logged-in chat username when no stored nickname was loaded, so the
        // visitor entry carries that name instead.
        if(TextUtils.isEmpty(nickname))
            nickname = ChatManager.getInstance().getCurrentUsername();
        JSONObject weichatObj = getWeichatExt(msg);
        try {
            JSONObject visitor = new JSONObject();

            visitor.put("userNickname", nickname);
            visitor.put("trueName", nickname);
            visitor.put("qq", "");
            // The phone entry is left out while MyApplication.user is null.
            if(MyApplication.user != null) {
                visitor.put("phone", MyApplication.user.getCallNumber());
            }
            visitor.put("companyName", "Example Corp");
            visitor.put("description", "");
            visitor.put("email", "");
            weichatObj.put("visitor", visitor);

            msg.setAttribute("weichat", weichatObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the message's existing weichat string parsed into a new object, or an empty object
     * when the attribute is absent. If the stored string fails to parse, the JSONException is
     * caught and null is returned.
     */
    private JSONObject getWeichatExt(EMMessage msg) {
        JSONObject weichatObj = null;
        try {
            String weichatJson = msg.getStringAttribute("weichat", null);
            if (weichatJson == null) {
                weichatObj = new JSONObject();
            } else {
                weichatObj = new JSONObject(weichatJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weichatObj;
    }

    private void sendOrderCard(String orderNo) {
        EMMessage msg = EMMessage.createTxtSendMessage("客服图文混排消息", toChatUsername);
        // The card reuses OrderMessage fields: city as the title, the order number as the order
        // title, the price, and the flight number as the description. The image and item URLs are
        // empty and the id is 0.
        JSONObject orderJson = new OrderMessage(0, city, ""+orderNo, price, flightNo, "", "").toJson();
        if (orderJson != null) {
            msg.setAttribute("", orderJson);
            sendMessage(msg);
        }
    }

    private final class ChatRowProvider implements EaseCustomChatRowProvider {

        /**
         * Must cover every non-zero value that getCustomChatRowType returns, which is 1 through 8.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            return 8;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {

            // Each special kind gets an odd type when sent and the next even type when received;
            // for example, a received robot menu is 4 and a sent one is 3. Plain text and non-text
            // messages get 0. The checks run in the same order as in getCustomChatRow, so a
            // message matching two kinds gets a matching type and row.
            if (message.getType() == EMMessage.Type.TXT) {
                if (ChatHelper.getInstance().isRobotMenuMessage(message)) {
                    return message.direct == EMMessage.Direct.RECEIVE ? 4 : 3;
                }else if(ChatHelper.getInstance().isEvaluationMessage(message)){
                    return message.direct == EMMessage.Direct.RECEIVE ? 6 : 5;
                }else if(ChatHelper.getInstance().isPictureTextMessage(message)){
                	return message.direct == EMMessage.Direct.RECEIVE ? 2 : 1;
                }else if(ChatHelper.getInstance().isTransferToKefuMessage(message)){
                	return message.direct == EMMessage.Direct.RECEIVE ? 8 : 7;
                }
            }
            return 0;
        }

		/**
		 * 创建provider, 返回ChatRow实现类中construction方法所需要传入的参数
		 */
        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

            if (message.getType() == EMMessage.Type.TXT) {
                if (ChatHelper.getInstance().isRobotMenuMessage(message)) {
                    return new ChatRowRobotMenu(getActivity(), message, position, adapter);
                }else if(ChatHelper.getInstance().isEvaluationMessage(message)){
                    return new ChatRowEvaluation(getActivity(), message, position, adapter);
                }else if(ChatHelper.getInstance().isPictureTextMessage(message)){
                    return new ChatRowPictureText(getActivity(), message, position, adapter);
                }else if(ChatHelper.getInstance().isTransferToKefuMessage(message)){
                	return new ChatRowTransferToKefu(getActivity(), message, position, adapter);
                }
            }
            return null;
        }


    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();

    }

    // 发一条包含机器人菜单的文本消息
    public void sendMessageWithMenu(String content, String menuid) {
        // The menu id travels in a "choice" object attached to the message, and an empty or null
        // menuid sends plain text. Exceptions while building the object are swallowed, which can
        // leave extObj partly filled.
        EMMessage msg = EMMessage.createTxtSendMessage(content, toChatUsername);
        if(!TextUtils.isEmpty(menuid)) {
            JSONObject extObj = new JSONObject();
            try {
                JSONObject event = new JSONObject();
                //菜单ID，该菜单用户点击之后，发送此菜单id
                event.put("menuid", menuid);
                extObj.put("choice", event);
            } catch (Exception ex) {
            }
            msg.setAttribute("", extObj);
        }
        sendMessage(msg);
    }

    @Override
    protected void setUpView() {

        // The fragment registers itself as the listener before the base setup, then sets its own
        // title-bar icons; the right button empties the chat history.
        setChatFragmentListener(this);

        super.setUpView();
        titleBar.setLeftImageResource(R.mipmap.back_icon);
        titleBar.setRightImageResource(R.drawable.ease_mm_title_remove);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyHistory();
            }
        });
    }

    @Override
    public boolean onExtendMenuItemClick(int type, View view) {
        // Item 11 opens the image picker. Its result comes back under request code 11 in
        // onActivityResult and is sent with sendPicByUri.
        switch (type) {
            case 11:
                openFilePicker();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onAvatarClick(String str) {
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Visitor info is added before the queue name. Both steps reread the weichat attribute, so
        // neither overwrites the other.
        addVisitorInfo(message);
        switch (messageTo) {
            //售前 1
            case 1:
                setQueueName(message, "shouqian");
                break;
            //售后 2
            case 2:
                setQueueName(message, "shouhou");
                break;
            default:
                break;
        }
    }


    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // Request code 14 ties the ContextMenuActivity result to the copy and delete branch in
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message), 14);

    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回的事件消息事件
        if (requestCode == 14) {
            // Result 1 copies the text of contextMenuMessage to the clipboard, so that message
            // must have a TextMessageBody. Result 2 removes it from the conversation.
            switch (resultCode) {
                case 1://复制消息
                    //把消息文本复制到剪切板
                    clipboard.setText(((TextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                case 2:
                    this.conversation.removeMessage(contextMenuMessage.getMsgId());
                    //显示列表，并滑动到底部
                    messageList.refreshSelectLast();
                    break;
                default:
                    break;
            }
        }
        // -1 is Activity.RESULT_OK, so cancelled pickers and inputs are ignored. For request 27,
        // the returned content replaces the input text only when it is non-empty.
        if (resultCode == -1) {
            if (requestCode == 26) {
                messageList.refreshSelectLast();
            } else if (requestCode == 27 ) { // 文字输入
                String inputContent = data.getStringExtra("content");
                if(!TextUtils.isEmpty(inputContent)) {
                    inputMenu.setInputMessage(inputContent);
                }
            }else if (requestCode == 11) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //选择文件
    protected void openFilePicker() {
        Intent intent;
        // Below API 19, any openable file type is requested through ACTION_GET_CONTENT. From API
        // 19 on, only images from external media storage are offered through ACTION_PICK.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        selectedImage = fragmentArgs.getInt("img_selected", 0);
        messageTo = fragmentArgs.getInt("message_to", 0);
        // 取出用户的名称, 用于展示在客服会话列表中, 同时传给坐席
        nickname = HelpDeskPreferences.getInstance(getActivity()).getCurrentNickname();
        if(selectedImage != 0) {
            messageTo = 2;
        }
        orderNo = fragmentArgs.getString("orderno");
        city = fragmentArgs.getString("city");
        flightNo = fragmentArgs.getString("flightno");
        price = fragmentArgs.getString("price");
        isSend = fragmentArgs.getBoolean("isSend");
        type = fragmentArgs.getInt("type");
        text = fragmentArgs.getString("text");
        // This runs after the message_to and img_selected handling, so from here on messageTo is 2
        // and onSetMessageAttributes picks the shouhou queue.
        messageTo = 2;
        // The order card is sent each time the fragment's activity is created with a non-empty
        // orderno.
        if (!DateStringUtils.isEmpty(orderNo))
            sendOrderCard(orderNo);
        messageList.setShowUserNick(true);


        LogUtils.log("isShowList=="+MyApplication.generalMessageCount+"=="+MyApplication.planeMessageCount+"=="+MyApplication.orderMessageCount);
        LogUtils.log("type---issend==="+type+"==="+isSend);
        // The greeting block runs only when isSend is true and at least one of the three shared
        // counters is still 0. Inside it, types 1 to 3 send their fixed text only while their own
        // counter is 0, and increment that counter either way; type 4 sends the text argument.
        // Example: type 1 with a general count of 1 and a plane count of 0 enters the block, sends
        // nothing and raises the general count to 2.
        if(MyApplication.generalMessageCount == 0&&isSend ||MyApplication.planeMessageCount == 0&&isSend||MyApplication.orderMessageCount == 0&&isSend)
        switch (type){
            case 1:
                text = "qintianxia";
                if(MyApplication.generalMessageCount == 0){
                    sendTextMessage(text);
                    LogUtils.log(text);
                }
                MyApplication.generalMessageCount++;
                break;
            case 2:
                text = "qintianxia_plane";
                if(MyApplication.planeMessageCount == 0){
                    sendTextMessage(text);
                    LogUtils.log(text);
                }
                MyApplication.planeMessageCount++;
                break;
            case 3:
                text = "qintianxia_order";
                if(MyApplication.orderMessageCount == 0){
                    sendTextMessage(text);
                    LogUtils.log(text);
                }
                MyApplication.orderMessageCount++;
                break;
            case 4:
                sendTextMessage(text);
                break;
        }
    }

}
