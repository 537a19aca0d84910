/*
 * On tap, checks the name field. It shows a Hindi toast asking for the name when the field is
 * empty, and otherwise calls loginUser with the typed name and a one-letter gender code.
 */
package app.login

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.di.ResourceIds
import app.util.ViewUtils

class LoginButtonListener(private val fragment: GenderSelectionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val nameEditText = fragment.requireView().findViewById<AppCompatEditText>(ResourceIds.nameEditText)
        if (ViewUtils.isEmpty(nameEditText)) {
            // context is null once the fragment is detached, and then no toast is shown.
            fragment.context?.let {
                ViewUtils.showToast(it, "कृपया अपना नाम बताएं")
            }
        } else {
            // For example, genderIndex 2 gives "F", while 0 or 1 give "M".
            val gender = if (fragment.genderIndex == 2) "F" else "M"
            fragment.loginViewModel.loginUser(
                fragment.requireView().findViewById<AppCompatEditText>(ResourceIds.nameEditText).text.toString(),
                gender
            )
        }
    }
}
