/*
 * Loads the first page of top users and seeds the view model's paging state. A returned next link
 * sets nextUrl for later page loads. On error it posts null, blanks nextUrl and turns hasMore off.
 */
package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

class TopUsersJob(private val viewModel: UserListViewModel) {


     suspend operator fun invoke() {
        // Takes no URL, so each call restarts from the first page.
        val result = viewModel.repository.getTopUsers()
         if(result is ApiResult.Success){
             result.data.let{response->
                 response.next?.let { next->
                     viewModel.hasMore = true
                     viewModel.nextUrl = next
                 }?: run{
                     viewModel.hasMore = false
                 }
                 viewModel.results.postValue(response)
             }
         }else if(result is ApiResult.Error){
             viewModel.results.postValue(null)
             viewModel.nextUrl = ""
             viewModel.hasMore = false
         }
    }

}
