// Stand-in for the Easemob SDK's callback of an asynchronous action.
package com.easemob;

public interface ActionCallback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
