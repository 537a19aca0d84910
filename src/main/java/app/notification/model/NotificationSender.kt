/*
 * Gson model of the user who sent a notification; every field is nullable and null by default.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationSender(
    @SerializedName("dp")
    var dp: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("username")
    var username: String? = null) {
}
