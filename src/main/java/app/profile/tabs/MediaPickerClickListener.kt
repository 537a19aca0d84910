/*
 * Routes the upload dialog's choice to the fragment: item 0 opens the image picker, and any other
 * index opens the video picker.
 */
package app.profile.tabs

import android.content.DialogInterface

class MediaPickerClickListener(private val fragment: ProfileTabFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == 0) {
            fragment.openImagePicker()
        } else {
            fragment.openVideoPicker()
        }
    }
}
