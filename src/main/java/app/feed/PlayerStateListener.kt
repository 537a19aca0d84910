/*
 * Switches between two views for the row fixed at construction, depending on whether the shared
 * player is actively playing.
 */
package app.feed

import android.widget.ImageView
import com.google.android.exoplayer2.Player
import app.util.ViewUtils

class PlayerStateListener(private val owner: FeedAdapter, private val position: Int, private val firstView: ImageView, private val secondView: ImageView) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (position == owner.playingPosition) {
            // firstView shows only when playback is requested and has not ended. For example,
            // playWhenReady true with STATE_ENDED shows secondView.
            if (playWhenReady && playbackState != Player.STATE_ENDED) {
                ViewUtils.show(firstView)
                ViewUtils.hide(secondView)
            } else {
                ViewUtils.hide(firstView)
                ViewUtils.show(secondView)
            }
        }
    }
}
