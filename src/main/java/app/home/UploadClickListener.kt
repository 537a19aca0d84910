/*
 * Opens UploadActivity when the storage, camera and audio permissions are all held, and otherwise
 * asks the user for them.
 */
package app.home

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.upload.UploadActivity

class UploadClickListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val permissions = arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
            )
            // all returns false at the first permission that is not granted, so a single missing
            // permission is enough to skip the upload screen.
            val allGranted = permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }
            if (allGranted) {
                activity.startActivity(Intent(activity, UploadActivity::class.java))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"),
                    activity.permissionRequestCode
                )
            }
        } catch (e: Exception) {
        }
    }
}
