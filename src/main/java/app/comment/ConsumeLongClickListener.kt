package app.comment

import android.view.View

// Swallows long clicks without doing anything
object ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Returning true marks the event handled, so no context menu follows.
        return true
    }
}
