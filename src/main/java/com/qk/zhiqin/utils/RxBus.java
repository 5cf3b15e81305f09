/*
 * Process-wide event bus: post pushes any object into one subject, and observe hands out a stream
 * filtered to one class. Subscribers receive only events posted after they subscribe.
 */
package com.qk.zhiqin.utils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Rx事件类
 */
public class RxBus {
    private volatile static RxBus instance;

    /**
     * SerializedSubject wraps the PublishSubject so that onNext calls from different threads are
     * delivered one at a time.
     */
    private final rx.subjects.Subject<Object, Object> subject;

    /**
     * Public, so buses separate from the getInstance one can also be built.
     */
    public RxBus() {
        //把一个序列发送的事件分发出去
        subject = new rx.subjects.SerializedSubject<>(PublishSubject.create());
    }

    /**
     * 单例RxBus
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送一个新的事件
     */
    public void post(Object tag) {
        //发送tag表示的对象给所有订阅者
        try {
            // Exceptions escaping onNext are logged at debug level instead of being thrown to the
            // poster.
            subject.onNext(tag);
        } catch (Exception e) {
            LogUtils.debug(e.getMessage());
        }
    }

    /**
     * 返回特定类型的被观察者
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        //返回eventType表示的类型的Observable
        return subject.ofType(eventType);
    }
}
