/*
 * Hosts a video preview and a horizontal filter picker. onViewCreated builds an ExoPlayer,
 * attaches it to a PlayerController placed in the player root, and wires the buttons.
 * setupFilterList, given a bitmap from outside, installs a FilterAdapter whose clicks store
 * selectedFilter and apply its GL filter to the preview. The next button animates the controls
 * away, waits 500 ms, stops playback, hands selectedFilter and videoUri to a new UploadFragment,
 * hides this fragment and adds that one. onViewCreated must run before any callback or
 * setupFilterList call that touches the lateinit videoPlayer or eplayerview.
 */
package app.camera

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.camera.ImageFilter.DEFAULT
import app.camera.player.view.PlayerController
import app.categories.UploadFragment
import app.di.inject.BaseFragment2
import app.util.hide
import app.util.invisible
import app.util.show
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import jp.co.cyberagent.android.gpuimage.GPUImage
import unnamed.FiltersClickListener

class FilterEditorFragment : BaseFragment2() {
    lateinit var videoPlayer: SimpleExoPlayer
    /**
     * Passed unchanged to UploadFragment; null is forwarded as it is.
     */
    var videoUri: Uri? = null
    lateinit var eplayerview: PlayerController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.filter_preview, container, false)
    }

    /**
     * onViewCreated must have run first, or reading the lateinit videoPlayer throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing; onResume doesn't set playWhenReady back, so playback stays
        // paused after a resume.
        videoPlayer.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reacts only to being hidden; showing the fragment again doesn't restart playback or rebuild
     * the filter list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            eplayerview.pause()
            // stop(true) also resets the player and drops its media and position.
            videoPlayer.stop(true)
            selectedFilter = DEFAULT
            val filterEditor =
                requireView().findViewById<RecyclerView>(ResourceIds.filterRecyclerView)
            // Detaching the adapter drops the list's hold on the old FilterAdapter and its cached
            // thumbnails.
            filterEditor.adapter = null
        }
    }

    /**
     * Passed to each FilterAdapter built in setupFilterList, so a change affects only adapters
     * created afterwards.
     */
    var scaleType = GPUImage.ScaleType.CENTER_CROP
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = contextWrapper
        // Without this, a view recreated on the same fragment instance would leave the earlier
        // player unreleased.
        if (::videoPlayer.isInitialized) videoPlayer.release()
        videoPlayer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector())
            .setLoadControl(DefaultLoadControl())
            .build()
        // Loops the current item indefinitely.
        videoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        eplayerview = PlayerController(context)
        // Release a previously attached player before attaching the new one
        eplayerview.player?.let {
            it.release()
            eplayerview.player = null
        }
        eplayerview.player = videoPlayer
        // Registers the controller so it receives the player's video events.
        videoPlayer.addVideoListener(eplayerview)
        eplayerview.surface.player = videoPlayer

        eplayerview.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        val frameLayout = requireView().findViewById<FrameLayout>(ResourceIds.playerRoot)
        // Index 0 places the preview beneath the root's other children, so the controls stay on
        // top of it.
        frameLayout.addView(eplayerview, 0)
        eplayerview.setup()

        requireView().findViewById<ImageView>(ResourceIds.closeImageView)
            .setOnClickListener(FiltersClickListener(0, this))

        // Opens the picker: it shows the list and its close button and hides the other controls.
        requireView().findViewById<ImageView>(ResourceIds.filtersImageView)
            .setOnClickListener {
                requireView().findViewById<RecyclerView>(ResourceIds.filterRecyclerView).show()
                requireView().findViewById<ImageView>(ResourceIds.closeFilters).show()
                requireView().findViewById<TextView>(ResourceIds.filterText).invisible()
                requireView().findViewById<ImageView>(ResourceIds.filtersImageView).invisible()
                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).invisible()
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).invisible()
            }
        // Closing the picker also returns the selection to DEFAULT and reapplies it to the
        // preview. A tap on the player root below restores the same controls but keeps the chosen
        // filter.
        requireView().findViewById<ImageView>(ResourceIds.closeFilters)
            .setOnClickListener {
                selectedFilter = DEFAULT
                eplayerview.setGlFilter(ImageFilter.resolve(DEFAULT, requireActivity()))

                requireView().findViewById<RecyclerView>(ResourceIds.filterRecyclerView).hide()
                requireView().findViewById<ImageView>(ResourceIds.closeFilters).hide()
                requireView().findViewById<TextView>(ResourceIds.filterText).show()
                requireView().findViewById<ImageView>(ResourceIds.filtersImageView).show()
                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).show()
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).show()
            }

        requireView().findViewById<FrameLayout>(ResourceIds.playerRoot)
            .setOnClickListener {
                requireView().findViewById<RecyclerView>(ResourceIds.filterRecyclerView).hide()
                requireView().findViewById<ImageView>(ResourceIds.closeFilters).hide()
                requireView().findViewById<TextView>(ResourceIds.filterText).show()
                requireView().findViewById<ImageView>(ResourceIds.filtersImageView).show()
                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).show()
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).show()
            }
        requireView().findViewById<MaterialButton>(ResourceIds.nextButton)
            .setOnClickListener {

                // Each of the four controls gets a 500 ms animation to twice its size and zero
                // alpha, built by chaining calls on the view's animator through the helpers at the
                // end of this file.
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).onClick(500)
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).scale(2)
                requireView().findViewById<ImageView>(ResourceIds.closeImageView).alpha(0)

                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).onClick(500)
                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).scale(2)
                requireView().findViewById<MaterialButton>(ResourceIds.nextButton).alpha(0)

                requireView().findViewById<TextView>(ResourceIds.filterText).onClick(500)
                requireView().findViewById<TextView>(ResourceIds.filterText).scale(2)
                requireView().findViewById<TextView>(ResourceIds.filterText).alpha(0)

                requireView().findViewById<ImageView>(ResourceIds.filtersImageView)
                    .onClick(500)
                requireView().findViewById<ImageView>(ResourceIds.filtersImageView).scale(2)
                requireView().findViewById<ImageView>(ResourceIds.filtersImageView).alpha(0)
                // lifecycleScope cancels this coroutine if the fragment is destroyed during the
                // delay; the 500 ms delay matches the animation length.
                lifecycleScope.launch {
                    delay(500)
                    eplayerview.pause()
                    videoPlayer.stop(true)

                    // selectedFilter is declared non-null, so this block runs on every press.
                    selectedFilter?.let {
                        val imagePreviewEditor = UploadFragment()
                        videoPlayer.stop(true)

                        // The filter and uri are copied before hiding, because hiding this
                        // fragment runs onHiddenChanged, which resets selectedFilter to DEFAULT.
                        imagePreviewEditor.selectedFilter = selectedFilter
                        imagePreviewEditor.mediaUri = videoUri
                        val fragmentManager = requireActivity().supportFragmentManager

                        // Two separate commits: first this fragment is hidden, then the
                        // UploadFragment is added to the container with its class name as the tag.
                        fragmentManager.commit { hide(this@FilterEditorFragment) }
                        fragmentManager.commit {
                            add(
                                ResourceIds.container,
                                imagePreviewEditor,
                                UploadFragment::class.java.simpleName
                            )

                        }

                    }
                }
            }


    }

    /**
     * Starts at DEFAULT and returns to it whenever the picker is closed or the fragment is hidden.
     */
    var selectedFilter = DEFAULT
    /**
     * Each call replaces the adapter with one built from the given bitmap; the view must exist,
     * since requireView throws otherwise.
     */
    fun setupFilterList(bitmap: Bitmap) {
        requireView().findViewById<RecyclerView>(ResourceIds.filterRecyclerView).apply {
            adapter = FilterAdapter(bitmap, requireContext(), scaleType).apply {
                // Maps the clicked position back to an ImageFilter by enum order, stores it for
                // the next button and applies its resolved filter to the preview; a click that
                // unchecks a cell still selects that filter.
                setOnFilterSelectListener = { filterType ->
                    selectedFilter = ImageFilter.values()[filterType]

                    eplayerview.setGlFilter(
                        ImageFilter.resolve(ImageFilter.values()[filterType], requireContext())
                    )
                }
            }

            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

    }

}

/** Sets the length of the view's next animation, in ms. */
private fun View.onClick(duration: Int) = animate().setDuration(duration.toLong())

/** Grows the view to [factor] times its size in its next animation. */
private fun View.scale(factor: Int) = animate().scaleX(factor.toFloat()).scaleY(factor.toFloat())

/** Fades the view to [alpha] (0 or 1) in its next animation. */
private fun View.alpha(alpha: Int) = animate().alpha(alpha.toFloat())
