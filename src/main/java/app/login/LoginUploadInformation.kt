/*
 * Sends the name and gender through the view model's login repository and reports the outcome on
 * loginState. On success it sets the logged-in preference flag and stores the returned access key
 * before setting loginState true; an error only sets it false.
 */
package app.login

import app.api.ApiResult
import app.invite2.AppPreferences
import app.model.GenericResponse
import com.daltedor.videos.login.LoginViewModel

class LoginUploadInformation(private val viewModel: LoginViewModel,private val name: String, private val gender: String) {

    suspend fun invokeSuspend() {
        val result = viewModel.loginRepo.uploadInfoScreen(name,gender)
        if (result is ApiResult.Error){
            viewModel.loginState.value = false
        }
        else if (result is ApiResult.Success){
            AppPreferences.preferences.edit().putBoolean("is user logged in",true).apply()
            val response = (result.data as GenericResponse)
            viewModel.appPreferences.setAccessKey(response.accessKey!!)
            viewModel.loginState.value = true
        }

    }
}
