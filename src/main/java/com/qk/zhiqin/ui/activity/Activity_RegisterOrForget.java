/*
 * Second step of the register and forgot-password flow: it reads the mode, phone number, `codeKs`
 * and `sid` extras handed over by the guide page, and then builds one of two screens from the
 * mode. Tapping the get-code button sends an SMS request and starts a 60-second button countdown.
 * The countdown runs on `countdownHandler` and the `countdown` field, which the SMS callback can
 * also cut short. On submit the typed code and passwords are checked. Register mode then forwards
 * everything to `RegistrationCompletedActivity`. Forgot mode posts a password reset, and if that
 * succeeds it logs in, stores the account and opens `MainActivity`.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.LoginBean;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.helpdeskdemo.util.ChatLoginHelper;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PasswordVisibilityToggle;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册修改密码页面
 */

public class Activity_RegisterOrForget extends BaseActivity {

    private TextView titleText;             //页面标题
    private TextView nextButton;            //下一步或注册
    private TextView tvCodeNext;
    private Button btnGetCode;              //获取验证码
    private ImageView codeImage;            //验证码图片
    private EditText passwordEdit;          //密码
    private EditText passwordAgainEdit;     //重复密码
    private EditText codeEdit;              //验证码
    private EditText phoneEdit;             //电话号码
    private EditText inviteEdit;            //邀请码
    private LinearLayout llTerms;           //条款
    private LinearLayout llPhoneNumber;     //用户名(电话号码)布局
    private TextView tvAgreement;           //协议说明文字
    private CheckBox cbAgree;              //同意服务协议
    private LinearLayout llInvite;             //邀请码布局


    /**
     * Taken from the "sid" extra and passed through unchanged as the "sid" parameter of the SMS
     * request.
     */
    private String sid = null;                  //请求验证码有效性
    /**
     * "register" selects registration and any other value selects forgot-password; `initViews`,
     * `sendVerifyCode` and the submit handler each call `mode.equals`, so the "tag" extra has to
     * be present.
     */
    private String mode;                        //模式
    private String phoneNumber;                 //用户名，手机号码
    /**
     * Seconds still shown on the get-code button; `countdownHandler` lowers it by one per tick and
     * sets it back to 60 when it reaches 0, and `sendVerifyCode` forces it to 0 when the server
     * rejects the request.
     */
    private int countdown = 60;                 //倒计时
    /**
     * The "codeKs" extra from the guide page, sent as "code" with the SMS request; it is not the
     * SMS code that the user types, which is read locally on submit.
     */
    private String verifyCode;                  //验证码


    /**
     * Each message 1 is one tick. From 60, ticks show 60, 59 … 1, each posting the next tick 1000
     * ms later; the tick after the one that shows 1 finds 0, restores the button and stops
     * posting, so the button comes back about 60 s after the first tick.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:                                     //倒计时
                    // Resetting to 60 here means the next tap starts a full countdown again.
                    if (countdown == 0) {
                        btnGetCode.setEnabled(true);
                        btnGetCode.setText("获取动态码");
                        btnGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                        countdown = 60;
                    } else {
                        btnGetCode.setEnabled(false);
                        // The post-decrement shows the current value first and lowers it
                        // afterwards, so the first tick shows 60, not 59.
                        btnGetCode.setText((countdown--) + "秒后重新获取");
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 初始化view
     */
    private void initViews() {
        // Both `mode` and `phoneNumber` are read here, so this runs only after `onCreate` has
        // copied the extras.
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.nextButton = (TextView) findViewById(R.id.btn_register);
        this.cbAgree = (CheckBox) findViewById(R.id.resgister_cb);
        this.tvAgreement = (TextView) findViewById(R.id.tv);
        this.tvCodeNext = (TextView) findViewById(R.id.tv_codenext);
        this.codeImage = (ImageView) findViewById(R.id.iv_code);
        this.passwordEdit = (EditText) findViewById(R.id.et_pass);
        this.passwordAgainEdit = (EditText) findViewById(R.id.et_passagain);
        this.codeEdit = (EditText) findViewById(R.id.et_code_trends);
        this.btnGetCode = (Button) findViewById(R.id.btn_getcode);
        this.llTerms = (LinearLayout) findViewById(R.id.ll_tiaokuan);
        this.llPhoneNumber = (LinearLayout) findViewById(R.id.ll_number);
        /*将手机号放在用户名框内*/
        this.phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
        // The phone row is hidden in both modes; every request uses the `phoneNumber` field from
        // the intent, never the text of this edit.
        phoneEdit.setText(phoneNumber);
        llInvite = (LinearLayout) findViewById(R.id.ll_invite);
        inviteEdit = (EditText) findViewById(R.id.invite);
        //设置输入最大长度
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        passwordAgainEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        // Register mode shows the invite-code row and keeps the terms row; forgot mode hides both
        // and changes the hints to ask for a new password.
        if (mode.equals("register")){
            titleText.setText("注册");
            nextButton.setText("下一步");
            llPhoneNumber.setVisibility(View.GONE);
            llInvite .setVisibility(View.VISIBLE);

        }else {
            titleText.setText("忘记密码");
            nextButton.setText("确定");
            passwordEdit.setHint("请设置6~12位新密码");
            passwordAgainEdit.setHint("请再次输入新密码");
            llTerms.setVisibility(View.GONE);
            llInvite .setVisibility(View.GONE);
            llPhoneNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 登录
     */
    public void loginUser(final String userName , final String password){

        // Posts a login with account type "1" and the app version. On status "y" it builds a
        // `User` from the response, replaces the stored account, marks the app as logged in, opens
        // `MainActivity` and closes every registered activity. Any other status shows the server's
        // "info" text and goes to the login screen instead.
        RequestParams params = new RequestParams(UrlConfig.userLogin);
        //手机号
        params.addBodyParameter("userName",  userName);
        //密码
        params.addBodyParameter("passWord",  password);
        //账号类型
        params.addBodyParameter("accounttype",  "1");
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sent as versionCode, an underscore, then versionName; for example code 12 with name
        // 1.2.0 gives "12_1.2.0".
        params.addBodyParameter("versionCode",  packageInfo.versionCode + "_" + packageInfo.versionName);

        LogUtils.log("获取短信验证码==" + params.getUri());
        params.addHeader("Referer", "178trip");

        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
                LogUtils.log("finish");
            }

            @Override
            public void onSuccess2(String result) {
                try {
                    // The status is parsed through `LoginBean`, while the individual fields below
                    // are read again with `JSONObject`.
                    if (new Gson().fromJson(result, LoginBean.class).getStatus().equals("y")) {
                        //登录环信
                        ChatLoginHelper.login(Activity_RegisterOrForget.this, userName, 1);
                        LogUtils.log("环信登录！");

                        JSONObject object = new JSONObject(result);
                        JSONObject obj_user = object.getJSONObject("user");
                        //保存账号信息
                        User user = new User();
                        // The id is always 1, and together with the delete-all below this keeps
                        // the `User` table at a single row.
                        user.setId(1);
                        user.setCallNumber(userName);
                        user.setPassWord(password);
                        user.setAccountType(1);
                        user.setLogin(true);
                        // Each optional key is copied only if present, so an absent token, expiry,
                        // avatar, invite code, name or phone leaves that field of `User` at its
                        // default.
                        if (object.has("token"))                //登录令牌
                            user.setToken(object.get("token").toString());
                        if (object.has("loseTime"))             //登录令牌过期时间
                            user.setTokenTime(object.getLong("loseTime"));
                        if (obj_user.has("headimg"))            //头像
                            user.setHeadUrl(obj_user.get("headimg").toString());
                        if (obj_user.has("myinvcode"))          //我的邀请码
                            user.setMyinvCode(obj_user.get("myinvcode").toString());
                        if (obj_user.has("realname"))           //真实姓名
                            user.setNickName(obj_user.get("realname").toString());
                        if (obj_user.has("phone"))           //手机号
                            user.setPhone(obj_user.get("phone").toString());
                        // "apper" is read in its own try, so a missing key only skips the upline
                        // invite code and does not stop the save and navigation that follow.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            user.setApper(jsonObject.getString("apper"));//上级邀请码
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        MyApplication.user = user;
                        // Every stored `User` row is removed before the save, so the database
                        // holds only the account just logged in.
                        MyApplication.db.delete(User.class);
                        MyApplication.db.save(user);
                        MyApplication.isLogin = true; //登录标志


                        LogUtils.log("用户信息===" + MyApplication.db.findAll(User.class).toString());


                        Intent intent = new Intent(Activity_RegisterOrForget.this, MainActivity.class);
                        startActivity(intent);

                        //结束所有Activity
                        MyApplication.finishAllActivities();

                    } else {
                        // On a non-"y" status the server's "info" text is shown and the stack is
                        // replaced by the login screen.
                        ToastUtils.showToast((String) new JSONObject(result).get("info"));
                        Intent    intent = new Intent(Activity_RegisterOrForget.this, ActivityLogin.class);
                        startActivity(intent);
                        //结束所有Activity
                        MyApplication.finishAllActivities();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // A network error closes this page and shows the login-failure message.
                Activity_RegisterOrForget.this.finish(); ToastUtils.showToastRes(R.string.login_fail);
            }


        }, this,"正在登录");
    }

    /**
     * 发送短信验证码
     */
    public void sendVerifyCode(final String phoneNumber, final String verifyCode, String sid) {
        // Sends the phone number, `codeKs` and `sid`; "OperationType" is "reg" in register mode
        // and an empty string otherwise.
        RequestParams params = new RequestParams(UrlConfig.sendVerificationCode);
        params.addBodyParameter("userName", phoneNumber);
        params.addBodyParameter("code", verifyCode);
        params.addBodyParameter("sid", sid);
        params.addBodyParameter("OperationType", (mode.equals("register")?"reg":""));
        LogUtils.log("获取短信验证码==" + params.toString());
        params.addHeader("Referer", "178trip");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

            public void handleResult(JSONObject result) {
                LogUtils.log("验证码" + result);
                String res = null;
                try {
                    // A "result" of "1" gives the success toast and any other value gives the
                    // failure toast; a reply without "result" shows neither.
                    if (result.has("result")){
                        res = result.get("result").toString();
                        if (res.equals("1")) {
                            ToastUtils.showToastRes(R.string.send_sms_success);
                        } else {
                            ToastUtils.showToastRes(R.string.send_sms_fail);
                        }
                    }
                    // On status "n" the server's message is shown and the countdown is cut short:
                    // the pending tick is removed, `countdown` is set to 0, and an immediate tick
                    // makes the handler re-enable the button at once.
                    if (result.has("status") && result.get("status").toString().equals("n")){
                        ToastUtils.showToast(result.get("info").toString());
                        countdownHandler.removeMessages(1);
                        countdown = 0;
                        countdownHandler.sendEmptyMessage(1);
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
                LogUtils.log(throwable.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                LogUtils.log("取消");
            }

            @Override
            public void onFinished() {
                LogUtils.log("finish");
            }
        });
    }

    /**
     * 完成注册
     */
    public void goToRegistrationCompleted(String phoneNumber , String password , String verifyCode) {
        // No server call is made here; the trimmed invite code, which may be empty, travels with
        // the other values to the next screen.
        String invitedCode = inviteEdit.getText().toString().trim();
        Intent intent = new Intent(this, RegistrationCompletedActivity.class);
        intent.putExtra("userName" , phoneNumber);
        intent.putExtra("password" , password);
        intent.putExtra("validCode" , verifyCode);
        intent.putExtra("invitedCode" , invitedCode);
        startActivity(intent);
    }

    /**
     * 修改密码
     */
    public void changePassword(final String phoneNumber, final String password, final String validCode) {
        // Posts the phone number, new password and typed SMS code as "validCode" to reset the
        // password.
        RequestParams params = new RequestParams(UrlConfig.retrievePassword);
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("password", password);
        params.addBodyParameter("validCode", validCode);
        LogUtils.log("修改密码===" + params.getUri());
        params.addHeader("Referer", "178trip");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

            public void handleResult(JSONObject result) {
                LogUtils.log("修改密码" + result);
                try {
                    if (result.has("status")) {
                        // "status" is cast to Integer. -4002 shows a wrong-code toast, and any
                        // other value of 0 or below shows the generic failure. A positive value
                        // shows success and then calls `loginUser` with the new password, which
                        // continues into the main page.
                        int status = (Integer) result.get("status");
                        LogUtils.log("修改密码返回==" + status);
                        if (status == -4002) {
                            ToastUtils.showToast("验证码错误");
                        } else if (status > 0) {
                            ToastUtils.showToastRes(R.string.edit_password_success);
                            //登录跳转到首页
                            loginUser(phoneNumber,password);
                        } else {
                            ToastUtils.showToastRes(R.string.edit_password_fail);
                        }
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
                LogUtils.log("修改密码失败==" + throwable.getMessage());
                // Network failures show the same failure message as a non-positive status.
                ToastUtils.showToastRes(R.string.edit_password_fail);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                LogUtils.log("取消");
            }

            @Override
            public void onFinished() {
                LogUtils.log("finish");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((MyApplication) getApplication()).addActivity(this);

        // The extras are copied before `initViews`, which depends on `mode` and `phoneNumber`; the
        // activity is also registered with the application so `finishAllActivities` can close it
        // later.
        Intent intent = getIntent();
        this.mode = intent.getStringExtra("tag");
        this.phoneNumber = intent.getStringExtra("phone_number");
        this.verifyCode = intent.getStringExtra("codeKs");
        LogUtils.log("codeKs=="+verifyCode);
        this.sid = intent.getStringExtra("sid");
        initViews();
    }

    public void resgisterClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The request is sent asynchronously while the button is disabled at once; the first
            // tick is posted with no delay and rewrites the text using the current countdown
            // value.
            case R.id.btn_getcode:
                //发送短信
                sendVerifyCode(phoneNumber, verifyCode, sid);
                btnGetCode.setBackgroundResource(R.drawable.shape_voice_hui);
                btnGetCode.setEnabled(false);
                btnGetCode.setText("60秒后重新获取");
                countdownHandler.sendEmptyMessageDelayed(1, 0);
                break;
            case R.id.iv_eye1:
                PasswordVisibilityToggle.toggleVisibility(passwordEdit);
                break;
            case R.id.iv_eye2:
                PasswordVisibilityToggle.toggleVisibility(passwordAgainEdit);
                break;
            // Checks run in a fixed order: empty code, then either password field empty, then
            // length below 6, then mismatch, then the mode branch. For example, code "1234" with
            // "abc12" in both fields stops at the length check with the password-digit toast.
            case R.id.btn_register:

                // This local `verifyCode` shadows the field and holds the SMS code typed by the
                // user, which is what the reset and registration receive.
                String verifyCode = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String passwordAgain = passwordAgainEdit.getText().toString().trim();
                if (DateStringUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToastRes(R.string.verification);
                    return;

                } else if (!DateStringUtils.isEmpty(password) && !DateStringUtils.isEmpty(passwordAgain)) {

                    if (password.length() < 6) {
                        ToastUtils.showToastRes(R.string.password_digit);
                        return;
                    }
                    if (!password.equals(passwordAgain)) {
                        ToastUtils.showToastRes(R.string.password_dissimilarity);
                        return;
                    }

                    if (mode.equals("register")) {
                        // The agreement checkbox is required only in register mode; the reset path
                        // skips it.
                        if (cbAgree.isChecked()) {
                            goToRegistrationCompleted(phoneNumber , password , verifyCode);
                        } else {
                            ToastUtils.showToastRes(R.string.read_agreement);
                        }
                    } else {
                        changePassword(phoneNumber, password, verifyCode);
                    }
                } else {
                    ToastUtils.showToastRes(R.string.ppassword);
                    return;
                }

                break;
            case R.id.tv_provision:

                // Opens the service-terms page.
                Intent intent = new Intent(this, Activity_Provision.class);
                startActivity(intent);
                break;
        }
    }
}
