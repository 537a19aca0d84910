/*
 * Lists device and remote songs in a RecyclerView, with an optional loader footer, and previews
 * them through one shared ExoPlayer. Local rows bind to SongViewHolder and remote rows to
 * ProgressViewHolder. Each bind attaches a click listener that updates selectedPosition, redraws
 * the affected rows, prepares the player and notifies the OnMusicSelectedListener.
 * selectedPosition is the one piece of shared selection state: binds and player callbacks compare
 * a holder's adapterPosition with it to pick the playing or idle look. The owner calls
 * stopPlayback to pause and releasePlayer once at the end.
 */
package app.music.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseListAdapter
import app.invite2.AppPreferences
import app.invite2.ShareUtils
import app.music.model.LocalMusicResult
import app.music.model.MusicItem
import app.music.model.MusicResult
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.util.hide
import app.util.ViewUtils.roundedCorners

class MusicAdapter(
   val items: MutableList<MusicItem>,
   val listener: OnMusicSelectedListener
) : BaseListAdapter() {

   /**
    * Set on every onCreateViewHolder call, and read by the lazy player, so the player can only be
    * built after a holder exists.
    */
   private lateinit var parentContext: Context
   /**
    * Adapter position of the selected (playing) row, or -1 for none. Only the click listeners
    * change it.
    */
   var selectedPosition = -1

   private val musicViewType = 1
   private val localViewType = 2

   /**
    * Read once per adapter instance. When it is true, the default avatar replaces every remote
    * icon.
    */
   private val showDefaultIcon: Boolean by lazy {
      AppPreferences.preferences.getBoolean("show_default_song_icon", true) }

   private fun isLocalMusicResult(position: Int): Boolean {
      return items[position] is LocalMusicResult
   }

   private fun isMusicResult(position: Int): Boolean {
      return items[position] is MusicResult
   }

   /**
    * Position items.size is the footer slot that getItemCount adds when hasMore is set. Items
    * that are neither local nor remote also get the loader view.
    */
   override fun getItemViewType(position: Int) = when (position) {
      items.size -> loadingViewType
      else -> when {
         isLocalMusicResult(position) -> localViewType
         isMusicResult(position)  -> musicViewType
         else -> loadingViewType
      }
   }

   /**
    * For example, 3 items with hasMore set give a count of 4, and position 3 gets the loader view.
    */
   override fun getItemCount() = when (hasMore) {
      true -> items.size + 1
      else -> items.size
   }

   /**
    * One player serves every row, so starting one song replaces the previous one. It is first
    * built during the first bind, when addListener touches it.
    */
   internal val player by lazy {
      SimpleExoPlayer.Builder(parentContext, DefaultRenderersFactory(parentContext))
         .setTrackSelector(DefaultTrackSelector())
         .setLoadControl(DefaultLoadControl())
         .build()
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // The context is refreshed on each create, but the player keeps whichever context it was
      // built with.
      parentContext = parent.context

      return when (viewType) {
         localViewType -> SongViewHolder(inflate(R.layout.audio_item_layout, parent))
         // Both row types inflate the same layout; ProgressViewHolder also looks up the progress
         // animation.
         musicViewType -> ProgressViewHolder(inflate(R.layout.audio_item_layout, parent))
         else -> createLoadingViewHolder(parent)
      }
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
      if (holder is SongViewHolder) {
         // The cast holds because SongViewHolder is only created for positions whose view type is
         // localViewType.
         val item = items[i] as LocalMusicResult

         Glide.with(holder.itemView)
            .load(R.drawable.image_avatar)
            .apply(roundedCorners(5))
            .into(holder.thumbnail)

         holder.songName.text = item.title
         holder.songName.setTextColor(
            Color.parseColor(ShareUtils.colorHexes[i % ShareUtils.brandColorHexes.size])
         )

         // adapterPosition is compared with selectedPosition, so a recycled holder shows as
         // playing only if its new row is the selected one.
         holder.setPlayingState(
            isPlaying = when (holder.adapterPosition == selectedPosition) {
               true -> true
               else -> false
            }
         )

         val onClickListener = LocalSongClickListener(holder, item)
         holder.itemView.setOnClickListener(onClickListener)

         // Like the remote branch, this adds a player listener on every bind.
         holder.adapter.player.addListener(PlaybackStateListener(holder))

      } else if (holder is ProgressViewHolder) {
         val item = items[i] as MusicResult

         Glide.with(holder.itemView)
            .load(
               when (showDefaultIcon) {
                  true -> R.drawable.image_avatar
                  else -> item.icon ?: R.drawable.image_avatar
               }
            )
            .apply(roundedCorners(5))
            .into(holder.thumbnail)

         holder.songName.text = item.name
         holder.songName.setTextColor(
            Color.parseColor(ShareUtils.colorHexes[i % ShareUtils.brandColorHexes.size])
         )

         holder.setPlayingState(
            isPlaying = when (holder.adapterPosition == selectedPosition) {
               true -> true
               else -> false
            }
         )

         val onClickListener = MusicItemClickListener(holder, item)
         holder.itemView.setOnClickListener(onClickListener)

         // Listeners are added on every bind and never removed here.
         // They are equal for one holder (data classes), so the player keeps one per holder.
         holder.adapter.player.addListener(PlayerEventListener(holder))
      }
   }

   /**
    * Appends to the end and redraws everything. Existing positions don't shift, so
    * selectedPosition still points at the same row.
    */
   fun addItems(list: List<MusicItem>) {
      items.addAll(list)
      notifyDataSetChanged()
   }

   /**
    * Holder for device songs; its icons and background reflect the playing state.
    */
   inner class SongViewHolder(view: View) : RecyclerView.ViewHolder(view) {

      val adapter get() = this@MusicAdapter

      val thumbnail = view.findViewById<ImageView>(R.id.image)
      val songName = view.findViewById<TextView>(R.id.songName)
      val artistName = view.findViewById<TextView>(R.id.artistName)
      val playIcon = view.findViewById<ImageView>(R.id.playIcon)
      val pauseIcon = view.findViewById<ImageView>(R.id.pauseIcon)

      internal fun setPlayingState(isPlaying: Boolean) {
         when (isPlaying) {
            true -> {
               playIcon.visibility = View.GONE
               pauseIcon.visibility = View.VISIBLE
               // The selected row gets a tinted background, and all other rows are white.
               itemView.setBackgroundColor(Color.parseColor("#70568EE2"))
            }
            else -> {
               playIcon.visibility = View.VISIBLE
               pauseIcon.visibility = View.GONE
               itemView.setBackgroundColor(Color.WHITE)
            }
         }
      }
   }

   /**
    * Holder for remote songs. Its progress animation is shown by PlayerEventListener while the
    * player buffers.
    */
   inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

      val adapter get() = this@MusicAdapter

      val thumbnail = view.findViewById<ImageView>(R.id.image)
      val songName = view.findViewById<TextView>(R.id.songName)
      val artistName = view.findViewById<TextView>(R.id.artistName)
      val playIcon = view.findViewById<ImageView>(R.id.playIcon)
      val pauseIcon = view.findViewById<ImageView>(R.id.pauseIcon)
      val progress = view.findViewById<LottieAnimationView>(R.id.progress)

      /**
       * Both branches hide the progress animation, so any buffering indicator ends when the state
       * is set.
       */
      internal fun setPlayingState(isPlaying: Boolean) {
         when (isPlaying) {
            true -> {
               playIcon.visibility = View.GONE
               pauseIcon.visibility = View.VISIBLE
               progress.hide()
               itemView.setBackgroundColor(Color.parseColor("#70568EE2"))
            }
            else -> {
               playIcon.visibility = View.VISIBLE
               pauseIcon.visibility = View.GONE
               progress.hide()
               itemView.setBackgroundColor(Color.WHITE)
            }
         }
      }
   }

   /**
    * If no holder has been created yet, touching player reads the uninitialized parentContext and
    * throws. The catch swallows that, and the lazy player can still be built later.
    */
   fun stopPlayback() {
      try {
         player.playWhenReady = false
      } catch (e: Exception) {
      }
   }

   /**
    * Called from the owning fragment's onDestroy. After release the same player instance stays in
    * the lazy field.
    */
   fun releasePlayer() {
      try {
         player.stop()
         player.release()
      } catch (e: Exception) {
      }
   }

   /**
    * Implemented by the hosting fragment and passed in through the constructor.
    */
   interface OnMusicSelectedListener {
      fun onMusicSelected(result: MusicItem)
   }
}
