/*
 * Lets a logged-in user send feedback text with an optional email. onCreate reads the phone number
 * of the current user into phone and shows it in a disabled field. submitFeedback checks the
 * phone, then the email format, then the content, and shows a toast for the first check that
 * fails. Otherwise it posts phone, email and content to the feedback URL. A successful response
 * shows a success toast and closes the screen.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

/**
 * Description：反馈中心
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneView, emailEdit, contentEdit;
    /**
     * Stays null when there is no user, and submitFeedback treats that as not logged in.
     */
    private String phone;

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String email = emailEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String pat = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(email);

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(R.string.pleas_login);
        } else if (!email.isEmpty() && !matcher.matches()) {
            ToastUtils.showToastRes(R.string.mail_format);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.feedback_empty);
        } else {
            LogUtils.log("反馈中心 ：phone + "+phone);
            RequestParams params = new RequestParams(UrlConfig.insertFeedBack);
            params.addBodyParameter("phone", phone);
            params.addBodyParameter("email", email);
            params.addBodyParameter("content", content);
            LogUtils.log(params.toString());
            HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String result) {
                    LogUtils.log("反馈中心 ："+"result +"+result);
                    ToastUtils.showToastRes(R.string.feedback_success);
                    finish();
                }

                @Override
                public void onFinished2() {

                }
            }, FeedbackActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sumbit:
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_sumbit).setOnClickListener(this);

        phoneView = (EditText) findViewById(R.id.et_phoneNum);
        emailEdit = (EditText) findViewById(R.id.et_email);
        contentEdit = (EditText) findViewById(R.id.et_feedback);

        if (MyApplication.user != null) {
            phone = MyApplication.user.getCallNumber();
        }
        // The field is for display only. The number that is sent comes from the user object, not
        // from this field's text.
        phoneView.setEnabled(false);
        if (TextUtils.isEmpty(phone)) {
            phoneView.setText("请先登录");
        } else {
            phoneView.setText(phone);
        }
    }
}
