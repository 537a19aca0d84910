/*
 * Reacts to each new batch of feed results by appending it to the posts adapter, hiding the
 * progress view and showing or hiding the empty-results message.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.di.ResourceIds
import app.feed.response.FeedResult
import app.util.hide

class ResultsObserver<T>(private val fragment: SearchPostsFragment) : Observer<T> {

    override fun onChanged(value: T) {
        val results = value as List<FeedResult>
        fragment.postsAdapter.appendItems(results)
        fragment.requireView().findViewById<View>(ResourceIds.progress).hide()
        // The adapter offers more loading only while the view model reports another page.
        fragment.postsAdapter.hasMore = fragment.viewModel.isLoading
        fragment.requireView().findViewById<TextView>(ResourceIds.noResultsFound).visibility =
            if (fragment.postsAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
