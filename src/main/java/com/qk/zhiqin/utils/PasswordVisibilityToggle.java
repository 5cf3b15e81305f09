/*
 * Switches an EditText between plain and masked text, then moves the cursor to the end.
 */
package com.qk.zhiqin.utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordVisibilityToggle {
    /**
     * One static flag for the whole app, not one per field: the first call on any EditText
     * reveals, the next call on any EditText masks, and so on.
     */
    private static boolean showPassword = true;
    /**
     * 反转EditText密码是否显示
     */
    public static void toggleVisibility(EditText text) {
        if (showPassword) {
            text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Flipped after applying, so the flag names the action the next call will take.
        showPassword = !showPassword;
        text.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = text.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
