/*
 * Function object that, when invoked, forwards to the fragment's onTimerElapsed.
 */
package app.camera

class TimerElapsedAction(private val fragment: NewCameraFragment) : () -> Unit {
    override fun invoke() {
        fragment.onTimerElapsed()
    }
}
