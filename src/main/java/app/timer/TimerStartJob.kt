/*
 * Runs a three-step countdown on a TimerView. The view fades in, then out, then in again, with a
 * one-second wait and a decrement after each fade, and it then fades to fully transparent. When
 * that last fade ends, ResetScaleRunnable clears animations, calls onFinish if it is set and
 * resets the scale to 1.
 */
package app.timer

import app.util.clearAnimations
import app.util.fadeVisibility
import com.daltedor.videos.custom.TimerView
import kotlinx.coroutines.delay

class TimerStartJob {

    suspend fun start(view: TimerView) {
        with(view) {
            fadeVisibility(true, 1000L)
            delay(1000L)
            decrement()
            fadeVisibility(false, 1000L)
            delay(1000L)
            decrement()

            fadeVisibility(true, 1000L)
            delay(1000L)
            decrement()

            animate()
                .alpha(0f)
                .withEndAction(ResetScaleRunnable(view))
                .start()
        }
    }


    class ResetScaleRunnable(private val view: TimerView) : Runnable {
        override fun run() {
            with(view) {
                clearAnimations()
                onFinish?.invoke()
                scaleX = 1f
                scaleY = 1f
            }
        }
    }
}
