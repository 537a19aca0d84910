/*
 * Hands DeepLinkRouter a JSON object whose only key is the callback's b value as text, mapped to
 * "data".
 */
package app.notification

import android.content.Context
import app.invite2.DeepLinkRouter
import org.json.JSONObject
import p.o.q0
import p.o.z1

class DataPushListener(val context: Context) : z1.n {
    override fun a(notificationOpenResult: q0?) {
        // A null result still routes, with the key "null".
        val gson = JSONObject().put("${notificationOpenResult?.b}", "data")
        DeepLinkRouter.route(
            context, gson
        )
    }
}
