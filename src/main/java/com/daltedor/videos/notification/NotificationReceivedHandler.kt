package com.daltedor.videos.notification

import p.o.e0
import p.o.h1_2

/**
 * Adds nothing beyond the static accessor in its companion.
 */
class NotificationReceivedHandler: e0() {

    companion object {
        // Lets code outside the handler reach its protected g
        @JvmStatic
        fun showNotification(handler: NotificationReceivedHandler, settings: e0.a?): h1_2? = handler.g(settings)
    }
}
