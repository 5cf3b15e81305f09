/*
 * Shows the user's wallet: on create, and again on each later resume, it posts to
 * UrlConfig.walletLogin. A status-200 reply is parsed into walletInfo, stored with
 * MyApplication.db.saveOrUpdate, and used to choose which of two layouts is visible and to fill
 * the amount fields through formatAmount. A status-0 reply instead opens one of two dialogs,
 * chosen by MyApplication.user.accountType, and every button in those two dialogs finishes the
 * screen. bindListeners wires a four-row record list and the recharge, withdraw, security and back
 * controls; the recharge and withdraw taps read walletInfo to send the user to real-name or
 * pay-password setup first. The request is asynchronous, so walletInfo stays null until the first
 * successful reply.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.bean.WalletInfo
import com.qk.zhiqin.utils.ConfirmDialog
import com.qk.zhiqin.utils.HttpHelper
import com.qk.zhiqin.utils.LogUtils
import com.qk.zhiqin.utils.ToastUtils
import com.qk.zhiqin.utils.UrlConfig
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject
import org.xutils.http.RequestParams

class Activity_MyWallet : BaseActivity() {

    /**
     * Latest wallet parsed from a status-200 reply; it is replaced on every successful reload and
     * read by the recharge and withdraw handlers to decide where to send the user.
     */
    var walletInfo: WalletInfo? = null

    /**
     * Starts true so that the first onResume, which directly follows onCreate, is skipped.
     */
    private var skipFirstResume = true

    /**
     * Row labels for WalletAdapter; their order is the position order the item-click handler in
     * bindListeners switches on, so reordering them changes which record screen each row opens.
     */
    val recordTypes = arrayOf("充值记录","提现记录", "返现记录", "支付记录")

    /**
     * Reading this property sends the wallet request and returns Unit, so each bare mention of
     * balance, as in onCreate and onResume, is a fresh network call whose results arrive later in
     * the callback.
     */
    private val balance: Unit
        get() {
            val params = RequestParams(UrlConfig.walletLogin)
            LogUtils.log("我的钱包" + params.toString())
            HttpHelper.postWithLoadingMessage(params, object : HttpHelper.RequestCallback() {
                override fun onSuccess2(result: String) {
                    try {

                        val json = JSONObject(result)

                        // Only status 200 fills the screen; status 0 leads to a dialog, and any
                        // other status leaves the screen as it is.
                        if (json.getInt("status") == 200) {

                            walletInfo = Gson().fromJson(json.getString("wallet"), WalletInfo::class.java)
                            LogUtils.log("data====$walletInfo")
                            LogUtils.log("余额====" + walletInfo?.amount)
                            // wallettype 1 shows ll_yue and hides ll_xinyong; every other value,
                            // including a null walletInfo, takes the else branch and does the
                            // reverse.
                            if (walletInfo?.wallettype == 1) {
                                findViewById<LinearLayout>(R.id.ll_yue).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_xinyong).visibility = View.GONE

                            } else {
                                //信用钱包
                                findViewById<LinearLayout>(R.id.ll_yue).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_xinyong).visibility = View.VISIBLE

                                if (walletInfo != null) {
                                    // available and credit are only rewritten for amounts above
                                    // zero; for zero or negative values they keep whatever text
                                    // they already had, such as the layout default or a value from
                                    // an earlier load.
                                    if (walletInfo?.amount!!.toFloat() > 0) {
                                        findViewById<TextView>(R.id.available).text = formatAmount("" + walletInfo?.amount)
                                    }
                                    if (walletInfo?.creditamount!!.toFloat() > 0) {
                                        findViewById<TextView>(R.id.credit).text = formatAmount("" + walletInfo?.creditamount)
                                    }
                                } else {
                                    findViewById<TextView>(R.id.available).text = "0.00"
                                    findViewById<TextView>(R.id.credit).text = "0.00"
                                }

                            }
                            // Persists the parsed wallet so other screens can read it back;
                            // Activity_PayPassword loads this row with findFirst and updates its
                            // paypwdStatus.
                            MyApplication.db.saveOrUpdate(walletInfo)
                            if (walletInfo != null) {
                                // balance shows the amount rounded to two places when it is
                                // positive, e.g. "12.345" becomes "12.35", and "0.00" for zero, a
                                // negative amount or a null wallet; the withdraw handler later
                                // passes this text on.
                                if (walletInfo?.amount!!.toFloat() > 0) {
                                    findViewById<TextView>(R.id.balance).text = formatAmount("" + walletInfo?.amount)
                                } else {
                                    findViewById<TextView>(R.id.balance).text = "0.00"
                                }
                            } else {
                                findViewById<TextView>(R.id.balance).text = "0.00"
                            }

                            "" + walletInfo?.cashBack
                        } else if (json.getInt("status") == 0) {//企业用户暂不开通钱包，则不能动钱包
                            // accountType 1 is offered the open-wallet dialog, and any other type
                            // gets the enterprise notice; both dialogs end by finishing this
                            // screen.
                            if (MyApplication.user.accountType  == 1) {
                                showOpenWalletDialog()
                            } else {
                                showEnterpriseWalletNotice()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                override fun onFinished2() {

                }

                // A request failure only shows a toast; walletInfo and the views keep their
                // previous state.
                override fun onError2(error: Throwable?, flag: Boolean) {
                    super.onError2(error, flag)
                    ToastUtils.showToast("服务器繁忙，请稍后重试")
                }
            }, this@Activity_MyWallet, "正在处理订单")
        }



    /**
     * Feeds recordTypes to the wallet list, one row per label, with the position used as the item
     * id.
     */
    inner class WalletAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return recordTypes.size
        }

        override fun getItem(position: Int): Any {
            return recordTypes[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            // Rows are inflated once and then reused: the ViewHolder is kept in the view's tag, so
            // a recycled convertView skips the findViewById lookup.
            if (convertView == null) {
                view = View.inflate(this@Activity_MyWallet, R.layout.mywallet_list_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            holder.textView?.text = getItem(position).toString()

            return view
        }
    }

    /**
     * Caches the label TextView of one mywallet_list_item row; textView is null when no view is
     * given.
     */
    class ViewHolder(convertView: View?) {
        val textView: TextView? = convertView?.findViewById<TextView>(R.id.wallet_text)
    }

    /**
     * Dialog for an account without a wallet: confirming opens ActivityLoginBindPhone, declining
     * only closes it, and either way this screen finishes. It is set non-cancelable, so one of the
     * two buttons has to decide.
     */
    private fun showOpenWalletDialog() {
        val confirmDialog = ConfirmDialog(this)
                .setDialogTitle("您尚未开通钱包")
                .withGravity(Gravity.CENTER)
                .setConfirmButton("确认开通", object : ConfirmDialog.DialogClickListener {
                    override fun onClick(dialog: ConfirmDialog, which: Int) {
                        //跳转到登录页面
                        dialog.dismiss()
                        val intent =  Intent(this@Activity_MyWallet, ActivityLoginBindPhone::class.java)
                        startActivity(intent)
                        finish()
                    }
                })
                .setCancelButton("暂不开通", object : ConfirmDialog.DialogClickListener {
                    override fun onClick(dialog: ConfirmDialog, which: Int) {
                        dialog.dismiss()
                        finish()
                        //取消关闭

                    }
                })

        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }

    /**
     * 事件监听
     */
    private fun bindListeners() {
        // bindListeners runs once, from onCreate, so the list gets a single WalletAdapter.
        findViewById<ListView>(R.id.wallet_listview).adapter = WalletAdapter()
        findViewById<ListView>(R.id.wallet_listview).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions 0 to 2 open Activity_VariousRecord with the position as the type
                // extra; position 3 opens Activity_PayRecord with type 3.
                when (position) {
                    0// 充值记录
                    -> {
                        val intent = Intent(this@Activity_MyWallet, Activity_VariousRecord::class.java)
                                .putExtra("type", 0)
                        startActivity(intent)
                    }
                    1// 提现记录
                    -> {
                        val intent = Intent(this@Activity_MyWallet, Activity_VariousRecord::class.java)
                                .putExtra("type", 1)
                        startActivity(intent)
                    }
                    2// 返现记录
                    -> {
                        val intent = Intent(this@Activity_MyWallet, Activity_VariousRecord::class.java)
                                .putExtra("type", 2)
                        startActivity(intent)
                    }
                    3// 支付记录
                    -> {
                        val intent1 = Intent(this@Activity_MyWallet, Activity_PayRecord::class.java)
                                .putExtra("type", 3)
                        startActivity(intent1)
                    }
                }
            }

        }
        findViewById<RelativeLayout>(R.id.safe_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val safeIntent = Intent(this@Activity_MyWallet, Activity_SafeSetting::class.java)
                startActivity(safeIntent)
            }
        })

        findViewById<ImageView>(R.id.wallet_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //钱包充值
        findViewById<LinearLayout>(R.id.wallet_recharge).setOnClickListener {
            // Checks run in order: an identityStatus of 0 goes to Activity_RealName, then a
            // paypwdStatus of 0 goes to Activity_PayPassword, and only then the recharge screen
            // opens. While walletInfo is still null both comparisons are false, so the tap goes
            // straight to recharge.
            if (walletInfo?.identityStatus == 0) {//未实名
                startActivity(Intent(this@Activity_MyWallet, Activity_RealName::class.java))
            } else if (walletInfo?.paypwdStatus == 0) {//未设置支付密码
                startActivity(Intent(this@Activity_MyWallet, Activity_PayPassword::class.java))
            } else {
                // rechargeType lives on MyApplication, so it is set to 0 here before
                // ActivityWalletRecharge starts.
                MyApplication.rechargeType = 0
                startActivity(Intent(this@Activity_MyWallet, ActivityWalletRecharge::class.java))
            }
        }
        //提现
        findViewById<LinearLayout>(R.id.wallet_deposit).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                // accountType 2 gets only the offline-withdrawal notice; other types go through
                // the same identity and password checks as recharge.
                if (MyApplication.user.accountType== 2) {//企业用户点击，提示需要线下处理
                    showOfflineWithdrawNotice()
                } else {//非企业用户

                    if (walletInfo?.identityStatus == 0) {//未实名
                        startActivity(Intent(this@Activity_MyWallet, Activity_RealName::class.java))
                    } else if (walletInfo?.paypwdStatus == 0) {//未设置支付密码
                        startActivity(Intent(this@Activity_MyWallet, Activity_PayPassword::class.java))
                    } else {
                        val intentCash = Intent(this@Activity_MyWallet, ActivityWalletCash::class.java)
                        // The amount extra is the balance view's current text, so it is the
                        // formatted value from the last load, e.g. "12.35" or "0.00", rather than
                        // the raw walletInfo.amount.
                        intentCash.putExtra("amount", "" + findViewById<TextView>(R.id.balance).text)
                        startActivity(intentCash)
                    }
                }
            }

        })


    }

    /**
     * 显示企业用户不允许用钱包
     */
    private fun showEnterpriseWalletNotice() {
        // The only button dismisses the dialog and finishes, so the user leaves the wallet screen.
        val confirmDialog = ConfirmDialog(this)
                .setDialogTitle("提示")
                .withMessageTextSize(16f)
                .setMessage("您的钱包属性为企业钱包,请联系客服协助开通")
                .withGravity(Gravity.CENTER)
                .setConfirmButton("我已了解", object : ConfirmDialog.DialogClickListener {
                    override fun onClick(dialog: ConfirmDialog, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
        confirmDialog.setCancelable(false)
        confirmDialog.show()

    }

    /**
     * 显示企业用户线下提现提示
     */
    private fun showOfflineWithdrawNotice() {
        // finish is not called here; the button is given a DismissListener instead of a handler
        // that closes the screen.
        val confirmDialog = ConfirmDialog(this)
                .setDialogTitle("提示")
                .withMessageTextSize(16f)
                .setMessage("企业钱包无法在线提现,如需提现请线下处理。")
                .withGravity(Gravity.CENTER)
                .setConfirmButton("我已了解", DismissListener())
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }

    /**
     * Rounds a decimal string to two places with BigDecimal and ROUND_HALF_UP, e.g. "3.005" gives
     * "3.01" and "7" gives "7.00"; the input must parse as a BigDecimal.
     */
    fun formatAmount(s: String?): String {

        LogUtils.log(""+s)
        val result = BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindListeners looks up its views; the request sent by
        // reading balance fills those views once its reply arrives.
        setContentView(R.layout.activity_wallet)
        balance
        bindListeners()
    }

    /**
     * Reloading here refreshes the wallet after returning from the recharge, withdrawal, real-name
     * or password screens. On first start, only onCreate sends the request.
     */
    override fun onResume() {
        super.onResume()
        if (skipFirstResume) skipFirstResume = false else balance
    }

}
