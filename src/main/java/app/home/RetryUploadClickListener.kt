/*
 * Restarts a failed upload when tapped. It hides the retry card and preview button, rebuilds the
 * upload intent from the parameters stored in UploadJobIntentService's shared fields, queues it as
 * background work, and replaces the in-app progress text with a fixed retry message.
 */
package app.home

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.JobIntentService
import app.di.ResourceIds
import com.daltedor.videos.upload.UploadJobIntentService
import app.util.ViewUtils

class RetryUploadClickListener(
    private val fragment: HomeTabsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both casts throw if the looked-up views are not a CardView and a Button.
        ViewUtils.hide(fragment.findChildView(ResourceIds.retryCardView) as CardView)
        ViewUtils.hide(fragment.findChildView(ResourceIds.previewBtn) as Button)

        val context = fragment.requireContext()
        val myIntent = Intent(context, UploadJobIntentService::class.java)
        // The extra keys must match the ones the service reads back; each value comes from the
        // service's shared fields, not from this listener.
        myIntent.putExtra("uri", UploadJobIntentService.videoUri)
        myIntent.putExtra("filter", UploadJobIntentService.videoFilter)
        myIntent.putExtra("hashtags", UploadJobIntentService.mediaItems)
        myIntent.putExtra("caption", UploadJobIntentService.caption)
        myIntent.putExtra("category", UploadJobIntentService.category)
        myIntent.putExtra("song_id", UploadJobIntentService.songId)
        myIntent.putExtra("should_save", UploadJobIntentService.keepFiles)

        // JobIntentService expects all work for one service class to use the same job id, so this
        // id has to match every other enqueue of this service.
        JobIntentService.enqueueWork(
            fragment.requireContext(),
            ComponentName(fragment.requireContext(), UploadJobIntentService::class.java),
            1234,
            myIntent
        )
        (fragment.findChildView(ResourceIds.inAppProgress) as TextView).text =
            "आपकी पोस्ट की अपलोडिंग री ट्राई की जा रही है।"
    }
}
