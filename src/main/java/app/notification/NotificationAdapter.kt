/*
 * Binds notifications into three row layouts chosen by notificationType, plus a trailing loading
 * row while the inherited hasMore flag is set. Each row builds a two-part clickable message in
 * bindMessage, and its spans, row listeners and button listeners forward taps to the
 * NotificationActionListener the host supplies. Holders keep a reference back to the adapter so
 * separate listener classes can reach that listener. onCreateViewHolder and bindMessage group the
 * types the same way.
 */
package app.notification

import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.CommentResult
import app.di.inject.BaseListAdapter
import app.notification.model.NotificationResult
import com.daltedor.videos.R
import app.util.ViewUtils.roundedCorners
import unnamed.NotificationMediaClickListener
import unnamed.NotificationFollowClickListener

@SuppressLint("SetTextI18n")
class NotificationAdapter(
    val notifications: MutableList<NotificationResult>,
    val listener: NotificationActionListener
) : BaseListAdapter() {

    override fun getItemCount(): Int {
        // One extra position is kept for the loading row, e.g. 10 notifications with hasMore set
        // gives 11 items.
        return if (hasMore) notifications.size + 1 else notifications.size
    }

    /**
     * Only the position one past the list, and only while hasMore is set, maps to loadingViewType;
     * every other position returns the notification's own type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            notifications.size -> when (hasMore) {
                true -> loadingViewType
                else -> notifications[position].notificationType
            }
            else -> notifications[position].notificationType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A loading holder matches no branch, so it is left unbound.
        when (holder) {
            is NotificationTextHolder -> {
                val notification = notifications[position]
                // The preview goes into the thumbnail, and a tap anywhere on the row opens the
                // content through ContentClickListener.
                Glide.with(context).load(notification.preview).apply(roundedCorners(5))
                    .into(holder.mediaView)
                holder.itemView.setOnClickListener(
                    ContentClickListener(
                        holder,
                        notification
                    )
                )
                bindMessage(notification, holder.messageView, holder.userImageView)
                holder.timestampView.text = notification.timestampString
            }

            is NotificationFollowHolder -> {
                val notification = notifications[position]
                bindMessage(notification, holder.messageView, holder.userImageView)
                // When isFollowed is null neither button shows; otherwise exactly one of follow
                // and unfollow is visible.
                holder.followButton.isVisible = notification.isFollowed == false
                holder.unfollowButton.isVisible = notification.isFollowed == true
                // The row, the follow button and the unfollow button each get their own listener,
                // differing only in the first argument 0, 1 or 2.
                holder.itemView.setOnClickListener(
                    NotificationFollowClickListener(
                        0,
                        holder,
                        notification
                    )
                )
                holder.followButton.setOnClickListener(
                    NotificationFollowClickListener(
                        1,
                        holder,
                        notification
                    )
                )
                holder.unfollowButton.setOnClickListener(
                    NotificationFollowClickListener(
                        2,
                        holder,
                        notification
                    )
                )
                holder.timestampView.text = notification.timestampString
            }


            is NotificationMediaHolder -> {
                val notification = notifications[position]
                Glide.with(context).load(notification.preview).apply(roundedCorners(5))
                    .into(holder.mediaView)
                // As with follow rows, the row and the thumbnail get separate listeners told apart
                // by 0 and 1.
                holder.itemView.setOnClickListener(
                    NotificationMediaClickListener(
                        0,
                        holder,
                        notification
                    )
                )
                holder.mediaView.setOnClickListener(
                    NotificationMediaClickListener(
                        1,
                        holder,
                        notification
                    )
                )
                holder.timestampView.text = notification.timestampString
                bindMessage(notification, holder.messageView, holder.userImageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 2 and 3 get the media layout, 0, 4 and 5 the text layout, 1 and 6 the follow
            // layout; any other value gets the inherited loading holder.
            2, 3 -> NotificationMediaHolder(inflate(R.layout.notification_media_layout, parent))

            0, 4, 5 -> NotificationTextHolder(
                inflate(
                    R.layout.notification_text_layout, parent
                )
            )

            1, 6 -> NotificationFollowHolder(
                inflate(
                    R.layout.notification_follows_layout, parent
                )
            )
            else -> createLoadingViewHolder(parent)
        }
    }

    fun bindMessage(
        notification: NotificationResult, messageView: TextView, userImageView: ImageView
    ) {
        // Precondition: sender and its username must be non-null, or the !! throws.
        val username = notification.sender!!.username!!
        // Username and message are joined by one space, e.g. "ana" and "liked" give "ana liked",
        // length 9.
        val message = "$username ${notification.message}"

        val ss = SpannableStringBuilder(message)
        // A tap on the message part acts by type, using the same groups as onCreateViewHolder; a
        // type outside those groups does nothing.
        val clickableMessage: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                when (notification.notificationType) {
                    1, 6 -> listener.onUserClicked(notification.redirectId!!)
                    0, 4, 5 -> listener.onContentClicked(notification.redirectId!!)
                    2, 3 -> {
                        openNotificationTarget(notification)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps both spans black and without underline instead of the default link look.
                ds.color = Color.BLACK
                ds.isUnderlineText = false
            }
        }
        // The username part always opens the sender's profile, so sender.id must be non-null.
        val clickableUsername: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onUserClicked(notification.sender!!.id!!)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.BLACK
                ds.isUnderlineText = false
                // Only the username part is drawn in the seagull font.
                ds.typeface = ResourcesCompat.getFont(context, R.font.seagull)
            }
        }

        ss.apply {
            // For "ana liked" the username span covers [0, 3) and the message span [3, 9), so the
            // separating space belongs to the message.
            setSpan(clickableUsername, 0, username.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                clickableMessage, username.length, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        messageView.text = ss
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        messageView.movementMethod = LinkMovementMethod.getInstance()
        // The avatar is the notification's icon cropped to a circle, and tapping it opens the
        // sender's profile just as the username does.
        Glide.with(context).load(
            notification.icon
        ).circleCrop().into(userImageView)
        userImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onUserClicked(notification.sender!!.id!!)
            }
        })
    }

    /**
     * bindMessage calls this for types 2 and 3: type 2 goes to onCommentClicked with redirectId,
     * any other type opens the reply and is skipped without a sound when comment is null.
     */
    fun openNotificationTarget(notification: NotificationResult) {
        if (notification.notificationType == 2) {
            listener.onCommentClicked(notification.redirectId!!, notification)
        } else {
            val comment = notification.comment ?: return
            listener.onReplyClicked(comment)
        }
    }

    /**
     * Implemented by the host to receive the rows' actions; the ids passed in are taken from
     * redirectId or sender.id.
     */
    interface NotificationActionListener {
        fun onUserClicked(userID: String)
        fun onFollowClicked(userID: String)
        fun onReplyClicked(comment: CommentResult)
        fun onCommentClicked(commentID: String, notification: NotificationResult)
        fun onContentClicked(contentID: String)
    }


    /**
     * Inner class so adapter can point at the enclosing instance; ContentClickListener reaches
     * adapter.listener through it.
     */
    inner class NotificationTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById(R.id.message)
        val userImageView: ImageView = itemView.findViewById(R.id.userImage)
        val mediaView: ImageView = itemView.findViewById(R.id.media)
        val timestampView: TextView = itemView.findViewById(R.id.timestamp)
        val adapter = this@NotificationAdapter
    }

    /**
     * Used for types 1 and 6; both buttons sit in one layout and onBindViewHolder decides which
     * shows.
     */
    inner class NotificationFollowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById(R.id.message)
        val userImageView: ImageView = itemView.findViewById(R.id.userImage)
        val followButton: Button = itemView.findViewById(R.id.followButton)
        val unfollowButton: Button = itemView.findViewById(R.id.unFollowButton)
        val timestampView: TextView = itemView.findViewById(R.id.timestamp)
        val adapter = this@NotificationAdapter

    }

    inner class NotificationMediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById(R.id.message)
        val userImageView: ImageView = itemView.findViewById(R.id.userImage)
        val mediaView: ImageView = itemView.findViewById(R.id.media)
        val timestampView: TextView = itemView.findViewById(R.id.timestamp)
        val adapter = this@NotificationAdapter
    }
}
