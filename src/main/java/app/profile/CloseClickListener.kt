/*
 * Finishes the owning EditProfileActivity when the attached view is clicked.
 */
package app.profile

import android.view.View
import com.daltedor.videos.profile.EditProfileActivity

class CloseClickListener(private val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
