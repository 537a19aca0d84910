/*
 * Shows a list of users chosen by two fragment arguments: a search type number and an optional
 * search term. When the view is created, it starts a shimmer and launches a fetch in the
 * DiscoverViewModel's scope. It then attaches a UserAdapter to the recycler view, gives the
 * adapter a load-more action tied to this fragment, and observes the view model's results with a
 * DiscoverListObserver. Taps on follow and unfollow in the adapter come back through the
 * UserListener callbacks.
 */
package app.search

import com.daltedor.videos.R
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.search.ui.adapter.UserAdapter
import app.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.search.DiscoverViewModel
import kotlinx.coroutines.launch

/**
 * [SearchListFragment] represents a fragment for displaying a list of users
 */
class SearchListFragment : BaseFragment2(), UserAdapter.UserListener {

    /**
     * Read from the "SEARCH TYPE" argument. It stays null until onViewCreated runs, and getInt
     * gives 0 when the bundle exists but has no such key.
     */
    private var searchType: Int? = null
    /**
     * Read from the "Search term" argument. Whether it is present decides between the delayed user
     * fetch and a term search.
     */
    private var searchTerm: String? = null
    lateinit var searchAdapter: UserAdapter
    // Initialize your viewModel
    val discoverViewModel by viewModels<DiscoverViewModel>()

    // Initialize FollowViewModel
    private val followViewModel by viewModels<FollowViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_search_list,
            container, false
        )
    }

    /**
     * The adapter's follow callback opens ProfileActivity for that user id. It does not call the
     * follow view model.
     */
    override fun onFollow(userId: String) {
        startActivity(ProfileActivity.newIntent(requireContext(),userId))
    }

    override fun onUnfollow(id: String) {
        followViewModel.followOrUnfollow(0, id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer is shown and started before any fetch is launched, so a loading state
        // appears at once.
        val shimmer = requireView().findViewById<ShimmerFrameLayout>(ResourceIds.searchListShimmer)

        ViewUtils.show(shimmer)
        shimmer.startShimmer()

        // Retrieve the search type and the search term from the arguments
        searchType = arguments?.getInt("SEARCH TYPE")
        searchTerm = arguments?.getString("Search term")
        // With no term, the fetch waits one second on a Handler and runs only when the type is 0.
        // Any other type launches nothing on this path.
        if (searchTerm == null) {
            Handler().postDelayed(Runnable {
                val userType = searchType!!
                val viewModel = discoverViewModel
                if (userType == 0)
                    viewModel.viewModelScope.launch { UsersFetch(viewModel).fetch() }
            }, 1000)

        } else {
            // This branch runs only when arguments exist, since a term was read from them, so
            // searchType is non-null here as well.
            val userType = searchType!!
            val searchTerm = searchTerm!!
            val viewModel = discoverViewModel
            viewModel.viewModelScope.launch { SearchFetch(viewModel, searchTerm, userType).fetch() }
        }

        // The adapter starts empty. Its items come through the results observer registered below.
        searchAdapter = UserAdapter(arrayListOf(), 1,this)
        val searchRecyclerView =
            requireView().findViewById<RecyclerView>(ResourceIds.searchListRecyclerView)
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.layoutManager = LinearLayoutManager(searchRecyclerView.context)
        searchAdapter.loadMoreAction = DiscoverLoadMoreAction(this)
        val resultsObservable = discoverViewModel.results
        // Using viewLifecycleOwner ties the observer to the view, so it is removed when the view
        // is destroyed rather than the fragment.
        resultsObservable.observe(viewLifecycleOwner,DiscoverListObserver(this))

    }

}
