/*
 * Handles a button tap on the update dialog by opening a store page link, then shows the dialog
 * again from the same builder. Every tap therefore leaves a new dialog on screen. If no activity
 * can open the link, the exception is ignored and only the dialog reappears.
 */
package app.splash

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.daltedor.videos.splash.SplashActivity

class UpdateDialogListener(
    private val splashActivity: SplashActivity,
    private val dialogBuilder: AlertDialog.Builder
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        try {
            splashActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.short.videos")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            // No store app available; the dialog is shown again below
        }
        dialogBuilder.show()
    }
}
