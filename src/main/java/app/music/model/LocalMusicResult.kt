/*
 * Gson-mapped local track with title, path and duration, usable wherever a MusicItem is expected.
 */
package app.music.model

import com.google.gson.annotations.SerializedName

data class LocalMusicResult(
    @SerializedName("title")
    val title: String,

    @SerializedName("path")
    val path: String,

    @SerializedName("duration")
    val duration: Long
) : MusicItem()
