/*
 * Holds three untyped LiveData holders for story feed, seen and delete results, with no logic.
 */
package com.daltedor.videos.story

import androidx.lifecycle.MutableLiveData
import app.api2.StoryRepo
import app.di.inject.BaseViewModel

class StoryViewModel(storyRepo: StoryRepo) : BaseViewModel() {

    val userFeed = MutableLiveData<Any?>()
    val storySeen = MutableLiveData<Any?>()
    val deleteStory = MutableLiveData<Any?>()

}
