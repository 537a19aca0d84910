package app.profile

import android.text.Editable
import android.text.TextWatcher
import com.daltedor.videos.profile.EditProfileActivity

class NameTextWatcher(private val activity: EditProfileActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Copies the trimmed name into the profile response on every edit. A null Editable leaves it
     * unchanged.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            activity.profileResponse.name = it.toString().trim()
        }
    }
}
