package app.trimmer.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [padding] before the first thumbnail and, when the strip is longer than its window of
 * ten, after the last of the [count] thumbnails.
 */
class ItemSpacingDecoration(private val padding: Int, private val count: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) padding else 0
        outRect.right = if (count > 10 && position == count - 1) padding else 0
    }
}
