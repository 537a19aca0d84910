/*
 * Builds screen, bottom-bar, banner and invite event strings and sends each through logEvent.
 * Screen events also set the Firebase current screen first.
 */
package app.di

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    fun trackScreen(activity: Activity, screenName: String) {
        val event = "Screen: $screenName"
        firebaseAnalytics.setCurrentScreen(activity, event, null)

        logEvent(event)
    }

    fun trackBottomBarClick(itemTitle: String) {
        logEvent("Bottom Bar Click: $itemTitle")
    }

    /**
     * EventTracker repeats logEvent so that banner and invite events can be sent without an
     * AnalyticsTracker instance.
     */
    object EventTracker {
        fun trackBannerClick(banner: String) {
            logEvent("Banner Click: $banner")
        }

        fun trackInvite(item: String) {
            logEvent("Invited using: $item")
        }

        fun logEvent(event: String) {
            p.e.a.a.a().g(event)
            p.l.a.a.b(event)
        }
    }

    fun logEvent(event: String) {
        p.e.a.a.a().g(event)
        p.l.a.a.b(event)
    }
}
