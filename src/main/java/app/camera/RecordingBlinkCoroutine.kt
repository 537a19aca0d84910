/*
 * Extension on NewCameraFragment that pulses the recording button by scaling it up, then down, for
 * 800 ms each, so one cycle takes 1600 ms, repeating while the scope's job is active.
 */
package app.camera

import android.widget.ImageView
import app.di.ResourceIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.util.ViewUtils

suspend fun NewCameraFragment.blinkRecordingButton(scope: CoroutineScope) {
    // runs until the scope's job is no longer active
    while (null==scope.coroutineContext[Job]||scope.coroutineContext[Job]?.isActive!!) {

        // With no Job in the context the condition stays true, so only cancellation thrown from
        // delay ends the loop; requireView throws if the view is gone.
        ViewUtils.animateScale(requireView().findViewById<ImageView>(ResourceIds.recordingButton), true, 800)
        delay(800)
        ViewUtils.animateScale(requireView().findViewById<ImageView>(ResourceIds.recordingButton), false, 800)
        delay(800)

    }

}
