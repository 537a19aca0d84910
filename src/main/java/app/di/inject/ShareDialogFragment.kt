package app.di.inject

import android.app.Dialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.di.ResourceIds
import app.feed.response.FeedResult
import app.save.MediaSaver
import com.daltedor.videos.R
import com.daltedor.videos.save.SaveViewModel
import unnamed.DownloadProgressObserver

/**
 * Activity base (despite its name) of the screens that download a post before sharing it: the
 * download dialog with its progress, the post being shared and the downloaded file. A finished
 * download opens the share sheet (DownloadProgressObserver).
 */
abstract class ShareDialogFragment : ActivityNavigator() {
    lateinit var downloadDialog: Dialog
    lateinit var downloadDialogView: View
    lateinit var shareDialog: Dialog
    lateinit var shareContent: TextView

    /** The downloaded file of the post being shared. */
    @JvmField
    var downloadUri: Uri? = null

    /** The post being shared; kept while the storage permissions are asked for. */
    @JvmField
    var feedResult: FeedResult? = null

    val mediaSaver: SaveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadDialogView = layoutInflater.inflate(R.layout.dialog_download, null)
        downloadDialog = Dialog(this).apply {
            setContentView(downloadDialogView)
            setCancelable(false)
        }
        mediaSaver.uri.observe(this, DownloadProgressObserver(0, this))
        mediaSaver.errorCode.observe(this, DownloadProgressObserver(1, this))
    }

    /** Storage granted after a share (request 1234): the kept post downloads now. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val post = feedResult
        if (requestCode == 1234 && post != null && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            downloadDialogView.findViewById<TextView>(ResourceIds.progressText).text = "0%"
            downloadDialog.show()
            mediaSaver.save(post, MediaSaver.MediaType.VIDEO)
        }
    }
}
