/*
 * Accepts a picked date only if it is not later than the limit passed to the constructor,
 * comparing year first, then month, then day; a later date calls showOldDateError, and any other
 * date goes to updateDob.
 */
package app.profile

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.daltedor.videos.profile.EditProfileActivity

class DateLimitListener(
    private val activity: EditProfileActivity,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        if (year > this.year) {
            activity.showOldDateError()
        } else if (year == this.year) {
            if (month > this.month) {
                activity.showOldDateError()
            } else if (month == this.month) {
                // With the same year and month, a day one past the limit is refused, while the
                // limit day itself is accepted.
                if (day > this.day) {
                    activity.showOldDateError()
                } else {
                    activity.updateDob(year, month, day)
                }
            } else {
                activity.updateDob(year, month, day)
            }
        } else {
            activity.updateDob(year, month, day)
        }
    }
}
