/*
 * Gson wrapper that reads a hashtag list from the "result" key and stays null when that key is
 * absent.
 */
package app.hashtag.model

import com.google.gson.annotations.SerializedName

data class HashtagResponse(@SerializedName(value="result") var hashtags: List<HashtagInfo>? = null){
    override fun toString(): String {
        return "HashtagResponse(result=$hashtags)"
    }
}
