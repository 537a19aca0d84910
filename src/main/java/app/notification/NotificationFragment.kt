/*
 * Hosts the notification list: it wires a NotificationAdapter to the RecyclerView, starts loading
 * through NotificationViewModel, applies results through an observer, and implements the adapter's
 * action listener to open profiles, content, comments and replies. A swipe refresh clears both the
 * view model's paging state and the adapter before loading again. Comment notifications need a
 * content fetch first, wrapped in setLoading calls, before CommentActivity opens.
 */
package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.comment.CommentMetaResponse
import app.comment.model.CommentResult
import app.di.inject.BaseFragment2
import app.feed.response.FeedResult
import app.follow.FollowType
import app.notification.model.NotificationResult
import app.profile.ProfileFragment
import com.airbnb.lottie.LottieAnimationView
import com.daltedor.videos.R
import com.daltedor.videos.comment.CommentActivity
import com.daltedor.videos.comment.ReplyActivity
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.notification.NotificationViewModel
import app.util.hideKeyboard
import app.util.ViewUtils.safeApiCall
import app.util.show
import app.util.showToast
import kotlinx.coroutines.launch

class NotificationFragment : BaseFragment2(), NotificationAdapter.NotificationActionListener {
    val notificationViewModel: NotificationViewModel by viewModels()
    private val followViewModel: FollowViewModel by viewModels()
    lateinit var adapter: NotificationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = requireView().findViewById<LottieAnimationView>(R.id.progress)
        progressBar.show()
        val notificationReci = requireView().findViewById<RecyclerView>(R.id.notificationRecyclerView)
        // The adapter holds this same list, so adding to adapter.notifications changes what it
        // shows.
        val notifications = mutableListOf<NotificationResult>()
        // adapter is assigned before the load and the observer start, so later reads of the
        // lateinit field find it set.
        adapter = NotificationAdapter(notifications, this)
        notificationReci.adapter = adapter
        adapter.loadMoreAction = LoadMoreAction(this)
        // The load runs in the view model's scope, so destroying this view does not cancel it.
        notificationViewModel.viewModelScope.launch { loadNotifications(notificationViewModel) }
        notificationViewModel.notifications.observe(viewLifecycleOwner, NotificationListObserver(this))

        val swipeToRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        swipeToRefresh.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                hideKeyboard()
                // Paging state is reset on both the view model and the adapter so the reload
                // starts with no cursor and no loading row.
                notificationViewModel.hasMore = false
                notificationViewModel.cursor = null
                adapter.hasMore = false
                val oldSize = adapter.notifications.size
                adapter.notifications.clear()
                // The list is cleared and notified before the reload so old rows are gone before
                // new ones arrive.
                adapter.notifyDataSetChanged()
                notificationViewModel.viewModelScope.launch {
                    loadNotifications(notificationViewModel)
                }
            }

        })

        val backButton = view.findViewById<ImageView>(R.id.backButton)
        // The ?. covers a layout without a back button; pressing it finishes the whole host
        // activity, not just this fragment.
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity?.finish()
            }
        })

    }

    override fun onCommentClicked(
        commentID: String, notification: NotificationResult
    ) {
        setLoading(true)
        // For comment notifications redirectId serves as the content id to fetch, and must be
        // non-null.
        val contentID = notification.redirectId!!
        // launchWhenStarted holds the call until the fragment is at least started, and both
        // callbacks clear the loading state.
        lifecycleScope.launchWhenStarted {
            safeApiCall({ apiService.getContent(contentID) }, { (response) ->
                val feedResult = response.result!![0]
                openComments(notification, feedResult)
                setLoading(false)
            }, { onErrorResponse ->
                setLoading(false)
                requireContext().showToast(onErrorResponse.exception.message)
            })
        }
    }

    override fun onContentClicked(contentID: String) {
        startActivity(FullScreenMusicActivity.createSingleContentIntent(requireContext(), contentID))
    }

    override fun onFollowClicked(userID: String) {
        // The same call serves both follow and unfollow, with the user kind of target.
        followViewModel.followOrUnfollow(FollowType.USER.code, userID)
    }

    override fun onReplyClicked(comment: CommentResult) {
        startActivity(ReplyActivity.createIntent(requireContext(), comment))
    }

    override fun onUserClicked(userID: String) {
        // The profile is stacked on top of the same container it is told about
        val profileFragment = ProfileFragment()
        val bundle = Bundle()
        bundle.putString("user id", userID)
        bundle.putInt("layout_id", R.id.fragment_container)
        profileFragment.arguments = bundle
        val transaction = parentFragmentManager.beginTransaction()
        // add rather than replace keeps this fragment under the profile, and the back stack entry
        // lets back remove the profile again.
        transaction.add(R.id.fragment_container, profileFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun openComments(
        notification: NotificationResult, feedResult: FeedResult
    ) {
        // The comment screen header is filled from the fetched content's creator, caption and
        // comment count.
        val pageMeta = CommentMetaResponse(
            feedResult.creator.profilePicture,
            feedResult.caption,
            feedResult.creator.username,
            feedResult.count.commentCount,
            feedResult.creator.creatorId,
        )
        requireContext().showToast("Opening Comments")
        // CommentActivity gets redirectId again along with the header data.
        startActivity(
            CommentActivity.createIntent(
                requireContext(), null, notification.redirectId, pageMeta
            )
        )
    }
}
