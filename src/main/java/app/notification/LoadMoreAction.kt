/*
 * Fetches the next page when the view model says one exists, storing the page's next link as both
 * cursor and hasMore and publishing only that page's results for the list observer to append.
 */
package app.notification

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import kotlinx.coroutines.launch

class LoadMoreAction(private val fragment: NotificationFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.notificationViewModel.hasMore)
            return

        val model = fragment.notificationViewModel
        // Cleared before launching, so repeat calls during a load return early; after a failed
        // request it stays false.
        model.hasMore = false

        model.viewModelScope.launch {
            when (val response = model.repository.getNotificationsNextPage(model.cursor!!)) {
                is ApiResult.Success -> {
                    model.hasMore = response.data.next != null
                    model.cursor = response.data.next
                    model.notifications.value = response.data.results
                }
                is ApiResult.Error -> {
                }
            }
        }
    }
}
