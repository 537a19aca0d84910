package app.music.model

/**
 * Common base type for remote and local music results.
 */
open class MusicItem
