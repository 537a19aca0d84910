/*
 * Loads a user's own posts or their liked posts from ProfileRepo in viewModelScope and posts
 * either list into the shared userPosts LiveData. A failure posts true to errors. Each load adds
 * its Job to jobs so cancelJobs, called from onCleared, can cancel them all. Both loads write the
 * same cursor, so whichever finishes last decides it.
 */
package com.daltedor.videos.profile

import androidx.lifecycle.LiveData
import app.api.ApiResult
import app.di.inject.BaseViewModel
import app.feed.response.FeedResult
import app.invite2.SingleLiveEvent
import app.profile.ProfileRepo
import app.profile.model.ProfileResponse
import app.reaction.ProfileReactionResult
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive

class ProfileViewModel(val profileRepo: ProfileRepo) : BaseViewModel() {
    val userProfileData = MutableLiveData<ProfileResponse>()

    init {
        // Created but never kept
        MutableLiveData<FeedResult>()
    }

    val jobs = mutableListOf<Job>()
    override fun onCleared() {
        cancelJobs()
    }

    var hasMorePosts = false
    var hasMoreLikes = false
    /**
     * Shared by both loads, unlike the separate hasMorePosts and hasMoreLikes flags.
     */
    var cursor: String? = null

    val likesLoading = SingleLiveEvent<Boolean>()
    val likedPosts = MutableLiveData<List<ProfileReactionResult>>()
    val userPosts = MutableLiveData<List<FeedResult>>()
    val userPostsLive: LiveData<List<FeedResult>> = userPosts

    val postsLoading = SingleLiveEvent<Boolean>()
    val postsLoadingLive: LiveData<Boolean> = postsLoading

    val errors = MutableLiveData<Boolean>()

    fun loadLikedPosts(userId: String) {
        val job = viewModelScope.launch {
            val response = profileRepo.getLikedPosts(userId)
            // Throws CancellationException if the job was cancelled while the request ran, so no
            // LiveData or paging field is touched afterwards.
            ensureActive()
            when (response) {
                is ApiResult.Success -> {
                    // A next of null gives false and a null cursor; any non-null next gives true
                    // and becomes the cursor.
                    hasMoreLikes = response.data.next != null
                    cursor = response.data.next
                    // Liked posts are mapped to their post and written to userPosts, the same
                    // holder loadUserPosts uses.
                    userPosts.postValue(response.data.results!!.map {
                        it.content!!
                    })
                }
                is ApiResult.Error -> {
                    errors.postValue(true)
                }
            }
        }
        // Kept so onCleared can cancel it. Finished jobs stay in the list until then.
        jobs.add(job)
    }

    fun loadUserPosts(userId: String) {
        val job = viewModelScope.launch {
            val response = profileRepo.getUserPosts(userId)
            ensureActive()
            when (response) {
                is ApiResult.Success -> {
                    hasMorePosts = response.data.next != null
                    cursor = response.data.next
                    userPosts.postValue(response.data.results)
                }
                is ApiResult.Error -> {
                    errors.postValue(true)
                }
            }
        }
        jobs.add(job)
    }

    /**
     * Clearing after cancelling lets loads started later collect into an empty list.
     */
    fun cancelJobs() {
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
    }
}
