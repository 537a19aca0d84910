/*
 * Shows one profile tab, either a user's posts or liked posts, as a three-column grid fed by
 * ProfileViewModel. newInstance stores the tab type and user id as arguments, and onCreate reads
 * them back. onViewCreated then builds the adapter, wires paging, starts the first load and
 * subscribes to the LiveData and Rx subjects that append, update or remove items. The adapter is
 * shared state: PostsObserver, RemoveFeedItemConsumer and the item callbacks all act on it, so it
 * must exist before any of them runs. The permission result opens an upload dialog whose choice
 * comes back through openImagePicker or openVideoPicker.
 */
package app.profile.tabs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentMetaResponse
import app.di.ResourceIds
import app.di.inject.BaseFragment
import app.feed.FeedAdapter
import app.feed.FeedConfig
import app.feed.response.FeedResult
import app.follow.FollowType
import app.invite2.RxSubjects
import app.model.EmptyParcelable
import app.profile.MoreLikedPostsJob
import app.profile.MorePostsJob
import app.reaction.ReactionType
import app.util.hide
import app.util.ViewUtils.setupRecycler
import app.util.ViewUtils.setupRecyclerLayout
import app.util.showToast
import com.daltedor.videos.comment.CommentActivity
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.likes.PostLikesActivity
import com.daltedor.videos.profile.ProfileViewModel
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.reaction.ReactionViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.ProfileUpdateObserver
import kotlinx.coroutines.launch

class ProfileTabFragment : BaseFragment(), FeedAdapter.FeedListener {

    // Fragment arguments
    var tabType: Int = -1   // 0 = posts, 1 = likes
    /**
     * Read from the arguments in onCreate; onViewCreated and resetAndLoad unwrap it with !!, so a
     * fragment created without newInstance fails there.
     */
    var userId: String? = null

    private val profileViewModel: ProfileViewModel by viewModels()
    private val followViewModel: FollowViewModel by viewModels()
    private val reactionViewModel: ReactionViewModel by viewModels()

    /**
     * Assigned in onViewCreated; the observers, the consumer and onPause all read it, and reading
     * it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var profileRecyclerViewAdapter: FeedAdapter

    /** More pages remain for this tab, so the grid keeps its loading row and asks at its end. */
    val hasMorePages: Boolean
        get() = profileViewModel.hasMorePosts || profileViewModel.hasMoreLikes
    /**
     * Holds the Rx subscriptions made in onViewCreated; clear in onDestroyView drops them but
     * leaves the container usable when the view is created again.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    private val pagingConfig: FeedConfig = FeedConfig(
        true, true
    )

    companion object {
        var argKey: String = ""

        private const val ARG_TAB_TYPE = "flag"       // 0/1
        private const val ARG_USER_ID = "user id"   // string id

        // The values go into the arguments Bundle, so the framework restores them when it
        // recreates the fragment.
        fun newInstance(tabType: Int, userId: String): ProfileTabFragment {
            val frag = ProfileTabFragment()
            val args = Bundle().apply {
                putInt(ARG_TAB_TYPE, tabType)
                putString(ARG_USER_ID, userId)
            }
            frag.arguments = args
            return frag
        }

        // Both pickers use this request code, and onActivityResult does not act on it.
        private const val MEDIA_PICKER_REQUEST = 0x37 // 55
    }

    fun openImagePicker() {
        val images = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(
            Intent.createChooser(images, "Select Picture"),
            MEDIA_PICKER_REQUEST
        )
    }

    fun openVideoPicker() {
        val videos = Intent(
            Intent.ACTION_PICK,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(
            Intent.createChooser(videos, "Select Video"),
            MEDIA_PICKER_REQUEST
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(2131558534, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, tabType stays -1, which every tab check treats as the posts tab, and
        // userId stays null.
        arguments?.let { args ->
            tabType = args.getInt(ARG_TAB_TYPE, -1)
            userId = args.getString(ARG_USER_ID)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Only FeedResult entries are passed to the full-screen screen, and position is forwarded
     * unchanged.
     */
    override fun onPageChanged(list: List<EmptyParcelable>, position: Int) {
        startActivity(FullScreenMusicActivity.createListIntent(requireContext(), list.filterIsInstance<FeedResult>(), position))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no-op
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment stops playback through onPause; showing it again is not handled
        // here.
        if (hidden) onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value read here is not used
        arguments?.getString(argKey)

        profileRecyclerViewAdapter = if (tabType == 0) {
            FeedAdapter(emptyList<EmptyParcelable>().toMutableList(), this, pagingConfig)
        } else {
            FeedAdapter(emptyList<EmptyParcelable>().toMutableList(), this, pagingConfig)
        }

        val recycler = view.findViewById<RecyclerView>(ResourceIds.profileRecyclerView)
        recycler.adapter = profileRecyclerViewAdapter
        recycler.layoutManager = GridLayoutManager(recycler.context, 3)

        // Likes are checked before posts, so at most one page request starts per call. Clearing
        // the flag before launching means a repeated call finds it false and starts nothing.
        profileRecyclerViewAdapter.loadMoreAction = {
            if (profileViewModel.hasMoreLikes) {
                profileViewModel.hasMoreLikes = false
                profileViewModel.jobs.add(
                    profileViewModel.viewModelScope.launch { MoreLikedPostsJob(profileViewModel).loadMoreLikedPosts() }
                )
            } else if (profileViewModel.hasMorePosts) {
                profileViewModel.hasMorePosts = false
                profileViewModel.jobs.add(
                    profileViewModel.viewModelScope.launch { MorePostsJob(profileViewModel).loadMorePosts() }
                )
            }
        }

        if (tabType == 1) {
            profileViewModel.loadLikedPosts(userId!!)
        } else {
            profileViewModel.loadUserPosts(userId!!)
        }

        // Bound to viewLifecycleOwner, so the observer goes away with the view and a new one is
        // attached on the next onViewCreated.
        profileViewModel.userPostsLive.observe(
            viewLifecycleOwner,
            PostsObserver<List<FeedResult>>(this)
        )

        // feedSubject and feedResultSubject each get a ProfileUpdateObserver, told apart by its
        // first argument; stringSubject delivers post ids for RemoveFeedItemConsumer to drop from
        // the grid.
        compositeDisposable.addAll(
            RxSubjects.feedSubject.subscribe(ProfileUpdateObserver<FeedResult>(1, this)),
            RxSubjects.stringSubject.subscribe(RemoveFeedItemConsumer(this)),
            RxSubjects.feedResultSubject.subscribe(ProfileUpdateObserver<FeedResult>(0, this))
        )
    }

    override fun onPause() {
        super.onPause()
        profileRecyclerViewAdapter.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the recycler setup is reapplied each time the tab comes back.
        setupRecycler(requireView().findViewById<RecyclerView>(ResourceIds.profileRecyclerView))
        setupRecyclerLayout(requireView().findViewById<RecyclerView>(ResourceIds.profileRecyclerView))
    }

    // --- RecyclerView callbacks ---
    override fun onLikeClick(feedResult: FeedResult) {
        // Builds the header data for the comment screen from the post's creator, caption and
        // comment count.
        val meta = CommentMetaResponse(
            feedResult.creator.profilePicture,
            feedResult.caption,
            feedResult.creator.displayName,
            feedResult.count.commentCount,
            feedResult.creator.creatorId
        )
        startActivity(CommentActivity.createIntent(requireContext(), feedResult.id, null, meta))
    }

    override fun onCommentClick(feedResult: FeedResult, reaction: ReactionType) {
        reactionViewModel.addReaction(reaction, feedResult.id)
        // Every reaction type is recorded first; only SHARE also starts the share flow.
        if (reaction == ReactionType.SHARE) shareFeedItem(feedResult)
    }

    override fun onFollowClick(feedResult: FeedResult) {
        // Opens the likes list for this post, passing the whole post as the "data" extra.
        startActivity(
            Intent(requireContext(), PostLikesActivity::class.java).putExtra("data", feedResult)
        )
    }

    override fun onShareClick(feedResult: FeedResult) {
        profileRecyclerViewAdapter.stopPlayback()
        // A post without a category yields an empty id rather than null.
        val categoryId = feedResult.category?.id.orEmpty()
        startActivity(
            FullScreenMusicActivity.createCategoryIntent(requireContext(), categoryId)
        )
    }

    override fun onUsernameClick(id: String) {
        startActivity(ProfileActivity.newIntent(requireContext(), id))
    }

    override fun onProfileClick(id: String) {
        // Sends the follow or unfollow request for this user id through FollowViewModel.
        followViewModel.followOrUnfollow(FollowType.USER.code, id)
    }

    fun resetAndLoad() {
        with(profileViewModel) {
            // Both paging flags are cleared and cancelJobs runs before the list is emptied, so
            // loadMoreAction cannot start a page for the old list.
            hasMorePosts = false
            hasMoreLikes = false
            cursor = ""
            cancelJobs()
        }
        profileRecyclerViewAdapter.items.clear()
        // -1 marks that no item is playing, since the emptied list has no positions.
        profileRecyclerViewAdapter.playingPosition = -1

        profileRecyclerViewAdapter.notifyDataSetChanged()
        val noPostsLayoutView = requireView().findViewById<LinearLayout>(ResourceIds.noPostsLayout)
        // Both empty-state layouts are hidden; PostsObserver shows the matching one again if the
        // reloaded list turns out empty.
        noPostsLayoutView.hide()
        val noLikesLayout = requireView().findViewById<LinearLayout>(ResourceIds.noLikesLayout)
        noLikesLayout.hide()
        if (tabType == 1) {
            profileViewModel.loadLikedPosts(userId!!)
        } else {
            profileViewModel.loadUserPosts(userId!!)
        }
    }

    // Shows the upload picker once both storage permissions are granted


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestCode and grantResults are ignored; both storage permissions are checked again
        // directly, and the dialog opens only when both are granted.
        val granted = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }

        if (!granted) {
            requireContext().showToast("कृप्या अनुमति दे")
        } else {
            AlertDialog.Builder(requireContext()).apply {
                setTitle("अपलोड")
                // Item order matters: MediaPickerClickListener treats index 0 as images and any
                // other index as videos.
                setItems(arrayOf("तस्वीरें", "वीडियो"), MediaPickerClickListener(this@ProfileTabFragment))
            }.create().show()
        }
    }
}
