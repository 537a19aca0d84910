/*
 * Reacts to playback state changes. State 3 (ready) triggers one-time setup. It reads the duration
 * into trimIndex, seeks to the saved position and, if no range seek bar exists yet, sizes the
 * thumbnails, builds the seek bar and derives touchX and pixelsPerMs. It then starts thumbnail
 * extraction. Setting isSeeking at the end means later ready events skip all of this while it
 * stays true. State 4 (ended) rewinds the trimmer.
 */
package app.trimmer.listeners

import app.camera.trim.listeners.RangeSeekBarView
import app.camera.trim.thumbs.ThumbnailExtractor
import com.daltedor.videos.camera.video.view.VideoTrimmerView
import com.google.android.exoplayer2.Player

class PlayerEventListener(val trimmerView: VideoTrimmerView) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        // 3: player ready
        if (playbackState == 3) {
            if (!trimmerView.isSeeking) {
                trimmerView.trimIndex = trimmerView.videoPlayer.duration.toInt()

                if (trimmerView.isInitialized) trimmerView.isInitialized = false
                trimmerView.seekTo(trimmerView.currentPositionMs)
                if (trimmerView.frameListener == null) {
                    trimmerView.startMs = 0
                    // Example: a 20000 ms duration keeps thumbWidth 10 and gives endMs = 20000 ×
                    // playbackSpeed. A 60000 ms duration gives thumbWidth 60000 / 30000 × 10 = 20
                    // and endMs 30000.
                    if (trimmerView.trimIndex <= 30000L) {
                        trimmerView.thumbWidth = 10
                        trimmerView.endMs = (trimmerView.trimIndex * trimmerView.playbackSpeed).toLong()
                    } else {
                        trimmerView.thumbWidth =
                            (trimmerView.trimIndex * 1f / 30000f * 10).toInt()
                        trimmerView.endMs = 30000L
                    }
                    trimmerView.thumbnailList!!.addItemDecoration(
                        ItemSpacingDecoration(
                            ThumbnailExtractor.padding, trimmerView.thumbWidth
                        )
                    )

                    trimmerView.frameListener = RangeSeekBarView(
                        trimmerView.context, trimmerView.startMs, trimmerView.endMs
                    )
                    trimmerView.frameListener!!.setSelectedMinValue(trimmerView.startMs)
                    trimmerView.frameListener!!.setSelectedMaxValue(trimmerView.endMs)
                    trimmerView.frameListener!!.updateRange(trimmerView.startMs, trimmerView.endMs)
                    trimmerView.frameListener!!.setMinShootTime(2000L)
                    trimmerView.frameListener!!.setNotifyWhileDragging(true)
                    trimmerView.frameListener!!.setOnRangeSeekBarChangeListener(trimmerView.frameCallback)
                    trimmerView.thumbnailContainer!!.addView(trimmerView.frameListener)
                    // touchX scales scroll distance into time for TrimmerScrollListener. With
                    // 60000 ms and thumbWidth 20 it is (60000 − 30000) / 10 = 3000. Short videos
                    // keep thumbWidth 10, and the 0f branch avoids dividing by zero.
                    trimmerView.touchX = if (trimmerView.thumbWidth - 10 > 0) {
                        (trimmerView.trimIndex - 30000L).toFloat() / (trimmerView.thumbWidth - 10)
                    } else {
                        0f
                    }


                    trimmerView.pixelsPerMs =
                        trimmerView.playerMode * 1f / (trimmerView.endMs - trimmerView.startMs)
                }

                // Extraction covers 0 to the full duration, and each frame comes back through
                // ThumbnailCallback.
                ThumbnailExtractor.extract(
                    trimmerView.context,
                    trimmerView.videoUri,
                    trimmerView.thumbWidth,
                    0,
                    trimmerView.trimIndex.toLong(),
                    ThumbnailCallback(trimmerView)
                )
                trimmerView.isSeeking = true
            }
        // 4: playback ended
        } else if (playbackState == 4) {
            trimmerView.resetToStart()
        }
    }
}
