/*
 * Shows a list of users in one of three modes chosen by the type argument: search, following or
 * followers. onViewCreated builds the adapter, starts the first load and registers observers,
 * which append each page to followAdapter. ScrollEndAction then calls loadData for later pages.
 * Both view models live as long as the fragment, while the observers are tied to the view
 * lifecycle.
 */
package app.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.util.show
import app.follow.FollowType
import app.search.ui.adapter.FollowerAdapter
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.userlist.UserListViewModel

class UserListFragment(): BaseFragment2(), FollowerAdapter.FollowerListener {

    val userViewModel by viewModels<UserListViewModel>()
    val followViewModel by viewModels<FollowViewModel> ()

    /**
     * Assigned in onViewCreated; the observers and ScrollEndAction read it, so they must not run
     * before the view exists.
     */
    lateinit var followAdapter: FollowerAdapter
    var type: String? = null
    /**
     * Reset to "" in onViewCreated before the first load, which then takes the top-users branch.
     */
    private var searchQuery = ""
    private var userId: String? = ""
    private var typeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            type = bundle.getString("type")
            userId = bundle.getString("user_id")
            // getInt returns 0 when type_id is absent.
            typeId = bundle.getInt("type_id")
            bundle.getInt("layout_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_list, container, false)
        return view
    }

    /**
     * Opens the profile screen for the given user rather than changing follow state.
     */
    override fun onFollow(userId: String) {
        startActivity(ProfileActivity.newIntent(requireContext(), userId))
    }

    override fun onUnfollow(id: String) {
        // Sends the toggle request with the user follow code, not typeId.
        followViewModel.followOrUnfollow(FollowType.USER.code, id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh ArrayList on each view creation starts the list empty and lets the observers
        // cast items to MutableList.
        followAdapter =
            FollowerAdapter(
                items = arrayListOf(),
                listener = this,
            )
        view.findViewById<RecyclerView>(R.id.followListRecyclerView)?.let { _followListRecyclerView ->
            val layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            _followListRecyclerView.layoutManager = layoutManager
            _followListRecyclerView.adapter = followAdapter

        }

        followAdapter.loadMoreAction = ScrollEndAction(this)

        searchQuery = ""

        view.findViewById<ProgressBar>(R.id.progressBar).show()

        when (type) {
            getSearchType() -> {
                if (searchQuery.isEmpty()) userViewModel.getTopUsers()
                else userViewModel.searchUser(searchQuery, 1)

                // Search starts with hasMore false until a response reports a next page.
                followAdapter.hasMore = false
            }
            "type_following" -> followViewModel.followingList(typeId, userId ?: "")
            "type_followers" -> followViewModel.followersList(userId ?: "")
        }

        // Bound to viewLifecycleOwner, so these observers are removed together with the view.
        userViewModel.searchResult.observe(viewLifecycleOwner, SearchResultObserver(this))
        followViewModel.followList.observe(viewLifecycleOwner, FollowListObserver(this))
    }

    companion object {
        fun getSearchType() = "search"

        /**
         * Mirrors the first-load branches of onViewCreated but asks for the next page; an unknown
         * type requests nothing.
         */
        fun loadData(fragment: UserListFragment) {
            fragment.apply {
                if (type == getSearchType()) {
                    if (searchQuery.isEmpty()) {
                        userViewModel.loadMoreTopUsers()
                    } else {
                        userViewModel.searchMoreUser()
                    }
                } else if (type == "type_following") {
                    followViewModel.moreFollowingList()
                } else if (type == "type_followers") {
                    followViewModel.moreFollowersList()
                }
            }
        }
    }
}
