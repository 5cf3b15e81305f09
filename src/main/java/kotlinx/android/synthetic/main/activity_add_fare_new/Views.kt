// Views of layout activity_add_fare_new.xml by id, in place of the kotlinx.android.synthetic plugin
package kotlinx.android.synthetic.main.activity_add_fare_new

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qk.zhiqin.R

/**
 * Each property calls findViewById on every read, with no caching. Reads therefore need the
 * activity's content view set, and each one costs a tree search.
 */
val Activity.delete: View get() = findViewById(R.id.delete)
val Activity.bank_line: View get() = findViewById(R.id.bank_line)
/**
 * The declared type is the type argument passed to findViewById, so it must match the widget class
 * used for this id in the layout.
 */
val Activity.fare_name: EditText get() = findViewById(R.id.fare_name)
val Activity.tv_lasttname: EditText get() = findViewById(R.id.tv_lasttname)
val Activity.tv_firstname: EditText get() = findViewById(R.id.tv_firstname)
val Activity.id_name: TextView get() = findViewById(R.id.id_name)
val Activity.tv_pascardno: EditText get() = findViewById(R.id.tv_pascardno)
val Activity.tv_phone: EditText get() = findViewById(R.id.tv_phone)
val Activity.bank_name: TextView get() = findViewById(R.id.bank_name)
val Activity.tv_gender: TextView get() = findViewById(R.id.tv_gender)
val Activity.tv_birthday: TextView get() = findViewById(R.id.tv_birthday)
val Activity.ed_email: EditText get() = findViewById(R.id.ed_email)
