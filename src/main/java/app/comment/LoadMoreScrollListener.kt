/*
 * On every scroll event, asks the ReplyActivity view model for the next page of comments when the
 * last adapter item is visible and the view model reports more comments.
 */
package app.comment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.comment.ReplyActivity

class LoadMoreScrollListener(private val activity: ReplyActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws ClassCastException unless the list uses a LinearLayoutManager or a subclass of
        // it.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // load the next page once the last item is visible
        if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
            // An empty list also reaches here, since both positions are then -1.
            if (ReplyActivity.viewModelOf(activity).hasMoreComments) ReplyActivity.viewModelOf(activity).loadMoreComments()
        }
    }
}
