/*
 * Routes bottom navigation selections for HomeActivity by changing which top-level fragment is
 * visible in homeContainer. The Discover, Notification and Profile fragments are each added once
 * under a fixed tag ("discover", "notification", "profile"). After that they are only hidden and
 * shown, so their state survives tab switches. The activity's activeFragment is the shared state:
 * each tab transaction hides it, and the branch then points it at the new tab. Reselecting the tab
 * that is already active instead clears that tab's inner back stack. Home is handed to
 * showHomeTab, and Upload is forwarded to the upload button's click handler.
 */
package app.home

import android.view.MenuItem
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import app.di.ResourceIds
import app.discover.DiscoverHostFragment
import app.notification.NotificationsHostFragment
import app.profile.ProfileContentFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.daltedor.videos.R
import com.daltedor.videos.home.HomeActivity

class BottomNavListener(private val activity: HomeActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Every selection first applies drawer lock mode 1. Only the profile branch later switches
        // it to mode 0, so the drawer mode left after a click depends on the tab chosen.
        activity.findViewById<DrawerLayout>(ResourceIds.drawerLayout).setDrawerLockMode(1)
        when (item.itemId) {
            R.id.navigation_home -> {
                activity.showHomeTab()
            }
            R.id.navigation_discover -> {
                activity.applyBottomBarStyle(true)
                activity.analyticsTracker.trackBottomBarClick("Explore")
                // When Discover is reselected, the cast assumes secondaryFragment is a
                // DiscoverHostFragment. The loop pops one entry per call until the inner stack is
                // empty, which returns the tab to its root.
                if (activity.activeFragment == activity.secondaryFragment) {
                    val discoverFragment = activity.activeFragment as DiscoverHostFragment
                    discoverFragment.childFragmentManager.findFragmentById(R.id.discoverFragmentContainer)
                    if (discoverFragment.childFragmentManager.backStackEntryCount > 0) {
                        while (discoverFragment.childFragmentManager.backStackEntryCount > 0) {
                            discoverFragment.childFragmentManager.popBackStackImmediate()
                        }
                    } else {
                        // Fails if the inner discover fragment was never set up
                        discoverFragment.discoverFragment
                    }
                } else {
                    // The tag lookup decides between a first-time add and a later show. Without
                    // it, the same fragment instance would be added to the container again.
                    val discoverTransaction = activity.supportFragmentManager.findFragmentByTag("discover")
                    if (discoverTransaction == null) {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            add(R.id.homeContainer, activity.secondaryFragment, "discover")
                            commit()
                        }
                    } else {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            show(activity.secondaryFragment)
                            commit()
                        }
                    }
                }
                // This runs right after commit, which only schedules the transaction. So
                // activeFragment already names the new tab before that tab is actually shown.
                activity.activeFragment = activity.secondaryFragment
            }
            R.id.navigation_upload -> {
                activity.findViewById<ImageView>(ResourceIds.ugcFab).callOnClick()
                // Returning false leaves the bottom bar selection unchanged, so Upload behaves as
                // a button rather than a tab.
                return false
            }
            R.id.navigation_notification -> {
                activity.applyBottomBarStyle(true)
                activity.analyticsTracker.trackBottomBarClick("Notification")
                if (activity.activeFragment == activity.navigationFragment) {
                    val notificationsHostFragment = activity.activeFragment as NotificationsHostFragment
                    // The child fragment manager is only used once the host is added, since a
                    // fragment that is not attached has no child manager to give.
                    if (notificationsHostFragment.isAdded) {
                        notificationsHostFragment.childFragmentManager.findFragmentById(ResourceIds.notificationContainer)
                        if (notificationsHostFragment.childFragmentManager.backStackEntryCount > 0) {
                            while (notificationsHostFragment.childFragmentManager.backStackEntryCount > 0) {
                                notificationsHostFragment.childFragmentManager.popBackStackImmediate()
                            }
                        } else {
                            // Fails if the inner notification fragment was never set up
                            notificationsHostFragment.notificationFragment
                        }
                    }
                } else {
                    val notificationTransaction = activity.supportFragmentManager.findFragmentByTag("notification")
                    if (notificationTransaction == null) {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            add(R.id.homeContainer, activity.navigationFragment, "notification")
                            commit()
                        }
                    } else {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            show(activity.navigationFragment)
                            commit()
                        }
                    }
                }
                activity.activeFragment = activity.navigationFragment
            }
            R.id.navigation_profile -> {
                activity.applyBottomBarStyle(true)
                activity.analyticsTracker.trackBottomBarClick("Profile")
                // Mode 0 replaces the mode 1 applied at the start of this method, and the next
                // selection of any tab applies mode 1 again.
                activity.findViewById<DrawerLayout>(ResourceIds.drawerLayout).setDrawerLockMode(0)
                if (activity.activeFragment == activity.containerFragment) {
                    val profileContentFragment = activity.activeFragment as ProfileContentFragment
                    if (profileContentFragment.isAdded) {
                        // Unlike the other two tabs, there is no other step when the stack is
                        // already empty. Reselecting Profile then only updates the bar style,
                        // analytics and drawer mode.
                        while (profileContentFragment.childFragmentManager.backStackEntryCount > 0) {
                            profileContentFragment.childFragmentManager.popBackStackImmediate()
                        }
                    }
                } else {
                    val profileTransaction = activity.supportFragmentManager.findFragmentByTag("profile")
                    if (profileTransaction == null) {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            add(R.id.homeContainer, activity.containerFragment, "profile")
                            commit()
                        }
                    } else {
                        activity.supportFragmentManager.beginTransaction().run {
                            hide(activity.activeFragment)
                            show(activity.containerFragment)
                            commit()
                        }
                    }
                }
                activity.activeFragment = activity.containerFragment
            }
        }
        // True marks the chosen item as selected for every branch except upload, which has already
        // returned.
        return true
    }
}
