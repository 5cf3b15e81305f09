/*
 * Shows short or long toasts from the application context, using a custom layout whose text view
 * carries the message. One static Toast is created on first use, placed at the top 200 pixels
 * down, and reused by every later call. A new message therefore replaces the one on screen instead
 * of queuing behind it. MyApplication.appContext must be set before any call.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;

public class ToastUtils {
    /**
     * Shared by showToast and showLongToast; cancelToast hides whichever message it currently
     * shows.
     */
    private static Toast toast;


    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToastRes(int rid) {
        showToast(MyApplication.appContext.getString(rid));
    }

    public static void showToast(String text) {
        View toastView = null;
        Context context = MyApplication.appContext;
        if (toast == null) {
            toast = new Toast(context);
            // Gravity and offset are set only here, at creation, and carry over to every reuse.
            toast.setGravity(Gravity.TOP, 0, 200);
            toast.setDuration(Toast.LENGTH_SHORT);
            toastView = LinearLayout.inflate(context, R.layout.toastview, null);
            // 添加文字
            TextView toastview_tv = (TextView) toastView.findViewById(R.id.toastview_tv);
            toastview_tv.setText(text);

        } else {
            // A fresh view is inflated on every call and replaces the previous one on the shared
            // toast.
            toastView = LinearLayout.inflate(context, R.layout.toastview, null);
            // 添加文字
            TextView toastview_tv = (TextView) toastView.findViewById(R.id.toastview_tv);
            toastview_tv.setText(text);
            // Duration is set each time because showLongToast may have been the last to use the
            // shared toast.
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        if (toastView != null) {
            toast.setView(toastView);

        }
        if (toast != null) {
            toast.show();
        }
    }

    public static void showLongToast(String text) {
        View toastView = null;
        Context context = MyApplication.appContext;
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toastView = LinearLayout.inflate(context, R.layout.toastview, null);
            // 添加文字
            TextView toastview_tv = (TextView) toastView.findViewById(R.id.toastview_tv);
            toastview_tv.setText(text);

        } else {
            toastView = LinearLayout.inflate(context, R.layout.toastview, null);
            // 添加文字
            TextView toastview_tv = (TextView) toastView.findViewById(R.id.toastview_tv);
            toastview_tv.setText(text);
            // Reset to long because showToast may have set the shared toast to short.
            toast.setDuration(Toast.LENGTH_LONG);

        }
        if (toastView != null) {
            toast.setView(toastView);

        }
        if (toast != null) {
            toast.show();
        }
    }

}
