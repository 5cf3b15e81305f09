package com.qk.zhiqin.ui.fragment

import cn.jpush.android.api.TagAliasCallback

import com.qk.zhiqin.utils.LogUtils

/**
 * Logs success (code 0) only; other result codes are ignored.
 */
object AliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: Set<String>?) {
        if (code == 0) {
            LogUtils.log("别名设置成功")
        }
    }
}
