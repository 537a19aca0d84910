/*
 * Stores a gender on the activity's profileResponse when one of two radio buttons is checked: the
 * male button sets ("M", "male") and the female button sets ("F", "female"). Any other checked id,
 * including -1 when the group is cleared, leaves the stored gender unchanged.
 */
package app.profile

import android.widget.RadioButton
import android.widget.RadioGroup
import com.daltedor.videos.R
import app.model.Gender
import com.daltedor.videos.profile.EditProfileActivity

class GenderCheckListener(private val activity: EditProfileActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        if (checkedId == activity.findViewById<RadioButton>(R.id.maleRadioButton).id) {
            val gender = Gender("M", "male")
            activity.profileResponse.gender = gender
        } else if (checkedId == activity.findViewById<RadioButton>(R.id.femaleRadioButton).id) {
            val gender = Gender("F", "female")
            activity.profileResponse.gender = gender
        }
    }
}
