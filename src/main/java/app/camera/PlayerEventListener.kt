package app.camera

import com.daltedor.videos.R
import app.util.ViewUtils
import com.otaliastudios.cameraview.CameraView
import com.google.android.exoplayer2.Player

class PlayerEventListener(val owner: NewCameraFragment) : Player.EventListener {
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // 4: playback of the song has ended
        if (playWhenReady && playbackState == 4) {
            val camera = owner.requireView().findViewById<CameraView>(R.id.cameraView)
            if (camera.isTakingVideo) {
                // A song ending stops the video only while camera.isTakingVideo holds and more than 5
                // seconds are recorded. Shorter clips keep recording.
                if (owner.recordedSeconds > 5) {
                    owner.captureState = EditorState.Failed
                    owner.requireView().findViewById<CameraView>(R.id.cameraView).stopVideo()
                    ViewUtils.log("Stopped Video Due to Song")
                }
            }
        }
    }
}
