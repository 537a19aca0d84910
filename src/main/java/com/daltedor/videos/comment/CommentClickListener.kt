package com.daltedor.videos.comment

import com.daltedor.videos.R
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import app.util.ViewUtils
import com.daltedor.videos.profile.activity.ProfileActivity

/**
 * One listener class serves three views, chosen by kind. Any other kind does nothing.
 */
internal class CommentClickListener(
    private val kind: Int,
    private val activity: CommentActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val text = activity.findViewById<EditText>(com.daltedor.videos.R.id.commentEditText)
                if (!ViewUtils.isEmpty(text)) {
                    // The send button is hidden and a progress bar shown while the comment is
                    // being posted.
                    ViewUtils.hide(view)
                    val progress = activity.findViewById<ProgressBar>(com.daltedor.videos.R.id.commentProgressBar)
                    ViewUtils.show(progress)
                    activity.findViewById<EditText>(com.daltedor.videos.R.id.commentEditText).setClickable(false)
                    val vm = activity.viewModel
                    // Opened by comment id alone, the comment goes to that id. The text is trimmed before posting.
                    vm.postComment((activity.contentId ?: activity.commentId)!!, activity.findViewById<EditText>(com.daltedor.videos.R.id.commentEditText).text.toString().trim())
                }
            }

            1 -> {
                // post is set in onCreate before any click can arrive.
                activity.startActivity(ProfileActivity.newIntent(activity, activity.post!!.userID))
            }

            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
