/*
 * Opens the full-screen player for a single feed item, then hides the host fragment's in-app
 * uploading layout.
 */
package app.home

import android.view.View
import app.di.ResourceIds
import app.feed.response.FeedResult
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import app.util.ViewUtils

class PreviewClickListener(
    private val fragment: HomeTabsFragment,
    private val item: FeedResult
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        fragment.startActivity(
            FullScreenMusicActivity.createSingleObjectIntent(context, item)
        )
        // Hiding runs on every click, right after the launch intent has been handed to the
        // fragment.
        ViewUtils.hide(fragment.findChildView(ResourceIds.inAppUploadingLayout))
    }
}
