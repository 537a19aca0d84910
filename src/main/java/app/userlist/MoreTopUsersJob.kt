package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

class MoreTopUsersJob(private val viewModel: UserListViewModel) {

    suspend operator fun invoke() {
        val result = viewModel.repository.getMoreTopUsers(viewModel.next)
        if(result is ApiResult.Success){
            result.data.let{response->
                response.next?.let { next->
                    viewModel.loading = true
                    viewModel.next = next
                }?: run{
                    viewModel.loading = false
                }
                // loading and next are updated before the page is posted, so an observer
                // reacting to it sees the new paging state.
                viewModel.results.postValue(response)
            }
        }else if(result is ApiResult.Error){
            // On error a null page is posted, paging stops, and next is cleared.
            viewModel.results.postValue(null)
            viewModel.loading = false
            viewModel.next = ""
        }
    }
}
