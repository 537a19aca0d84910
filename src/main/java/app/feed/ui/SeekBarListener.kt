/*
 * Seeks the feed's shared player when the user drags any row's seek bar.
 */
package app.feed.ui

import android.widget.SeekBar

class SeekBarListener (private val feed: FeedAdapter) :  SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is used as milliseconds. Changes set from code are ignored, so they cannot
        // trigger a seek.
        if (fromUser) {
            feed.player.seekTo(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Nothing to do
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Nothing to do
    }

}
