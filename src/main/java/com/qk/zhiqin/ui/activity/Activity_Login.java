/*
 * Signs the user in by phone and password, by Alipay or by WeChat, and all three routes end in
 * handleLoginResponse. On status "y" it builds a User from the reply, stores it in MyApplication
 * and its database, logs into the chat helper, sets the push alias and finishes the registered
 * activities. Otherwise it shows the server's message, or a recovery dialog when the message
 * reports a wrong password. accountType, taken from the "type" extra and changed by the radio
 * group, is sent with password logins and stored on the User. The Alipay route first asks the
 * server for signed auth info; the WeChat route authorizes through ShareSDK and hands the profile
 * over in shareListener.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.LoginBean;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.helpdeskdemo.util.ChatLoginHelper;
import com.qk.zhiqin.pay.AlipayHelper;
import com.qk.zhiqin.pay.PayResult;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Activity_Login extends BaseActivity {
	private EditText phoneEdit, passwordEdit;
	private RadioGroup accountTypeGroup;
	private TextView loginButton;
	private String phoneNumber;
	private int showToast;
	/**
	 * 1 matches the personal radio button and 2 the enterprise one.
	 */
	private int accountType = 1;
	private LoginBean loginBean;
	private String initialPhone = "";
	/**
	 * Shared by the password and WeChat routes; a new dialog is assigned on each attempt, and the
	 * callbacks dismiss whichever one is current.
	 */
	private LoadingDialog loadingDialog;

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		phoneEdit.setText(initialPhone);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginButton = (TextView) findViewById(R.id.tv_login);

		// With the length check in onTabClick, a password must be 6 to 12 characters; the phone
		// field takes at most 11.
		phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

		accountTypeGroup = (RadioGroup) findViewById(R.id.rg_accountType);

		loginButton.setBackgroundResource(R.drawable.sel_bt_lan);

		findViewById(R.id.tv_zfb_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request sends no parameters, and the reply must contain "rsaInfo", which is
				// handed to AlipayHelper.
				HttpHelper.postWithLoading(new RequestParams(UrlConfig.alipayAuthCode), new HttpHelper.RequestCallback() {

					@Override
					public void onFinished2() {

					}

					@Override
					public void onSuccess2(String result) {
						LogUtils.log(result);
						try {
							JSONObject resultJson = new JSONObject(result);
							AlipayHelper alipay = new AlipayHelper(Activity_Login.this);

							alipay.authenticate(resultJson.getString("rsaInfo"));
							alipay.setListener(new AlipayHelper.ResultCallback() {
								@Override
								public void onResult(String result) {
									LogUtils.log(result);

									PayResult payResult = new PayResult(result, true);

									// Only the status "9000" goes on to loginByAlipay; any other
									// status shows the refusal toast.
									if (payResult.getResultStatus().equals("9000")) {
										LogUtils.log("auth_code=>" + payResult.getAuthCode() + " alipay_open_id=>" + payResult.getOpenId() + " user_id=>" + payResult.getUserId());

										loginByAlipay(payResult.getAuthCode(), payResult.getOpenId(), payResult.getUserId());
									} else {
										ToastUtils.showToast("您已拒绝授权");
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, Activity_Login.this);
			}
		});

		findViewById(R.id.tv_wx_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog = new LoadingDialog(Activity_Login.this);
				loadingDialog.createDialog();
				loadingDialog.setCancelable(false);
				loadingDialog.setBackKeyEnabled(true);
				loadingDialog.setTip("正在登录...");
				loadingDialog.show();

				Platform plat = ShareSDK.getPlatform(Wechat.NAME);
				plat.setPlatformActionListener(shareListener);
				plat.authorize();
				// Results arrive through shareListener, so loginByWechat runs from onComplete.
				plat.showUser(null);
			}
		});

		// Pre-selects the radio button for the account type passed in; values other than 1 and 2
		// check nothing here.
		switch (accountType) {
			case 1:
				accountTypeGroup.check(R.id.personal);
				break;
			case 2:
				accountTypeGroup.check(R.id.enterprise);
				break;
		}

		// Only updates the field; the new type takes effect with the next login request.
		accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.personal:
						accountType = 1;
						break;
					case R.id.enterprise:
						accountType = 2;
						break;
				}
			}
		});
	}

	/**
	 * onComplete reads the profile from the platform's stored data; error and cancel only show a
	 * toast.
	 */
	public PlatformActionListener shareListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int paramsInt, HashMap<String, Object> res) {
			PlatformDb platDB = platform.getDb();//获取数平台数据DB

			//通过DB获取各种数据
			LogUtils.log(platDB.getUserId() + "<<<");

			// The union id has no getter of its own and is read by its key.
			loginByWechat(platDB.getUserId(), platDB.getUserName(), platDB.getUserGender(), platDB.getUserIcon(), platDB.get("unionid"));
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			ToastUtils.showToast("用户拒绝授权");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			ToastUtils.showToast("用户取消");
		}
	};

	/**
	 * Confirm opens Activity_Register_Guide with tag "rememberPass" and the phone typed so far;
	 * cancel clears only the password field.
	 */
	private void showForgetPasswordDialog() {
		ConfirmDialog exitDialog = new ConfirmDialog(this);
		exitDialog.setCancelable(true);
		exitDialog.setGravity(Gravity.CENTER);
		exitDialog.setDialogTitle("温馨提示");
		exitDialog.setMessage("您输入的密码不正确");
		exitDialog.setConfirmButton("找回密码", new ConfirmDialog.DialogClickListener() {
			@Override
			public void onClick(ConfirmDialog dialog, int viewId) {
				phoneNumber = phoneEdit.getText().toString().trim();
				Intent intent = new Intent(Activity_Login.this, Activity_Register_Guide.class);
				intent.putExtra("tag", "rememberPass");
				intent.putExtra("phone_number", phoneNumber);
				startActivity(intent);
				dialog.dismiss();
			}
		}).setCancelButton("重新输入", new ConfirmDialog.DialogClickListener() {
			@Override
			public void onClick(ConfirmDialog dialog, int viewId) {
				passwordEdit.setText("");
				dialog.dismiss();
			}
		});
		exitDialog.show();
	}


	/**
	 * The reply is parsed twice, by Gson for the status and by JSONObject for the fields. A
	 * missing "user", "username", "password" or "info" throws, and the outer catch only logs it.
	 */
	public void handleLoginResponse(String result) {
		try {
			loginBean = new Gson().fromJson(result, LoginBean.class);
			if (loginBean.getStatus().equals("y")) {
				LogUtils.log("环信登录！");
				JSONObject obj = new JSONObject(result);

				JSONObject userInfoJson = obj.getJSONObject("user");
				String userName = userInfoJson.getString("username");
				String passWord = userInfoJson.getString("password");

				ChatLoginHelper.login(this, userName, accountType);

				User user = new User();
				// The id is fixed at 1, and deleting every stored User before saving keeps a
				// single user row.
				user.setId(1);
				user.setCallNumber(userName);
				user.setPassWord(passWord);
				user.setAccountType(accountType);
				user.setLogin(true);
				// Token, expiry, head image, invite code and real name are optional and set only
				// when present.
				if (obj.has("token"))
					user.setToken(obj.get("token").toString());
				if (obj.has("loseTime"))
					user.setTokenTime(obj.getLong("loseTime"));
				if (userInfoJson.has("headimg"))
					user.setHeadUrl(userInfoJson.get("headimg").toString());
				if (userInfoJson.has("myinvcode"))
					user.setMyinvCode(userInfoJson.get("myinvcode").toString());
				if (userInfoJson.has("realname"))
					user.setNickName(userInfoJson.get("realname").toString());

				// "apper" has its own try, so a reply without it still completes the login.
				try {
					JSONObject apperJson = new JSONObject(result);
					String apper = apperJson.getString("apper");
					user.setApper(apper);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				MyApplication.user = user;
				MyApplication.db.delete(User.class);
				MyApplication.db.save(user);
				MyApplication.isLogin = true;

				JPushInterface.setAlias(getApplicationContext(), userName, null);

				// This activity registered itself through addActivity in onCreate.
				MyApplication.finishAllActivities();
			} else {
				JSONObject obj = new JSONObject(result);
				String returnMessage = (String) obj.get("info");

				// The exact server message for a wrong password opens the recovery dialog; any
				// other message is shown as a toast.
				if (returnMessage.equals("密码有误")) {
					showForgetPasswordDialog();
				} else {
					ToastUtils.showToast(returnMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends form fields; versionCode 12 with versionName "1.2.0" gives "android_12_1.2.0".
	 */
	public void loginByPassword(String phone, String password) {
		RequestParams params = new RequestParams(UrlConfig.userLogin);
		params.addBodyParameter("userName", phone);
		params.addBodyParameter("passWord", password);
		params.addBodyParameter("accounttype", accountType + "");

		PackageInfo pi = null;

		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		params.addBodyParameter("versionCode", "android_" + pi.versionCode + "_" + pi.versionName);
		// Only the URL is logged; the body carries the password
		LogUtils.log("获取短信验证码==" + params.getUri());
		params.addHeader("Referer", "demotravel");

		// Uses x.http directly, so the dialog opened in onTabClick is the only progress indicator,
		// and success dismisses it after handleLoginResponse.
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				handleLoginResponse(result);

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The failure toast shows at once, while a background thread waits 4000 ms before
				// dismissing the dialog on the UI thread.
				new Thread() {
					@Override
					public void run() {
						super.run();

						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
							}
						});
					}
				}.start();

				LogUtils.log("登录失败" + ex.getMessage());
				ToastUtils.showToastRes(R.string.login_fail);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.log("取消");
			}

			@Override
			public void onFinished() {
				LogUtils.log("finish");
			}
		});
	}

	/**
	 * Exchanges the Alipay authorization for a login; the "data" body is a JSON string put
	 * together by concatenating the three values and the version.
	 */
	public void loginByAlipay(String authCode, String alipay_open_id, String user_id) {
		PackageInfo pi = null;

		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams(UrlConfig.alipayAccessTokenUserInfo);
		// Same version format as loginByPassword, here inside the JSON body.
		params.addBodyParameter("data", "{\"auth_code\": \"" + authCode + "\",\"alipay_open_id\": \"" + alipay_open_id + "\",\"user_id\": \"" + user_id + "\",\"versionCode\": \"android_" + pi.versionCode + "_" + pi.versionName + "\"}");

		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				handleLoginResponse(result);
			}

			@Override
			public void onFinished2() {

			}
		}, Activity_Login.this);
	}

	/**
	 * String.valueOf turns any null profile value into the text "null" before it is put in the
	 * JSON.
	 */
	public void loginByWechat(String openid, String nickname, String sex, String headimgurl, String unionid) {
		PackageInfo pi = null;

		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams(UrlConfig.wechatAuth);
		// Built with JSONObject so that quotes in the nickname are escaped
		JSONObject data = new JSONObject();
		try {
			data.put("openid", String.valueOf(openid));
			data.put("nickname", String.valueOf(nickname));
			data.put("sex", String.valueOf(sex));
			data.put("headimgurl", String.valueOf(headimgurl));
			data.put("unionid", String.valueOf(unionid));
			data.put("versionCode", "android_" + pi.versionCode + "_" + pi.versionName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("data", data.toString());
		LogUtils.log(params.toString());
		params.addHeader("Referer", "demotravel");

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				handleLoginResponse(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.isShowing();
				}
			}
		});
	}

	/**
	 * The extras are read before initViews because it fills the phone field and selects the radio
	 * button from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity__login);
		((MyApplication) getApplication()).addActivity(this);
		showToast = getIntent().getIntExtra("isShowToast", 0);
		accountType = getIntent().getIntExtra("type", 1);
		initialPhone = getIntent().getStringExtra("phone_number");
		initViews();
	}

	public void onTabClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			// The register button sends tag "rememberPass", the same as the recovery dialog, while
			// tv_toRegister sends "register".
			case R.id.tv_register_btn:
				phoneNumber = phoneEdit.getText().toString().trim();
				Intent intent = new Intent(Activity_Login.this, Activity_Register_Guide.class);
				intent.putExtra("tag", "rememberPass");
				intent.putExtra("phone_number", phoneNumber);
				startActivity(intent);
				break;
			case R.id.tv_login:
				String username = phoneEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();

				// The checks run in order and only the first failure is shown; for example, a
				// valid phone with the password "abc12" (5 characters) gets the password_digit
				// message.
				if (TextUtils.isEmpty(username)) {
					ToastUtils.showToastRes(R.string.empty_phone);
				} else if (!PhoneUtils.isPhoneNumber(username)) {
					ToastUtils.showToastRes(R.string.phone_format);
				} else if (TextUtils.isEmpty(password)) {
					ToastUtils.showToastRes(R.string.empty_pass);
				} else if (password.length() < 6) {
					ToastUtils.showToastRes(R.string.password_digit);
				} else {
					// The password is masked in the log.
					LogUtils.log(username + "-----------" + "******");
					loadingDialog = new LoadingDialog(this);
					loadingDialog.createDialog();
					loadingDialog.setCancelable(false);
					loadingDialog.setBackKeyEnabled(true);
					loadingDialog.setTip("正在登录...");
					loadingDialog.show();

					// The dialog is shown before the request, so loginByPassword's callbacks can
					// dismiss it.
					loginByPassword(username, password);
				}
				break;
			case R.id.tv_toRegister:
				phoneNumber = phoneEdit.getText().toString().trim();
				Intent i = new Intent(this, Activity_Register_Guide.class);
				i.putExtra("tag", "register");
				i.putExtra("phone_number", phoneNumber);
				startActivity(i);
				break;
		}
	}
}
