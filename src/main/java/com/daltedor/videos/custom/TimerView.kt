/*
 * Shows a countdown number in a text view. decrement parses the current text, subtracts one and
 * writes it back, floored at zero. The job and finish callback are public slots for a caller that
 * drives the ticks and reacts at the end.
 */
package com.daltedor.videos.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.daltedor.videos.R
import kotlinx.coroutines.Job
import kotlin.math.max

class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    val timerText: TextView
    private val itemView: FrameLayout

    var timerJob: Job? = null
    var onFinish: (() -> Unit)? = null

    init {
        inflate(context, R.layout.layout_timer, this)

        timerText = findViewById(R.id.timerText)
        itemView = findViewById(R.id.itemView)
    }

    /**
     * The text must parse as an integer or toInt throws; "3" becomes "2", and "0" stays "0".
     */
    fun decrement() {
        with(timerText) {
            val newTime = text.toString().toInt()-1
            val newText = max(newTime,0)
            text = newText.toString()
        }
    }
}
