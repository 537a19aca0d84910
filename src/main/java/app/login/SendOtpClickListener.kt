/*
 * Checks the typed mobile number before asking the login view model to send an OTP. The field must
 * hold exactly ten characters and must not start with a plus sign; otherwise a toast is shown and
 * nothing is sent. When both checks pass, the fragment enters its loading state before the request
 * goes out.
 */
package app.login

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.daltedor.videos.R
import app.util.showToast

/**
 * Send OTP click listener
 */
class SendOtpClickListener(
    private val fragment: MobileLoginFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.requireView().findViewById<AppCompatEditText>(R.id.mobileNumberEditText).length() != 10) {
            fragment.context?.showToast("\u0905\u092a\u0928\u0947 10 \u0905\u0902\u0915\u094b \u0915\u093e \u092e\u094b\u092c\u093e\u0907\u0932 \u0928\u0902\u092c\u0930 \u0921\u093e\u0932\u0947\u0902")
        } else {
            val mobileNumber =
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.mobileNumberEditText)
            when {
                // Trimming is used only for this check; the number sent below is the untrimmed
                // text. For example, "+919876543" passes the length test but is stopped here.
                mobileNumber.text.toString().trim().startsWith("+") -> {
                    fragment.context?.showToast("\u0915\u0943\u092a\u092f\u093e + \u0914\u0930 \u0915\u0902\u091f\u094d\u0930\u0940 \u0915\u094b\u0921 \u0915\u093e \u0907\u0938\u094d\u0924\u0947\u092e\u093e\u0932 \u0928 \u0915\u0930\u0947\u0902")
                }
                else -> {
                    fragment.setLoading(true)
                    fragment.loginViewModel.sendOtp(number = mobileNumber.text.toString())
                }
            }
        }
    }
}
