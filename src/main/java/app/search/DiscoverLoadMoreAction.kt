/*
 * Load-more callback: when the view model's isLoading flag is set, clears it and launches the
 * next-page fetch in the view model's scope.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DiscoverLoadMoreAction(private val discoverFragment: SearchListFragment) : () -> Unit {

    override fun invoke() {
        if (discoverFragment.discoverViewModel.isLoading) {
            discoverFragment.discoverViewModel.apply {
                isLoading = false
                viewModelScope.launch { NextPageFetch(this@apply).fetch() }
            }
        }
    }
}
