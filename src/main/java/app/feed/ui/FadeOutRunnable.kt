/*
 * Fades an image view to transparent over half a second while setting its scale back to normal,
 * then hides the view once the animation ends.
 */
package app.feed.ui

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.util.ViewUtils

class FadeOutRunnable(private val view: ImageView) : Runnable {
    override fun run() {
        view.animate().alpha(0.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(
            AccelerateDecelerateInterpolator()).setDuration(500L).withEndAction(Runnable {
            ViewUtils.hide(view)
        })
    }
}
