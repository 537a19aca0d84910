package app.di.inject

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink

/**
 * Once the post's short link is built, offers the downloaded media with the message and the link
 * to any app that takes it.
 */
class ShareCallback(
    private val context: Context,
    private val message: String?,
    private val uri: Uri
) : OnSuccessListener<ShortDynamicLink> {
    override fun onSuccess(shortDynamicLink: ShortDynamicLink) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            putExtra(Intent.EXTRA_TEXT, "$message ${shortDynamicLink.shortLink}")
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, null))
    }
}
