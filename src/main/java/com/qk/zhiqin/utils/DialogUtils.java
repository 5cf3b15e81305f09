/*
 * Shows a one-button alert dialog with an exclamation-mark icon; its button only dismisses the
 * dialog.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.qk.zhiqin.R;

public class DialogUtils {

    /**
     * 显示错误信息对话框
     *
     * @param context
     */
    public static void showErrorDialog(Context context) {

        // The support-library AlertDialog needs a context with an AppCompat theme, typically the
        // hosting Activity.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("");
        alert.setIcon(R.mipmap.exclamation_mark);
        alert.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }
}
