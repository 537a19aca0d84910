/*
 * Loads playlists from MusicRepo and exposes them and any failure through read-only LiveData, with
 * keyword holding the next-page token between calls. Each getMoreMusic call sends the current
 * keyword, and on success stores the returned nextPage through updateKeyword before posting the
 * results.
 */
package com.daltedor.videos.music

import androidx.lifecycle.LiveData
import app.api.ApiResult
import app.di.inject.BaseViewModel
import app.music.MusicRepo
import app.music.model.MusicCategoryResult
import app.music.model.MusicResult
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class MusicViewModel(val repository: MusicRepo) : BaseViewModel() {

    val mutableMusic = MutableLiveData<List<MusicCategoryResult>>()
    val music: LiveData<List<MusicCategoryResult>> = mutableMusic

    val mutablePlaylists = MutableLiveData<List<MusicResult>>()
    val playlists: LiveData<List<MusicResult>> = mutablePlaylists

    val mutableErrors = MutableLiveData<Unit>()
    val errors: LiveData<Unit> = mutableErrors

    var hasKeyword = false
    var keyword: String = ""

    fun getMoreMusic () {
        // Cleared before the request and set again only by updateKeyword on success, so a failed
        // call leaves it false.
        hasKeyword = false
        viewModelScope.launch {
            when (val response = repository.getMoreMusic(keyword)) {
                is ApiResult.Success -> {
                    updateKeyword(response.data.nextPage)
                    mutablePlaylists.postValue(response.data.results)
                }
                is ApiResult.Error -> mutableErrors.postValue(Unit)
            }
        }
    }

    /**
     * nextPage "abc" gives hasKeyword true and keyword "abc"; a null nextPage gives false and an
     * empty keyword.
     */
    fun updateKeyword(nextPage: String?) {
        hasKeyword = nextPage != null
        keyword = nextPage ?: ""
    }

}
