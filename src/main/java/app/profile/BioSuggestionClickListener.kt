/*
 * Copies the hindiQuotes entry at the tapped position into the bio field, so the list must show
 * hindiQuotes in the same order, then dismisses the popup if one is open.
 */
package app.profile

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import app.di.ResourceIds
import com.daltedor.videos.profile.EditProfileActivity

class BioSuggestionClickListener(private val activity: EditProfileActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.findViewById<AppCompatEditText>(ResourceIds.bioEditText)
            .setText(activity.hindiQuotes[position])
        activity.popupWindow?.dismiss()
    }
}
