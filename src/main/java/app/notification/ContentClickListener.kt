/*
 * Sends the notification's redirectId to the adapter's listener as content on any click; a null
 * redirectId throws.
 */
package app.notification

import android.view.View
import app.notification.model.NotificationResult

class ContentClickListener(
    val holder: NotificationAdapter.NotificationTextHolder,
    val notification: NotificationResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onContentClicked(notification.redirectId!!)
    }
}
