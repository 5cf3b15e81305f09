/*
 * Lets the user withdraw wallet balance to either an Alipay account or a bank card. The balance
 * shown comes from the launching intent's "amount" extra. The identity, pay-password and phone
 * statuses come from the first WalletInfo record in the local database, which is read again on
 * each resume. Pressing the pay button validates the amount and account fields. It then either
 * sends the user to set up a missing status, or runs a confirm dialog, a password dialog and
 * finally an RSA-encrypted POST to the withdraw endpoint, using the password stored in payPassword
 * just before the request is built.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.DecimalInputFilter
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.RsaEncryptor
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.view.textpass.PasswordDialog

import kotlinx.android.synthetic.main.activity_wallet_cash.*

import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

/**
 * 钱包提现 界面
 */

class ActivityWalletCash : BaseActivity() {

    /**
     * Loaded in initWalletView and again in onResume. It stays null when no WalletInfo row exists,
     * and then every status check on the pay button is false, so no dialog opens.
     */
    var walletInfo: WalletInfo? = null
        private set

    private var passwordDialog: PasswordDialog? = null
    /**
     * Set only from a password dialog callback, right before a submit method reads it.
     */
    private var payPassword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_cash)
        initWalletView()
        initListeners()
    }

    private fun initWalletView() {
        val amount = intent.getStringExtra("amount")
        base_top.text = "钱包提现"

        // The balance text below is filled only when a stored WalletInfo record exists.
        walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)

        if (null != walletInfo) {
            LogUtils.log("date", "$walletInfo")


            // compareTo on the two strings decides whether the extra or "0.00" is shown. The text
            // set here is also the cap that the etAmount watcher applies further down.
            if (0 < amount.compareTo("0.00")) {
                pay_tv_balance.text = amount
            } else {
                pay_tv_balance.text = "0.00"
            }
        }
        // 卡号每 4 位插入一个空格
        ed_kahao.addTextChangedListener(object : TextWatcher {

            internal var beforeLength: Int = 0
            internal var afterLength: Int = 0
            // True between onTextChanged and afterTextChanged when a reformat is due. It is still
            // true while setText re-enters the watcher, so the nested onTextChanged resets it and
            // the nested afterTextChanged does nothing.
            internal var formatting: Boolean = false
            internal var cursorPosition: Int = 0
            internal var chars = CharArray(0)
            // Holds a copy of the new text for each change: it is cleared in beforeTextChanged and
            // refilled in onTextChanged.
            private val buffer = StringBuffer()
            // Number of spaces in the text before the edit, used to move the cursor past spaces
            // the reformat adds.
            private var spaceCount: Int = 0

            override fun afterTextChanged(s: Editable) {
                if (formatting) {

                    cursorPosition = ed_kahao.selectionEnd
                    // First strip every space so the groups can be rebuilt from plain digits. i
                    // advances only when nothing was deleted, because a deletion shifts the next
                    // char into position i.
                    var i = 0
                    while (i < buffer.length) {
                        if (buffer[i] == ' ') {
                            buffer.deleteCharAt(i)
                        } else {
                            i++
                        }
                    }
                    var j = 0
                    var count = 0
                    // Inserts a space at each index j where j+1 is a multiple of 5 (4, 9, 14…).
                    // The buffer grows while looping, so each inserted space fills one of those
                    // slots; for example 123456789 becomes 1234 5678 9.
                    while (j < buffer.length) {

                        if ((j + 1) % 5 == 0) {
                            buffer.insert(j, ' ')
                            count++
                        }
                        j++
                    }
                    // If the reformat added spaces compared with the text before the edit, the
                    // cursor moves right by that many. Typing a fifth digit after 1234 gives count
                    // 1 and spaceCount 0, so the cursor moves from 5 to 6.
                    if (count > spaceCount) {
                        cursorPosition += count - spaceCount
                    }
                    chars = CharArray(buffer.length)
                    buffer.getChars(0, buffer.length, chars, 0)
                    val str = buffer.toString()
                    // Clamp so setSelection never gets a position outside the new text.
                    if (cursorPosition > str.length) {
                        cursorPosition = str.length
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0
                    }
                    // setText re-enters this watcher while formatting is still true, so the nested
                    // callbacks clear it and skip the reformat. Resetting formatting only after
                    // setText keeps that order and prevents a loop.
                    ed_kahao.setText(str)
                    Selection.setSelection(ed_kahao.text as Spannable, cursorPosition)
                    formatting = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeLength = s.length
                if (buffer.isNotEmpty()) {
                    buffer.delete(0, buffer.length)
                }
                spaceCount = 0
                for (i in 0 until s.length) {
                    if (s[i] == ' ') {
                        spaceCount++
                    }
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                afterLength = s.length
                buffer.append(s.toString())
                // A reformat is scheduled only when the length changed and the text is longer than
                // 3 characters. Shorter texts need no space and are left as typed.
                if (afterLength != beforeLength && afterLength > 3 && !formatting) {
                    formatting = true
                } else {
                    formatting = false
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored record so the pay button's status checks use its current values once
        // this screen is back in front.
        walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
    }

    private fun initListeners() {
        Identity_back.setOnClickListener { finish() }
        alipay.isChecked = true
        // Toggling the Alipay radio swaps the Alipay account section for the bank card section;
        // iccard_pay is read separately on submit.
        alipay.setOnCheckedChangeListener { buttonView, isChecked ->
            if (alipay.isChecked) {
                ll_aliAdmin.visibility = View.VISIBLE
                ll_UnionPay.visibility = View.GONE
            } else {
                ll_aliAdmin.visibility = View.GONE
                ll_UnionPay.visibility = View.VISIBLE
            }
        }
        // Both branches run in turn, one for alipay and one for iccard_pay. Each validates the
        // amount first, then the stored statuses, before any confirm dialog.
        pay_btn.setOnClickListener {
            if (alipay.isChecked) {
                if (TextUtils.isEmpty(etAmount.text)) {
                    ToastUtils.showToast("金额不能为空")
                    return@setOnClickListener
                } else if (etAmount.text.toString() == "0") {
                    ToastUtils.showToast("金额不能为0")
                    return@setOnClickListener
                } else {
                    val s = etAmount.text.toString()//先转化为String
                    val i = s.trim().toFloat()//去掉前后空格再转化为Float
                    // The minimum withdrawal is 50; for example 49.9 is rejected with a toast and
                    // nothing else happens.
                    if (i < 50) {
                        ToastUtils.showToast("提现金额不能低于50")
                        return@setOnClickListener
                    } else {
                        if (TextUtils.isEmpty(ed_cash_alipay.text)) {
                            ToastUtils.showToast("账号不能为空")
                        }
                    }
                }
                if (!TextUtils.isEmpty(ed_cash_alipay.text) && !TextUtils.isEmpty(etAmount.text)) {

                    // With all three statuses equal to 1, the confirm dialog opens. Its confirm
                    // button leads to the password dialog and then to submitAlipayRequest.
                    if (null != walletInfo && walletInfo?.identityStatus == 1 && walletInfo?.paypwdStatus == 1 && walletInfo?.mobileStatus == 1) {
                        showConfirmDialog()
                    }

                    // Each status equal to 0 opens a dialog that leads to the screen which sets
                    // it. Here phone binding is checked before real-name and pay password, and the
                    // first match returns.
                    if (null != walletInfo && walletInfo?.mobileStatus == 0) {
                        showBindPhoneDialog()
                        return@setOnClickListener
                    }


                    if (null != walletInfo && walletInfo?.identityStatus == 0) {
                        showRealNameDialog()
                        return@setOnClickListener
                    }


                    if (null != walletInfo && walletInfo?.paypwdStatus == 0) {
                        showSetPayPasswordDialog()
                        return@setOnClickListener
                    }
                }
            }

            if (iccard_pay.isChecked) {
                if (TextUtils.isEmpty(etAmount.text)) {
                    ToastUtils.showToast("金额不能为空")
                } else if (etAmount.text.toString() == "0") {
                    ToastUtils.showToast("金额不能为0")
                } else {
                    val s = etAmount.text.toString()//先转化为String
                    val i = s.trim().toFloat()//去掉前后空格再转化为Float
                    if (i < 50) {
                        ToastUtils.showToast("提现金额不能低于50")
                        return@setOnClickListener
                    } else
                        if (TextUtils.isEmpty(ed_kahao.text) || TextUtils.isEmpty(ed_kahao_name.text) || TextUtils.isEmpty(ed_kahao_name2.text)) {
                            ToastUtils.showToast("请填写完整信息")
                        } else {
                            // The status checks below run independently with no return, so every
                            // status equal to 0 opens its own dialog.
                            if (null != walletInfo && walletInfo?.identityStatus == 1 && walletInfo?.paypwdStatus == 1 && walletInfo?.mobileStatus == 1) {
                                showIccardConfirmDialog()
                            }
                            if (null != walletInfo && walletInfo?.identityStatus == 0) {
                                showRealNameDialog()
                            }


                            if (null != walletInfo && walletInfo?.paypwdStatus == 0) {
                                showSetPayPasswordDialog()
                            }

                            if (null != walletInfo && walletInfo?.mobileStatus == 0) {
                                showBindPhoneDialog()
                            }

                        }
                }
            }

        }


        // Input passes through DecimalInputFilter, and the watcher below caps the value at the
        // displayed balance.
        etAmount.filters = arrayOf<InputFilter>(DecimalInputFilter())
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val str = "" + pay_tv_balance.text
                    // 提现金额不能超过余额
                    if (java.lang.Float.parseFloat("" + etAmount.text) > java.lang.Float.parseFloat(str)) {
                        LogUtils.log("str", str)
                        etAmount.setText(pay_tv_balance.text.toString())
                        etAmount.setSelection(pay_tv_balance.text.toString().length)

                    }

                }
            }

            override fun afterTextChanged(s: Editable) {


            }
        })
    }

    /**
     * Shown when identityStatus is 0; the confirm button closes the dialog and opens the real-name
     * screen.
     */
    private fun showRealNameDialog() {
        ConfirmDialog(this).setDialogTitle("请先设置实名认证").withGravity(Gravity.CENTER)
                .setConfirmButton("确定", ConfirmDialog.DialogClickListener { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(this@ActivityWalletCash, Activity_RealName::class.java)
                    startActivity(intent)
                })
                .show()
    }

    /**
     * Shown when paypwdStatus is 0; the confirm button opens the pay-password screen.
     */
    private fun showSetPayPasswordDialog() {
        ConfirmDialog(this).setDialogTitle("请先设置支付密码").withGravity(Gravity.CENTER)
                .setConfirmButton("确定", ConfirmDialog.DialogClickListener { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(this@ActivityWalletCash, Activity_PayPassword::class.java)
                    startActivity(intent)
                })
                .show()
    }

    /**
     * Shown when mobileStatus is 0; the confirm button opens the phone binding screen.
     */
    private fun showBindPhoneDialog() {
        ConfirmDialog(this).setDialogTitle("请先绑定手机号码").withGravity(Gravity.CENTER)
                .setConfirmButton("确定", ConfirmDialog.DialogClickListener { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(this@ActivityWalletCash, Activity_BandPhone::class.java)
                    startActivity(intent)
                })
                .show()
    }


    /**
     * First step of the Alipay path: confirm opens showPasswordDialog, while cancel only
     * dismisses.
     */
    private fun showConfirmDialog() {

        ConfirmDialog(this).setDialogTitle("请仔细确认您的提现信息填写正确").withGravity(Gravity.CENTER)
                .setConfirmButton("确定", ConfirmDialog.DialogClickListener { dialog, which ->
                    dialog.dismiss()
                    showPasswordDialog()
                })
                .setCancelButton("再看看", CancelDialogListener())
                .show()
    }


    /**
     * The bank card counterpart, which continues to showPasswordDialogForResult.
     */
    private fun showIccardConfirmDialog() {

        ConfirmDialog(this).setDialogTitle("请仔细确认您的提现信息填写正确").withGravity(Gravity.CENTER)
                .setConfirmButton("确定", ConfirmDialog.DialogClickListener { dialog, which ->
                    dialog.dismiss()

                    showPasswordDialogForResult()
                })
                .setCancelButton("再看看", CancelDialogListenerTwo())
                .show()
    }

    /**
     * 请求提现
     */
    private fun submitAlipayRequest() {

        // Builds a JSON payload with channel 2, the account, the typed password and the amount. It
        // RSA-encrypts the payload, sends it as the single data body field to withdrawStart and
        // shows a loading message meanwhile.
        val params = RequestParams(UrlConfig.withdrawStart)
        val code = "" + ed_cash_alipay.text
        // payPassword is set by onPasswordComplete just before this call; string concatenation
        // would turn a null into the text "null".
        val userId = "" + payPassword
        var s1 = "" + etAmount.text


        val str1 = JSONObject()
                .put("channel", "2")
                .put("accountno", code)
                .put("pwd", userId)
                .put("amount", s1)
                .toString()
        val encryptor = RsaEncryptor()
        val str = encryptor.encrypt(str1)
        params.addBodyParameter("data", str)
        LogUtils.log("params", "" + params.toString())
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                LogUtils.log("result", result)
                try {
                    val json = JSONObject(result)
                    val status = json.getInt("status")
                    // Status 200 shows the server's info text and closes the screen, while any
                    // other status shows the same field and stays. A reply that isn't JSON or
                    // lacks these keys only prints the stack trace.
                    if (status == 200) {
                        ToastUtils.showToast(json.getString("info"))
                        finish()
                        LogUtils.log("params", "" + json.getString("info"))
                    } else {
                        ToastUtils.showToast(json.getString("info"))
                        LogUtils.log("params", "" + json.getString("info"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError2(ex: Throwable?, isOnCallback: Boolean) {
                super.onError2(ex, isOnCallback)
            }

            override fun onFinished() {
            }
        }, this@ActivityWalletCash, "正在处理订单")
    }

    /**
     * 银行卡提现
     */

    private fun submitIccardRequest() {

        // Same request as submitAlipayRequest, but with channel 3 plus the bank and holder name.
        val params = RequestParams(UrlConfig.withdrawStart)
        // Removes the grouping spaces added by the card number watcher, so only the digits are
        // sent.
        val code = "" + ed_kahao.text.toString().replace(" ", "", true)
        LogUtils.log("accountno", code)
        val s1 = "" + ed_kahao_name.text

        val s2 = "" + ed_kahao_name2.text

        val s3 = "" + etAmount.text

        val s4 = "" + payPassword
        LogUtils.log("s", "" + etAmount.text)

        val str1 = JSONObject()
                .put("channel", "3")
                .put("pwd", s4)
                .put("accountno", code)
                .put("amount", s3)
                .put("depositbank", s1)
                .put("depositusername", s2)
                .toString()
        val encryptor = RsaEncryptor()
        val str = encryptor.encrypt(str1)
        params.addBodyParameter("data", str)
        LogUtils.log("params", "" + params.toString())


        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                LogUtils.log("result", result)
                try {
                    val json = JSONObject(result)
                    val status = json.getInt("status")
                    if (status == 200) {
                        ToastUtils.showToast(json.getString("info"))
                        finish()
                        LogUtils.log("params", "" + json.getString("info"))
                    } else {
                        ToastUtils.showToast(json.getString("info"))
                        LogUtils.log("params", "" + json.getString("info"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError2(ex: Throwable?, isOnCallback: Boolean) {
                super.onError2(ex, isOnCallback)
            }

            override fun onFinished() {
            }

        }, this@ActivityWalletCash, "正在处理订单")
    }

    /**
     * Called from both password callbacks before each submit.
     */
    fun setPayPassword(payPassword: String?) {
        this.payPassword = payPassword
    }

    /**
     * Password entry for Alipay: on completion it stores the password, sends the request and then
     * dismisses the dialog. On forget it dismisses first and opens the phone binding screen.
     */
    fun showPasswordDialog() {
        passwordDialog = PasswordDialog(this@ActivityWalletCash, 1, findViewById(R.id.ll_wallet), object : PasswordDialog.PasswordInputCallback {

            override fun onForgetPassword() {
                if (null != passwordDialog) {
                    passwordDialog!!.dismiss()
                }
                val intent = Intent(this@ActivityWalletCash, Activity_BandPhone::class.java)
                intent.putExtra("forget", 0)
                startActivity(intent)
            }

            override fun onPasswordComplete(pass: String) {
                setPayPassword(pass)
                submitAlipayRequest()
                if (null != passwordDialog) {
                    passwordDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * Password entry for a bank card: on forget it leaves the dialog open and starts the phone
     * binding screen with request code 0.
     */
    fun showPasswordDialogForResult() {
        passwordDialog = PasswordDialog(this@ActivityWalletCash, 1, findViewById(R.id.ll_wallet), object : PasswordDialog.PasswordInputCallback {
            override fun onForgetPassword() {
                //忘记密码
                val intent = Intent(this@ActivityWalletCash, Activity_BandPhone::class.java)
                intent.putExtra("forget", 0)
                startActivityForResult(intent,0)
            }

            override fun onPasswordComplete(pass: String) {
                setPayPassword(pass)
                submitIccardRequest()
                if (null != passwordDialog) {
                    passwordDialog!!.dismiss()
                }
            }
        })
    }
}
