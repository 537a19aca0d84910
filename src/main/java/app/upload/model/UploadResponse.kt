/*
 * Gson model of an upload reply that holds a message and the feed item read from the "results"
 * key.
 */
package app.upload.model

import app.feed.response.FeedResult
import com.google.gson.annotations.SerializedName

data class UploadResponse(@SerializedName(value = "message") var message: String? = null, @SerializedName(value="results") var results: FeedResult? = null){
    override fun toString(): String {
        return "UploadResponse(message=$message, result=$results)"
    }

}
