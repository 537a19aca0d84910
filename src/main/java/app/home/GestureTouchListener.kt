/*
 * Hands every touch event to the wrapped gesture detector and reports it as consumed whenever the
 * detector does.
 */
package app.home

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(
    private val detector: GestureDetector
) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        return detector.onTouchEvent(motionEvent)
    }
}
