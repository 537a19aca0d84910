package app.likes

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.likes.PostLikesActivity
import kotlinx.coroutines.launch

/**
 * Requests the next page once the scroll position check passes and the view model reports loaded.
 */
class LikesScrollListener(
    private val activity: PostLikesActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findLastVisibleItemPosition() ==
            layoutManager.itemCount - 1 &&
            activity.reactionViewModel.isLoaded
        ) {

            val viewModel = activity.reactionViewModel
            // isLoaded is cleared before launching, so further scroll callbacks cannot start a
            // second request until it is true again.
            viewModel.isLoaded = false
            viewModel.viewModelScope.launch { viewModel.loadNextPage() }
        }
    }
}
