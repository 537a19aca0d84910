/*
 * Fragment that hosts the video trimmer and receives its TrimListener callbacks: a started trim
 * shows a blocking loader, an error hides it and logs the message, and the trimmed file's path
 * arrives in loadVideo. loadVideo needs the activity's fragment manager to hold a TrimFragment
 * tagged "trim" and a FilterEditorFragment tagged "preview"; it plays the file in the preview's
 * player, feeds a fresh bitmap to the preview, then hides this fragment and shows the preview.
 */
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
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import jp.co.cyberagent.android.gpuimage.GPUImage

class TrimFragment : BaseFragment2(), TrimListener {
    override fun onTrimStarted() {
        ViewUtils.log("Trimming Started")
        // The loader is not cancelable, so the user cannot dismiss it while trimming runs;
        // loadVideo and onError turn it off again.
        this.showLoading(true, cancelable = false)

    }

    override fun setTrimViewHidden(hidden: Boolean) {
        // GONE rather than INVISIBLE, so the hidden trimmer takes no layout space.
        requireView().findViewById<View>(ResourceIds.videoTrimView).visibility = if (!hidden) View.VISIBLE else View.GONE

    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<VideoTrimmerView>(ResourceIds.videoTrimView).pauseAtEnd()

    }

    override fun onError(message: String?) {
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
        // Pending trimmer requests are cancelled before the activity handles back.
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
        this.showLoading(false)
        ViewUtils.log("URL is null: ${path == null}")
        // The loader is already hidden above, so a null path leaves the screen as it was.
        if (path == null) return
        val manager = (activity?: return).supportFragmentManager

        // A missing activity or tagged fragment ends the method silently, before the file is
        // queued or the screen changes.
        val trimFragment = manager.findFragmentByTag("trim") as? TrimFragment ?: return
        val previewFragment = manager.findFragmentByTag("preview") as? FilterEditorFragment
                ?: return
        val file = File(path)
        // The file is queued before its URI is built, so it stays queued even if the URI step
        // throws.
        FileQueue.fileQueue.add(file)
        val context = requireContext()
        val uri = run {
            try {
                FileProvider.getUriForFile(context, "com.short.videos.provider", file)
            } catch (e: Exception) {
                Crashlytics.logException(e)
                null
            }
        }
                ?: throw NullPointerException()
        val scaleType = GPUImage.ScaleType.CENTER_INSIDE
        previewFragment.videoUri = uri
        previewFragment.scaleType = scaleType
        // The media source reads the content URI through a default data source and default
        // extractors, with the default load-error policy.
        val dataSourceFactory = DefaultDataSourceFactory(previewFragment.requireContext(), "fiva")
        val transferListener = DefaultLoadErrorHandlingPolicy()
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setLoadErrorHandlingPolicy(transferListener).createMediaSource(uri)
        previewFragment.videoPlayer.prepare(mediaSource)
        previewFragment.videoPlayer.playWhenReady = true
        previewFragment.videoPlayer.repeatMode = 1
        previewFragment.eplayerview.setPlayerScaleType(PlayerScaleType.RESIZE_FIT_WIDTH)
        previewFragment.eplayerview.resume()
        ViewUtils.log("Loading: ${uri.path}")


        // loads the uri with a timestamp signature so no cached frame is reused
        val requestBuilder = Glide.with(previewFragment).asBitmap()
        // The decoded bitmap is delivered to a BitmapTarget bound to the preview fragment.
        requestBuilder.load(uri)
        requestBuilder.apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis().toString())))
                .into(BitmapTarget(previewFragment))
        manager.beginTransaction().run {
            hide(trimFragment)
            show(previewFragment)
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state, but the swap can then be lost when that state is restored.
            commitAllowingStateLoss()
        }
    }
}
