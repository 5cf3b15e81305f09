/*
 * Builds a chainable alert dialog on top of a plain Dialog. createDialog inflates a fixed layout
 * and hides every optional part. The setters fill in text and raise a matching show flag, and
 * show() turns those flags into visibility and button backgrounds before displaying. createDialog
 * must run before any setter or show, because they all touch the views it looks up; without it
 * show() does nothing, since dialog stays null. Both buttons run the caller's listener first and
 * only then hide the keyboard and dismiss, so a listener can still read getInputText().
 */
package com.qk.zhiqin.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;

/**
 * 自定义Dialog。
 * 可指定：显示内容、输入框、取消/确定按钮及事件
 */
public class CustomAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private EditText editTxt_result;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * The show flags are written by the setters and read only in setLayout at show time, so setter
     * order does not matter, but the setters must come before show().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showEditTxt = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private LinearLayout dialog_Group;
    private boolean showDialog_Group = false;
    private ImageView dialog_marBottom;

    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this for chaining. Every optional view starts GONE here, so a part appears only if
     * its setter ran before show().
     */
    public CustomAlertDialog createDialog(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_view_alertdialog, null);

        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);

        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);

        editTxt_result = (EditText) view.findViewById(R.id.edittxt_result);
        editTxt_result.setVisibility(View.GONE);

        dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
        dialog_Group.setVisibility(View.GONE);

        dialog_marBottom = (ImageView) view.findViewById(R.id.dialog_marBottom);

        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);

        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The panel is fixed at 85% of the display width with wrapped height: on a 1080 px wide
        // display it is (int) 918.0 = 918 px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * An empty string leaves the field blank with a placeholder hint; any other value becomes
     * editable text. Either way the field is shown.
     */
    public CustomAlertDialog setInputContent(String content) {
        showEditTxt = true;
        if ("".equals(content)) {
            editTxt_result.setHint("内容");
        } else {
            editTxt_result.setText(content);
        }
        return this;
    }

    /**
     * An empty label falls back to a default caption. The listener is called unconditionally on
     * click, so it must not be null; the dialog closes after it returns.
     */
    public CustomAlertDialog setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }

        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                hideKeyboardAndDismiss();
            }
        });
        return this;
    }

    public String getInputText() {
        return editTxt_result.getText().toString();
    }

    public CustomAlertDialog dismiss() {
        hideKeyboardAndDismiss();
        return this;
    }

    /**
     * The keyboard is hidden through the input field's window token, which belongs to the dialog
     * window, before dismissing. The positive, negative and default buttons and dismiss() all go
     * through here.
     */
    private void hideKeyboardAndDismiss() {
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editTxt_result.getWindowToken(),
                0);

        dialog.dismiss();
    }

    /**
     * "number" switches the field to digits, caps it at 11 characters and adds a watcher that
     * toasts when an 11-character entry fails PhoneUtils.isMobileNumber. Any other value,
     * including null, selects plain text. Each "number" call adds another watcher, and the text
     * branch leaves an earlier length filter in place.
     */
    public CustomAlertDialog setInputType(String type) {
        LogUtils.log("type==" + type);
        if ("number".equals(type)) {
            editTxt_result.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTxt_result.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(11))});
            editTxt_result.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The check runs only once the trimmed text reaches exactly 11 characters, so
                    // shorter partial entries never trigger the toast.
                    if (s.toString().trim().length() == 11) {
                        if (!PhoneUtils.isMobileNumber(s.toString())) {
                            ToastUtils.showToast("输入电话号码格式有误！");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            editTxt_result.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        return this;
    }

    /**
     * Mirrors setPositiveButton with its own default caption. When both buttons are set, setLayout
     * gives this one the left-hand background.
     */
    public CustomAlertDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }

        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                hideKeyboardAndDismiss();
            }
        });

        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    /**
     * An empty message is replaced by a default prompt.
     */
    public CustomAlertDialog setMessage(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("请输入内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * Acts as a toggle: when the dialog is already showing, calling show() dismisses it instead.
     * Layout is applied before each show, so flags set after an earlier show take effect the next
     * time.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                // 设置布局
                setLayout();
                // 显示Dialog
                dialog.show();
            } else {
                // 隐藏Dialog
                hideKeyboardAndDismiss();
            }
        }
    }

    /**
     * Views are only ever made visible here, never hidden again. With neither title nor message, a
     * default title appears. Both buttons set gives left and right halves with a divider line, and
     * exactly one set gives it the single-button background. With none set, a default positive
     * button is added whose listener only dismisses.
     */
    private void setLayout() {

        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showEditTxt) {
            editTxt_result.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (showDialog_Group) {
            dialog_Group.setVisibility(View.VISIBLE);
            dialog_marBottom.setVisibility(View.GONE);
        }

        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideKeyboardAndDismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }
}
