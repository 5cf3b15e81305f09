/*
 * Runs the phone login screen with three routes: an SMS code, Alipay authorization and WeChat
 * authorization. Each route posts to the server, and every successful response goes through
 * handleLoginResult. That method stores the user, logs in the chat helper, sets push aliases, and
 * then either closes the activity or offers phone binding. The smsSent and countdown fields tie
 * the handler's countdown to the phone text watcher. The phone field keeps the number captured
 * when a code is requested, and loginType records which route started the login. initView must run
 * first, because it wires every listener.
 */
package com.qk.zhiqin.ui.fragment

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.pay.AlipayHelper
import com.qk.zhiqin.pay.PayResult
import com.qk.zhiqin.base.BaseFragment
import com.qk.zhiqin.bean.LoginBean
import com.qk.zhiqin.bean.User
import com.qk.zhiqin.helpdeskdemo.util.ChatLoginHelper
import com.qk.zhiqin.ui.activity.ActivityLoginBindPhone
import com.qk.zhiqin.ui.activity.Activity_Provision
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LoadingDialog
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.PhoneUtils
import com.qk.zhiqin.utils.SharedPrefsUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.utils.ConfirmDialog

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

class PhoneLoginFragment : BaseFragment() {
    var phoneInput: EditText? = null
    var codeInput: EditText? = null
    var clearPhoneButton: ImageView? = null
    var clearCodeButton: ImageView? = null
    var loginButton: TextView? = null
    var obtainCodeButton: TextView? = null
    /**
     * Set to true after a successful SMS request and reset when the countdown reaches zero; while
     * it is true, typing in the phone field cannot re-enable the obtain-code button.
     */
    var smsSent: Boolean = false
    /**
     * Only the Alipay and WeChat paths change this value; the bind-phone dialog saves it to
     * preferences under "type", so an SMS login stays at its default of 0.
     */
    var loginType: Int = 0//0手机验证码登录，1支付宝登陆,2微信登录
    /**
     * The handler lowers this once per tick. From 59 it shows 59 down to 1 and re-enables the
     * button on the next tick, about 60 seconds after the code was sent.
     */
    var countdown = 59  //倒计时时间
    /**
     * Filled only when the obtain-code button is clicked, and the login request sends this value
     * rather than the current field text. Until a code is requested it stays empty.
     */
    var phone = ""
    /**
     * The WeChat click replaces this with a fresh dialog, and onFinished in loginWithWechat
     * dismisses it.
     */
    var progressDialog = LoadingDialog(activity)
    /**
     * Shared across clicks; each WeChat click installs a new action listener on it before
     * authorizing.
     */
    val wechatPlatform = ShareSDK.getPlatform(Wechat.NAME)

    /**
     * Handles only message 1, and each tick schedules the next one itself until countdown hits
     * zero.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> if (countdown == 0) {
                    obtainCodeButton?.isEnabled = true
                    smsSent = false
                    obtainCodeButton?.text = "获取动态码"
                    countdown = 59
                } else {
                    obtainCodeButton?.isEnabled = false
                    // The post-decrement shows the current value and then lowers it, so the first
                    // label reads 59.
                    obtainCodeButton?.text = (countdown--).toString() + "秒后重试"
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Inflated with a null parent, so no container layout params are applied.
        val view = inflater?.inflate(R.layout.phone_login_fragment, null)
        return view as View
    }

    override fun initView(view: View?) {
        phoneInput = view?.findViewById(R.id.et_phone) as EditText?
        codeInput = view?.findViewById(R.id.et_code) as EditText?
        clearPhoneButton = view?.findViewById(R.id.clear_name) as ImageView?
        clearCodeButton = view?.findViewById(R.id.clear_code) as ImageView?
        loginButton = view?.findViewById(R.id.btn_login) as TextView?
        obtainCodeButton = view?.findViewById(R.id.obtain_code) as TextView?
        obtainCodeButton?.setEnabled(false)
        (view?.findViewById(R.id.agreement) as TextView?)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(activity, Activity_Provision::class.java))
            }
        })

        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    clearPhoneButton?.visibility = View.VISIBLE
                } else {
                    clearPhoneButton?.visibility = View.INVISIBLE
                }
                // Login is enabled whenever both fields contain non-blank text; the format is not
                // checked here.
                loginButton?.isEnabled = isInputValid()

                if (!smsSent) {
                    // The length is the only gate here; the real phone-number format check happens
                    // on click through PhoneUtils.
                    obtainCodeButton?.isEnabled = s?.length == 11
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    clearCodeButton?.visibility = View.VISIBLE
                } else {
                    clearCodeButton?.visibility = View.INVISIBLE
                }
                loginButton?.isEnabled = isInputValid()

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        clearPhoneButton?.setOnClickListener() {
            phoneInput?.setText("")
            clearPhoneButton?.visibility = View.INVISIBLE
        }
        clearCodeButton?.setOnClickListener() {
            codeInput?.setText("")
            clearCodeButton?.visibility = View.INVISIBLE
        }
        //发送短信
        obtainCodeButton?.setOnClickListener() {
            // Saved to the field so the later login request submits the same number the code was
            // sent to.
            phone = phoneInput?.text.toString().trim()
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.showToastRes(R.string.phone_format)
            } else {
                val params = RequestParams(UrlConfig.quickLoginCode)
                params.addBodyParameter("mobile", phone)
                HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
                    override fun onSuccess2(result: String?) {
                        LogUtils.log(result)
                        if (JSONObject(result).getInt("status") == 200) {
                            obtainCodeButton?.text = "短信已发送"
                            obtainCodeButton?.isEnabled = false
                            smsSent = true
                            // The first countdown tick fires one second after the "短信已发送" label
                            // appears.
                            handler.sendEmptyMessageDelayed(1, 1000)
                        } else {
                            ToastUtils.showToast("短信发送失败")
                        }
                    }

                    override fun onFinished2() {

                    }

                    override fun onError2(e: Throwable?, isOnCallback: Boolean) {
                        super.onError2(e, isOnCallback)
                        // On a request error the button is made clickable again so the user can
                        // retry.
                        obtainCodeButton?.setEnabled(true)
                    }
                }, activity)
            }
        }
        loginButton?.setOnClickListener() {
            val code = codeInput?.text.toString().trim()
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = activity.getPackageManager().getPackageInfo(activity.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val params = RequestParams(UrlConfig.acceptCodeAndCheck)
            // Uses the number captured at code request; if no code was requested, an empty string
            // is sent.
            params.addBodyParameter("mobile", phone)
            params.addBodyParameter("validateCode", code)
            // For example, versionCode 12 and versionName "1.3.0" give "android_12_1.3.0".
            params.addBodyParameter("versionCode", "android_" + packageInfo!!.versionCode + "_" + packageInfo.versionName)
            HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
                override fun onSuccess2(result: String?) {
                    val responseJson = JSONObject(result)
                    // The status is compared as a string; org.json getString also turns a numeric
                    // 500 into "500".
                    if (responseJson.getString("status").equals("500")) {
                        ToastUtils.showToast(responseJson.getString("info"))
                    } else if (responseJson.getString("status").equals("201")) {
                        ToastUtils.showToast(responseJson.getString("info"))
                    } else {
                        // Any other status is passed on, and handleLoginResult then acts only when
                        // the status field is "y".
                        handleLoginResult(result)
                    }
                }

                override fun onFinished2() {
                }

                override fun onError2(e: Throwable?, isOnCallback: Boolean) {
                    super.onError2(e, isOnCallback)
                    // Re-enables the code button only when no countdown is running, so the handler
                    // keeps sole control during one.
                    if (!smsSent) {
                        obtainCodeButton?.setEnabled(true)
                    }
                }
            }, activity)

        }
        var wx_logo: ImageView? = null
        // When the WeChat client is not usable the icon is hidden; the listener below is still
        // attached to it.
        if (!wechatPlatform.isClientValid) {
            wx_logo = view?.findViewById(R.id.wx_logo) as ImageView?
            wx_logo?.visibility = View.GONE
        }

        (view?.findViewById(R.id.alipay_logo) as ImageView?)?.setOnClickListener() {
            startAlipayLogin()
        }

        (view?.findViewById(R.id.wx_logo) as ImageView?)?.setOnClickListener() {
            // Set before authorization so that a later bind-phone choice saves 2.
            loginType = 2
            progressDialog = LoadingDialog(activity)
            progressDialog.createDialog()
            progressDialog.setCancelable(false)
            progressDialog.setBackKeyEnabled(true)
            progressDialog.setTip("正在登录...")
            progressDialog.show()
            wechatPlatform.setPlatformActionListener(object : PlatformActionListener {
                override fun onCancel(platform: Platform?, action: Int) {
                    ToastUtils.showToast("您已拒绝授权")
                    progressDialog.dismiss()
                }

                override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    val platDB = platform?.db
                    LogUtils.log(platDB?.userId + "<<<")
                    // The unionid is read from the platform db by key, while the other values come
                    // from its typed getters.
                    loginWithWechat(platDB?.userId, platDB?.userName, platDB?.userGender, platDB?.userIcon, platDB?.get("unionid"))
                }

                override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                    ToastUtils.showToast("未知错误")
                    progressDialog.dismiss()
                }
            })
            wechatPlatform.authorize()
        }

    }

    /**
     * Sends the Alipay authorization result to the server, and a successful reply goes to
     * handleLoginResult. The versionCode string is built the same way as in the SMS login.
     */
    fun loginWithAlipay(authCode: String?, alipay_open_id: String?, user_id: String?) {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val params = RequestParams(UrlConfig.alipayAccessTokenUserInfo)
        // The values are placed into a hand-built JSON string. For example, authCode "A1", open id
        // "O2" and user id "U3" produce {"auth_code": "A1","alipay_open_id": "O2","user_id":
        // "U3","versionCode": "android_…"}.
        params.addBodyParameter("data", "{\"auth_code\": \"$authCode\",\"alipay_open_id\": \"$alipay_open_id\",\"user_id\": \"$user_id\",\"versionCode\": \"android_" + packageInfo!!.versionCode + "_" + packageInfo.versionName + "\"}")
        HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                handleLoginResult(result)
            }

            override fun onFinished2() {
            }

            override fun onError2(e: Throwable?, isOnCallback: Boolean) {
                super.onError2(e, isOnCallback)
                ToastUtils.showToastRes(R.string.login_fail)
            }
        }, activity)
    }

    /**
     * Posts WeChat profile data straight through x.http instead of HttpHelper.postWithLoading. It
     * relies on the progress dialog opened by the WeChat click and closes that dialog in
     * onFinished.
     */
    fun loginWithWechat(openId: String?, username: String?, sex: String?, headImageUrl: String?, unionid: String?) {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val params = RequestParams(UrlConfig.wechatAuth)
        // JSONObject escapes quotes and backslashes in the nickname and the other values
        val data = JSONObject()
        // The string templates turn a null argument into the text "null" instead of omitting the
        // key.
        data.put("openid", "$openId")
        data.put("nickname", "$username")
        data.put("sex", "$sex")
        data.put("headimgurl", "$headImageUrl")
        data.put("unionid", "$unionid")
        data.put("versionCode", "android_" + packageInfo!!.versionCode + "_" + packageInfo.versionName)
        params.addBodyParameter("data", data.toString())
        LogUtils.log(params.toString())
        x.http().post(params, object : Callback.CommonCallback<Any> {
            override fun onSuccess(result: Any?) {
                // The response body is cast to String before parsing.
                handleResult(result as String)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                ToastUtils.showToastRes(R.string.login_fail)
            }

            override fun onCancelled(cex: Callback.CancelledException) {

            }

            override fun onFinished() {
                // onFinished runs after success, error or cancel, so the loading dialog closes on
                // every outcome.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }

            fun handleResult(result: String) {
                handleLoginResult(result)
            }
        })
    }

    /**
     * Checks the Gson-parsed status and acts only on "y". Any other status does nothing visible,
     * and any exception during processing is printed and swallowed.
     */
    fun handleLoginResult(result: String?) {
        try {
            val gson = Gson()
            //开始判断返回结果
            val loginBean = gson.fromJson(result, LoginBean::class.java)
            if (loginBean.status == "y") {//登录成功
                LogUtils.log("环信登录！")
                val resultJson = JSONObject(result)
                val currentUser = resultJson.getJSONObject("user")
                val username = currentUser.getString("username")
                val password = currentUser.getString("password")
                // flagStatus is optional; a missing key leaves it empty, which later means the
                // activity simply finishes.
                var flagStatus = ""
                try {
                    flagStatus = resultJson.getString("flagStatus")
                } catch (e: Exception) {
                }
                val user = User()
                // The id is fixed at 1, and together with the delete-then-save below, the local db
                // holds a single User row.
                user.id = 1
                user.callNumber = username
                user.passWord = password
                user.accountType = 1
                user.isLogin = true
                if (resultJson.has("token")) {
                    user.token = resultJson["token"].toString()
                }
                if (resultJson.has("loseTime")) {
                    user.tokenTime = resultJson.getLong("loseTime")
                }
                if (currentUser.has("headimg")) {
                    user.headUrl = currentUser["headimg"].toString()
                }
                if (currentUser.has("myinvcode")) {
                    user.myinvCode = currentUser["myinvcode"].toString()
                }
                if (currentUser.has("realname")) {
                    user.nickName = currentUser["realname"].toString()
                }
                if (currentUser.has("phone")) {
                    user.phone = currentUser["phone"].toString()
                }

                // The chat login uses the username when it is a phone number and otherwise the
                // user's invite code.
                if (PhoneUtils.isPhoneNumber(username)) {
                    ChatLoginHelper.login(activity, username, 1)
                } else {
                    ChatLoginHelper.login(activity, user.myinvCode, 1)
                }
                try {
                    val json = JSONObject(result)
                    // apper is optional, so a missing key leaves that field unset without aborting
                    // the login.
                    user.apper = json.getString("apper")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                MyApplication.user = user
                // Existing User rows are deleted before saving, so only the current login remains
                // stored.
                MyApplication.db.delete(User::class.java)
                MyApplication.db.save(user)
                //                用户登陆后，设置推送别名为：用户手机号
                if (!TextUtils.isEmpty(user.phone)) {
                    JPushInterface.setAlias(activity, user.phone, AliasCallback)
                }
                MyApplication.isLogin = true
                // A second alias call always follows, using the username, whether or not the phone
                // alias above was set.
                JPushInterface.setAlias(activity.applicationContext, username, null)
                // Any flagStatus that contains "N" leads to the bind-phone prompt instead of
                // closing right away.
                if (!TextUtils.isEmpty(flagStatus) && flagStatus.contains("N")) {
                    showBindPhoneDialog()
                } else {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
    }

    /**
     * Returns true only when both the phone and code fields are non-blank after trimming.
     */
    fun isInputValid(): Boolean {
        val phone = phoneInput?.text.toString()
        if (!TextUtils.isEmpty(phone.trim())) {
            val code = codeInput?.text.toString()
            if (!TextUtils.isEmpty(code.trim())) {
                return true
            }
        }
        return false
    }

    /**
     * A two-step Alipay flow. It first fetches "rsaInfo" from the server and passes it to
     * AlipayHelper. The helper's result string is then parsed by PayResult, and only a successful
     * status reaches loginWithAlipay.
     */
    fun startAlipayLogin() {
        loginType = 1
        val params = RequestParams(UrlConfig.alipayAuthCode)
        HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                LogUtils.log(result)
                try {
                    val json = JSONObject(result);
                    val alipayhelper = AlipayHelper(activity)
                    alipayhelper.authenticate(json.getString("rsaInfo"))
                    alipayhelper.setListener(object : AlipayHelper.ResultCallback {
                        override fun onResult(result: String?) {
                            LogUtils.log(result)
                            val payResult = PayResult(result, true)
                            LogUtils.log("---->>>" + result)
                            // 判断resultStatus 为9000则代表授权成功
                            if (payResult.resultStatus == "9000") {
                                LogUtils.log("auth_code=>" + payResult.authCode + " alipay_open_id=>" + payResult.openId + " user_id=>" + payResult.userId)
                                loginWithAlipay(payResult.authCode, payResult.openId, payResult.userId)
                            } else if (payResult.resultStatus == "4000") {
                                ToastUtils.showToast("请安装支付宝客户端")
                            } else {
                                ToastUtils.showToast("您已拒绝授权")
                            }
                        }
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFinished2() {
            }
        }, activity)
    }


    //提示绑定手机号
    fun showBindPhoneDialog() {
        // Built as non-cancelable, so the user must pick one of the two buttons, and both of them
        // finish the login activity.
        val dialog = ConfirmDialog(activity)
        val dialogClickListener = object : ConfirmDialog.DialogClickListener {
            override fun onClick(dialog: ConfirmDialog, which: Int) {
                startActivity(Intent(activity, ActivityLoginBindPhone::class.java))
                // The login route is saved before finishing, so the bind screen started just above
                // can read it from preferences.
                SharedPrefsUtils.putInt(activity, "type", loginType)
                activity.finish()
                dialog.dismiss()
            }
        }

        val cancelClickListener = object : ConfirmDialog.DialogClickListener {

            override fun onClick(dialog: ConfirmDialog, which: Int) {
                activity.finish()
                dialog.dismiss()
            }
        }

        dialog.setCancelable(false)
        dialog.setGravity(Gravity.CENTER)
        dialog.setTitle("温馨提示")
        dialog.setMessage("为了给您更好的服务，请输入您常用手机号码进行绑定。绑定后即可用手机号码快捷登录。")
        dialog.setConfirmButton("绑定手机", dialogClickListener)
                .setCancelButton("直接登录", cancelClickListener)
        dialog.show()
    }
}
