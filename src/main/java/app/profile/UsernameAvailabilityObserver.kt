/*
 * Handles the answer to a username check by hiding the progress view. It then either returns the
 * typed username to the caller and closes, or shows the error icon and a message that names the
 * taken username.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.di.ResourceIds
import app.util.hide
import app.util.show
import com.daltedor.videos.R
import com.daltedor.videos.profile.EditUsernameActivity

class UsernameAvailabilityObserver<T>(private val activity:EditUsernameActivity):Observer<T>{
    override fun onChanged(t: T) {
        // The cast requires T to be Boolean; true takes the path that returns the username.
        val available = t as Boolean
        val progress = activity.findViewById<FrameLayout>(ResourceIds.progress)
        progress.hide()
        if (available) {
            
            val intent = Intent()
            intent.putExtra("username",activity.findViewById<EditText>(
                ResourceIds.usernameEditText).text.toString())
            // RESULT_OK with the "username" extra is what the starting activity receives in its
            // result callback once this screen finishes.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            activity.findViewById<ImageView>(ResourceIds.usernameErrorIcon).show()
            activity.findViewById<TextView>(ResourceIds.usernameErrorLayout).text =
                activity.getString(
                    R.string.username_already_exists,
                    activity.findViewById<EditText>(
                        ResourceIds.usernameEditText
                    ).text.toString()
                )
            activity.findViewById<TextView>(ResourceIds.usernameErrorLayout).show()
        }
    }
}
