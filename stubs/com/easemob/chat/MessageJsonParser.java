// Stand-in for the Easemob SDK's MessageJsonParser: a message's type, parties, chat type, text and attributes as JSON (the form kept in the local message store).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns a message into flat JSON and back. toJson omits the id, time, direction, status and flags,
 * and any non-text body, and fromJson throws IllegalArgumentException on malformed text.
 */
class MessageJsonParser {
    static String toJson(EMMessage message, boolean withAttributes) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", message.getType().name());
            json.put("from", message.getFrom());
            json.put("to", message.getTo());
            json.put("chatType", message.getChatType().name());
            if (message.getBody() instanceof TextMessageBody) {
                json.put("msg", ((TextMessageBody) message.getBody()).getMessage());
            }
            if (withAttributes) {
                json.put("ext", new JSONObject(message.attributes));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static EMMessage fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            EMMessage message = new EMMessage(EMMessage.Type.valueOf(json.getString("type")));
            message.from = json.optString("from", null);
            if (!json.isNull("to")) {
                message.setTo(json.getString("to"));
            }
            message.setChatType(EMMessage.ChatType.valueOf(json.optString("chatType", "Chat")));
            if (json.has("msg")) {
                message.addBody(new TextMessageBody(json.getString("msg")));
            }
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    message.attributes.put(key, ext.get(key));
                }
            }
            return message;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
