/*
 * Dialog listener whose onClick ignores both the dialog and the button pressed.
 */
package app.home

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
