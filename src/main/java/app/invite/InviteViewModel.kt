package app.invite

import app.api.ApiResult
import app.api.ApiService
import app.discover.category.NewDiscoverRepo
import app.util.ViewUtils
import kotlinx.coroutines.flow.flow

/** The invite screen's loads, each a flow of its one result. */
class InviteViewModel(private val apiService: ApiService) {

    /** The numbers of the user's contacts that are already on the app; they are not invited. */
    fun getInviteContacts() = flow {
        var result: ApiResult<InviteContactsResponse>? = null
        ViewUtils.safeApiCall({ apiService.getInviteContacts() }, { result = it }, { result = it })
        emit(result!!)
    }

    fun getBanners() = flow { emit(NewDiscoverRepo(apiService).getBanners()) }
}
