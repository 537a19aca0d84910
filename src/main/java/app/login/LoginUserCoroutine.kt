/*
 * Runs the phone-number login through the view model's repository and reports the outcome through
 * the view model's LiveData fields.
 */
package app.login

import app.api.ApiResult
import app.invite2.AppPreferences
import com.daltedor.videos.login.LoginViewModel

class LoginUserCoroutine(
    private val viewModel: LoginViewModel,
    private val phoneNumber: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.loginRepo.loginUser(phoneNumber)) {
            is ApiResult.Error -> {
                // postValue lets this run off the main thread.
                viewModel.requestFailed.postValue(true)
            }
            is ApiResult.Success ->{
                val accessId = result.data.accessId
               // Code that reads the access id must use this exact key, including the space.
               AppPreferences.preferences.edit().putString("access id", accessId).apply()
                // Observers receive the server's verify flag, not just success.
                viewModel.loginState.postValue(result.data.verified)

            }
        }
    }
}
