/*
 * Holds the home repository and an observable loading flag for the home screen.
 */
package com.daltedor.videos.home

import app.di.inject.BaseViewModel
import app.home.HomeRepository
import androidx.lifecycle.MutableLiveData

class HomeViewModel(val homeRepo: HomeRepository) :
  BaseViewModel() {
  val isLoading = MutableLiveData<Boolean>()
}
