/*
 * Shows one tab of coin tasks, where the flag argument picks which list getCoinTasks returns.
 * onViewCreated loads the first page, and getMoreContent appends each later page by fetching the
 * value saved in nextPageToken. ScrollEndAction calls getMoreContent. After each response,
 * hasMoreContent and nextPageToken are set together from the response's next field, and
 * adapter.hasMore is set to match, which shows or hides the footer row. Create the fragment
 * through newInstance, because requireArguments throws if no arguments were set.
 */
package app.coin.redeem

import com.daltedor.videos.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.coin.redeem.model.CoinTaskResult
import app.di.inject.BaseFragment2
import app.util.ViewUtils

class CoinTaskListFragment: BaseFragment2(),
    CoinTaskAdapter.TaskClickListener {
    /**
     * Holds the next value from the last response. An empty string means there is no further page.
     */
    private var nextPageToken = ""
    /**
     * This is public so ScrollEndAction can clear it before fetching, which keeps a second page
     * request from starting while one is running.
     */
    var hasMoreContent = false
    lateinit var adapter: CoinTaskAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coin_task_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flag = requireArguments().getInt("flag")
        // The adapter holds this same list, so later addAll calls on adapter.tasks grow what the
        // RecyclerView shows.
        val tasks = mutableListOf<CoinTaskResult>()
        adapter = CoinTaskAdapter(tasks, this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.coinTaskRecylerView)
        recyclerView.adapter = adapter
        adapter.loadMoreAction = ScrollEndAction(this)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ViewUtils.safeApiCall(
                {
                    apiService.getCoinTasks(flag)
                },
                { result ->
                    if (isAdded) {
                        val response = result.data
                        ViewUtils.hide(requireView().findViewById(R.id.progress))
                        // A null results list adds nothing instead of failing.
                        adapter.tasks.addAll(response.results.orEmpty())
                        adapter.notifyDataSetChanged()
                        // A non-null next sets hasMoreContent to true and stores next as the
                        // token. A null next clears both, which removes the footer and makes
                        // ScrollEndAction do nothing.
                        response.next?.let { next ->
                            hasMoreContent = true
                            nextPageToken = next
                        } ?: run {
                            hasMoreContent = false
                            nextPageToken = ""
                        }
                        adapter.hasMore = hasMoreContent
                    }
                },
                {
                    // On this path paging stops and the progress view is hidden, but
                    // adapter.hasMore is left as it was.
                    if (isAdded) {
                        ViewUtils.hide(requireView().findViewById(R.id.progress))
                        hasMoreContent = false
                        nextPageToken = ""
                    }
                }
            )
        }
    }


    /**
     * Appends the page named by nextPageToken. Unlike the first load, it does not touch the
     * progress view, and it runs in the fragment's lifecycleScope rather than the view's.
     */
    fun getMoreContent() {
        lifecycleScope.launchWhenCreated {
            ViewUtils.safeApiCall(
                {
                    apiService.fetchUrlCoinTasks(nextPageToken)
                },
                { result ->
                    if (isAdded) {
                        val response = result.data
                        adapter.tasks.addAll(response.results.orEmpty())
                        adapter.notifyDataSetChanged()
                        response.next?.let { next ->
                            hasMoreContent = true
                            nextPageToken = next
                        } ?: run {
                            hasMoreContent = false
                            nextPageToken = ""
                        }
                        adapter.hasMore = hasMoreContent
                    }
                },
                {
                    // Because ScrollEndAction already cleared hasMoreContent, a failed page leaves
                    // paging stopped, and later scroll ends do not retry.
                    if (isAdded) {
                        hasMoreContent = false
                        nextPageToken = ""
                    }
                }
            )
        }
    }

    override fun showTaskDialog(coinTaskResult: CoinTaskResult) {
        // Each call builds a new dialog that shows only the task's description. The transparent
        // window background means only the inflated layout is drawn.
        val dialog = Dialog(requireContext(),R.style.CustomDialogStyle)
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.coin_task_popup_view, null)
        val contentTextView = dialogView.findViewById<TextView>(R.id.description)
        contentTextView.text = coinTaskResult.description
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(true) // dismiss on outside touch
        dialog.show()
    }

    companion object {
        fun newInstance(flag: Int): CoinTaskListFragment {
            return CoinTaskListFragment().apply {
                arguments = Bundle().apply {
                    putInt("flag", flag)  // pass flag
                }
            }
        }

    }
}
