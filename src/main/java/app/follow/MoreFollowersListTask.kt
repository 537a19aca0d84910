/*
 * Fetches the followers page that the stored cursor points to and replaces followList with it.
 */
package app.follow

import app.api.ApiResult
import com.daltedor.videos.follow.FollowViewModel

suspend fun FollowViewModel.moreFollowersListTask() {
    // userId must be non-null, or !! throws; it becomes null after the last page.
    when(val result = profileRepository.getMoreFollowers(userId!!)) {
        is ApiResult.Error -> {
            loading = true
        }
        is ApiResult.Success -> {
            loading = result.data.next != null
            userId = result.data.next
            followList.value = result.data.results
        }
    }
}
