/*
 * Process-wide singleton, created lazily on the first getInstance, that forwards an event name and
 * payload to each MessageListener in its list, in list order. The copy-on-write list lets dispatch
 * iterate over a snapshot while the list changes.
 */
package com.qk.zhiqin.helpdeskdemo.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.qk.zhiqin.helpdeskdemo.listener.MessageListener;

/**
 * @todo 消息事件分发的类
 */

public class EventDispatcher {

    private  List<MessageListener> listeners=new CopyOnWriteArrayList<MessageListener>();
    public static EventDispatcher instance;


   public static EventDispatcher getInstance(){
            if(instance==null){
                instance=new EventDispatcher();
            }
            return  instance;
   }

    public  void dispatch(String event,Object data){
        for (MessageListener listener: listeners) {
            listener.onEvent(event, data);
        }
    }
}
