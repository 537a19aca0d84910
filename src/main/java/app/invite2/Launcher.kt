/*
 * Opens the home screen when AppPreferences reports a logged-in user and the login screen
 * otherwise. The class can't be constructed, so callers use the companion function.
 */
package app.invite2

import android.content.Context
import android.content.Intent
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.login.LoginActivity

class Launcher private constructor() {


    companion object {
        private  val authState = AppPreferences

        fun openStartScreen(context: Context) {
            if (authState.isUserLoggedIn()) {
                context.startActivity(Intent(context, HomeActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
