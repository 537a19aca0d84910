/*
 * Keeps the feed list and a refresh signal as LiveData, each with a read-only view, plus the
 * paging state hasMore and cursor, which are public and can be read and changed between page
 * loads.
 */
package com.daltedor.videos.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.feed.FeedRepo
import app.feed.response.FeedResult
import app.invite2.SingleLiveEvent

class FeedViewModel(val repository: FeedRepo) : BaseViewModel() {

    /**
     * Typed as MutableLiveData but built as SingleLiveEvent, so that class's delivery rules also
     * apply to observers of feed.
     */
    val feedData: MutableLiveData<List<FeedResult>> = SingleLiveEvent()
    val refreshTrigger: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Read-only views of feedData and refreshTrigger, which the loading coroutines set.
     */
    val feed: LiveData<List<FeedResult>> = feedData
    val refresh: LiveData<Unit> = refreshTrigger

    var hasMore: Boolean = false
    var cursor: String = ""
}
