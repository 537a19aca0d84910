/*
 * Feeds each touch to the given GestureDetector and reports it handled only when the detector
 * consumed it.
 */
package app.camera

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        return detector.onTouchEvent(motionEvent)
    }

}
