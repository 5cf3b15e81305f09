/*
 * Receives JPush alias results and logs a message only when the result code is 0; any other code
 * and the alias and tag arguments are ignored.
 */
package com.qk.zhiqin.ui.activity

import cn.jpush.android.api.TagAliasCallback
import com.qk.zhiqin.utils.LogUtils

internal object AliasCallback : TagAliasCallback {
    override fun gotResult(
        i: Int,
        s: String?,
        set: Set<String>?
    ) {
        if (i == 0) {
            LogUtils.log("别名设置成功")
        }
    }
}
