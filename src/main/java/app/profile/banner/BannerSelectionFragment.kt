/*
 * Shows a vertical, paged list of cover images, lets the user pick one and submits it as the
 * profile cover. onViewCreated builds the adapter over an empty list, attaches the load-more and
 * click handlers, and starts the first-page request. It also observes the view model, whose
 * banners feed appends each fetched page to the adapter. The view model's isLoading flag is read
 * as "another page may be requested now", and nextCursor holds that page's cursor. Submitting
 * posts the outcome to isVisible, which BannerObserver receives.
 */
package app.profile.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.di.inject.BaseFragment2
import app.model.CoverItemResult
import app.profile.ProfileFragment
import app.util.ViewUtils
import com.daltedor.videos.R
import com.daltedor.videos.profile.banner.BannerViewModel
import kotlinx.coroutines.launch
import unnamed.BannerObserver

class BannerSelectionFragment : BaseFragment2() {
    val viewModel by viewModels<BannerViewModel>()
    /**
     * Set by onBannerClick before the fab is revealed; the fab handler dereferences it with !!.
     */
    var selectedBanner: CoverItemResult? = null
    lateinit var bannerSelectionAdapter: BannerSelectionAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_banner_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bannerList = mutableListOf<CoverItemResult>()
        bannerSelectionAdapter =
            BannerSelectionAdapter(bannerList)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bannerSelectionRecyclerView)
        recyclerView.adapter = bannerSelectionAdapter




        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // isLoading is cleared before launching, so repeated footer triggers start only one
        // request. An error sets it back so a later trigger retries, and success keeps it only if
        // a next cursor exists. Example: a next of c2 gives isLoading true and cursor c2; fetching
        // c2 with next null then gives false, so later triggers do nothing.
        bannerSelectionAdapter.loadMoreAction = {
            // isLoading is true while a further page can be requested
            if (viewModel.isLoading) {
                val model = viewModel
                model.isLoading = false
                model.viewModelScope.launch {
                    val result = model.repository.getMoreBanners(model.nextCursor!!)
                    if (result is ApiResult.Error) {
                        model.isLoading = true
                    } else if (result is ApiResult.Success) {
                        model.isLoading = result.data.next != null
                        model.nextCursor = result.data.next
                        model.banners.postValue(result.data.results)
                    }
                }
            }
        }

        bannerSelectionAdapter.onBannerClick = {banner ->
            selectedBanner = banner
            if (!requireView().findViewById<Button>(R.id.fab).isVisible) {
                // The first selection grows the hidden fab from zero scale to full size over 200
                // ms; later selections leave it as it is.
                requireView().findViewById<Button>(R.id.fab).scaleX = 0f
                requireView().findViewById<Button>(R.id.fab).scaleY = 0f
                ViewUtils.show(requireView().findViewById<Button>(R.id.fab))
                requireView().findViewById<Button>(R.id.fab).animate()
                    .scaleY(1f).scaleX(1f).setDuration(200).start()
            }
        }



        val bannerModel = viewModel
        bannerModel.viewModelScope.launch {
            // An error result is ignored here, leaving the list empty and isLoading unchanged.
            val result = bannerModel.repository.getBannerImages()
            if (result is ApiResult.Success) {
                bannerModel.isLoading = result.data.next != null
                bannerModel.nextCursor = result.data.next
                bannerModel.banners.postValue(result.data.results)
            }
        }
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        requireView().findViewById<Button>(R.id.fab).setOnClickListener {


            // Submission happens only when this fragment was opened by a ProfileFragment, its
            // target. Otherwise the click does nothing.
            if (targetFragment != null && targetFragment is ProfileFragment) {
                setSubmitProgressVisible(true)
                val model = viewModel
                // The id is read before the coroutine starts, so a later selection cannot change
                // what is submitted.
                val coverId = selectedBanner!!.id
                model.viewModelScope.launch {
                    val result = model.repository.updateCover(coverId)
                    // Only Error and Success post to isVisible: false marks failure and true marks
                    // success.
                    if (result is ApiResult.Error) {
                        model.isVisible.postValue(false)
                    }
                    if (result is ApiResult.Success) {
                        model.isVisible.postValue(true)
                    }
                }
            }
        }
        viewModel.banners.observe(viewLifecycleOwner) {
            // hasMore is set before the append, so the footer appears only while another page may
            // be requested. addAll extends the same list given to the adapter rather than
            // replacing it.
            bannerSelectionAdapter.hasMore = viewModel.isLoading
            bannerSelectionAdapter.banners.addAll(it)
            bannerSelectionAdapter.notifyDataSetChanged()
        }
        viewModel.isVisible.observe(viewLifecycleOwner, BannerObserver(1, this))
    }

    fun setSubmitProgressVisible(visible: Boolean) {
        val progress = requireView().findViewById<FrameLayout>(R.id.submitProgress)
        progress.visibility = if(visible) View.VISIBLE else View.GONE
    }
}
