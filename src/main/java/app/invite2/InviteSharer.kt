/*
 * Turns an invite record into a share action on one of three channels. shareInvite first makes
 * sure a PNG banner exists on external storage. For the chosen target it then logs an analytics
 * event and builds a long dynamic link that carries the current user's access id. Firebase
 * shortens that link, and the short link goes to a success listener for that channel, while
 * failures only go to Crashlytics. Every listener calls back into buildInviteText, so the
 * greeting, the stored message and the link are joined in one place, and the WhatsApp listener
 * attaches the banner file written here.
 */
package app.invite2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import app.di.AnalyticsTracker
import app.invite.InvitePojo
import com.crashlytics.android.Crashlytics
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.daltedor.videos.R
import java.io.File
import java.io.FileOutputStream

/**
 * Singleton that handles all invite-sharing logic (WhatsApp, SMS, Others).
 *
 * Each share method builds a Firebase Dynamic Link, shortens it, then opens the
 * specified share channel via an [OnSuccessListener].
 */
object InviteSharer {

    // ── Share Target Enum ──

    enum class ShareTarget { WHATSAPP, SMS, OTHERS }

    // ── Public API ── Utility

    /**
     * Builds the standard invite text used across all share channels.
     * The text is trimmed the same way as [String.trimIndent].
     */
    fun buildInviteText(inviteeName: String, link: String): String {
        // The text comes from the "invite_message" preference with a built-in default, and the
        // elvis repeats that default so a stored null still yields text.
        val message = (AppPreferences.preferences
            .getString("invite_message",
                "\u092A\u0938\u0902\u0926 \u0906\u092F\u0940 \u0935\u0940\u0921\u093F\u092F\u094B ? \u0905\u0917\u0930 \u0939\u093E\u0901 \u0924\u094B \u0905\u092D\u0940 \u0915\u0930\u0947\u0902 Shorty \u090D\u092A \u0921\u093E\u0909\u0928\u0932\u094B\u0921 \u0910\u0938\u0947 \u0914\u0930 \u092D\u0940 \u0939\u091C\u093C\u093E\u0930\u094B \u0935\u0940\u0921\u093F\u092F\u094B\u0938 \u0915\u0947 \u0932\u093F\u090F\u0964"
            ) ?: "\u092A\u0938\u0902\u0926 \u0906\u092F\u0940 \u0935\u0940\u0921\u093F\u092F\u094B ? \u0905\u0917\u0930 \u0939\u093E\u0901 \u0924\u094B \u0905\u092D\u0940 \u0915\u0930\u0947\u0902 Shorty \u090D\u092A \u0921\u093E\u0909\u0928\u0932\u094B\u0921 \u0910\u0938\u0947 \u0914\u0930 \u092D\u0940 \u0939\u091C\u093C\u093E\u0930\u094B \u0935\u0940\u0921\u093F\u092F\u094B\u0938 \u0915\u0947 \u0932\u093F\u090F\u0964"
        )
        // The greeting and name form the first line, then the message, a space and the link
        // follow; the final newline plus twelve spaces leaves a blank last line for the stripping
        // below to remove.
        val raw = buildString {
            append("\u0939\u0948\u0932\u094B ")
            append(inviteeName)
            append(",\n")
            append(message)
            append(' ')
            append(link)
            append("\n            ")
        }
        val lines = raw.lines()
        // The indent is the fewest leading whitespace characters over the non-blank lines, so
        // lines "  a" and "    b" give 2; one non-blank line with no leading whitespace makes it
        // 0, and if every line is blank, minOrNull is null and 0 is used.
        val indent = lines.filter { it.isNotBlank() }
            .map { line -> line.indexOfFirst { !it.isWhitespace() }.let { if (it == -1) line.length else it } }
            .minOrNull() ?: 0
        // Only a blank first or last line is removed, so blank lines inside a multi-line stored
        // message are kept; each kept line loses indent characters, so "G X,\nmsg link\n" plus
        // twelve spaces becomes "G X,\nmsg link".
        val stripped = lines.mapIndexedNotNull { idx, line ->
            if ((idx == 0 || idx == lines.size - 1) && line.isBlank()) null
            else line.drop(indent)
        }
        // The lines are joined with "\n" and no trailing newline.
        return stripped.joinToString("\n")
    }

    /**
     * Runs on the caller's thread: the banner is written synchronously, but the share screen opens
     * only later, when the shortening task succeeds; if shortening fails, the user sees nothing
     * and the error is only logged.
     */
    fun shareInvite(
        context: Context,
        shareEnum: ShareTarget,
        invitePojo: InvitePojo
    ) {
        // Ensure banner image is extracted from resources
        val bannerPath = Environment.getExternalStorageDirectory().toString() + "/Shorty/banner_new.png"
        val bannerFile = File(bannerPath)
        // The banner is written only once, and later calls reuse the existing file without
        // checking its content.
        if (!bannerFile.exists()) {
            try {
                val bm = BitmapFactory.decodeResource(context.resources, R.drawable.invite_banner_final)
                val path = File(
                    Environment.getExternalStorageDirectory().toString(),
                    "Shorty/banner_new.png"
                )
                // Creates the folder first so that FileOutputStream does not fail on a missing
                // parent directory.
                path.parentFile?.mkdirs()
                val fos = FileOutputStream(path)
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush(); fos.close()
            } catch (e: Exception) {
                // Any failure here, for example missing storage access, is logged and sharing
                // still continues without the banner file.
                Crashlytics.logException(e)
            }
        }

        when (shareEnum) {
            ShareTarget.WHATSAPP -> {
            AnalyticsTracker.EventTracker.trackInvite("WhatsApp")
            // This intent is created empty and is only filled and started by WhatsAppShareListener
            // after the link is shortened.
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            // The long link is an https invite path with the invitedBy query set to the access id,
            // wrapped under the dynamic-link domain; the no-argument AndroidParameters builder
            // targets the calling app's own package.
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(
                    Uri.Builder()
                        .scheme("https")
                        .authority("web.example")
                        .appendPath("invite")
                        .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
                        .build()
                )
                .setDynamicLinkDomain("dl.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder().build()
                )
                .buildDynamicLink()
            // A second builder shortens the long link; the returned Task completes asynchronously
            // and hands its ShortDynamicLink to the listener.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener(WhatsAppShareListener(context, invitePojo, shareIntent))
                .addOnFailureListener { e -> Crashlytics.logException(e) }
            }
            ShareTarget.SMS -> {
            // SMS passes only the contact's name on, not the phone number, so the recipient is
            // picked in the SMS app.
            val friendName = invitePojo.name
            AnalyticsTracker.EventTracker.trackInvite("SMS")
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(
                    Uri.Builder()
                        .scheme("https")
                        .authority("web.example")
                        .appendPath("invite")
                        .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
                        .build()
                )
                .setDynamicLinkDomain("dl.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder().build()
                )
                .buildDynamicLink()
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener(SmsShareListener(context, friendName))
                .addOnFailureListener { e -> Crashlytics.logException(e) }
            }
            ShareTarget.OTHERS -> {
            // This branch mirrors the SMS one except that the listener opens an unrestricted
            // chooser for any app that takes plain text.
            val inviteeName = invitePojo.name
            AnalyticsTracker.EventTracker.trackInvite("Others")
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(
                    Uri.Builder()
                        .scheme("https")
                        .authority("web.example")
                        .appendPath("invite")
                        .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
                        .build()
                )
                .setDynamicLinkDomain("dl.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder().build()
                )
                .buildDynamicLink()
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener(InviteChooserListener(inviteeName, context))
                .addOnFailureListener { e -> Crashlytics.logException(e) }
            }
        }
    }
}
