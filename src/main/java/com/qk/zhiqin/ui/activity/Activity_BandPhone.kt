/*
 * Drives one screen through three wallet flows, chosen by the integer extra "forget": 0 for a
 * forgotten payment password, 3 for changing it, and any other value for binding or viewing the
 * phone number. The four panels ll_1 to ll_4 (phone entry, SMS code, bound-phone details, ID-card
 * check) are shown one at a time. Most step buttons get their listener only once the step before
 * it has returned, so the flow moves forward through chained network callbacks rather than in a
 * fixed order set up in onCreate. The WalletInfo row read from MyApplication.db supplies the
 * stored phone, the holder's name and the status flags, and bindMobile writes the new phone back
 * to it. A shared Handler counts down 60 seconds on the band_sms button, and the phone and
 * countdown fields are shared by all these callbacks.
 */
package com.qk.zhiqin.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.PhoneUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

/**
 * Keeps the flow state between callbacks. Every view is reached through getView and cast to the
 * expected widget type at each use.
 */
class Activity_BandPhone : AppCompatActivity() {
    /**
     * Number typed into ed_band_phone, trimmed. Only the pay_btn1 listeners set it, and
     * sendSmsCode and bindMobile both send it.
     */
    private var phone: String? = null
    /**
     * First WalletInfo row in MyApplication.db, or null when there is none. In that case every ?.
     * read below gives null, and text built from it contains the word null.
     */
    private var walletInfo: WalletInfo? = null
    /**
     * Maps view ids to views for getView; it is created on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Flow selector copied from the "forget" extra: 0 is forgot password, 3 is change password,
     * and anything else (default 1) is bind phone. The band_sms click handler reads it again to
     * choose its action.
     */
    private var forgetType = 1
    /**
     * A value of 0 means no phone is bound yet and opens the phone-entry panel. bindMobile sets it
     * to 1 after a successful bind.
     */
    private var mobileStatus: Int? = null
    /**
     * Copied from walletInfo just before each check. Only the value 1 lets pay_btn3 open the
     * ID-card step.
     */
    private var identityStatus: Int? = null
    private var paypwdStatus: Int? = null
    /**
     * CountdownHandler lowers it once per tick and puts it back to 60 when it reaches 0, so every
     * countdown starts from 60.
     */
    private var countdown = 60 // 60秒倒计时
    /**
     * The bound phone as stored in walletInfo. It is shown in tv_band_phone3 when a phone is
     * already bound.
     */
    private var mobile: String? = null
    private var userName: String? = null

    private fun initBandState() {
        // 加载钱包状态
        loadWalletInfo()
    }

    /**
     * The layout is set first because every getView call below needs it. The panels are then
     * configured by forgetType, and the back and band_sms listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_band_phone)

        (getView(R.id.band_back) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // With no extra, the default 1 selects the bind-phone flow.
        forgetType = intent.getIntExtra("forget", 1)
        LogUtils.log("intExtra===", "" + forgetType)
        if (forgetType == 0) { // 0表示忘记密码
            // In forgot-password, only the SMS-code panel is shown, and the prompt names the
            // stored phone because no phone is typed in this flow.
            walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
            (getView(R.id.title_phone) as TextView).setText("忘记密码")
            (getView(R.id.ll_1) as LinearLayout).setVisibility(View.GONE) // 绑定手机的layout隐藏
            (getView(R.id.ll_2) as LinearLayout).setVisibility(View.VISIBLE) //验证码的layout显示
            (getView(R.id.pay_btn2) as Button).setText("确认")
            (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE) //获取手机信息的layout隐藏

            (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE)

            (getView(R.id.tv_sjhm) as TextView).setText("请输入手机号" + walletInfo?.mobile + "收到的短信验证码")
            LogUtils.log("请输入手机号", walletInfo?.mobile)
            // Requests the SMS code as soon as the screen opens instead of waiting for a band_sms
            // click.
            initForgetStep()
        } else if (forgetType == 3) {
            // Change-password uses the same panel layout as forgot-password, but setupPasswordStep
            // starts the countdown locally without any request.
            walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
            (getView(R.id.title_phone) as TextView).setText("修改密码")
            (getView(R.id.ll_1) as LinearLayout).setVisibility(View.GONE) //绑定手机的layout隐藏
            (getView(R.id.ll_2) as LinearLayout).setVisibility(View.VISIBLE) //验证码的layout显示
            (getView(R.id.pay_btn2) as Button).setText("确认")
            (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE)

            (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE)

            (getView(R.id.tv_sjhm) as TextView).setText("请输入手机号" + walletInfo?.mobile + "收到的短信验证码")
            setupPasswordStep()
        } else {
            initBandState()
        }

        (getView(R.id.band_sms) as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // What band_sms does depends on the flow. Forgot-password repeats the whole
                // initForgetStep request, which also attaches a new pay_btn2 listener. Bind-phone
                // resends to whatever is held in phone. Change-password only restarts the
                // countdown.
                if (forgetType == 0) {
                    initForgetStep()
                    return
                }
                if (forgetType != 3) {
                    sendSmsCode()
                    return
                }
                (getView(R.id.band_sms) as TextView).setTextColor(ContextCompat.getColor(this@Activity_BandPhone, R.color.hui_text))
                (getView(R.id.band_sms) as TextView).setEnabled(false)
                (getView(R.id.band_sms) as TextView).setText("60秒后重新获取")

                // A delay of 0 makes the first tick run on the next pass of the main looper, so
                // "60s" replaces the text set just above almost at once. In the change-password
                // flow this click only restarts the countdown and sends no request.
                countdownHandler.sendEmptyMessageDelayed(1, 0)
            }
        })
    }

    /**
     * Posts the forgot-password request with no body parameters and starts the countdown when the
     * status is 200. It then sets pay_btn2 to check the typed code against verifyCode.
     */
    private  fun  initForgetStep(){
        val paramsUser = RequestParams(UrlConfig.forgetWalletPwd)
        HttpHelper.postSilently(paramsUser, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {

                val jsonObject = JSONObject(result)
                val status = jsonObject.getInt("status")
                if (status == 200){
                    (getView(R.id.band_sms) as TextView).setTextColor(ContextCompat.getColor(this@Activity_BandPhone, R.color.hui_text))
                    (getView(R.id.band_sms) as TextView).setEnabled(false)
                    (getView(R.id.band_sms) as TextView).setText("60s")

                    // A delay of 0 queues the first tick, which rewrites "60s" with the same text
                    // and starts the one-second chain.
                    countdownHandler.sendEmptyMessageDelayed(1, 0)
                }
            }

            // The code-check listener is attached here, not inside the status-200 branch above, so
            // attaching it does not depend on that status.
            override fun onFinished2() {
                (getView(R.id.pay_btn2) as Button).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        val params = RequestParams(UrlConfig.verifyCode)
                        // The code is sent exactly as typed, with no trimming or empty check, and
                        // the server's status decides the outcome.
                        params.addBodyParameter("code", (getView(R.id.et_2)as EditText).text.toString())
                        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
                            override fun onSuccess2(s: String) {
                                try {
                                    var jsonObject = JSONObject(s)
                                    if (jsonObject.getInt("status")  == 200){
                                        // Status 200 switches to the ID-card panel and only then
                                        // attaches pay_btn4, so the ID check can't run until the
                                        // code has passed.
                                        showIdCardStep()
                                        (getView(R.id.pay_btn4) as Button).setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(view: View) {
                                                if (!TextUtils.isEmpty((getView(R.id.ed_band_phone4) as EditText).text)){
                                                    verifyIdCard()
                                                }else{
                                                    ToastUtils.showToast("身份证号码不能为空")
                                                }
                                            }
                                        })
                                    }
                                    // Status 0 carries the server's reason in info. Any other
                                    // non-200 status shows nothing.
                                    if (jsonObject.getInt("status")  == 0){
                                        ToastUtils.showToast(jsonObject.getString("info"))
                                    }
                                } catch (e: JSONException) {
                                    // A reply that is not valid JSON is only logged, and the
                                    // screen stays on the code panel.
                                    e.printStackTrace()
                                }
                            }

                            override fun onError2(e: Throwable?, b: Boolean) {
                                super.onError2(e, b)
                                // Network failure is reported with a toast, and the panel stays
                                // open for a retry.
                                ToastUtils.showToast("请检查手机网络或稍后重试")
                            }

                            override fun onFinished2() {
                            }
                        }, this@Activity_BandPhone, "正在处理订单")
                    }
                })
            }
        }, this@Activity_BandPhone, "正在处理订单")
    }

    /**
     * Change-password step. The countdown starts without a request, and a code accepted by
     * verifyCode opens Activity_PayPassword and closes this screen.
     */
    private fun setupPasswordStep() {
        (getView(R.id.band_sms) as TextView).setTextColor(ContextCompat.getColor(this@Activity_BandPhone, R.color.hui_text))
        (getView(R.id.band_sms) as TextView).setEnabled(false)
        (getView(R.id.band_sms) as TextView).setText("60s")
        countdownHandler.sendEmptyMessageDelayed(1, 0)
        (getView(R.id.pay_btn2) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val params = RequestParams(UrlConfig.verifyCode)
                params.addBodyParameter("code", (getView(R.id.et_2)as EditText).text.toString())
                HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
                    override fun onSuccess2(result: String) {
                        try {
                            var jsonObject = JSONObject(result)
                            if (jsonObject.getInt("status")  == 200){
                                // No extra is attached here. That is the only difference from the
                                // intent built in verifyIdCard, which adds forget2=0.
                                startActivity(Intent(this@Activity_BandPhone,Activity_PayPassword::class.java))
                                // Closing this screen keeps it off the back stack once the code
                                // has been accepted.
                                finish()
                            }
                            if (jsonObject.getInt("status")  == 0){
                                ToastUtils.showToast(jsonObject.getString("info"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError2(ex: Throwable?, isOnCallback: Boolean) {
                        super.onError2(ex, isOnCallback)
                        ToastUtils.showToast("请检查手机网络或稍后重试")
                    }

                    override fun onFinished2() {

                    }
                }, this@Activity_BandPhone, "正在处理订单")
            }
        })
    }

    /**
     * Re-reads the wallet row and picks the starting panel from mobileStatus. A value of 0 opens
     * phone entry. Any other value, including null when there is no row, shows the bound-phone
     * panel.
     */
    private fun loadWalletInfo() {
        walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
        LogUtils.logMessage("findall===" + walletInfo)
        mobileStatus = walletInfo?.mobileStatus
        mobile = walletInfo?.mobile
        if (mobileStatus == 0){  //状态=0 先绑定手机
            (getView(R.id.ll_1) as LinearLayout).setVisibility(View.VISIBLE) //绑定手机的layout显示
            (getView(R.id.ll_2) as LinearLayout).setVisibility(View.GONE) //验证码的layout隐藏
            (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE) //获取手机信息的layout隐藏
            (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE)

            (getView(R.id.pay_btn1) as Button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Trimmed so that spaces around the number neither fail the format check nor
                    // reach the server.
                    phone = (getView(R.id.ed_band_phone) as EditText).text.toString().trim()
                    if (TextUtils.isEmpty(getPhone())) {
                        ToastUtils.showToastRes(R.string.empty_phone)
                        return
                    }
                    if (!PhoneUtils.isPhoneNumber(getPhone())) {
                        ToastUtils.showToastRes(R.string.phone_format)
                        return
                    }
                    // Only a non-empty, well-formed number gets here. sendSmsCode reads it from
                    // the phone field, not from a parameter.
                    sendSmsCode()
                }
            })
        }else{ // 状态为非0则显示已绑定的手机信息
            (getView(R.id.ll_1) as LinearLayout).setVisibility(View.GONE)//绑定手机的layout隐藏
            (getView(R.id.ll_2) as LinearLayout).setVisibility(View.GONE) //验证码的layout隐藏
            (getView(R.id.ll_3) as LinearLayout).setVisibility(View.VISIBLE) //获取手机信息的layout显示
            (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE)

            (getView(R.id.tv_band_phone3) as TextView).setText(mobile)

                (getView(R.id.pay_btn3) as Button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Reads identityStatus from the in-memory walletInfo at click time. Null
                        // counts as not verified, the same as any value other than 1.
                        val walletInfo = getWalletInfo()
                        setIdentityStatus(walletInfo?.identityStatus)
                        LogUtils.log("identityStatus", "" + getIdentityStatus())
                        if (getIdentityStatus() != 1) {
                            ToastUtils.showLongToast("请先绑定身份证信息")
                            val intent =
                                Intent(this@Activity_BandPhone, Activity_RealName::class.java)
                            intent.putExtra("identityStatus",1)
                            // Request code 99 is paired with the extra identityStatus=1.
                            // onActivityResult closes this screen on RESULT_OK and shows the
                            // ID-card step when the result code is 99.
                            startActivityForResult(intent, 99)

                        } else {
                            if (getIdentityStatus() == 1) {
                                showIdCardStep()  //显示身份证校验
                            }
                        }
                    }
                })
                (getView(R.id.pay_btn4) as Button).setOnClickListener(object : View.OnClickListener{
                    // pay_btn4 is attached now, before its panel is visible. In this flow a
                    // verified ID leads back to phone entry, while in forgot-password the same
                    // button calls verifyIdCard.
                    override fun onClick(view: View) {
                        if (!TextUtils.isEmpty((getView(R.id.ed_band_phone4) as EditText).text)){
                            verifyIdCardAndShowPhone()
                        }else{
                            ToastUtils.showToast("身份证号码不能为空")
                        }
                    }
                })
        }
    }

    /**
     * Shows only the ID-card panel and names the wallet holder. It attaches no listener, so each
     * caller wires pay_btn4 itself.
     */
    private fun showIdCardStep(){
        (getView(R.id.ll_1) as LinearLayout).setVisibility(View.GONE) //绑定手机的layout隐藏
        (getView(R.id.ll_2) as LinearLayout).setVisibility(View.GONE) //验证码的layout隐藏
        (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE) //获取手机信息的layout隐藏
        (getView(R.id.ll_4) as LinearLayout).setVisibility(View.VISIBLE) //身份证校验的layout显示

        (getView(R.id.title_phone) as TextView).setText("身份证校验")
        // With no wallet row or no name, the prompt shows the word null, because Kotlin string
        // concatenation turns null into that text.
        userName =  "" + walletInfo?.name
        (getView(R.id.tv_4) as TextView).setVisibility(View.VISIBLE)
        (getView(R.id.tv_4) as TextView).setText("请输入"+userName + "的身份证号码")
    }

    /**
     * ID check for forgot-password. It posts the typed ID number as ID to verificationId. Status
     * 200 opens Activity_PayPassword with forget2=0 and closes this screen.
     */
    private fun verifyIdCard(){
        val params = RequestParams(UrlConfig.verificationId)
        params.addBodyParameter("ID", (getView(R.id.ed_band_phone4)as EditText).text.toString())
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                LogUtils.log("result", result)
                try {
                    var jsonObject = JSONObject(result)
                    if (jsonObject.getInt("status") == 200){  // 成功
                        ToastUtils.showToast("验证完成")
                        val intent = Intent(this@Activity_BandPhone, Activity_PayPassword::class.java)
                        intent.putExtra("forget2",0)
                        startActivity(intent)
                        finish()
                    }else{
                        ToastUtils.showToast("身份证输入错误")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError2(e: Throwable?, b: Boolean) {
                super.onError2(e, b)
                ToastUtils.showToast("请检查手机网络或稍后重试")
            }


            override fun onFinished2() {

            }
        }, this@Activity_BandPhone, "正在处理订单")
    }

    /**
     * Sends the same request as verifyIdCard, but success returns to the phone-entry panel. It
     * gives pay_btn1 the same validation loadWalletInfo uses for an unbound wallet, so a user who
     * already has a phone bound can enter a new number.
     */
    private fun verifyIdCardAndShowPhone(){
        val params = RequestParams(UrlConfig.verificationId)
        params.addBodyParameter("ID", (getView(R.id.ed_band_phone4)as EditText).text.toString())
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                LogUtils.log("result", result)
                try {
                    var jsonObject = JSONObject(result)
                    if (jsonObject.getInt("status") == 200){  // 成功
                        ToastUtils.showToast("验证完成")
                        (getView(R.id.ll_1) as LinearLayout).setVisibility(View.VISIBLE) //绑定手机的layout显示

                        (getView(R.id.ll_2) as LinearLayout).setVisibility(View.GONE) //验证码的layout隐藏
                        (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE) //获取手机信息的layout隐藏

                        (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE) //身份证校验的layout隐藏
                        (getView(R.id.pay_btn1) as Button).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                phone = (getView(R.id.ed_band_phone) as EditText).text.toString().trim()
                                if (TextUtils.isEmpty(getPhone())) {
                                    ToastUtils.showToastRes(R.string.empty_phone)
                                    return
                                }
                                if (!PhoneUtils.isPhoneNumber(getPhone())) {
                                    ToastUtils.showToastRes(R.string.phone_format)
                                    return
                                }
                                sendSmsCode()
                            }
                        })

                    }else{
                        ToastUtils.showToast("身份证输入错误")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError2(e: Throwable?, b: Boolean) {
                super.onError2(e, b)
                ToastUtils.showToast("请检查手机网络或稍后重试")
            }


            override fun onFinished2() {

            }
        }, this@Activity_BandPhone, "正在处理订单")
    }


    /**
     * Posts phone to relateMobile. Status 200 switches to the code panel and starts the countdown,
     * and status 0 means the number is already bound.
     */
    private fun sendSmsCode() {
        val params = RequestParams(UrlConfig.relateMobile)
        // A pay_btn1 listener must set phone before this runs. The bind-phone band_sms click sends
        // whatever value phone holds at that moment.
        params.addBodyParameter("mobile", phone)
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                val jsonObject = JSONObject(result)
                val status = jsonObject.getInt("status")
                if (status == 200) {
                    ToastUtils.showToast("短信发送成功")
                    (getView(R.id.ll_1) as LinearLayout).setVisibility(View.GONE)
                    (getView(R.id.ll_2) as LinearLayout).setVisibility(View.VISIBLE)
                    (getView(R.id.ll_3) as LinearLayout).setVisibility(View.GONE)
                    (getView(R.id.ll_4) as LinearLayout).setVisibility(View.GONE)
                    (getView(R.id.tv_sjhm) as TextView).setText("请输入手机号" + getPhone() + "收到的短信验证码")

                    (getView(R.id.band_sms) as TextView).setTextColor(ContextCompat.getColor(this@Activity_BandPhone, R.color.hui_text))
                    (getView(R.id.band_sms) as TextView).setEnabled(false)
                    (getView(R.id.band_sms) as TextView).setText("60s")

                    countdownHandler.sendEmptyMessageDelayed(1, 0)

                } else if (status == 0) {
                    ToastUtils.showToast("该号码已绑定，请更换号码")
                    // Returning here leaves pay_btn2 without the bind listener, so a number that
                    // is already taken can't move on. Every other status falls through and
                    // attaches it.
                    return
                }
                (getView(R.id.pay_btn2)as Button).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        // bindMobile reads the code field when the button is pressed, not when the
                        // listener is attached.
                        bindMobile()
                    }
                })
            }

            override fun onFinished2() {


            }
        }, this@Activity_BandPhone, "正在处理订单")
    }

    /**
     * Sends the typed code together with the same phone the SMS went to. On status 200 it marks
     * the wallet bound, saves it, may open real-name entry, and then finishes.
     */
    private fun bindMobile() {
        var code = (getView(R.id.et_2)as EditText).text
        val params = RequestParams(UrlConfig.verificationMobile)
        params.addBodyParameter("code", code.toString())
        params.addBodyParameter("mobile", phone)
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(s: String) {
                val jsonObject = JSONObject(s)
                if (jsonObject.getInt("status") == 200) {
                    ToastUtils.showLongToast("绑定成功")
                    LogUtils.log("更新前", "" + getMobileStatus())
                    // The in-memory status is set first so that the wallet row is saved with
                    // mobileStatus 1 and the new phone.
                    setMobileStatus(1)
                    getWalletInfo()?.mobileStatus = getMobileStatus()
                    getWalletInfo()?.mobile = getPhone()
                    // Saving to the db means a later loadWalletInfo, which reads from the db,
                    // shows the bound-phone panel.
                    MyApplication.db.saveOrUpdate(getWalletInfo())
                    LogUtils.log("更新后", "" + getWalletInfo()?.mobileStatus)
                    LogUtils.log("更新后", "" + getWalletInfo()?.mobile)

                    setIdentityStatus(walletInfo?.identityStatus)
                    // An identityStatus of exactly 0 opens Activity_RealName, while null or any
                    // other value skips it. It is started without waiting for a result, and finish
                    // below closes this screen either way.
                    if (getIdentityStatus() == 0) {
                        startActivity(Intent(this@Activity_BandPhone, Activity_RealName::class.java))
                    }
                    setPaypwdStatus(walletInfo?.paypwdStatus)
                    if (getPaypwdStatus() == 0) {
                    }
                    finish()
                }
                // Status 0 shows the server's info text and leaves the code panel open for another
                // try.
                if (jsonObject.getInt("status") == 0) {
                    ToastUtils.showToast(jsonObject.getString("info"))
                }
            }

            override fun onFinished2() {

            }
        }, this@Activity_BandPhone, "正在处理订单")

    }

    fun setMobileStatus(mobileStatus: Int?) {
        this.mobileStatus = mobileStatus
    }


    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun setIdentityStatus(identityStatus: Int?) {
        this.identityStatus = identityStatus
    }

    /**
     * Looks up each id once and reuses the view afterwards. A missing view is stored as null and
     * looked up again next time, because a null from the map counts as not cached. Callers cast
     * the result to a non-null type, so an id absent from the layout fails at that cast.
     */
    fun getView(i1: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(i1)
        if (view == null) {
            view = findViewById(i1)
            viewCache!!.put(i1, view)
        }
        return view
    }

    fun setPaypwdStatus(paypwdStatus: Int?) {
        this.paypwdStatus = paypwdStatus
    }

    fun getMobileStatus(): Int? {
        return mobileStatus
    }

    fun getPhone(): String? {
        return phone
    }

    fun getIdentityStatus(): Int? {
        return identityStatus
    }

    fun getPaypwdStatus(): Int? {
        return paypwdStatus
    }

    fun getWalletInfo(): WalletInfo? {
        return walletInfo
    }

    /**
     * Built during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views.
     */
    private val countdownHandler: CountdownHandler = CountdownHandler()

    /**
     * Runs the band_sms countdown as a chain of what=1 messages, one per second. The button stays
     * disabled throughout, so clicks can't start a second chain while one is running.
     */
    inner class CountdownHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Worked trace: starting from 60, the ticks show 60s down to 1s. The tick
                    // after 1s finds 0, enables the button again about 60 seconds after the first
                    // tick, and resets the count to 60 for the next request.
                    if (countdown == 0) {
                        (getView(R.id.band_sms) as TextView).setEnabled(true)
                        (getView(R.id.band_sms) as TextView).setText("获取动态码")
                        (getView(R.id.band_sms) as TextView).setTextColor(ContextCompat.getColor(this@Activity_BandPhone, R.color.lan))
                        countdown = 60
                    } else {
                        (getView(R.id.band_sms) as TextView).setEnabled(false)
                        (getView(R.id.band_sms) as TextView).setText("" + (countdown--) + "s")
                        // Each tick schedules the next one itself, so the chain stops only at the
                        // 0 branch or in onDestroy.
                        sendEmptyMessageDelayed(1, 1000)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops pending ticks so none runs and touches views after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Acts on the result code, not the request code. RESULT_OK closes this screen and passes
     * RESULT_OK on to its own caller, and a result code of 99 shows the ID-card step instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        if (resultCode == 99){
            showIdCardStep()
        }
    }
}
