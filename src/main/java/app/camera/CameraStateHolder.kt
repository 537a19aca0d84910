package app.camera

import android.view.View
import com.daltedor.videos.R
import com.daltedor.videos.custom.RecordingProgressBar
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult

/**
 * The camera fragment's listener: a recording counts on the timer while it runs; each recorded
 * segment is kept and marked on the progress bar. A recording stopped by the full bar or the
 * song's end (Failed) goes on to processing; one the user stopped leaves the camera Ready for the
 * next segment or Done.
 */
class CameraStateHolder(val owner: NewCameraFragment) : CameraListener() {
    override fun onVideoRecordingStart() {
        owner.isRecording = true
        owner.captureState = EditorState.Loading
        owner.handler.post(owner.timerTask)
    }

    override fun onVideoRecordingEnd() {
        owner.isRecording = false
        owner.handler.removeCallbacks(owner.timerTask)
    }

    override fun onVideoTaken(result: VideoResult) {
        owner.recordedSegments.add(Pair(result.file, owner.recordedSeconds))
        owner.requireView().findViewById<RecordingProgressBar>(R.id.progressBar).addMarker()
        if (owner.captureState == EditorState.Failed) {
            owner.onVideoTaken(result)
        } else {
            owner.captureState = EditorState.Ready
            owner.requireView().findViewById<View>(R.id.doneButton).visibility = View.VISIBLE
        }
    }
}
