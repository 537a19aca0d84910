/*
 * Once the short link is ready, opens a share chooser for the invite text, restricted to the
 * default SMS app. The text is built by InviteSharer.buildInviteText from the name given at
 * construction and the link, and if starting the activity throws, a fixed toast message is shown
 * instead.
 */
package app.invite2

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.util.showToast
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink

/**
 * SMS-specific success listener. Builds an Intent to share invite text
 * via the default SMS app using Telephony.Sms.getDefaultSmsPackage().
 */
class SmsShareListener(
    private val context: Context,
    private val inviteText: String
) : OnSuccessListener<ShortDynamicLink> {

    override fun onSuccess(data: ShortDynamicLink) {
        val link = data.shortLink.toString()
        val smsIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // When no default SMS app exists, getDefaultSmsPackage returns null, and
            // setPackage(null) removes the restriction.
            setPackage(Telephony.Sms.getDefaultSmsPackage(context))
            putExtra(Intent.EXTRA_TEXT, InviteSharer.buildInviteText(inviteText, link))
        }
        try {
            context.startActivity(Intent.createChooser(smsIntent, "Invite using"))
        } catch (e: Exception) {
            context.showToast("\u0906\u092a\u0915\u0947 \u095e\u094b\u0928 \u092e\u0947\u0902 SMS Client \u0928\u0939\u0940\u0902 \u0939\u0948")
        }
    }
}
