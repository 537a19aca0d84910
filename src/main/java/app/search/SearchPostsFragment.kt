/*
 * Shows content search results as a three-column grid fed by DiscoverViewModel. search starts a
 * fresh query and posts the items to the view model's LiveData, and ResultsObserver appends them
 * to postsAdapter. LoadMoreAction then pages further with the next cursor kept in viewModel.query,
 * gated by viewModel.isLoading. Tapping a page opens a full-screen player over the shown list.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.api.ApiResult
import app.di.inject.BaseFragment2
import app.feed.FeedAdapter
import app.feed.FeedConfig
import app.feed.response.FeedResult
import app.model.EmptyParcelable
import app.reaction.ReactionType
import app.util.hide
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.search.DiscoverViewModel
import kotlinx.coroutines.launch

class SearchPostsFragment : BaseFragment2(), FeedAdapter.FeedListener {

    /**
     * Scoped to this fragment, so its cursor and loading flag survive configuration changes but
     * not the fragment.
     */
    val viewModel: DiscoverViewModel by viewModels()
    val postsAdapter: FeedAdapter by lazy {
        FeedAdapter(ArrayList(), this, FeedConfig(true, false))
    }
    /**
     * Holds a query kept while this tab is off screen; TabPageChangeCallback runs it and clears it
     * when the tab is selected.
     */
    var pendingQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_tag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<RecyclerView>(ResourceIds.contentRecyclerView)) {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = postsAdapter
        }
        postsAdapter.loadMoreAction = LoadMoreAction(this)
        // Bound to the view lifecycle so that the observer, which touches views, stops when the
        // view is destroyed.
        viewModel.items.observe(
            viewLifecycleOwner,
            ResultsObserver(this)
        )
        requireView().findViewById<View>(ResourceIds.progress).hide()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFollowClick(feedResult: FeedResult) {
    }

    override fun onLikeClick(feedResult: FeedResult) {
    }

    override fun onCommentClick(feedResult: FeedResult, reactionType: ReactionType) {
    }

    override fun onShareClick(feedResult: FeedResult) {
    }

    override fun onProfileClick(id: String) {
    }

    override fun onUsernameClick(id: String) {
    }

    override fun onPageChanged(list: List<EmptyParcelable>, position: Int) {
        // The list is cast to FeedResult elements, and the activity opens at the tapped position.
        val intent = FullScreenMusicActivity.createListIntent(
            context = requireContext(),
            items = list as List<FeedResult>,
            position = position
        )
        startActivity(intent)
    }

    fun search(query: String) {
        // Old items are dropped first because ResultsObserver appends rather than replaces.
        postsAdapter.items.clear()
        postsAdapter.notifyDataSetChanged()
        viewModel.viewModelScope.launch {
            when (val result = viewModel.searchRepo.searchContent(query)) {
                is ApiResult.Success -> {
                    viewModel.isLoading = result.data.next != null
                    // Keeps the next page cursor for LoadMoreAction, which runs only while
                    // isLoading is true.
                    viewModel.query = result.data.next
                    viewModel.mutableItems.postValue(result.data.results.orEmpty().mapNotNull { it.payload })
                }
                is ApiResult.Error -> {
                    showError()
                }
            }
        }
    }

}
