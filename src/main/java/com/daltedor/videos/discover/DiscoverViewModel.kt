package com.daltedor.videos.discover

import app.discover.ApiClientHolder
import app.di.inject.BaseViewModel
import j1.r.t

/**
 * ApiClientHolder is supplied through the constructor, not created here.
 */
class DiscoverViewModel(
    private val repo: ApiClientHolder
) : BaseViewModel() {

    private val _discoverNews = t<String>()
}
