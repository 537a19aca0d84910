package app.invite2

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink

/**
 * Success listener for the "Others" share channel. Opens the system share
 * chooser (Intent.createChooser) with the invite text and the short link.
 */
class InviteChooserListener(
    private val inviteeName: String,
    private val context: Context
) : OnSuccessListener<ShortDynamicLink> {

    /**
     * inviteeName goes into the greeting. The message body comes from preferences through
     * buildInviteText, and the chooser lists any app that accepts plain text.
     */
    override fun onSuccess(data: ShortDynamicLink) {
        val link = data.shortLink.toString()
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, InviteSharer.buildInviteText(inviteeName, link))
        }
        context.startActivity(Intent.createChooser(sharingIntent, "Invite using"))
    }
}
