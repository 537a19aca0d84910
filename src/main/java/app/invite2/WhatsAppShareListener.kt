/*
 * When the short link arrives, fills the ACTION_SEND_MULTIPLE intent handed over by InviteSharer
 * with the banner image, the invite text and a target chat built from the contact's phone number,
 * then starts WhatsApp directly. The banner must already sit at the path InviteSharer writes. It
 * is exposed through a FileProvider content URI with read and write grants.
 */
package app.invite2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import app.invite.InvitePojo
import app.util.showToast
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink
import java.io.File

/**
 * WhatsApp-specific success listener. On success, builds an Intent to share
 * the banner image + invite text directly to the WhatsApp app via
 * FileProvider content URI. Also handles the phone number prefill.
 */
class WhatsAppShareListener(
    private val context: Context,
    private val shareRequest: InvitePojo,
    private val shareIntent: Intent
) : OnSuccessListener<ShortDynamicLink> {

    override fun onSuccess(data: ShortDynamicLink) {
        val link = data.shortLink.toString()
        val bannerPath = Environment.getExternalStorageDirectory().path + "/Shorty/banner_new.png"
        val bannerFile = File(bannerPath)
        // getUriForFile throws IllegalArgumentException if the authority has no matching provider
        // or the file lies outside that provider's configured paths.
        val imageUri = FileProvider.getUriForFile(context, "com.short.videos.provider", bannerFile)
        val imageArr = arrayListOf(imageUri)

        val phoneNumber = shareRequest.phoneNumber
        val stripped = phoneNumber.replace("+", "").replace(" ", "").replace("-", "")
        // Digits of three or more characters that do not start with 91 get it prepended: "+1 234"
        // becomes "1234" and then "911234", while "91 12345-67890" stays "911234567890"; shorter
        // strings pass through unchanged.
        val number = if (stripped.length >= 3 && stripped.substring(0, 2) != "91") {
            "91$stripped"
        } else stripped

        shareIntent.apply {
            setPackage("com.whatsapp")
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageArr)
            putExtra(Intent.EXTRA_TEXT, InviteSharer.buildInviteText(shareRequest.name, link))
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra("jid", "$number@s.whatsapp.net")
        }

        try {
            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            context.showToast("\u0906\u092A\u0915\u0947 \u095E\u094B\u0928 \u092E\u0947\u0902 whatsApp \u0928\u0939\u0940\u0902 \u0939\u0948")
        }
    }
}
