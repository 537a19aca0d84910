/*
 * When the transition it listens to ends, it reveals FullScreenImageActivity's content image in a
 * growing circle that starts from the rounded image's center.
 */
package app.feed.ui

import android.animation.Animator
import android.transition.Transition
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import com.daltedor.videos.R
import com.daltedor.videos.fullscreen.FullScreenImageActivity

class RevealTransitionListener(  private val activity: FullScreenImageActivity, ChangeBounds: Transition) :
        Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {
            val roundedImageView = activity.findCachedView(R.id.roundedImage) as ImageView
            val dimizedCenter = activity.centerOf(roundedImageView)
            val contentImageView =activity.findCachedView(R.id.image) as ImageView
            // The radius grows from 0 to the content image's width over 400 ms. The origin is the
            // activity's centerOf result for the rounded image, truncated to whole pixels.
            val circularReveal: Animator = ViewAnimationUtils.createCircularReveal(
                contentImageView,
                dimizedCenter.first.toInt(),
                dimizedCenter.second.toInt(),
                0f,
                (activity.findCachedView(R.id.image) as ImageView).width.toFloat()
            )
            circularReveal.duration = 400
            (activity.findCachedView(R.id.image) as ImageView).setVisibility(View.VISIBLE)
            circularReveal.start()
        }

        /**
         * Cancel, pause and resume are ignored, so the content image stays hidden if the
         * transition never ends.
         */
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }
