package app.search

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.facebook.shimmer.ShimmerFrameLayout
import com.daltedor.videos.R
import app.util.hide
import app.model.FollowerItemResult

class DiscoverListObserver<T>(private val discoverFragment: SearchListFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Unchecked cast: a value that is not a List throws here, but element types are not
        // checked.
        val items = t as List<FollowerItemResult>

        val shimmerFrameLayout = discoverFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.searchListShimmer)
        shimmerFrameLayout.hide()

        // The load-more row follows the view model's paging flag.
        discoverFragment.searchAdapter.hasMore = discoverFragment.discoverViewModel.isLoading

        discoverFragment.searchAdapter.appendItems(items)
        // hasMore above adds or drops the loader row unannounced (on the last page it goes), so the
        // whole list is told it changed; otherwise the list's count no longer matches the adapter's.
        discoverFragment.searchAdapter.notifyDataSetChanged()
        discoverFragment.requireView().findViewById<TextView>(R.id.noResultsFound).visibility = if (discoverFragment.searchAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
