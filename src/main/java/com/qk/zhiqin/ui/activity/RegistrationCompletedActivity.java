/*
 * This is the second registration step. It collects a real name and an ID card number and posts
 * them together with the account name, password, SMS code and invitation code handed over by the
 * previous screen. When the server accepts, it logs in with the same credentials. The ID card
 * field uses the custom keyboard from KeyboardHelper instead of the system input method. Touching
 * the page or pressing back hides that keyboard first. A successful login stores a User in
 * MyApplication and its database, opens MainActivity and closes the tracked activities. Login
 * failures lead to ActivityLogin.
 */
package com.qk.zhiqin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.LoginBean;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.helpdeskdemo.util.ChatLoginHelper;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.KeyboardHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RegistrationCompletedActivity extends BaseActivity {

    /**
     * These are copied from intent extras in onCreate and reused unchanged for both the
     * registration post and the follow-up login.
     */
    private String userName, password, validCode, invitedCode;
    private EditText fullNameInput, idCardInput;
    /**
     * Stays null until the ID field is first touched. Each touch replaces it, so every use checks
     * for null first.
     */
    private KeyboardHelper keyboardHelper;
    private Context context;
    private Activity activity;

    /**
     * Posts the credentials with account type "1" and a version string built as "android_" +
     * versionCode + "_" + versionName. For example, code 12 and name "1.2.0" give
     * "android_12_1.2.0". On status "y" it builds and persists a User and opens MainActivity. On
     * any other status it shows the server's info message and sends the user to ActivityLogin.
     */
    public void loginAfterRegister(final String acain, final String macinpun) {
        RequestParams params = new RequestParams(UrlConfig.userLogin);
        params.addBodyParameter("userName", acain);
        params.addBodyParameter("passWord", macinpun);
        params.addBodyParameter("accounttype", "1");
        PackageManager manager = null;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            // The app's own package is looked up only for its version fields, so no extra flags
            // are requested.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("versionCode", "android" + "_" + info.versionCode
                + "_" + info.versionName);
        LogUtils.log("获取短信验证码==" + params.getUri());
        params.addHeader("Referer", "demotravel");
        HttpHelper.postWithLoadingMessage(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                User user = null;
                JSONObject jsonObject = null;

                try {
                    LoginBean loginBean = (new Gson().fromJson(result, LoginBean.class));

                    if (loginBean.getStatus().equals("y")) {

                        // The chat login runs before the user record is built, using the same
                        // account name.
                        ChatLoginHelper.login(RegistrationCompletedActivity.this, acain, 1);
                        LogUtils.log("环信登录！");

                        JSONObject allJosn = new JSONObject(result);
                        jsonObject = allJosn.getJSONObject("user");

                            user = new User();
                            // The id is fixed at 1, and all older User rows are deleted before
                            // saving, so the table holds just this account.
                            user.setId(1);
                            user.setCallNumber(acain);
                            user.setPassWord(macinpun);
                            user.setAccountType(1);
                            user.setLogin(true);

                            // token and loseTime are read from the top level of the reply, while
                            // headimg, myinvcode and realname come from its nested user object.
                            // Each key is copied only if present.
                            if (allJosn.has("token")) {
                                user.setToken(allJosn.get("token").toString());
                            }
                            if (allJosn.has("loseTime")) {
                                user.setTokenTime(allJosn.getLong("loseTime"));
                            }
                            if (jsonObject.has("headimg")) {
                                user.setHeadUrl(jsonObject.get("headimg").toString());
                            }
                            if (jsonObject.has("myinvcode")) {
                                user.setMyinvCode(jsonObject.get("myinvcode").toString());
                            }
                            if (jsonObject.has("realname")) {
                                user.setNickName(jsonObject.get("realname").toString());
                            }
                            // apper gets its own try block, so a reply without it leaves the field
                            // unset instead of aborting the whole login.
                            try {
                                JSONObject apperJson = new JSONObject(result);
                                String agent = apperJson.getString("apper");
                                user.setApper(agent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The in-memory user, the stored row and the login flag are all set
                            // before navigation, so MainActivity starts from the new state.
                            MyApplication.user = user;
                            MyApplication.db.delete(User.class);
                            MyApplication.db.save(user);
                            MyApplication.isLogin = true;
                            LogUtils.log("用户信息===" + MyApplication.db.findAll(User.class).toString());
                            startActivity(new Intent(RegistrationCompletedActivity.this, MainActivity.class));
                            // Runs after startActivity, so the activities registered through
                            // addActivity, this one included, are closed behind the new screen.
                            MyApplication.finishAllActivities();

                    } else {
                        ToastUtils.showToast((String) new JSONObject(result).get("info"));
                        Intent intent = new Intent(RegistrationCompletedActivity.this, ActivityLogin.class);
                        RegistrationCompletedActivity.this.startActivity(intent);
                        MyApplication.finishAllActivities();
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure is only printed. The user stays on this screen
                    // with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                // On a network error the tracked screens close, the login screen opens and a
                // failure toast appears.
                MyApplication.finishAllActivities();
                Intent ntent = new Intent(RegistrationCompletedActivity.this, ActivityLogin.class);
                RegistrationCompletedActivity.this.startActivity(ntent);
                ToastUtils.showToastRes(R.string.login_fail);
            }

            @Override
            public void onFinished2() {
                LogUtils.log("finish");
            }
        }, this, "正在登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_completed);
        context = this;
        activity = this;
        ((MyApplication) getApplication()).addActivity(this);

        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
        validCode = getIntent().getStringExtra("validCode");
        invitedCode = getIntent().getStringExtra("invitedCode");

        idCardInput = (EditText) findViewById(R.id.idcard);
        fullNameInput = (EditText) findViewById(R.id.fullname);
        // A touch on the page background hides the custom keyboard. Returning false lets the touch
        // continue to normal handling.
        findViewById(R.id.activity_registration_completed).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardHelper != null) keyboardHelper.hideKeyboard();
                return false;
            }
        });
        idCardInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On SDK 10 and below, the system keyboard is suppressed by clearing the input
                // type. Newer versions hide the window's soft input and call
                // setShowSoftInputOnFocus(false) by reflection. If that lookup fails, the
                // exception is printed and hideSoftInputFromWindow below still closes the system
                // keyboard.
                if (Build.VERSION.SDK_INT <= 10) {
                    idCardInput.setInputType(InputType.TYPE_NULL);
                } else {
                    RegistrationCompletedActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Class<EditText> cls = EditText.class;
                        Method setShowSoftInputOnFocus;
                        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setShowSoftInputOnFocus.setAccessible(true);
                        setShowSoftInputOnFocus.invoke(idCardInput, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idCardInput.getWindowToken(), 0);
                // Each touch creates a new helper bound to this field before showing it.
                keyboardHelper = new KeyboardHelper(activity, context, idCardInput);
                keyboardHelper.showKeyboard();
                // Returning false keeps the EditText's own touch handling, such as focus and
                // cursor placement.
                return false;
            }
        });

        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus closes the custom keyboard if one exists.
                if (!b) {
                    if (keyboardHelper != null) keyboardHelper.hideKeyboard();
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A trailing "x" is only allowed as the last (18th) character of the ID card number
                if ((charSequence.length() >= 1) && (charSequence.length() <= 17)
                        && (charSequence.subSequence(charSequence.length() - 1,
                        charSequence.length()).toString().equals("x"))) {
                    // Example: typing "x" as the 5th character gives length 5, which is within 1
                    // to 17 and ends in "x", so it is deleted. At length 18 it stays. Only
                    // lowercase "x" is checked here; resgister later upper-cases the value.
                    idCardInput.getText().delete(charSequence.length() - 1,
                            charSequence.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // When the custom keyboard is open, back only closes it and the event is consumed.
        // Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardHelper != null && keyboardHelper.isKeyboardVisible()) {
            keyboardHelper.hideKeyboard();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void onTabClick(View view) {
        // Only the back id reacts; every other view id is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the name and ID card locally, then posts them with the values from the previous step.
     */
    public void resgister(View v) {
        final String name = fullNameInput.getText().toString().trim();
        // Upper-casing turns a trailing "x" into "X" before sending.
        final String idCard = idCardInput.getText().toString().trim().toUpperCase();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.input_name);
            return;
        }

        // The name must be either 2 to 5 CJK characters or 1 to 14 Latin letters or underscores,
        // with no mixing or spaces. For example, "Li_Ming" passes and "Li Ming" fails on the
        // space.
        if (!(Pattern.compile("^[\u4e00-\u9fa5]{2,5}$|^[A-Za-z_]{1,14}$").matcher(name).matches())) {
            ToastUtils.showToastRes(R.string.illegal_name);
            return;
        }

        // Only emptiness is checked here; the card number's length and format are not validated on
        // this side.
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToastRes(R.string.input_card);
            return;
        }

        RequestParams params = new RequestParams(UrlConfig.savePersonalIdCard);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("validCode", validCode);
        params.addBodyParameter("invitedCode", invitedCode);
        params.addBodyParameter("oftenPassengerName", name);
        params.addBodyParameter("idCard", idCard);
        LogUtils.log("注册===" + params.getUri());
        params.addHeader("Referer", "demotravel");
        HttpHelper.postWithLoadingMessage(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("注册" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.has("status")) {

                        int status = (int) jsonObject.get("status");
                        LogUtils.log("注册返回==" + status);

                        // -4002 shows the invalid verification code message and 200 starts the
                        // automatic login. Any other status shows a generic failure. A reply
                        // without a status key shows nothing.
                        if (status == -4002) {
                            ToastUtils.showToastRes(R.string.verification_invalid);
                        } else if (status == 200) {
                            ToastUtils.showToastRes(R.string.register_success);
                            // Logs in with the account name and password from the intent, not the
                            // name typed on this screen.
                            loginAfterRegister(userName, password);

                        } else {
                            ToastUtils.showToastRes(R.string.register_fail);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                LogUtils.log("注册失败==" + throwable.getMessage());
                ToastUtils.showToastRes(R.string.register_fail);

            }

            @Override
            public void onFinished2() {
                LogUtils.log("finish");
            }
        }, this, "正在注册");


    }
}
