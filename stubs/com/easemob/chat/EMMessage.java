// Stand-in for the Easemob SDK's EMMessage: a chat message with a body and attributes (ext).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.ActionCallback;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;

/**
 * Holds a message's parties, body, status, flags and attributes, and parcels itself as
 * MessageJsonParser JSON followed by the id, time, direction, status and flags that the JSON
 * omits, which the creator must read back in that same order.
 */
public class EMMessage implements Parcelable {
    /**
     * This stub has only text and command types, unlike the Easemob SDK, which also has image,
     * voice, video, location and file messages.
     */
    public enum Type { TXT, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    Type type;
    public String msgId;
    public String from;
    public EMContact to;
    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;
    public Hashtable<String, Object> attributes = new Hashtable<String, Object>();
    public transient ActionCallback callback;
    private MessageBody body;
    private long msgTime;
    private boolean listened;
    private boolean unread;
    private ChatType chatType = ChatType.Chat;

    EMMessage(Type type) {
        this.type = type;
        msgTime = System.currentTimeMillis();
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.RECEIVE;
        message.unread = true;
        // a received message is addressed to the logged-in user
        message.to = new EMContact(ConfigHolder.getInstance().username);
        return message;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = MessageUtils.generateMsgId();
        message.from = ConfigHolder.getInstance().username;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public Type getType() { return type; }

    public MessageBody getBody() { return body; }

    public void addBody(MessageBody body) { this.body = body; }

    public String getMsgId() { return msgId; }

    public void setMsgId(String msgId) { this.msgId = msgId; }

    public long getMsgTime() { return msgTime; }

    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to == null ? null : to.username; }

    public void setTo(String to) { this.to = new EMContact(to); }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public boolean isListened() { return listened; }

    public void setListened(boolean listened) { this.listened = listened; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    /**
     * This stub sets only JSONObject values; the Easemob SDK also has setAttribute overloads for
     * strings, ints and booleans.
     */
    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value != null) {
            try {
                return new JSONObject(value.toString());
            } catch (JSONException e) {
                throw new EaseMobException(key + " is not a JSON object");
            }
        }
        throw new EaseMobException("attribute " + key + " not found");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(MessageJsonParser.toJson(this, true));
        out.writeString(msgId);
        out.writeLong(msgTime);
        out.writeInt(direct == null ? -1 : direct.ordinal());
        out.writeInt(status.ordinal());
        out.writeInt(unread ? 1 : 0);
        out.writeInt(listened ? 1 : 0);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = MessageJsonParser.fromJson(in.readString());
            message.msgId = in.readString();
            message.msgTime = in.readLong();
            int direct = in.readInt();
            message.direct = direct < 0 ? null : Direct.values()[direct];
            message.status = Status.values()[in.readInt()];
            message.unread = in.readInt() == 1;
            message.listened = in.readInt() == 1;
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
