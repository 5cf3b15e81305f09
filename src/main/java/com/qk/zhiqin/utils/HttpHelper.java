/*
 * Funnels every public post variant into send, which may put up a LoadingDialog, calls the
 * callback's onStart on the caller's thread, then posts through xUtils and forwards each
 * CommonCallback event to the RequestCallback. Two static fields remember only the most recent
 * dialog and request, and those are all that dismissLoading and cancel can reach. Each request
 * closes its own dialog in onFinished just before passing onFinished to the callback.
 */
package com.qk.zhiqin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts RequestParams through xUtils. The "loading" forms show a LoadingDialog over the calling
 * activity until the request finishes; the "silently" forms show nothing. Callbacks arrive on the
 * main thread.
 */
public class HttpHelper {

    /** The dialog of the latest request that showed one. */
    public static LoadingDialog loadingDialog;
    /**
     * Replaced by each send, so cancel reaches only the newest request; earlier requests keep
     * running.
     */
    private static Callback.Cancelable lastRequest;

    /** Hooks of a request; each has an empty default, so callers override only what they need. */
    public abstract static class RequestCallback {
        public void onStart() {
        }

        /**
         * Forwards to onSuccess2, so a subclass may override either one; overriding onSuccess
         * without calling super means onSuccess2 never runs. onError and onFinished follow the
         * same pattern.
         */
        public void onSuccess(String result) {
            onSuccess2(result);
        }

        public void onSuccess2(String result) {
        }

        public void onError(Throwable ex, boolean isOnCallback) {
            onError2(ex, isOnCallback);
        }

        public void onError2(Throwable ex, boolean isOnCallback) {
        }

        /**
         * Cancellation reaches only this hook; it has no first-level counterpart.
         */
        public void onCancelled2() {
        }

        public void onFinished() {
            onFinished2();
        }

        public void onFinished2() {
        }
    }

    public abstract static class ResponseHandler extends RequestCallback {
    }

    /**
     * Every form except the postSilently ones passes loading true, including post and request. The
     * silent forms drop any message, because the tip is set only on a dialog.
     */
    public static void postWithLoading(RequestParams params, RequestCallback callback, Context context) {
        send(params, callback, context, true, null);
    }

    public static void postWithLoading(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, true, message);
    }

    public static void postWithLoadingMessage(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, true, message);
    }

    public static void postWithMessage(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, true, message);
    }

    public static void post(RequestParams params, RequestCallback callback, Context context) {
        send(params, callback, context, true, null);
    }

    public static void request(RequestParams params, RequestCallback callback, Context context) {
        send(params, callback, context, true, null);
    }

    public static void request(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, true, message);
    }

    public static void postSilently(RequestParams params, RequestCallback callback, Context context) {
        send(params, callback, context, false, null);
    }

    public static void postSilently(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, false, message);
    }

    public static void postSilentlyWithMessage(RequestParams params, RequestCallback callback, Context context, String message) {
        send(params, callback, context, false, message);
    }

    /** Dismisses the latest loading dialog. */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Cancels the latest request. */
    public static void cancel() {
        // Checking isCancelled first avoids cancelling the same request twice.
        if (lastRequest != null && !lastRequest.isCancelled()) {
            lastRequest.cancel();
        }
    }

    private static void send(RequestParams params, final RequestCallback callback, Context context,
                             boolean loading, String message) {
        LoadingDialog dialog = null;
        // A dialog needs a live Activity window, so an application or service context, or a
        // finishing activity, gets no dialog even in the loading forms.
        if (loading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            dialog.createDialog();
            // A null or empty message keeps the dialog's own default tip.
            if (!TextUtils.isEmpty(message)) {
                dialog.setTip(message);
            }
            dialog.show();
            // Overwritten by each loading request: with two overlapping requests, dismissLoading
            // closes only the second dialog, while the first still closes in its own onFinished.
            loadingDialog = dialog;
        }
        // The callback captures this final copy so each request dismisses the dialog it showed,
        // not whatever loadingDialog points to when it ends; it is null when no dialog was shown.
        final LoadingDialog shown = dialog;
        callback.onStart();
        lastRequest = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logged through LogUtils, so the message appears only while showLog is on.
                LogUtils.log("HttpHelper", "request failed: " + ex);
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled2();
            }

            @Override
            public void onFinished() {
                if (shown != null) {
                    shown.dismiss();
                }
                callback.onFinished();
            }
        });
    }
}
