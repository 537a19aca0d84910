/*
 * Gson model of one notification. It maps snake_case JSON keys onto Kotlin properties, with the
 * sender and an optional comment nested as their own models.
 */
package app.notification.model

import app.comment.model.CommentResult
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists; notificationType defaults to
 * 0, read to false, and every other field to null.
 */
data class NotificationResult(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("is_followed")
    var isFollowed: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("notification_type")
    var notificationType: Int = 0,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("comment")
    var comment: CommentResult? = null,
    @SerializedName("read")
    var read: Boolean = false,
    @SerializedName("redirect_id")
    var redirectId: String? = null,
    @SerializedName("sender")
    var sender: NotificationSender? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("timestamp_str")
    var timestampString: String? = null) {
}
