/*
 * Shows a feed of posts in a RecyclerView that snaps one post per swipe; FeedAdapter calls back
 * through FeedListener for taps, reactions and views. FeedApiJob fetches the feed once the
 * fragment is started, RefreshPendingAction loads further pages, RefreshListener handles
 * swipe-to-refresh and DeletePostJob removes posts, and each is handed this fragment. Posts are
 * also added and removed from outside through the RxSubjects streams. Those subscriptions live in
 * disposables and end when the view is destroyed.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.inject.BaseFragment
import app.feed.response.FeedResult
import app.feed.ui.FeedAdapter
import app.follow.FollowType
import app.invite2.RxSubjects
import app.music.model.MusicResult
import app.reaction.ReactionType
import app.comment.CommentMetaResponse
import app.util.dpToPx
import app.util.pause
import app.util.resume
import app.util.ViewUtils.safeApiCall
import app.util.show
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.daltedor.videos.R
import com.daltedor.videos.comment.CommentActivity
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.likes.PostLikesActivity
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.reaction.ReactionViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewPagerFragment : BaseFragment(), FeedAdapter.FeedListener {

    var listener: RefreshListener? = null

    /**
     * Built on first use, which needs an attached context. It is held by the fragment rather than
     * the view, so it outlives a destroyed view and is emptied in onDestroyView.
     */
    val feedAdapter: FeedAdapter by lazy {
        FeedAdapter(
            arrayListOf(),
            3,
            this,
            requireContext()
        )
    }

    private val reactionViewModel by viewModels<ReactionViewModel>()
    private val followViewModel by viewModels<FollowViewModel>()
    /**
     * The composite is cleared rather than disposed, so it keeps accepting the subscriptions made
     * when a new view is created.
     */
    private val disposables by lazy { CompositeDisposable() }
    var currentQuery = ""

    /**
     * Kept for the fragment's whole life and never cleared, so a post reported as seen stays
     * reported after the view is recreated.
     */
    private val viewedContentIds = hashMapOf<String, Boolean>()

    /**
     * Read from the is_home_feed argument in onCreate; it stays false when no arguments are set.
     */
    var isHomeFeed = false

    var isLoading = false

    /** Whether a next page is known; RefreshPendingAction loads it. */
    var isLoaded = false

    /** The server the feed pages, deletes and seen marks go to. */
    val presenter get() = apiService

    private var childViewCache: HashMap<Int, View?>? = null

    /**
     * Same cached lookup as in HomeTabsFragment: misses are retried, and null comes back while
     * there is no view.
     */
    fun <T : View> findChildView(resourceId: Int): T {
        if (childViewCache == null) {
            childViewCache = HashMap()
        }
        var view = childViewCache!![resourceId]
        if (view == null) {
            view = getView()?.findViewById(resourceId)
            childViewCache!![resourceId] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * Shows the empty state and makes its follow button ask for a reload through
     * RefreshRequestClickListener.
     */
    fun showNoResultsFound() {
        (findChildView(R.id.noResultsFound) as ConstraintLayout).show()
        (findChildView(R.id.followButton) as MaterialButton).setOnClickListener(RefreshRequestClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isHomeFeed = it.getBoolean("is_home_feed", false)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_viewpager, container, false)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the RxSubjects subscriptions for this view; onViewCreated subscribes again for the
        // next one.
        disposables.clear()
        // A recreated view loads the feed afresh, so the posts of this one go with it.
        feedAdapter.items.clear()
        feedAdapter.player.stop(false)
        feedAdapter.player.release()
        // Cached child views point into the destroyed hierarchy and must not be returned for the
        // next view.
        clearChildViews()
    }

    override fun clearChildViews() {
        childViewCache?.clear()
    }

    override fun onPause() {
        super.onPause()
        // A fragment whose userVisibleHint was set false leaves playback and the list untouched.
        if (!userVisibleHint) return
        feedAdapter.pausePlayback()
        (findChildView(R.id.homeRecyclerView) as RecyclerView).pause()
    }

    /**
     * The list is paused before it is resumed, so resume starts from the same state whether or not
     * onPause got past its visibility check.
     */
    override fun onResume() {
        super.onResume()
        (findChildView(R.id.homeRecyclerView) as RecyclerView).pause()
        (findChildView(R.id.homeRecyclerView) as RecyclerView).resume()
    }

    /**
     * Playback stops and loading shows at once; the delete itself waits in the fragment's scope
     * until the fragment is at least started.
     */
    override fun onDeleteClicked(id: String, position: Int) {
        feedAdapter.pausePlayback()
        setLoading(true)
        lifecycleScope.launchWhenStarted {
            DeletePostJob(this@HomeViewPagerFragment, id, position).run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the fragment is only created, as it is here, launchWhenStarted defers the block.
        // The layout manager, adapter and listeners below are therefore set before FeedApiJob
        // runs.
        lifecycleScope.launchWhenStarted { FeedApiJob(this@HomeViewPagerFragment).run() }

        (findChildView(R.id.homeRecyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        (findChildView(R.id.homeRecyclerView) as RecyclerView).adapter = feedAdapter
        // With LinearLayoutManager's default vertical layout, the snap helper settles each fling
        // on a single post.
        PagerSnapHelper().attachToRecyclerView(findChildView(R.id.homeRecyclerView) as RecyclerView)
        feedAdapter.loadMoreAction = RefreshPendingAction(this)

        (findChildView(R.id.homeRecyclerView) as RecyclerView).addOnScrollListener(FeedScrollListener(this))

        (findChildView(R.id.swipeToRefresh) as SwipeRefreshLayout).setOnRefreshListener(app.home.RefreshListener(this))
        // The flag is written false before the overlay appears, so the overlay shows once even if
        // it is never tapped; a tap moves on to the second tutorial step.
        if (preferences.getBoolean("show_introductory_tutorial", true)) {
            preferences.edit().putBoolean("show_introductory_tutorial", false).apply()
            (findChildView(R.id.tutorialView) as CoordinatorLayout).show()
            (findChildView(R.id.tutorialView) as CoordinatorLayout).setOnClickListener {
                showIntroTutorial()
            }
        }


        // onReactionChanged publishes on this same feedSubject, so this fragment's own reaction
        // changes also reach AddPostConsumer.
        val feedSubscription = RxSubjects.feedSubject.subscribe(AddPostConsumer<Any>(this))

        val stringSubscription = RxSubjects.stringSubject.subscribe(RemovePostConsumer<Any>(this))

        disposables.addAll(feedSubscription, stringSubscription)
    }

    override fun onProfileClicked(id: String) {
        feedAdapter.pausePlayback()
        startActivity(ProfileActivity.newIntent(requireContext(), id))

    }

    override fun onFollowClicked(id: String) {
        followViewModel.followOrUnfollow(FollowType.USER.code, id)

    }


    override fun onHashtagClicked(hashtag: String) {
        val context = requireContext()
        val intent = Intent(context, CategoryDetailActivity::class.java)
        intent.putExtra("flag", "fhashtag")
        intent.putExtra("id", hashtag)
        context.startActivity(intent)
    }

    override fun onLikesClicked(feedResult: FeedResult) {
        feedAdapter.pausePlayback()
        val packageIntent = Intent(requireContext(), PostLikesActivity::class.java)
        // This putExtra overload compiles only if FeedResult is Parcelable or Serializable.
        packageIntent.putExtra("data", feedResult)
        startActivity(packageIntent)

    }

    /**
     * The post's creator picture, caption, username, comment count and creator id go along in
     * CommentMetaResponse; the second argument is passed as null.
     */
    override fun onCommentClicked(feedResult: FeedResult) {
        feedAdapter.pausePlayback()
        startActivity(
            CommentActivity.createIntent(
                requireContext(),
                feedResult.id,
                null,
                CommentMetaResponse(
                    feedResult.creator.profilePicture,
                    feedResult.caption,
                    feedResult.creator.username,
                    feedResult.count.commentCount,
                    feedResult.creator.creatorId
                )
            )
        )

    }

    /**
     * The reaction goes to the view model even when it is null. A share also calls shareFeedItem,
     * and every change is then published on feedSubject.
     */
    override fun onReactionChanged(feedResult: FeedResult, reactionType: ReactionType?) {
        reactionViewModel.addReaction(reactionType, feedResult.id)
        if (reactionType == ReactionType.SHARE) {
            shareFeedItem(feedResult)
        }
        RxSubjects.feedSubject.onNext(feedResult)

    }

    override fun onContentViewed(feedResult: FeedResult) {
        // each post is reported as viewed only once
        if (view == null || viewedContentIds[feedResult.id] == true) return
        // viewLifecycleOwner throws when there is no view, hence the null check above. The id is
        // marked before the call and failures are ignored, so a failed report is not sent again.
        // Two calls made before the coroutine starts can both launch a report.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewedContentIds[feedResult.id] = true
            safeApiCall({ presenter.markContentSeen(feedResult.id) }, {}, {})
        }
    }

    override fun onTimestampClicked(date: String) {

    }

    override fun onSongClicked(musicResult: MusicResult) {
        startActivity(
            CategoryDetailActivity.newIntent(
                requireContext(),
                musicResult
            )
        )
    }

    /**
     * Second tutorial step, kept to one showing by its own flag; once that flag is false, nothing
     * happens. Example: the arrow fades in from 0 while growing to 1.3x over 2000 ms; after a 2000
     * ms delay it shrinks back to 1x over another 2000 ms, about 4 s in all. The delayed shrink is
     * cancelled if the view is destroyed.
     */
    fun showIntroTutorial() {
        if (preferences.getBoolean("show_double_tap_to_like_tutorial", true)) {
            preferences.edit().putBoolean("show_double_tap_to_like_tutorial", false)
                .apply()
            (findChildView(R.id.animation) as LottieAnimationView).setImageResource(R.drawable.down_arrow)
            (findChildView(R.id.animation) as LottieAnimationView).run {
                rotation = 0f
                setPadding(20f.dpToPx(), 20f.dpToPx(), 20f.dpToPx(), 20f.dpToPx())
                alpha = 0f
                animate().alpha(1f)
                    .scaleX(1.3f)
                    .scaleY(1.3f)
                    .setDuration(2000)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                show()
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(2000)
                    animate().scaleX(1f).scaleY(1f).setDuration(2000).start()
                }
            }
            (findChildView(R.id.tutorialText) as TextView).text = "\u0921\u092c\u0932 \u091f\u0948\u092a \u0915\u0930\u0915\u0947\n\u0932\u093e\u0907\u0915 \u0915\u0930\u0947\u0902"
            (findChildView(R.id.tutorialView) as CoordinatorLayout).show()
            (findChildView(R.id.tutorialView) as CoordinatorLayout).setOnClickListener {
                // Tapping the overlay calls this fragment's onResume directly, repeating its list
                // pause and resume.
                onResume()
            }
        }
    }

    /**
     * The swipe-to-refresh handler in onViewCreated is written as app.home.RefreshListener because
     * this nested interface shadows that name inside the class.
     */
    interface RefreshListener {
        fun onRefreshRequested()
    }

    fun onDeleteFailed() = showError()
}

/**
 * Top-level forwards that let code outside the class reach the presenter, the adapter and the two
 * UI steps through a plain function taking the fragment.
 */
fun presenterOf(fragment: HomeViewPagerFragment) = fragment.presenter

fun adapterOf(fragment: HomeViewPagerFragment) = fragment.feedAdapter

fun setupNoResults(fragment: HomeViewPagerFragment) = fragment.showNoResultsFound()

fun showIntroTutorial(fragment: HomeViewPagerFragment) = fragment.showIntroTutorial()
