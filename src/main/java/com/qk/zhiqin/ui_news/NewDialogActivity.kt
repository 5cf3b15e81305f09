/*
 * Shows a title-less, dialog-style screen with a title and message taken from the launching
 * intent. Both buttons cancel the notification whose id arrived in the intent. The confirm button
 * also opens NewsDetailsActivity for the given news id, and then the screen closes.
 */
package com.qk.zhiqin.ui_news

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.qk.zhiqin.R

class NewDialogActivity : Activity() {

    var newsId: Int = 0
    private var title = ""
    private var message = ""
    var notificationId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the window do not dismiss it, so the user must use one of the two
        // buttons.
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_dialog)

        newsId = intent.getIntExtra("id", 0)
        title = intent.getStringExtra("title")
        message = intent.getStringExtra("message")
        // The key has to match exactly what the sender put into the intent; a missing extra leaves
        // the id at 0.
        notificationId = intent.getIntExtra("notifactionId", 0)

        findViewById<TextView>(R.id.content).setText(message)
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<TextView>(R.id.tv_left_search).setOnClickListener {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)

            finish()
        }
        findViewById<TextView>(R.id.tv_right_sure).setOnClickListener {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            val intent = Intent(this, NewsDetailsActivity::class.java)
            intent.putExtra("id",newsId)
            // With CLEAR_TOP, an existing NewsDetailsActivity in the task has the activities above
            // it cleared rather than getting a second copy stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }
}
