/*
 * Gson model of one search hit, whose snake_case JSON keys map to camelCase properties. Because
 * the constructor has no defaults, Gson sets the fields directly, so an absent key leaves a
 * Boolean false, an Int 0 and a String null.
 */
package p.a.a.b.search

import com.google.gson.annotations.SerializedName

data class SearchPayload(
    @SerializedName("id")
    var id: String?,
    @SerializedName("is_followed")
    var isFollowed: Boolean,
    @SerializedName("follower_count")
    var followerCount: Int,
    @SerializedName("following_user_count")
    var followingUserCount: Int,
    @SerializedName("dp")
    var dp: String?,
    @SerializedName("username")
    var username: String?,
    @SerializedName("verified")
    var verified: Boolean,
    @SerializedName("name")
    var name: String?,
    @SerializedName("user_tag")
    var userTag: String?,
    @SerializedName("view_count")
    var viewCount: Int,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("content_count")
    var contentCount: Int,
)
