/*
 * Builds a Toast whose view is a NotificationView filled from the notification type and optional
 * data, placed at the top end of the screen with offsets from resources. Purchase, blocked-content
 * and two recording types use the long duration. show() is throttled through one Job shared by all
 * instances. A call made while the Job is set is dropped, and the Job clears 3000 ms after
 * showing, whatever the toast's duration.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Toast object with notification inside
 * While one toast is showing, further calls to show() are ignored
 */
class YTVNotificationToast(
        context: Context?,
        type: NotificationType?,
        private var mData: String? = null
) : Toast(context) {

    /**
     * This field must stay above the init block, since initializers run in declaration order and
     * init uses this view.
     */
    private val notificationView = NotificationView(context)

    companion object {
        private var showJob: Job? = null
    }

    override fun show() {
        if (showJob == null) {
            showJob = GlobalScope.launch {
                super.show()
                delay(3000L)
                showJob = null
            }
        }
    }

    init {
        // isEmpty is true for both null and an empty string, so either one uses the type-only
        // overload.
        if (TextUtils.isEmpty(mData)) {
            notificationView.setNotification(type)
        } else {
            notificationView.setNotification(type, mData)
        }

        if ((type == NotificationType.PURCHASE_ITEM) || (type == NotificationType.PURCHASE_SVOD_ITEM) ||
                (type == NotificationType.PURCHASE_CHANNEL_ITEM) || (type == NotificationType.PURCHASE_MULTIPLE_CHANNEL)  ||
                (type == NotificationType.CONTENT_BLOCKED_FOR_DEVICE) ||
                (type == NotificationType.RECORD_LINEAR_SERIES_5) ||
                (type == NotificationType.RECORD_LINEAR_SINGLE_6)
                )
            setDuration(LENGTH_LONG)

        this.setView(notificationView)

        this.setGravity(
                Gravity.TOP or Gravity.END,
                YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.notification_x_offset),
                YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.notification_y_offset)
        )
    }
}
