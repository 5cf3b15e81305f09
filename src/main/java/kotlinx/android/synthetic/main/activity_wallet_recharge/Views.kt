// Views of layout activity_wallet_recharge.xml by id, in place of the kotlinx.android.synthetic plugin
package kotlinx.android.synthetic.main.activity_wallet_recharge

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.qk.zhiqin.R

/**
 * The back view, title, payment radios and button share names and ids with activity_wallet_cash,
 * so importing both packages makes these calls ambiguous.
 */
val Activity.Identity_back: View get() = findViewById(R.id.Identity_back)
val Activity.base_top: TextView get() = findViewById(R.id.base_top)
val Activity.et_Recharge: EditText get() = findViewById(R.id.et_Recharge)
val Activity.alipay: RadioButton get() = findViewById(R.id.alipay)
/**
 * wechat_pay is the one radio here with no counterpart in activity_wallet_cash.
 */
val Activity.wechat_pay: RadioButton get() = findViewById(R.id.wechat_pay)
val Activity.iccard_pay: RadioButton get() = findViewById(R.id.iccard_pay)
val Activity.pay_btn: View get() = findViewById(R.id.pay_btn)
