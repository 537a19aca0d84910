/*
 * Links a video row's seek bar to the shared player, counting in seconds: dragging to 42 seeks to
 * 42,000 ms. When progress reaches the bar's max, the row switches back to its play button.
 */
package app.feed

import android.widget.SeekBar
import app.util.ViewUtils

class VideoSeekListener(val adapter: FeedAdapter, val holder: FeedAdapter.VideoHolder)  :SeekBar.OnSeekBarChangeListener{
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		if (fromUser) {
			adapter.player.seekTo(progress * 1000L)
		}

		// Check if the progress is at the maximum
		if (progress == seekBar?.max) {
			val playButton = holder.playButton
			val pauseButton = holder.pauseButton
			ViewUtils.show(playButton)
			ViewUtils.invisible(pauseButton)
		}
	}

	override fun onStartTrackingTouch(seekBar: SeekBar?) {

	}

	override fun onStopTrackingTouch(seekBar: SeekBar?) {

	}


}
