/*
 * Lets the user set a wallet pay password: the pay button sends both entered fields to
 * UrlConfig.setWalletPwd. A status-200 reply marks the cached WalletInfo row as having a password,
 * sets RESULT_OK and closes the screen. A status-0 reply shows the server's info text and keeps
 * the screen open.
 */
package com.qk.zhiqin.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import org.json.JSONObject
import org.xutils.http.RequestParams

class Activity_PayPassword : BaseActivity() {
    var walletInfo: WalletInfo? = null
    private var password: String? = null // 初始化密码
    private var passwordAgain: String? = null // 再输入一次密码

    private fun bindViews() {
        // These reads run in onCreate, before the user types, and requestSetPassword overwrites
        // both values before anything is sent.
        password = findViewById<EditText>(R.id.ed_zhifumima).text.toString()
        passwordAgain = findViewById<EditText>(R.id.ed_zhifumima2).text.toString()
        findViewById<Button>(R.id.pay_btn).setOnClickListener { requestSetPassword() }
        findViewById<ImageView>(R.id.psw_back).setOnClickListener {
            // The back button also returns RESULT_OK, the same result as a successful save.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun requestSetPassword() {
        // The fields are read again at click time, so the current input is what goes into the
        // request.
        password = findViewById<EditText>(R.id.ed_zhifumima).text.toString()
        passwordAgain = findViewById<EditText>(R.id.ed_zhifumima2).text.toString()
        val params = RequestParams(UrlConfig.setWalletPwd)
        params.addBodyParameter("password", password)
        params.addBodyParameter("pwdAgain", passwordAgain)
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onSuccess2(result: String) {
                val json = JSONObject(result)
                if (json.getInt("status") == 200) {
                    // Reads the row saved by Activity_MyWallet and sets its paypwdStatus to 1
                    // locally, so readers of the database see the new state without another
                    // request.
                    walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
                    walletInfo?.paypwdStatus = 1
                    LogUtils.log("date===$walletInfo")
                    MyApplication.db.saveOrUpdate(walletInfo)

                    LogUtils.log("paypwdStatus", "" + walletInfo?.paypwdStatus)
                    ToastUtils.showToast("设置成功")
                    setResult(RESULT_OK)
                    finish()
                }
                if (json.getInt("status") == 0) {
                    ToastUtils.showToast(json.getString("info"))
                }
            }

            override fun onFinished2() {}

            override fun onError2(error: Throwable?, flag: Boolean) {
                super.onError2(error, flag)
            }
        }, this, "正在处理订单")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        bindViews()
    }
}
