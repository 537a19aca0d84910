/*
 * Holds discover-screen state as three LiveData pairs, each a mutable source with a read-only
 * alias, plus two plain fields; nothing here loads data. discoverItems is a plain MutableLiveData
 * that replays its last value to new observers. categories and banners are SingleLiveEvent
 * instances behind a MutableLiveData type.
 */
package com.daltedor.videos.discover.newdiscover

import androidx.lifecycle.LiveData
import app.discover.category.NewDiscoverRepo
import app.discover.categories.DiscoverCategoriesResponse
import app.di.inject.BaseViewModel
import app.model.BannerResult
import app.model2.CategoryResult
import androidx.lifecycle.MutableLiveData
import app.invite2.SingleLiveEvent

class NewDiscoverViewModel(
    val repo: NewDiscoverRepo
) : BaseViewModel() {

    val discoverItems = MutableLiveData<List<BannerResult>>()
    val discoverItemsLive: LiveData<List<BannerResult>> = discoverItems

    val categories: MutableLiveData<DiscoverCategoriesResponse> = SingleLiveEvent()
    val categoriesLive: LiveData<DiscoverCategoriesResponse> = categories

    val banners: MutableLiveData<List<CategoryResult>> = SingleLiveEvent()
    val bannersLive: LiveData<List<CategoryResult>> = banners

    var hasData = false
    var text = ""
}
