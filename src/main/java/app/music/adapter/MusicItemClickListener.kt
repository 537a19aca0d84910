/*
 * Toggles preview of a remote song row in the same way as the local listener, except that the
 * item's media string is streamed over HTTP. A click on the selected row pauses and clears the
 * selection. Otherwise the selection moves, the player is prepared and started, and the listener
 * is told. PlayerEventListener then turns buffering and ready states into icon changes.
 */
package app.music.adapter

import android.net.Uri
import android.view.View
import app.music.adapter.MusicAdapter.ProgressViewHolder
import app.music.model.MusicResult
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.daltedor.videos.R

class MusicItemClickListener(
   private val holder: ProgressViewHolder,
   private val item: MusicResult
) : View.OnClickListener {

   override fun onClick(v: View) = with(holder.adapter) {
      if (selectedPosition == holder.adapterPosition) {
         selectedPosition = -1
         notifyItemChanged(holder.adapterPosition)
         player.playWhenReady = false
         return@with
      }

      notifyItemChanged(selectedPosition)
      selectedPosition = holder.adapterPosition
      notifyItemChanged(holder.adapterPosition)

      // item.media is treated as a URI string and parsed without validation.
      val media = Uri.parse(item.media)

      // Constant-bitrate seeking lets the player seek in streams whose headers lack a seek index.
      player.prepare(
         ProgressiveMediaSource.Factory(
            DefaultHttpDataSourceFactory(context.getString(R.string.app_name)),
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true))
            .createMediaSource(media))
      player.playWhenReady = true

      listener.onMusicSelected(item)
   }
}
