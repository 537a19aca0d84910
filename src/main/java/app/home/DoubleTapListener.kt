/*
 * Hides the host fragment's in-app uploading layout on a double tap, but only when the failure or
 * finished flag given at construction is set.
 */
package app.home

import android.view.GestureDetector
import android.view.MotionEvent
import app.di.ResourceIds
import app.util.ViewUtils

class DoubleTapListener(
    private val fragment: HomeTabsFragment,
    private val isFailure: Boolean,
    private val isFinished: Boolean
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (isFailure || isFinished) {
            ViewUtils.hide(fragment.findChildView(ResourceIds.inAppUploadingLayout))
        }
        // Returns true even when nothing was hidden, so every double tap counts as handled.
        return true
    }
}
