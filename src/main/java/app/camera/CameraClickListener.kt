package app.camera

import android.view.View
import com.daltedor.videos.R
import com.otaliastudios.cameraview.CameraView

class CameraClickListener(val owner: NewCameraFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens below 5 recorded seconds. The Failed branch is empty, so every state
        // carries on. The camera stops while it is taking a video, and otherwise onVideoTaken gets
        // null.
        if (owner.recordedSeconds >= 5) {
            when (owner.captureState) {
                EditorState.Failed -> {
                }
                else -> {
                }
            }

            val camera = owner.requireView().findViewById<CameraView>(R.id.cameraView)
            if (camera.isTakingVideo) {
                owner.requireView().findViewById<CameraView>(R.id.cameraView).stopVideo()
            } else {
                owner.onVideoTaken(null)
            }
        }
    }
}
