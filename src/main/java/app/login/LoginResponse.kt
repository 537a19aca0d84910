/*
 * Gson maps the login reply's JSON keys, such as Access-ID and verify, onto these Kotlin fields.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("Access-ID") var accessId: String,
    @SerializedName("Auth-Token")var authToken: String,
    @SerializedName("result")var result: String,
    @SerializedName("verify")var verified: Boolean,
    @SerializedName("created")var created: Boolean
)
