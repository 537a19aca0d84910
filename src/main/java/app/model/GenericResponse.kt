/*
 * General Gson reply with optional result, message, comment id and access key strings, plus a
 * category flag; the key is read from the "API-KEY" field.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GenericResponse(
        @field:SerializedName("result")
        var result: String?,

        @field:SerializedName("message")
        var message: String?,

        @field:SerializedName("comment_id")
        var commentId: String?,

        @field:SerializedName("API-KEY")
        var accessKey: String?,

        @field:SerializedName("category")
        var category: Boolean
)
