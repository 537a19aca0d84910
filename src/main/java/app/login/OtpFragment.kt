/*
 * Shows the OTP entry screen for the phone number passed in the fragment arguments, with a
 * 20-second countdown that re-enables the resend control when it runs out. The resend, verify and
 * back clicks go to OtpClickListener instances, each built with a different integer code. Results
 * come back through the view model's login state and request-failure live data. The timer starts
 * in onViewCreated and is cancelled in onDestroyView, because its callbacks read the view. The
 * screen also starts the SMS Retriever and turns part of a text into a privacy link.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.di.inject.BaseFragment2
import app.invite2.UrlClickableSpan
import com.bumptech.glide.Glide
import com.chaos.view.PinView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import com.daltedor.videos.R
import com.daltedor.videos.login.LoginViewModel
import app.util.hideKeyboard
import unnamed.OtpClickListener

class OtpFragment : BaseFragment2() {

    /**
     * The fragment itself is the owner, so this view model lives as long as the fragment, not the
     * activity.
     */
    val viewModel: LoginViewModel by viewModels({ this })

    private lateinit var phoneNumber: String

    /**
     * Runs for 20 seconds and ticks every second. Each tick disables resend, and finishing
     * re-enables it.
     */
    val otpTimer = object : CountDownTimer(20000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onFinish() {
            requireView().findViewById<TextView>(R.id.otpTimer).text = "00:00"
            requireView().findViewById<TextView>(R.id.resendOtp).isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.resendOtpContainer).isEnabled = true
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            requireView().findViewById<TextView>(R.id.resendOtp).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.resendOtpContainer).isEnabled = false
            // Single-digit seconds get a leading zero: 15400 ms shows 00:15, while 9800 ms shows
            // 00:09.
            if (millisUntilFinished > 10000) {
                requireView().findViewById<TextView>(R.id.otpTimer).text =
                        "00:${millisUntilFinished / 1000}"
            } else {
                requireView().findViewById<TextView>(R.id.otpTimer).text =
                        "00:0${(millisUntilFinished / 1000)}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives an empty string. Without any arguments, though, phoneNumber stays
        // unset, and reading it in onViewCreated throws.
        arguments?.let {
            phoneNumber = it.getString("mobile number") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.otp_fragment, container, false)

    override fun onDestroyView() {
        // Cancelled before the view goes away, because a later tick would call requireView and
        // throw.
        otpTimer.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(R.drawable.logo)
                .into(requireView().findViewById<ImageView>(R.id.loginLogo))
        otpTimer.start()

        requireView().findViewById<LinearLayout>(R.id.resendOtpContainer).setOnClickListener(OtpClickListener(0, this))

        requireView().findViewById<MaterialButton>(R.id.verifyOtpButton).setOnClickListener(OtpClickListener(1, this))

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(OtpClickListener(2, this))

        // Bound to viewLifecycleOwner, so these observers stop with the view rather than with the
        // fragment.
        viewModel.loginState.observe(viewLifecycleOwner, OtpVerifyObserver(this@OtpFragment))
        viewModel.requestFailed.observe(viewLifecycleOwner) { setLoading(false); showError() }

        requireView().findViewById<TextView>(R.id.mobileNumber).text = phoneNumber

        val otpEditText = requireView().findViewById<PinView>(R.id.otpEditText)
        val imm = otpEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focuses the pin field and asks for the soft keyboard, so the code can be typed at once.
        otpEditText.requestFocus()
        imm.showSoftInput(otpEditText, 0)

        requireView().findViewById<PinView>(R.id.otpEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Four characters complete the code, so the keyboard is hidden at that point;
                // other lengths leave it open.
                if (editable?.length == 4) {
                    this@OtpFragment.hideKeyboard()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
        })

        // Starts the SMS Retriever for this activity; the success and failure listeners ignore the
        // outcome.
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsRetriever()
                .addOnSuccessListener(SuccessListener)
                .addOnFailureListener(FailureListener)

        val textView = requireView().findViewById<TextView>(R.id.textView4)
        val creditsText = SpannableString(textView?.text)
        val clickableSpan = UrlClickableSpan(requireContext(), "https://app.example/privacy")
        // The link runs from the first match of the first string up to, but not including, the
        // first match of the second.
        creditsText.setSpan(clickableSpan, creditsText.indexOf("\u0938\u0947\u0935\u093e", 0, false), creditsText.indexOf("\u0915\u0940", 0, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = creditsText
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }
}
