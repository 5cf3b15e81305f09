/*
 * The same dismiss-only ConfirmDialog cancel listener, used by the bank card confirm dialog.
 */
package com.qk.zhiqin.ui.activity

import com.qk.zhiqin.utils.ConfirmDialog

class CancelDialogListenerTwo : ConfirmDialog.DialogClickListener{
    override fun onClick(dialog: ConfirmDialog, which: Int) {
        dialog.dismiss()
    }
}
