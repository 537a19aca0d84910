/*
 * Reacts to ExoPlayer state changes for PlayerFragment. In the ready state, the play button is
 * shown only while playback is paused. At the end, the button is shown and the same video is
 * prepared again without starting, so the next play begins from the start. Button lookups are
 * skipped when the fragment has no view.
 */
package app.categories

import android.widget.ImageView
import app.di.ResourceIds
import app.util.hide
import app.util.show
import com.google.android.exoplayer2.Player

class PlayerListener constructor(private val fragment: PlayerFragment) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Player is ready
        if (playbackState == 3) {
            val button = fragment.view?.findViewById<ImageView>(ResourceIds.playButton)
            if (!playWhenReady) button?.show() else button?.hide()
        }
        // Playback has ended
        if (playbackState == 4) {
            val button = fragment.view?.findViewById<ImageView>(ResourceIds.playButton)
            button?.show()
            fragment.player.prepare(fragment.buildMediaSource(fragment.response.videoUri!!))
            fragment.player.playWhenReady = false
        }
    }
}
