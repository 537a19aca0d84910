package com.daltedor.videos.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.feed.FeedRepo
import app.feed.response.FeedResult

internal class FeedViewModel(private val repo: FeedRepo) : BaseViewModel() {

    private val _feed: MutableLiveData<List<FeedResult>> = MutableLiveData()
    private val _refresh: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Read-only views of the backing fields, so only this view model can post new values.
     */
    val feed: LiveData<List<FeedResult>> = _feed
    val refresh: LiveData<Unit> = _refresh

    var hasMore: Boolean = false
    var cursor: String = ""
}
