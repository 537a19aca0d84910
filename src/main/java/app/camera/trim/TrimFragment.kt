package app.camera.trim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.camera.FilterEditorFragment
import app.camera.BitmapTarget
import app.camera.trim.listener.TrimListener
import app.camera.player.view.PlayerScaleType
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.invite2.FileQueue
import com.crashlytics.android.Crashlytics
import com.daltedor.videos.camera.video.view.VideoTrimmerView
import java.io.File
import p.m.a.b.m0.e
import p.m.a.b.p0.o
import p.m.a.b.t0.p_2
import p.m.a.b.t0.s
import app.util.ViewUtils
import r1.a.a.a.a.a.a_2

class TrimFragment : BaseFragment2(), TrimListener {
    override fun onTrimStarted() {
        ViewUtils.log("Trimming Started")
        // Not cancelable, so the loading state cannot be dismissed while trimming runs.
        this.showLoading(true, cancelable = false)

    }

    override fun setTrimViewHidden(hidden: Boolean) {
        // GONE also frees the layout space, not only hiding the view.
        requireView().findViewById<View>(ResourceIds.videoTrimView).visibility = if (!hidden) View.VISIBLE else View.GONE

    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<VideoTrimmerView>(ResourceIds.videoTrimView).playPauseView()

    }

    override fun onError(message: String?) {
        // Loading is cleared first so an error never leaves the spinner up.
        this.showLoading(false)
        Crashlytics.log(message)
        ViewUtils.log(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<VideoTrimmerView>(ResourceIds.videoTrimView).cancelPendingRequests()
        requireView().findViewById<VideoTrimmerView>(ResourceIds.videoTrimView).stopPlayer()
    }

    override fun onBackRequested() {
        // Pending requests are cancelled before leaving so none finish after the back navigation.
        requireView().findViewById<VideoTrimmerView>(ResourceIds.videoTrimView).cancelPendingRequests()
        this.activity?.onBackPressed()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131558556, container, false)
    }

    override fun loadVideo(path: String?) {
        // Loading is cleared even when path is null and nothing else happens.
        this.showLoading(false)
        ViewUtils.log("URL is null: ${path == null}")
        if (path == null) return
        // If the activity or either fragment is missing, the method returns without changing
        // screens.
        val manager = (activity?: return).supportFragmentManager

        val trimFragment = manager.findFragmentByTag("trim") as? TrimFragment ?: return
        val previewFragment = manager.findFragmentByTag("preview") as? FilterEditorFragment
                ?: return
        val file = File(path)
        // The file is queued before its URI is built, so it is queued even if the lookup below
        // fails.
        FileQueue.fileQueue.add(file)
        val context = requireContext()
        val uri = run {
            try {
                // The authority must match the app's FileProvider; a file outside its paths throws
                // here.
                FileProvider.getUriForFile(context, "com.short.videos.provider", file)
            } catch (e: Exception) {
                Crashlytics.logException(e)
                null
            }
        }
                ?: throw NullPointerException()
        val scaleType = a_2.CENTER_INSIDE
        previewFragment.videoUri = uri
        previewFragment.scaleType = scaleType
        val dataSourceFactory = p_2(previewFragment.context, "fiva")
        val transferListener = s()
        val extractorsFactory = e()
        val mediaSource = o(uri, dataSourceFactory, extractorsFactory, transferListener, null, 1048576, null, null)
        previewFragment.videoPlayer.G(mediaSource)
        previewFragment.videoPlayer.b(true)
        previewFragment.videoPlayer.n(1)
        previewFragment.playerView.setPlayerScaleType(PlayerScaleType.RESIZE_FIT_WIDTH)
        previewFragment.playerView.resume()
        ViewUtils.log("Loading: ${uri.path}")


        // loads the uri with a timestamp signature so no cached frame is reused
        val requestBuilder = p.i.a.b.c(previewFragment.context).g(previewFragment).l()
        requestBuilder.J = uri
        requestBuilder.N = true
        requestBuilder.b(p.i.a.r.f().v(p.i.a.s.d(System.currentTimeMillis().toString())))
                .J(BitmapTarget(previewFragment))
        manager.beginTransaction().run {
            k(trimFragment)
            p(previewFragment)
            f()
        }
    }
}
