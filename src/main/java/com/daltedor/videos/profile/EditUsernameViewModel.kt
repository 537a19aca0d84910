/*
 * Holds the ProfileRepo and the Boolean usernameResult that EditUsernameActivity observes through
 * UsernameAvailabilityObserver.
 */
package com.daltedor.videos.profile

import app.di.inject.BaseViewModel
import app.profile.ProfileRepo
import androidx.lifecycle.MutableLiveData

class EditUsernameViewModel (val repository: ProfileRepo): BaseViewModel() {
    val usernameResult = MutableLiveData<Boolean>()
}
