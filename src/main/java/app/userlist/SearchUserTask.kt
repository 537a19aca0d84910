package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

suspend fun UserListViewModel.searchUserTask(data: Map<String, Any>) {
    when(val result = repository.searchUser(data)) {
        is ApiResult.Error -> {
            results.value = null
            next = ""
            loading = false
        }
        is ApiResult.Success -> {
            // loading is true exactly when a next cursor came back; next keeps the last cursor
            // when none did.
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
