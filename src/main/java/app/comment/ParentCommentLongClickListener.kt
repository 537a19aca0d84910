/*
 * A long press passes this view's comment to ReplyActivity.handleCommentUpdate with the flag true.
 * Returning true consumes the event, so no click follows.
 */
package app.comment

import android.view.View
import app.comment.model.CommentResult
import com.daltedor.videos.comment.ReplyActivity

class ParentCommentLongClickListener(
    private val activity: ReplyActivity,
    private val comment: CommentResult
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        ReplyActivity.handleCommentUpdate(activity, comment, true)
        return true
    }
}
