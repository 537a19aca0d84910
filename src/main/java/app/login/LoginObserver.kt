/*
 * Handles each login result. It always clears the fragment's loading state. On true, it launches
 * HomeActivity with LanguagesActivity above it and finishes the current activity.
 */
package app.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.language.LanguagesActivity

class LoginObserver(private val fragment: GenderSelectionFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.setLoading(false)
        if (value) {
            val intent = Intent(fragment.requireContext(), HomeActivity::class.java)
            val intent2 = Intent(fragment.requireContext(), LanguagesActivity::class.java)
            // Only the second intent gets these flags. startActivities stacks the array in order,
            // so LanguagesActivity ends up in front with HomeActivity beneath it.
            intent2.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
            fragment.requireActivity().startActivities(arrayOf(intent, intent2))
            fragment.requireActivity().finish()
        }
    }
}
