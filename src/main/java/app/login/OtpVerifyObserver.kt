/*
 * Handles the result of OTP verification after clearing the loading state. True opens HomeActivity
 * and finishes the current activity. False shakes the pin field, empties it and shows the
 * wrong-code view so the user can try again. A null value throws at the non-null assertion.
 */
package app.login

import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.chaos.view.PinView
import com.daltedor.videos.R
import com.daltedor.videos.home.HomeActivity
import app.util.show

/**
 * Otp verify observer
 */
class OtpVerifyObserver(private val fragment: OtpFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        fragment.setLoading(false)
        when (t!!) {
            true -> {//Success
                fragment.startActivity(Intent(fragment.context, HomeActivity::class.java))
                // Finishing removes the login screens, so pressing back does not return to them.
                fragment.requireActivity().finish()
            }
            false -> { // Verification failed
                val wrongOtpAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.shake)
                fragment.requireView().findViewById<PinView>(R.id.otpEditText).startAnimation(wrongOtpAnimation)
                // Clearing the field makes the user enter all four digits again.
                fragment.requireView().findViewById<PinView>(R.id.otpEditText).setText("")
                fragment.requireView().findViewById<LinearLayout>(R.id.wrongOtpView).show()
            }
        }
    }
}
