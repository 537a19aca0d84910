/*
 * Collects the mobile number and sends the request either on tap or automatically once ten
 * characters are typed. Navigation to OtpFragment or GenderSelectionFragment uses back-stacked
 * fragment replacements. On view creation, it wires the button, the text watcher and two observers
 * to this fragment's LoginViewModel, and turns part of the terms text into a privacy link. It also
 * shows a non-cancelable consent dialog, where refusal goes to FinishOnClickListener.
 */
package app.login

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.invite2.UrlClickableSpan
import app.util.ViewUtils
import com.google.android.material.button.MaterialButton
import com.daltedor.videos.login.LoginViewModel

class MobileLoginFragment : BaseFragment2() {

    val loginViewModel: LoginViewModel by viewModels()

    /**
     * Swaps in a fresh GenderSelectionFragment on the parent fragment manager and adds it to the
     * back stack, so Back returns here. The button is re-enabled right after commit, which only
     * schedules the transaction, so it is blocked only while the transaction is being built.
     */
    fun goToGenderFragment() {
        val newFragment: Fragment = GenderSelectionFragment()
        val args = Bundle()
        val loginBtn = requireView().findViewById<MaterialButton>(ResourceIds.loginButton)
        loginBtn.isClickable = false
        newFragment.arguments = args
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.foward_in,
            R.anim.backward_out,
            R.anim.backward_in,
            R.anim.fade_out
        )
        transaction.replace(R.id.container, newFragment)
        transaction.addToBackStack(null)
        transaction.commit()
        loginBtn.isClickable = true
    }

    fun goToOtpFragment() {
        val editText = requireView().findViewById<AppCompatEditText>(ResourceIds.mobileNumberEditText)
        val mobileNumber = editText.text.toString()
        val otpFragment = OtpFragment()
        val args = Bundle()
        // The key contains a space, and whatever reads these arguments must match it exactly.
        args.putString("mobile number", mobileNumber)
        otpFragment.arguments = args

        val loginBtn = requireView().findViewById<MaterialButton>(ResourceIds.loginButton)
        loginBtn.isClickable = false
        requireView().findViewById<MaterialButton>(ResourceIds.loginButton).isClickable = false
        // fragmentManager is nullable. When it is null, no transaction runs and the login button
        // stays unclickable.
        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(
            R.anim.foward_in,
            R.anim.backward_out,
            R.anim.backward_in,
            R.anim.fade_out
        )
        transaction?.replace(R.id.container, otpFragment)
        transaction?.addToBackStack(null)
        transaction?.commit()
        if (transaction != null) {
            requireView().findViewById<MaterialButton>(ResourceIds.loginButton).isClickable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mobile_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginBtn = view.findViewById<MaterialButton>(ResourceIds.loginButton)
        loginBtn.setOnClickListener(SendOtpClickListener(this))

        loginViewModel.loginState.observe(viewLifecycleOwner, LoginStateObserver(this))
        // Each failure emission ends the loading state before the error is shown.
        loginViewModel.requestFailed.observe(viewLifecycleOwner) { setLoading(false); showError() }

        val mobileField = view.findViewById<AppCompatEditText>(ResourceIds.mobileNumberEditText)
        mobileField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires only at exactly ten characters. Typing an eleventh character, or deleting
                // back to nine, does not resubmit. Pasting ten characters does.
                if ((s?.length ?: 0) == 10) {
                    ViewUtils.autoSubmit(this@MobileLoginFragment)
                }
            }
        })

        val termsView = view.findViewById<TextView>(ResourceIds.privacyPolicy)
        // The link runs from the first "सेवा" up to, but not including, the first "की". Both words
        // must be present in that order, because indexOf returns -1 when a word is absent and
        // setSpan rejects negative or reversed bounds.
        val spannable = SpannableString(termsView?.text)
        spannable.setSpan(
            UrlClickableSpan(requireContext(), "https://videoapp.example/privacy"),
            (termsView?.text ?: "").indexOf("सेवा"),
            (termsView?.text ?: "").indexOf("की"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsView?.text = spannable
        termsView?.movementMethod = LinkMovementMethod.getInstance()

        // Create an AlertDialog.Builder
        val builder = AlertDialog.Builder(requireContext())

        // Set the title for the dialog
        builder.setTitle("आगे ब\u095Dते ही आप सभी नियम और शर्तों को माननिये करते हैं।")

        // Set the message for the dialog with an embedded link
        builder.setMessage(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The overload that takes flags exists from API 24. Older versions fall back to
                // the single-argument form.
                Html.fromHtml(
                    "<a href=\"https://videoapp.example/privacy\">प्राइवेसी पालिसी प\u095Dें</a>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml("<a href=\"https://videoapp.example/privacy\">प्राइवेसी पालिसी प\u095Dें</a>")
            }
        )

        // Set the positive button text and action
        builder.setPositiveButton("स्वीकार करें", DismissClickListener)

        // Set the negative button text and action
        builder.setNegativeButton("इंकार करें", FinishOnClickListener(this, "<a href=\"https://videoapp.example/privacy\">प्राइवेसी पालिसी प\u095Dें</a>"))

        // Disable dialog dismiss when touching outside or pressing back
        builder.setCancelable(false)

        // Create and show the AlertDialog
        val dialog = builder.create()
        // The dialog appears every time the view is created, including when the user returns here
        // from the back stack.
        dialog.show()

        // Make the link in the message clickable
        val textView = dialog.findViewById<android.view.View>(android.R.id.message) as TextView
        // The message view is looked up after show(), which is when the dialog's content exists.
        // Before that, the cast would fail.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}
