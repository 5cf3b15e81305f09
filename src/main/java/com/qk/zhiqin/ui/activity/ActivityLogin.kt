/*
 * Hosts two login fragments, account-password and phone quick login, in a ViewPager with matching
 * TabLayout tabs, and opens on the second one. The launching intent's "login" extra sets
 * loginType. When it is 1, leaving by the back icon or the hardware back key clears
 * MyApplication.isLogin and starts MainActivity before the screen closes. PagerAdapter reads the
 * activity's fragments and titles lists by position, so both lists must stay the same length and
 * in the same order.
 */
package com.qk.zhiqin.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.widget.ImageView
import com.qk.zhiqin.Application.MyApplication
import com.qk.zhiqin.R
import com.qk.zhiqin.base.BaseActivity
import com.qk.zhiqin.base.BaseFragment
import com.qk.zhiqin.ui.fragment.AccountLoginFragment
import com.qk.zhiqin.ui.fragment.PhoneLoginFragment

//登录
class ActivityLogin : BaseActivity() {
    var loginType = 0
        private set
    val fragments = ArrayList<BaseFragment>()
    val titles = listOf("账号密码登录", "手机号快捷登录")

    private fun initViews() {
        // Defaults to 0 when the extra is absent, so only callers that pass login=1 get the
        // MainActivity redirect on exit.
        loginType = intent.getIntExtra("login", 0)
        this.fragments.add(AccountLoginFragment())
        this.fragments.add(PhoneLoginFragment())

        // With loginType 1 this also clears MyApplication.isLogin and opens MainActivity before
        // finishing.
        this.findViewById<ImageView>(R.id.login_back).setOnClickListener {
            // 后退点钮
            if (loginType == 1){
                MyApplication.isLogin = false
                val intent = Intent(this@ActivityLogin, MainActivity::class.java )
                startActivity(intent)
            }
            finish()

        }
        this.findViewById<ViewPager>(R.id.login_vp).adapter = PagerAdapter(this.supportFragmentManager)

        this.findViewById<TabLayout>(R.id.login_tab).setupWithViewPager(this.findViewById<ViewPager>(R.id.login_vp))
        // Index 1 is PhoneLoginFragment, because it is the second entry added to fragments.
        this.findViewById<ViewPager>(R.id.login_vp).currentItem = 1//默认显示第二页
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initViews()
    }
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Index n of titles names fragment n, so a third fragment needs a third title or this
         * throws.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * With loginType 1 the back key finishes here and the event still goes on to super. For any
     * other type only the default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听手机返回钮
            if (loginType == 1){
                MyApplication.isLogin = false
                val intent = Intent(this@ActivityLogin, MainActivity::class.java )
                startActivity(intent)
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
