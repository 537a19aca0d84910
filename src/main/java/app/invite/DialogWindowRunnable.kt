package app.invite

import android.app.Dialog
import android.view.WindowManager

/** Stretches the dialog's window to the full width once it is laid out. */
class DialogWindowRunnable(private val dialog: Dialog) : Runnable {
    override fun run() {
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
