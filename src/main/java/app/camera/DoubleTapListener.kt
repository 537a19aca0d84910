/*
 * A double tap runs the flip-camera image view's click handler, acting just like tapping that
 * view.
 */
package app.camera

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.daltedor.videos.R

class DoubleTapListener(val owner: NewCameraFragment) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        owner.requireView().findViewById<ImageView>(R.id.flipCameraImageView).callOnClick()
        return true
    }
}
