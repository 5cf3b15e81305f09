/*
 * Builds a pay-password panel entirely in code and shows it in a focusable PopupWindow from the
 * constructor. Key clicks edit one StringBuilder, redraw all six boxes as dots from its length,
 * and report the password when the sixth digit arrives. The dialog does not dismiss itself after
 * that, so the caller or the close button must. Deleting the last digit and typing it again
 * reports the password again.
 */
package com.qk.zhiqin.view.textpass;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Six-digit pay-password panel with its own number pad, shown at the bottom of the anchor's window
 * as soon as it is created. The sixth digit hands the password to the callback.
 */
public class PasswordDialog {

    public interface PasswordInputCallback {
        void onForgetPassword();

        void onPasswordComplete(String password);
    }

    private static final int LENGTH = 6;
    /**
     * Keys in reading order, three per row. The empty string is a blank cell that does nothing,
     * and the arrow deletes the last digit.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "←"};

    private final PopupWindow popup;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * Digits typed so far, 0 to LENGTH characters. The boxes show only its length, never its
     * digits.
     */
    private final StringBuilder password = new StringBuilder();

    /**
     * @param mode 0 to pay or verify, 1 to confirm a withdrawal (only the title differs)
     */
    public PasswordDialog(Activity activity, int mode, View anchor, final PasswordInputCallback callback) {
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D9D9D9"));

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text(activity, "×", 22, "#808080");
        close.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        top.addView(close);
        TextView title = text(activity, mode == 1 ? "请输入支付密码以提现" : "请输入支付密码", 16, "#333333");
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        // A 48 dp blank on the right offsets the close button, so the title, which takes the
        // remaining weight, sits roughly centered.
        top.addView(new View(activity), new LinearLayout.LayoutParams((int) (48 * dp), 1));
        root.addView(top);

        LinearLayout boxRow = new LinearLayout(activity);
        boxRow.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), 0);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text(activity, "", 18, "#333333");
            boxes[i].setGravity(Gravity.CENTER);
            GradientDrawable frame = new GradientDrawable();
            // At least 1 px, so the frame stays visible on densities below 1, where (int) dp would
            // be 0.
            frame.setStroke(Math.max(1, (int) dp), Color.parseColor("#B4B4B4"));
            boxes[i].setBackgroundDrawable(frame);
            boxRow.addView(boxes[i], new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
        }
        root.addView(boxRow);

        TextView forget = text(activity, "忘记密码？", 14, "#12b7f5");
        forget.setGravity(Gravity.RIGHT);
        forget.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onForgetPassword();
            }
        });
        root.addView(forget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indices 0, 3, 6 and 9 each start a new row, giving four rows of three.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                root.addView(row);
            }
            final String key = KEYS[i];
            TextView keyView = text(activity, key, 22, "#333333");
            keyView.setGravity(Gravity.CENTER);
            keyView.setBackgroundColor(key.length() == 0 || key.equals("←") ? Color.parseColor("#E6E6E6") : Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (52 * dp), 1);
            // Half-dp top and right gaps, at least 1 px and none after the last column, let the
            // grey root background show through as grid lines between the white keys.
            lp.setMargins(0, Math.max(1, (int) (dp / 2)), i % 3 == 2 ? 0 : Math.max(1, (int) (dp / 2)), 0);
            row.addView(keyView, lp);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only two cases change the password: delete when it is not empty, and a
                    // one-character key other than the arrow when it is not full. The blank key,
                    // delete on empty, and digits beyond six return without touching the boxes or
                    // the callback.
                    if (key.equals("←") && password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    } else if (key.length() == 1 && !key.equals("←") && password.length() < LENGTH) {
                        password.append(key);
                    } else {
                        return;
                    }
                    for (int j = 0; j < LENGTH; j++) {
                        boxes[j].setText(j < password.length() ? "●" : "");
                    }
                    // Fires once per sixth digit typed. The password stays in the builder, so
                    // further digits are ignored until one is deleted.
                    if (!key.equals("←") && password.length() == LENGTH) {
                        callback.onPasswordComplete(password.toString());
                    }
                }
            });
        }
        top.setBackgroundColor(Color.WHITE);
        boxRow.setBackgroundColor(Color.WHITE);
        forget.setBackgroundColor(Color.WHITE);

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older platform versions a PopupWindow with no background ignores back and outside
        // touches. A transparent drawable gives it one without changing the look.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the anchor's window token, so the anchor must already be attached to a window when
        // the dialog is constructed.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static TextView text(Activity activity, String s, int sp, String color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    public void dismiss() {
        popup.dismiss();
    }
}
