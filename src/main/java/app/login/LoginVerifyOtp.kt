/*
 * Verifies an OTP through the view model's login repository. A reply whose result entry is
 * "success" has its Auth-Token stored as the access key, sets the logged-in flag and makes
 * loginState true; any other reply makes it false, while a failed request sets requestFailed and
 * leaves loginState untouched.
 */
package app.login

import app.api.ApiResult
import app.invite2.AppPreferences
import com.daltedor.videos.login.LoginViewModel
import java.util.HashMap

class LoginVerifyOtp(private val viewModel: LoginViewModel,private val otp: String) {

    suspend fun invokeSuspend() {

        val result = viewModel.loginRepo.verifyOtp(otp)

        when(result) {

            is ApiResult.Success -> {
                val response = (result.data as HashMap<String, String>)

                if(response["result"] == "success") {

                    viewModel.appPreferences.setAccessKey(response["Auth-Token"]!!)
                    AppPreferences.preferences.edit().putBoolean("is user logged in", true).apply()
                    viewModel.loginState.value = true
                }
                else {
                    viewModel.loginState.value = false
                }
            }

            is ApiResult.Error -> {
                viewModel.requestFailed.value = true
            }
        }
    }
}
