/*
 * Receives the success of a Play services task with no result value and does nothing.
 */
package app.login

import com.google.android.gms.tasks.OnSuccessListener

object SuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(void: Void?) {

    }
}
