package app.di

import com.daltedor.videos.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.follow.PreviewResponse
import app.di.inject.BaseListAdapter
import com.bumptech.glide.Glide

class PostsAdapter(
    val list: List<PreviewResponse>,
    private val onPlayClick: (PreviewResponse, Boolean, ImageView) -> Unit
) : BaseListAdapter() {

    /**
     * -1 means no row is selected yet.
     */
    private var selectedPosition = -1 // Initialize with -1, assuming no item is selected initially

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PostsViewHolder(inflate(R.layout.item_posts, parent))
    }

    inner class PostsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconImageView: ImageView = holder.itemView.findViewById(R.id.ivAudio_ip)
        val background: ImageView = holder.itemView.findViewById(R.id.ivBackground_ip)
        val data = list[holder.adapterPosition]
        Glide.with(getContext()).load(list[position].image)
            .into(background)

        /**
         * The icon follows the selection, not data.isPlaying. updatePlayIcon then writes isPlaying
         * to match the icon.
         */
        if (selectedPosition == holder.adapterPosition) {
            // If this item is the currently selected item, set the icon to play
            updatePlayIcon(true, holder, iconImageView)
        } else {
            // If this item is not the currently selected item, set the icon to pause
            updatePlayIcon(false, holder, iconImageView)
        }

        /**
         * The listener is set again on every bind, so it uses this binding's data and icon view.
         */
        holder.itemView.setOnClickListener {
            if (selectedPosition == holder.adapterPosition) {
                // If the same item is clicked again, toggle the play/pause icon and call the listener
                val isPlay = data.isPlaying != true
                updatePlayIcon(isPlay, holder, iconImageView)
                // updatePlayIcon has already stored isPlay in data.isPlaying, so the listener
                // receives !isPlay.
                onPlayClick(list[holder.adapterPosition], data.isPlaying?.not() ?: false, iconImageView)
            } else {
                // If a different item is clicked, update the play/pause icon and call the listener
                onPlayClick(list[holder.adapterPosition], selectedPosition == holder.adapterPosition, iconImageView)
                data.isPlaying = true
                val oldSelectedPosition = selectedPosition
                // Update the selected position to the newly clicked item
                selectedPosition = holder.adapterPosition
                // Rebinding both rows makes onBindViewHolder reset the old icon and set the new
                // one from selectedPosition.
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    private fun getItem(position: Int): PreviewResponse {
        return list[position]
    }

    /**
     * Sets the icon and also the item's isPlaying, found by the holder's adapter position.
     */
    fun updatePlayIcon(isPlay: Boolean, holder: RecyclerView.ViewHolder, view: ImageView) {
        if (isPlay) {
            // Set play icon
            Glide.with(holder.itemView).load(R.drawable.ic_play).into(view)
            getItem(holder.adapterPosition).isPlaying = true
        } else {
            // Set pause icon
            Glide.with(holder.itemView).load(R.drawable.ic_pause).into(view)
            getItem(holder.adapterPosition).isPlaying = false
        }
    }

}
