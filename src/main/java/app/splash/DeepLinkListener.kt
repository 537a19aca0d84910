/*
 * Routes the app from the splash screen once a Firebase dynamic link lookup succeeds. The link's
 * invitedBy value is saved as the referrer id. A link whose first path segment is "content" then
 * opens that content: above HomeActivity when the user is logged in, or through LoginActivity
 * otherwise. Other links, a null result or a link without a separate id go to
 * Launcher.openStartScreen. The splash activity finishes in every case.
 */
package app.splash

import android.content.Intent
import app.util.log
import app.invite2.AppPreferences
import app.invite2.Launcher
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.login.LoginActivity
import com.daltedor.videos.splash.SplashActivity

class DeepLinkListener constructor(private val splashActivity: SplashActivity) :
    OnSuccessListener<PendingDynamicLinkData> {
    override fun onSuccess(deepLinkData: PendingDynamicLinkData?) {
        if (deepLinkData != null) {
            val deepLink = deepLinkData.link!!
            // A link without invitedBy replaces any stored referrer with an empty string.
            AppPreferences.setReferrerId(deepLink.getQueryParameter("invitedBy") ?: "")
            "Referral ID: ${AppPreferences.getReferrerId()}".log()
            "Referral ID: $deepLink".log()
            val pathSegments = deepLink.pathSegments
            val uriId = deepLink.lastPathSegment
            // Needs an id segment after the first one. For example, /content/42 gives "content"
            // and id "42", while /content alone has the same first and last segment and falls
            // through to the start screen.
            if (pathSegments != null && pathSegments.isNotEmpty() && uriId != null && pathSegments[0] != uriId) {
                if (AppPreferences.isUserLoggedIn()) {
                    val activity = splashActivity
                    when (pathSegments[0]) {
                        "content" -> {
                            val intent = FullScreenMusicActivity.createSingleContentIntent(activity, uriId)
                            // Starting both intents as one stack puts HomeActivity beneath the
                            // content screen, so going back lands on home.
                            activity.startActivities(
                                arrayOf(
                                    Intent(activity, HomeActivity::class.java),
                                    intent
                                )
                            )
                        }
                        else -> Launcher.openStartScreen(splashActivity)
                    }
                } else {
                    val activity = splashActivity
                    when (pathSegments[0]) {
                        "content" ->{
                            val intent = Intent(activity, LoginActivity::class.java)
                            // The content id reaches LoginActivity through a static field, not
                            // through intent extras.
                            LoginActivity.loginTag = uriId
                            activity.startActivity(
                                intent
                            )}
                        else -> Launcher.openStartScreen(splashActivity)
                    }
                }
            } else {
                Launcher.openStartScreen(splashActivity)
            }
        } else {
            Launcher.openStartScreen(splashActivity)
        }
        splashActivity.finish()
    }
}
