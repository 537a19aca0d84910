/*
 * Wraps each ApiService call in safeApiCall and returns its outcome as an ApiResult, which the
 * loaders then match on. Every method follows one pattern: a nullable local is set by whichever
 * callback safeApiCall invokes, and that value is returned.
 */
package app.music

import app.api.ApiResult
import app.api.ApiService
import app.music.model.GenericMusicResponse
import app.music.model.MusicExploreResponse
import app.util.ViewUtils.safeApiCall

class MusicRepo(private val apiClient: ApiService) {

    suspend fun getMusicExplore(): ApiResult<MusicExploreResponse> {
        var result: ApiResult<MusicExploreResponse>? = null
        // Both callbacks store into the same variable, so the result holds whichever outcome
        // safeApiCall reported last.
        safeApiCall({ apiClient.getSongExplore() }, { result = it }, { result = it })
        // The !! requires safeApiCall to have invoked one of the callbacks before returning; if
        // neither ran, this throws a NullPointerException.
        return result!!
    }

    // More music results
    suspend fun getMoreMusic(keyword: String): ApiResult<GenericMusicResponse> {
        var result: ApiResult<GenericMusicResponse>? = null
        safeApiCall({ apiClient.fetchUrlSongs(keyword) }, { result = it }, { result = it })
        return result!!
    }

    // More music by category
    suspend fun getMusicByCategory(category: String): ApiResult<GenericMusicResponse> {
        var result: ApiResult<GenericMusicResponse>? = null
        safeApiCall({ apiClient.getSongsByCategory(category) }, { result = it }, { result = it })
        return result!!
    }

    // Search music
    suspend fun searchMusic(query: String): ApiResult<GenericMusicResponse> {
        var result: ApiResult<GenericMusicResponse>? = null
        // The query is passed to searchSongs unchanged, with the same non-null requirement on the
        // result.
        safeApiCall({ apiClient.searchSongs(query) }, { result = it }, { result = it })
        return result!!
    }


}
