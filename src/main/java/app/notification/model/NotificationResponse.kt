/*
 * Gson model of a notification list: a next string and nullable results.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("next")
    var next: String? = null,
    @SerializedName("results")
    var results: List<NotificationResult>? = null) {
}
