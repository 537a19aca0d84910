/*
 * Fetches the following page of a post's likes through the repository and replaces the reactions
 * list with that page's users, mapped to follower items. On success, the response's next cursor is
 * written back into postId, so each call advances one page. isLoaded ends true only when a next
 * cursor came back. A last page or an error leaves it false.
 */
package app.likes

import app.api.ApiResult
import app.model.FollowerItemResult
import app.model.FollowerItemResult.FollowItemResultPayload
import com.daltedor.videos.likes.PostReactionViewModel

internal suspend fun PostReactionViewModel.loadNextPage() {
    val response = repository.getNextPage(postId)
    when (response) {
        is ApiResult.Success -> {
            val data = response.data
            // A non-null next means more pages remain. Without one, postId keeps the cursor that
            // was just used.
            data.next?.let { nextId ->
                isLoaded = true
                postId = nextId
            } ?: run {
                isLoaded = false
            }
            val items = data.results.map { item ->
                val user = item.user!!
                FollowerItemResult(
                    payload = FollowItemResultPayload(
                        bio = user.bio ?: "",
                        dp = user.dp,
                        id = user.id,
                        name = user.name,
                        username = user.username,
                        isFollowed = user.isFollowed,
                        followerCount = user.followerCount ?: 0,
                        verified = user.verified,
                        isAdmin = false,
                        noOfFollowing = user.followerCount ?: 0,
                        noOfUploads = 0,
                        receivedLikes = 0,
                        viewCount = 0,
                        icon = null,
                        contentCount = user.contentCount,
                        preview = null
                    ),
                    followType = 1
                )
            }
            // This assigns rather than appends, so observers receive only the newest page, not the
            // accumulated list.
            reactions.value = items
        }
        is ApiResult.Error -> {
            isLoaded = false
        }
    }
}
