/*
 * Plays one local video full screen, taken from a LocalVideoPreview parcelable passed as the "obj"
 * argument, and shows its caption. The ExoPlayer instance is created lazily on first use of
 * player, prepared with a progressive media source in onViewCreated, and attached to the
 * PlayerView. PlayerListener prepares it again, paused, when playback ends. Playback pauses in
 * onPause and resumes in onResume; the player stops when the view is destroyed and is released in
 * onDestroy.
 */
package app.categories

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.upload.model.LocalVideoPreview
import com.hendraanggrian.appcompat.widget.SocialTextView
import com.daltedor.videos.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

class PlayerFragment : BaseFragment2() {
    /**
     * Built on the first access of player, so a context must be attached at that moment.
     */
    private val exoPlayer: SimpleExoPlayer by lazy {
        DefaultRenderersFactory(requireContext()).let { renderersFactory ->
            SimpleExoPlayer.Builder(requireContext(), renderersFactory)
                .setTrackSelector(DefaultTrackSelector())
                .setLoadControl(DefaultLoadControl())
                .build()
        }
    }

    lateinit var response: LocalVideoPreview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments must carry an "obj" parcelable, since a missing one throws here.
            // Without any arguments, response stays unset and the first read of it throws.
            response = it.getParcelable("obj")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_full_screen_player, container, false)
    }


    /**
     * Builds a progressive source that reads the uri through a data source factory, with the app
     * name as user agent. PlayerListener also calls this to reload the video after playback ends.
     */
    fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(),
            getString(R.string.app_name)
        )
        val extractorsFactory = DefaultExtractorsFactory()
        return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).createMediaSource(uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only stops playback here; the player object itself is released later, in onDestroy.
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
                requireActivity().finish()
            }
            findViewById<CoordinatorLayout>(ResourceIds.rootLayout).setOnClickListener {
            }
            findViewById<SocialTextView>(ResourceIds.titleText).apply {
                text = response.caption
            }
            player.apply {
                // videoUri must be non-null, or this throws.
                prepare(buildMediaSource(response.videoUri!!))
                playWhenReady = true
                addListener(PlayerListener(this@PlayerFragment))

            }
            findViewById<PlayerView>(ResourceIds.playerView).apply {
                player = this@PlayerFragment.player
                // Keeps the last frame on screen when the player is reset, for example when
                // PlayerListener prepares it again after the end.
                setKeepContentOnPlayerReset(true)
            }
        }
    }

    val player: SimpleExoPlayer get() = exoPlayer
}
