/*
 * Builds and controls a modal loading dialog that shows a frame-animated image and a shimmering
 * tip text. createDialog must run first: it inflates the layout, starts both animations and
 * creates the Dialog and tip view. setTip, setCancelable, setBackKeyEnabled and isShowing then use
 * these without null checks. show and dismiss do check for a missing dialog, and dismiss also
 * stops a running shimmer.
 */
package com.qk.zhiqin.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qk.zhiqin.R;
import com.qk.zhiqin.view.shimmer.ShimmerAnimator;
import com.qk.zhiqin.view.shimmer.ShimmerTextView;

public class LoadingDialog {

    private Context context;
    private Dialog dialog;
    private ShimmerTextView tipView;

    ShimmerAnimator shimmerAnimator;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        final ImageView imageView = (ImageView) v.findViewById(R.id.loadImageView);
        tipView = (ShimmerTextView) v.findViewById(R.id.tipTextView);

        // If a previous shimmer is still running when createDialog is called again, it is
        // cancelled and no new animator is started, so the new tip view does not shimmer.
        // Otherwise, a new animator starts on the new tip view.
        if (shimmerAnimator != null && shimmerAnimator.isAnimating()) {
            shimmerAnimator.cancel();
            shimmerAnimator.cancel();
        } else {
            shimmerAnimator = new ShimmerAnimator();
            shimmerAnimator.start(tipView);
        }
        imageView.setImageResource(R.drawable.load_img);
        // The cast requires load_img to be an AnimationDrawable; start() begins its frame loop.
        AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
        anim.start();

        dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        // FILL_PARENT is the older name of MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return dialog;

    }

    /**
     * Returns the dialog so calls can be chained, for example setTip(text).show().
     */
    public Dialog setTip(String tip) {
        if ("".equals(tip)) {
            tipView.setText("");
        } else {
            tipView.setText(tip);
        }
        return dialog;
    }


    /**
     * The parameter name aside, this calls Dialog.setCancelable, which also decides whether the
     * back key cancels the dialog.
     */
    public void setCancelable(boolean isCanceledOnTouchOutside) {
        dialog.setCancelable(isCanceledOnTouchOutside);
    }


    public Dialog setBackKeyEnabled(final boolean cancelable) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With cancelable true, back dismisses the dialog and onKey returns false, so
                // default handling still runs. With false, onKey returns true, which consumes back
                // and keeps the dialog open. Every other key returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable)
                    dialog.dismiss();

                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });
        return dialog;
    }

    /**
     * Throws a NullPointerException if createDialog has not run.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Exceptions, such as dismissing after the host window has gone, are printed and ignored.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (shimmerAnimator != null && shimmerAnimator.isAnimating()) {
                shimmerAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
