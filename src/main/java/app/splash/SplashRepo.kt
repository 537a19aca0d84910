/*
 * Fetches the app config and wraps the outcome in ApiResult, so any thrown error becomes
 * ApiResult.Error instead of propagating.
 */
package app.splash

import app.api.ApiClient
import app.api.ApiResult

class SplashRepo constructor(private val apiClient: ApiClient) {
    suspend fun getAppConfig(): ApiResult<ConfigResponse> {
        return try {
            ApiResult.Success(apiClient.getConfig())
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }
}
