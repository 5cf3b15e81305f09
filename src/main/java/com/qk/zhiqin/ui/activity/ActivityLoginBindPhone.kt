/*
 * Binds a phone number to the current user in two requests. Tapping obtain_code posts the number
 * to UrlConfig.bindVerificationCode to get a code sent, and btn_login posts the code, number and
 * type to UrlConfig.bindPhone. The phone field is filled when a code is requested, so the bind
 * request sends that number, not what the box holds at submit. countdownHandler runs a resend
 * countdown on obtain_code through delayed what=1 messages, and a pending message also keeps
 * obtain_code disabled while typing. On success the user is saved locally and the number is
 * registered as a JPush alias.
 */
package com.qk.zhiqin.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.User
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.PhoneUtils
import com.qk.zhiqin.utils.SharedPrefsUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.json.JSONObject
import org.xutils.http.RequestParams

//绑定手机
class ActivityLoginBindPhone : BaseActivity() {
    /**
     * Filled from et_phone on every obtain_code tap, even when the format check fails; stays empty
     * until the first tap.
     */
    var phone: String = ""

    /**
     * Read in initViews from the saved "type" value, not from the intent, and sent as a string in
     * both requests.
     */
    var loginType: Int = 0
        private set
    /**
     * Seconds shown on obtain_code; handleCountdown decrements it on each tick and resets it to 59
     * when it reaches zero.
     */
    var countdown: Int = 59

    /**
     * Shown for status 201 from the code request and status 203 from the bind request.
     * DismissListener only closes the dialog and leaves this screen open.
     */
    private fun showBoundDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setCancelable(true)
        dialog.setGravity(Gravity.CENTER)
        dialog.setDialogTitle("温馨提示")
        dialog.setMessage("手机已绑定其他账号,请更换号码再试")
        dialog.setConfirmButton("确定", DismissListener())
        dialog.show()
    }

    // 处理倒计时
    @SuppressLint("HandlerLeak")
    private val countdownHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> handleCountdown()
            }
        }
        // Each tick shows the value and then decrements it. The first tick, one second after a 200
        // reply, reads 59秒后重试 and leaves 58, and so on down to 1秒后重试. The next tick sees 0,
        // re-enables the button and resets to 59, about 60 seconds after the SMS was sent.
        private fun handleCountdown() {
            if (countdown == 0) {
                // 倒计时结束，恢复按钮状态
                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).apply {
                    isEnabled = true
                    text = "获取动态码"
                }
                countdown = 59
            } else {
                // 继续倒计时
                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).apply {
                    isEnabled = false
                    text = "${countdown--}秒后重试"
                }

                // Re-posting what=1 keeps hasMessages(1) true, which the phone watcher reads to
                // keep obtain_code disabled during the countdown.
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

    private fun initViews() {
        val savedType = SharedPrefsUtils.getInt2(this, "type")
        loginType = savedType
        this.findViewById<ImageView>(R.id.bind_back).setOnClickListener {
            finish()
        }

        this.findViewById<LinearLayout>(R.id.phone_agreement_lin).visibility = View.GONE
        // Stays disabled until the phone watcher sees exactly 11 characters.
        this.findViewById<TextView>(R.id.obtain_code).isEnabled = false
        this.findViewById<TextView>(R.id.btn_login).text = "绑定手机"
        this.findViewById<LinearLayout>(R.id.other_login).visibility = View.GONE

        this.findViewById<TextView>(R.id.agreement).setOnClickListener {
            startActivity(Intent(this, Activity_Provision::class.java))
        }

        this.findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_name).visibility =
                        View.VISIBLE
                } else {
                    this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_name).visibility =
                        View.INVISIBLE
                }
                // Length 11 enables the button only when no countdown tick is pending;
                // PhoneUtils.isValidPhone checks the real format only on tap.
                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).isEnabled =
                    s?.length == 11 && !countdownHandler.hasMessages(1)
                // Both watchers recompute this on every edit, so the button tracks whichever field
                // changed last.
                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.btn_login).isEnabled =
                    isInputValid()
            }
        })

        this.findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_code).visibility =
                        View.VISIBLE
                } else {
                    this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_code).visibility =
                        View.INVISIBLE
                }

                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.btn_login).isEnabled =
                    isInputValid()
            }
        })

        this.findViewById<ImageView>(R.id.clear_name).setOnClickListener {
            this@ActivityLoginBindPhone.findViewById<EditText>(R.id.et_phone).setText("")
            this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_name).visibility =
                View.INVISIBLE
        }

        this.findViewById<ImageView>(R.id.clear_code).setOnClickListener {
            this@ActivityLoginBindPhone.findViewById<EditText>(R.id.et_code).setText("")
            this@ActivityLoginBindPhone.findViewById<ImageView>(R.id.clear_code).visibility =
                View.INVISIBLE
        }

        this.findViewById<TextView>(R.id.obtain_code).setOnClickListener {
            phone = this.findViewById<EditText>(R.id.et_phone).text.toString().trim()

            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.showToastRes(R.string.phone_format)
            } else {
                // Disabled before posting so repeated taps cannot send twice. onError2 re-enables
                // it, and a 200 status hands it to the countdown.
                this.findViewById<TextView>(R.id.obtain_code).isEnabled = false

                val params = RequestParams(UrlConfig.bindVerificationCode)
                params.addBodyParameter("mobile", phone)
                params.addBodyParameter("type", "" + loginType)
                HttpHelper.postWithLoading(
                    params,
                    object :
                        HttpHelper.RequestCallback() {
                        override fun onSuccess(s: String?) {
                            LogUtils.log(s)
                            val jsonObject = JSONObject(s)
                            // 200 starts the countdown, 201 means the number belongs to another
                            // account, and any other status shows a send-failure toast.
                            if (jsonObject.getInt("status") == 200) {
                                this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).text =
                                    "短信已发送"
                                // The first tick comes after one second; until then the label
                                // reads 短信已发送.
                                countdownHandler.sendEmptyMessageDelayed(1, 1000)
                            } else if (jsonObject.getInt("status") == 201) {
                                showBoundDialog()
                            }else {
                                ToastUtils.showToast("短信发送失败")
                            }
                        }

                        override fun onFinished() {

                        }

                        override fun onError2(e: Throwable?, b: Boolean) {
                            super.onError2(e, b)
                            this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).isEnabled =
                                true

                        }
                    },
                    this
                )

            }
        }


        this.findViewById<TextView>(R.id.btn_login).setOnClickListener {
            val code = this.findViewById<EditText>(R.id.et_code).text.toString().trim()
            val params = RequestParams(UrlConfig.bindPhone)
            // All three values travel as one JSON string in the "data" body field, with the type
            // as a string like "0".
            params.addBodyParameter(
                "data",
                JSONObject()
                    .put("validateCode", code)
                    .put("phoneNum", phone)
                    .put("type", "" + loginType)
                    .toString()
            )
            HttpHelper.postWithLoading(
                params,
                object :
                    HttpHelper.RequestCallback() {
                    override fun onSuccess(s: String?) {
                        LogUtils.log(s)
                        val jsonObject = JSONObject(s)
                        // 200 is a successful bind, 201 a wrong code, 203 a number bound
                        // elsewhere, and any other status is reported as a timed-out code.
                        if (jsonObject.getInt("status") == 200) {

                            // The in-memory user takes the new number first so that the saved row
                            // carries it.
                            MyApplication.user.setPhone(phone)
                            // Runs before save, so MyApplication.user is saved after the delete, not
                            // removed by it.
                            MyApplication.db.delete(User::class.java)
                            MyApplication.db.save(MyApplication.user)
                            // Alias registration is skipped when phone is empty; AliasCallback
                            // only logs success.
                            if (!TextUtils.isEmpty(phone)) {
                                JPushInterface.setAlias(
                                    this@ActivityLoginBindPhone,
                                    phone,
                                    AliasCallback
                                )
                            }
                            // The screen closes only on status 200; every other result keeps it
                            // open for another try.
                            finish()
                        } else if (jsonObject.getInt("status") == 201) {
                            ToastUtils.showToast("验证码错误")
                        } else if (jsonObject.getInt("status") == 203) {
                            showBoundDialog()
                        }else {
                            ToastUtils.showToast("验证码超时")
                        }
                    }

                    override fun onFinished() {

                    }

                    override fun onError2(e: Throwable?, b: Boolean) {
                        super.onError2(e, b)
                        // Only obtain_code is re-enabled; btn_login keeps whatever isInputValid
                        // last set.
                        this@ActivityLoginBindPhone.findViewById<TextView>(R.id.obtain_code).isEnabled =
                            true

                    }
                },
                this
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone)
        initViews()
    }

    override fun onDestroy() {
        // Drops pending what=1 ticks so the handler stops updating views after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * True when both fields hold non-blank text after trimming. Length and format are not checked,
     * so phone "123" with code "1" passes.
     */
    fun isInputValid(): Boolean {
        val editText1 = this.findViewById<EditText>(R.id.et_phone).text.toString()
        if (TextUtils.isEmpty(editText1.trim())) {
            return false
        }
        val editText2 = this.findViewById<EditText>(R.id.et_code).text.toString()
        if (TextUtils.isEmpty(editText2.trim())) {
            return false
        }

        return true
    }
}
