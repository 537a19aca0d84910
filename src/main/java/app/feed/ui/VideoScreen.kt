package app.feed.ui

import app.feed.response.FeedResult
import app.invite2.DoubleClickListener

/**
 * Double-click handling tied to one FeedResult and its FeedScreen.VideoHost.
 */
class VideoScreen(private val owner: FeedScreen.VideoHost, private val item: FeedResult) : DoubleClickListener()
