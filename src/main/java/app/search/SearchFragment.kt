/*
 * Runs a search screen with a four-page ViewPager2 that users can't swipe, four tab text views, a
 * search field and a list of past queries. onViewCreated must run first: it creates the child
 * fragments held in the lateinit properties, hands them to the pager adapter and wires every click
 * and editor listener. performSearch then runs the query only on the visible page and assigns it
 * to the others. Queries are appended to a comma-separated "search_history" string in
 * AppPreferences, which onViewCreated splits once to fill the history list.
 */
package app.search

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.invite2.AppPreferences
import app.search.ui.adapter.SearchPagerAdapter
import app.search.ui.adapter.SearchQueryAdapter
import app.util.hide
import app.util.hideKeyboard
import app.util.ViewUtils
import app.util.setBold

/**
 * Implements SearchQueryListener so the history adapter built in onViewCreated can call
 * onSearchQueryClick when a past query is tapped.
 */
class SearchFragment : BaseFragment2(), SearchQueryAdapter.SearchQueryListener {

    /**
     * Created on first access and then reused, so the pager adapter and performSearch both work on
     * one instance.
     */
    val presenter: HashtagSearchFragment by lazy {
        HashtagSearchFragment()
    }

    /**
     * Passing false jumps straight to the page with no smooth-scroll animation.
     */
    fun selectPage(i: Int) {
        (requireView().findViewById<ViewPager2>(R.id.searchViewPager)).setCurrentItem(i, false)
    }

    /**
     * Assigned in onViewCreated. The history list there uses a local val with the same name, so
     * this property only ever holds the pager adapter.
     */
    lateinit var adapter: SearchPagerAdapter

    /**
     * User Search List Fragment
     */
    lateinit var userSearchListFragment: SearchHostFragment
    /**
     * Like searchAllFragment below, a new instance is assigned in each onViewCreated, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var searchPostsFragment: SearchPostsFragment


    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        layoutInflater.inflate(
            R.layout.fragment_pager_search,
            viewGroup,
            false,
        )

    lateinit var searchAllFragment: TopUserAndPostsFragment

    /**
     * Selected tabs get black bold text, unselected ones #545454 in regular weight.
     */
    fun setTabSelected(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            textView.setTextColor(Color.BLACK)
            textView.setBold(true)
        } else {
            textView.setTextColor(Color.parseColor("#545454"))
            textView.setBold(false)
        }
    }

    fun performSearch() {
        val edittext = requireView().findViewById<EditText>(R.id.searchEditText)
        if (!ViewUtils.isEmpty(edittext)) {
            val historyRecyclerView = requireView().findViewById<RecyclerView>(R.id.historyRecyclerView)
            historyRecyclerView.hide()

            hideKeyboard()
            analytics().logEvent("Search Performed")
            // get text of search bar
            val searchEditText = requireView().findViewById<EditText>(R.id.searchEditText)
            val query = searchEditText.text.toString().trim()

            // query search
            val searchViewPager = requireView().findViewById<ViewPager2>(R.id.searchViewPager)
            // Only the current page gets a call that searches now: 0 calls
            // searchAllFragment.search, 1 userSearchListFragment.showResults, 2
            // presenter.performSearch, 3 searchPostsFragment.search. On the other pages the query
            // is only written to searchQuery, pendingQuery, term or query.
            when (searchViewPager.currentItem) {
                0 -> {
                    // topuser
                    searchAllFragment.search(query)
                    searchPostsFragment.pendingQuery = query
                    userSearchListFragment.term = query
                    presenter.query = query
                }

                1 -> {
                    // Group
                    searchAllFragment.searchQuery = query
                    searchPostsFragment.pendingQuery = query
                    userSearchListFragment.showResults(query, 1)
                    presenter.query = query
                }

                2 -> {
                    searchAllFragment.searchQuery = query
                    searchPostsFragment.pendingQuery = query
                    userSearchListFragment.term = query
                    presenter.performSearch(query)
                }

                3 -> {
                    // searchTags
                    searchAllFragment.searchQuery = query
                    searchPostsFragment.search(query)
                    userSearchListFragment.term = query
                    presenter.query = query
                }

            }
            // Each query is appended with a trailing comma. With "cat," already stored, searching
            // "dog" saves "cat,,dog,". The empty pieces this creates are dropped by the filter
            // when the history is read back.
            val searchStringFromPrefs =
                AppPreferences.preferences.getString("search_history", "") ?: ""
            if (searchStringFromPrefs.isNotEmpty()) {
                val searchString = "$searchStringFromPrefs,$query,"
                AppPreferences.setSearchHistory(searchString)
            } else {
                val searchString = "$query,"
                AppPreferences.setSearchHistory(searchString)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the view is recreated, new child fragment instances replace the ones held in
        // these properties.
        searchAllFragment = TopUserAndPostsFragment()
        searchPostsFragment = SearchPostsFragment()
        userSearchListFragment = SearchHostFragment().apply {
            arguments = Bundle().apply {
                putInt("SEARCH TYPE", 0)
            }
        }

        adapter = SearchPagerAdapter(
            searchAllFragment,
            userSearchListFragment,
            presenter,
            searchPostsFragment,
            childFragmentManager,
            lifecycle
        )
        val searchViewPager = requireView().findViewById<ViewPager2>(R.id.searchViewPager)
        // With the four pages used here, a limit of 4 keeps every non-visible page alive, so the
        // fragments performSearch writes to stay created.
        searchViewPager.offscreenPageLimit = 4
        (requireView().findViewById<ViewPager2>(R.id.searchViewPager)).setAdapter(adapter)
        // disable user swipe
        (requireView().findViewById<ViewPager2>(R.id.searchViewPager)).setUserInputEnabled(false)


        // ViewPager Setup
        searchViewPager.registerOnPageChangeCallback(TabPageChangeCallback(this))
        requireView().findViewById<TextView>(R.id.userTextView).setOnClickListener {
            selectPage(0)
        }

        requireView().findViewById<TextView>(R.id.groupTextView).setOnClickListener {
            selectPage(1)
        }

        requireView().findViewById<TextView>(R.id.topicTextView).setOnClickListener {
            selectPage(2)
        }


        requireView().findViewById<TextView>(R.id.tagsTextView).setOnClickListener {
            selectPage(3)
        }

        // Clears the field and sends an empty query to three of the child fragments. presenter is
        // left unchanged.
        requireView().findViewById<ImageView>(R.id.eraseTextImageView).setOnClickListener {
            // set default layout
            (requireView().findViewById<EditText>(R.id.searchEditText)).text.clear()
            userSearchListFragment.term = ""
            searchAllFragment.search("")
            searchAllFragment.searchQuery = ""
            searchPostsFragment.search("")
        }
        // search string
        requireView().findViewById<EditText>(R.id.searchEditText)
            .setOnEditorActionListener(SearchEditorActionListener(this))

        // Gives the field focus and puts the cursor after any existing text.
        requireView().findViewById<EditText>(R.id.searchEditText).requestFocus()
        (requireView().findViewById<EditText>(R.id.searchEditText)).apply {
            setSelection(text.toString().length)
        }
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            hideKeyboard()
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<FrameLayout>(R.id.searchBar).setOnClickListener {
            // A tap anywhere on the bar is forwarded to the EditText's own click handling.
            requireView().findViewById<EditText>(R.id.searchEditText).callOnClick()
        }


        analytics().trackScreen(this.requireActivity(), "Search")
        // load history
        val historyString =
            AppPreferences.preferences.getString("search_history", "") ?: ""
        // An empty stored string gives an empty list instead of a list holding one empty entry.
        val list = if (historyString.isNotEmpty()) {
            historyString.split(",").filter { it.isNotEmpty() }
        } else {
            emptyList()
        }

        // show history

        val searchQueryRecyclerView =
            view.findViewById<RecyclerView>(R.id.historyRecyclerView)
        searchQueryRecyclerView.layoutManager = LinearLayoutManager(requireContext(),
            RecyclerView.VERTICAL,
            false)
        // The history list is read once per view creation. Queries saved later by performSearch
        // appear only after the view is created again.
        val adapter = SearchQueryAdapter(list, this)
        searchQueryRecyclerView.adapter = adapter


    }

    /**
     * The query is written into the field first because performSearch reads its text back from the
     * EditText.
     */
    override fun onSearchQueryClick(query: String) {
        (requireView().findViewById<EditText>(R.id.searchEditText)).setText(query)
        performSearch()
    }
}
