package com.daltedor.videos.home

import app.di.inject.BaseViewModel
import app.home.HomeRepository
import androidx.lifecycle.MutableLiveData

/**
 * The repository is kept private, so callers can reach only isLoading.
 */
class HomeViewModel(private val homeRepo: HomeRepository) :
  BaseViewModel() {
  val isLoading = MutableLiveData<Boolean>()
}
