/*
 * Copies the email field's trimmed text into profileResponse.email after each change, so the
 * stored value has no surrounding spaces; the other two callbacks do nothing.
 */
package app.profile

import android.text.Editable
import android.text.TextWatcher
import com.daltedor.videos.profile.EditProfileActivity

class EmailTextWatcher(private val activity: EditProfileActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            activity.profileResponse.email = it.toString().trim()
        }
    }
}
