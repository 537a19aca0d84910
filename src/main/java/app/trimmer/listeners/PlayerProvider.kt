package app.trimmer.listeners

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * As a function type, this lets callers build a SimpleExoPlayer on demand from the stored context.
 */
class PlayerProvider(private val context: Context) : () -> SimpleExoPlayer {
    override fun invoke(): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector())
            .setLoadControl(DefaultLoadControl())
            .build()
}
