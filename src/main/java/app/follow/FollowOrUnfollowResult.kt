/*
 * Gson model of one follow or unfollow outcome, holding counts and flags read from the JSON keys
 * named in its annotations.
 */
package app.follow

import com.google.gson.annotations.SerializedName

/**
 * Only addToHomeScreen lacks a key annotation, so Gson matches it by its Kotlin field name.
 */
data class FollowOrUnfollowResult(
    @SerializedName("follow_type")
    var followType: Int,
    @SerializedName("follower_count")
    var followerCount: Int,
    @SerializedName("following_hashtag_count")
    var followingHashtagCount: Int,
    @SerializedName("following_user_count")
    var followingUserCount: Int,
    @SerializedName("id")
    var id: String?,
    @SerializedName("isFollowed")
    var isFollowed: Boolean,
    @SerializedName("no_of_following")
    var noOfFollowing: Int,
    @SerializedName("verified")
    var verified: Boolean,
    @SerializedName("can_delete")
    var canDelete: Boolean?,
    var addToHomeScreen: Boolean = false
)
