// Views of layout activity_wallet_cash.xml by id, in place of the kotlinx.android.synthetic plugin
package kotlinx.android.synthetic.main.activity_wallet_cash

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.qk.zhiqin.R

/**
 * Resource ids are shared by all layouts. These properties look up whatever view carries the id in
 * the activity's current content, not only in activity_wallet_cash.
 */
val Activity.Identity_back: View get() = findViewById(R.id.Identity_back)
val Activity.base_top: TextView get() = findViewById(R.id.base_top)
val Activity.pay_tv_balance: TextView get() = findViewById(R.id.pay_tv_balance)
/**
 * Same-named properties exist in the activity_wallet_recharge package. The import chosen decides
 * which declaration a call uses, and both resolve the same ids.
 */
val Activity.alipay: RadioButton get() = findViewById(R.id.alipay)
val Activity.iccard_pay: RadioButton get() = findViewById(R.id.iccard_pay)
val Activity.ll_aliAdmin: View get() = findViewById(R.id.ll_aliAdmin)
val Activity.ll_UnionPay: View get() = findViewById(R.id.ll_UnionPay)
val Activity.etAmount: EditText get() = findViewById(R.id.etAmount)
val Activity.ed_cash_alipay: EditText get() = findViewById(R.id.ed_cash_alipay)
val Activity.ed_kahao: EditText get() = findViewById(R.id.ed_kahao)
val Activity.ed_kahao_name: EditText get() = findViewById(R.id.ed_kahao_name)
val Activity.ed_kahao_name2: EditText get() = findViewById(R.id.ed_kahao_name2)
val Activity.pay_btn: View get() = findViewById(R.id.pay_btn)
