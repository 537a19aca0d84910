/*
 * Hosts a three-column category grid and reports categoryId through listener when the done button
 * is tapped. The id starts from the "id" argument and is passed to CategoryAdapter as the initial
 * selection. populateCategories builds a new adapter on each call, with CategoryResultHandler as
 * the selection callback. initCategories is launched once the view lifecycle reaches started, and
 * the back button finishes the whole activity.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.model2.CategoryResult
import com.daltedor.videos.R

class CategoryFragment : BaseFragment2() {
    /**
     * Stays empty when there are no arguments or no "id" string, because orEmpty turns a missing
     * value into an empty string.
     */
    var categoryId: String = ""
    var listener: OnCategorySelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getString("id").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_explore_manager, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted suspends the block while the view lifecycle is below started, and the
        // scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { initCategories() }
        requireView().apply {
            findViewById<Button>(ResourceIds.doneBtn).setOnClickListener {
                listener?.onCategoryChanged(categoryId)
            }
            findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    /**
     * Reads apiService again on each access instead of caching a client.
     */
    val apiClient: ApiClient
        get() = apiService

    fun populateCategories(list: List<CategoryResult>) {
        requireView().findViewById<RecyclerView>(ResourceIds.categoryRecyclerView).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = CategoryAdapter(
                list.toMutableList(),
                categoryId,
                CategoryResultHandler(this@CategoryFragment, list)
            )
        }
    }

    interface OnCategorySelectedListener {
        fun onCategoryChanged(categoryId: String)
    }
}
