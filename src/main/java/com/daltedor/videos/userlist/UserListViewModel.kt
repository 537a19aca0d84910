package com.daltedor.videos.userlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.inject.BaseViewModel
import app.userlist.MoreTopUsersJob
import app.userlist.TopUsersJob
import app.userlist.UserListRepo
import app.userlist.searchMoreUserTask
import app.userlist.searchUserTask
import kotlinx.coroutines.launch
import p.a.a.b.search.SearchResponse

/**
 * Users for the search list: top users, or a search, each paged by the next address of the last
 * page. hasMore is true while another page can be loaded.
 */
class UserListViewModel(val repository: UserListRepo) : BaseViewModel() {
    var nextUrl = ""
    var hasMore = false
    val results = MutableLiveData<SearchResponse?>()
    val searchResult: LiveData<SearchResponse?> = results

    fun getTopUsers() = viewModelScope.launch { TopUsersJob(this@UserListViewModel)() }

    fun loadMoreTopUsers() = viewModelScope.launch { MoreTopUsersJob(this@UserListViewModel)() }

    fun searchUser(query: String, type: Int) =
        viewModelScope.launch { searchUserTask(mapOf("q" to query, "type" to type)) }

    fun searchMoreUser() = viewModelScope.launch { searchMoreUserTask() }
}
