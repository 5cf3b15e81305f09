// Views of layout activity_plane_helper_list.xml by id, in place of the kotlinx.android.synthetic plugin
package kotlinx.android.synthetic.main.activity_plane_helper_list

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.qk.zhiqin.R

/**
 * Each read looks the view up again in the activity's current content. The layout must already be
 * set, and a loop should keep the result in a local.
 */
val Activity.servicelist_back: View get() = findViewById(R.id.servicelist_back)
val Activity.helperlist_title: View get() = findViewById(R.id.helperlist_title)
val Activity.helperlist_search: View get() = findViewById(R.id.helperlist_search)
/**
 * Typed as the support-library SwipeRefreshLayout, so this id must be that class in the layout.
 */
val Activity.helperlist_refresh: SwipeRefreshLayout get() = findViewById(R.id.helperlist_refresh)
val Activity.recommend_list: ListView get() = findViewById(R.id.recommend_list)
val Activity.error_ll: View get() = findViewById(R.id.error_ll)
val Activity.tv_error: TextView get() = findViewById(R.id.tv_error)
