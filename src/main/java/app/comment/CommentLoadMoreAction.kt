/*
 * Loads the view model's next comment page only while its hasMoreComments flag is set.
 */
package app.comment

import com.daltedor.videos.comment.CommentActivity

class CommentLoadMoreAction(private val activity: CommentActivity) : () -> Unit {
    override fun invoke() {
        val commentViewModel = activity.viewModel
        if (commentViewModel.hasMoreComments) activity.viewModel.loadMoreComments()
    }

}
