package app.invite2

import android.os.Handler
import android.view.View
import app.util.ViewUtils.log
import kotlin.math.abs

abstract class DoubleClickListener : View.OnClickListener {
    var lastSingleClickTime:Long = 0
    var latestClickTime: Long = 0
    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        latestClickTime = clickTime
        // A second click within 300 ms of the previous one counts as a double click.
        if (abs(clickTime - lastClickTime) < 300) {
            val interval = abs(clickTime - lastClickTime)
            doubleClicked(v)
            lastClickTime = 0
            log("Double Click: $interval")
            // The reset stands, so a third quick click starts a new click instead of another double.
            return
        } else {
            // The single click waits 300 ms to see whether another click arrives first. Handler()
            // binds to the looper of the thread where clicks arrive.
            Handler().postDelayed(Runnable {
                // Time to a newer click, or to the previous single click if none came.
                var interval = latestClickTime - clickTime
                if (interval == 0L) {
                    interval = clickTime - lastSingleClickTime
                }
                lastSingleClickTime = clickTime
                if (interval >= 300) {  // double click is not generating here.
                    singleClicked(v)
                }
            }, 300)
        }
        lastClickTime = clickTime
    }

    private var lastClickTime: Long = 0

    abstract fun singleClicked(v: View?)
    abstract fun doubleClicked(v: View?)
}
