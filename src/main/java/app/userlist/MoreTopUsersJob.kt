/*
 * Fetches the next page of top users from the view model's stored nextUrl and writes the outcome
 * back to that view model. A next link keeps paging on and becomes the new nextUrl. Its absence
 * stops paging. An error posts null and clears the paging state.
 */
package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

class MoreTopUsersJob(private val viewModel: UserListViewModel) {

    suspend operator fun invoke() {
        val result = viewModel.repository.getMoreTopUsers(viewModel.nextUrl)
        if(result is ApiResult.Success){
            result.data.let{response->
                response.next?.let { next->
                    viewModel.hasMore = true
                    viewModel.nextUrl = next
                }?: run{
                    viewModel.hasMore = false
                }
                // The paging flags are set before posting, so observers reading hasMore see this
                // page's value.
                viewModel.results.postValue(response)
            }
        }else if(result is ApiResult.Error){
            viewModel.results.postValue(null)
            viewModel.hasMore = false
            viewModel.nextUrl = ""
        }
    }
}
