/*
 * Handles an opened notification by logging it and routing the deep-link JSON taken from the
 * result; a null result is ignored.
 */
package app.notification

import android.content.Context
import app.invite2.DeepLinkRouter
import app.util.ViewUtils
import org.json.JSONObject
import p.o.i1_2
import p.o.z1

class NotificationOpenedHandler(private val context: Context) : z1.p_2 {
    override fun a(result: i1_2?) {

        if (result == null) {
            return
        }

        val deepLink: JSONObject? = result.a.a.f
        ViewUtils.log("Opened Notification")
        DeepLinkRouter.route(context, deepLink)
        p.e.a.a.a().g("Notification Opened")
    }
}
