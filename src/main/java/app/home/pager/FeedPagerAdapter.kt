/*
 * Backs a one-page ViewPager2 owned by the given fragment's child fragment manager and lifecycle.
 * Its only page is a HomeViewPagerFragment that gets this adapter as its refresh listener. A
 * refresh request moves the host's view pager without smooth scrolling, and only when the host is
 * a HomeTabsFragment.
 */
package app.home.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.di.ResourceIds
import app.home.HomeTabsFragment
import app.home.HomeViewPagerFragment

class FeedPagerAdapter(
    val fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle),
    HomeViewPagerFragment.RefreshListener {

    override fun getItemCount() = 1

    override fun onRefreshRequested() {
        val owner = fragment
        if (owner is HomeTabsFragment) {
            val viewPager = owner.findChildView(ResourceIds.viewPager) as ViewPager2
            viewPager.setCurrentItem(2, false)
        }
    }

    override fun createFragment(position: Int): Fragment {
        // The refresh listener is set again on each call.
        return feedFragment().apply { listener = this@FeedPagerAdapter }
    }

    /**
     * FeedFragmentFactory runs once, on first access, so every createFragment call returns this
     * same fragment instance.
     */
    private val feedFragmentLazy by lazy(FeedFragmentFactory)
    fun feedFragment() = feedFragmentLazy
}
