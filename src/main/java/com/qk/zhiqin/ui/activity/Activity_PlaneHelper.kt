/*
 * Menu screen that registers itself through MyApplication.addActivity and opens
 * Activity_PlaneHelperList from two image buttons, telling the list which kind to show through the
 * type extra.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.Application.MyApplication

class Activity_PlaneHelper : BaseActivity() {
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.pay_back).setOnClickListener { this.finish() }
        // helper_park passes type 2 and helper_waiting_hall passes type 1; this extra is the only
        // difference between the two taps.
        findViewById<ImageView>(R.id.helper_park).setOnClickListener {
            startActivity(Intent(this@Activity_PlaneHelper, Activity_PlaneHelperList::class.java)
                    .putExtra("type", 2))
        }
        findViewById<ImageView>(R.id.helper_waiting_hall).setOnClickListener {
            startActivity(Intent(this@Activity_PlaneHelper, Activity_PlaneHelperList::class.java)
                    .putExtra("type", 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plane_helper)
        (application as MyApplication).addActivity(this)
        bindClickListeners()
    }
}
