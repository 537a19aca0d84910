/*
 * Loads the first page of notifications into the view model, deriving cursor and hasMore from the
 * page's next link; an error result leaves every field unchanged.
 */
package app.notification

import app.api.ApiResult
import com.daltedor.videos.notification.NotificationViewModel

suspend fun loadNotifications(model: NotificationViewModel) {

    when (val response = model.repository.getNotifications()) {
        is ApiResult.Success -> {
            model.hasMore = response.data.next != null
            model.cursor = response.data.next
            model.notifications.value = response.data.results
        }
        is ApiResult.Error -> {
        }
    }
}
