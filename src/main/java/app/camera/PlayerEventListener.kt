package app.camera

import com.daltedor.videos.R
import app.util.ViewUtils
import com.otaliastudios.cameraview.CameraView
import p.m.a.b.z

class PlayerEventListener(val owner: NewCameraFragment) : z.a {
    override fun e(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // 4: playback of the song has ended
        if (playWhenReady && playbackState == 4) {
            val camera = owner.requireView().findViewById<CameraView>(R.id.cameraView)
            if (camera.l()) {
                // A song ending stops the video only while camera.l() holds and more than 5
                // seconds are recorded. Shorter clips keep recording.
                if (owner.recordedSeconds > 5) {
                    owner.captureState = EditorState.Failed
                    owner.requireView().findViewById<CameraView>(R.id.cameraView).p()
                    ViewUtils.log("Stopped Video Due to Song")
                }
            }
        }
    }
}
