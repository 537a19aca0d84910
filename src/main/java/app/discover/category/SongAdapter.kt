/*
 * Shows FeedResult thumbnails through Glide, with a black square placeholder. A tap passes the
 * whole list and the tapped position to the listener.
 */
package app.discover.category

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.feed.response.FeedResult
import com.daltedor.videos.R

class SongAdapter(val songs: MutableList<FeedResult>, val listener: SongSelectListener) : BaseListAdapter() {
    interface SongSelectListener {
        fun onSongListClicked(songs: MutableList<FeedResult>, position: Int)
    }

    override fun getItemCount(): Int = songs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SongViewHolder) {
            val song = songs[position]

            // The holder keeps no view references, so the image view is looked up from itemView on
            // every bind.
            with(holder.itemView) {
                Glide.with(this)
                    .load(song.thumbnail)
                    .placeholder(R.drawable.bg_black_square)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.image))

                findViewById<ImageView>(R.id.image).setOnClickListener {
                    // adapterPosition is read at click time, so a row shifted by later inserts or
                    // removals reports its current index; while the row waits for layout it is
                    // NO_POSITION (-1).
                    listener.onSongListClicked(songs, holder.adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SongViewHolder(inflate(R.layout.item_song_list, parent))

    inner class SongViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
