/*
 * Shows hashtags in a list and loads them page by page. Each batch the view model publishes
 * through hashtags is added to the end of the adapter's list, and the loading animation and empty
 * message are updated to match. performSearch empties the list and starts a search load. The
 * adapter's load-more callback then picks the search or trending loader, depending on whether a
 * search has run, and launches it only while the view model's hasQuery is set. A tapped hashtag
 * opens CategoryDetailActivity.
 */
package app.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.search.hashtags.HashtagViewModel
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.search.hashtag.MoreTrendingHashtagsLoader
import app.search.hashtag.SearchMoreTrendingLoader
import app.search.hashtag.SearchTrendingLoader
import app.search.ui.adapter.HashtagAdapter
import app.util.hide
import app.util.show
import kotlinx.coroutines.launch

class HashtagSearchFragment : BaseFragment2(), HashtagAdapter.HashtagListener {

    private val viewModel by viewModels<HashtagViewModel>()

    private val adapter by lazy { HashtagAdapter(ArrayList(), this) }

    /**
     * Set by performSearch and never cleared, so once a search has run every later page comes from
     * SearchMoreTrendingLoader.
     */
    private var hasQuery = false

    var query = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hashtag_search_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hashtagRecyclerView = requireView().findViewById<RecyclerView>(R.id.searchHashtagRecyclerView)

        hashtagRecyclerView.adapter = adapter

        adapter.loadMoreAction = {
            if (viewModel.hasQuery) {
                if (hasQuery) {
                    // Inside apply, hasQuery is the view model's flag. Clearing it before
                    // launching means that a repeated call, while it stays false, starts no second
                    // load.
                    viewModel.apply {
                        hasQuery = false
                        viewModelScope.launch { SearchMoreTrendingLoader(this@apply).load() }
                    }
                } else {
                    viewModel.apply {
                        hasQuery = false
                        viewModelScope.launch { MoreTrendingHashtagsLoader(this@apply).load() }
                    }
                }
            }
        }

        viewModel.hashtags.observe(viewLifecycleOwner) {
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
            adapter.hasMore = viewModel.hasQuery

            requireView().findViewById<LottieAnimationView>(R.id.progress).hide()
            requireView().findViewById<TextView>(R.id.noResultsFound).visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        // The animation starts hidden; performSearch shows it again until the first batch arrives.
        requireView().findViewById<LottieAnimationView>(R.id.progress).hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHashtagClick(hashtag: String) {
        requireContext().apply {
            Intent(this, CategoryDetailActivity::class.java).also {
                it.putExtra("flag", "fhashtag")
                it.putExtra("id", hashtag)
                startActivity(it)
            }
        }
    }

    fun performSearch(searchQuery: String) {
        hasQuery = true

        adapter.items.clear()
        adapter.notifyDataSetChanged()
        adapter.hasMore = false

        requireView().findViewById<LottieAnimationView>(R.id.progress).show()

        viewModel.query = ""
        // Clearing the flag keeps the load-more callback from firing while the search's first
        // batch loads.
        viewModel.hasQuery = false
        viewModel.viewModelScope.launch { SearchTrendingLoader(viewModel, searchQuery).load() }
    }
}
