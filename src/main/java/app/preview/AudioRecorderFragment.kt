/*
 * Two buttons drive one MediaRecorder held in recorder. Start builds and starts it and posts
 * ticker, which updates the time label each second on the main-thread handler. Done removes the
 * ticker, stops, releases and clears the recorder, then adds PreviewFragment with the file's uri
 * on the back stack. onDestroyView removes the ticker and releases any recorder still open.
 */
package app.preview

import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.util.ViewUtils
import app.util.hide
import app.util.show
import com.daltedor.videos.R
import java.io.File

/**
 * Records the bio in the user's voice: start records to temp/bio.aac in the app's files while the
 * time counts up, and done stops and opens the recording's preview.
 */
class AudioRecorderFragment : BaseFragment2() {
    /**
     * Non-null only between start and done or view destruction; stopRecording returns early on
     * null, so done before start does nothing.
     */
    private var recorder: MediaRecorder? = null
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private lateinit var file: File

    private val ticker = object : Runnable {
        override fun run() {
            // seconds++ formats the current value before adding one, so the label shows 0, 1, 2 at
            // one-second steps; with no view the text is skipped but the ticker still reposts.
            view?.findViewById<TextView>(ResourceIds.recordingTime)?.text = ViewUtils.formatDuration(seconds++)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_audio_recorder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ResourceIds.startRecordingButton).setOnClickListener { startRecording() }
        view.findViewById<ImageView>(ResourceIds.recordingDoneButton).setOnClickListener { stopRecording() }
    }

    private fun startRecording() {
        // The temp folder is created before the recorder opens the path; every recording uses this
        // one path.
        file = File(File(requireContext().filesDir, "temp").apply { mkdirs() }, "bio.aac")
        // MediaRecorder needs this order: source, then format, then encoder and file, then prepare
        // before start.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        seconds = 0
        handler.post(ticker)
        requireView().findViewById<ImageView>(ResourceIds.startRecordingButton).hide()
        requireView().findViewById<ImageView>(ResourceIds.recordingDoneButton).show()
    }

    private fun stopRecording() {
        // The field is cleared after release, so a later onDestroyView does not release the same
        // recorder again.
        val recorder = recorder ?: return
        handler.removeCallbacks(ticker)
        recorder.stop()
        recorder.release()
        this.recorder = null
        val preview = PreviewFragment().apply { arguments = bundleOf("uri" to Uri.fromFile(file)) }
        // On top of the record screen, in the activity's container, where EditBioActivity looks
        // for the preview.
        parentFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, preview)
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        handler.removeCallbacks(ticker)
        recorder?.release()
        recorder = null
        super.onDestroyView()
    }
}
