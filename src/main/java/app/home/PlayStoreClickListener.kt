/*
 * Dialog listener that opens the app's store listing with a VIEW intent. If no installed app can
 * handle the intent, the ActivityNotFoundException is caught and the click has no further effect.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.daltedor.videos.home.HomeActivity

class PlayStoreClickListener(private val activity: HomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
