/*
 * Asks the view model's login repository for the OTP state, then branches on whether the call
 * succeeded or failed.
 */
package app.login

import app.api.ApiResult
import com.daltedor.videos.login.LoginViewModel

class GetOtpCoroutine(private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        when (viewModel.loginRepo.getOtp()) {
            is ApiResult.Error -> {

            }
            is ApiResult.Success -> {

            }
        }
    }
}
