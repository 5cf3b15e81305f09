/*
 * Builds a styled confirmation dialog whose look is set through chainable setters before it is
 * shown. The setters only store values in fields. When the dialog is first shown, onCreate
 * inflates the layout, binds the views, applies the stored fields once in updateViews and wires
 * the button clicks. Zero or empty values mean that the layout's own default is kept. Changes made
 * after the dialog is shown do not appear unless updateViews is called again.
 */
package com.qk.zhiqin.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.qk.zhiqin.R

class ConfirmDialog(context: Context) : Dialog(context, R.style.AlertDialogStyle) {


    /**
     * Left null, the title view is hidden entirely instead of showing empty text.
     */
    private var title: String? = null


    private var message: String? = null
    lateinit var titleTv: TextView
    lateinit var messageTv: TextView
    lateinit var determineBtn: TextView
    lateinit var cancelBtn: TextView
    lateinit var ticketNumTv: TextView
    lateinit var iconIv: ImageView
    /**
     * A size of 0 means the layout's size is kept.
     */
    private var titleTextSize = 0f
    private var messageTextSize = 0f

    /**
     * A color of 0 counts as unset, so a fully transparent color (0) cannot be applied through
     * these fields.
     */
    private var titleColor = 0
    private var messageColor = 0
    private var gravity = 0


    /**
     * Read at click time through the getters, so replacing a listener after showing still takes
     * effect, although button visibility does not change.
     */
    private var cancelListener: DialogClickListener? = null
    private var confirmListener: DialogClickListener? = null
    private var lineSpacing = 0f
    private var iconVisibility = 0
    private var positiveText = ""
    private var negativeText = ""
    private var ticketNumText = ""
    private var companyText = ""

    lateinit var buttonLayout: LinearLayout
    lateinit var titleLayout: LinearLayout
    lateinit var companyTv: TextView
    lateinit var lineView: View

    /**
     * The button fields are lateinit and exist only after onCreate; calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    fun getDetermineButton(): TextView {
        return determineBtn
    }

    fun setDialogTitle(title: String): ConfirmDialog {
        this.title = title
        return this
    }


    /**
     * With a null listener nothing is stored, and the cancel button stays hidden unless it was set
     * before.
     */
    fun setCancelButton(text: String, listener: DialogClickListener?): ConfirmDialog {
        if (listener != null) {
            this.negativeText = text
            cancelListener = listener
        }

        return this
    }


    fun setDialogCancelable(flag: Boolean): ConfirmDialog {
        setCancelable(flag)
        return this
    }

    /**
     * Same effect as withMessageTextSize, but it does not return the dialog for chaining.
     */
    fun setMessageTextSize(size: Float) {
        messageTextSize = size
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }


    fun getCancelButton(): TextView {
        return cancelBtn
    }

    fun withMessageTextSize(size: Float): ConfirmDialog {
        messageTextSize = size
        return this
    }

    /**
     * The string is resolved at once from the dialog's context, not when the dialog is shown.
     */
    fun setMessageFromResource(resId: Int): ConfirmDialog {
        message = context.resources.getString(resId)
        return this
    }

    fun setMessage(text: String): ConfirmDialog {
        message = text
        return this
    }

    /**
     * As with the cancel button, the label is kept only when a listener is given; an empty label
     * also leaves the button hidden.
     */
    fun setConfirmButton(text: String, listener: DialogClickListener?): ConfirmDialog {
        if (listener != null) {
            positiveText = text
            confirmListener = listener
        }

        return this
    }


    fun getCancelListener(): DialogClickListener? {
        return cancelListener
    }

    fun withTitleTextSize(size: Float): ConfirmDialog {
        titleTextSize = size
        return this
    }

    fun withMessageColor(color: Int): ConfirmDialog {
        messageColor = color
        return this
    }


    fun getConfirmListener(): DialogClickListener? {
        return confirmListener
    }


    fun withLineSpacing(spacing: Float): ConfirmDialog {
        lineSpacing = spacing
        return this
    }

    fun withGravity(gravity: Int): ConfirmDialog {
        this.gravity = gravity
        return this
    }

    /**
     * A fun interface, so callers can pass a lambda; id is the view id of the button that was
     * clicked.
     */
    fun interface DialogClickListener {
        fun onClick(dialog: ConfirmDialog, id: Int)
    }

    /**
     * Requires bindViews to have run. It only ever switches views to visible (apart from the null
     * title or message case), so calling it again after clearing a label does not hide that
     * button.
     */
    fun updateViews() {
        if (title != null) {
            titleTv.setText(title)
        } else {
            titleTv.setVisibility(View.GONE)
        }

        if (message != null) {
            messageTv.setText(message)
        } else {
            messageTv.setVisibility(View.GONE)
        }
        // TextView.setTextSize(float) takes scaled pixels (sp).
        if (messageTextSize != 0f) {
            messageTv.setTextSize(messageTextSize)
        }
        if (titleTextSize != 0f) {
            titleTv.setTextSize(titleTextSize)
        }

        if (messageColor != 0) {
            messageTv.setTextColor(messageColor)
        }

        if (titleColor != 0) {
            titleTv.setTextColor(titleColor)
        }
        if (gravity != 0){
            messageTv.gravity = gravity
        }
        // The shared button row becomes visible when either label is set.
        if (!TextUtils.isEmpty(positiveText)) {
            determineBtn.setVisibility(View.VISIBLE)
            buttonLayout.setVisibility(View.VISIBLE)
            determineBtn.setText(positiveText)
        }

        if (!TextUtils.isEmpty(negativeText)) {
            cancelBtn.setVisibility(View.VISIBLE)
            buttonLayout.setVisibility(View.VISIBLE)
            cancelBtn.setText(negativeText)
        }

        if (!TextUtils.isEmpty(ticketNumText)) {
            titleLayout.setVisibility(View.VISIBLE)
            ticketNumTv.setText(ticketNumText)

        }

        if (!TextUtils.isEmpty(companyText)){
            titleLayout.setVisibility(View.VISIBLE)
            companyTv.setText(ticketNumText)
        }

        // The divider between the buttons appears only when both labels are set.
        if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
        lineView.setVisibility(View.VISIBLE)
    }


        if (lineSpacing > 0) {
            // The same value is used both as extra pixels and as a multiplier; for example, 1.5
            // adds 1.5 px and scales the spacing by 1.5.
            messageTv.setLineSpacing(lineSpacing, lineSpacing)
        }

        // iconVisibility starts at 0, which equals View.VISIBLE, so the icon shows.
        iconIv.setVisibility(iconVisibility)
    }

    fun withTitleColor(color: Int): ConfirmDialog {
        titleColor = color
        return this
    }

    private fun bindClickListeners() {
        determineBtn.setOnClickListener { getConfirmListener()?.onClick(this@ConfirmDialog, getDetermineButton().getId()) }
        cancelBtn.setOnClickListener { getCancelListener()?.onClick(this@ConfirmDialog, getCancelButton().getId()) }
    }

    private fun bindViews() {
        titleTv = findViewById(R.id.tv_title)
        messageTv = findViewById(R.id.custom_message)
        determineBtn = findViewById(R.id.btn_determine)
        cancelBtn = findViewById(R.id.btn_cancel)
        buttonLayout = findViewById(R.id.button_ll)
        ticketNumTv = findViewById(R.id.tv_tivketnum)
        titleLayout = findViewById(R.id.title_ll)
        companyTv = findViewById(R.id.company)
        lineView = findViewById(R.id.line)
        iconIv = findViewById(R.id.icon)
    }

    /**
     * The order matters: views must be found before updateViews and click binding touch the
     * lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice_dialog_layout)
        bindViews()
        updateViews()
        bindClickListeners()
    }
}
