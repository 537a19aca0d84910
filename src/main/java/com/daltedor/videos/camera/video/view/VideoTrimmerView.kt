/*
 * Custom view that plays a video with ExoPlayer and lets the user pick a range from startMs to
 * endMs to trim and save. The init block inflates the layout and wires up the thumbnail strip,
 * buttons and player listener, after which loadVideo must be called with a non-null URI. While the
 * video plays, a ValueAnimator slides cursorView across the window and progressTicker polls
 * through uiHandler until checkPlaybackProgress sees endMs, then rewinds to startMs and pauses.
 * The range, scroll, click and player listeners are all built with this view, which exposes its
 * internal fields to them.
 */
package com.daltedor.videos.camera.video.view

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.trim.listener.TrimListener
import app.trimmer.listeners.MarginAnimatorListener
import app.trimmer.listeners.PlayerEventListener
import app.trimmer.listeners.PlayerProvider
import app.trimmer.listeners.ProgressRunnable
import app.trimmer.listeners.RangeChangeListener
import app.camera.trim.listeners.RangeSeekBarView
import app.trimmer.listeners.TrimmerScrollListener
import app.camera.trim.util.TrimVideoUtil
import app.camera.trim.util.ThumbnailAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.daltedor.videos.R
import java.io.File
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import iknow.android.utils.thread.BackgroundExecutor
import iknow.android.utils.thread.UiThreadExecutor
import unnamed.TrimmerClickListener

class VideoTrimmerView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    /**
     * A null uri throws at the !! below, after videoUri has already been stored; the app name
     * serves as the user agent of the data source factory.
     */
    fun loadVideo(
        uri: Uri?
    ) {
        this.videoUri = uri
        playerView?.player = videoPlayer
        val appName = context.resources.getString(R.string.app_name)
        val defaultDataSourceFactory = DefaultDataSourceFactory(context, appName)
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        val extractorsFactory = DefaultExtractorsFactory()
        val videoSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory, extractorsFactory)
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .createMediaSource(uri!!)
        videoPlayer.prepare(videoSource)
        playerView!!.requestFocus()
        tipView!!.text = String.format(Fragment_Instruction, 30)
    }

    /**
     * Start of the selected range in milliseconds; playback rewinds here when it reaches endMs.
     */
    internal var startMs: Long = 0

    /**
     * End of the range; trimAndSave requires it to be at least 2000 ms after startMs.
     */
    internal var endMs: Long = 0

    internal var isInitialized = false

    /**
     * PlayerProvider(context) is the lazy initializer, so the player is created on the first read
     * of videoPlayer, which happens in init when the event listener is added.
     */
    private val videoPlayerHolder = lazy(PlayerProvider(context))

    internal val videoPlayer: SimpleExoPlayer get() = videoPlayerHolder.value

    /**
     * Position captured on each toggle to place the cursor; reset to startMs once playback reaches
     * the end of the range.
     */
    internal var currentPositionMs = 0L


    internal val playerMode: Int = TrimVideoUtil.PLAYER_MODE

    /**
     * A Handler built with no looper binds to the creating thread's looper, so this view must be
     * constructed on a thread that has one.
     */
    private val uiHandler = Handler()

    internal var playbackSpeed = 1.0f
    private var progressAnimator: ValueAnimator? = null

    var onTrimVideoListener: TrimListener? = null

    internal var trimIndex = 0

    internal val frameCallback = RangeChangeListener(this)

    var frameListener: RangeSeekBarView? = null

    var controlsLayout: RelativeLayout? = null

    var playerView: PlayerView? = null

    var playPauseView: ImageView? = null

    /**
     * Start of the time window shown in the thumbnail strip; cursor offsets are measured from it.
     */
    internal var windowStartMs: Long = 0L

    var videoUri: Uri? = null

    private val scrollListener = TrimmerScrollListener(this)

    private val progressTicker = ProgressRunnable(this)

    internal var frameCount = 0

    internal var frameWidth = 0

    internal var isSeeking: Boolean = false

    internal var isDragging = false

    internal var touchX = 0f

    internal var thumbWidth = 0

    /**
     * Timeline pixels per millisecond; for example, 0.1 makes 3000 ms span 300 px.
     */
    internal var pixelsPerMs = 0f

    var thumbnailContainer: LinearLayout? = null

    var cursorView: ImageView? = null

    var tipView: TextView? = null

    var thumbnailList: RecyclerView? = null

    internal lateinit var thumbnailAdapter: ThumbnailAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.trim_layout, this, true)
        controlsLayout = findViewById(R.id.controls)
        playerView = findViewById(R.id.player)
        playPauseView = findViewById(R.id.play_or_pause)
        thumbnailContainer = findViewById(R.id.timeline_container)
        cursorView = findViewById(R.id.trimTimeline)
        tipView = findViewById(R.id.text_tips)
        thumbnailList = findViewById(R.id.thumbnail_list)
        // Horizontal, so the thumbnails form a single scrolling strip.
        thumbnailList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        thumbnailAdapter = ThumbnailAdapter(context)
        thumbnailList?.adapter = thumbnailAdapter
        thumbnailList?.addOnScrollListener(scrollListener)
        // The cancel, save and play/pause views each get a TrimmerClickListener bound to this
        // view, told apart only by the integers 0, 1 and 2.
        findViewById<View>(R.id.cancelBtn).setOnClickListener(TrimmerClickListener(0, this))
        findViewById<View>(R.id.saveBtn).setOnClickListener(TrimmerClickListener(1, this))
        videoPlayer.addListener(PlayerEventListener(this))
        playPauseView!!.setOnClickListener(TrimmerClickListener(2, this))
    }

    /**
     * Pausing cancels the cursor animation. Playing animates the cursor's margin from offset +
     * (position - windowStartMs) * pixelsPerMs to offset + (endMs - windowStartMs) * pixelsPerMs
     * over the remaining milliseconds. For example, with offset 10, window start 0, 0.1 px/ms,
     * position 2000 and endMs 5000, it runs from 210 to 510 over 3000 ms, which is real-time
     * speed.
     */
    fun togglePlayback() {
        currentPositionMs = videoPlayer.currentPosition
        if (videoPlayer.playWhenReady) {
            videoPlayer.playWhenReady = false
            cancelCursorAnimation()
        } else {
            videoPlayer.playWhenReady = true
            // The old animator is stopped before progressAnimator is replaced, so two animators
            // never drive the same margin.
            cancelCursorAnimation()
            if (cursorView!!.visibility == GONE) {
                cursorView!!.visibility = VISIBLE
            }
            val params = cursorView!!.layoutParams as LayoutParams
            val startLeft = TrimVideoUtil.CURSOR_START_OFFSET
            val currentLeft =
                startLeft + ((currentPositionMs - windowStartMs) * pixelsPerMs)
            val endLeft = startLeft + ((endMs - windowStartMs) * pixelsPerMs)
            val durationLeft = (endMs - windowStartMs)
            val elapsed = (currentPositionMs - windowStartMs)
            // Equals endMs minus the position, so the position must not be past endMs, because
            // setDuration rejects negative values.
            val remainingDurationMs = (durationLeft - elapsed)
            progressAnimator = ValueAnimator.ofInt(
                currentLeft.toInt(), endLeft.toInt()
            ).setDuration(remainingDurationMs)
            progressAnimator?.interpolator = LinearInterpolator()
            progressAnimator?.addUpdateListener(MarginAnimatorListener(this,params))
            progressAnimator?.start()
            // Starts polling; checkPlaybackProgress reposts the ticker until the position reaches
            // endMs.
            uiHandler.post(progressTicker)
        }
        setPlayPauseViewIcon(videoPlayer.playWhenReady)
    }

    internal fun setPlayPauseViewIcon(isPlaying: Boolean) {
        playPauseView!!.setImageResource(if (isPlaying) R.drawable.ic_pause_black_24dp else R.drawable.ic_play_arrow_black_24dp)
    }

    /**
     * Selections shorter than 2000 ms only show a Hindi toast asking for at least 2 seconds of
     * video. Otherwise it pauses and passes the URI path, the output directory and the range to
     * TrimVideoUtil.trim, with onTrimVideoListener receiving the result.
     */
    fun trimAndSave() {
        if ((endMs - startMs) < 2000) {
            Toast.makeText(
                context, "कृपया कम से कम 2 सेकंड की वीडियो रिकॉर्ड करे।", Toast.LENGTH_SHORT
            ).show()
        } else {
            videoPlayer.playWhenReady = false
            val url = videoUri!!.path
            val myDir = File(
                Environment.getExternalStorageDirectory().toString(),
                "Shorty/recordings"
            )
            // The output folder Shorty/recordings on external storage is created when it does not
            // exist yet.
            if (!myDir.exists()) {
                myDir.mkdirs()
            }
            val absolutePath = myDir.absolutePath
            TrimVideoUtil.trim(
                context,
                url,
                absolutePath,
                startMs,
                endMs,
                onTrimVideoListener
            )
        }
    }

    // Stops at the end of the selected range, otherwise keeps polling the position.
    internal fun checkPlaybackProgress() {
        if (videoPlayer.currentPosition >= endMs) {
            // Reset so the next toggle starts the cursor from the beginning of the range.
            currentPositionMs = startMs
            cancelCursorAnimation()
            pauseAtEnd()
        } else {
            uiHandler.post(progressTicker)
        }
    }

    /**
     * Acts only while playing: it rewinds to startMs, pauses and hides the cursor, which the next
     * play makes visible again.
     */
    fun pauseAtEnd() {
        if (videoPlayer.playWhenReady) {
            seekTo(startMs)
            videoPlayer.playWhenReady = false
            setPlayPauseViewIcon(false)
            cursorView!!.visibility = GONE
        }
    }

    /**
     * Unlike pauseAtEnd, this leaves playWhenReady and the cursor visibility unchanged.
     */
    internal fun resetToStart() {
        seekTo(startMs)
        setPlayPauseViewIcon(false)
    }

    fun cancelCursorAnimation() {
        cursorView!!.clearAnimation()
        // The ticker is removed only while the animator is running, so a finished animator leaves
        // any posted ticker in place.
        progressAnimator?.let { animator ->
            if (animator.isRunning) {
                uiHandler.removeCallbacks(progressTicker)
                animator.cancel()
            }
        }
    }

    fun cancelPendingRequests() {
        BackgroundExecutor.cancelAll("", true)
        UiThreadExecutor.cancelAll("")
    }

    /**
     * A released ExoPlayer cannot be prepared again, and videoPlayerHolder keeps returning this
     * same instance.
     */
    fun stopPlayer() {
        videoPlayer.release()
    }

    /**
     * The position is relative to the current window of the player's timeline.
     */
    fun seekTo(positionMs: Long) {
        videoPlayer.seekTo(videoPlayer.currentWindowIndex, positionMs)
        Log.d(TAG, "seekTo = $positionMs")
    }

    /**
     * Any string other than "0.75" or "0.5" maps to normal speed, 1.0.
     */
    fun setVideoSpeed(speed: String) {
        playbackSpeed = when (speed) {
            "0.75" -> 0.75f
            "0.5" -> 0.5f
            else -> 1f
        }
    }

    companion object {
        val TAG: String = VideoTrimmerView::class.java.simpleName
        const val Fragment_Instruction = "Video shoot tip"
    }
}
