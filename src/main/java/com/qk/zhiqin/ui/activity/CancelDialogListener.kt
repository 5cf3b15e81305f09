/*
 * Cancel-button listener for ConfirmDialog that only dismisses it, used by the Alipay confirm
 * dialog.
 */
package com.qk.zhiqin.ui.activity

import com.qk.zhiqin.utils.ConfirmDialog

class CancelDialogListener : ConfirmDialog.DialogClickListener{
    override fun onClick(dialog: ConfirmDialog, which: Int) {
        dialog.dismiss()
    }
}
