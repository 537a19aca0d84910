/*
 * Converts seek-bar thumb values, which are relative to the scrolled thumbnail window, into
 * absolute trim bounds. It then seeks the player according to the touch action and pushes the
 * bounds back to the seek bar.
 */
package app.trimmer.listeners

import android.util.Log
import android.view.MotionEvent
import app.camera.trim.listeners.RangeSeekBarView
import com.daltedor.videos.camera.video.view.VideoTrimmerView

class RangeChangeListener(val trimmerView: VideoTrimmerView) :
    RangeSeekBarView.RangeChangeListener {
    override fun onRangeChanged(
        rangeSeekBar: RangeSeekBarView,
        minValue: Long,
        maxValue: Long,
        action: Int,
        isMin: Boolean,
        pressedThumb: RangeSeekBarView.Thumb
    ) {
        Log.d(VideoTrimmerView.TAG, "-----minValue----->>>>>>$minValue")
        Log.d(VideoTrimmerView.TAG, "-----maxValue----->>>>>>$maxValue")
        // windowStartMs is set by TrimmerScrollListener. With a window start of 5000 and minValue
        // 2000, startMs becomes 7000, and playback position resets to it.
        trimmerView.startMs = minValue + trimmerView.windowStartMs
        trimmerView.currentPositionMs = trimmerView.startMs
        trimmerView.endMs = maxValue + trimmerView.windowStartMs
        Log.d(VideoTrimmerView.TAG, "-----mLeftProgressPos----->>>>>>" + trimmerView.startMs)
        Log.d(VideoTrimmerView.TAG, "-----mRightProgressPos----->>>>>>" + trimmerView.endMs)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                trimmerView.isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                trimmerView.isDragging = true
                // While dragging, the preview follows whichever thumb moves. Releasing the thumb
                // returns playback to the start bound.
                trimmerView.seekTo(
                    if (pressedThumb == RangeSeekBarView.Thumb.MIN)
                        trimmerView.startMs
                    else
                        trimmerView.endMs
                )
            }

            MotionEvent.ACTION_UP -> {
                trimmerView.isDragging = false
                trimmerView.seekTo(trimmerView.startMs)
            }

            else -> {}
        }
        // This runs for every action, including ones the when ignores.
        trimmerView.frameListener!!.updateRange(trimmerView.startMs, trimmerView.endMs)
    }
}
