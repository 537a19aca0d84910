package app.music.adapter

import app.music.adapter.MusicAdapter.ProgressViewHolder
import com.google.android.exoplayer2.Player
import app.util.hide
import app.util.show

/**
 * Equal for one holder, so the player keeps one per holder; each one reacts only when its holder is
 * the selected row.
 */
data class PlayerEventListener(private val holder: ProgressViewHolder) : Player.EventListener {

   override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
      if (holder.adapterPosition == holder.adapter.selectedPosition) {
         when (state) {
            Player.STATE_ENDED -> {
               holder.setPlayingState(false)
            }
            Player.STATE_READY -> {
               holder.setPlayingState(playWhenReady)
            }
            // While buffering, both icons hide and only the progress animation shows.
            Player.STATE_BUFFERING -> {
               holder.playIcon.hide()
               holder.pauseIcon.hide()
               holder.progress.show()
            }
         }
      }
   }
}
