package com.qk.zhiqin.ui.activity

import com.qk.zhiqin.utils.ConfirmDialog

/**
 * Shared positive-button listener that only dismisses the dialog and does nothing else; it
 * does not finish the activity.
 */
internal class DismissListener : ConfirmDialog.DialogClickListener {
    override fun onClick(dialog: ConfirmDialog, which: Int) {
        dialog.dismiss()
    }
}
