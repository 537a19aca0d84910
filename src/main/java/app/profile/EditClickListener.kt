/*
 * Opens the activity's date picker when the attached view is clicked.
 */
package app.profile

import android.view.View
import com.daltedor.videos.profile.EditProfileActivity

class EditClickListener(private val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showDatePicker()
    }
}
