/*
 * Maps horizontal scrolling of the thumbnail strip to a new time window. It measures the strip's
 * scroll offset, converts it to windowStartMs, shifts the trim bounds by the seek bar's selection
 * and seeks to the new start. It also pauses playback and hides the cursor. frameWidth keeps the
 * last handled offset, so moves smaller than frameCount are ignored.
 */
package app.trimmer.listeners

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.trim.thumbs.ThumbnailExtractor
import com.daltedor.videos.camera.video.view.VideoTrimmerView
import kotlin.math.abs

class TrimmerScrollListener(val trimmerView: VideoTrimmerView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        Log.i(VideoTrimmerView.TAG, "newState = $newState")
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        trimmerView.isDragging = false
        val layoutManager = trimmerView.thumbnailList!!.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleChildView = layoutManager.findViewByPosition(position)
        val itemWidth = firstVisibleChildView!!.width
        // Assumes equal item widths. Position 3, width 100 and left −40 give 3 × 100 + 40 = 340.
        val scrolledX: Int =
            (position * itemWidth) - firstVisibleChildView.left
        val deltaX: Int = abs(trimmerView.frameWidth - scrolledX)
        // Returning early also skips storing frameWidth, so small moves add up against the last
        // handled offset until they reach frameCount.
        if (deltaX < trimmerView.frameCount) return
        // An offset of −padding means the strip is at its start. Only windowStartMs is reset
        // there, and the trim bounds and seek are left unchanged.
        if (scrolledX == -ThumbnailExtractor.padding) trimmerView.windowStartMs = 0 else {
            // Example: touchX 3000 and an offset plus padding equal to 2 × stepPx give 6000 ms.
            trimmerView.windowStartMs =
                (trimmerView.touchX * (scrolledX + ThumbnailExtractor.padding) / ThumbnailExtractor.stepPx).toLong()
            trimmerView.startMs =
                trimmerView.windowStartMs + trimmerView.frameListener!!.selectedMinValue
            trimmerView.endMs =
                trimmerView.windowStartMs + trimmerView.frameListener!!.selectedMaxValue
            Log.d(VideoTrimmerView.TAG, "onScrolled >>>> mLeftProgressPos = ${trimmerView.startMs}")
            trimmerView.currentPositionMs = trimmerView.startMs
            if (trimmerView.videoPlayer.playWhenReady) {
                trimmerView.videoPlayer.playWhenReady = false
                trimmerView.setPlayPauseViewIcon(false)
            }
            trimmerView.cursorView!!.setVisibility(View.GONE)
            trimmerView.seekTo(trimmerView.startMs)
            trimmerView.frameListener!!.updateRange(trimmerView.startMs, trimmerView.endMs)
            trimmerView.frameListener!!.invalidate()
        }
        // Recorded after either branch so the next scroll is measured from this offset.
        trimmerView.frameWidth = scrolledX
    }
}
