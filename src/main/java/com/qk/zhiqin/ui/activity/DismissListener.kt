package com.qk.zhiqin.ui.activity

import com.qk.zhiqin.utils.ConfirmDialog

/**
 * Positive-button listener that only dismisses the dialog and does nothing else.
 */
internal class DismissListener : ConfirmDialog.DialogClickListener {
    override fun onClick(dialog: ConfirmDialog, which: Int) {
        dialog.dismiss()
    }
}
