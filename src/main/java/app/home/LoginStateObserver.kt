/*
 * Observes a Boolean login flag: true opens LoginActivity and finishes HomeActivity, false does
 * nothing, and any other type fails the cast.
 */
package app.home

import android.content.Intent
import androidx.lifecycle.Observer
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.login.LoginActivity

class LoginStateObserver<T>(private val activity: HomeActivity) : Observer<T> {
    override fun onChanged(it: T) {
        if (it as Boolean) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }
}
