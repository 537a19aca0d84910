/*
 * Turns a fragment into a FeedResult callback that opens FullScreenMusicActivity for that single
 * result.
 */
package app.search

import android.content.Intent
import app.feed.response.FeedResult
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

internal class MusicFullScreenLauncher constructor(private val fragment: TopUserAndPostsFragment) :
    Function1<FeedResult, Unit> {
    public override fun invoke(feedResult: FeedResult) {
        // requireContext throws IllegalStateException if the fragment is detached, so invoke must
        // be called while it is attached.
        val singleObjectIntent: Intent =
            FullScreenMusicActivity.createSingleObjectIntent(fragment.requireContext(), feedResult)
        this.fragment.startActivity(singleObjectIntent)
    }

}
