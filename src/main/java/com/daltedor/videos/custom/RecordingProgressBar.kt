/*
 * Wraps an inflated ProgressBar that fills as recording goes on and fires a completion callback
 * once the value reaches the maximum. It also overlays thin white marker views at the current fill
 * point. Callers set max, register a listener and call setValue repeatedly. They call addMarker
 * wherever a boundary is wanted, and markers are kept in a stack in the order they were added.
 */
package com.daltedor.videos.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.util.ViewUtils
import com.daltedor.videos.R
import java.util.Stack

class RecordingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    interface ProgressListener {
        fun onComplete()
    }

    private var eventListener: ProgressListener? = null

    val markers = Stack<View>()
    /**
     * Screen width in pixels, read once on first use; marker offsets are scaled against it, not
     * against this view's measured width.
     */
    private val totalWidthLazy = lazy {
        with(context) { resources.displayMetrics.widthPixels }
    }
    private val totalWidth by totalWidthLazy

    val progressBar: ProgressBar
    val rootLayout: FrameLayout

    init {
        inflate(context, R.layout.layout_recording_progress_bar, this)

        progressBar = findViewById(R.id.recordingProgressBar)
        rootLayout = findViewById(R.id.rootLayout)
    }

    private fun getMarker() = View(context).apply {
        background = ColorDrawable(Color.WHITE)
        val currentProgress = progressBar.progress
        layoutParams = LayoutParams(
            ViewUtils.dpToPx(3F),
            LayoutParams.MATCH_PARENT
        ).apply {
            // The left margin places the marker in proportion to the fill, with integer division:
            // progress 75 of max 150 on a 1080 px screen gives 75*1080/150 = 540 px.
            // progressBar.max must be nonzero here.
            setMargins(
                currentProgress * totalWidth / progressBar.max,
                topMargin,
                rightMargin,
                bottomMargin
            )
        }
    }

    fun addMarker() {
        getMarker().also {
            markers.push(it)
            // Index -1 appends the marker, so the newest one draws above the bar and the earlier
            // markers.
            rootLayout.addView(it, -1)
        }
    }

    var max: Int
        get() = progressBar.max
        set(value) {
            // Stored as value/100 with integer division, so setting 15000 gives a bar max of 150
            // and setting 99 gives 0. This pairs with setValue's ×10 scaling: setValue(15f) fills
            // a bar set to 15000.
            progressBar.max = value/100
        }

    val progress: Int
        get() = progressBar.progress

    fun setEventListener(listener: ProgressListener) {
        eventListener = listener
    }

    fun setValue(value: Float) {
        // value*10 is truncated toward zero, so 2.57 becomes 25.
        progressBar.progress = (value*10).toInt()

        with(progressBar) {
            // Compares the unrounded value*10 with the bar's max and calls onComplete on every
            // call at or past it, not just the first.
            if (value*10>=max) {
                eventListener?.onComplete()
            }
        }
    }
}
