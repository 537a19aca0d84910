/*
 * Runnable that switches change animations back on for a RecyclerView item animator when it runs.
 */
package app.invite2

import androidx.recyclerview.widget.SimpleItemAnimator

class FlagSetterRunnable(private val animator: SimpleItemAnimator) : Runnable {
    override fun run() {
        animator.supportsChangeAnimations = true
    }
}
