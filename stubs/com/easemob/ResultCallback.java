// Stand-in for the Easemob SDK's callback of an asynchronous call that returns a value.
package com.easemob;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String error);
}
