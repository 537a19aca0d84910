package com.daltedor.videos.login

import androidx.hilt.lifecycle.ViewModelInject
import app.di.inject.BaseViewModel
import app.invite2.SingleLiveEvent
import app.login.LoginRepo

class LoginViewModel @ViewModelInject constructor(
    private val loginRepo: LoginRepo
) : BaseViewModel() {

    /**
     * The login outcome is published as a SingleLiveEvent holding true or false.
     */
    val loginState = SingleLiveEvent<Boolean>()
}
