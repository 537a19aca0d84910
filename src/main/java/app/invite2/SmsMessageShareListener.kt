/*
 * Runs when a short dynamic link is ready. It sends the message, a space and the short link as
 * plain text to the default SMS app, through a chooser titled "Invite using". If the launch
 * throws, it shows a fixed toast instead.
 */
package app.invite2

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.util.ViewUtils.showToast
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink

class SmsMessageShareListener(private val context: Context,
                             private val message: String
) : OnSuccessListener<ShortDynamicLink> {
    override fun onSuccess(shortDynamicLink: ShortDynamicLink) {
        val shareLink = shortDynamicLink.shortLink.toString()

        val shareChooserIntent = Intent(Intent.ACTION_SEND)
        shareChooserIntent.type = "text/plain"
        // getDefaultSmsPackage returns null when there is no default SMS app. setPackage(null)
        // then leaves the intent open to any handler.
        shareChooserIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(context))
        shareChooserIntent.putExtra(Intent.EXTRA_TEXT, "$message $shareLink")

        try {
            context.startActivity(Intent.createChooser(shareChooserIntent, "Invite using"))
        } catch (ex: Exception) {
            showToast(context, "\u0906\u092a\u0915\u0947 \u095e\u094b\u0928 \u092e\u0947\u0902 SMS Client \u0928\u0939\u0940\u0902 \u0939\u0948")
        }
    }
}
