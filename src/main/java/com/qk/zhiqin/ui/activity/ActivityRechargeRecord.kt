/*
 * Shows the recharge record screen: onCreate inflates the layout, sets the title text and makes
 * the back icon finish the activity. Views are found through getChildViewCached, which calls
 * findViewById once per id and keeps the result in viewCache for later calls.
 */
package com.qk.zhiqin.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity

/**
 * 功能：充值记录
 */

class ActivityRechargeRecord : BaseActivity() {
    private var viewCache: HashMap<Int, View>?=null
    private fun initEmptyState(){
    }
    private fun initTitle(){
        (getChildViewCached( R.id.base_top) as TextView).setText("充值记录")
        val recordList = getChildViewCached( R.id.record_list) as ListView?
    }
    private fun initListeners(){
        (getChildViewCached(R.id.Identity_back) as ImageView).setOnClickListener({
            finish()
        })

    }

    /**
     * Looks up each id once and serves repeat requests from the cache.
     */
    fun getChildViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record)
        initTitle()
        initListeners()
        initEmptyState()
    }
}
