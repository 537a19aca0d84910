/*
 * Shows one parent comment, received as a parcelable extra, with its replies, and lets the user
 * send a reply, insert emojis and open a user's profile. onCreate fills the header from that
 * comment and attaches a CommentAdapter and a paging scroll listener to the list. It then
 * subscribes list and send-result observers to CommentViewModel's LiveData and loads the replies
 * by the parent's id. The helper listener and observer classes get this activity and reach its
 * adapter and view model through the companion's adapterOf and viewModelOf. A result from the edit
 * screen comes back through onActivityResult and changes the first row's text.
 */
package com.daltedor.videos.comment

import com.bumptech.glide.Glide
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentAdapter
import app.comment.CommentAdapter.CommentActionListener
import app.comment.CommentListObserver
import app.comment.ConsumeLongClickListener
import app.comment.ParentCommentLongClickListener
import app.comment.EmojiAdapter
import app.comment.EmojiInserter
import app.comment.LoadMoreScrollListener
import app.comment.SendCommentClickListener
import app.comment.SendResultObserver
import app.comment.model.CommentResult
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import com.daltedor.videos.R
import com.daltedor.videos.profile.activity.ProfileActivity
import app.util.ViewUtils

class ReplyActivity : ActivityNavigator(), CommentActionListener {
    /**
     * Creates the view model from this activity's own store on first access, so it is kept across
     * configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(
        CommentViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    private fun getViewModel() = viewModelLazy.value

    private val editRequestCode = 545

    var replyCount = 0

    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier through adapterOf throws.
     */
    private lateinit var commentAdapter: CommentAdapter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val res = data?.getStringExtra("edited_comment")
        // 545 is not 1, so the first bracket is always true when the request code matches. Row 0
        // therefore gets the new text exactly when the code is 545 and an edited_comment string
        // came back.
        if ((requestCode != 1 || data == null || !data.hasExtra("id")) && requestCode == editRequestCode && res != null) {
            adapterOf(this).updateCommentText(0, res)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_view)

        // This is read under the same key that createIntent writes. If it is missing, the header
        // stays unfilled, but the load below still dereferences it.
        val commentObj = intent.getParcelableExtra<CommentResult>("comment obj")
        if (commentObj != null) {
            Glide.with(this)
                .load(commentObj.user.dp)
                .circleCrop()
                .into(findViewById<ImageView>(ResourceIds.userImage))
            findViewById<TextView>(ResourceIds.userName).text = commentObj.user.name
            findViewById<TextView>(R.id.comment).text = commentObj.commentText
            findViewById<View>(ResourceIds.commentBackground)
                .setOnLongClickListener(ParentCommentLongClickListener(this, commentObj))
            findViewById<View>(ResourceIds.subCommentBackground)
                .setOnLongClickListener(ConsumeLongClickListener)
            ViewUtils.show(findViewById<TextView>(ResourceIds.timeStamp))
            ViewUtils.show(findViewById<TextView>(ResourceIds.reply))

            findViewById<ImageView>(ResourceIds.sendCommentButton).setOnClickListener(
                SendCommentClickListener(this, commentObj)
            )
        }


        // Starts with an empty list; the same instance is what adapterOf hands to the helper
        // classes.
        commentAdapter = CommentAdapter(mutableListOf(), this)
        findViewById<RecyclerView>(ResourceIds.commentsRecyclerView).apply {
            adapter = commentAdapter
            layoutManager = LinearLayoutManager(this@ReplyActivity, RecyclerView.VERTICAL, false)
        }
        findViewById<RecyclerView>(ResourceIds.commentsRecyclerView).addOnScrollListener(LoadMoreScrollListener(this))
        // Both observers are bound to this activity's lifecycle, so they get updates only while it
        // is active.
        getViewModel().newComment.observe(this, SendResultObserver(this))
        getViewModel().comments.observe(this, CommentListObserver(this))
        // Loads replies for the parent comment's id, which also stores the cursor that later page
        // loads from the scroll listener use.
        getViewModel().loadComments(commentObj!!.id)
        val subComment = findViewById<Group>(ResourceIds.subCommentGroup)
        ViewUtils.show(subComment)

        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        findViewById<ImageView>(ResourceIds.userImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onUserClicked(commentObj.user.id)
            }
        })
        findViewById<TextView>(ResourceIds.userName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onUserClicked(commentObj.user.id)
            }
        })

        // The same array backs both the shown emojis and the EmojiInserter.
        val emojis = resources.getStringArray(R.array.photo_editor_emoji)
        findViewById<RecyclerView>(ResourceIds.emojiRecyclerView).apply {
            adapter = EmojiAdapter(emojis.toList(), EmojiInserter(this@ReplyActivity, emojis))
        }
    }

    override fun onItemClicked(commentResult: CommentResult, i: Int) {

    }

    override fun onItemLongClicked(commentItem: CommentResult, i: Int) {

    }

    override fun onUserClicked(id: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        // ProfileActivity receives the id under the key "user id".
        intent.putExtra("user id", id)
        startActivity(intent)
    }

    companion object {
        fun createIntent(
            context: Context?,
            commentObj: CommentResult?
        ): Intent {
            // The comment goes in under "comment obj", the key onCreate reads.
            val i = Intent(context, ReplyActivity::class.java)
            i.putExtra("comment obj", commentObj)
            return i
        }

        /**
         * These accessors let the helper listeners reach the private adapter and view-model getter
         * from outside the activity.
         */
        fun adapterOf(activity: ReplyActivity) = activity.commentAdapter

        fun viewModelOf(activity: ReplyActivity) = activity.getViewModel()


        fun handleCommentUpdate(
            activity: ReplyActivity, comment: CommentResult, isDelete: Boolean
        ) {
        }
    }
}
