package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

/**
 * loading is true exactly when the server returned a next cursor; an error clears the cursor to
 * empty.
 */
suspend fun UserListViewModel.searchMoreUserTask() {
    when(val result = repository.searchMoreUser(next)) {
        is ApiResult.Error -> {
            results.value = null
            next = ""
            loading = false
        }
        is ApiResult.Success -> {
            if (result.data.next != null) {
                loading = true
                next = result.data.next!!
            } else {
                loading = false
            }
            results.value = result.data
        }
    }
}
