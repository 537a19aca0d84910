/*
 * Hosts the search list. On first creation it puts a SearchListFragment, given the host's own
 * arguments, into the search container. showResults swaps in a new list that carries the search
 * type and term under the keys "SEARCH TYPE" and "Search term". Both transactions go through
 * fragmentManager, the manager that holds this host, not its child manager.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltedor.videos.R
import app.di.inject.BaseFragment2

class SearchHostFragment : BaseFragment2() {

    var term = ""

    fun showResults(searchTerm: String, searchType: Int) {
        // Throws when the host is not attached to a manager.
        val fm = fragmentManager ?: throw NullPointerException()
        fm.beginTransaction().apply {
            replace(
                R.id.search_container, SearchListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("SEARCH TYPE", searchType)
                        putString("Search term", searchTerm)
                    }
                }
            )
            // Back returns to the list shown before this search.
            addToBackStack(null)
            commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_host_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getInt("SEARCH TYPE")
        // Until a search replaces it, the page lists the users of its type (0: the suggested users).
        if (savedInstanceState == null) {
            fragmentManager!!.beginTransaction()
                .replace(R.id.search_container, SearchListFragment().apply { arguments = this@SearchHostFragment.arguments })
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
