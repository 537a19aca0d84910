package com.daltedor.videos.discover.newdiscover

import androidx.lifecycle.LiveData
import app.discover.category.NewDiscoverRepo
import app.discover.categories.DiscoverCategoriesResponse
import app.di.inject.BaseViewModel
import app.model.BannerResult
import app.model2.CategoryResult
import androidx.lifecycle.MutableLiveData

class NewDiscoverViewModel(
    private val newDiscoverRepo: NewDiscoverRepo
) : BaseViewModel() {

    /**
     * Mind the types: discoverItems carries BannerResult and banners carries CategoryResult,
     * whatever their names suggest.
     */
    private val discoverItems = MutableLiveData<List<BannerResult>>()
    val discoverItemsLive: LiveData<List<BannerResult>> = discoverItems

    private val categories = MutableLiveData<DiscoverCategoriesResponse>()
    val categoriesLive: LiveData<DiscoverCategoriesResponse> = categories

    private val banners = MutableLiveData<List<CategoryResult>>()
    val bannersLive: LiveData<List<CategoryResult>> = banners

    /**
     * Public and writable, so callers set hasData directly.
     */
    var hasData = false
    private var text = ""
}
