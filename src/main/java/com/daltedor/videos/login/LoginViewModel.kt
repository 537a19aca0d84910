/*
 * Starts the two login steps as coroutines in the view model's scope: sendOtp hands the number to
 * LoginUserCoroutine, and loginUser hands name and gender to LoginUploadInformation. Both get this
 * view model, through which they can reach loginRepo, loginState and requestFailed.
 */
package com.daltedor.videos.login

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import app.di.inject.BaseViewModel
import app.invite2.AppPreferences
import app.invite2.SingleLiveEvent
import app.login.LoginRepo
import app.login.LoginUploadInformation
import app.login.LoginUserCoroutine
import kotlinx.coroutines.launch

class LoginViewModel @ViewModelInject constructor(
    val loginRepo: LoginRepo
) : BaseViewModel() {

    val loginState = SingleLiveEvent<Boolean>()

    /** A login or verify request failed, so the screen clears its loading and says so. */
    val requestFailed = SingleLiveEvent<Boolean>()

    val appPreferences = AppPreferences

    fun sendOtp(number: String) {
        // The trailing parentheses call the created object's invoke operator inside the launched
        // coroutine.
        viewModelScope.launch { LoginUserCoroutine(this@LoginViewModel, number)() }
    }

    fun loginUser(name: String, gender: String) {
        viewModelScope.launch { LoginUploadInformation(this@LoginViewModel, name, gender).invokeSuspend() }
    }
}
