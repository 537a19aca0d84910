/*
 * Handles a swipe refresh by showing loading and refreshing the profile, then resetting and
 * reloading only the pager tab in view: position 0 uses the adapter's firstFragment, and any other
 * position uses secondFragment.
 */
package app.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.di.ResourceIds
import app.profile.tabs.ProfilePagerAdapter
import app.util.loading

class ProfileRefreshListener(
    private val profileFragment: ProfileFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        profileFragment.loading()
        ProfileFragment.refreshProfile(profileFragment)
        // The adapter is cast to ProfilePagerAdapter because that type holds the tab fragments
        // reset below.
        val adapter =
            profileFragment.requireView().findViewById<ViewPager2>(ResourceIds.profileViewPager)
                .adapter as ProfilePagerAdapter
        if (profileFragment.requireView()
                .findViewById<ViewPager2>(ResourceIds.profileViewPager).currentItem == 0
        ) {
            
            adapter.firstFragment!!.resetAndLoad()
        } else {
            
            adapter.secondFragment!!.resetAndLoad()
        }
    }
}
