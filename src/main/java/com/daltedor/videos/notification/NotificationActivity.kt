/*
 * Opens the notifications screen. It records a "Notifications" screen view with the analytics
 * tracker and adds a new NotificationFragment to a container in its layout.
 */
package com.daltedor.videos.notification

import android.os.Bundle
import app.di.inject.ActivityNavigator
import app.notification.NotificationFragment

class NotificationActivity: ActivityNavigator () {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558447)
        analyticsTracker.trackScreen(this, "Notifications")
        val fragment = NotificationFragment()
        // Puts the notification list into the container and commits right away
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(2131362501, fragment)
        transaction.commit()
    }
}
