/*
 * Lets the user enter a wallet top-up amount, checks it, and starts payment through whichever of
 * three options is checked. The pay button encrypts the amount into payPrice, and submitRecharge
 * posts it to the endpoint for the checked option. The server reply is then handed to the Alipay
 * helper, the WeChat order submitter or the UnionPay helper. Results come back by three routes:
 * the Alipay callback, onActivityResult for the UnionPay control, and the shared
 * MyApplication.payResult read in onResume. Each of these routes can close the screen.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.pay.AlipayHelper
import com.qk.zhiqin.unionpay.PaymentHelper
import com.qk.zhiqin.utils.DecimalInputFilter
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.RsaEncryptor
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.wechat.OrderSubmitter
import kotlinx.android.synthetic.main.activity_wallet_recharge.*
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

class ActivityWalletRecharge : BaseActivity() {
    /**
     * Holds the encrypted amount set on each pay click; submitRecharge reads it, so a request only
     * carries a value after the click handler has set it.
     */
    var payPrice: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_recharge)
        initViews()
        bindPayButton()
    }

    fun initViews() {

        // Puts the cursor after any text already in the field.
        et_Recharge.setSelection(et_Recharge.length())
        et_Recharge.filters = arrayOf(DecimalInputFilter())
        base_top.setText("钱包充值")
        Identity_back.setOnClickListener {
            finish()
        }

        // Corrects the text while typing; each setText fires onTextChanged again, so these rules
        // rerun on the corrected text.
        et_Recharge.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var s = s
                if (s.toString().contains(".")) {
                    // Digits after the dot beyond two are cut: for "12.345", 6-1-2 = 3 > 2, so it
                    // keeps indices 0 to 4, giving "12.34".
                    if (s.length - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1)
                        et_Recharge.setText(s)
                        et_Recharge.setSelection(s.length)
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim({ it <= ' ' }).substring(0) == ".") {
                    s = "0" + s
                    et_Recharge.setText(s)
                    et_Recharge.setSelection(2)
                }

                // A leading zero followed by anything but a dot is cut back to "0": "05" becomes
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim({ it <= ' ' }).length > 1) {
                    if (s.toString().substring(1, 2) != ".") {
                        et_Recharge.setText(s.subSequence(0, 1))
                        et_Recharge.setSelection(1)
                        return
                    }
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun bindPayButton() {
        alipay.isChecked = true
        pay_btn.setOnClickListener {
            // The emptiness check tests the encrypted value, while the minimum check parses the
            // plain trimmed text: "99.5" is rejected, "100" passes.
            payPrice = RsaEncryptor().encrypt(et_Recharge.text.toString().trim())
            if (TextUtils.isEmpty(payPrice)) {
                ToastUtils.showLongToast("请输入充值金额")
                return@setOnClickListener
            } else if (et_Recharge.text.toString().trim().toFloat() < 100) {
                ToastUtils.showLongToast("充值金额不能低于100")
                return@setOnClickListener
            } else {
                // The three checks are independent, so every option that is checked sends its own
                // request; Alipay starts checked.
                if (alipay.isChecked) {
                    submitRecharge(UrlConfig.walletRsaSign)
                }

                if (wechat_pay.isChecked) {
                    submitRecharge(UrlConfig.walletWeChatPayment)

                }
                if (iccard_pay.isChecked) {
                    submitRecharge(UrlConfig.walletAppUnionPayPayment)
                }

            }
        }
    }



    /**
     * 确认充值
     */
    private fun submitRecharge(url: String) {
        val params = RequestParams(url)
        params.addBodyParameter("payPrice", payPrice)
        // The reply is routed by which option is checked when it arrives, not when the request was
        // sent.
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}
            override fun onSuccess(result: String) {
                LogUtils.log("result", result)
                if (alipay.isChecked) {
                    try {
                        val alipay = AlipayHelper(this@ActivityWalletRecharge)
                        // The reply's "orderInfo" string goes to the Alipay helper; if the key is
                        // absent, the JSONException is caught below and no payment starts.
                        alipay.pay(JSONObject(result).getString("orderInfo"))
                        alipay.setListener(object : AlipayHelper.ResultCallback {
                            override fun onResult(resultStatus: String?) {
                                // Status "9000" shows success and closes the screen, "8000" shows
                                // the paying message and stays, and any other status, null
                                // included, shows failure.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    ToastUtils.showToastRes(R.string.pay_success)
                                    finish()
                                } else {
                                    if (TextUtils.equals(resultStatus, "8000")) {
                                        ToastUtils.showToastRes(R.string.paying)
                                    } else {
                                        ToastUtils.showToastRes(R.string.pay_fail)
                                    }
                                }
                            }

                        })
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                if (wechat_pay.isChecked) {
                    try {
                        val order = OrderSubmitter(this@ActivityWalletRecharge)
                        order.submit(result)
                        // Resets the shared flags so that onResume closes the screen only after
                        // payResult later becomes 1.
                        MyApplication.payType = -1
                        MyApplication.payResult = 0

                    } catch (e: Exception) {
                        Log.e("e", e.message.toString())
                    }

                }

                if (iccard_pay.isChecked) {
                    // The UnionPay reply must carry a "tn" field; its trimmed value is what
                    // PaymentHelper pays with.
                    val jsonObject = JSONObject(result)
                    val paymentHelper = PaymentHelper(this@ActivityWalletRecharge)
                    paymentHelper.pay(jsonObject.getString("tn").trim())

                }
            }
        }, this, "正在处理订单")

    }


    /**
     * Handles the Intent returned by the UnionPay payment control; with no data it returns without
     * any message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /*************************************************
         * 处理支付控件返回的支付结果
         */
        if (data == null) {
            return
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        val str = data.extras!!.getString("pay_result")
        // pay_result is compared case-insensitively with "success", "fail" and "cancel"; any other
        // value gives no feedback.
        if (str!!.equals("success", ignoreCase = true)) {
            if (data.hasExtra("result_data")) {
                val result = data.extras!!.getString("result_data")
                try {
                    val resultJson = JSONObject(result)
                    // Both "sign" and "data" must be present; if either is missing, getString
                    // throws, the exception is swallowed, and the screen stays open without a
                    // success message.
                    resultJson.getString("sign")
                    resultJson.getString("data")
                    ToastUtils.showToastRes(R.string.pay_success)
                    finish()
                } catch (e: JSONException) {
                }
            }
        } else if (str.equals("fail", ignoreCase = true)) {
            ToastUtils.showToastRes(R.string.pay_fail)
        } else if (str.equals("cancel", ignoreCase = true)) {
            ToastUtils.showToast("取消支付")
        }

    }

    override fun onResume() {
        super.onResume()
        // A payResult of 1 closes the screen on return; any other value leaves it open.
        when (MyApplication.payResult) {
            1 -> finish()
        }

    }
}
