/*
 * Shared long-click listener that returns true, so every long press is consumed and no further
 * handling follows.
 */
package app.invite2

import android.view.View

class NoOpLongClickListener private constructor() : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true

    companion object {
        val INSTANCE: NoOpLongClickListener = NoOpLongClickListener()
    }
}
