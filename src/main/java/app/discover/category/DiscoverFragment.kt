/*
 * Hosts the discover screen: a vertical list of category rows in a CategoryAdapter and a
 * horizontal strip of categories in a ResultAdapter, both filled from NewDiscoverViewModel. Three
 * LiveData streams are observed through CarouselObservers, and loads start as coroutines in the
 * view model's scope. Pull-to-refresh resets the view model's paging state and empties both
 * adapters before loading again. It is enabled only while the app bar sits at offset zero, and
 * that listener is attached from onResume to onPause. Clicks start CategoryDetailActivity or
 * FullScreenMusicActivity, and the search bar pushes a SearchFragment.
 */
package app.discover.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.inject.BaseFragment2
import app.discover.ResultAdapter
import app.discover.categories.DiscoverCategoriesResult
import app.feed.response.FeedResult
import app.invite2.AppPreferences
import app.model2.CategoryResult
import app.search.SearchFragment
import app.util.hide
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.daltedor.videos.R
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import kotlinx.coroutines.launch
import unnamed.CarouselObserver

class DiscoverFragment : BaseFragment2(), CategoryAdapter.ResultListener,
    AppBarLayout.OnOffsetChangedListener,
    ResultAdapter.ResultSelectListener {

    /**
     * Lazy fields of the fragment, so the same adapter instances are reattached each time the view
     * is recreated.
     */
    val feedAdapter: CategoryAdapter by lazy {
        CategoryAdapter(mutableListOf(), this)
    }

    val categoryAdapter: ResultAdapter by lazy {
        ResultAdapter(mutableListOf(), this)
    }

    val viewModel by viewModels<NewDiscoverViewModel>()

    // The views of fragment_discover, looked up in the current view.
    private val newDiscoverRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.newDiscoverRecyclerView)
    /**
     * Each getter runs findViewById on every read and, through requireView, throws
     * IllegalStateException when no view exists.
     */
    private val categoryRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView)
    private val swipeToRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
    private val progress get() = requireView().findViewById<LottieAnimationView>(R.id.progress)
    private val searchBar get() = requireView().findViewById<View>(R.id.searchBar)
    private val categoryGroup get() = requireView().findViewById<View>(R.id.categoryGroup)
    private val appBarLayout get() = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_discover, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each stream gets its own CarouselObserver, given this fragment and the index 0, 1 or 2;
        // tied to viewLifecycleOwner, observation ends with the view.
        viewModel.discoverItemsLive.observe(viewLifecycleOwner, CarouselObserver(0, this))

        viewModel.categoriesLive.observe(viewLifecycleOwner, CarouselObserver(1, this))

        viewModel.bannersLive.observe(viewLifecycleOwner, CarouselObserver(2, this))

        loadFeed()

        newDiscoverRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = feedAdapter
        }

        categoryRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryAdapter
        }

        // Runs only while hasData is true and clears it before launching, so calls arriving during
        // a load start nothing until hasData is true again.
        feedAdapter.loadMoreAction = {
            if (viewModel.hasData) {
                viewModel.hasData = false
                viewModel.viewModelScope.launch { viewModel.loadMoreCategories() }
            }
        }

        loadCategoryList()

        swipeToRefresh.setOnRefreshListener {
            // The spinner is dismissed at once; then hasData and text are reset, both adapters
            // emptied, and hasMore set false so the footer row goes before both loads restart.
            swipeToRefresh.isRefreshing = false

            viewModel.apply {
                hasData = false
                text = ""
            }

            feedAdapter.apply {
                results.clear()
                notifyDataSetChanged()
            }

            progress.hide()

            categoryAdapter.apply {
                items.clear()
                notifyDataSetChanged()
            }

            feedAdapter.hasMore = false

            loadFeed()
            loadCategoryList()
        }

        searchBar.setOnClickListener {
            var searchFragment = SearchFragment()

            parentFragmentManager.beginTransaction().apply {
                // add keeps what the container already holds, and addToBackStack lets Back remove
                // the search screen.
                add(R.id.categoryDetailContainerLayout, searchFragment)
                addToBackStack(null)
                commit()
            }
        }

        // The group stays hidden unless the preference is true; a missing key counts as false.
        categoryGroup.isVisible = AppPreferences.preferences.getBoolean("show_explore_categories", false)
    }

    /**
     * Paired with onResume, so offset changes reach the fragment only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        with(appBarLayout) {
            removeOnOffsetChangedListener(this@DiscoverFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        with(appBarLayout) {
            addOnOffsetChangedListener(this@DiscoverFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes every row subscription gathered in onBindViewHolder but leaves the
        // CompositeDisposable usable for the next view's rows.
        feedAdapter.disposables.clear()
        // A recreated view loads both lists afresh, so the rows of this one go with it.
        feedAdapter.results.clear()
        categoryAdapter.items.clear()
    }

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // With the app bar scrolled by 40 pixels the offset is -40, so refresh stays disabled
        // until the bar is fully expanded again.
        swipeToRefresh.isEnabled = verticalOffset == 0
    }

    override fun openCategory(result: DiscoverCategoriesResult) {
        val intent = Intent(requireContext(), CategoryDetailActivity::class.java)
        intent.putExtra("flag", "fmusic")
        // The id extra carries the category's name, and song_obj carries its song.
        intent.putExtra("id", result.name)
        intent.putExtra("song_obj", result.song)
        startActivity(intent)
    }

    override fun onSongListClicked(list: MutableList<FeedResult>, position: Int) {
        startActivity(FullScreenMusicActivity.createListIntent(requireContext(), list, position))
    }

    override fun onResultClick(result: CategoryResult) {
        startActivity(FullScreenMusicActivity.createCategoryIntent(requireContext(), result.id))
    }

    private fun loadFeed() {
        viewModel.viewModelScope.launch { viewModel.loadBanners() }
    }

    private fun loadCategoryList() {
        viewModel.viewModelScope.launch { viewModel.loadCategories() }
    }
}
