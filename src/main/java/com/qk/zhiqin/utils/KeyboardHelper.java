/*
 * Drives a KeyboardView in the hosting Activity from an XML keyboard layout and feeds its key
 * presses into one EditText at the cursor. The constructor finds the view by id, then installs the
 * layout and the listener. showKeyboard and hideKeyboard switch the view's visibility and record
 * the flag that isKeyboardVisible returns. The activity's layout must contain keyboard_view, or
 * the constructor throws a NullPointerException.
 */
package com.qk.zhiqin.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.qk.zhiqin.R;

/**
 * 使用xml定义键盘的基本辅助类。
 */
public class KeyboardHelper {
    private Activity activity;
    private Context context;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private EditText editText;

    private boolean keyboardVisible = false;

    public KeyboardHelper(Activity activity, Context context, EditText editText) {
        this.activity = activity;
        this.context = context;
        this.editText = editText;


        keyboard = new Keyboard(context, R.xml.keyboard_card);

        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // keyListener is a field initializer, so it has already run and is non-null when the
        // constructor body passes it to the view.
        keyboardView.setOnKeyboardActionListener(keyListener);

    }

    /**
     * Only onKey changes the text; the other callbacks do nothing.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int key, int[] keyCodes) {
            Editable editable = editText.getText();
            // Only the selection start is used, so with a selected range, input goes before the
            // selection and the selected text stays.
            int start = editText.getSelectionStart();
            if (key == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0 && start > 0) {
                    // Removes the character before the cursor; for "123" with the cursor at 2, the
                    // result is "13" with the cursor at 1.
                    editable.delete(start - 1, start);
                }
            } else {
                // Every key code other than delete is treated as a character code, so code 49
                // inserts '1'.
                editable.insert(start, Character.toString((char) key));
            }
        }

        public void onText(CharSequence arg0) {
        }

        public void onRelease(int arg0) {
        }

        public void onPress(int arg0) {
        }

        public void swipeUp() {
        }

        public void swipeRight() {
        }

        public void swipeLeft() {
        }

        public void swipeDown() {
        }
    };

    //键盘展示状态判定
    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    //键盘展示
    public void showKeyboard() {
        // The flag is set even when the view is already visible, so it reflects the last show or
        // hide call.
        keyboardVisible = true;

        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    //键盘隐藏
    public void hideKeyboard() {
        keyboardVisible = false;
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
