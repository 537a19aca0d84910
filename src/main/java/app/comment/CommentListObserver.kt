/*
 * Feeds each non-null comment list into the ReplyActivity adapter: it first sets the adapter's
 * hasMore flag to false, then appends the items and hides the progress view. A null list is
 * ignored.
 */
package app.comment

import androidx.lifecycle.Observer
import app.comment.model.CommentResult
import app.di.ResourceIds
import com.daltedor.videos.comment.ReplyActivity
import app.util.ViewUtils

class CommentListObserver(private val activity: ReplyActivity) : Observer<List<CommentResult>?> {
    override fun onChanged(comments: List<CommentResult>?) {
        if (comments != null) {
            ReplyActivity.adapterOf(activity).hasMore = false
            ReplyActivity.adapterOf(activity).addItems(comments)
            ViewUtils.hide(activity.findViewById(ResourceIds.progress))
        }
    }
}
