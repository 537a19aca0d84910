package app.userlist

import app.api.ApiResult
import com.daltedor.videos.userlist.UserListViewModel

class TopUsersJob(private val viewModel: UserListViewModel) {


     suspend operator fun invoke() {
        val result = viewModel.repository.getTopUsers()
         if(result is ApiResult.Success){
             result.data.let{response->
                 response.next?.let { next->
                     viewModel.loading = true
                     viewModel.next = next
                 }?: run{
                     // A null next marks the last page: loading turns false while next keeps
                     // its previous value.
                     viewModel.loading = false
                 }
                 viewModel.results.postValue(response)
             }
         }else if(result is ApiResult.Error){
             // Unlike the last-page case, an error also clears next.
             viewModel.results.postValue(null)
             viewModel.next = ""
             viewModel.loading = false
         }
    }

}
