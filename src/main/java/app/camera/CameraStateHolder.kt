package app.camera

import com.otaliastudios.cameraview.CameraListener

/**
 * Keeps a reference to the owning camera fragment; everything else comes from the base class.
 */
class CameraStateHolder(val owner: NewCameraFragment) : CameraListener()
