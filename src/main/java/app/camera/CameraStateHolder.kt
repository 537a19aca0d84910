package app.camera

import p.p.a.b

/**
 * Keeps a reference to the owning camera fragment; everything else comes from the base class.
 */
class CameraStateHolder(val owner: NewCameraFragment) : b()
