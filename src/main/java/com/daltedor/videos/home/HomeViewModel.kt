package com.daltedor.videos.home

import app.di.inject.BaseViewModel
import app.home.HomeRepository
import j1.r.t

/**
 * The repository is kept private, so callers can reach only isLoading.
 */
class HomeViewModel(private val homeRepo: HomeRepository) :
  BaseViewModel() {
  val isLoading = t<Boolean>()
}
