package app.camera.trim.util

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.camera.trim.thumbs.ThumbnailExtractor

/** The trimmer's thumbnail strip: one image per extracted frame, in the order they arrive. */
class ThumbnailAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val thumbnails: MutableList<Bitmap> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ThumbnailExtractor.stepPx, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageBitmap(thumbnails[position])
    }

    override fun getItemCount(): Int = thumbnails.size
}
