/*
 * Reacts to state changes of the feed's shared player for one bound row. FeedAdapter adds one per
 * bind, so every bound row's listener hears every change.
 */
package app.feed.ui

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import app.util.ViewUtils

class PlayerEventListener(
    private val feed: FeedAdapter,
    private val thumbnailImage: ImageView, private val position: Int,
    private val holder: FeedAdapter.FeedItemViewHolder, private val progressLayer: FrameLayout
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // When playback ends, the list moves on to the next row unless playingPosition is the last
        // row. Example: 10 items with hasMore gives itemCount 11, so row 9 still scrolls to row
        // 10.
        if (playbackState == Player.STATE_ENDED && feed.currentHolder != null && feed.playingPosition != feed.itemCount - 1) {
            if (feed.scrollEnabled) {
                feed.scrollEnabled = false
                feed.recyclerView?.smoothScrollToPosition(feed.playingPosition + 1)
                Handler().postDelayed({ feed.scrollEnabled = true }, 1000)
            }
        } else if (playbackState == Player.STATE_READY) {
            // The image hides while playing or on rows other than the playing one, so it shows
            // only on a paused playing row.
            thumbnailImage.visibility = if (playWhenReady || position != feed.playingPosition) View.GONE else View.VISIBLE
            ViewUtils.show(holder.playerView)
            ViewUtils.hide(progressLayer)
        } else if (playbackState == Player.STATE_BUFFERING) {
            ViewUtils.show(thumbnailImage)
            ViewUtils.show(progressLayer)
        }
    }


}
