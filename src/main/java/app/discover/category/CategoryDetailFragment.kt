/*
 * Shows one category page as a three-column grid of feed items: a discover category, a hashtag, a
 * hashtag with a song, or a sound page, which adds a song list. Arguments read in onCreate pick
 * the mode, onViewCreated wires the grid, observers and buttons, and setupCategoryContent then
 * starts the load that fits the mode. Results from CategoryDetailViewModel or FeedViewModel arrive
 * through LiveData and are appended to the one FeedAdapter, while feedSubject pushes single-item
 * replacements. The app bar offset gates pull-to-refresh between onResume and onPause, and
 * onDestroyView clears subscriptions, adapter rows and the player.
 */
package app.discover.category

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.daltedor.videos.R
import com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel
import com.daltedor.videos.feed.FeedViewModel
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.upload.UploadActivity
import app.di.inject.BaseFragment2
import app.discover.categories.DiscoverCategoriesResult
import app.feed.FeedAdapter
import app.feed.FeedConfig
import app.feed.FetchMusicContentCoroutine
import app.feed.response.FeedResult
import app.invite2.RxSubjects
import app.model.EmptyParcelable
import app.music.adapter.MusicAdapter
import app.music.model.MusicItem
import app.music.model.MusicResult
import app.reaction.ReactionType
import app.util.hide
import app.util.refreshVisibleItems
import app.util.show
import kotlinx.coroutines.launch

class CategoryDetailFragment : BaseFragment2(), FeedAdapter.FeedListener, AppBarLayout.OnOffsetChangedListener, MusicAdapter.OnMusicSelectedListener {
    /**
     * Holds the Rx subscriptions made in onViewCreated. onDestroyView clears it rather than
     * disposing it, so the same container can take new subscriptions when the view is recreated.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }

    /**
     * Both view models are scoped to this fragment, so their data outlives a view recreation but
     * not the fragment.
     */
    val categoryViewModel: CategoryDetailViewModel by viewModels()
    val feedViewModel: FeedViewModel by viewModels()

    /**
     * These are filled from the arguments in onCreate. categoryType picks the branch in
     * setupCategoryContent.
     */
    private var args: DiscoverCategoriesResult? = null
    private var categoryId: String = ""
    private var categoryType: String = ""
    private var song: MusicResult? = null

    /**
     * One lazy adapter serves every mode, so a recreated view reattaches the same instance; that
     * is why onDestroyView empties its rows.
     */
    val feedAdapter: FeedAdapter by lazy {
        FeedAdapter(ArrayList(), this, FeedConfig(isProfileView = true, shouldShowPlayButtonInProfileView = false))
    }

    val musicAdapter: MusicAdapter by lazy {
        MusicAdapter(ArrayList(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the defaults: empty strings for id and type, and null for both
        // parcelables.
        arguments?.let {
            args = it.getParcelable("object")
            categoryId = it.getString("id") ?: ""
            categoryType = it.getString("type") ?: ""
            song = it.getParcelable("song_obj")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_category_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view.findViewById<RecyclerView>(R.id.categoryDetailRecyclerView)) {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = feedAdapter
        }

        feedAdapter.loadMoreAction = FeedLoadMoreAction(this)

        view.findViewById<RecyclerView>(R.id.categoryDetailRecyclerView).addOnScrollListener(
            CreateButtonScrollListener(this)
        )

        //Feed Data
        feedViewModel.feed.observe(
            viewLifecycleOwner,
            Observer { results ->
                feedAdapter.appendItems(results)
                // The sound page pages through feedViewModel, so its flag opens the adapter's
                // load-more row.
                feedAdapter.hasMore = feedViewModel.hasMore
            }
        )

        // Any refresh emission stops the spinner; the emitted value itself is ignored.
        feedViewModel.refresh.observe(
            viewLifecycleOwner,
            Observer {
                view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
            }
        )

        //Discover Data
        categoryViewModel.content.observe(viewLifecycleOwner, Observer { results ->
            if (results != null) {
                // A non-null list counts as success even when it is empty; only null goes to
                // showError.
                feedAdapter.appendItems(results)
                view.findViewById<LottieAnimationView>(R.id.progress).hide()
                // In these modes the load-more row follows hasHashtag from the category view
                // model, where the sound page uses feedViewModel.hasMore instead.
                feedAdapter.hasMore = categoryViewModel.hasHashtag
                // The count is read after the append, so rows from earlier pages keep this block
                // hidden even when a later page comes back empty.
                view.findViewById<LinearLayout>(R.id.noResultsFound).visibility = if(feedAdapter.itemCount == 0) View.VISIBLE else View.GONE
            } else {
                showError()
            }
        })

        // Each item pushed on feedSubject replaces its match in the adapter and the visible rows
        // are redrawn; the subscription lasts until onDestroyView clears it.
        disposables.add(
            RxSubjects.feedSubject.subscribe { result ->
                feedAdapter.replaceItem(result)
                view.findViewById<RecyclerView>(R.id.categoryDetailRecyclerView).refreshVisibleItems(lifecycleScope)
            }
        )

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The create button goes through the permission check in openUploadScreen;
        // onRequestPermissionsResult clicks it again once access is granted.
        view.findViewById<RelativeLayout>(R.id.createButton)
                .setOnClickListener { openUploadScreen(this) }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(
            FeedRefreshListener(this)
        )

        setupCategoryContent()
    }

    fun setupCategoryContent() {
        // Only these four values start a load; any other value, including the empty default, loads
        // nothing.
        when (categoryType) {
            "discover" -> {
                // The load runs in the view model's scope, so destroying this view does not cancel
                // it; the category name from the arguments takes priority over the id.
                categoryViewModel.viewModelScope.launch {
                    loadIndividualDiscoveryContentJob(categoryViewModel, args?.name ?: categoryId)
                }
            }

            "hashtag" -> {
                // Hashtag modes use the id itself as the title, and the results arrive through
                // categoryViewModel.content.
                categoryViewModel.getHashtagContent(categoryId)
                requireView().findViewById<TextView>(R.id.titleText).text = categoryId
            }

            "hashtag_and_music" -> {
                categoryViewModel.getHashtagContent(categoryId)
                requireView().findViewById<TextView>(R.id.titleText).text = categoryId

                // This mode starts the same hashtag load; a song changes only the post label and
                // loads no music.
                if(song != null)
                    requireView().findViewById<TextView>(R.id.postText).text = "\u092f\u0942\u095b \u0938\u093e\u0909\u0902\u0921"
            }

            "exclusive_music" -> {
                // The sound page shows the app bar in place of the hashtag placeholder and hides
                // the progress animation at once, because its grid fills through
                // feedViewModel.feed, which never touches that animation.
                requireView().findViewById<TextView>(R.id.titleText).text = "साउंड पेज"
                requireView().findViewById<ImageView>(R.id.hashtagPlaceholder).hide()
                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).show()
                requireView().findViewById<LottieAnimationView>(R.id.progress).hide()

                if(song != null) {
                    // song is a mutable property, so the null check does not smart-cast it and !!
                    // is needed.
                    feedViewModel.viewModelScope.launch { FetchMusicContentCoroutine(feedViewModel, song!!.id).run() }
                    // The song itself becomes the single row of the music list.
                    musicAdapter.addItems(listOf(song!!))
                    requireView().findViewById<TextView>(R.id.postText).text = "\u092f\u0942\u095b \u0938\u093e\u0909\u0902\u0921"
                }

                // The music list gets a layout manager and an adapter only in this mode.
                with(requireView().findViewById<RecyclerView>(R.id.exclusiveMusicRecyclerView)) {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = musicAdapter
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The offset listener is attached only while the fragment is resumed and is removed again
        // in onPause.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).removeOnOffsetChangedListener(this)
        // Pausing stops music playback, while the player itself is released only when the view is
        // destroyed.
        musicAdapter.stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // A recreated view loads its content afresh, so the rows of this one go with it.
        feedAdapter.items.clear()
        musicAdapter.items.clear()

        musicAdapter.releasePlayer()
    }

    /**
     * These feed callbacks do nothing here; only onPageChanged opens a screen.
     */
    override fun onLikeClick(feedResult: FeedResult) {}

    override fun onFollowClick(feedResult: FeedResult) {}

    override fun onShareClick(feedResult: FeedResult) {}

    override fun onCommentClick(feedResult: FeedResult, reactionType: ReactionType) {}

    override fun onUsernameClick(username: String) {}

    override fun onProfileClick(userId: String) {}

    override fun onPageChanged(feedResults: List<EmptyParcelable>, position: Int) {
        // Opens the full-screen activity on the same list, starting at the tapped position.
        startActivity(
                FullScreenMusicActivity.createListIntent(requireContext(), feedResults as List<FeedResult>, position)
        )
    }

    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        // Pull-to-refresh works only while the app bar is fully expanded: an offset of 0 enables
        // it, and any collapse, for example an offset of -40, disables it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = offset == 0
    }

    override fun onMusicSelected(song: MusicItem) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 is the one openUploadScreen uses. One denied permission is enough to show the
            // message; otherwise the create button is clicked again to retry.
            1 -> {
                if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                    showMessage("कृपया अनुमति दे")
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.createButton).callOnClick()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun openUploadScreen(fragment: CategoryDetailFragment) {
            val context = fragment.requireContext()
            val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            )
            // The upload screen opens only when all three permissions are granted. With a song,
            // the intent carries it under song_obj and the click is logged.
            if(permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                if(fragment.song != null) {
                    val intent = Intent(fragment.requireContext(), UploadActivity::class.java).apply {
                        putExtra("song_obj", fragment.song)
                    }

                    fragment.startActivity(intent)
                    fragment.analytics().logEvent("Use Sound Button Clicked")
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), UploadActivity::class.java))
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime requests exist only from API 23 on, so below that a missing permission
                // makes the click do nothing.
                fragment.requestPermissions(
                        arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        ), 1
                )
            }
        }
    }
}
