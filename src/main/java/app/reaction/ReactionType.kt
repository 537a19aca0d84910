/*
 * Reaction kinds, each carrying the integer code that addReaction passes to reactToContent.
 */
package app.reaction

enum class ReactionType(val value: Int) {
    LIKE(0),
    SHARE(1),
    DOWNLOAD(3),
    REPOST(4)
}
