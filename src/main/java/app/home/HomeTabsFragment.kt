/*
 * Hosts the home feed pages in a ViewPager2 with swiping switched off, so the page changes only
 * through the three tab controls. Each tab control is wired to a NotificationTabClickListener with
 * index 0, 1 or 2. Pause and resume are forwarded to the adapter's feed fragment once that
 * fragment has a view, including the pause and resume raised by hiding and showing this fragment.
 * Child views are looked up by id through a cache that is emptied when the view is destroyed.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import unnamed.NotificationTabClickListener
import app.di.inject.BaseFragment
import app.home.pager.FeedPagerAdapter
import com.daltedor.videos.R

class HomeTabsFragment : BaseFragment() {

    lateinit var viewPagerAdapter: FeedPagerAdapter
    var isTabsReady = false
    private var childViewCache: HashMap<Int, View?>? = null

    /**
     * Returns the view with this id from the current view and remembers it per id; a null result
     * is stored but looked up again on the next call. With no view yet, or after it is gone, it
     * yields null through the unchecked cast, so the caller's cast then fails.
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

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_tabs_home, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old hierarchy, so they are dropped before a new view can be
        // created.
        childViewCache?.clear()
    }

    override fun clearChildViews() {
        childViewCache?.clear()
    }

    var isFirstResume = true

    /**
     * Hiding in a fragment transaction does not pause the fragment, so the lifecycle callbacks are
     * called directly to stop and restart the feed page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * viewPagerAdapter is set in onViewCreated. Pausing or resuming before that throws
     * UninitializedPropertyAccessException. The page is passed on only once ViewPager2 has made
     * its view.
     */
    override fun onPause() {
        super.onPause()
        viewPagerAdapter.feedFragment().takeIf { it.view != null }?.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewPagerAdapter.feedFragment().takeIf { it.view != null }?.onResume()
    }

    /**
     * The page callback is registered before the closing click on the forYou tab, so
     * HomePageChangeListener sees any page change that click causes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPagerAdapter = FeedPagerAdapter(this)

        (findChildView(R.id.viewPager) as ViewPager2).adapter = viewPagerAdapter

        (findChildView(R.id.viewPager) as ViewPager2).isUserInputEnabled = false

        (findChildView(R.id.followingTextView) as TextView).setOnClickListener(
            NotificationTabClickListener(
                0,
                this
            )
        )
        (findChildView(R.id.forYouTextView) as TextView).setOnClickListener(
            NotificationTabClickListener(
                1,
                this
            )
        )
        (findChildView(R.id.notificationsImageView) as ImageView).setOnClickListener(
            NotificationTabClickListener(
                2,
                this
            )
        )

        (findChildView(R.id.viewPager) as ViewPager2).registerOnPageChangeCallback(
            HomePageChangeListener(
                this
            )
        )

        (findChildView(R.id.forYouTextView) as TextView).callOnClick()
    }

}
