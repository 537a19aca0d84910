/*
 * Plays back the audio clip passed in the "uri" argument and lets the user upload it as their bio.
 * onViewCreated creates a MediaPlayer, starts playback and posts progressUpdater. Once a second,
 * progressUpdater copies the player position into the seek bar and time label, while drags on the
 * seek bar flow the other way into seekTo. The save button copies the clip into a private temp
 * file and sends it as a multipart part through apiService.updateBio. getCachedView only works
 * while the view exists, and onDestroyView releases the player and stops the refresh loop.
 */
package app.preview

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.ProgressFileRequestBody
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.invite2.AppPreferences
import app.util.ViewUtils
import app.util.ViewUtils.safeApiCall
import java.io.File
import okhttp3.MultipartBody

class PreviewFragment : BaseFragment2(), ProgressFileRequestBody.ProgressListener {

    /**
     * Routes clicks by type: 0 goes back through the activity, and 1 toggles playback and swaps
     * the play/pause icon to match the new state. If the target is not a PreviewFragment, the
     * click does nothing.
     */
    class PreviewClickListener(private val type: Int, private val target: Any) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    val fragment = target as? PreviewFragment
                    fragment?.activity?.onBackPressed()
                }

                1 -> {
                    val fragment = target as? PreviewFragment ?: return
                    if (fragment.mediaPlayer.isPlaying) {
                        fragment.mediaPlayer.pause()
                        (fragment.getCachedView(ResourceIds.playPauseIcon) as ImageView).setImageResource(
                            R.drawable.play_audio_ic
                        )
                    } else {
                        fragment.mediaPlayer.start()
                        (fragment.getCachedView(ResourceIds.playPauseIcon) as ImageView).setImageResource(
                            R.drawable.pause_audio_ic
                        )
                    }
                }
            }
        }
    }

    /**
     * Created on first use and cleared in onDestroyView, so views from a destroyed hierarchy are
     * not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var mediaPlayer: MediaPlayer
    private val handler = Handler()
    /**
     * Filled once in onViewCreated from the whole-second duration and copied into the duration
     * label at the end of that method.
     */
    private var durationText = ""

    /**
     * Checks the cache first and falls back to findViewById on the current root, storing the
     * result. A null result is stored too, but since null counts as a miss it is looked up again
     * on the next call. Before onCreateView or after onDestroyView this.view is null, so callers
     * that cast the result would throw.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = this.view
            view = view?.findViewById(id)
            viewCache?.set(id, view)
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_preview, container, false)
        return view
    }

    override fun onDestroyView() {
        // The player is stopped and freed, and removing the callbacks keeps progressUpdater from
        // reading the released player on a later tick.
        mediaPlayer.stop()
        mediaPlayer.release()
        handler.removeCallbacks(progressUpdater)
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(ResourceIds.backButton) as ImageView).setOnClickListener(
            PreviewClickListener(
                0,
                this
            )
        )
        // The argument is required, so a missing "uri" throws here.
        val audioUri = requireArguments().getParcelable<Uri>("uri")!!
        mediaPlayer = MediaPlayer.create(requireContext(), audioUri)
        // The seek bar works in whole seconds: a 65,400 ms clip gives max 65 and a duration text
        // built from 65.
        durationText = ViewUtils.formatDuration(mediaPlayer.duration / 1000)
        (getCachedView(ResourceIds.seekbar) as SeekBar).max = mediaPlayer.duration / 1000
        mediaPlayer.start()

        // Starts the once-a-second refresh loop right away so the label and bar follow playback
        // from the first second.
        handler.post(progressUpdater)
        (getCachedView(ResourceIds.seekbar) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // progressUpdater sets the progress itself every second. Without this check, each
                // of those updates would seek to the truncated second and make playback jump back.
                if (!fromUser) return
                mediaPlayer.seekTo(progress * 1000) // progress is in seconds, seekTo takes milliseconds
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }
        })

        (getCachedView(ResourceIds.playPauseIcon) as ImageView).setOnClickListener(
            PreviewClickListener(1, this)
        )
        (getCachedView(ResourceIds.saveButton) as Button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                ViewUtils.show(getCachedView(ResourceIds.progress) as FrameLayout)
                val uri = audioUri
                // The clip is copied into app-private storage so the request body can read a plain
                // File. Because the name is fixed, each save replaces the previous temp copy.
                val tempFallbackFolder = File(requireContext().filesDir, "temp")
                if (!tempFallbackFolder.exists()) {
                    tempFallbackFolder.mkdirs()
                }

                val file = File(tempFallbackFolder, "temp.aac")
                if (file.exists()) file.delete()
                file.createNewFile()

                // openInputStream can return null for some providers, and the !! turns that into
                // an exception on the click.
                ViewUtils.writeStreamToFile(requireContext().contentResolver.openInputStream(uri)!!, file.absolutePath)
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    "file.aac",
                    ProgressFileRequestBody(file, "audio/aac", this@PreviewFragment)
                )
                // The request runs only while the fragment is at least started. The progress
                // overlay is shown again here because the coroutine may begin later than the
                // click.
                lifecycleScope.launchWhenStarted {
                    ViewUtils.show(getCachedView(ResourceIds.progress) as FrameLayout)
                    // The first lambda makes the request and the two after it handle the outcomes;
                    // the second one also finishes the activity, and both delete the temp file.
                    safeApiCall(
                        {
                            apiService.updateBio(
                                AppPreferences.getAccessId(),
                                filePart
                            )
                        },
                        {
                            showMessage("आपकी बायो सफलतापूर्वक अपडेट हो गयी है")
                            activity?.finish()
                            file.delete()
                        },
                        {
                            showMessage("आपकी बायो अपडेट नहीं हुई, कृपया दोबारा कोशिश करें")
                            file.delete()
                        }
                    )
                    // Hidden after safeApiCall returns, whichever callback ran.
                    ViewUtils.hide(getCachedView(ResourceIds.progress) as FrameLayout)

                }
            }
        })
        (getCachedView(ResourceIds.durationText) as TextView).text = durationText
    }

    /**
     * Reads the position in whole seconds (42,900 ms shows as 42), updates the label and seek bar,
     * then reposts itself after 1000 ms. It stops itself once the fragment has no view.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (view == null) {
                handler.removeCallbacks(this)
                return
            }
            val currentPosition =
                mediaPlayer.currentPosition / 1000 // Getting current position in seconds
            (getCachedView(ResourceIds.previewTime) as TextView).text =
                ViewUtils.formatDuration(currentPosition)
            (getCachedView(ResourceIds.seekbar) as SeekBar).progress = currentPosition
            println(currentPosition)
            handler.postDelayed(this, 1000) // Update every 1 second
        }
    }


    /**
     * Upload progress callback; the percentages are ignored.
     */
    override fun onProgress(progress: Int) {

    }
}
