package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

suspend fun UserListViewModel.searchUserTask(data: Map<String, Any>) {
    when(val result = repository.searchUser(data)) {
        is ApiResult.Error -> {
            results.value = null
            nextUrl = ""
            hasMore = false
        }
        is ApiResult.Success -> {
            // hasMore is true exactly when a next cursor came back; nextUrl keeps the last cursor
            // when none did.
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
