package com.daltedor.videos.follow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.di.inject.BaseViewModel
import app.follow.FollowRepository
import app.model.FollowerItemResult
import app.profile.ProfileRepo
import kotlinx.coroutines.launch

internal class FollowViewModel(private val profileRepo: ProfileRepo, followRepo: FollowRepository) : BaseViewModel() {

    var loading = false
    var userId = ""

    val followList: MutableLiveData<List<FollowerItemResult>> = MutableLiveData()

    /**
     * Runs in viewModelScope, so the request is cancelled when this view model is cleared; neither
     * result changes any state here.
     */
    fun followOrUnfollow(type: Int, id: String) {
        viewModelScope.launch {
            when (profileRepo.followItem(id, type)) {
                is ApiResult.Success -> {
                }
                is ApiResult.Error -> {
                }
            }
        }
    }
}
