/*
 * Lets player state changes update the play/pause button, but only for the holder whose row is the
 * adapter's current playingPosition.
 */
package app.feed

import com.google.android.exoplayer2.Player
import app.util.ViewUtils

class PlayerEventListener(private val owner: FeedAdapter.UserHolder) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val position = owner.adapterPosition
        if (position == owner.adapter.playingPosition) {
            if (playWhenReady) {
                owner.updatePlayPause(true)
            } else {
                owner.updatePlayPause(false)
            }
        }
        // Logs every state change, including changes for rows that are not playing.
        ViewUtils.log("Play: $playWhenReady and $playbackState")
    }
}
