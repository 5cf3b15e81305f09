package com.qk.zhiqin.helpdeskdemo.listener;

/**
 * @todo 这里的 消息监听，都写成接口，由应用去实现，可以根据自己的需求定义一个接口实现
 * @todo 当然也可以,将事件监听到的信息，通知给 调用者进行事件处理
 */

public interface MessageListener {

    public void onEvent(String event, Object data);
}
