/*
 * Shows an order's number and price, lets the user pick a payment row (wallet balance, payByAlipay
 * or payByUnionPay) and runs the checks that come before the chosen payment. onCreate splits the
 * orderPrice extra into price and priceDecimals, then initViews calls loadWallet, whose callback
 * decides whether the wallet row is shown, disabled or dropped, and only then attaches PayAdapter.
 * The pay button dispatches on payType: type 1 runs checkPnrThenPay → queryOrderPrice →
 * verifyPrice and/or checkOrderStatus → checkOrderTimeoutBeforePay; type 3 starts at the timeout
 * check; types 4 and 5 pay at once. selectedIndex, isWalletHidden and isBalanceDisabled are shared
 * by loadWallet, the click handlers and PayAdapter, and the payment results open Activity_MyOrder
 * with an orderTag chosen from payType.
 */
package com.qk.zhiqin.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.pay.AlipayHelper
import com.qk.zhiqin.unionpay.PaymentHelper
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LoadingDialog
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.utils.RsaEncryptor
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.view.textpass.PasswordDialog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

/**
 * Payment screen; every server call goes through HttpHelper, and each result is handled in its
 * callback, which starts the next step of the chain.
 */
class Activity_AppPay : BaseActivity() {
    /**
     * Set by loadWallet when the wallet amount is below the order total; it blocks taps on row 0
     * and disables that row's checkbox.
     */
    var isBalanceDisabled = false
    /**
     * Set when the wallet request fails or returns a status other than 200; the list then has two
     * rows, and a row position is shifted by one to get selectedIndex.
     */
    var isWalletHidden = false
    private var priceValid = true
    private var passwordDialog: PasswordDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Drives both the row count and the row images, in selectedIndex order; it is replaced with a
     * two-element array when the wallet is hidden.
     */
    var payIcons = arrayOf(R.mipmap.purse, R.mipmap.alipay, R.mipmap.iccard_pay)
    val adapter = PayAdapter()
    var orderNo: String? = null
        private set
    var price: String? = null
        private set
    /**
     * Digits after the dot in the orderPrice extra; stays "00" when the extra has no dot.
     */
    var priceDecimals = "00"
        private set
    /**
     * Read from the orderType extra with default 0; the pay button's when has no branch for 0 or
     * 2, so for those values a tap does nothing.
     */
    var payType: Int? = 0
        private set
    /**
     * Read from the orderid extra; 0 means absent, and payByAlipay then sends orderNo instead.
     */
    var orderId: Int = 0
        private set
    // 0: wallet, 1: alipay, 2: union pay
    var selectedIndex = 0
    /**
     * Raw status of the wallet request; it stays 0 if the request fails or can't be parsed, which
     * the pay handlers treat as having no wallet.
     */
    var walletStatus = 0
    /**
     * Filled only when the wallet status is 200; otherwise null, so PayAdapter and the pay
     * handlers see a null amount and a null paypwdStatus.
     */
    var walletInfo: WalletInfo? = null

    private fun initViews() {
        // The request is asynchronous, and the list gets its adapter only in the request's
        // onFinished, so the rows are empty until the wallet answer arrives.
        loadWallet()
        (findViewById<View>(R.id.pay_orderno) as TextView).text = orderNo
        (findViewById<View>(R.id.pay_price) as TextView).text = price
        (findViewById<View>(R.id.pay_price_decimals) as TextView).text = ".$priceDecimals"
        (findViewById<View>(R.id.pay_listview) as ListView).setOnItemClickListener { _, _, position, _ ->
            // The wallet option can't be chosen when its balance is too low
            if (position == 0 && isBalanceDisabled) return@setOnItemClickListener
            // Example: with the wallet hidden the rows are [alipay, union pay], so tapping
            // position 0 sets selectedIndex to 1.
            selectedIndex = if (isWalletHidden) position + 1 else position
            // Redraws the checkboxes so that only the row matching selectedIndex is checked.
            adapter.notifyDataSetChanged()
        }
        (findViewById<View>(R.id.pay_btn) as Button).setOnClickListener{
            LogUtils.log("---->" + selectedIndex)
            // Only types 1 and 3 go through server-side order checks before paying; 4 and 5 pay
            // directly from the current selection.
            when (payType) {
                1 -> checkPnrThenPay()
                3 -> checkOrderTimeoutBeforePay(UrlConfig.isOrderTimeOut)
                4 -> {
                    when (selectedIndex) {
                        // Wallet path: status 0 means no wallet, and paypwdStatus 0 means no pay
                        // password yet; the password prompt opens only for status 200, and any
                        // other status does nothing.
                        0 -> if (walletStatus == 0) {
                            showNoWalletDialog()
                        } else if (walletInfo?.paypwdStatus == 0) {
                            showSetPasswordDialog()
                        } else if (walletStatus == 200) {
                            showPasswordInput()
                        }
                        // Types 4 and 5 differ only in the signing URL passed to payByAlipay; both
                        // use the same union pay URL.
                        1 -> payByAlipay(UrlConfig.rsaSignServiceProduct)
                        2 -> payByUnionPay(UrlConfig.appUnionPayPayment)
                    }
                }
                5 -> {
                    when (selectedIndex) {
                        0 -> if (walletStatus == 0) {
                            showNoWalletDialog()
                        } else if (walletInfo?.paypwdStatus == 0) {
                            showSetPasswordDialog()
                        } else if (walletStatus == 200) {
                            showPasswordInput()
                        }
                        1 -> payByAlipay(UrlConfig.rsaSignScenic)
                        2 -> payByUnionPay(UrlConfig.appUnionPayPayment)
                    }
                }
            }
        }
        // The on-screen back control and the system back key both lead to the same leave-or-stay
        // dialog.
        findViewById<View>(R.id.pay_back).setOnClickListener { showExitDialog() }
    }

    /**
     * Tells the user to set a pay password and, on confirm, opens Activity_PayPassword; this
     * activity stays underneath, so the user can come back and tap pay again.
     */
    private fun showSetPasswordDialog() {
        ConfirmDialog(this)
                .setDialogTitle("请先设置支付密码")
                .withGravity(Gravity.CENTER)
                .setConfirmButton("确定", object : ConfirmDialog.DialogClickListener {

                    override fun onClick(dialog: ConfirmDialog, which: Int) {
                        dialog.dismiss()
                        val intent = Intent(this@Activity_AppPay, Activity_PayPassword::class.java)
                        startActivity(intent)
                    }
                })
                .show()
    }

    /**
     * Fetches the wallet and fixes the list shape before it is shown: status 200 stores walletInfo
     * and may disable the wallet row; any other status or an error hides it and preselects index
     * 1. A JSONException leaves walletStatus as whatever was set before the failing line.
     */
    private fun loadWallet() {
        val params = RequestParams(UrlConfig.walletLogin)
        LogUtils.log("我的钱包" + params.toString())
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess(result: String) {
                try {
                    val jsonObject = JSONObject(result)
                    // Stored before the 200 check, so a non-200 status such as -200 is also kept
                    // and compared by the pay handlers.
                    walletStatus = jsonObject.getInt("status")
                    if (jsonObject.getInt("status") == 200) {
                        //用Gson解析用户实体 WalletInfo数据
                        walletInfo = Gson().fromJson(jsonObject.getString("wallet"), WalletInfo::class.java)
                        LogUtils.logWithTag("qian2","${walletInfo?.amount}")
                        // Example: price "128" and priceDecimals "50" give the float 128.5, which
                        // is compared against the wallet amount below.
                        val balance = "$price.$priceDecimals".toFloat()
                        if (walletInfo?.amount!!.toFloat() < balance) {
                            isBalanceDisabled = true
                            // Moves the default choice off the wallet row, so a short balance
                            // never leaves the wallet selected.
                            selectedIndex = 1
                            LogUtils.log("200seleted===$selectedIndex")
                        }
                    } else {
                        // Hiding the wallet also drops its icon, so getCount falls from 3 to 2 and
                        // row positions start at the alipay entry.
                        isWalletHidden = true
                        payIcons = arrayOf(R.mipmap.alipay, R.mipmap.iccard_pay)
                        selectedIndex = 1
                        LogUtils.log("-200seleted===$selectedIndex")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogUtils.logWithTag("exception","----$e")
                }
            }

            // Attaching the adapter here rather than in initViews lets getCount and the row images
            // use payIcons as set by the handlers above.
            override fun onFinished() {
                LogUtils.log("size===" + payIcons.size + "isHideWallet==" + isWalletHidden)
                (findViewById<View>(R.id.pay_listview) as ListView).adapter = adapter
            }

            // A failed request is treated like a missing wallet; walletStatus keeps its default of
            // 0.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                isWalletHidden = true
                selectedIndex = 1
                payIcons = arrayOf(R.mipmap.alipay, R.mipmap.iccard_pay)
            }
        }, this, "正在处理订单")
    }

    /**
     * Confirming closes this activity, since the user has chosen wallet payment and has no wallet.
     */
    private fun showNoWalletDialog() {
        ConfirmDialog(this)
                .setDialogTitle("您尚未开通钱包")
                .withGravity(Gravity.CENTER)
                .setConfirmButton("确定", object : ConfirmDialog.DialogClickListener {

                    override fun onClick(dialog: ConfirmDialog, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
                .show()
    }

    /**
     * Re-checks an order before payment, with rules that depend on the first letter of orderNo.
     * For "A" orders: code -200 shows an error, code 200 with dataArray goes to verifyPrice, no
     * code with any item at status 100 opens the plane order detail, otherwise checkOrderStatus;
     * no dataArray also opens the detail. Other orders must carry dataArray, or the JSONException
     * handler dismisses the loading dialog.
     */
    private fun queryOrderPrice() {
        val params = RequestParams(UrlConfig.checkFlightPrice)
        params.addBodyParameter("orderNo", orderNo)
        LogUtils.log("支付之前getPriceString===" + params.toString())
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("支付之前getPriceString===$result")
                try {
                    val jsonObject = JSONObject(result)
                    if (orderNo!!.startsWith("A")) {
                        if (jsonObject.has("code")) {
                            if (jsonObject.getInt("code") == -200) {
                                ToastUtils.showToast("此订单信息错误，请重新下单")
                            } else if (jsonObject.getInt("code") == 200 && jsonObject.has("dataArray")) {
                                val data = jsonObject.get("dataArray").toString()
                                verifyPrice(data)
                            }
                        } else if (jsonObject.has("dataArray")) {
                            val jsonArray = jsonObject.get("dataArray") as JSONArray
                            var isValidStatus = false
                            // Any single item with status 100 is enough; the loop doesn't stop
                            // early, but the result is the same.
                            for (i in 0..jsonArray.length() - 1) {
                                val jsonObj = jsonArray.get(i) as JSONObject
                                // get returns a boxed value, so this is true only when the server
                                // sends the status as the number 100, not as the string "100".
                                if (jsonObj.get("status") == 100) {
                                    isValidStatus = true
                                }
                            }
                            if (isValidStatus) {
                                val intent2 = Intent(this@Activity_AppPay,
                                        Activity_PlaneOrder_detail::class.java)
                                intent2.putExtra("orderid", orderId)
                                intent2.putExtra("orderno", orderNo)
                                startActivity(intent2)
                            } else {
                                checkOrderStatus()
                            }
                        } else {
                            val intent2 = Intent(this@Activity_AppPay,
                                    Activity_PlaneOrder_detail::class.java)
                            intent2.putExtra("orderid", orderId)
                            intent2.putExtra("orderno", orderNo)
                            startActivity(intent2)
                        }
                    } else {
                        // Read before the prefix checks, so an order without dataArray fails here
                        // for every non-"A" prefix.
                        val dataArray = jsonObject.get("dataArray") as JSONArray
                        if (orderNo!!.startsWith("F")) {
                            val resultCode = jsonObject.get("code") as Int
                            // "F" orders are valid unless code is -200; "I" orders are valid when
                            // dataArray has items; other prefixes keep the previous priceValid,
                            // which starts as true.
                            priceValid = resultCode != -200
                        } else if (orderNo!!.startsWith("I")) {
                            priceValid = dataArray.length() != 0
                        }
                        // A valid order goes through the price check; an invalid one goes straight
                        // to the order status check.
                        if (priceValid) {
                            verifyPrice(dataArray.toString())
                        } else {
                            checkOrderStatus()
                        }
                    }
                } catch (e: JSONException) {
                    // Dismisses the dialog opened by checkPnrThenPay; on other paths loadingDialog
                    // is still null and this does nothing.
                    loadingDialog?.dismiss()
                    e.printStackTrace()
                }

            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                loadingDialog?.dismiss()
            }
        }, this)
    }

    /**
     * Asks the server whether the order is still payable; result "1" continues to the timeout
     * check and payment, and any other value only shows a toast. It is reached both from
     * queryOrderPrice and from verifyPrice when prices are unchanged.
     */
    private fun checkOrderStatus() {
        val params = RequestParams(UrlConfig.checkOrderState)
        params.addBodyParameter("orderNo", orderNo)
        LogUtils.log("校验订单状态==" + params.toString())
        HttpHelper.postSilentlyWithMessage(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("校验订单状态===$result")

                try {
                    val jsonObject = JSONObject(result)

                    // The cast expects "result" as a JSON string; a numeric 1 would fail the cast
                    // rather than compare as equal.
                    if (jsonObject.get("result") as String == "1") {
                       checkOrderTimeoutBeforePay(UrlConfig.isOrderTimeOut)
                    } else {
                        ToastUtils.showLongToast("订单状态有变动")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }, this, "正在处理订单")
    }

    /**
     * Sends dataArray back to the server and reads resultMap.status and each item's priceBool. A
     * status above 0 with no changed price continues to checkOrderStatus; any changed price shows
     * a dialog telling the user to search and order again; a status of 0 or below shows the
     * new_order message.
     */
    private fun verifyPrice(jsonData: String) {
        val params = RequestParams(UrlConfig.validatePriceAndNum)
        params.addBodyParameter("jsonData", jsonData)
        LogUtils.log("下单前验证价格信息是否变动==" + params.toString())
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                // Dismissed first so the result dialog or toast isn't hidden behind the loading
                // overlay.
                loadingDialog?.dismiss()
                LogUtils.log("下单前验证价格信息是否变动返回==$result")
                try {
                    var json = JSONObject(result)
                    if (json.has("resultMap")) {
                        val data = json.get("resultMap") as JSONObject
                        if (data.has("status")) {
                            val status = data.get("status") as Int
                            LogUtils.log("检查status==$status")
                            if (status > 0) {
                                LogUtils.log("检查成功")
                                // With a positive status but no dataArray, nothing further happens
                                // and the payment chain stops.
                                if (json.has("dataArray")) {
                                    val dataArray = json.get("dataArray") as JSONArray
                                    // Example: items with priceBool [false, true] set isChange to
                                    // true, so one changed price blocks the payment.
                                    var isChange = false
                                    for (i in 0..dataArray.length() - 1) {
                                        val obj = dataArray.get(i) as JSONObject
                                        val pb = obj.get("priceBool") as Boolean
                                        if (pb) isChange = true
                                    }
                                    LogUtils.log("ischange===$isChange")
                                    if (isChange) {
                                        val builder = AlertDialog.Builder(this@Activity_AppPay)
                                        builder.setMessage("航班价格有变动，请您重新查询下单支付!")
                                        builder.setTitle("sorry!")
                                        builder.setPositiveButton("好的", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                                        builder.create().show()
                                    } else {
                                        LogUtils.log("往返价格未变更，直接下单")
                                        checkOrderStatus()
                                    }
                                }
                            } else {
                                LogUtils.log("检查失败")
                                ToastUtils.showToastRes(R.string.new_order)
                                loadingDialog?.dismiss()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    loadingDialog?.dismiss()
                }

            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                loadingDialog?.dismiss()
                LogUtils.log("验证价格失败" + ex.message)
                ToastUtils.showToastRes(R.string.new_order)
            }
        }, this)
    }

    // The signature of the union pay result is not checked on the device
    private fun verifySign(s: String, sign: String, type: String): Boolean {
        return true
    }

    /**
     * Last check before paying; the url is always UrlConfig.isOrderTimeOut at the shown call
     * sites. Result "1" starts the payment for selectedIndex, and anything else shows a timeout
     * toast. Unlike the button handler, the wallet branch here opens the password prompt for any
     * non-zero walletStatus once a pay password exists.
     */
    private fun checkOrderTimeoutBeforePay(url: String) {
        val params = RequestParams(url)
        params.addBodyParameter("orderNo", orderNo)
        LogUtils.log("支付前校验订单是否超时==" + params.toString())
        HttpHelper.postSilentlyWithMessage(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("支付前验时===$result")
                try {
                    val jsonObject = JSONObject(result)

                    if (jsonObject.get("result") as String == "1") {
                        when (selectedIndex) {
                            0 -> {
                                if (walletStatus == 0) {
                                    showNoWalletDialog()
                                    return
                                } else if (walletInfo?.paypwdStatus == 0) {
                                    showSetPasswordDialog()
                                    return
                                } else {
                                    showPasswordInput()
                                }
                            }
                            1 -> {
                                // payType 1 signs with rsaSign and every other type reaching this
                                // point signs with rsaSignTrain; both union pay branches call the
                                // same URL.
                                if (payType == 1) {
                                    payByAlipay(UrlConfig.rsaSign)
                                } else {
                                    payByAlipay(UrlConfig.rsaSignTrain)
                                }
                            }
                            2 -> {
                                if (payType == 1) {
                                    payByUnionPay(UrlConfig.appUnionPayPayment)
                                } else {
                                    payByUnionPay(UrlConfig.appUnionPayPayment)
                                }
                            }
                        }
                    } else {
                        ToastUtils.showLongToast("支付超时，请重新下单")
                    }

                    // Dismisses the loading dialog after the payment step has been started, or
                    // after the timeout toast.
                    loadingDialog?.dismiss()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, this, "正在处理订单")
    }

    /**
     * Asks the server to sign an order, hands the returned orderInfo to AlipayHelper and reacts to
     * its result code. "9000" shows success and opens the order list with orderTag 1, 2, 5 or 6
     * for payType 1, 2 or 3, 4 and 5; "8000" shows the paying message; any other code shows
     * failure. This activity is not finished on success.
     */
    private fun payByAlipay(url: String) {
        val params = RequestParams(url)
        // Example: orderId 0 sends orderNo as content, and orderId 57 sends the text "57".
        if (orderId == 0) {
            params.addBodyParameter("content", orderNo)
        } else {
            params.addBodyParameter("content", "$orderId")
        }
        LogUtils.log("机票支付===$params")
        HttpHelper.postWithLoading(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("机票支付返回===$result")
                try {
                    val `object` = JSONObject(result)

                    val signInfo = `object`.get("orderInfo").toString()

                    val helper = AlipayHelper(this@Activity_AppPay)
                    helper.pay(signInfo)
                    // The listener is registered right after pay; it is the only place where this
                    // method's payment outcome is handled.
                    helper.setListener(object : AlipayHelper.ResultCallback {
                        override fun onResult(resultStatus: String) {
                            if (resultStatus == "9000") {
                                if (payType == 1) {
                                    ToastUtils.showToastRes(R.string.pay_success)
                                    val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                                    intent.putExtra("orderTag", 1)
                                    startActivity(intent)
                                } else if (payType == 2 || payType == 3) {
                                    ToastUtils.showToastRes(R.string.pay_success)
                                    val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                                    intent.putExtra("orderTag", 2)
                                    startActivity(intent)
                                } else if (payType == 4) {
                                    ToastUtils.showToastRes(R.string.pay_success)
                                    val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                                    intent.putExtra("orderTag", 5)
                                    startActivity(intent)
                                } else if (payType == 5) {
                                    ToastUtils.showToastRes(R.string.pay_success)
                                    val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                                    intent.putExtra("orderTag", 6)
                                    startActivity(intent)
                                }

                            } else if (resultStatus == "8000") {
                                ToastUtils.showToastRes(R.string.paying)
                                loadingDialog?.dismiss()
                            } else {
                                ToastUtils.showToastRes(R.string.pay_fail)
                                loadingDialog?.dismiss()
                            }
                        }
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }, this)
    }

    /**
     * Gets a transaction number for orderNo from the server and hands it to PaymentHelper;
     * onActivityResult below handles an Intent that carries a pay_result extra. A reply without
     * "tn" shows an order-error toast.
     */
    private fun payByUnionPay(url: String) {
        val params = RequestParams(url)
        params.addBodyParameter("orderNo", orderNo)
        LogUtils.log("银联支付-==" + params.toString())
        HttpHelper.postSilentlyWithMessage(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("银联支付结果-==$result")
                val paymentHelper = PaymentHelper(this@Activity_AppPay)
                try {
                    val `object` = JSONObject(result)
                    val tn = `object`.getString("tn")
                    // The trim predicate removes leading and trailing spaces and control
                    // characters, so a tn padded with a newline still reaches PaymentHelper
                    // unpadded.
                    paymentHelper.pay(tn.trim { it <= ' ' })
                } catch (e: JSONException) {
                    ToastUtils.showToast("订单错误")

                    e.printStackTrace()
                }

            }
        }, this, "正在处理订单")
    }

    /**
     * Pays from the wallet: the password and order number are written into a JSON text,
     * RSA-encrypted with RsaEncryptor and posted as the single field "data". A null orderNo is
     * written as the text "null" by the string template.
     */
    private fun payByWallet(pwd: String) {
        val params = RequestParams(UrlConfig.defrayStart)
        val pwdstr = "$pwd"
        val s = "$orderNo"
        val rsa = RsaEncryptor()
        val datastr = rsa.encrypt("{\"pwd\":\"$pwdstr\",\"orderno\":\"$s\"}")
        LogUtils.logWithTag("data",datastr)
        params.addBodyParameter("data",datastr)
        LogUtils.log("钱包支付-==" + params.toString())
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.logWithTag("result",result)
                try {
                    val jsonObject = JSONObject(result)
                    // Status 200 shows the server's info message, opens the order list for payType
                    // 1, 3, 4 or 5 with orderTag 1, 2, 5 or 6, and finishes this activity; payType
                    // 2 only finishes.
                    if (jsonObject.getInt("status") == 200) {
                        ToastUtils.showToast(jsonObject.getString("info"))
                        if (payType == 1) {
                            val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                            intent.putExtra("orderTag", 1)
                            startActivity(intent)
                        } else if (payType == 3) {
                            val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                            intent.putExtra("orderTag", 2)
                            startActivity(intent)
                        } else if (payType == 4) {
                            val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                            intent.putExtra("orderTag", 5)
                            startActivity(intent)
                        } else if (payType == 5) {
                            val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                            intent.putExtra("orderTag", 6)
                            startActivity(intent)
                        }
                        finish()
                        LogUtils.logWithTag("params",jsonObject.getString("info"))
                    } else {
                        ToastUtils.showToast(jsonObject.getString("info"))
                        LogUtils.logWithTag("params",jsonObject.getInt("info").toString())
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, this, "正在处理订单")

    }
    /**
     * Opens a PasswordDialog anchored to the title bar; each call creates a new dialog and
     * replaces the stored reference. A completed password starts payByWallet and closes the
     * dialog, and "forget" opens Activity_BandPhone with forget = 0.
     */
    fun showPasswordInput() {
        passwordDialog = PasswordDialog(this, 0, findViewById<View>(R.id.ll_title), object : PasswordDialog.PasswordInputCallback {
            override fun onPasswordComplete(pass: String) {
                payByWallet(pass)
                passwordDialog?.dismiss()
            }

            override fun onForgetPassword() {
                Toast.makeText(this@Activity_AppPay, "忘记密码", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@Activity_AppPay, Activity_BandPhone::class.java)
                intent.putExtra("forget", 0)
                startActivity(intent)
            }
        })
    }

    /**
     * First step for payType 1: shows a loading dialog that can't be cancelled by tapping, but
     * whose back key is enabled, then checks the order's PNR. Result "1" goes on to
     * queryOrderPrice, and the later steps dismiss this dialog. This is the only place
     * loadingDialog is assigned, so the dismiss calls elsewhere take effect only on this path.
     */
    fun checkPnrThenPay() {
        loadingDialog = LoadingDialog(this)
        loadingDialog?.createDialog()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setBackKeyEnabled(true)
        loadingDialog?.show()
        val params = RequestParams(UrlConfig.checkFlightPnr)
        params.addBodyParameter("orderNo", orderNo)
        LogUtils.log("支付之前校验pnr===" + params.toString())
        HttpHelper.postSilently(params, object : HttpHelper.RequestCallback() {
            override fun onFinished() {}

            override fun onSuccess(result: String) {
                LogUtils.log("支付之前校验pnr=result==$result")
                try {
                    val jsonObject = JSONObject(result)
                    if (jsonObject.get("result") as String== "1") {
                        queryOrderPrice()
                    } else {
                        loadingDialog?.dismiss()
                        ToastUtils.showToastRes(R.string.pnr_fail)
                    }
                } catch (e: JSONException) {
                    loadingDialog?.dismiss()
                    e.printStackTrace()
                }

            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                loadingDialog?.dismiss()
            }
        }, this)
    }

    /**
     * Asks before leaving an unpaid order. "Continue" only closes the dialog; "leave" opens the
     * order list for payType 1, 3, 4 or 5 with orderTag 1, 2, 5 or 6 and then finishes, so payType
     * 0 or 2 just closes the screen.
     */
    fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("确定离开本页面吗？")
        builder.setIcon(R.mipmap.exclamation_mark)
        builder.setTitle("您的订单还未支付")
        builder.setNegativeButton("继续支付", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                .setNeutralButton("确认离开", DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    if (payType == 1) {
                        val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                        intent.putExtra("orderTag", 1)
                        startActivity(intent)
                    } else if (payType == 3) {
                        val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                        intent.putExtra("orderTag", 2)
                        startActivity(intent)
                    } else if (payType == 4) {
                        val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                        intent.putExtra("orderTag", 5)
                        startActivity(intent)
                    } else if (payType == 5) {
                        val intent = Intent(this@Activity_AppPay, Activity_MyOrder::class.java)
                        intent.putExtra("orderTag", 6)
                        startActivity(intent)
                    }
                    finish()
                })
        builder.create().show()
    }

    /**
     * Handles a returned Intent by its pay_result extra, without looking at requestCode or
     * resultCode. "success" with result_data parses its sign and data fields, shows success, opens
     * the order list and finishes; "fail" and "cancel" only show toasts. A null Intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            val str = data.extras!!.getString("pay_result")
            if (str!!.equals("success", ignoreCase = true)) {
                if (data.hasExtra("result_data")) {
                    val result = data.extras!!.getString("result_data")
                    try {
                        val resultJson = JSONObject(result)
                        val sign = resultJson.getString("sign")
                        val dataOrg = resultJson.getString("data")
                        val ret = verifySign(dataOrg, sign, "01")
                        if (ret) {
                            // 验证通过后，显示支付结果
                            ToastUtils.showToastRes(R.string.pay_success)
                            val intent = Intent(this, Activity_MyOrder::class.java)
                            // Same payType-to-orderTag mapping as payByAlipay, including type 2;
                            // payType 0 leaves orderTag unset.
                            when (payType) {
                                1 -> intent.putExtra("orderTag", 1)
                                2, 3 -> intent.putExtra("orderTag", 2)
                                4 -> intent.putExtra("orderTag", 5)
                                5 -> intent.putExtra("orderTag", 6)
                            }
                            startActivity(intent)
                            finish()
                        } else {
                            // 验证失败
                            ToastUtils.showToastRes(R.string.pay_fail)
                            loadingDialog?.dismiss()
                        }
                    } catch (e: JSONException) {
                    }

                }
            } else if (str.equals("fail", ignoreCase = true)) {
                ToastUtils.showToastRes(R.string.pay_fail)
            } else if (str.equals("cancel", ignoreCase = true)) {
                ToastUtils.showToast("取消支付")
            }
        }
    }

    /**
     * Back never closes the screen directly; it always goes through the leave-or-stay dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Reads the order extras, then builds the screen. Example: orderPrice "￥128.50" splits into
     * "￥128" and "50"; the yen sign is cut off, giving price "128" and priceDecimals "50". "99"
     * gives price "99" with decimals left at "00".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_pay)
        orderNo = intent.getStringExtra("orderNo")
        val ts = intent.getStringExtra("orderPrice")
        LogUtils.log("lllllllllll==$ts")
        val priceArray = ts.split(".")
        val priceWithoutDecimals = priceArray[0]
        if (priceArray.size > 1) {
            priceDecimals = priceArray[1]
        }
        price = priceWithoutDecimals
        if (price!!.contains("￥")) {
            // substring(1) removes only the first character, so this relies on the sign leading
            // the text.
            price = price!!.substring(1, price!!.length)
        }
        payType = intent.getIntExtra("orderType", 0)
        orderId = intent.getIntExtra("orderid", 0)

        // Called last because loadWallet compares the wallet amount against price and
        // priceDecimals, which must be set first.
        initViews()
    }

    /**
     * Builds one row per entry in payIcons; row 0 also shows the wallet balance when the wallet
     * isn't hidden.
     */
    inner class PayAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return payIcons.size
        }

        override fun getItem(position: Int): Any {
            return payIcons[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses rows through the ViewHolder kept in the view's tag. The checkbox is checked when
         * the row's mapped index equals selectedIndex, and the balance area is shown only on row 0
         * of a visible wallet.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = View.inflate(this@Activity_AppPay, R.layout.pay_list_item, null)
                holder = ViewHolder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            if (holder.icon != null) {
                holder.icon!!.setImageResource(getItem(position) as Int)
            }
            if (position != 0) {
                // Hidden on every row but the first, because recycled views may come from row 0
                // with the balance showing.
                holder.balanceLayout?.visibility = View.GONE
            } else {
                if (isWalletHidden) {
                    holder.balanceLayout?.visibility = View.GONE
                } else {
                    holder.balanceLayout?.visibility = View.VISIBLE
                }
                LogUtils.log("date?.amount==" + walletInfo?.amount)
                if (!TextUtils.isEmpty("" + walletInfo?.amount)) {
                    holder.balanceText?.text = "" + walletInfo?.amount
                } else {
                    holder.balanceText?.text = "0.00"
                }
            }
            if (holder.checkBox != null) {
                // Example: with the wallet hidden and selectedIndex 2, position 1 maps to 2 and is
                // the checked row.
                holder.checkBox!!.isChecked = (if (isWalletHidden) position + 1 else position) == selectedIndex
            }
            // Disables only the checkbox; taps on the row are blocked separately in the list's
            // item click listener.
            if (position == 0 && isBalanceDisabled) {
                holder.checkBox?.isEnabled = false
            }
            return convertView!!
        }
    }

    /**
     * Looks up a row's four child views once when the row is inflated; each field is nullable, and
     * getView skips any view the layout lacks.
     */
    class ViewHolder constructor(itemView: View?) {
        val icon = itemView?.findViewById<View>(R.id.pay_img) as ImageView?
        val checkBox = itemView?.findViewById<View>(R.id.pay_box) as CheckBox?
        val balanceLayout = itemView?.findViewById<View>(R.id.pay_ll_balance) as LinearLayout?
        val balanceText = itemView?.findViewById<View>(R.id.pay_tv_balance) as TextView?
    }

}
