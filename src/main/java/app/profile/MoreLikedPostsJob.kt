/*
 * Fetches the next page of liked posts at the view model's cursor and, unless the coroutine was
 * cancelled meanwhile, writes paging state and the unwrapped post contents back into that view
 * model.
 */
package app.profile

import app.api.ApiResult
import com.daltedor.videos.profile.ProfileViewModel
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal class MoreLikedPostsJob(private val viewModel: ProfileViewModel) {
    suspend fun loadMoreLikedPosts() {
        val cursor = viewModel.cursor!!
        val response = viewModel.profileRepo.getMoreLikedPosts(cursor)
        // Cancellation throws here, so a late response never overwrites view model state.
        coroutineContext.ensureActive()
        if (response is ApiResult.Error) {
            viewModel.hasMoreLikes = true
        } else if (response is ApiResult.Success) {
            viewModel.apply {
                hasMoreLikes = response.data.next != null
                this.cursor = response.data.next
                userPosts.value = response.data.results!!.map { it.content!! }
            }
        }
    }
}
