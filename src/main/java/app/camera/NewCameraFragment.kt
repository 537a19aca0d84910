/*
 * Records video in segments with a camera view, shows the recording time through a repeating
 * handler task, and turns the result into one processed clip by running a chain of FFmpeg
 * commands. Each chain step stores its output path in currentOperation before the command runs.
 * onFileReady then reads that value to pick the next step: concatenate segments, loop the music,
 * merge music into the video, change speed, and finally hand the clip to the trim screen. The
 * chain shares videoFile, musicFile, videoSpeed, progress and recordedSegments, and any failure or
 * the final hand-off clears them through resetRecording. Videos picked from the gallery in
 * onActivityResult join the same chain at processRecordedFile.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.camera.trim.TrimFragment
import app.invite2.FFmpegUtils
import app.invite2.MediaFiles
import app.invite2.RxSubjects
import app.timer.TimerStartJob
import com.crashlytics.android.Crashlytics
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.daltedor.videos.ShortyApp
import com.daltedor.videos.camera.video.view.VideoTrimmerView
import com.daltedor.videos.custom.RecordingProgressBar
import com.daltedor.videos.custom.SpeedSelector
import com.daltedor.videos.custom.TimerView
import app.util.ViewUtils.getMediaDuration
import app.util.ViewUtils.log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CameraControlsClickListener
import java.io.File
import java.net.URLConnection
import java.util.ArrayList
import java.util.UUID

/**
 * onFileReady and onFailure are the FFmpeg result callbacks that drive the processing chain, and
 * onComplete reacts to the progress bar reaching its end.
 */
class NewCameraFragment : BaseFragment2(), MergeListener,
    RecordingProgressBar.ProgressListener {

    /**
     * When non-null, processRecordedFile merges this file into the video, and setControlsVisible
     * shows the music thumbnail only while it is set.
     */
    var musicFile: File? = null
    /**
     * Set by processRecordedFile to the clip being processed. mergeAudioIntoVideo reads it with
     * !!, so processRecordedFile must run first.
     */
    var videoFile: File? = null

    /**
     * Optional extra cap used only by applyMaxDuration.
     */
    var customMaxDuration: Int? = null
    @JvmField
    var timerEnabled: Boolean = false
    /**
     * Both start at -0.1 so that the first timerTask tick brings them to 0.0.
     */
    var recordedSeconds = -0.1f
    var elapsedSeconds = -0.1f

    val handler = Handler()
    var videoSpeed = "1.0"

    /**
     * Each run adds 0.1 to both counters and reposts itself after 90 ms, so the counters advance
     * by 0.1 per 90 ms delay plus the run time. The label shows whole seconds: 4.9 becomes 4 and
     * is shown as "00:05", because formatTime adds one.
     */
    val timerTask = object : Runnable {
        override fun run() {
            recordedSeconds += 0.1f
            elapsedSeconds += 0.1f

            findViewById<TextView>(R.id.time)?.text =
                formatTime(recordedSeconds.toLong())

            findViewById<RecordingProgressBar>(R.id.progressBar).setValue(
                recordedSeconds
            )

            // Once five seconds are reached the gray tint set in startRecording and onViewCreated
            // is removed, which draws the done button in its own colors.
            if (recordedSeconds >= 5f) {
                findViewById<ImageView>(R.id.doneButton)?.imageTintList = null
            }
            // Keep ticking only while the view still exists
            if (findViewById<TextView>(R.id.time) != null) {
                handler.postDelayed(this, 90)
            }
        }
    }
    /**
     * In milliseconds, matching the 1000 * 30 given to the camera in onViewCreated.
     * applyMaxDuration uses it as a bound only when customMaxDuration is set.
     */
    var maxDuration: Int = 30000
    /**
     * Tells onFileReady which step just finished and where its output was written. Idle means no
     * step is in progress.
     */
    var currentOperation: MergeOperation = MergeOperation.Idle
    /**
     * Percentage text passed to showLoading. It is 20 after a reset and rises to 30, 50, 80 and
     * 100 as each step finishes.
     */
    var progress: Int = 20
    /**
     * Set to Failed by onComplete when the camera is still recording, and back to Idle by
     * resetRecording.
     */
    var captureState: EditorState = EditorState.Idle

    var isRecording: Boolean = false

    val disposables = CompositeDisposable()

    /**
     * Adds one second and then formats as minutes and seconds. For example 75 becomes 76 and gives
     * "01:16", while 0, or -0.1 truncated, gives "00:01".
     */
    private fun formatTime(recordedSeconds: Long): String {
        var recordedSeconds = recordedSeconds
        recordedSeconds += 1
        return java.lang.String.format("%02d:%02d", (recordedSeconds / 60), recordedSeconds % 60);
    }

    // Returns null once the fragment's view is gone
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewById(id: Int): T {
        return (view?.findViewById<View>(id) as T)
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Clears the selection on all four speed selectors, so none of them stays selected afterwards.
     */
    fun resetSpeedIndicators() {
        findViewById<SpeedSelector>(R.id.speedIndicator1).isSelected = false
        findViewById<SpeedSelector>(R.id.speedIndicator2).isSelected = false
        findViewById<SpeedSelector>(R.id.speedIndicator3).isSelected = false
        findViewById<SpeedSelector>(R.id.speedIndicator4).isSelected = false
    }

    /**
     * Called with the camera result. Passing false to setControlsVisible shows the side controls
     * again, and the label and counter are reset for the next take.
     */
    fun onVideoTaken(result: VideoResult?) {

        setControlsVisible(false)

        val file: File? = result?.file

        findViewById<TextView>(R.id.time).text = "00:00"
        recordedSeconds = -0.1f

        // A single segment skips concatenation. The result file is used if present, and otherwise
        // the stored segment.
        if (recordedSegments.size == 1) {
            processRecordedFile(file ?: recordedSegments[0].first)
            return
        }

        // Concatenate all recorded segments into a single video
        val finalPath = MediaFiles.newRecordingPath()
        val files = ArrayList<File>(recordedSegments.size)
        for (segment in recordedSegments) {
            files.add(segment.first)
        }
        // The arguments are built as comma-joined text and then split. With two files the input
        // text is "-i,/a.mp4,-i,/b.mp4,", and the filter splits into "-filter_complex" and "[0:v]
        // [0:a] [1:v] [1:a] concat=n=2:v=1:a=1 [v] [a]".
        val input = StringBuilder()
        val filter = StringBuilder("-filter_complex,")
        for (i in files.indices) {
            input.append("-i,").append(files[i].absolutePath).append(",")
            filter
                .append("[").append(i).append(":v").append("] [")
                .append(i).append(":a").append("] ")
        }
        filter.append("concat=n=").append(files.size).append(":v=1:a=1 [v] [a]")

        val inputArray: Array<String> = input.toString().split(",").toTypedArray()
        val filterArray: Array<String> = filter.toString().split(",").toTypedArray()
        // Sets the output frame rate, audio sync and quality, maps the filter's labelled v and a
        // outputs, and writes to finalPath.
        val optionsArray: Array<String> = arrayOf(
            "-r",
            "60000/1001",
            "-async",
            "44100",
            "-qscale",
            "4",
            "-map",
            "[v]",
            "-map",
            "[a]",
            finalPath
        )

        // The input list ends with an empty entry from the trailing comma
        val command: Array<String> =
            inputArray.copyOfRange(0, inputArray.lastIndex) + filterArray + optionsArray
        // Stored before the command runs so that onFileReady sends the merged file on to
        // processRecordedFile.
        currentOperation = MergeOperation.VideoVideoMerge(finalPath)
        showLoading(true, progress.toString(), false)
        runFfmpegCommand(command)
    }

    /**
     * Without customMaxDuration the requested value passes through unchanged, even above
     * maxDuration. For example, custom 15000, requested 60000 and max 30000 give 15000. The camera
     * and the progress bar get the same value, so the bar fills when recording stops.
     */
    fun applyMaxDuration(requested: Int) {
        var pendingVideoMaxDuration = requested
        customMaxDuration?.run {
            pendingVideoMaxDuration =
                Math.min(this, Math.min(pendingVideoMaxDuration, maxDuration))
        }

        log(pendingVideoMaxDuration)

        (findViewById(R.id.cameraView) as CameraView)
            .videoMaxDuration = pendingVideoMaxDuration

        (findViewById(R.id.progressBar) as RecordingProgressBar)
            .max = pendingVideoMaxDuration
    }

    /**
     * Ignored while the camera is already recording. With the timer on, the record button is
     * hidden and a countdown starting at "3" runs, and startRecording is called from the view's
     * onFinish. Without the timer, recording starts at once.
     */
    fun onRecordButtonClick() {
        val camera = findViewById<CameraView>(R.id.cameraView)
        if (camera.isTakingVideo) return
        findViewById<ImageView>(R.id.recordingButton)
            .performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        if (timerEnabled) {
            val viewTimer = findViewById(R.id.timerView) as TimerView
            viewTimer.timerText.text = "3"
            showView(viewTimer)
            viewTimer.setAlpha(1f)
            // The job is stored on the view so that onDestroyView can cancel it. The scope itself
            // is not tied to this fragment's lifecycle.
            viewTimer.timerJob = CoroutineScope(Dispatchers.Main).launch {
                TimerStartJob().start(viewTimer)
            }
            viewTimer.onFinish = { onTimerElapsed() }
            hideView(findViewById(R.id.recordingButton))
        } else {
            startRecording()
        }
        // With the timer on, true hides the side controls during the countdown. With it off, false
        // shows them.
        setControlsVisible(timerEnabled)
    }

    fun onTimerElapsed() {
        startRecording()

    }

    /**
     * Stops the music, the camera recording and the blink job, and returns the record button to
     * its normal scale. recordedSeconds is left unchanged here.
     */
    fun cancelRecording() {

        elapsedSeconds = 0.0f
        audioPlayer.playWhenReady = false
        findViewById<CameraView>(R.id.cameraView).stopVideo()
        recordingJob?.cancel()
        findViewById<ImageView>(R.id.recordingButton).scaleX = 1f
        findViewById<ImageView>(R.id.recordingButton).scaleY = 1f
        findViewById<ImageView>(R.id.recordingButton)
            .performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    /**
     * The path argument is not read; each branch takes the output path stored in currentOperation
     * and starts the next step. Any other state, such as Idle, does nothing, so the loader is only
     * hidden.
     */
    override fun onFileReady(path: String) {
        showLoading(false)
        when (currentOperation) {
            is MergeOperation.VideoVideoMerge -> {
                val internalPath =
                    (currentOperation as MergeOperation.VideoVideoMerge).filePath
                progress = 30
                processRecordedFile(File(internalPath))
                log("Video Parts Merged: " + internalPath)

            }

            is MergeOperation.AudioAudioMerge -> {
                val internalPath =
                    (currentOperation as MergeOperation.AudioAudioMerge).filePath
                progress = 50
                mergeAudioIntoVideo(File(internalPath))
                log("Audio Processed: " + internalPath)

            }

            is MergeOperation.AudioVideoMerge -> {
                val internalPath =
                    (currentOperation as MergeOperation.AudioVideoMerge).filePath
                progress = 80
                processSpeedChange(File(internalPath))
                log("Video Speed Changed ($videoSpeed): " + internalPath)

            }

            is MergeOperation.VideoSpeed -> {
                val internalPath =
                    (currentOperation as MergeOperation.VideoSpeed).filePath
                progress = 100
                onVideoProcessed(File(internalPath))
                log("Video Processed: " + internalPath)

            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_camera_v2, container, false)
    }

    /**
     * Disposes the music subscription, releases the player and stops the countdown and timerTask.
     * The player is lazy, so touching it here builds it first if it was never used.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
        audioPlayer.release()
        findViewById<TimerView>(R.id.timerView).timerJob?.cancel()
        handler.removeCallbacks(timerTask)
    }

    /**
     * Pauses the music when this fragment is hidden, for example by onVideoProcessed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            audioPlayer.playWhenReady = false
        }
    }

    /**
     * Speed "1.0" skips FFmpeg entirely. Otherwise setpts multiplies the video timestamps by the
     * speed value, so "2.0" turns a 10 s clip into a 20 s video, while atempo=1.0 leaves the audio
     * tempo as it is.
     */
    private fun processSpeedChange(inputFile: File) {
        if (videoSpeed == "1.0") {
            onVideoProcessed(inputFile)
            return
        }
        val output = MediaFiles.newRecordingPath()
        val command = arrayOf(
            "-y",
            "-i",
            inputFile.absolutePath,
            "-filter_complex",
            "[0:v]setpts=$videoSpeed*PTS[v];[0:a]atempo=1.0[a]",
            "-map",
            "[v]",
            "-map",
            "[a]",
            "-b:v",
            "2097k",
            "-r",
            "60",
            "-vcodec",
            "mpeg4",
            output
        )
        showLoading(true, progress.toString(), false)
        // Stored before the command runs, so onFileReady hands the result to onVideoProcessed.
        currentOperation = MergeOperation.VideoSpeed(output)
        runFfmpegCommand(command)
    }

    /**
     * The flag is inverted: false shows the gallery, flash, flip, timer and speed controls, and
     * true hides them.
     */
    private fun setControlsVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.galleryImageViewContainer).visibility =
            if (!visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.flashImageView).visibility =
            if (!visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.flipCameraImageView).visibility =
            if (!visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.timerImageView).visibility =
            if (!visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.speedImageView).visibility =
            if (!visible) View.VISIBLE else View.GONE
        // This reads the thumbnail's visibility before the next statement updates it, so the
        // add-music button depends on the thumbnail's previous state.
        findViewById<ImageView>(R.id.addMusicImageView).visibility =
            if (!visible && findViewById<ImageView>(R.id.musicThumbnail).visibility != View.VISIBLE) View.VISIBLE else View.GONE
        // The thumbnail is shown only when controls are shown and a music file is set. The last
        // three views are always hidden here.
        findViewById<ImageView>(R.id.musicThumbnail).visibility =
            if (!(visible || musicFile == null)) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.speedSelectorIndicators).visibility = View.GONE
        findViewById<ImageView>(R.id.tapAndRecordImage).visibility = View.GONE
        findViewById<ImageView>(R.id.doneButton).visibility = View.GONE
    }

    /**
     * The argument is the audio to use: either the looped file or musicFile itself. The video
     * stream is copied without re-encoding, the audio is encoded to AAC, and only the first video
     * stream of input 0 and the first audio stream of input 1 are kept. -shortest cuts the output
     * to the shorter input.
     */
    private fun mergeAudioIntoVideo(outputFile: File) {
        log("Merging Audio in Video:")
        val audioFilePath = outputFile.absolutePath
        val videoFilePath = videoFile!!.absolutePath
        log("Audio Path: $audioFilePath")
        log("Video Path: $videoFilePath")
        val finalPath = MediaFiles.newRecordingPath()
        log("Final Path: $finalPath")
        val command = arrayOf(
            "-i",
            videoFilePath,
            "-i",
            audioFilePath,
            "-c:v",
            "copy",
            "-c:a",
            "aac",
            "-map",
            "0:v:0",
            "-map",
            "1:a:0",
            "-shortest",
            finalPath
        )
        showLoading(true, progress.toString(), false)
        currentOperation = MergeOperation.AudioVideoMerge(finalPath)
        runFfmpegCommand(command)
    }

    /**
     * Resets the recording state first, so segments and progress are cleared even if the hand-off
     * below stops early. If the activity or either tagged fragment is missing, the method returns
     * without showing the video.
     */
    private fun onVideoProcessed(finalFile: File) {
        analyticsTracker.logEvent("Video Processed Successfully")
        resetRecording()
        // Hand the processed video over to the trim screen
        val context = activity ?: return
        val fragmentManager = context.supportFragmentManager
        val mainFragment = fragmentManager.findFragmentByTag("camera") as? NewCameraFragment ?: return
        val trimFragment = fragmentManager.findFragmentByTag("trim") as? TrimFragment ?: return
        val speed = videoSpeed
        // The trimmer gets the same speed value used in processSpeedChange, reports back to the
        // trim fragment, and loads the processed file.
        trimFragment.requireView().findViewById<VideoTrimmerView>(R.id.videoTrimView).setVideoSpeed(speed)
        trimFragment.requireView().findViewById<VideoTrimmerView>(R.id.videoTrimView).onTrimVideoListener = trimFragment
        trimFragment.requireView().findViewById<VideoTrimmerView>(R.id.videoTrimView).loadVideo(Uri.fromFile(finalFile))
        showView(trimFragment.requireView().findViewById<VideoTrimmerView>(R.id.videoTrimView))
        // This fragment is hidden, so the trim screen's cancel returns to it.
        val transaction: FragmentTransaction = fragmentManager
            .beginTransaction()
        transaction.hide(mainFragment)
        transaction.show(trimFragment)
        transaction.commit()
    }

    /** Clears the progress bar, its markers and the recorded segments, and ends the loader. */
    fun resetRecording() {
        // Returns the chain to its starting state. Markers are popped and removed from the bar's
        // layout one by one until none are left.
        currentOperation = MergeOperation.Idle
        progress = 20
        findViewById<RecordingProgressBar>(R.id.progressBar).progressBar.progress = 0
        while (findViewById<RecordingProgressBar>(R.id.progressBar)
                .markers.isNotEmpty()
        ) {
            findViewById<RecordingProgressBar>(R.id.progressBar).rootLayout.removeView(
                findViewById<RecordingProgressBar>(R.id.progressBar)
                    .markers.pop()
            )
        }
        captureState = EditorState.Idle
        recordedSegments.clear()
        showLoading(false)
    }

    override fun onPause() {
        super.onPause()
        audioPlayer.playWhenReady = false
    }

    /**
     * Compares durations as getMediaDuration returns them. For example, a video of 14000 and music
     * of 14500 give 15000 > 14500, so the music is looped first. Music of 20000 is merged
     * directly, and no music goes straight to the speed step.
     */
    private fun processRecordedFile(recordedFile: File) {
        videoFile = recordedFile
        val videoPath = recordedFile.absolutePath
        val videoDuration: Long = getMediaDuration(videoPath, requireContext())
        val audioDuration: Long? = musicFile?.absolutePath?.run {
            getMediaDuration(this, requireContext())
        }
        // Music shorter than the video: loop it once before merging
        if (audioDuration != null && ((videoDuration + 1000) > audioDuration)) {
            val audioFilePath: String = musicFile!!.absolutePath
            val recordingsDir =
                File(
                    ShortyApp.getInstance().filesDir,
                    "recordings"
                ).apply {
                    if (!exists()) mkdirs()
                }

            // The random UUID gives each looped audio file a new name in the recordings folder,
            // which is created if absent.
            val destination = "${recordingsDir.absolutePath}/shorty_${UUID.randomUUID()}.aac"
            // Concatenates the music with itself once, doubling its length.
            val command = arrayOf(
                "-i",
                audioFilePath,
                "-i",
                audioFilePath,
                "-filter_complex",
                "[0:0] [1:0]concat=n=2:v=0:a=1[out]",
                "-map",
                "[out]",
                destination
            )
            runFfmpegCommand(command)
            currentOperation = MergeOperation.AudioAudioMerge(destination)
            showLoading(true, progress.toString(), false)

        } else {
            when (musicFile) {
                null -> processSpeedChange(recordedFile)
                else -> mergeAudioIntoVideo(musicFile!!.absoluteFile)
            }
        }
    }

    /**
     * Runs in the view's lifecycle scope, so the command waits while the view is below STARTED and
     * is cancelled when the view is destroyed. This fragment receives the result through
     * onFileReady or onFailure.
     */
    private fun runFfmpegCommand(command: Array<String>) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            FFmpegUtils.instance.execFFmpeg(command, this@NewCameraFragment)
        }
    }

    /**
     * Only one blink job runs at a time. It is cancelled before a new one starts and in
     * cancelRecording.
     */
    var recordingJob: Job? = null
    /**
     * Segments in recording order, which onVideoTaken keeps when concatenating. Only the file of
     * each pair is read here.
     */
    val recordedSegments = ArrayList<Pair<File, Float>>()

    /**
     * Starts a new segment: the done button is hidden and grayed, the record button is shown, and
     * the camera writes a snapshot video to a fresh temporary file. The music starts together with
     * the camera, so the audio begins with the segment.
     */
    private fun startRecording() {

        findViewById<ImageView>(R.id.doneButton).also { hideView(it) }
        findViewById<ImageView>(R.id.recordingButton).also { showView(it) }
        findViewById<ImageView>(R.id.doneButton).imageTintList =
            ColorStateList.valueOf(Color.GRAY)

        // This local shadows the videoFile property, which is left unchanged here. The random name
        // makes a clash with an existing file unlikely, but any file found is deleted first.
        var videoFile: File =
            File(requireContext().getFilesDir(), "temp_${UUID.randomUUID()}.mp4")
        if (videoFile.exists()) {
            videoFile.delete()
        }
        videoFile.createNewFile()
        val cameraView = findViewById<CameraView>(R.id.cameraView)
        cameraView.takeVideoSnapshot(videoFile)
        findViewById<ImageView>(R.id.tapAndRecordImage).also { hideView(it) }
        recordingJob?.cancel()
        recordingJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            blinkRecordingButton(this)
        }
        audioPlayer.playWhenReady = true
    }

    /**
     * Built on first use from the fragment's context, and released in onDestroyView.
     */
    val audioPlayer: SimpleExoPlayer by lazy {

        SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext()))
            .setTrackSelector(DefaultTrackSelector())
            .setLoadControl(DefaultLoadControl())
            .build()
    }

    /**
     * Binds the camera to the activity's lifecycle, sets its bitrate and a 30 s limit, and wires
     * each control to a CameraControlsClickListener with its own index.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        findViewById<CameraView>(R.id.cameraView).setLifecycleOwner(requireActivity())
        findViewById<CameraView>(R.id.cameraView).setVideoBitRate(3_350_000)
        findViewById<CameraView>(R.id.cameraView).setVideoMaxDuration(1000 * 30)
        findViewById<CameraView>(R.id.cameraView).addCameraListener(CameraStateHolder(this))

        findViewById<ImageView>(R.id.musicThumbnail).setOnClickListener(
            CameraControlsClickListener(
                0,
                this
            )
        )
        findViewById<ImageView>(R.id.addMusicImageView).setOnClickListener(
            CameraControlsClickListener(
                1,
                this
            )
        )
        findViewById<ImageView>(R.id.speedImageView).setOnClickListener(
            CameraControlsClickListener(
                2,
                this
            )
        )
        findViewById<ImageView>(R.id.timerImageView).setOnClickListener(
            CameraControlsClickListener(
                3,
                this
            )
        )
        findViewById<FrameLayout>(R.id.soundContainer).setOnClickListener(
            CameraControlsClickListener(
                4,
                this
            )
        )
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(
            CameraControlsClickListener(
                5,
                this
            )
        )
        findViewById<ImageView>(R.id.flipCameraImageView).setOnClickListener(
            CameraControlsClickListener(
                6,
                this
            )
        )
        findViewById<ImageView>(R.id.flashImageView).setOnClickListener(
            CameraControlsClickListener(
                7,
                this
            )
        )
        findViewById<ImageView>(R.id.galleryImageView).setOnClickListener(
            CameraControlsClickListener(
                8,
                this
            )
        )

        // Get the last image from the media store
        val context = requireContext()
        // Sorting by DATE_TAKEN descending puts the newest image first. Column 1 is DATA because
        // of the projection order, and a missing path becomes an empty string, which fails the
        // exists check.
        val imageView = findViewById<ImageView>(R.id.galleryImageView)
        try {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.MIME_TYPE
            )
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                "${MediaStore.Images.Media.DATE_TAKEN} DESC"
            )
            if (cursor?.moveToFirst() == true) {
                val fileLocation: String = cursor.getString(1) ?: ""
                val file = File(fileLocation)
                if (file.exists()) {
                    val bitmap: Bitmap = BitmapFactory.decodeFile(fileLocation)
                    imageView.setImageBitmap(bitmap)
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            // The gallery thumbnail is optional
        }

        // Touches on the camera view are fed to a gesture detector that handles double taps.
        val gestureDetector = GestureDetector(requireContext(), DoubleTapListener(this))

        findViewById<CameraView>(R.id.cameraView).setOnTouchListener(
            GestureTouchListener(gestureDetector)
        )

        // Music picks arrive through this subject. The subscription is disposed in onDestroyView.
        val disposable: Disposable = RxSubjects.fileSubject
            .subscribe(MusicFileCallback(this));
        disposables.add(disposable)

        // When the activity was started with a "song_obj" extra, the sound container's click
        // handler is triggered right away.
        if(requireActivity().intent?.hasExtra("song_obj") == true){
            findViewById<FrameLayout>(R.id.soundContainer).callOnClick()
        }


        // The labels are fixed here; the chosen speed is set by each selector's listener. The 1.0x
        // selector starts selected, matching videoSpeed's initial "1.0".
        val speedIndicator1 = findViewById<SpeedSelector>(R.id.speedIndicator1)
        speedIndicator1.setText("0.5x")
        speedIndicator1.setRoundedCorners(SpeedSelector.CornerType.LEFT)
        speedIndicator1.itemView.setOnClickListener(SpeedTwoXListener(speedIndicator1, this))

        val speedIndicator2 = findViewById<SpeedSelector>(R.id.speedIndicator2)
        speedIndicator2.setText("1.0x")
        speedIndicator2.itemView.setOnClickListener(SpeedOneXListener(speedIndicator2, this))
        speedIndicator2.isSelected = true

        val speedIndicator3 = findViewById<SpeedSelector>(R.id.speedIndicator3)
        speedIndicator3.setText("1.5x")
        speedIndicator3.itemView.setOnClickListener(
            SpeedThreeQuarterListener(
                speedIndicator3,
                this
            )
        )

        val speedIndicator4 = findViewById<SpeedSelector>(R.id.speedIndicator4)
        speedIndicator4.setText("2.0x")
        speedIndicator4.setRoundedCorners(SpeedSelector.CornerType.RIGHT)
        speedIndicator4.itemView.setOnClickListener(
            SpeedHalfListener(
                speedIndicator4,
                this
            )
        )

        // Player events are forwarded to PlayerEventListener.
        audioPlayer.addListener(PlayerEventListener(this))

        // Recording is driven by touches on the record button, and the done button and the bar's
        // end events come back to this fragment.
        findViewById<ImageView>(R.id.recordingButton)
            .setOnTouchListener(CameraTouchListener(this))

        findViewById<ImageView>(R.id.doneButton).setOnClickListener(CameraClickListener(this))
        (findViewById<View>(R.id.progressBar) as RecordingProgressBar).setEventListener(
            this
        )

        // The done button stays gray until timerTask reaches five seconds.
        findViewById<ImageView>(R.id.doneButton)?.imageTintList = ColorStateList.valueOf(Color.GRAY)
    }

    /**
     * A failed step hides the loader, logs the message and resets, which discards all recorded
     * segments.
     */
    override fun onFailure(errorMessage: String) {
        log("Processing error: $errorMessage")
        showLoading(false)
        Crashlytics.log(errorMessage)
        resetRecording()
    }

    /**
     * Called when the progress bar reaches its end. If the camera is still recording, the state is
     * marked Failed and the recording is stopped.
     */
    override fun onComplete() {

        val camera = findViewById(R.id.cameraView) as CameraView
        if (camera.isTakingVideo) {
            captureState = EditorState.Failed
            findViewById<CameraView>(R.id.cameraView).stopVideo()
        }

    }

    /**
     * Only the first path under "SELECTED_PHOTOS" is used. It must resolve through FileProvider,
     * look like a video and be at most 10 MB before it enters processRecordedFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            val paths = data.getStringArrayListExtra("SELECTED_PHOTOS")
            if (paths != null && paths.size > 0) {
                val videoPath = paths[0]
                val videoFile = File(videoPath)
                val context = requireContext()
                // If the file cannot be mapped to a content URI, the exception is logged and null
                // leads to an error message.
                val fileUri: Uri? = try {
                    FileProvider.getUriForFile(
                        context,
                        "com.short.videos.provider",
                        videoFile
                    )
                } catch (pe: Exception) {
                    Crashlytics.logException(pe)
                    null
                }

                if (fileUri == null) {
                    showError("\u0907\u0938 \u092b\u093e\u0907\u0932 \u092e\u0947\u0902 \u0915\u0941\u091b \u0917\u095c\u092c\u095c \u0939\u0948\u0964 \u0915\u0943\u092a\u094d\u092f\u093e \u0905\u0928\u094d\u092f \u092b\u093e\u0907\u0932 \u091a\u0941\u0928\u0947\u0902\u0964")
                    return
                }
                // The type is guessed from the file name alone. A name whose type cannot be found
                // is rejected, while an exception during the guess counts as video.
                var isVideo = false
                try {
                    val mimeType = URLConnection.guessContentTypeFromName(videoPath)
                    if (mimeType != null && mimeType.startsWith("video")) isVideo = true
                } catch (e: Exception) {
                    isVideo = true
                }
                if (isVideo) {
                    // Size in MB; stays 100 when it cannot be read
                    var size = 100
                    try {
                        val descriptor = context.contentResolver.openAssetFileDescriptor(
                            fileUri,
                            "r"
                        )
                        if (descriptor != null) {
                            // Integer division truncates. For example, 10,485,759 bytes gives 9
                            // and passes, while 11,534,336 bytes gives 11 and is rejected.
                            size = (descriptor.length / 1024 / 1024).toInt()
                            descriptor.close()
                        }
                    } catch (ignored: Exception) {
                    }
                    if (size > 10) {
                        showError("\u0915\u0943\u092a\u092f\u093e 10 MB \u0938\u0947 \u0915\u092e \u0915\u0940 \u092b\u093e\u0907\u0932 \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\u0964 ")
                        return
                    }
                    // Gallery videos skip concatenation and join the chain at the music and speed
                    // steps.
                    processRecordedFile(File(videoPath))
                } else {
                    showError("\u0907\u0938 \u092b\u093e\u0907\u0932 \u0915\u094b \u0932\u094b\u0921 \u0915\u0930\u0928\u0947 \u092e\u0947\u0902 \u0938\u092e\u0938\u094d\u092f\u093e \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u0926\u0942\u0938\u0930\u0940 \u092b\u093e\u0907\u0932 \u091a\u0941\u0928\u0947\u0902\u0964")
                }
            }
        }
    }
}
