package app.home

import app.api.ApiResult
import app.api.ApiService
import app.util.ViewUtils

class HomeRepository(private val apiClient: ApiService) {

    suspend fun logout(): ApiResult<Unit> {
        var apiResult: ApiResult<Unit>? = null
        // Success and error results are both stored and handed back
        ViewUtils.safeApiCall(
            { apiClient.logout() },
            { apiResult = it },
            { apiResult = it }
        )
        // Relies on safeApiCall running one of the two callbacks before it returns.
        return apiResult!!
    }
}
