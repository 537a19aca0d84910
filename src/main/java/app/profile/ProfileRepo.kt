package app.profile

import app.api.ApiResult
import app.api.ApiService
import app.feed.response.FeedResponse
import app.follow.FollowUnfollowResponse
import app.invite2.AppPreferences
import app.model.CoverResponse
import app.model.FollowersResponse
import app.reaction.GetReactionProfileResponse
import app.util.ViewUtils.safeApiCall

class ProfileRepo(val apiClient: ApiService) {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Each direct call below follows this same shape: one request inside try, a response becomes
     * ApiResult.Success and any Throwable becomes ApiResult.Error, so no exception escapes to the
     * caller.
     */
    suspend fun getBannerImages(): ApiResult<CoverResponse> {
        return try {
            val response = apiClient.getProfileBanner()
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    /**
     * Unlike the try/catch methods, this one hands the request to safeApiCall; the first callback
     * receives the success result and the second receives the error result, and either is stored
     * as it is.
     */
    suspend fun updateProfile(params: Map<String, Any>): ApiResult<HashMap<String, Any>> {
        // Filled only by a safeApiCall callback, so it stays null until safeApiCall has called one
        // of them.
        var result: ApiResult<HashMap<String, Any>>? = null
        safeApiCall(
            { apiClient.updateUser(AppPreferences.getAccessId(), params) },
            { result = it },
            { result = it }
        )
        // If safeApiCall returns without calling either callback, this throws NullPointerException
        // instead of returning an ApiResult.
        return result!!
    }

    suspend fun updateUsername(newUsername: String): ApiResult<HashMap<String, String>> {
        return try {
            // The body holds exactly one entry, for example "username" to "new_name", and the
            // request targets the account from AppPreferences.getAccessId().
            val params = mapOf("username" to newUsername)
            val response = apiClient.updateUsername(AppPreferences.getAccessId(), params)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun getLikedPosts(userId: String): ApiResult<GetReactionProfileResponse> {
        return try {
            // The user id is passed by name, so any user's reactions can be loaded, not only the
            // signed-in account's.
            val response = apiClient.getUserReactions(userId = userId)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun getUserPosts(userId: String): ApiResult<FeedResponse> {
        return try {
            val response = apiClient.getUserContent(userId = userId)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun updateCover(id: Int): ApiResult<HashMap<String, Any>> {
        return try {
            // The banner is chosen by its numeric id alone; no user id is sent, unlike
            // updateProfile and updateUsername.
            val params = mapOf("id" to id)
            val response = apiClient.updateProfileBanner(params)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun followItem(followingId: String, follow_type: Int): ApiResult<FollowUnfollowResponse> {
        return try {
            // follow_type is passed through unchanged; this method does not check its value.
            val response = apiClient.followUser(followingId, follow_type)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun getFollowersList(userId: String): ApiResult<FollowersResponse> {
        return try {
            val response = apiClient.getUserFollowers(userId)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    /**
     * The parameter order is the reverse of the call: follow_id goes first to getUserFollowing,
     * and follow_type travels inside the map, for example mapOf("follow_type" to 1).
     */
    suspend fun getFollowingList(follow_type: Int, follow_id: String): ApiResult<FollowersResponse> {
        return try {
            val params = mapOf("follow_type" to follow_type)
            val response = apiClient.getUserFollowing(follow_id, params)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }


    /**
     * Uses safeApiCall like updateProfile, so the same non-null assumption on result holds at the
     * return.
     */
    suspend fun uploadProfilePicture(fileBody: okhttp3.MultipartBody.Part): ApiResult<Boolean> {
        var result: ApiResult<Boolean>? = null
        safeApiCall(
            { apiClient.uploadUserAvatar(userId = AppPreferences.getAccessId(), image = fileBody) },
            // The response body is ignored; a successful upload is reported as true.
            { result = ApiResult.Success(true) },
            { result = it }
        )
        // Non-null only if safeApiCall called one of the two callbacks above.
        return result!!
    }

    /**
     * Each getMore method requests the URL the caller passes, unchanged, and parses the reply into
     * the same type as its matching first-page method: GetReactionProfileResponse here, as in
     * getLikedPosts.
     */
    suspend fun getMoreLikedPosts(url: String): ApiResult<GetReactionProfileResponse> {
        return try {
            val response = apiClient.fetchUrlDetail(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    /**
     * Uses the same response type as getFollowingList.
     */
    suspend fun getMoreFollowingList(url: String): ApiResult<FollowersResponse> {
        return try {
            val response = apiClient.fetchUrlFollowing(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun getMoreFollowers(url: String): ApiResult<FollowersResponse> {
        return try {
            val response = apiClient.fetchUrlFollowers(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    suspend fun getMorePosts(url: String): ApiResult<FeedResponse> {
        return try {
            val response = apiClient.fetchUrlFeedItems(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    /**
     * Uses the same response type as getBannerImages, so the caller handles both replies in one
     * way.
     */
    suspend fun getMoreBanners(url: String): ApiResult<CoverResponse> {
        return try {
            val response = apiClient.fetchUrlProfile(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

}
