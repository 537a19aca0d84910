/*
 * Keeps banner state for a profile: a loading flag and paging cursor as plain fields, plus banner
 * items and visibility as LiveData.
 */
package com.daltedor.videos.profile.banner

import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.model.CoverItemResult
import app.profile.ProfileRepo

class BannerViewModel(
    val repository: ProfileRepo
) : BaseViewModel() {

    var isLoading = false
    var nextCursor: String? = null

    val banners = MutableLiveData<List<CoverItemResult>>()
    val isVisible = MutableLiveData<Boolean>()
}
