/*
 * Two display flags; the defaults describe a non-profile view that shows the play button.
 */
package app.feed

data class FeedConfig(val isProfileView: Boolean = false,
                      val shouldShowPlayButtonInProfileView: Boolean = true)
