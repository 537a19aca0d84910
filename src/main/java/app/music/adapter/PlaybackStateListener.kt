/*
 * Mirrors ExoPlayer state changes onto the play and pause icons of one song row, and acts only
 * while that row is the adapter's selected one.
 */
package app.music.adapter

import app.util.hide
import com.google.android.exoplayer2.Player

internal data class PlaybackStateListener(private val controls: MusicAdapter.SongViewHolder) :
    Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val pos = controls.adapterPosition
        // A recycled holder whose position no longer matches the selection leaves its icons
        // untouched.
        if (pos != controls.adapter.selectedPosition) {
            return
        }
        // Idle (1) and any other value change nothing.
        when (playbackState) {
            // buffering
            2 -> {
                controls.playIcon.hide()
                controls.pauseIcon.hide()
            }
            // ready
            3 -> {
                controls.setPlayingState(playWhenReady)
            }
            // ended
            4 -> {
                controls.setPlayingState(false)
            }
        }
    }
}
