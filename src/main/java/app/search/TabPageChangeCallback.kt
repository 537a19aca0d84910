/*
 * Keeps the four search tabs in step with the pager. On each page change it highlights only the
 * matching tab label and runs any query that was held back for the newly shown page.
 */
package app.search

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.di.ResourceIds

class TabPageChangeCallback(private val fragment: SearchFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Positions 0 to 3 map to the user, group, topic and tags labels in that order.
        fragment.setTabSelected(
            fragment.requireView().findViewById(ResourceIds.userTextView), position == 0
        )
        fragment.setTabSelected(
            fragment.requireView().findViewById(ResourceIds.groupTextView), position == 1
        )
        fragment.setTabSelected(
            fragment.requireView().findViewById(ResourceIds.topicTextView), position == 2
        )
        fragment.setTabSelected(
            fragment.requireView().findViewById(ResourceIds.tagsTextView), position == 3
        )
        // Each branch runs its page's pending query once, then empties it so that returning to the
        // tab does not repeat the search; the local val shadows the outer fragment property.
        when (position) {
            0 -> {
                val fragment = fragment.searchAllFragment
                if (fragment.searchQuery.isNotEmpty()) {
                    fragment.search(fragment.searchQuery)
                    fragment.searchQuery = ""
                }
            }
            1 -> {
                val fragment = fragment.userSearchListFragment
                if (fragment.term.isNotEmpty()) {
                    // The user list is shown from page 1 for the stored term.
                    fragment.showResults(fragment.term, 1)
                    fragment.term = ""
                }
            }

            2 -> {
                val fragment = fragment.presenter
                if (fragment.query.isNotEmpty()) {
                    fragment.performSearch(fragment.query)
                    fragment.query = ""
                }
            }

            3 -> {
                val fragment = fragment.searchPostsFragment
                if (fragment.pendingQuery.isNotEmpty()) {
                    fragment.search(fragment.pendingQuery)
                    fragment.pendingQuery = ""
                }
            }
        }
    }
}
