/*
 * Runnable that calls checkPlaybackProgress on the trimmer view each time it runs.
 */
package app.trimmer.listeners

import com.daltedor.videos.camera.video.view.VideoTrimmerView

class ProgressRunnable(val trimmerView: VideoTrimmerView) : Runnable {
    override fun run() {
        trimmerView.checkPlaybackProgress()
    }
}
