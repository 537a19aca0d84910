/*
 * Suspends for two seconds, then animates the image's scale back to full size over 1.5 seconds
 * with accelerate-decelerate easing.
 */
package app.home

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import kotlinx.coroutines.delay

class LikeAnimationCoroutine(private val view: ImageView) {

    suspend operator fun invoke() {
        delay(2000)
        // start() returns at once, so invoke finishes before the scale animation does.
        view.animate().scaleX(1f).scaleY(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(1500).start()
    }
}
