/*
 * Closes the activity hosting the given login fragment when a dialog button is clicked.
 */
package app.login

import android.content.DialogInterface

/**
 * On Dialog button click
 */
class FinishOnClickListener(
    private val fragment: MobileLoginFragment,
    message: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // If the fragment is no longer attached, activity is null and nothing happens.
        fragment.activity?.finish()
    }
}
