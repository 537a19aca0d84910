/*
 * Fetches the first page of accounts of the given type that a user follows, publishing the
 * results.
 */
package app.follow

import app.api.ApiResult
import com.daltedor.videos.follow.FollowViewModel

suspend fun FollowViewModel.followingListTask(type: Int, userId: String) {
    when(val result = profileRepository.getFollowingList(type, userId)) {
        is ApiResult.Error -> {

        }
        is ApiResult.Success -> {
            loading = result.data.next != null
            // From here on, userId holds the next-page cursor rather than the user id.
            this.userId = result.data.next
            followList.value = result.data.results
        }
    }
}
