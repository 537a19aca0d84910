package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

/**
 * hasMore is true exactly when the server returned a next cursor; an error clears the cursor to
 * empty.
 */
suspend fun UserListViewModel.searchMoreUserTask() {
    when(val result = repository.searchMoreUser(nextUrl)) {
        is ApiResult.Error -> {
            results.value = null
            nextUrl = ""
            hasMore = false
        }
        is ApiResult.Success -> {
            if (result.data.next != null) {
                hasMore = true
                nextUrl = result.data.next!!
            } else {
                hasMore = false
            }
            results.value = result.data
        }
    }
}
