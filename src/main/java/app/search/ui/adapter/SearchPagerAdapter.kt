/*
 * Supplies the four search tabs to a ViewPager2: all results, users, hashtags and posts, in that
 * order. The caller builds the fragments and passes them in, and createFragment returns those same
 * instances rather than making new ones.
 */
package app.search.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.search.HashtagSearchFragment
import app.search.SearchHostFragment
import app.search.SearchPostsFragment
import app.search.TopUserAndPostsFragment

class SearchPagerAdapter(val searchAllFragment: TopUserAndPostsFragment,
                         val usersFragment: SearchHostFragment,
                         val hashTagsFragment: HashtagSearchFragment,
                         val searchPostsFragment: SearchPostsFragment,
                         fragmentManager: FragmentManager,
                         lifecycle: Lifecycle,
                         ) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This count must match the positions handled in createFragment.
     */
    override fun getItemCount(): Int = 4

    /**
     * Position 3, and any position above it, falls to the else branch and gets
     * searchPostsFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> searchAllFragment
            1 -> usersFragment
            2 -> hashTagsFragment
            else -> searchPostsFragment
        }
    }
}
