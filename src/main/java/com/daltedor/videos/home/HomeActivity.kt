/*
 * Hosts the main screen: a drawer, a bottom navigation bar and four tab fragments that share the
 * homeContainer frame. The tabs are switched by hiding and showing them rather than by replacing
 * them. Launch intents flow through handleIntent, which adds the home tab on first use and routes
 * deep-link extras to other activities after a one-second delay. A local broadcast receiver
 * registered there turns "service" broadcasts into preview-button or upload-progress updates,
 * which the companion helpers draw inside the home tab's inner fragment. activeFragment is the
 * shared state that showHomeTab, resetToHomeTab and onBackPressed read to decide which back stack
 * to pop or which tab to show.
 */
package com.daltedor.videos.home

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.daltedor.videos.R
import app.di.inject.ActivityNavigator
import app.discover.DiscoverHostFragment
import app.home.BottomNavListener
import app.home.DoubleTapListener
import app.home.InviteClickListener
import app.home.HomeHostFragment
import app.home.LoginStateObserver
import app.home.PlayStoreClickListener
import app.home.RetryUploadClickListener
import app.home.UploadClickListener
import app.home.PreviewClickListener
import app.feed.response.FeedResult
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.invite.InviteActivity
import com.daltedor.videos.login.LoginActivity
import app.notification.NotificationsHostFragment
import app.invite2.AppPreferences
import app.profile.ProfileContentFragment
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.upload.UploadJobIntentService
import app.util.ViewUtils.dpToPx
import app.util.ViewUtils.granted
import app.util.ViewUtils.hide
import app.util.ViewUtils.log
import app.util.ViewUtils.show
import app.util.showToast
import p.o.y1
import p.o.z1
import unnamed.DrawerMenuClickListener
import java.util.HashMap

class HomeActivity : ActivityNavigator() {
    /**
     * Request code compared in onRequestPermissionsResult; only results carrying this code
     * retrigger the upload button.
     */
    var permissionRequestCode = 10
    val viewModel by viewModels<HomeViewModel>()
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Set by showHomeTab after a scroll to the top and cleared 800 ms later, so a repeated home
     * tap inside that window only clears the back stack.
     */
    var isTransitionLocked = false

    /**
     * Each tab fragment is created on first access and then reused, so the identity comparisons
     * against activeFragment hold for the activity's whole life.
     */
    private val homeFragmentHolder: HomeHostFragment by lazy { HomeHostFragment() }
    private val secondaryFragmentHolder: DiscoverHostFragment by lazy { DiscoverHostFragment() }
    private val navigationHolder: NotificationsHostFragment by lazy { NotificationsHostFragment() }
    /**
     * The access id is read when this fragment is first requested, not when the activity starts.
     */
    private val containerFragmentHolder: ProfileContentFragment by lazy {
        ProfileContentFragment.newInstance(
            AppPreferences.getAccessId(),
            R.id.homeContainer
        )
    }
    /**
     * The tab currently shown, compared by equality in onBackPressed and showHomeTab. handleIntent
     * sets it to a placeholder on its first call, then the real tabs replace it. Reading it before
     * handleIntent has run throws.
     */
    lateinit var activeFragment: Fragment

    val secondaryFragment get() = secondaryFragmentHolder
    val homeFragment get() = homeFragmentHolder
    val navigationFragment get() = navigationHolder
    val containerFragment get() = containerFragmentHolder

    /** Holds all cached view references for this activity. */
    private var viewCache: HashMap<Int, View?>? = null



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back presses are handled from the outermost level inward: an open drawer first, then the
     * activity back stack, then the active tab's child back stack, and only then home or exit.
     */
    override fun onBackPressed() {
        if (findCachedView<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.END)) {
            findCachedView<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.END)
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            // Get the topmost fragment and check for child fragments
            val topmostFragment = supportFragmentManager.findFragmentById(R.id.homeContainer)
            // A missing fragment in the container counts as an empty child stack, so the activity
            // stack is popped instead.
            val childBackstackCount = topmostFragment?.childFragmentManager?.backStackEntryCount ?: 0

            if (childBackstackCount > 0) {
                // Pop from the child fragment's back stack
                topmostFragment?.childFragmentManager?.popBackStack()
            } else {
                // Pop from the activity's back stack
                supportFragmentManager.popBackStack()
            }
        } else if (activeFragment == homeFragment) {
            // Check if HomeHostFragment has its own child back stack
            if (homeFragment.childFragmentManager.backStackEntryCount > 0) {
                homeFragment.childFragmentManager.popBackStack()
            } else {
                // At the very root, exit the app
                finish()
            }
        } else if (activeFragment == secondaryFragment) {
            // Non-home tabs with nothing left to pop fall back to the home tab instead of closing
            // the activity.
            if (secondaryFragment.childFragmentManager.backStackEntryCount > 0) {
                secondaryFragment.childFragmentManager.popBackStack()
            } else {
                resetToHomeTab()
            }
        } else if (activeFragment == navigationFragment) {
            if (navigationFragment.childFragmentManager.backStackEntryCount > 0) {
                navigationFragment.childFragmentManager.popBackStack()
            } else {
                resetToHomeTab()
            }
        } else if (activeFragment == containerFragment) {
            // popChildBackStack reports false when there was nothing to pop, and that sends the
            // user to the home tab.
            if (!containerFragment.popChildBackStack()) {
                resetToHomeTab()
            }
        } else {
            // Any other active fragment, such as the placeholder before the home tab is added,
            // closes the activity.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any recreation with saved state is discarded: this instance finishes and a fresh one
        // starts, so no saved fragment state is layered under the new fragments.
        if (savedInstanceState != null) {
            finish()
            startActivity(Intent(this, HomeActivity::class.java))
            return
        }
        setContentView(R.layout.nav_root)

        // set the external user id
        val userId = AppPreferences.getAccessId()
        if (!z1.H("setExternalUserId()")) {
            val task = y1(userId, null)
            if (z1.e_3 != null && !z1.I()) {
                task.run()
            } else {
                z1.d(z1.w(task))
            }
        }

        analyticsTracker.trackScreen(this, "Home")

        AppPreferences.setPendingAction("")

        // Runs before the listeners below are attached, so activeFragment is set by the time any
        // of them can fire.
        handleIntent(intent)

        // This tint is overridden almost at once, because applyBottomBarStyle(false) below sets a
        // white tint.
        findCachedView<BottomNavigationView>(R.id.bottomNavBar).itemIconTintList = null

        findCachedView<BottomNavigationView>(R.id.bottomNavBar).setOnNavigationItemSelectedListener(
            BottomNavListener(this)
        )
        applyBottomBarStyle(false)
        viewModel.isLoading.observe(this, LoginStateObserver(this))

        // Drawer rows share DrawerMenuClickListener and are told apart by the integer passed in.
        // Logout uses 0 and the other rows use 1 to 8, while the invite row has its own listener.
        findCachedView<LinearLayout>(R.id.privacyPolicy).setOnClickListener(
            DrawerMenuClickListener(1, this)
        )
        findCachedView<LinearLayout>(R.id.clearCache).setOnClickListener(
            DrawerMenuClickListener(2, this)
        )
        findCachedView<LinearLayout>(R.id.feedback).setOnClickListener(
            DrawerMenuClickListener(3, this)
        )
        findCachedView<LinearLayout>(R.id.chooseLanguage).setOnClickListener(
            DrawerMenuClickListener(4, this)
        )
        findCachedView<LinearLayout>(R.id.inviteNyota).setOnClickListener(
            InviteClickListener(this)
        )
        findCachedView<LinearLayout>(R.id.menuReportCopyright).setOnClickListener(
            DrawerMenuClickListener(5, this)
        )
        findCachedView<LinearLayout>(R.id.menuTermsAndConditions).setOnClickListener(
            DrawerMenuClickListener(6, this)
        )
        findCachedView<LinearLayout>(R.id.menuContentPolicy).setOnClickListener(
            DrawerMenuClickListener(7, this)
        )
        findCachedView<LinearLayout>(R.id.menuBecomeCreator).setOnClickListener(
            DrawerMenuClickListener(
                8, this
            )
        )
        findCachedView<FrameLayout>(R.id.logout).setOnClickListener(
            DrawerMenuClickListener(0, this)
        )

        // set/display re-update dialog
        if (AppPreferences.preferences.getBoolean("show_re_update_dialog", false)) {
            // set not to show dialog
            AppPreferences.preferences.edit()
                .putBoolean("show_re_update_dialog", false).apply()

            // The flag was cleared before the dialog is built, so the prompt appears once each
            // time the flag is set, whichever button the user picks.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("कृपया अपडेट करें")
            builder.setMessage("हमने आपका अनुभव बेहतर कर दिया है")
            builder.setPositiveButton("अपडेट", PlayStoreClickListener(this))

            builder.setNegativeButton("अभी नहीं") { dialog, _ -> dialog.dismiss() }
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()
        }
    }

    fun handleIntent(launchIntent: Intent?) {
        // A new placeholder is made on each call. Because activeFragment is set to it only when
        // uninitialized, the equality check further down is true only on the first call.
        val containerPlaceholderFrag = Fragment()
        if (!this::activeFragment.isInitialized) {
            activeFragment = containerPlaceholderFrag
        }
        // Registered once, on the first intent; the same receiver is unregistered in onDestroy.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager?.registerReceiver(serviceReceiver, IntentFilter().apply {
                addAction("service")
            })
        }
        if (launchIntent != null) {
            // Extras are checked in a fixed order and only the first match acts. For example, an
            // intent carrying both "create" and "user_id" only triggers the upload button.
            if (launchIntent.hasExtra("external_url")) {
                val str = launchIntent.getStringExtra("external_url")
                // A URL that no installed app can open is ignored without any message.
                try {
                   startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(str)))
                } catch (e: ActivityNotFoundException) {}
            } else if (launchIntent.hasExtra("create")) {
                // Runs one second later on the main thread. launchIntent is captured, so its
                // extras are read at that later time.
                Handler().postDelayed(Runnable {
                    // Clicking the upload button in code sends "create" through the same
                    // UploadClickListener a tap would use; that listener is bound further down on
                    // the first call.
                    findCachedView<ImageView>(R.id.ugcFab).callOnClick()
                }, 1000L)
            } else if (launchIntent.hasExtra("user_id")) {
                Handler().postDelayed(Runnable {
                    val userId = launchIntent.getStringExtra("user_id")
                    // A missing user id becomes an empty string rather than null.
                    startActivity(ProfileActivity.newIntent(this, userId ?: ""))
                }, 1000L)
            } else if (launchIntent.hasExtra("id")) {
                Handler().postDelayed(Runnable {
                    val id = launchIntent.getStringExtra("id")
                    startActivity(FullScreenMusicActivity.createSingleContentIntent(this, id ?: ""))
                }, 1000L)
            } else if (launchIntent.hasExtra("invite")) {
                Handler().postDelayed(Runnable {
                    startActivity(Intent(this, InviteActivity::class.java))
                }, 1000L)
            } else {
                // When no routing extra is present, a content id left in LoginActivity.loginTag
                // opens that item once. Clearing it afterwards stops a later intent from reopening
                // the same item.
                if (LoginActivity.loginTag.isNotEmpty()) {
                    val videoId = LoginActivity.loginTag
                    val intent = Intent(this, FullScreenMusicActivity::class.java).apply {
                        putExtra("flag", "single_content")
                        putExtra("id", videoId)
                    }
                    startActivity(intent)
                    LoginActivity.loginTag = ""
                }
            }
            // Only the first non-null intent adds the home tab and binds the upload button; a null
            // first intent leaves the placeholder active.
            if (activeFragment == containerPlaceholderFrag) {
                supportFragmentManager.beginTransaction().apply {
                    // showHomeTab looks up this empty tag later to learn whether the home fragment
                    // has already been added.
                    add(R.id.homeContainer, homeFragment, "")
                    commit()
                }
                activeFragment = homeFragment
                findCachedView<ImageView>(R.id.ugcFab)?.setOnClickListener(UploadClickListener(this))
            }
        }
    }

    /**
     * Showing home from another tab hides that tab. Re-tapping home while it is already active
     * clears its back stack and scrolls the feed to the top.
     */
    fun showHomeTab() {
        applyBottomBarStyle(false)
        analyticsTracker.trackBottomBarClick("Home")
        if (activeFragment == homeFragment) {
            // While locked, a second tap within 800 ms only clears the back stack and skips the
            // scroll.
            if (isTransitionLocked) {
                (activeFragment as HomeHostFragment).clearBackstack()
            } else {
                (activeFragment as HomeHostFragment).clearBackstack();
                // scroll to top of feed list
                val fragment = (activeFragment as HomeHostFragment).homeFragment;
                if(fragment != null && fragment.isAdded) {
                    val feedPagerAdapter = fragment.viewPagerAdapter
                    val feed = feedPagerAdapter.feedFragment()
                    // The scroll is skipped until the feed fragment is attached and has at least
                    // one item.
                    if(feed.isAdded && feed.feedAdapter.itemCount > 0) {
                        var recyclerView= feed.findChildView<RecyclerView>(R.id.homeRecyclerView);
                        recyclerView?.scrollToPosition(0)
                    }
                }
                isTransitionLocked = true
                Handler().postDelayed(Runnable { isTransitionLocked = false }, 800L)
            }
        } else if (supportFragmentManager.findFragmentByTag("") == null) {
            supportFragmentManager.beginTransaction().apply {
                hide(activeFragment)
                add(
                    R.id.homeContainer,
                    homeFragment,
                    ""
                )
                commit()
            }
        } else {
            supportFragmentManager.beginTransaction().apply {
                hide(activeFragment)
                show(homeFragment)
                commit()
            }
        }
        // Set after the transaction in every branch, so back handling then sees home as active.
        activeFragment = homeFragment
    }

    /**
     * The "object" extra takes priority: a broadcast carrying a FeedResult only shows the preview.
     * Any other broadcast is treated as progress, with missing flags read as false and missing
     * progress as 0.
     */
    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Kotlin's equals on a nullable String returns false for a null action, so broadcasts
            // without an action are ignored.
            if (intent?.action.equals("service", ignoreCase = false)) {
                val feedResult = intent?.getParcelableExtra<FeedResult>("object")
                if(feedResult != null) {
                    showPreview(this@HomeActivity, feedResult);
                } else {
                    val progressMessage = intent?.getStringExtra("progress_message")
                    val isFinished = intent?.getBooleanExtra("is_finished", false) ?: false
                    val isFailure = intent?.getBooleanExtra("is_failure", false) ?: false
                    val progress = intent?.getIntExtra("progress", 0) ?: 0

                    updateUploadProgress(this@HomeActivity, progressMessage, isFinished, isFailure, progress)
                }

            }
        }
    }

    /**
     * Light style gives a white bar, 56 dp of bottom padding on the container and the dark add
     * icon. The other style gives a translucent black bar, no padding, a white icon tint and the
     * light add icon.
     */
    fun applyBottomBarStyle(isLight: Boolean) {
        if (isLight) {
            findCachedView<BottomNavigationView>(R.id.bottomNavBar).apply {
                setBackgroundColor(Color.WHITE)
                @Suppress("DEPRECATION")
                itemIconTintList = null
            }
            findCachedView<FrameLayout>(R.id.homeContainer).apply {
                // This lifts the container's content 56 dp off the bottom edge; the other branch
                // sets the padding back to 0.
                setPadding(paddingLeft, paddingTop, paddingRight, dpToPx(56f))
            }
            findCachedView<CardView>(R.id.navigationContainer)
                .setCardBackgroundColor(Color.WHITE)
            findCachedView<ImageView>(R.id.ugcFab).apply {
                setImageDrawable(ContextCompat.getDrawable(this@HomeActivity, R.drawable.add_video_dark))
            }
        } else {
            findCachedView<BottomNavigationView>(R.id.bottomNavBar).apply {
                setBackgroundColor(Color.parseColor("#1A000000"))
                @Suppress("DEPRECATION")
                itemIconTintList = ColorStateList.valueOf(Color.WHITE)
            }
            findCachedView<FrameLayout>(R.id.homeContainer).apply {
                setPadding(paddingLeft, paddingTop, paddingRight, dpToPx(0f))
            }
            findCachedView<CardView>(R.id.navigationContainer)
                .setCardBackgroundColor(Color.TRANSPARENT)
            findCachedView<ImageView>(R.id.ugcFab).apply {
                setImageDrawable(ContextCompat.getDrawable(this@HomeActivity, R.drawable.add_video_light))
            }
        }
    }

    /**
     * Called when a non-home tab has nothing left to pop: it locks the drawer closed, marks the
     * home item selected, then shows the home tab.
     */
    fun resetToHomeTab() {
        findCachedView<DrawerLayout>(R.id.drawerLayout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findCachedView<BottomNavigationView>(R.id.bottomNavBar)
            .selectedItemId = R.id.navigation_home
        showHomeTab()
    }

    /**
     * Unregisters the receiver that handleIntent registered. A null manager means handleIntent
     * never ran, so nothing was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        // unregister here
        localBroadcastManager?.unregisterReceiver(serviceReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The home tab is already present by now, so only the extras routing in handleIntent takes
        // effect.
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // When the permission is granted, clicking the upload button again resumes the action
            // that asked for it; when it is denied, a toast is shown.
            if (granted(grantResults, 0)) {
                findCachedView<ImageView>(R.id.ugcFab).callOnClick()
            } else {
                showToast("कृपया अनुमति दे")
            }
        }
    }

    /**
     * Returns the view for [id], looking it up with findViewById on first use and caching the
     * result.
     */
    override fun <T : View> findCachedView(@IdRes id: Int): T {
        // The map is created on the first lookup.
        if (viewCache == null) viewCache = hashMapOf()
        @Suppress("UNCHECKED_CAST")
        var view = viewCache!![id] as T?
        if (view == null) {
            // A null result is stored too, but the null check above repeats findViewById next
            // time, so a view that appears later is still found.
            view = findViewById(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    companion object {
        /**
         * Makes the preview button in the home tab's inner fragment visible and binds it to this
         * result; a null result does nothing.
         */
        fun showPreview(homeActivity: HomeActivity, feedResult: FeedResult?) {
            if(feedResult != null) {
                val fragment = homeActivity.homeFragment;
                val homeFragment = fragment.homeFragment
                val previewBtn: Button = homeFragment.findChildView<Button>(R.id.previewBtn)
                show(previewBtn)
                previewBtn.setOnClickListener(PreviewClickListener(homeFragment, feedResult))
            }
        }

        /**
         * Called for each progress broadcast. It does nothing when there is no message or when the
         * inner home fragment isn't added.
         */
        fun updateUploadProgress(homeActivity: HomeActivity, progressMessage: String?, isFinished: Boolean, isFailure: Boolean, progress: Int) {
            if(progressMessage != null) {
                val fragment = homeActivity.homeFragment;
                val homeFragment = fragment.homeFragment
                if(homeFragment.isAdded) {
                    val inAppProgress: TextView = homeFragment.findChildView<TextView>(R.id.inAppProgress)
                    inAppProgress.setText(progressMessage) // set description to progress bar message

                    // While the upload is unfinished, the uploading panel is shown and the preview
                    // button hidden; finished updates leave both as they were.
                    if(!isFinished) {
                        // show progress bar details if not a finished state
                        show(homeFragment.findChildView<View>(R.id.inAppUploadingLayout))
                    }

                    log("${progressMessage}, ${isFinished}, ${isFailure}, ${progress}")

                    if(!isFinished) {
                        // hide preview button if not in finish state
                        hide(homeFragment.findChildView<Button>(R.id.previewBtn))
                    }
                    val thumbnail = UploadJobIntentService.thumbnail;
                    // isTabsReady works as a once-per-upload guard, so the thumbnail is loaded
                    // only on the first progress update that has one.
                    if(thumbnail != null)
                    {
                        // set thumbnail
                        if(!homeFragment.isTabsReady) {
                            Glide.with(homeFragment)
                                .load(thumbnail)
                                .into(homeFragment.findChildView<ImageView>(R.id.inAppPhoto));
                            homeFragment.isTabsReady = true;
                        }
                    }
                    // Cleared on failure or finish, so the next upload loads its own thumbnail
                    // again.
                    if(isFailure || isFinished)
                        homeFragment.isTabsReady = false;

                    // set retry listener
                    val retry_in_app: ImageView = homeFragment.findChildView<ImageView>(R.id.retry_in_app) // retry button
                    // Listeners are rebound on every update, and each new one replaces the
                    // previous.
                    retry_in_app.setOnClickListener(RetryUploadClickListener(homeFragment));
                    // retry cardview
                    val retryCardView: CardView = homeFragment.findChildView<CardView>(R.id.retryCardView) // retry cardview
                    // The retry card is visible only while the latest update reports a failure.
                    if(isFailure)
                        show(retryCardView)
                    else
                        hide(retryCardView)

                    // A new detector is built on each update to pass the current failure and
                    // finished flags to DoubleTapListener. The touch listener returns whatever the
                    // detector returns.
                    val gestureDetector = GestureDetector(homeFragment.requireActivity(), DoubleTapListener(homeFragment, isFailure, isFinished))
                    val uploadingLayoutInApp = homeFragment.findChildView<View>(R.id.inAppUploadingLayout);
                    uploadingLayoutInApp.setOnTouchListener { view, motionEvent ->  gestureDetector.onTouchEvent(motionEvent); };

                    val p: ProgressBar = homeFragment.findChildView<ProgressBar>(R.id.in_app_progress)
                    p.progress = progress;
                    if(homeFragment.isFirstResume) {
                        // reset first resume to false
                        homeFragment.isFirstResume = false;
                    }
                }

            }
        }
    }
}
