/*
 * Shows combined top results for a query: a grid of posts, a list of users and a list of hashtags,
 * each in its own RecyclerView. onViewCreated builds the adapters and hides the shimmer. search
 * then clears all three adapters, cancels any running request and calls apiService.searchTop in
 * lifecycleScope. On success it fills the adapters; on failure it shows an error message. Header
 * clicks ask the parent SearchFragment to switch pages, and hashtag taps open
 * CategoryDetailActivity.
 */
package app.search

import com.daltedor.videos.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.feed.response.FeedResult
import app.model.FollowerItemResult
import app.search.ui.adapter.FeedAdapter
import app.search.ui.adapter.HashtagAdapter
import app.search.ui.adapter.UserAdapter
import app.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.profile.activity.ProfileActivity
import kotlinx.coroutines.Job

class TopUserAndPostsFragment : BaseFragment2(), HashtagAdapter.HashtagListener,UserAdapter.UserListener {

    lateinit var gridAdapter: FeedAdapter
    lateinit var userListAdapter: UserAdapter
    /**
     * Built on first use, which is either the tags recycler setup in onViewCreated or the clearing
     * step in search, whichever runs first.
     */
    private val tagAdapter: HashtagAdapter by lazy { HashtagAdapter(arrayListOf(), this) }
    var searchQuery: String = ""
    /** The running search, cancelled when the next one starts. */
    private var searchJob: Job? = null
    // Initialize FollowViewModel
    private val followViewModel by viewModels<FollowViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_top_users_and_posts,
            container, false
        )
    }

    /**
     * Must be called after onViewCreated, because it uses the view and the lateinit adapters. It
     * empties every adapter before the request so old results never mix with new ones.
     */
    fun search(searchText: String) {
        val shimmer =
            requireView().findViewById<ShimmerFrameLayout>(ResourceIds.topUserAndPostsShimmer)
        ViewUtils.show(shimmer)
        shimmer.startShimmer()
        gridAdapter.items.clear()
        gridAdapter.notifyDataSetChanged()

        userListAdapter.items.clear()
        userListAdapter.notifyDataSetChanged()
        tagAdapter.items.clear()
        tagAdapter.notifyDataSetChanged()

        // Cancelling first means only the latest query can write into the adapters.
        // launchWhenStarted also pauses the work while the fragment is below STARTED.
        searchJob?.cancel()
        searchJob = lifecycleScope.launchWhenStarted {
            ViewUtils.safeApiCall(
                { apiService.searchTop(searchText) },
                { response ->
                    val data = response.data.contents.orEmpty()
                    val list: List<FeedResult> = data.toList()
                    gridAdapter.items.addAll(list)
                    // Inserting from position 0 matches because the grid was cleared in this call.
                    // For example, 6 posts become positions 0 to 5.
                    gridAdapter.notifyItemRangeInserted(0, list.size)
                    // The 10 is only the starting capacity, not a limit. Each user is wrapped in a
                    // FollowerItemResult with 0 as its second argument.
                    val userList: java.util.ArrayList<FollowerItemResult> = ArrayList(10)
                    for (user in response.data.users.orEmpty()) {
                        val item = FollowerItemResult(user, 0)
                        userList.add(item)
                    }
                    userListAdapter.appendItems(userList)

                    tagAdapter.items.addAll(response.data.topics.orEmpty())
                    tagAdapter.notifyDataSetChanged()
                    ViewUtils.hide(shimmer)
                    val noResultsFound = requireView().findViewById<TextView>(ResourceIds.noResultsFound)
                    // The no-results text shows only when all three adapters are empty, for
                    // example 0 posts, 0 users and 0 tags. Any single result hides it.
                    noResultsFound.visibility = if (gridAdapter.itemCount == 0 && userListAdapter.itemCount == 0 && tagAdapter.itemCount == 0) View.VISIBLE else View.GONE
                    val divider = requireView().findViewById<View>(ResourceIds.divider)
                    // Both dividers always take the opposite visibility of the no-results text.
                    divider.visibility = if (noResultsFound.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    val divider2 = requireView().findViewById<View>(ResourceIds.divider2)
                    divider2.visibility = if (noResultsFound.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                },
                { response ->
                    showError(response.exception.message.toString())
                    // On failure the adapters stay as cleared above. Only the shimmer is hidden,
                    // and the no-results text and dividers keep their last state.
                    ViewUtils.hide(shimmer)
                }
            )
        }
    }

    /**
     * Like the user list screen, the follow callback opens the user's profile and does not change
     * follow state here.
     */
    override fun onFollow(userId: String) {
       startActivity(ProfileActivity.newIntent(requireContext(),userId))
    }

    override fun onUnfollow(id: String) {
        followViewModel.followOrUnfollow(0, id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are created here, which is why search cannot run before this point.
        userListAdapter = UserAdapter(arrayListOf(), 0,this)
        gridAdapter = FeedAdapter(arrayListOf(),MusicFullScreenLauncher(this))
        val topContentRecyclerView =
            requireView().findViewById<RecyclerView>(ResourceIds.topContentRecyclerView)
        topContentRecyclerView.adapter = gridAdapter
        val topUsersRecyclerView =
            requireView().findViewById<RecyclerView>(ResourceIds.topUsersRecyclerView)
        topUsersRecyclerView.adapter = userListAdapter

        val shimmer =
            requireView().findViewById<ShimmerFrameLayout>(ResourceIds.topUserAndPostsShimmer)
        // The shimmer starts hidden and stopped; search turns it on.
        ViewUtils.hide(shimmer)
        shimmer.stopShimmer()

        // Each header click casts parentFragment to SearchFragment, which throws if this fragment
        // has another parent. Users go to page 1, tags to page 2 and posts to page 3.
        requireView().findViewById<View>(ResourceIds.topUsersClickView).setOnClickListener {
            (parentFragment as SearchFragment).selectPage(1)
        }
        requireView().findViewById<View>(ResourceIds.topPostsClickView).setOnClickListener {
            (parentFragment as SearchFragment).selectPage(3)
        }
        requireView().findViewById<View>(ResourceIds.topTagsClickView).setOnClickListener {
            (parentFragment as SearchFragment).selectPage(2)
        }

        requireView()
            .findViewById<RecyclerView>(ResourceIds.topTagsRecyclerView)
            .apply {
                // Only the tags list gets its layout manager set in this code.
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = tagAdapter
            }
    }

    override fun onHashtagClick(hashtag: String) {
        // Starts the detail activity from the fragment's context. The tag text goes in the "id"
        // extra next to the fixed "flag" value.
        val context = requireContext()
        val intent = Intent(context, CategoryDetailActivity::class.java)
        intent.putExtra("flag", "fhashtag")
        intent.putExtra("id", hashtag)
        context.startActivity(intent)
    }
}
