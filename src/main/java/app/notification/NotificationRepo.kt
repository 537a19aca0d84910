/*
 * Runs each request through ViewUtils.safeApiCall, capturing whichever ApiResult a callback
 * delivers and returning it; the second method takes a full page URL such as a saved cursor.
 */
package app.notification

import app.api.ApiResult
import app.api.ApiService
import app.notification.model.NotificationResponse
import app.util.ViewUtils

class NotificationRepo(private val apiClient: ApiService) {

    suspend fun getNotifications(): ApiResult<NotificationResponse>  {
        var result: ApiResult<NotificationResponse>? = null
        ViewUtils.safeApiCall({ apiClient.getNotifications() }, { result = it }, { result = it })
        // The !! assumes safeApiCall invoked one callback before returning.
        return result!!
    }

    suspend fun getNotificationsNextPage(url : String): ApiResult<NotificationResponse> {
        var result: ApiResult<NotificationResponse>? = null
        ViewUtils.safeApiCall({ apiClient.fetchUrlNotifications(url) }, { result = it }, { result = it })
        return result!!
    }
}
