/*
 * Maps two follow kinds to integer codes: USER is 1, CHANNEL is 0.
 */
package app.follow

enum class FollowType(val code: Int) {
    USER(1),
    CHANNEL(0)
}
