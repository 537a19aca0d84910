/*
 * Converts seek bar moves, measured in seconds, into player seeks and resets the play button once
 * the end is reached.
 */
package app.feed

import android.widget.SeekBar

class SeekBarListener(private val owner: FeedAdapter.UserHolder)  : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { // Only handle manual seek bar changes.
        if (fromUser) {
            // Seconds to milliseconds, for example 30 becomes 30,000.
            owner.adapter.player.seekTo(progress.toLong() * 1000)
        }
        if (seekBar != null) {
            // Runs for user and programmatic changes alike, so the progress loop reaching max also
            // resets the button.
            if (progress == seekBar.max) {
                owner.updatePlayPause(false)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
