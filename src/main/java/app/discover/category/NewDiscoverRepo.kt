/*
 * Wraps three ApiService requests so that callers get a plain ApiResult. Each method runs its
 * request through ViewUtils.safeApiCall, keeps the delivered result in a local variable, and
 * returns it once safeApiCall has returned.
 */
package app.discover.category

import app.api.ApiResult
import app.api.ApiService
import app.discover.categories.DiscoverCategoriesResponse
import app.model.BannerResponse
import app.util.ViewUtils
import java.util.Collections

class NewDiscoverRepo constructor(private val apiClient: ApiService) {

    // The success and the error callback both store the outcome of the call.
    suspend fun getBanners(): ApiResult<BannerResponse> {
        var result: ApiResult<BannerResponse>? = null
        ViewUtils.safeApiCall(
            { apiClient.getBanners(Collections.singletonMap("location", 0)) },
            { result = it },
            { result = it }
        )
        // The !! throws if safeApiCall returned without calling either callback.
        return result!!
    }

    suspend fun getCategories(): ApiResult<DiscoverCategoriesResponse> {
        var result: ApiResult<DiscoverCategoriesResponse>? = null
        ViewUtils.safeApiCall(
            { apiClient.getHashtagExplore() },
            { result = it },
            { result = it }
        )
        return result!!
    }

    /**
     * url is the next value from the previous categories response, as passed in by
     * loadMoreCategories.
     */
    suspend fun getMoreDiscoverCategories(url: String): ApiResult<DiscoverCategoriesResponse> {
        var result: ApiResult<DiscoverCategoriesResponse>? = null
        ViewUtils.safeApiCall(
            { apiClient.fetchUrlHashtags(url) },
            { result = it },
            { result = it }
        )
        return result!!
    }
}
