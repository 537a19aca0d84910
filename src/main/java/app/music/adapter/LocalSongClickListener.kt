/*
 * Toggles preview of a device song. A click on the playing row clears the selection and pauses the
 * player. Any other click moves the selection to this row, plays the file through a FileProvider
 * content URI and reports it to the adapter's listener.
 */
package app.music.adapter

import android.view.View
import app.music.adapter.MusicAdapter.SongViewHolder
import app.music.model.LocalMusicResult
import com.crashlytics.android.Crashlytics
import com.daltedor.videos.R
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import java.io.File

class LocalSongClickListener(
   private val holder: SongViewHolder,
   private val file: LocalMusicResult
) : View.OnClickListener {

   override fun onClick(v: View) = with(holder.adapter) {
      if (selectedPosition == holder.adapterPosition) {
         selectedPosition = -1
         notifyItemChanged(holder.adapterPosition)
         player.playWhenReady = false
         return@with
      }

      // Redraws the old row before moving the selection. For example, with row 2 selected and row
      // 5 clicked, rows 2 and 5 are redrawn and selectedPosition becomes 5, so only row 5 binds as
      // playing.
      notifyItemChanged(selectedPosition)
      selectedPosition = holder.adapterPosition
      notifyItemChanged(holder.adapterPosition)

      val media = try {
         FileProvider.getUriForFile(context,
            "com.short.videos.provider",
            File(file.path))
      } catch (e: Exception) {
         Crashlytics.logException(e)
         null
      }

      media ?: return@with

      player.prepare(
         ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(context, context.resources.getString(R.string.app_name)))
            .createMediaSource(media)
      )
      player.playWhenReady = true

      // The listener is told only when a new row starts playing, never when a row is deselected.
      listener.onMusicSelected(file)
   }
}
