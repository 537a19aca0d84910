/*
 * Shows a user's profile screen, with header counts, images, follow state and two pager tabs, and
 * shows different controls when the shown user id equals the stored access id. onViewCreated must
 * run first, because it reads the arguments and creates the pager adapter that onResume, onPause
 * and bindProfileData use. Each onResume, and each unhide, calls bindProfile, which fetches the
 * user on the io scheduler and passes the result to a ProfileResultCallback that writes it into
 * the view model's userProfileData, which onViewCreated observes. View lookups go through a
 * per-view cache that is cleared when the view is destroyed.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.invite2.ConnectionChecker
import app.profile.banner.BannerSelectionFragment
import app.profile.model.ProfileResponse
import app.profile.tabs.ProfilePagerAdapter
import app.profile.tabs.ProfileTabFragment
import app.userlist.ListHeaderFragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.profile.EditUsernameActivity
import com.daltedor.videos.profile.ProfileViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.NavClickListener
import unnamed.ProfileActionListener
import unnamed.ProfileObserver
import unnamed.ProfileTabListener
import app.util.hide
import app.util.show

class ProfileFragment : BaseFragment2(), AppBarLayout.OnOffsetChangedListener {
    /**
     * Empty until onViewCreated reads the "user id" argument; comparing it with the access id
     * decides which controls are owner-only.
     */
    var userId: String = ""
    lateinit var profileViewPagerAdapter: ProfilePagerAdapter
    val profileViewModel: ProfileViewModel by viewModels()
    val followViewModel: FollowViewModel by viewModels()
    /**
     * Layout id of the container that the banner, follower and following fragments are added into,
     * read from the "layout_id" argument.
     */
    var containerId = 0
    /**
     * Last profile passed to bindProfileData; null before the first bind, so the follower and
     * following helpers then pass an empty user id.
     */
    var profileData: ProfileResponse? = null
    /**
     * Created lazily and emptied when the view goes away, so views from an older layout are never
     * handed out.
     */
    var viewCache: HashMap<Int, View?>? = null
    var isLoaded = false

    // Looks a view up once and keeps it; returns null while the fragment has no view.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findCachedView(id: Int): T {
        // The map is made on the first lookup, not at construction.
        val cache: HashMap<Int, View?> = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A stored null counts as a miss, so an id that once failed to resolve is looked up again
        // on the next call.
        if (view == null) {
            val root = this.view ?: return null as T
            view = root.findViewById<View>(id)
            cache[id] = view
        }
        return view as T
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache must be cleared here, otherwise a recreated view would get views from the
        // destroyed layout.
        viewCache?.clear()
    }

    /**
     * Starts the user request; the result arrives later through the view model rather than as a
     * return value.
     */
    fun bindProfile() {
        val model = profileViewModel
        val userId = this.userId
        val repository = model.profileRepo
        val callback = ProfileResultCallback(model)
        ConnectionChecker.getInstance().checkConnection()
        // The subscription is added to the repository's disposables, so the repository, not this
        // fragment, holds it.
        val disposables = repository.disposables
        val request = repository.apiClient.observeUser(userId)
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn delivers success or error on the main thread so the callback can set LiveData
        // values directly.
        val single = request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables.add(single.subscribe(SuccessConsumer(userId, callback), ErrorConsumer(callback)))
    }

    /**
     * Hide and show transactions do not move the fragment through its lifecycle, so the pause and
     * resume work is run by hand; showing the fragment again therefore refetches the profile.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) onPause() else onResume()
    }

    /**
     * Fills the whole header from one response and rewires its listeners; it is safe to call again
     * with newer data, as onActivityResult does.
     */
    fun bindProfileData(profileResponse: ProfileResponse) {
        this.profileData = profileResponse
        // Owner branch: the follow button is hidden, the edit button is shown and the banner icon
        // becomes active.
        if (userId == appPreferences.getAccessId()) {
            findCachedView<Button>(R.id.followButton).hide()
            findCachedView<Button>(R.id.editProfileButton).show()
            findCachedView<LinearLayout>(R.id.editBannerIcon).setOnClickListener {
                val manager = fragmentManager
                if (manager != null) {
                    val transaction = manager.beginTransaction()
                    val bannerFragment = BannerSelectionFragment()
                    // Request code 1234 ties the banner fragment's result back to this fragment.
                    bannerFragment.setTargetFragment(this, 1234)
                    transaction.add(containerId, bannerFragment)
                    // Back-stack entry, so pressing back removes the banner picker and returns
                    // here.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        } else {
            // Visitor branch: removes the username's drawables and hides the owner-only edit
            // controls.
            findCachedView<TextView>(R.id.userName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            findCachedView<LinearLayout>(R.id.editBannerIcon).hide()
            findCachedView<Button>(R.id.editProfileButton).hide()
        }
        findCachedView<ImageView>(R.id.inviteFriends).setOnClickListener(ProfileActionListener(0, this))
        findCachedView<ImageView>(R.id.notificationsButton).setOnClickListener(ProfileActionListener(1, this))
        findCachedView<LinearLayout>(R.id.followersContainer).setOnClickListener(ProfileActionListener(2, this))
        findCachedView<LinearLayout>(R.id.followingContainer).setOnClickListener(ProfileActionListener(3, this))
        findCachedView<Button>(R.id.followButton).setOnClickListener(ProfileActionListener(4, this))
        findCachedView<Button>(R.id.unfollowButton).setOnClickListener(ProfileActionListener(5, this))
        findCachedView<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        findCachedView<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(ProfileRefreshListener(this))
        findCachedView<Button>(R.id.editProfileButton).setOnClickListener(ProfileActionListener(6, this))
        Glide.with(this).load(profileResponse.banner).into(findCachedView<ImageView>(R.id.bannerImage))
        findCachedView<TextView>(R.id.userName).text = profileResponse.username.trim()
        findCachedView<TextView>(R.id.followersCount).text = profileResponse.followerCount.toString()
        findCachedView<TextView>(R.id.followingCount).text = profileResponse.noOfFollowing.toString()
        findCachedView<TextView>(R.id.postsCount).text = profileResponse.noOfUploads.toString()
        findCachedView<TextView>(R.id.likeCount).text = profileResponse.noOfLikes.toString()
        // A null name sets null text, which the TextView shows as empty.
        findCachedView<TextView>(R.id.title).text = profileResponse.name?.trim()
        // Fails fast when the pager adapter has not been set up yet.
        profileViewPagerAdapter
        val trimmedName = profileResponse.name?.trim()
        // Set on the class rather than on an instance, so it holds the name from the most recent
        // bind, or "" when the name is null.
        ProfileTabFragment.argKey = trimmedName ?: ""
        Glide.with(this).load(profileResponse.dp).circleCrop().into(findCachedView<ImageView>(R.id.userProfilePicture))
        val id = profileResponse.id
        // Follow state is toggled only for other users whose id is known; otherwise the buttons
        // keep their earlier visibility.
        if (id != null && userId != appPreferences.getAccessId()) {
            // Comparing to true treats a null isFollowed as not followed, which shows the follow
            // button.
            if (profileResponse.isFollowed == true) {
                findCachedView<Button>(R.id.unfollowButton).show()
                findCachedView<Button>(R.id.followButton).hide()
            } else {
                findCachedView<Button>(R.id.unfollowButton).hide()
                findCachedView<Button>(R.id.followButton).show()
            }
        }
        findCachedView<LinearLayout>(R.id.verifiedUserLayout).visibility = if (profileResponse.verified) android.view.View.VISIBLE else android.view.View.GONE
        // A null bio leaves the previous text in place instead of clearing it.
        profileResponse.bio?.let { findCachedView<TextView>(R.id.bioText).text = it }
        findCachedView<TextView>(R.id.userName).setOnClickListener {
            // The click handler is installed for everyone but only acts for the owner; request
            // code 101 is answered in onActivityResult.
            if (userId == appPreferences.getAccessId()) {
                val intent = Intent(requireContext(), EditUsernameActivity::class.java)
                intent.putExtra("username", profileResponse.username)
                this.startActivityForResult(intent, 101)
            }
        }
        findCachedView<TextView>(R.id.receivedLikeCount).text = profileResponse.receivedLikes.toString()
    }

    /**
     * Stops playback in whichever of the two tab fragments exist; runs on pause and before a
     * follower or following list is pushed over this screen.
     */
    fun releaseAdapters() {
        val pagerAdapter = profileViewPagerAdapter
        pagerAdapter.firstFragment?.profileRecyclerViewAdapter?.stopPlayback()
        pagerAdapter.secondFragment?.profileRecyclerViewAdapter?.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        releaseAdapters()
        // Detached while paused so that swipe-to-refresh is not toggled in the background;
        // onResume attaches it again.
        findCachedView<AppBarLayout>(R.id.appBarLayout).removeOnOffsetChangedListener(this)
        val pagerAdapter = profileViewPagerAdapter
        // The tab fragments get pause and resume forwarded by hand, in step with this fragment.
        pagerAdapter.firstFragment?.onPause()
        pagerAdapter.secondFragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        bindProfile()
        findCachedView<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        val pagerAdapter = profileViewPagerAdapter
        pagerAdapter.firstFragment?.onResume()
        pagerAdapter.secondFragment?.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsTracker.trackScreen(requireActivity(), "Profile")
        // The keys must match the ones newInstance writes; requireArguments throws if the fragment
        // was made without arguments.
        userId = requireArguments().getString("user id", "")
        containerId = requireArguments().getInt("layout_id")
        // Settings show only on the user's own profile inside HomeActivity.
        findCachedView<ImageView>(R.id.settings).visibility = if (requireActivity() is HomeActivity && appPreferences.getAccessId() == userId) android.view.View.VISIBLE else android.view.View.GONE
        run {
            // On the user's own profile at the root of HomeActivity, meaning an empty back stack,
            // back is hidden and invite is shown; return@run skips the default layout below, which
            // applies everywhere else.
            if (activity is HomeActivity && userId == appPreferences.getAccessId() && parentFragmentManager.backStackEntryCount <= 0) {
                findCachedView<ImageView>(R.id.backButton).hide()
                findCachedView<ImageView>(R.id.inviteFriends).show()
                findCachedView<ImageView>(R.id.notificationsButton).hide()
                return@run
            }
            findCachedView<ImageView>(R.id.backButton).show()
            findCachedView<ImageView>(R.id.inviteFriends).hide()
            findCachedView<ImageView>(R.id.notificationsButton).hide()
        }
        profileViewPagerAdapter = ProfilePagerAdapter(this, userId)
        findCachedView<ViewPager2>(R.id.profileViewPager).adapter = profileViewPagerAdapter
        // Swiping is off, so the tabs change only through the post and like container clicks.
        findCachedView<ViewPager2>(R.id.profileViewPager).isUserInputEnabled = false
        findCachedView<ViewPager2>(R.id.profileViewPager).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        findCachedView<ViewPager2>(R.id.profileViewPager).registerOnPageChangeCallback(ProfileTabPageListener(this))
        findCachedView<FrameLayout>(R.id.postContainer).setOnClickListener(ProfileTabListener(0, this))
        findCachedView<FrameLayout>(R.id.likeContainer).setOnClickListener(ProfileTabListener(1, this))
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, even
        // though the view model outlives it.
        profileViewModel.userProfileData.observe(viewLifecycleOwner, ProfileObserver(0, this))
        profileViewModel.likesLoading.observe(viewLifecycleOwner, ProfileObserver(1, this))
        profileViewModel.postsLoading.observe(viewLifecycleOwner, ProfileObserver(2, this))
        findCachedView<ImageView>(R.id.backButton).setOnClickListener(NavClickListener(0, this))
        findCachedView<ImageView>(R.id.settings).setOnClickListener(NavClickListener(1, this))
        findCachedView<ImageView>(R.id.userProfilePicture).setOnClickListener(NavClickListener(2, this))
        findCachedView<ImageView>(R.id.bannerImage).setOnClickListener(NavClickListener(3, this))
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Refresh is allowed only when the app bar is fully expanded: an offset of 0 enables it,
        // while an offset of -40 during collapse disables it, so an upward drag scrolls instead of
        // refreshing.
        findCachedView<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = verticalOffset == 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A resultCode of -1 is Activity.RESULT_OK; the returned "Data" profile is rebound in
            // full, and a missing extra throws.
            requestCode == 100 && resultCode == -1 -> {
                val profileData = data?.getParcelableExtra<ProfileResponse>("Data")!!
                bindProfileData(profileData)
            }
            // Answers the username editor opened with 101; it expects profileData to be bound
            // already and the "username" extra to be present.
            requestCode == 101 && resultCode == -1 -> {
                profileData!!.username = data!!.getStringExtra("username")!!
                findCachedView<TextView>(R.id.userName).text = profileData!!.username
            }
        }
    }

    /**
     * Base-class hook that empties the same view cache onDestroyView clears.
     */
    override fun clearChildViews() {
        viewCache?.clear()
    }

    companion object {
        @JvmStatic
        fun refreshProfile(fragment: ProfileFragment) {
            fragment.bindProfile()
        }

        @JvmStatic
        fun openFollowers(fragment: ProfileFragment) {
            fragment.releaseAdapters()
            val userId = fragment.profileData?.id ?: ""
            val headerFragment = ListHeaderFragment()
            val args = Bundle()
            args.putString("title", "फॉलोवर्स")
            args.putString("type", "type_followers")
            args.putString("user_id", userId)
            headerFragment.arguments = args
            val fragmentManager = fragment.parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment.containerId, headerFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        @JvmStatic
        fun openFollowing(fragment: ProfileFragment) {
            fragment.releaseAdapters()
            val userId = fragment.profileData?.id ?: ""
            val headerFragment = ListHeaderFragment()
            val args = Bundle()
            args.putString("title", "फॉलोइंग")
            args.putString("type", "type_following")
            args.putString("user_id", userId)
            headerFragment.arguments = args
            val fragmentManager = fragment.parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment.containerId, headerFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        @JvmStatic
        fun newInstance(userId: String, containerId: Int): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putString("user id", userId)
            args.putInt("layout_id", containerId)
            fragment.arguments = args
            return fragment
        }
    }
}
