/*
 * Loads a page of posts for a hashtag and publishes them through a single-delivery LiveData, while
 * remembering the next-page value from the response. On success the results are posted and the
 * "next" value stored. On error a null list is posted and the paging state is cleared.
 */
package com.daltedor.videos.discover.newdiscover

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.discover.category.CategoryDetailRepo
import app.feed.response.FeedResult
import app.di.inject.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.invite2.SingleLiveEvent
import kotlinx.coroutines.launch

class CategoryDetailViewModel(
    val repo: CategoryDetailRepo
) : BaseViewModel() {

    val mutableContent = SingleLiveEvent<List<FeedResult>>()
    val content: LiveData<List<FeedResult>> = mutableContent

    var hasHashtag = false
    var hashtag = ""

    /**
     * hasHashtag only tracks whether value was null, so an empty string still counts as present;
     * null is stored as "".
     */
    fun updateHashtag(value: String?) {
        hasHashtag = value != null
        hashtag = value ?: ""
    }

    fun getHashtagContent(hashtag: String) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared and
        // nothing is posted after that.
        viewModelScope.launch {
            when (val feedData =repo.getHashtagContent(hashtag)){
                is ApiResult.Success -> {
                    updateHashtag(feedData.data.next)
                    mutableContent.postValue(feedData.data.results)
                }
                is ApiResult.Error -> {
                    // Observers get a null list on failure and must handle it.
                    mutableContent.postValue(null)
                    updateHashtag(null)
                }
            }
        }
    }

}
