/*
 * Holds the post likes screen's state: the users to list in reactions, a loaded flag starting
 * false, a post id starting empty, and a private loading flag.
 */
package com.daltedor.videos.likes

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.likes.PostReactionRepo
import app.model.FollowerItemResult

class PostReactionViewModel @ViewModelInject constructor(
    val repository: PostReactionRepo
) : BaseViewModel() {
    val reactions = MutableLiveData<List<FollowerItemResult>>()
    var isLoaded = false
    var postId = ""
    private val loading = MutableLiveData<Boolean>()
}
