package com.daltedor.videos.notification

import app.notification.NotificationExtender
import p.o.OSNotificationReceivedResult
import p.o.e0
import p.o.h1_2

/**
 * Shows each received push as the app's own notification, through a [NotificationExtender].
 */
class NotificationReceivedHandler: e0() {

    override fun onNotificationProcessing(notification: OSNotificationReceivedResult): Boolean {
        val payload = notification.payload
        val settings = e0.a()
        settings.a = NotificationExtender(this, payload.bigPicture, settings, payload.title, payload.body)
        showNotification(this, settings)
        return true
    }

    companion object {
        // Lets code outside the handler reach its protected g
        @JvmStatic
        fun showNotification(handler: NotificationReceivedHandler, settings: e0.a?): h1_2? = handler.g(settings)
    }
}
