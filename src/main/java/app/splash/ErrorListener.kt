/*
 * When the dynamic link lookup fails, logs the exception to Crashlytics, opens the normal start
 * screen and finishes the splash activity.
 */
package app.splash

import com.crashlytics.android.Crashlytics
import app.invite2.Launcher
import com.google.android.gms.tasks.OnFailureListener
import com.daltedor.videos.splash.SplashActivity

class ErrorListener constructor(private val splashActivity: SplashActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Crashlytics.logException(e)
        Launcher.openStartScreen(splashActivity)
        splashActivity.finish()
    }
}
