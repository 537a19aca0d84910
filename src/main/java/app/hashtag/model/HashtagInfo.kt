/*
 * Gson model of a hashtag entry; its toString gives only the name, or "null" when the name is
 * missing.
 */
package app.hashtag.model

import com.google.gson.annotations.SerializedName

data class HashtagInfo(@SerializedName("name") val name: String?,@SerializedName("content_count_str") val contentCount: String?){
    override fun toString(): String {
        return name.toString()
    }
}
