/*
 * Turns the login request result into navigation. It first clears the fragment's loading state,
 * then true opens the OTP screen and false opens the gender screen. A null value throws at the
 * non-null assertion.
 */
package app.login

import androidx.lifecycle.Observer

/**
 * Login state observer
 */
class LoginStateObserver(private val fragment: MobileLoginFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        fragment.setLoading(false)
        when (t!!) {
            true -> fragment.goToOtpFragment()
            false -> fragment.goToGenderFragment()
        }
    }
}
