/*
 * Shows a wallet's phone-binding, payment-password and real-name statuses and sends each tap to
 * the screen or dialog that fits them. refreshSecurityStatus reads the first stored WalletInfo row
 * into three status fields and three labels, and the click handlers branch on those fields. On
 * each resume, fetchWalletInfo asks the server for the wallet, saves a 200 reply into the local
 * database and refreshes again, so the fields follow the server once that reply arrives. From the
 * password option sheet, a typed password goes to verifyPayPassword, and the reply decides whether
 * Activity_BandPhone opens.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.ClickUtils2
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.NetworkChecker
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import com.qk.zhiqin.view.dialog.ActionSheetDialog
import com.qk.zhiqin.view.dialog.ItemClickListener
import com.qk.zhiqin.view.textpass.PasswordDialog
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

class Activity_SafeSetting : BaseActivity() {

    /**
     * Only refreshSecurityStatus sets these three statuses, copying them from the stored wallet
     * row; they stay null when no row exists. The click handlers compare them only against 0 and
     * 1.
     */
    var identityStatus: Int? = null  //身份认证状态
        private set
    var mobileStatus: Int? = null    //手机验证状态
        private set
    var paypwdStatus: Int? = null    //支付密码状态
        private set
    var walletInfo: WalletInfo? = null
        private set
    /**
     * Holds the last wallet parsed from a 200 reply; the screen is drawn from the database row it
     * is saved into, not from this field.
     */
    var remoteWallet: WalletInfo? = null
    /**
     * Kept so the password callback can dismiss the dialog that invoked it.
     */
    private var passDialog: PasswordDialog? = null

    /**
     * 验证支付密码
     */
    private fun verifyPayPassword(password: String) {
        // Sends the typed password to UrlConfig.updateWalletPwd; the reply's "pwd" field selects
        // one of three outcomes, and any other value does nothing.
        val params = RequestParams(UrlConfig.updateWalletPwd)
        params.addBodyParameter("password", password) //支付密码

        LogUtils.i("what1", UrlConfig.updateWalletPwd)

        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onStart() {}

            override fun onSuccess(result: String) {
                LogUtils.i("what2", result)
                val obj = JSONObject(result)
                LogUtils.i("what3", obj.toString())

                // On "ok", Activity_BandPhone opens with forget set to 3, unlike the 0 sent from
                // the option sheet.
                if (obj.getString("pwd") == "ok") {
                    val intent = Intent(this@Activity_SafeSetting, Activity_BandPhone::class.java)
                    intent.putExtra("forget", 3) // 传递标识
                    startActivity(intent)
                }

                // "error" and "out" are handled the same way: the "times" text appears both as a
                // toast and in a single-button dialog.
                if (obj.getString("pwd") == "error") {
                    ToastUtils.showToast(obj.getString("times"))
                    showMessageDialog(obj.getString("times"))
                }

                if (obj.getString("pwd") == "out") {
                    ToastUtils.showToast(obj.getString("times"))
                    showMessageDialog(obj.getString("times"))
                }
            }

            override fun onError2(ex: Throwable, isOnCallback: Boolean) {
                LogUtils.e(ex.toString())
                ToastUtils.showToast("请检查手机网络或稍后重试")
            }
        }, this, "正在处理订单")
    }

    private val securityOptions = arrayOf("修改密保手机", "设置密码")
    /**
     * Order matters: the option sheet maps position 0 to the password prompt and position 1 to
     * Activity_BandPhone, so reordering this array changes what each entry does.
     */
    private val passwordOptions = arrayOf("修改密码", "忘记密码")

    /**
     * 显示选项对话框
     */
    private fun showOptionsDialog(options: Array<String>) {
        // Built with cancelable(false), so the sheet closes only through the dismiss call after an
        // item is chosen.
        val dialog = ActionSheetDialog(this, options, null)
        dialog.cancelable(false).show()

        dialog.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> showPasswordDialog()
                    1 -> {
                        // The network is checked before the second option opens Activity_BandPhone
                        // with forget 0 and request code 0; offline, only a toast appears.
                        if (NetworkChecker(this@Activity_SafeSetting).isNetworkAvailable()) {
                            val intent = Intent(this@Activity_SafeSetting, Activity_BandPhone::class.java)
                            intent.putExtra("forget", 0)
                            startActivityForResult(intent, 0)
                        } else {
                            ToastUtils.showToast("请检查手机网络或稍后重试")
                        }
                    }
                }
                // Runs for every position, including ones that match no branch.
                dialog.dismiss()
            }
        })
    }
    /**
     * 显示消息对话框
     */
    private fun showMessageDialog(message: String) {
        // Used for "error" and "out" replies; MessageConfirmListener only closes it.
        ConfirmDialog(this).setDialogTitle(message).withGravity(17).setConfirmButton("确定", MessageConfirmListener()).show()
    }
    /**
     * 请求钱包信息
     */
    private fun fetchWalletInfo() {
        val params = RequestParams(UrlConfig.walletLogin)
        LogUtils.e("我的钱包"+ params.toString())
        HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
            override fun onStart() {}

            override fun onSuccess(result: String) {
                try {
                    val obj = JSONObject(result)
                    // Only status 200 replaces the stored wallet, which is then shown. Other
                    // statuses and unparsable responses leave the local row unchanged.
                    if (obj.getInt("status") == 200) {
                        // The "wallet" value is a JSON string parsed by Gson, and saveOrUpdate
                        // then inserts or replaces the stored row.
                        remoteWallet = Gson().fromJson(obj.getString("wallet"), WalletInfo::class.java)
                        LogUtils.e("data====" + remoteWallet)
                        MyApplication.db.saveOrUpdate(remoteWallet)
                        // Redraws from the database rather than from remoteWallet, so the labels
                        // always match what findFirst returns.
                        refreshSecurityStatus()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, this, "正在处理订单")
    }

    /**
     * 刷新状态显示
     */
    private fun refreshSecurityStatus() {
        // findFirst returns one row; if none is stored, all three statuses become null.
        walletInfo = MyApplication.db.findFirst(WalletInfo::class.java)
        LogUtils.e("findall===" + walletInfo)
        identityStatus = walletInfo?.identityStatus
        mobileStatus = walletInfo?.mobileStatus
        paypwdStatus = walletInfo?.paypwdStatus

        LogUtils.i("mobileStatus", "" + mobileStatus)
        LogUtils.i("identityStatus", "" + identityStatus)

        // Any value other than 0, including null, shows the "已设置" label, so a missing row reads as
        // set.
        if (mobileStatus == 0) {
            findViewById<TextView>(R.id.tv_sjzt).text = "未设置"
        } else {
            findViewById<TextView>(R.id.tv_sjzt).text = "已设置"
        }
        if (paypwdStatus == 0) {
            findViewById<TextView>(R.id.tv_zfmm).text = "未设置"
        } else {
            findViewById<TextView>(R.id.tv_zfmm).text = "已设置"
        }
        if (identityStatus == 0) {
            findViewById<TextView>(R.id.tv_smrz).text = "未设置"
        } else {
            findViewById<TextView>(R.id.tv_smrz).text = "已设置"
        }
    }

    /**
     * 设置点击监听
     */
    private fun setClickListeners() {
        // 手机绑定
        findViewById<RelativeLayout>(R.id.phone_setting).setOnClickListener {
            // The tap is ignored when ClickUtils2.isFastClick() returns true, which stops repeated
            // taps from stacking activities.
            if (!ClickUtils2.isFastClick()) {
                val intent = Intent(this, Activity_BandPhone::class.java)
                startActivityForResult(intent, 8)
            }
        }
        // 返回
        findViewById<ImageView>(R.id.safe_back).setOnClickListener {
            finish()
        }
        // 支付密码
        findViewById<RelativeLayout>(R.id.press_setting).setOnClickListener {
            // The eight 0/1 combinations all have a branch. With paypwd 1, non-2 accounts get the
            // option sheet. With paypwd 0, mobile 0 asks to bind a phone, mobile 1 with identity 0
            // asks for real-name verification, and both at 1 opens Activity_PayPassword. For
            // example, 0/1/0 shows the real-name dialog. A null status matches no branch, so the
            // tap does nothing.
            when {
                paypwdStatus == 0 && mobileStatus == 0 && identityStatus == 0 -> showBindPhoneDialog()
                paypwdStatus == 0 && mobileStatus == 1 && identityStatus == 0 -> showRealNameDialog()
                paypwdStatus == 0 && mobileStatus == 1 && identityStatus == 1 -> {
                    // Accounts with accountType 2 get only a toast wherever a password screen or
                    // sheet would open.
                    if (MyApplication.user.accountType == 2) {
                        ToastUtils.showToast("企业用户请在线下操作")
                    } else {
                        startActivity(Intent(this, Activity_PayPassword::class.java))
                    }
                }
                paypwdStatus == 1 && mobileStatus == 1 && identityStatus == 1 -> {
                    if (MyApplication.user.accountType == 2) {
                        ToastUtils.showToast("企业用户请在线下操作")
                    } else {
                        showOptionsDialog(passwordOptions)
                    }
                }
                paypwdStatus == 0 && mobileStatus == 0 && identityStatus == 1 -> showBindPhoneDialog()
                paypwdStatus == 1 && mobileStatus == 0 && identityStatus == 1 -> {
                    if (MyApplication.user.accountType == 2) {
                        ToastUtils.showToast("企业用户请在线下操作")
                    } else {
                        showOptionsDialog(passwordOptions)
                    }
                }
                paypwdStatus == 1 && mobileStatus == 0 && identityStatus == 0 -> {
                    if (MyApplication.user.accountType == 2) {
                        ToastUtils.showToast("企业用户请在线下操作")
                    } else {
                        showOptionsDialog(passwordOptions)
                    }
                }
                paypwdStatus == 1 && mobileStatus == 1 && identityStatus == 0 -> {
                    if (MyApplication.user.accountType == 2) {
                        ToastUtils.showToast("企业用户请在线下操作")
                    } else {
                        showOptionsDialog(passwordOptions)
                    }
                }
            }
        }
        // 实名认证
        findViewById<RelativeLayout>(R.id.real_name).setOnClickListener {
            val intent = Intent(this, Activity_RealName::class.java)
            // A verified user's stored name and ID number are passed with state 1; otherwise the
            // screen opens with no extras.
            if (identityStatus == 1) {
                intent.putExtra("name", walletInfo?.name)
                intent.putExtra("idCard", walletInfo?.identitynum)
                intent.putExtra("state", 1)
                startActivity(intent)
            } else {
                startActivity(intent)
            }
        }
    }

    /**
     * 显示绑定手机号对话框
     */
    private fun showBindPhoneDialog() {
        // Confirm dismisses first, then opens Activity_BandPhone with no extras; cancel only
        // dismisses.
        ConfirmDialog(this).setDialogTitle("请先绑定手机").withGravity(17).setConfirmButton("去绑定", object : ConfirmDialog.DialogClickListener {
            override fun onClick(dialog: ConfirmDialog, which: Int) {
                dialog.dismiss()
                startActivity(Intent(this@Activity_SafeSetting, Activity_BandPhone::class.java))
            }
        }).setCancelButton("再看看", BindCancelListener()).show()
    }

    /**
     * 显示实名认证对话框
     */
    private fun showRealNameDialog() {
        // Same shape as the bind-phone dialog but leads to Activity_RealName.
        ConfirmDialog(this).setDialogTitle("请先进行实名认证").withGravity(17).setConfirmButton("去认证", object : ConfirmDialog.DialogClickListener {
            override fun onClick(dialog: ConfirmDialog, which: Int) {
                dialog.dismiss()
                startActivity(Intent(this@Activity_SafeSetting, Activity_RealName::class.java))
            }
        }).setCancelButton("再看看", RealNameCancelListener()).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before refreshSecurityStatus and setClickListeners, because both
        // look up views by id.
        setContentView(R.layout.activity_safe_setting)
        refreshSecurityStatus()
        setClickListeners()
    }

    /**
     * fetchWalletInfo is asynchronous, so the refresh right after it shows the locally stored row
     * as it was before this request returns. The saved response is shown when it comes.
     */
    override fun onResume() {
        super.onResume()
        fetchWalletInfo()
        refreshSecurityStatus()
    }
    /**
     * 显示密码输入对话框
     */
    fun showPasswordDialog() {
        // The dialog attaches to the rl_safe view. The forget-password callback shows only a
        // toast, while a completed entry starts verification and then closes the dialog.
        passDialog = PasswordDialog(this, 0, findViewById(R.id.rl_safe), object : PasswordDialog.PasswordInputCallback {
            override fun onForgetPassword() {
                Toast.makeText(this@Activity_SafeSetting, "忘记密码", Toast.LENGTH_SHORT).show()
            }

            override fun onPasswordComplete(pass: String) {
                verifyPayPassword(pass)
                passDialog?.dismiss()
            }
        })
    }

    /**
     * Used as the cancel button of the bind-phone dialog; closes it and does nothing else.
     */
    private class BindCancelListener : ConfirmDialog.DialogClickListener {
        override fun onClick(dialog: ConfirmDialog, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Cancel button of the real-name dialog; closes it only.
     */
    private class RealNameCancelListener : ConfirmDialog.DialogClickListener {
        override fun onClick(dialog: ConfirmDialog, which: Int) {
            dialog.dismiss()

        }
    }

    /**
     * Confirm button of the message dialog; closes it only.
     */
    private class MessageConfirmListener : ConfirmDialog.DialogClickListener {
        override fun onClick(dialog: ConfirmDialog, which: Int) {
           dialog.dismiss()

        }
    }
}
