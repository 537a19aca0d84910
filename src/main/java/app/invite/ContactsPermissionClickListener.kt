package app.invite

import android.Manifest
import android.app.Dialog
import android.view.View
import com.daltedor.videos.invite.InviteActivity

/**
 * The contacts prompt's button: closes the prompt and asks for the contacts permission; the
 * activity's permission result then loads the list or shows the prompt again.
 */
class ContactsPermissionClickListener(private val activity: InviteActivity, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
    }
}
