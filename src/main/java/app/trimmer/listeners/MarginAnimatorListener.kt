/*
 * Slides the trimmer's cursor view: each animation frame sets the animated Int as the left margin
 * of the shared layout params.
 */
package app.trimmer.listeners

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.daltedor.videos.camera.video.view.VideoTrimmerView

class MarginAnimatorListener(val trimmerView: VideoTrimmerView, val params: FrameLayout.LayoutParams) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
        // The animator must produce Int values, or this cast throws.
        params.leftMargin = valueAnimator!!.animatedValue as Int
        trimmerView.cursorView!!.setLayoutParams(params)
    }
}
