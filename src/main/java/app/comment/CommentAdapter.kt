/*
 * Shows comments in a RecyclerView, with one extra loading row at the end while BaseListAdapter's
 * hasMore is set. Each comment row gets its text, username, a round avatar loaded by Glide and an
 * optional preview of one sub-comment. Taps on the reply button, avatar, username and preview all
 * go to the listener's onItemClicked, and long presses go through CommentLongClickListener to
 * onItemLongClicked. The public items list is shared state: change it only through addItems,
 * prependItem and updateCommentText, because each one pairs its change with the matching notify
 * call.
 */
package app.comment

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.CommentResult
import app.di.inject.BaseListAdapter
import com.daltedor.videos.R
import app.util.ViewUtils

class CommentAdapter(val items: MutableList<CommentResult>, val listener: CommentActionListener) :
    BaseListAdapter() {

    override fun getItemCount(): Int {
        // one extra row for the loading footer
        return if (hasMore) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer takes the index just past the last comment. For example, 5 comments with
        // hasMore give a count of 6, and position 5 is the loading row. Without hasMore the
        // position never reaches items.size.
        return if (position == items.size) loadingViewType else contentViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no binding, so only comment holders are filled.
        if (holder is CommentViewHolder) {
            with(items[position]) {
                holder.commentText.text = commentText
                holder.usernameText.text = user.username
                Glide.with(getContext()).load(user.dp).circleCrop().into(holder.userImage)
                // The position is read from the holder at click time, not captured at bind, so it
                // stays right after prependItem shifts rows.
                holder.replyButton.setOnClickListener { listener.onItemClicked(this, holder.adapterPosition) }
                holder.userImage.setOnClickListener { listener.onItemClicked(this, holder.adapterPosition) }
                holder.usernameText.setOnClickListener { listener.onItemClicked(this, holder.adapterPosition) }
                // The reply button appears only for commentType 0.
                holder.replyButton.visibility = if (commentType == 0) View.VISIBLE else View.GONE
                // A recycled holder may still show an earlier row's preview. The group is hidden
                // whenever subComment is null, because the run block always yields a non-null Unit
                // otherwise.
                subComment?.run {
                    ViewUtils.show(holder.subCommentGroup)
                    holder.subComment.text = commentPreview.commentText
                    Glide.with(getContext()).load(commentPreview.user.dp).circleCrop().into(holder.subCommentImage)
                    // The label shows subCommentCount in parentheses.
                    holder.subCommentReplyCount.text = "सभी रिप्लाई देखें ($subCommentCount)"
                    holder.subCommentUsername.text = commentPreview.user.username
                } ?: ViewUtils.hide(holder.subCommentGroup)
                holder.subCommentBackground.setOnClickListener { listener.onItemClicked(this, holder.adapterPosition) }
                holder.subCommentReplyCount.setOnClickListener { listener.onItemClicked(this, holder.adapterPosition) }
                // A new listener is made on each bind so it holds this row's comment.
                holder.fullCommentLayout.setOnLongClickListener(
                    CommentLongClickListener(holder, this, listener)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == loadingViewType) createLoadingViewHolder(parent) else CommentViewHolder(inflate(R.layout.all_comment_view, parent))
    }

    fun addItems(list: List<CommentResult>) {
        // The start index is taken before addAll. For example, 10 items plus 5 new ones report an
        // insert at positions 10 to 14, and the footer moves after them.
        val positionStart = items.size
        items.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }


    fun prependItem(item: CommentResult) {
        items.add(0, item)
        // Every existing row shifts down by one.
        notifyItemRangeInserted(0, 1)
    }

    fun updateCommentText(position: Int, newCommentText: String) {
        items[position].commentText = newCommentText
        // A null payload makes the row rebind fully.
        notifyItemRangeChanged(position, 1, null)
    }

    interface CommentActionListener {
        fun onItemClicked(comment: CommentResult, position: Int)
        fun onUserClicked(userId: String)
        fun onItemLongClicked(comment: CommentResult, position: Int)
    }

    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val commentText: TextView = itemView.findViewById(R.id.comment)
        val usernameText: TextView = itemView.findViewById(R.id.username)
        val userImage: ImageView = itemView.findViewById(R.id.userImage)
        val rootLayout: LinearLayout = itemView.findViewById(R.id.root)
        val replyButton: TextView = itemView.findViewById(R.id.reply)
        val fullCommentLayout = itemView.findViewById<ConstraintLayout>(R.id.fullCommentBack)
        val subCommentGroup = itemView.findViewById<Group>(R.id.subCommentGroup)
        val subComment = itemView.findViewById<TextView>(R.id.subComment)
        val subCommentUsername = itemView.findViewById<TextView>(R.id.subCommentUsername)
        val subCommentReplyCount = itemView.findViewById<TextView>(R.id.allReplyCount)
        val subCommentImage = itemView.findViewById<ImageView>(R.id.subCommentImage)
        val subCommentBackground = itemView.findViewById<View>(R.id.subCommentBackground)
        val adapter = this@CommentAdapter
    }
}
