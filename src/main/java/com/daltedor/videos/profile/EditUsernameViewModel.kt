package com.daltedor.videos.profile

import app.di.inject.BaseViewModel
import app.profile.ProfileRepo
import j1.r.t

class EditUsernameViewModel (private val repo: ProfileRepo): BaseViewModel() {
    /**
     * EditUsernameActivity passes this, with a UsernameAvailabilityObserver, to d.
     */
    val usernameResult = t<Boolean>()
}
