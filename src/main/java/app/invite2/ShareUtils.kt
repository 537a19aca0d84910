/*
 * Helpers for sharing app content on Android. getFileFromUri copies the bytes behind a content URI
 * into a new, uniquely named .mp4 file in an app-named folder on external storage.
 * createInviteLinkData builds a Firebase dynamic link to a content page, shortens it, and hands
 * the short link to WhatsAppShareListener. That listener starts a send intent and then sets the
 * returned LiveData to true. shareBanner writes a bundled drawable to a PNG file and shares it
 * through a FileProvider URI. The object also holds two fixed arrays of color hex strings.
 */
package app.invite2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.ViewUtils.showToast
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.daltedor.videos.ShortyApp
import com.daltedor.videos.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FailureListener
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object ShareUtils {

    /**
     * Returns null only when the resolver returns no stream. Otherwise each call creates a new
     * file, so sharing the same URI twice leaves two copies. Only the copy loop runs on
     * Dispatchers.IO; the folder and file are created on the caller's dispatcher.
     */
    suspend fun getFileFromUri(context: Context, uri: Uri): File? {

        val contentResolver = context.contentResolver
        val inputStream = contentResolver.openInputStream(uri)
        if (inputStream != null ) {
            // The folder name comes from the app_name string, read through the application
            // instance and not through the passed context.
            val path: String = Environment.getExternalStorageDirectory()
                .toString() + File.separator + ShortyApp.getInstance().getString(R.string.app_name)

            // Create the storage directory if it does not exist
            val folderFile = File(path)

            if (folderFile.exists().not()) {
                folderFile.mkdirs()
            }

            // The random UUID keeps each name unique. The extension is always .mp4, whatever the
            // source type.
            val destinationVideoFile = File(folderFile, "shorty_${UUID.randomUUID()}.mp4")
            destinationVideoFile.createNewFile()
            val fileOutputStream = FileOutputStream(destinationVideoFile)
            val buffer = ByteArray(1024)
            var read: Int = 0
            withContext(Dispatchers.IO) {
                // The also block stores the byte count before the comparison. The loop ends when
                // read returns -1 at end of stream. For example, a 2500-byte stream is written as
                // 1024, 1024 and 452 bytes.
                while (inputStream.read(buffer).also { read = it } > 0){
                    fileOutputStream.write(buffer, 0, read)
                }

                fileOutputStream.close()
                inputStream.close()
            }

            return destinationVideoFile
        }

        return null
    }

    /**
     * Returns the LiveData at once. It becomes true only after the short link succeeds, even if
     * the share app was missing. Because failures are ignored, a failed shortening leaves it
     * without a value.
     */
    fun createInviteLinkData(context: Context, uri: Uri, contentId: String, shareMsg: String?): LiveData<Boolean> {
        val inviteLiveData = MutableLiveData<Boolean>()
        // The deep link has the path content/<contentId> and an invitedBy query parameter taken
        // from AppPreferences.getAccessId().
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.Builder().scheme("https").authority("web.example")
                .appendPath("content")
                .appendPath(contentId).appendQueryParameter("invitedBy", AppPreferences.getAccessId())
                .build())
            .setDynamicLinkDomain("links.example")
            // Open links with this app on Android
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .buildDynamicLink()

        // Shorten the long link before sharing it
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(dynamicLink.uri)
            .buildShortDynamicLink()
            .addOnSuccessListener(WhatsAppShareListener(shareMsg, uri, context, inviteLiveData))
            .addOnFailureListener(FailureListener.ignoreFailure)

        return inviteLiveData
    }

    /**
     * Any exception while decoding or writing is sent to Crashlytics, and then no intent is
     * launched.
     */
    fun shareBanner(context: Context, description: String) {
        var bitmapFile: File? = null
        try {
            val toSharePicture = BitmapFactory.decodeResource(context.resources,
                R.drawable.league_share_banner
            )
            val extStorageDirectory = Environment.getExternalStorageDirectory().toString()

            // The path is fixed, so each call overwrites the previous banner. The mkdirs call
            // creates the Shorty folder if needed.
            val file = File(extStorageDirectory, "Shorty/banner_shorty.png")
            file.parentFile?.mkdirs()
            val fOut = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 has no effect.
            toSharePicture.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
            bitmapFile = file
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

        if (bitmapFile != null) {
            val shareChooserIntent = Intent(Intent.ACTION_SEND)
            shareChooserIntent.type = "text/plain"
            shareChooserIntent.putExtra(Intent.EXTRA_TEXT, description)
            // The FileProvider content URI lets the receiving app read the file, but only together
            // with the read grant flag added below.
            val uri = FileProvider.getUriForFile(context, "com.short.videos.provider", bitmapFile)
            shareChooserIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // The text/plain type set earlier is replaced here. For example, a URI ending in
            // banner_shorty.png yields the extension png and the type image/png.
            var type: String? = "media/*"
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())

            if (fileExtension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            }

            shareChooserIntent.type = type
            shareChooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            try {
                context.startActivity(shareChooserIntent)
            } catch (ex: ActivityNotFoundException) {
                showToast(context, "\u0906\u092a\u0915\u0947 \u095e\u094b\u0928 \u092e\u0947\u0902 whatsApp \u0928\u0939\u0940\u0902 \u0939\u0948")
            }
        }
    }

    /**
     * A single-use callback that carries the message, the media URI, the context and the LiveData
     * to signal.
     */
    class WhatsAppShareListener(private val message: String?,
                                private val uri: Uri, private val context: Context,
                                private val liveData:MutableLiveData<Boolean>) :
        OnSuccessListener<ShortDynamicLink> {
        override fun onSuccess(shortDynamicLink: ShortDynamicLink) {
            val shareLink = shortDynamicLink.shortLink.toString()

            val shareChooserIntent = Intent(Intent.ACTION_SEND)
            shareChooserIntent.type = "text/plain"
            // Restricting the intent to one package skips the chooser. If that app is missing,
            // startActivity throws and the toast below is shown.
            shareChooserIntent.setPackage("com.whatsapp")
            // listOfNotNull drops a null message, so the text is either "message link" or just the
            // link.
            shareChooserIntent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(message, shareLink).joinToString(" "))
            shareChooserIntent.putExtra(Intent.EXTRA_STREAM, uri)

            var type: String? = "media/*"
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())

            if (!fileExtension.isNullOrEmpty()) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            }

            shareChooserIntent.type = type
            shareChooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            try {
                context.startActivity(shareChooserIntent)
            } catch (ex: android.content.ActivityNotFoundException) {
                showToast(context, "\u0906\u092a\u0915\u0947 \u095e\u094b\u0928 \u092e\u0947\u0902 whatsApp \u0928\u0939\u0940\u0902 \u0939\u0948")
            }
            // This runs after the launch attempt, whether it started an activity or fell back to
            // the toast. Task success listeners added without an executor run on the main thread,
            // which setValue requires.
            liveData.value = true
        }
    }

    /**
     * Holds 24 #RRGGBB strings in a fixed order; each can be parsed with Color.parseColor.
     */
    val colorHexes = arrayOf("#F79D84", "#A0D2DB",
        "#ACE4AA", "#CB904D", "#DFCC74",
        "#C3E991", "#E1CDB5", "#71A9F7" ,"#EDFBC1", "#B3B3F1",
        "#CDC1FF", "#F6839C", "#EDAFB8",
        "#B0A3D4", "#CAF7E2", "#D6F7A3",
        "#BDC667", "#F2F3D9", "#A288E3",
        "#7FDBFF", "#C4E7D4", "#F9E9A5",
        "#9197AE", "#A4D4F6")

    /**
     * Holds ten #RRGGBB strings, kept separate from colorHexes.
     */
    val brandColorHexes = arrayOf(
        "#BFD4F5",
        "#EE0F70",
        "#003213",
        "#FFF742",
        "#231F20",
        "#F6822E",
        "#E11742",
        "#00AC64",
        "#5D37AD",
        "#3D4159")
}
