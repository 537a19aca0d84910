/*
 * Routes clicks on the upload screen, chosen by a fixed id. Two ids put another screen on the back
 * stack: a player preview of the video with the current caption, or the category picker. The
 * picker reports its choice back through the upload fragment as its listener. The post id gathers
 * caption, category, filter, media URI, chosen song, save flag and hashtags into an intent, queues
 * it to UploadJobIntentService and closes the activity.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.JobIntentService
import com.daltedor.videos.R
import app.invite2.FileQueue
import app.categories.CategoryFragment
import app.categories.PlayerFragment
import app.categories.UploadFragment
import app.upload.model.LocalVideoPreview
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView
import com.daltedor.videos.upload.UploadJobIntentService
import com.suke.widget.SwitchButton

/**
 * Click handler of the upload screen: [id] 0 starts a hashtag, 1 goes back, 2 opens the player,
 * 3 opens the category picker and 4 posts the upload.
 */
class PostClickListener(@JvmField val id: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(this.id) {
            // Appends " #" so typing continues as a new hashtag after a space.
            0 -> {
                val fragment: UploadFragment = this.target as UploadFragment
                (fragment.findCachedView(R.id.captionEditText) as SocialAutoCompleteTextView).append(" #")
            }
            1 -> {
                val fragment: UploadFragment = this.target as UploadFragment
                fragment.activity?.onBackPressed()
            }
            2 -> {
                val fragment: UploadFragment = this.target as UploadFragment
                val caption: String = (fragment.findCachedView(R.id.captionEditText) as SocialAutoCompleteTextView).text.toString()
                // The preview uses the untrimmed caption, while posting trims it.
                val playerFragment = PlayerFragment().apply { arguments = Bundle().apply { putParcelable("obj", LocalVideoPreview(caption, fragment.mediaUri)) } }
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, playerFragment)
                // Added to the back stack so back returns to the upload screen.
                transaction.addToBackStack(null)
                transaction.commit()
            }
            3 -> {
                val fragment: UploadFragment = this.target as UploadFragment
                // A null categoryId is passed as an empty string.
                val categoryFragment = CategoryFragment().apply { arguments = Bundle().apply { putString("id", fragment.categoryId ?: "") }; listener = fragment }
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, categoryFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            4 -> {
                val fragment: UploadFragment = this.target as UploadFragment
                // Posting is ignored until a thumbnail exists.
                if(fragment.thumbnail != null) {
                    fragment.analyticsTracker.logEvent("UGC Post Clicked")
                    (fragment.findCachedView(R.id.postButton) as RelativeLayout).setClickable(false)
                    (fragment.findCachedView(R.id.postButton) as RelativeLayout).setEnabled(false)
                    Intent(fragment.context, UploadJobIntentService::class.java).also { it ->
                        val thumbnail = fragment.thumbnail
                        if (thumbnail != null) {
                            // The thumbnail reaches the service through its static field rather
                            // than the intent, so it has to be set before the work is queued.
                            UploadJobIntentService.thumbnail = thumbnail
                        }
                        it.putExtra("caption", (fragment.findCachedView(R.id.captionEditText) as SocialAutoCompleteTextView).text.toString().trim())
                        it.putExtra("category", fragment.categoryId)
                        it.putExtra("filter", fragment.selectedFilter)
                        it.putExtra("uri", fragment.mediaUri)
                        // The chosen song is handed to this upload and then cleared.
                        it.putExtra("song_id", FileQueue.path.also { FileQueue.path = null })
                        it.putExtra("should_save", (fragment.findCachedView(R.id.videoSaveToggle) as SwitchButton).isChecked)
                        // putStringArrayListExtra needs an ArrayList, so the hashtags are
                        // copied into one.
                        it.putStringArrayListExtra("hashtags", ArrayList((fragment.findCachedView(R.id.captionEditText) as SocialAutoCompleteTextView).hashtags))
                        // enqueueWork needs a ComponentName naming the service class the work runs
                        // in.
                        JobIntentService.enqueueWork(fragment.requireContext(), ComponentName(fragment.requireContext(), UploadJobIntentService::class.java), 1234, it)
                        // The user is told the post is uploading, then the activity is finished
                        // without waiting for the queued work.
                        fragment.showMessage("आपका पोस्ट अपलोड हो रहा है। कृपया प्रतीक्षा करें।")
                        fragment.activity?.finish()
                    }
                }
            }
        }
    }
}
