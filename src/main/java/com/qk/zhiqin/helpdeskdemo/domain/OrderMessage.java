/*
 * Carries an order card's fields and converts them to and from a JSON object whose fields sit
 * inside a nested "order" object. toJson writes the same keys that fromJson reads, so an object
 * produced by toJson can be read back by fromJson. ChatFragment builds one from its order
 * arguments and attaches the toJson result to an outgoing text message.
 */
package com.qk.zhiqin.helpdeskdemo.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessage {

    private int orderId;
    private String title;
    private String orderTitle;
    private String price;
    private String description;
    private String imgUrl;
    private String itemUrl;

    public OrderMessage(int orderId, String title, String orderTitle,
                           String price, String description, String imgUrl, String itemUrl) {
        this.orderId = orderId;
        this.title = title;
        this.orderTitle = orderTitle;
        this.price = price;
        this.description = description;
        this.imgUrl = imgUrl;
        this.itemUrl = itemUrl;
    }

    /**
     * json字符串转OrderMessage对象
     * @param jsonObject
     * @return
     */
    public static OrderMessage fromJson(JSONObject jsonObject) {
        // Stays null if the "order" object or any key is missing or has the wrong type, because
        // getJSONObject, getInt and getString then throw JSONException, which is caught below;
        // callers must handle a null result.
        OrderMessage message = null;
        try {
            JSONObject order = jsonObject.getJSONObject("order");
            int orderId = order.getInt("");
            String title = order.getString("title");
            String orderTitle = order.getString("order_title");
            String price = order.getString("price");
            String description = order.getString("desc");
            String imgUrl = order.getString("img_url");
            String itemUrl = order.getString("item_url");

            message = new OrderMessage(orderId, title, orderTitle, price, description, imgUrl, itemUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    /**
     * OrderMessage对象转json对象
     * @return
     */
    public JSONObject toJson() {
        // The fields go into this child object, and the child is placed under "order" in the
        // returned top-level object, matching the nesting fromJson expects.
        JSONObject order = new JSONObject();
        JSONObject topJson = new JSONObject();
        try {
            order.put("", orderId);
            order.put("title", title);
            order.put("order_title", orderTitle);
            order.put("price", price);
            order.put("desc", description);
            order.put("img_url", imgUrl);
            order.put("item_url", itemUrl);

            topJson.put("order", order);
        } catch (JSONException e) {
            // If any put throws, the top-level object is returned without its "order" entry, so
            // callers get an empty object rather than null.
            e.printStackTrace();
        }
        return topJson;
    }


}
