package app.invite2

import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets the animator's flag back to true after one second.
 */
fun CoroutineScope.restoreChangeAnimationsLater(animator: SimpleItemAnimator) {
    // Runs in the receiver scope; cancelling that scope within the second skips setting the flag.
    launch {
        delay(1000L)
        animator.supportsChangeAnimations = true
    }
}
