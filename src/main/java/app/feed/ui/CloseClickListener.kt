/*
 * Finishes the given full-screen activity whenever the view it is attached to is clicked.
 */
package app.feed.ui

import android.view.View
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

class CloseClickListener(private val activity: FullScreenMusicActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
