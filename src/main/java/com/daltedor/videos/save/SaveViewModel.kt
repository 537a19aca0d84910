/*
 * Saves media through MediaSaver on the view model's coroutine scope and reports the result as
 * either a Uri or an integer error code. Both overloads give MediaSaver a callback that receives a
 * pair holding an error code first and a Uri second. Observers watch uri for a success or a null
 * result and errorCode for failures.
 */
package com.daltedor.videos.save

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.inject.BaseViewModel
import app.feed.response.FeedResult
import app.save.MediaSaver
import kotlinx.coroutines.launch

class SaveViewModel(
    private val mediaSaver: MediaSaver
) : BaseViewModel() {

    private val mutableUri = MutableLiveData<Uri?>()
    val uri: LiveData<Uri?> = mutableUri

    private val mutableErrorCode = MutableLiveData<Int>()
    val errorCode: LiveData<Int> = mutableErrorCode

    fun save(
        postsResult: FeedResult,
        mediaType: MediaSaver.MediaType?
    ) {
        viewModelScope.launch {
            // Any exception thrown inside, including the NullPointerException from mediaType!!
            // when no type is given, becomes a null uri.
            runCatching {
                mediaSaver.save(
                    postsResult.media,
                    postsResult.id,
                    mediaType!!,
                    null
                ) {
                    // When both entries are null, a null uri is posted. A non-null code takes
                    // precedence, so a pair with both entries set updates only errorCode.
                    if (it.first == null && it.second == null)
                        mutableUri.postValue(null)
                    else if (it.first != null)
                        mutableErrorCode.value = it.first
                    else mutableUri.value = it.second
                }
            }.onFailure {
                mutableUri.value = null
            }
        }
    }

    fun save(
        audioUrl: String,
        mediaType: MediaSaver.MediaType?,
        name: String?
    ) {
        viewModelScope.launch {
            runCatching {
                // The current time in milliseconds, as a string, becomes the save id in place of a
                // post id.
                val id = System.currentTimeMillis().toString()
                mediaSaver.save(
                    audioUrl,
                    id,
                    mediaType!!,
                    name
                ) {
                    if (it.first == null && it.second == null)
                        mutableUri.postValue(null)
                    else if (it.first != null)
                        mutableErrorCode.value = it.first
                    else mutableUri.value = it.second
                }
            }.onFailure {
                mutableUri.value = null
            }
        }
    }
}
