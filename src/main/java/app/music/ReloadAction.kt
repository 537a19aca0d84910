package app.music

// Loads more music while the model reports a keyword.
class ReloadAction(private val fragment: MusicCategoryFragment) : () -> Unit {
    /**
     * Without a keyword, nothing more is fetched.
     */
    override fun invoke() {
        val musicModel = fragment.musicModel
        if (musicModel.hasKeyword) {
            musicModel.getMoreMusic()
        }
    }
}
