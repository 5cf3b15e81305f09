package com.qk.zhiqin.ui.activity

import com.qk.zhiqin.utils.ConfirmDialog

/**
 * A shared button listener that closes the dialog without finishing the activity.
 */
class DismissListener internal constructor() : ConfirmDialog.DialogClickListener {
    override fun onClick(dialog: ConfirmDialog, which: Int) {
        dialog.dismiss()
    }
}
