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
import j1.z.t
import p.m.a.b.g0
import p.m.a.b.m0.e
import p.m.a.b.p0.o
import p.m.a.b.p0.q
import p.m.a.b.t0.p_2
import p.m.a.b.t0.s

class PlayerFragment : BaseFragment2() {
    /**
     * Built lazily on first access of player, which needs the fragment to be attached for
     * requireContext().
     */
    private val exoPlayer: p.m.a.b.g0 by lazy {
        p.m.a.b.i(requireContext()).let { renderersFactory ->
            t.w0(
                requireContext(),
                renderersFactory,
                p.m.a.b.r0.c(),
                p.m.a.b.g()
            )
        }
    }

    /**
     * Set only in onCreate. Without arguments it stays unset and onViewCreated throws. With
     * arguments but no "obj" entry, the !! throws.
     */
    lateinit var response: LocalVideoPreview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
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
     * Also called from PlayerListener when playback ends, so it must work whenever the fragment is
     * attached.
     */
    fun buildMediaSource(uri: Uri): q {
        val dataSourceFactory = p_2(requireContext(),
            getString(com.synnapps.carouselview.R.string.app_name)
        )
        val extractorsFactory = e()
        return o(uri, dataSourceFactory, extractorsFactory, s(), null, 1048576, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.H()
    }

    override fun onPause() {
        super.onPause()
        player.b(false)
    }

    override fun onResume() {
        super.onResume()
        player.b(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
                requireActivity().finish()
            }
            // Setting a listener makes the root clickable, so it takes the touches that fall on
            // it.
            findViewById<CoordinatorLayout>(ResourceIds.rootLayout).setOnClickListener {
            }
            findViewById<SocialTextView>(ResourceIds.titleText).apply {
                text = response.caption
            }
            // The PlayerListener is added after the source is set. A new listener is added each
            // time the view is created.
            player.apply {
                G(buildMediaSource(response.videoUri))
                b(true)
                P()
                c.h.add(PlayerListener(this@PlayerFragment))

            }
            findViewById<PlayerView>(ResourceIds.playerView).apply {
                player = this@PlayerFragment.player
                // Keeps the last frame visible while the player is reset.
                setKeepContentOnPlayerReset(true)
            }
        }
    }

    /**
     * Every access goes through the same lazy instance, so one player serves every view this
     * fragment creates.
     */
    val player: p.m.a.b.g0 get() = exoPlayer
}
