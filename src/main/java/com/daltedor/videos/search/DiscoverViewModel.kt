/*
 * Keeps discover screen state: query text, a loading flag, user results and one-shot feed items.
 */
package com.daltedor.videos.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.feed.response.FeedResult
import app.invite2.SingleLiveEvent
import app.model.FollowerItemResult
import app.search.SearchRepo

class DiscoverViewModel(
        val searchRepo: SearchRepo
) : BaseViewModel() {

    var query: String? = null
    var isLoading = false
    val results = MutableLiveData<List<FollowerItemResult>>()
    var mutableItems: MutableLiveData<List<FeedResult>> = SingleLiveEvent()
    /**
     * items casts the object held at construction, so assigning a new value to mutableItems later
     * leaves items on the old one.
     */
    val items = mutableItems as LiveData<List<FeedResult>>
}
