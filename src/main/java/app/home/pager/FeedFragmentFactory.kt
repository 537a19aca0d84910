/*
 * Supplies a new HomeViewPagerFragment whose arguments set is_home_feed to false, and serves as
 * the initializer for a lazy property.
 */
package app.home.pager

import android.os.Bundle
import app.home.HomeViewPagerFragment

object FeedFragmentFactory : () -> HomeViewPagerFragment {
    override fun invoke(): HomeViewPagerFragment {
        return HomeViewPagerFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_home_feed", false)
            }
        }
    }
}
