/*
 * Loads the next page of the user's posts from the view model's cursor, then stores the paging
 * flag, new cursor and results in that view model.
 */
package app.profile

import app.api.ApiResult
import com.daltedor.videos.profile.ProfileViewModel
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal class MorePostsJob(private val viewModel: ProfileViewModel) {

    suspend fun loadMorePosts() {
        viewModel.cursor!!.let { nextLink ->
            val response = viewModel.profileRepo.getMorePosts(nextLink)
            coroutineContext.ensureActive()
            if (response is ApiResult.Error) viewModel.hasMorePosts = true
            else if (response is ApiResult.Success) {
                viewModel.apply {
                    hasMorePosts = response.data.next != null
                    // A null next ends paging: cursor becomes null, so a further call would fail
                    // at the non-null assertion.
                    cursor = response.data.next
                    userPosts.value = response.data.results
                }
            }
        }
    }
}
