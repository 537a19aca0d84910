/*
 * Requests the first likes page for a post and follows the same success path as loadNextPage. The
 * next cursor is stored in the view model's postId property, so a later loadNextPage continues
 * from there. The page's users become follower items published to reactions, with fields the
 * response lacks filled as zero, false or null.
 */
package app.likes

import app.api.ApiResult
import app.model.FollowerItemResult
import app.model.FollowerItemResult.FollowItemResultPayload
import com.daltedor.videos.likes.PostReactionViewModel

/**
 * Loads the first likes page for postId and publishes it as the reaction list.
 */
internal suspend fun PostReactionViewModel.loadPostLikes(postId: String) {
    val response = repository.getPostLikes(postId)
    // Only Success changes state. On Error, isLoaded, postId and reactions keep their previous
    // values, whereas loadNextPage resets isLoaded to false.
    when (response) {
        is ApiResult.Success -> {
            val data = response.data
            data.next?.let { nextId ->
                isLoaded = true
                // The qualifier is needed because the parameter postId shadows the view model
                // property, and the unqualified name would refer to the read-only parameter.
                this@loadPostLikes.postId = nextId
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
            reactions.value = items
        }
        is ApiResult.Error -> {
            // No-op on error
        }
    }
}
