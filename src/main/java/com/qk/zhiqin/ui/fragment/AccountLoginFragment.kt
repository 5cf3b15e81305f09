/*
 * Runs the login screen: phone and password login, plus WeChat and Alipay authorization as
 * alternatives. Two text watchers keep the login button enabled only while both fields hold
 * non-blank text. Each login path ends in a server POST whose reply goes to handleLoginResult.
 * That method builds a User, replaces the stored user, logs in to the chat helper and sets a JPush
 * alias. It then either closes the activity or offers phone binding. The radio group sets
 * accountType, which is read when the request is built and again when the reply is handled.
 * loginType is set by the third-party paths and read by the bind-phone dialog.
 */
package com.qk.zhiqin.ui.fragment

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseFragment
import com.qk.zhiqin.bean.LoginBean
import com.qk.zhiqin.bean.User
import com.qk.zhiqin.helpdeskdemo.util.ChatLoginHelper
import com.qk.zhiqin.pay.AlipayHelper
import com.qk.zhiqin.pay.PayResult
import com.qk.zhiqin.ui.activity.ActivityLoginBindPhone
import com.qk.zhiqin.ui.activity.Activity_Register_Guide
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LoadingDialog
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.PasswordVisibilityToggle
import com.qk.zhiqin.utils.PhoneUtils
import com.qk.zhiqin.utils.SharedPrefsUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * All view fields are null until initView runs, and every listener is attached there, so nothing
 * here works before the view is created.
 */
class AccountLoginFragment : BaseFragment() {
    /**
     * 是否明文显示 password
     */
    var isPasswordVisible: Boolean = false
    /**
     * 获取当前登录类型
     *
     * @return [1: 支付宝登陆, 2: 微信登陆]
     */
    var loginType: Int = 0
    /**
     * 账号
     */
    /**
     * 用户输入账号
     */
    var phoneInput: EditText? = null
        /**
         * The setter is private, so only initView assigns this field; other classes can read it
         * but not replace it.
         */
        private set
    /**
     * 密码
     */
    /**
     * 用户输入密码
     */
    var passwordInput: EditText? = null
        private set
    /**
     * 登录按钮
     */
    /**
     * 登录按钮
     */
    var loginButton: TextView? = null
        private set
    /**
     * 清空输入按钮
     */
    /**
     * 清空账号按钮
     */
    var clearPhoneButton: ImageView? = null
        private set
    /**
     * 清空密码按钮
     */
    /**
     * 清空密码按钮
     */
    var clearPasswordButton: ImageView? = null
        private set
    /**
     * 查看密码的眼睛
     */
    /**
     * 查看密码
     */
    var eyeButton: ImageView? = null
        private set
    /**
     * 类型 ：1.个人，2.企业
     */
    private var accountType: Int = 1

    /**
     * Replaced by a new LoadingDialog on every WeChat tap; onFinished in loginWithWechat dismisses
     * whichever instance the field holds at that moment.
     */
    var loadingDialog = LoadingDialog(activity)

    /**
     * Fetched once per fragment. initView uses it both to hide the WeChat button when
     * isClientValid is false and to run the authorization on tap.
     */
    val wechatPlatform = ShareSDK.getPlatform(Wechat.NAME)

    /**
     * Every click is handled by listeners attached in initView, so this override does nothing.
     */
    override fun onClick(v: View?) {

    }

    /**
     * Inflated without a parent, so the container argument is not used.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?) = inflater?.inflate(R.layout.account_login_fragment, null) as View

    override fun initView(view: View?) {
        // The casts are nullable, so an id missing from the layout leaves its field null, and the
        // later safe calls on it are skipped.
        phoneInput = view?.findViewById(R.id.et_phone) as EditText?
        passwordInput = view?.findViewById(R.id.et_passwor) as EditText?
        clearPhoneButton = view?.findViewById(R.id.clear_name) as ImageView?
        loginButton = view?.findViewById(R.id.btn_login) as TextView?
        clearPasswordButton = view?.findViewById(R.id.clear_pass) as ImageView?
        eyeButton = view?.findViewById(R.id.iv_eye) as ImageView?

        (view?.findViewById(R.id.tv_rememberpass) as TextView?)?.setOnClickListener {
            // Sends the trimmed phone so the next screen can receive it. The same tag and extra
            // are sent from the password-error dialog's confirm button.
            val phone = phoneInput?.text.toString().trim()
            val intent = Intent(activity, Activity_Register_Guide::class.java)
            intent.putExtra("tag", "rememberPass")
            intent.putExtra("phone_number", phone)
            startActivity(intent)
        }

        eyeButton?.setOnClickListener {
            // The flag only chooses the eye icon. PasswordVisibilityToggle changes the field
            // itself, so the icon and the field agree only because both change in this one
            // handler.
            if (!isPasswordVisible) {
                isPasswordVisible = true
                eyeButton?.setImageResource(R.drawable.eyeopen_icon)

            } else {
                isPasswordVisible = false
                eyeButton?.setImageResource(R.drawable.eyeclose_icon)
            }
            PasswordVisibilityToggle.toggleVisibility(passwordInput)
        }

        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the clear icon while the field has any text, then recomputes whether login
                // is enabled; the password watcher below mirrors this for its own field.
                if (!TextUtils.isEmpty(s)) {
                    clearPhoneButton?.visibility = View.VISIBLE
                } else {
                    clearPhoneButton?.visibility = View.INVISIBLE
                }
                // Example: phone "138" with password "   " gives false, because isInputValid trims
                // both values before checking.
                loginButton?.isEnabled = isInputValid()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    clearPasswordButton?.visibility = View.VISIBLE
                } else {
                    clearPasswordButton?.visibility = View.INVISIBLE
                }
                loginButton?.isEnabled = isInputValid()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        clearPhoneButton?.setOnClickListener {
            // setText("") also fires the text watcher, which hides the icon and disables the login
            // button; the line below hides the icon as well.
            phoneInput?.setText("")
            clearPhoneButton?.visibility = View.INVISIBLE
        }

        clearPasswordButton?.setOnClickListener {
            passwordInput?.setText("")
            clearPasswordButton?.visibility = View.INVISIBLE
        }

        // 隐藏微信登录按钮
        if (!wechatPlatform.isClientValid) {
            (view?.findViewById(R.id.wx_logo) as ImageView?)?.visibility = View.GONE
        }

        //支付宝登录
        (view?.findViewById(R.id.alipay_logo) as ImageView?)?.setOnClickListener { startAlipayAuth() }

        //微信登录
        (view?.findViewById(R.id.wx_logo) as ImageView?)?.setOnClickListener {
            // Recorded before authorizing, so that showBindPhoneDialog can save which third-party
            // path led to the bind prompt.
            loginType = 2
            loadingDialog = LoadingDialog(activity)
            loadingDialog.createDialog()
            loadingDialog.setCancelable(false)
            loadingDialog.setBackKeyEnabled(true)
            loadingDialog.setTip("正在登录...")
            loadingDialog.show()

            // Assigned on each tap, replacing any listener left on the shared platform object by
            // an earlier tap.
            wechatPlatform.platformActionListener = object : PlatformActionListener {
                // No server call follows an error or a cancel, so the dialog is dismissed here
                // rather than in loginWithWechat.
                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    ToastUtils.showToast("未知错误")
                    loadingDialog.dismiss()
                }

                // The dialog stays open on success; loginWithWechat closes it after the server
                // replies. A null db sends null for every argument, and loginWithWechat writes
                // each one as the text "null".
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    val db = platform?.db
                    LogUtils.log(db?.userId + "<<<")
                    loginWithWechat(db?.userId, db?.userName, db?.userGender, db?.userIcon, db?.get("unionid"))
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showToast("您已拒绝授权")
                    loadingDialog.dismiss()
                }
            }
            // Starts the WeChat authorization; the outcome arrives on one of the three listener
            // methods above.
            wechatPlatform.authorize()
        }

        /*登录*/
        loginButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogUtils.log("12233==223")
                // Both values are trimmed before the checks, so "  123456  " is accepted and sent
                // as "123456".
                val phone = phoneInput?.text.toString().trim()
                val password = passwordInput?.text.toString().trim()
                // Checks run in order: empty phone, phone format, empty password, then length.
                // Example: a valid phone with password "12345" shows password_digit and sends
                // nothing.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastRes(R.string.empty_phone)
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showToastRes(R.string.phone_format)
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastRes(R.string.empty_pass)
                } else if (password.length < 6) {
                    ToastUtils.showToastRes(R.string.password_digit)
                } else {

                    loginWithPassword(phone, password)

                }
            }
        })

        //切换类型
        (view?.findViewById(R.id.login_rg) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->  when (checkedId) {
            // Any other checked id leaves accountType unchanged; it starts at 1.
            R.id.personal -> setAccountType(1)
            R.id.enterprise -> setAccountType(2)
        } }
    }

    /**
     * Parses the reply twice: Gson for the status, org.json for the fields. A missing "user",
     * "username" or "password" throws into the outer catch, which shows login_fail; so does a
     * non-numeric "loseTime".
     */
    fun handleLoginResult(result: String?) {
        try {
            val loginBean = Gson().fromJson(result, LoginBean::class.java)
            if (loginBean.status == "y") {
                LogUtils.log("环信登录！")
                val jsonObject = JSONObject(result)
                val user_temp = jsonObject.getJSONObject("user")
                val userName = user_temp.getString("username")
                val password = user_temp.getString("password")
                var flagStatus = ""
                // flagStatus is optional; when it is absent the value stays empty and the activity
                // simply closes later.
                try {
                    // 绑定手机号码标志
                    flagStatus = jsonObject.getString("flagStatus")
                } catch (e: Exception) {
                }

                //设置用户信息
                val user = User()
                // The id is fixed at 1, and all User rows are deleted before saving, so the local
                // table keeps only this user.
                user.id = 1
                user.callNumber = userName
                user.passWord = password
                // Reads accountType at the time the reply is handled, that is, the radio choice
                // current at that moment.
                user.accountType = accountType
                user.isLogin = true

                // The value is read with get().toString(), so a numeric token is stored in its
                // string form.
                if (jsonObject.has("token")) {
                    user.token = jsonObject["token"].toString()
                }
                if (jsonObject.has("loseTime")) {
                    user.tokenTime = jsonObject.getLong("loseTime")
                }
                if (user_temp.has("headimg")) {
                    user.headUrl = user_temp["headimg"].toString()
                }
                if (user_temp.has("myinvcode")) {
                    user.myinvCode = user_temp["myinvcode"].toString()
                }
                if (user_temp.has("realname")) {
                    user.nickName = user_temp["realname"].toString()
                }
                // Phone defaults to the username and is replaced by "phone" from the user object
                // when present, even when that value is empty.
                user.phone = userName
                if (user_temp.has("phone")) {
                    user.phone = user_temp["phone"].toString()
                    LogUtils.log("user.getPhone()===>>>" + user.phone)
                }

                // Chat login uses the username when it is a valid phone. Otherwise it uses the
                // invitation code, e.g. username "zhangsan" logs in with myinvcode.
                if (PhoneUtils.isValidPhone(userName)) {
                    ChatLoginHelper.login(activity, userName, accountType)
                } else {
                    ChatLoginHelper.login(activity, user.myinvCode, accountType)
                }

                // "apper" is optional; when it is absent the exception is only printed and login
                // continues.
                try {
                    user.apper = JSONObject(result).getString("apper")

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The in-memory user is set first, then the stored user is replaced by delete and
                // save.
                MyApplication.user = user
                MyApplication.db.delete(User::class.java)
                MyApplication.db.save(user)
                // 设置Jpush 推送Alias
                if (!TextUtils.isEmpty(user.phone)) {
                    // AliasCallback only logs when the result code is 0.
                    JPushInterface.setAlias(activity, user.phone, AliasCallback)
                }
                MyApplication.isLogin = true
                // Runs only when user.phone ended up empty. Example: a reply with "phone": "" sets
                // the alias to the username, with no callback.
                if (TextUtils.isEmpty(user.phone)) {
                    JPushInterface.setAlias(activity.applicationContext, userName, null)
                }
                // Matches "N" anywhere in the value, e.g. "N" or "YN"; any other value closes the
                // activity.
                if (!TextUtils.isEmpty(flagStatus) && flagStatus.contains("N")) {
                    showBindPhoneDialog()
                } else {
                    activity.finish()
                }
            } else {
                // A missing or non-string "info" throws into the outer catch and shows login_fail.
                // Only the exact text "密码有误" ("password is wrong") opens the dialog; any other
                // message is toasted.
                val info = JSONObject(result).get("info") as String
                if (info == "密码有误") {
                    showPasswordErrorDialog()
                } else {
                    ToastUtils.showToast(info)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToastRes(R.string.login_fail)
        }
    }

    /**
     * 密码错误弹窗：找回密码，重新输入 -> Activity_Register_Guide
     */
    private fun showPasswordErrorDialog() {
        // Cancelable. "Find password" opens the recovery screen with the current phone; "Re-enter"
        // clears the password field.
        val alertDlg = ConfirmDialog(activity)
        alertDlg.setCancelable(true)
        alertDlg.setGravity(Gravity.CENTER)
        alertDlg.setTitle("温馨提示")
        alertDlg.setMessage("您输入的密码不正确")
        alertDlg.setConfirmButton("找回密码", object : ConfirmDialog.DialogClickListener {
            override fun onClick(context: ConfirmDialog, which: Int) {
                val phoneNumber = phoneInput?.text.toString().trim()
                val intent = Intent(activity, Activity_Register_Guide::class.java)
                intent.putExtra("tag", "rememberPass")
                intent.putExtra("phone_number", phoneNumber)
                startActivity(intent)
                context.dismiss()
            }
        }).setCancelButton("重新输入", object : ConfirmDialog.DialogClickListener {
            override fun onClick(context: ConfirmDialog, which: Int) {
                // Clearing the field also fires its watcher, which disables the login button until
                // a password is typed again.
                passwordInput?.setText("")
                clearPasswordButton?.visibility = View.INVISIBLE
                context.dismiss()
            }
        })
        alertDlg.show()
    }


    /**
     * 绑定手机号码提示
     */
    fun showBindPhoneDialog() {
        val confirmDialog = ConfirmDialog(activity)
        // Not cancelable, so the user must choose a button, and both buttons close the activity.
        confirmDialog.setCancelable(false)
        confirmDialog.setGravity(Gravity.CENTER)
        confirmDialog.setTitle("温馨提示")
        confirmDialog.setMessage("为了给您更好的服务，请输入您常用手机号码进行绑定。绑定后即可用手机号码快捷登录。")
        confirmDialog.setConfirmButton("绑定手机", object : ConfirmDialog.DialogClickListener {
            override fun onClick(context: ConfirmDialog, which: Int) {
                startActivity(Intent(activity, ActivityLoginBindPhone::class.java))
                // Stores loginType under "type". It is 1 after Alipay and 2 after WeChat. A
                // password login leaves it at 0, unless a third-party attempt set it earlier.
                SharedPrefsUtils.putInt(activity, "type", loginType)
                activity.finish()
                context.dismiss()
            }
        }).setCancelButton("直接登录", object : ConfirmDialog.DialogClickListener {
            override fun onClick(context: ConfirmDialog, which: Int) {
                activity.finish()
                context.dismiss()
            }
        })
        confirmDialog.show()
    }

    /**
     *
     * @param accountType 账号类型
     * [1.个人，2.企业]
     */
    fun setAccountType(accountType: Int) {
        // No range check: any int is stored and later sent as the "accounttype" parameter.
        this.accountType = accountType
    }

    /**
     * 登录
     */
    fun loginWithPassword(userName: String, passWord: String) {

        // Sends userName, passWord, accounttype as a string, and versionCode. Example: version
        // code 12 with name "1.2.0" gives "android_12_1.2.0".
        val params = RequestParams(UrlConfig.userLogin)
        params.addBodyParameter("userName", userName)
        params.addBodyParameter("passWord", passWord)
        params.addBodyParameter("accounttype", "" + accountType)

        var pi: PackageInfo? = null
        try {
            // Flag 0 asks only for the basic package info; that is enough for the version code and
            // name.
            pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        params.addBodyParameter("versionCode", "android_" + pi!!.versionCode + "_" + pi.versionName)

        // HttpHelper shows "正在登录" ("logging in") while the request runs. A success reply goes to
        // handleLoginResult, and an error shows login_fail.
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String?) {
                handleLoginResult(result)
            }

            override fun onFinished() {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                ToastUtils.showToastRes(R.string.login_fail)
            }
        }, activity, "正在登录")
    }

    /**
     * 支付宝登录
     *
     * @param authCode      auth_code
     * @param alipayOpenId1 alipay_open_id
     * @param userId1       user_id
     */
    fun loginWithAlipay(authCode: String?, alipayOpenId1: String?, userId1: String?) {

        // The same version string as in loginWithPassword, built the same way.
        var pi: PackageInfo? = null
        try {
            pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val params = RequestParams(UrlConfig.alipayAccessTokenUserInfo)
        // The JSON is built by joining strings, so each argument is inserted as is; a null
        // argument appears as the text null inside quotes.
        val data = ("{\"auth_code\": \"" + authCode + "\","
                + "\"alipay_open_id\": \"" + alipayOpenId1 + "\","
                + "\"user_id\": \"" + userId1 + "\","
                + "\"versionCode\": \"" + "android_" + pi!!.versionCode + "_" + pi.versionName + "\"}")

        // The whole JSON text travels as a single form field named "data".
        params.addBodyParameter("data", data)

        HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                handleLoginResult(result)
            }

            override fun onFinished() {

            }

            // The base handler runs first, then the login_fail toast is shown.
            public override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                ToastUtils.showToastRes(R.string.login_fail)
            }
        }, activity)
    }

    /**
     * WX 登录
     *
     * @param openId
     * @param nickname
     * @param sex
     * @param headimgurl
     */
    fun loginWithWechat(openId: String?, nickname: String?, sex: String?, headimgurl: String?,
                        unionid: String?) {

        var pi: PackageInfo? = null
        try {
            pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val params = RequestParams(UrlConfig.wechatAuth)
        // Built with JSONObject, so each value is quoted by org.json. toString() on a null
        // argument gives the text "null".
        val data = JSONObject()
                .put("openid", openId.toString())
                .put("nickname", nickname.toString())
                .put("sex", sex.toString())
                .put("headimgurl", headimgurl.toString())
                .put("unionid", unionid.toString())
                .put("versionCode", "android_" + pi!!.versionCode + "_" + pi.versionName)
                .toString()
        params.addBodyParameter("data", data)

        LogUtils.log(params.toString())
        // Posts through xUtils directly rather than HttpHelper. The loading dialog opened by the
        // WeChat tap is therefore the only progress display, and onFinished closes it after
        // success or error.
        x.http().post(params, object : Callback.CommonCallback<String> {
            fun handleResult(s: String) {
                handleLoginResult(s)
            }

            override fun onSuccess(s: String) {
                handleResult(s)
            }

            public override fun onError(ex: Throwable, isOnCallback: Boolean) {
                ToastUtils.showToastRes(R.string.login_fail)
            }

            override fun onCancelled(cex: Callback.CancelledException) {

            }

            override fun onFinished() {
                // The check avoids dismissing a dialog that the error or cancel path has already
                // closed.
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * Requires only that both trimmed fields are non-empty. Phone format and password length are
     * checked when the button is clicked. Example: phone " " gives false.
     */
    fun isInputValid(): Boolean {
        var isValid = false
        val phone = phoneInput?.text.toString()
        if (!TextUtils.isEmpty(phone.trim())) {
            val password = passwordInput?.text.toString()
            if (!TextUtils.isEmpty(password.trim())) {
                isValid = true
            }
        }
        return isValid
    }

    fun startAlipayAuth() {
        // Set on tap, before the server reply, so it stays 1 even if the authorization later
        // fails.
        loginType = 1

        // First fetches a signed "rsaInfo" string from the server, then hands it to AlipayHelper
        // to start the Alipay authorization.
        HttpHelper.postWithLoading(RequestParams(UrlConfig.alipayAuthCode), object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                LogUtils.log(result)
                // A reply without "rsaInfo", or one that is not JSON, is only printed; no message
                // is shown to the user.
                try {
                    val jsonObject = JSONObject(result)
                    val mAlipayHelper = AlipayHelper(activity)//初始化支付宝授权helper
                    mAlipayHelper.authenticate(jsonObject.getString("rsaInfo"))
                    mAlipayHelper.setListener(object : AlipayHelper.ResultCallback {
                        override fun onResult(result: String?) {
                            LogUtils.log(result)
                            val payResult = PayResult(result, true)
                            LogUtils.log("---->>>" + result)
                            // Only "9000" goes on to the server login. "4000" asks the user to
                            // install the Alipay client, and every other status is reported as a
                            // refused authorization.
                            if (payResult.resultStatus == "9000") {
                                LogUtils.log("auth_code=>" + payResult.authCode + " alipay_open_id=>"
                                        + payResult.openId + " user_id=>" + payResult.userId)
                                //支付宝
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

            override fun onFinished() {

            }
        }, activity)
    }

    override fun initData() {

    }

    /**
     * Only delegates to the base class; the view fields are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
