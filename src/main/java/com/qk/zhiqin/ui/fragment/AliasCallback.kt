/*
 * Receives JPush tag and alias results and logs only code 0; any nonzero code passes silently.
 */
package com.qk.zhiqin.ui.fragment

import cn.jpush.android.api.TagAliasCallback

import com.qk.zhiqin.utils.LogUtils

internal object AliasCallback : TagAliasCallback {
    override fun gotResult(i: Int, s: String?, set: Set<String>?) {
        if (i == 0) {//0 成功
            LogUtils.log("别名设置成功")
        }
    }
}
