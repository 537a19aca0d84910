/*
 * Hands every touch to the camera view, then treats a press as a record-button click unless a
 * recording is Loading; it ends a Loading recording on press or release once elapsedSeconds
 * reaches 1, which CameraStateHolder sets on recording start.
 */
package app.camera

import android.view.MotionEvent
import android.view.View
import com.daltedor.videos.R
import com.otaliastudios.cameraview.CameraView

class CameraTouchListener(val owner: NewCameraFragment) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        // Forwarded first, so the camera still gets its own gestures whatever the capture state.
        owner.requireView().findViewById<CameraView>(R.id.cameraView).onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                when (owner.captureState) {
                    EditorState.Loading -> {
                        // At 0.5 elapsed seconds the touch is ignored and recording goes on; at
                        // 1.0 or more it is cancelled.
                        if (owner.elapsedSeconds >= 1f) {
                            owner.cancelRecording()
                        }
                    }
                    EditorState.Ready -> {
                        owner.onRecordButtonClick()
                    }
                    else -> {
                        owner.onRecordButtonClick()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                when (owner.captureState) {
                    EditorState.Loading -> {
                        if (owner.elapsedSeconds >= 1f) {
                            owner.cancelRecording()
                        }
                    }
                    EditorState.Ready -> {
                    }
                    else -> {
                    }
                }
            }
        }
        // Returning true claims the gesture, so the later ACTION_UP also reaches this listener.
        return true
    }
}
