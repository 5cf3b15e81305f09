// Views of layout activity_plane_helper__add_travel.xml by id, in place of the kotlinx.android.synthetic plugin
package kotlinx.android.synthetic.main.activity_plane_helper__add_travel.view

import android.support.design.widget.TabLayout
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qk.zhiqin.R

/**
 * These extend View, not Activity: each read searches the receiver and its descendants. Call them
 * on the inflated activity_plane_helper__add_travel root or on a parent of these views.
 */
val View.helper_v: View get() = findViewById(R.id.helper_v)
val View.travel_tablayout: TabLayout get() = findViewById(R.id.travel_tablayout)
val View.search_flightno: View get() = findViewById(R.id.search_flightno)
val View.search_cityname: View get() = findViewById(R.id.search_cityname)
/**
 * No caching: each read repeats the search, so keep the result in a local when it is used many
 * times.
 */
val View.travel_flightno: EditText get() = findViewById(R.id.travel_flightno)
val View.travel_depcity: TextView get() = findViewById(R.id.travel_depcity)
val View.travel_arrcity: TextView get() = findViewById(R.id.travel_arrcity)
val View.travel_exchange: View get() = findViewById(R.id.travel_exchange)
val View.travel_depdate: TextView get() = findViewById(R.id.travel_depdate)
val View.btn_addtravel: View get() = findViewById(R.id.btn_addtravel)
