/*
 * Animator callback for FullScreenImageActivity that makes the rounded image visible as the
 * animation starts, so it shows from the first frame.
 */
package app.feed.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import com.daltedor.videos.R
import com.daltedor.videos.fullscreen.FullScreenImageActivity

class FullScreenStartListener (private val activity: FullScreenImageActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        val roundedImageView = activity.findCachedView(R.id.roundedImage) as ImageView
        roundedImageView.visibility = View.VISIBLE
        super.onAnimationStart(animation)
    }
}
