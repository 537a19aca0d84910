/*
 * Starts or pauses playback for one feed row through the adapter's single shared player. Starting
 * prepares this item's media, records the row as playingPosition, rebinds both the old and the new
 * playing rows, and starts a handler loop that moves the seek bar once a second. Pausing only
 * stops the player and shows the play icon.
 */
package app.feed

import android.net.Uri
import android.os.Handler
import android.view.View
import app.feed.response.FeedResult
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.daltedor.videos.R

class PlayPauseClickListener(private val owner: FeedAdapter.UserHolder, private val feedResult: FeedResult): View.OnClickListener {

    override fun onClick(view: View?) {

        val icon = owner.playPauseButton
        // The branch depends on the button's tag matching "not playing"; any other tag, including
        // null, takes the pause branch.
        if (icon.tag == "not playing") {
            val adapter = owner.adapter
            val media = Uri.parse(feedResult.media)
            adapter.player.prepare(adapter.createMediaSource(media))
            owner.updatePlayPause(true)

            // Remember the previously playing position.
            val pausedPosition = adapter.playingPosition
            adapter.playingPosition = owner.adapterPosition
            // Removes the progress runnable left on this holder's old handler before both are
            // replaced below, so that earlier loop does not keep running alongside the new one.
            owner.handler?.removeCallbacks(owner.progressUpdater)
            adapter.player.playWhenReady = true

            // Refresh the previously and the currently playing items.
            adapter.notifyItemChanged(pausedPosition)
            adapter.notifyItemChanged(adapter.playingPosition)


            // Both values are read once, when playback starts, and the runnable compares these
            // fixed values on every tick rather than live ones.
            val duration = adapter.player.currentPosition.toInt()
            val videoDuration = adapter.player.duration.toInt()
            owner.handler = Handler()
            // Create a runnable to update the seekbar's progress
            owner.progressUpdater = object : Runnable {
                override fun run() {
                    // The loop continues only while the player is playing and this holder is still
                    // the playing row. Once another row takes playingPosition, this loop stops
                    // posting itself.
                    if (owner.adapter.player.isPlaying && duration < videoDuration &&
                        owner.adapter.playingPosition == owner.adapterPosition) {
                        // The seek bar works in whole seconds, for example 65,400 ms becomes 65.
                        val seekProgress = owner.adapter.player.currentPosition.toInt() / 1000
                        owner.seekBar.setProgress(seekProgress)
                        // Update the progress every 1000 milliseconds (1 second)
                        owner.handler?.postDelayed(this, 1000)
                    } else if (owner.adapter.player.playbackState == Player.STATE_ENDED) {
                        // Playback has ended, so the button goes back to the not-playing state and
                        // the loop is not posted again.
                        owner.updatePlayPause(false)
                    }
                }
            }
            // Start updating the seekbar's progress
            (owner.handler as Handler).postDelayed(owner.progressUpdater, 1000)
        } else {
            // The tag is not changed here.
            owner.adapter.player.playWhenReady = false
            Glide.with(owner.itemView).load(R.drawable.ic_play_arrow_black_24dp).into(owner.playPauseButton)
        }
    }
}
