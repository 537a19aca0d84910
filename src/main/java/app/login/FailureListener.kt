/*
 * Receives the failure of a Play services task and ignores the exception.
 */
package app.login

import com.google.android.gms.tasks.OnFailureListener

object FailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {

    }
}
