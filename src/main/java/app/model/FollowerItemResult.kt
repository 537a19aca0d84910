/*
 * A Gson-mapped follow entry that pairs a follow type code with a user payload, and the payload
 * can also be passed through an Android Parcel. writeToParcel and the creator's createFromParcel
 * must handle the fields in the same order. That order is the strings, then booleans as 0/1 ints,
 * then the counts, then the icon, then the two optional fields, each preceded by a presence flag.
 * Preview posts are nested by calling PostsResult's own writeToParcel and reading them back
 * through PostsResult.CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.di.BaseModel
import app.di.PostsResult
import com.google.gson.annotations.SerializedName

/**
 * Only the payload is Parcelable; followType is filled by Gson but is not part of any parcel
 * written here.
 */
data class FollowerItemResult(

        @field:SerializedName("payload")
        val payload: FollowItemResultPayload,

        @field:SerializedName("follow_type")
        val followType: Int) : BaseModel() {

    /**
     * Mirrors the JSON user object; isFollowed is the only mutable field, so it can be changed in
     * place after parsing.
     */
    data class FollowItemResultPayload(

            @field:SerializedName("bio")
            val bio: String?,

            @field:SerializedName("dp")
            val dp: String,

            @field:SerializedName("id")
            val id: String,

            @field:SerializedName("name")
            val name: String,

            @field:SerializedName("username")
            val username: String,

            @field:SerializedName("is_followed")
            var isFollowed: Boolean,

            @field:SerializedName("follower_count")
            val followerCount: Int,

            @field:SerializedName("verified")
            val verified: Boolean,

            @field:SerializedName("admin")
            val isAdmin: Boolean,

            @field:SerializedName("no_of_following")
            val noOfFollowing: Int,

            @field:SerializedName("no_of_uploads")
            val noOfUploads: Int,

            @field:SerializedName("received_likes")
            val receivedLikes: Int,

            @field:SerializedName("view_count")
            val viewCount: Int,

            @SerializedName("icon")
            val icon: String?,

            @SerializedName("content_count")
            val contentCount: Int?,

            @SerializedName("preview")
            val preview: List<PostsResult>?


    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }


        /**
         * Writes each field in a fixed sequence that createFromParcel reads back in the same
         * order. Adding, removing or reordering a field here needs the same change there, or later
         * values are read from the wrong positions.
         */
        override fun writeToParcel(dest: Parcel, p1: Int) {
            dest.writeString(bio)
            dest.writeString(dp)
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(username)
            // Booleans are stored as ints, 1 for true and 0 for false, and are read back with
            // nonzero checks.
            dest.writeInt(if (isFollowed) 1 else 0)
            dest.writeInt(followerCount)
            dest.writeInt(if (verified) 1 else 0)
            dest.writeInt(if (isAdmin) 1 else 0)
            dest.writeInt(noOfFollowing)
            dest.writeInt(noOfUploads)
            dest.writeInt(receivedLikes)
            dest.writeInt(viewCount)
            dest.writeString(icon)

            // A nullable Int is written as a presence flag followed by the value: 42 becomes 1, 42
            // and null becomes a single 0.
            contentCount?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)

            // A list is written as the flag 1, its size, then each post in order, while null
            // writes only 0. For example, two posts yield 1, 2, post, post.
            preview?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(dest, 0) }
            } ?: dest.writeInt(0)
        }

        /**
         * The static CREATOR field that Android looks up by name when rebuilding payloads from a
         * Parcel.
         */
        companion object {
            @JvmField
            val CREATOR = FollowItemResultPayloadCreator()
        }


        /**
         * Rebuilds a payload by reading values in exactly the order writeToParcel wrote them.
         */
        class FollowItemResultPayloadCreator : Parcelable.Creator<FollowItemResultPayload> {
            override fun createFromParcel(p0: Parcel): FollowItemResultPayload {
                var bio = p0.readString()
                var dp = p0.readString()
                var id = p0.readString()
                var name = p0.readString()
                var username = p0.readString()
                var isFollowed = p0.readInt() != 0
                var followerCount = p0.readInt()
                var verified = p0.readInt() != 0
                var isAdmin = p0.readInt() != 0
                var noOfFollowing = p0.readInt()
                var noOfUploads = p0.readInt()
                var receivedLikes = p0.readInt()
                var viewCount = p0.readInt()
                var icon = p0.readString()
                // Consumes the flag, and reads the value only when the flag is nonzero, matching
                // the writer.
                var contentCount = if (p0.readInt() != 0) p0.readInt() else null
                var preview: ArrayList<PostsResult>? = null
                // An empty list was written as 1 then 0, so it comes back as an empty list rather
                // than null.
                if (p0.readInt() != 0) {
                    val previewSize = p0.readInt()
                    // The loop relies on each createFromParcel call consuming exactly one post as
                    // its writeToParcel wrote it, so the next post starts at the right position.
                    preview = ArrayList(previewSize)
                    (0 until previewSize).forEach { _ ->
                        preview.add(PostsResult.CREATOR.createFromParcel(p0))
                    }
                }

                return FollowItemResultPayload(
                        bio,
                        dp,
                        id,
                        name,
                        username,
                        isFollowed,
                        followerCount,
                        verified,
                        isAdmin,
                        noOfFollowing,
                        noOfUploads,
                        receivedLikes,
                        viewCount,
                        icon,
                        contentCount,
                        preview)

            }

            /**
             * Creates the typed array Parcel needs for arrays of payloads; every slot starts null.
             */
            override fun newArray(p0: Int): Array<FollowItemResultPayload?> {
                return arrayOfNulls(p0)
            }

        }


    }

}
