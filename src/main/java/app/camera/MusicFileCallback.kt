/*
 * Takes a Pair of a song File and a thumbnail and sets the camera fragment up to record against
 * it. It stores the file and loads it paused into the audio player. It shows the song's name and
 * sets the max recording length to the song's duration. It then swaps the add-music icon for the
 * rounded thumbnail.
 */
package app.camera

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.util.ViewUtils
import com.crashlytics.android.Crashlytics
import com.bumptech.glide.Glide
import com.daltedor.videos.R
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import java.io.File

class MusicFileCallback<T>(val owner: NewCameraFragment) : io.reactivex.functions.Consumer<T> {
    override fun accept(receivedFile: T) {
        // These are unchecked casts: a value that is not a Pair with a File first throws
        // ClassCastException here, before any fragment state changes.
        val pair = receivedFile as Pair<*, *>
        val file = pair.first as File
        owner.musicFile = file
        val context = owner.requireContext()
        // If the provider cannot map the file, the exception is logged and uri becomes null. The
        // player then reads the file from its path.
        val uri: Uri? = try {
            FileProvider.getUriForFile(
                context,
                "com.short.videos.provider",
                file
            )
        } catch (ex: Exception) {
            Crashlytics.logException(ex)
            null
        }

        owner.audioPlayer.prepare(
            ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(
                    owner.requireContext(),
                    owner.requireContext().resources.getString(R.string.app_name)
                ),
                DefaultExtractorsFactory()
            ).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).createMediaSource(uri ?: Uri.fromFile(file))
        )
        // The source is loaded now, but false keeps it silent; PlayerEventListener's song-end
        // check also needs playWhenReady true.
        owner.audioPlayer.playWhenReady = false

        ViewUtils.hide(owner.requireView().findViewById<ImageView>(com.daltedor.videos.R.id.songImage))
        owner.requireView().findViewById<TextView>(com.daltedor.videos.R.id.songName).setText(file.name)

        val durationMs = ViewUtils.getMediaDuration(
            file.absolutePath,
            owner.requireContext()
        )

        owner.customMaxDuration = durationMs.toInt()

        // The !! holds because the field was assigned just above; the millisecond duration is
        // truncated to Int.
        owner.applyMaxDuration(owner.customMaxDuration!!)

        ViewUtils.log("Received File")
        owner.analyticsTracker.logEvent("Music Added")
        ViewUtils.show(owner.requireView().findViewById<ImageView>(com.daltedor.videos.R.id.musicThumbnail))
        ViewUtils.hide(owner.requireView().findViewById<ImageView>(com.daltedor.videos.R.id.addMusicImageView))

        val requestManager = Glide.with(owner)
        // The second value goes to Glide as it is, so it may be any model Glide can load.
        val thumbnail = pair.second
        val request = requestManager.asDrawable()
        request.load(thumbnail)
        request.apply(ViewUtils.roundedCorners(5))
            .into(owner.requireView().findViewById<ImageView>(com.daltedor.videos.R.id.musicThumbnail))
    }
}
