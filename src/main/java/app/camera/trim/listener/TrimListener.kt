package app.camera.trim.listener

/**
 * What the trim screen hears from its trimmer view and from the trimming itself: the start, the
 * trimmed file (loadVideo), an error, and the user leaving the screen.
 */
interface TrimListener {
    fun onTrimStarted()

    fun setTrimViewHidden(hidden: Boolean)

    fun onError(message: String?)

    fun onBackRequested()

    fun loadVideo(path: String?)
}
