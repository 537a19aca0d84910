/*
 * Holds the hashtag search state: one-shot hashtag results exposed as read-only LiveData, and the
 * current query.
 */
package com.daltedor.videos.search.hashtags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.hashtag.model.HashtagInfo
import app.invite2.SingleLiveEvent
import app.search.hashtag.HashtagRepo

class HashtagViewModel(val repo: HashtagRepo) : BaseViewModel() {
    val mutableHashtags = SingleLiveEvent<List<HashtagInfo>>()
    val hashtags: LiveData<List<HashtagInfo>> = mutableHashtags
    var hasQuery = false
    var query: String? = ""
        set(value) {
            // A null query is stored as empty and clears the flag, while any non-null value counts
            // as a query, even an empty one.
            hasQuery = value != null
            field = value ?: ""
        }
}
