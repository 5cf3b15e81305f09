/*
 * Shows a screen titled 身份校验 on the activity_pay_pwd layout, where the back icon finishes the
 * activity and idt_btn calls sendVerifyRequest. onCreate must call setContentView before initTitle
 * and initListeners, because both look up their views by id in that layout.
 */
package com.qk.zhiqin.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.utils.UrlConfig
import org.xutils.http.RequestParams

//身份校验
class ActivityIdentity : BaseActivity() {

    private fun initTitle() {
        findViewById<TextView>(R.id.base_top).setText("身份校验")
    }

    private fun initListeners() {
        this.findViewById<ImageView>(R.id.Identity_back).setOnClickListener({finish()})

        this.findViewById<Button>(R.id.idt_btn).setOnClickListener { sendVerifyRequest() }
    }

    private fun sendVerifyRequest(){
        // Only builds RequestParams for UrlConfig.bindId.
        val params = RequestParams(UrlConfig.bindId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pwd)

        initTitle()
        initListeners()
    }
}
