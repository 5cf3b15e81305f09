/*
 * First step of the register and forgot-password flow: the user enters a phone number here, which
 * is then checked against the server before the detail page opens. On creation it requests a `sid`
 * and then refreshes it through a second request; `checkPhoneRegistered` needs that `sid`. On
 * "next" the number is validated, and a null `sid` triggers a new request instead of the check.
 * The check returns a registration status and a `codeKs`, and together with the mode these decide
 * whether a dialog appears or `Activity_RegisterOrForget` opens. `phoneNumber`, `sid` and `codeKs`
 * are shared fields, forwarded as extras to whichever page comes next.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册修改密码引导页面
 */
public class Activity_Register_Guide extends BaseActivity {

    private TextView titleText;                 //页面标题
    private EditText phoneEdit;                 //电话号码
    private TextView nextButton;                //下一步

    /**
     * Taken from the "tag" extra; "register" means registration and anything else means
     * forgot-password.
     */
    private String mode;                        //模式
    /**
     * Only pre-fills the phone field; the number actually checked is read from the field when
     * "next" is tapped.
     */
    private String presetPhone;                 //预设电话号码
    /**
     * Set only in the "next" handler and then used by the check and by both dialogs.
     */
    private String phoneNumber;                 //电话号码
    /**
     * Null until `requestSid` gets a reply with "sid"; while it is null the "next" button does not
     * reach the server check.
     */
    private String sid;                         //请求验证码有效性
    /**
     * Filled from the registration-check response and forwarded as the "codeKs" extra; it stays
     * null if the response lacks the key.
     */
    private String codeKs;

    /**
     * 初始化view
     */
    private void initViews() {
        nextButton = (TextView) findViewById(R.id.btn_next);
        titleText = (TextView) findViewById(R.id.title);
        phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
        phoneEdit.setText(presetPhone);

        // The title is the only part of this screen that depends on the mode.
        if (mode.equals("register")){
            titleText.setText("注册");
        }else {
            titleText.setText("忘记密码");
        }
    }

    /**
     * 判断电话号码是否注册
     */
    public void checkPhoneRegistered(){
        // Posts the typed number with the current `sid`; the reply's "status" and "codeKs" drive
        // the branch below.
        RequestParams params = new RequestParams(UrlConfig.validatePersonalUsername);
        params.addBodyParameter("phoneNumber" , phoneNumber);
        params.addBodyParameter("sid" , sid);
        LogUtils.log(params.toString());
        params.addHeader("Referer", "178trip");
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("判断电话号码是否注册===" + result.toString());
                String status = null;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both keys are optional. Unparseable JSON shows the verification-failure
                    // toast and returns before any branch.
                    if (jsonObject.has("status"))
                        status = jsonObject.get("status").toString();
                    if (jsonObject.has("codeKs"))
                    {
                        codeKs = jsonObject.getString("codeKs");
                        LogUtils.log("codeKs=="+codeKs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(R.string.verification_fail);
                    return;
                }
                LogUtils.log(""+status);
                // A reply without "status" leaves it null, and nothing visible happens.
                if (status!=null){
                    // Register mode with "y" shows the already-registered dialog, and with any
                    // other status opens the register page. Forgot mode with "n" shows the
                    // not-registered dialog, and with any other status opens the detail page with
                    // tag "rememberPass". These direct paths leave this page open, unlike the
                    // dialog buttons.
                    if (mode.equals("register")){
                        //已经注册
                        if (status.equals("y")){
                            showRegisteredDialog();
                        }else {
                            //跳到注册页面
                            Intent intent = new Intent(Activity_Register_Guide.this, Activity_RegisterOrForget.class);
                            intent.putExtra("tag" , "register");
                            intent.putExtra("phone_number" , phoneNumber);
                            intent.putExtra("codeKs" , codeKs);
                            intent.putExtra("sid" , sid);
                            startActivity(intent);
                        }
                    }else {
                        //没有注册
                        if (status.equals("n")){
                            showNotRegisteredDialog();
                        }else {
                            //跳到忘记密码页面
                            LogUtils.log("codeKs=="+codeKs);
                            Intent intent = new Intent(Activity_Register_Guide.this, Activity_RegisterOrForget.class);
                            intent.putExtra("tag" , "rememberPass");
                            intent.putExtra("phone_number" , phoneNumber);
                            intent.putExtra("codeKs" , codeKs);
                            intent.putExtra("sid" , sid);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.log("验证失败"+ex.getMessage());
                ToastUtils.showToastRes(R.string.verification_fail);
            }


        }, this);
    }

    /**
     * 获取sid
     */
    public void requestSid(){
            // Requests a fresh `sid`. On success it stores the value and immediately calls
            // `refreshSid`; on error it only logs, leaving `sid` unchanged.
            RequestParams params = new RequestParams(UrlConfig.codeSid);
            LogUtils.log("获取sid==" + params.toString());
            params.addHeader("Referer", "178trip");
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

                public void handleResult(JSONObject result) {
                    LogUtils.log("onsuccess" + result);
                    try {
                        if (result.has("sid")){
                            // The value is cast to `String`; a `JSONException` here is printed and
                            // `sid` keeps its previous value.
                            sid = (String) result.get("sid");
                            refreshSid();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(JSONObject o) {
                    handleResult((JSONObject) o);

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.log("onError"+throwable.getMessage());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
    }

    /**
     * 更新SID
     */
    public void refreshSid(){
            // Posts the current `sid` with the current time in milliseconds and replaces `sid`
            // when the reply carries one. Errors only log, so the earlier `sid` stays usable.
            RequestParams params = new RequestParams(UrlConfig.imageServlet);
            params.addBodyParameter("sid", sid);
            params.addBodyParameter("date", new Date().getTime()+"");
            LogUtils.log("获取sid==" + params.toString());
            params.addHeader("Referer", "178trip");

            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

                public void handleResult(JSONObject result) {
                    LogUtils.log("onsuccess" + result);
                    try {
                        if (result.has("sid")){
                            sid = (String) result.get("sid");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(JSONObject o) {
                    handleResult((JSONObject) o);

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.log("onError"+throwable.getMessage());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
    }

    /**
     * 电话号码没注册
     * 弹出dialog
     */
    public void showNotRegisteredDialog(){
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("您输入的手机号码还未注册");
        dialogBuilder.setIcon(R.mipmap.exclamation_mark);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setPositiveButton("我要注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Activity_Register_Guide.this, Activity_RegisterOrForget.class);
                intent.putExtra("tag" , "register");
                intent.putExtra("phone_number" , phoneNumber);
                intent.putExtra("codeKs" , codeKs);
                intent.putExtra("sid" , sid);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                phoneEdit.setText("");
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * 电话号码存在
     */
    public void showRegisteredDialog(){
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("您输入的手机号码已经注册");
        dialogBuilder.setIcon(R.mipmap.exclamation_mark);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setPositiveButton("我要登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Activity_Register_Guide.this, ActivityLogin.class);
                intent.putExtra("phone_number" , phoneNumber);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                phoneEdit.setText("");
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_guide);
        ((MyApplication) getApplication()).addActivity(this);

        // `requestSid` is asynchronous, so `sid` is still null when `initViews` runs, and stays
        // null until the reply arrives.
        Intent intent = getIntent();
        this.mode = intent.getStringExtra("tag");
        this.presetPhone = intent.getStringExtra("phone_number");
        LogUtils.log("tag==="+mode);
        requestSid();
        initViews();

    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                LogUtils.log("下一步");

                // Each tap re-reads and trims the field; empty input and numbers rejected by
                // `PhoneUtils` stop here with their own toasts.
                phoneNumber = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToastRes(R.string.empty_phone);
                    return;
                }
                if(!PhoneUtils.isPhoneNumber(phoneNumber)){
                    ToastUtils.showToastRes(R.string.phone_format);
                    return;
                }
                // A missing `sid` starts a new request and shows the failure toast; the user has
                // to tap again once it arrives.
                if (sid == null) {
                    requestSid();
                    ToastUtils.showToastRes(R.string.verification_fail);
                    return;
                }
                checkPhoneRegistered();
                break;
        }
    }
}
