/*
 * Closes the post likes screen when its view is clicked.
 */
package app.likes

import android.view.View
import com.daltedor.videos.likes.PostLikesActivity

class CloseClickListener(
    private val activity: PostLikesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
