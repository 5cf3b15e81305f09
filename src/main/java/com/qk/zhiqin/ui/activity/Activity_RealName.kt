/*
 * Collects a name and an ID card number, submits them to the bindId endpoint and, on success,
 * writes the verified values into the locally stored WalletInfo record. The ID field is typed with
 * a custom KeyboardHelper keyboard, and the touch and focus listeners keep the system keyboard
 * hidden. An intent extra state of 1 turns the screen into a read-only display of a given name and
 * number, with the submit button hidden. The identityStatus extra is read at setup and decides,
 * after a successful submit, whether result code 99 is set before the screen finishes.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.WindowManager.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.KeyboardHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

class Activity_RealName : BaseActivity() {
    private var walletInfo: WalletInfo? = null
    private var keyboardHelper: KeyboardHelper? = null
    private var identityStatus: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)

        setupViews()
        setupPayButton()
    }

    private fun setupPayButton() {
        (findViewById(R.id.pay_btn) as Button).setOnClickListener {
            var name = (findViewById(R.id.name) as EditText).text.toString().trim()
            // The length check uses the untrimmed text, so 17 characters are rejected while 18 or
            // more pass; an empty name then blocks the submit with no toast.
            if ((findViewById(R.id.id_card_num) as EditText).text.length < 18) {
                ToastUtils.showToast("请输入18位身份证号码")
            } else {
                var idCard = (findViewById(R.id.id_card_num) as EditText).text.toString().trim()
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                    startSubmit()
                }
            }
        }
    }

    private fun setupViews() {
        // Kept for startSubmit, where a value of 1 makes the activity return result code 99.
        identityStatus = intent.getIntExtra("identityStatus", 0)
        // Bound to the ID field so the touch and focus listeners below can show and hide it.
        keyboardHelper = KeyboardHelper(this, this, findViewById(R.id.id_card_num) as EditText)
        (findViewById(R.id.base_top) as TextView).text = "身份证实名认证"
        // State 1 fills both fields from the intent and disables them, so nothing can be
        // resubmitted.
        if (intent.getIntExtra("state", 0) == 1) {
            (findViewById(R.id.pay_btn) as Button).visibility = View.GONE
            (findViewById(R.id.name) as EditText).setText(intent.getStringExtra("name"))
            (findViewById(R.id.id_card_num) as EditText).setText(intent.getStringExtra("idCard"))
            (findViewById(R.id.name) as EditText).isEnabled = false
            (findViewById(R.id.id_card_num) as EditText).isEnabled = false
        }
        (findViewById(R.id.Identity_back) as ImageView).setOnClickListener { finish() }
        // The system keyboard stays hidden; the custom ID card keyboard is shown instead
        (findViewById(R.id.id_card_num) as EditText).setOnTouchListener { v, event ->
            if (Build.VERSION.SDK_INT <= 10) {
                (findViewById(R.id.id_card_num) as EditText).inputType = InputType.TYPE_NULL
            } else {
                // Above API 10, the window's soft input mode is hidden and
                // setShowSoftInputOnFocus(false) is called through reflection, so focusing the
                // field opens no system keyboard; a reflection failure is only printed.
                this@Activity_RealName.window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                try {
                    val cls = EditText::class.java
                    val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", java.lang.Boolean.TYPE!!)
                    setShowSoftInputOnFocus.isAccessible = true
                    setShowSoftInputOnFocus.invoke(findViewById(R.id.id_card_num) as EditText, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Any system keyboard already open is closed before the custom one is shown; returning
            // false leaves the touch unconsumed, so the EditText still takes focus and places its
            // cursor.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((findViewById(R.id.id_card_num) as EditText).windowToken, 0)
            keyboardHelper?.showKeyboard()
            false
        }

        (findViewById(R.id.id_card_num) as EditText).onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus hides the custom keyboard and gaining focus shows it again, for
                // instance when moving between the name and ID fields.
                if (keyboardHelper != null)
                    keyboardHelper?.hideKeyboard()
            } else {
                if (keyboardHelper != null)
                    keyboardHelper?.showKeyboard()
            }
        }
    }

    fun setWalletInfo(walletInfo: WalletInfo?) {
        this.walletInfo = walletInfo
    }

    fun getWalletInfo(): WalletInfo? {
        return walletInfo
    }

    fun getKeyboardHelper(): KeyboardHelper? {
        return keyboardHelper
    }

    fun getIdentityStatus(): Int {
        return identityStatus
    }

    /**
     * Sends the current field text as "name" and "ID", untrimmed, even though the button check
     * trimmed it.
     */
    private fun startSubmit() {
        var url = UrlConfig.bindId
        var params = RequestParams(url)
        var name = (findViewById(R.id.name) as EditText).text
        var idCard = (findViewById(R.id.id_card_num) as EditText).text
        params?.addBodyParameter("name", "" + name)
        params?.addBodyParameter("ID", "" + idCard)
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                LogUtils.logWithTag("result", result)
                try {
                    var json = JSONObject(result)
                    // On status 200 the first stored WalletInfo is loaded, its name, identitynum
                    // and identityStatus 1 are overwritten, and it is saved back before finishing.
                    if (json.getInt("status") == 200) {
                        ToastUtils.showToast("认证成功")
                        setWalletInfo(MyApplication.db.findFirst(WalletInfo::class.java))
                        LogUtils.logWithTag("name1", getWalletInfo()?.getName())
                        LogUtils.logWithTag("identitynum1", getWalletInfo()?.identitynum)
                        LogUtils.logWithTag("identityStatus1", getWalletInfo()?.identityStatus.toString() + "")
                        getWalletInfo()?.name = name.toString() + ""
                        getWalletInfo()?.identitynum = idCard.toString() + ""
                        getWalletInfo()?.identityStatus = 1
                        MyApplication.db.saveOrUpdate(getWalletInfo())
                        LogUtils.logWithTag("name2", getWalletInfo()?.name)
                        LogUtils.logWithTag("identitynum2", getWalletInfo()?.identitynum)
                        LogUtils.logWithTag("identityStatus2", getWalletInfo()?.identityStatus.toString() + "")
                        // The result is set only when the screen was opened with identityStatus 1;
                        // the screen finishes either way.
                        if (getIdentityStatus() == 1) {
                            val intent = Intent()
                            setResult(99, intent)
                        }
                        finish()
                    }
                    // Status -100 and 0 each get their own toast; any other status shows nothing,
                    // and a reply that is not valid JSON is only printed.
                    if (json.getInt("status") == -100) {
                        ToastUtils.showLongToast("验证失败")
                    }
                    if (json.getInt("status") == 0) {
                        ToastUtils.showToast("身份证和姓名不匹配")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
            }

            // Left empty, so this override adds no visible reaction to a failed request.
            override fun onError2(ex: Throwable?, isOnCallback: Boolean) {

            }
        }, this, "正在处理订单")
    }
}
