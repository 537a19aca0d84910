/*
 * Handles a dialog button click with an empty body, leaving any closing to the dialog itself.
 */
package app.login

import android.content.DialogInterface

/**
 * Just dismiss click listener
 */
object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {}
}
