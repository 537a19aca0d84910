/*
 * Sends a long press on a comment row to onItemLongClicked, with the bound comment and the
 * holder's current position.
 */
package app.comment

import android.view.View
import app.comment.model.CommentResult

class CommentLongClickListener(
    private val viewHolder: CommentAdapter.CommentViewHolder,
    private val commentResult: CommentResult,
    private val listener: CommentAdapter.CommentActionListener
) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        listener.onItemLongClicked(commentResult, viewHolder.adapterPosition)
        // Returning true consumes the press.
        return true
    }

}
