package app.feed

import android.net.Uri
import android.widget.ImageView
import com.daltedor.videos.R
import app.follow.PreviewResponse
import com.bumptech.glide.Glide

/**
 * A true flag calls the player with false and nothing else; a false flag loads the preview's
 * media, marks the preview playing and records this view as currentImage.
 */
class MediaLoadAction(val adapter: FeedAdapter, val holder: FeedAdapter.ProfileHolder): (PreviewResponse, Boolean, ImageView) -> Unit {
	override fun invoke(response: PreviewResponse, state: Boolean, view: ImageView) {
		// Stop the currently playing video if any
		if(state){
			adapter.player.playWhenReady = false
		}else{
			// Start playing the new video
			holder.apply {
				adapter.player.prepare(adapter.createMediaSource(Uri.parse(response.media)))
				adapter.player.playWhenReady = true
				response.isPlaying = true

				adapter.currentImage?.let {
					image ->

					// Reset the previously displayed image
					Glide.with(itemView).load(R.drawable.bubble_black).into(image)
				}
				// Update the currently displayed image to the newly selected image
				adapter.currentImage = view
			}
		}
	}

}
