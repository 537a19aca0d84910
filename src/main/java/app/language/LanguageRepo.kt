/*
 * Wraps the two language API calls. Both the success and error callbacks of safeApiCall store into
 * one ApiResult, which the caller switches on.
 */
package app.language

import app.api.ApiResult
import app.api.ApiService
import app.util.ViewUtils

class LanguageRepo(val apiClient: ApiService) {
    
    suspend fun getLanguages(): ApiResult<LanguagesResponse> {
        var result: ApiResult<LanguagesResponse>? = null
        ViewUtils.safeApiCall({ apiClient.getLanguages() }, { result = it }, { result = it })
        // The non-null assertion depends on safeApiCall having run one of the callbacks before it
        // returns.
        return result!!
    }
    
    suspend fun sendLanguages(data: Map<String, Any>, token: String): ApiResult<Unit> {
        var result: ApiResult<Unit>? = null
        ViewUtils.safeApiCall({ apiClient.updateUserLanguage(data, token) }, { result = it }, { result = it })
        return result!!
    }
}
