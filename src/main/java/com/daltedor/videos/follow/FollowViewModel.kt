/*
 * Runs follow actions and follower and following list loads. Each public method starts one
 * coroutine in viewModelScope, so the work is cancelled when the ViewModel is cleared.
 * followOrUnfollow waits for ProfileRepo.followItem and branches on the ApiResult it returns. The
 * list methods hand off to the imported task functions and return the launched Job.
 */
package com.daltedor.videos.follow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.follow.followersListTask
import app.follow.followingListTask
import app.follow.moreFollowersListTask
import app.follow.moreFollowingListTask
import app.di.inject.BaseViewModel
import app.follow.FollowRepository
import app.model.FollowerItemResult
import app.profile.ProfileRepo
import kotlinx.coroutines.launch

class FollowViewModel(val profileRepository: ProfileRepo, followRepo: FollowRepository) : BaseViewModel() {

    var loading = false
    var userId: String? = ""

    val followList: MutableLiveData<List<FollowerItemResult>> = MutableLiveData()

    /**
     * type is passed on to followItem unchanged, after the id; FullScreenMusicActivity passes
     * FollowType.USER.code.
     */
    fun followOrUnfollow(type: Int, id: String) {
        viewModelScope.launch {
            when (profileRepository.followItem(id, type)) {
                is ApiResult.Success -> {
                }
                is ApiResult.Error -> {
                }
            }
        }
    }

    /**
     * Returns the Job from launch, so a caller can cancel or join this one load.
     */
    fun followersList(userId: String) = viewModelScope.launch { followersListTask(userId) }

    fun followingList(type: Int, userId: String) = viewModelScope.launch { followingListTask(type, userId) }

    fun moreFollowersList() = viewModelScope.launch { moreFollowersListTask() }

    fun moreFollowingList() = viewModelScope.launch { moreFollowingListTask() }
}
