package app.di.inject

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.di.ResourceIds
import app.feed.response.FeedResult
import app.save.MediaSaver
import com.daltedor.videos.R
import com.daltedor.videos.save.SaveViewModel
import unnamed.DownloadObserver

/**
 * Base of the fragments that host a page or a share sheet; injected like BaseFragment2.
 */
abstract class BaseFragment : BaseFragment2() {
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
        downloadDialog = Dialog(requireContext()).apply {
            setContentView(downloadDialogView)
            setCancelable(false)
        }
        mediaSaver.uri.observe(this, DownloadObserver(0, this))
        mediaSaver.errorCode.observe(this, DownloadObserver(1, this))
    }

    /**
     * Downloads the post and then opens the share sheet (DownloadObserver). Without both storage
     * permissions they are asked for (request 1234) and the post waits in feedResult.
     */
    fun shareFeedItem(post: FeedResult) {
        feedResult = post
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            downloadDialogView.findViewById<TextView>(ResourceIds.progressText).text = "0%"
            downloadDialog.show()
            mediaSaver.save(post, MediaSaver.MediaType.VIDEO)
        } else {
            requestPermissions(permissions, 1234)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val post = feedResult
        if (requestCode == 1234 && post != null && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) shareFeedItem(post)
    }
}
