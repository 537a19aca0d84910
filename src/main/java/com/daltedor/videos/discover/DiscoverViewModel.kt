/*
 * ViewModel that keeps an injected API client holder and a private mutable string LiveData, with
 * no public members.
 */
package com.daltedor.videos.discover

import app.discover.ApiClientHolder
import app.di.inject.BaseViewModel
import androidx.lifecycle.MutableLiveData

class DiscoverViewModel(
    private val repo: ApiClientHolder
) : BaseViewModel() {

    private val _discoverNews = MutableLiveData<String>()
}
