package app.camera

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the preview thumbnail of one filter item, caches it in the adapter
 * and shows it in the item's image view.
 */
class BindFilterCoroutine(
    val adapter: FilterAdapter,
    val thumbnailSize: Pair<Float, Int>,
    val filter: GPUImageFilter,
    val position: Int,
    val holder: FilterAdapter.FilterViewHolder
) {

    /**
     * Builds the GPUImage on the caller's thread, scales the source on the Default dispatcher, then
     * renders, caches and binds the thumbnail on Main.
     */
    suspend operator fun invoke() {
        val gpuImage = GPUImage(adapter.context!!)
        gpuImage.setBackgroundColor(255.0f, 255.0f, 255.0f)

        withContext(Dispatchers.Default) {
            // The width is a Float truncated by toInt, e.g. 120.7f gives 120 pixels. Passing true
            // scales with bilinear filtering.
            val bitmap = Bitmap.createScaledBitmap(
                adapter.drawable,
                thumbnailSize.first.toInt(),
                thumbnailSize.second,
                true
            )
            gpuImage.setImage(bitmap)
            gpuImage.setFilter(filter)
        }

        withContext(Dispatchers.Main) {
            // Off-screen render of the current bitmap with the filter applied. Only the thread
            // that owns the pixel buffer's OpenGL context can render; on any other thread the
            // library logs an error and filteredBitmap stays null.
            val filteredBitmap: Bitmap? = gpuImage.bitmapWithFilterApplied

            // This throws if the read left filteredBitmap null.
            adapter.bitmapCache[position] = filteredBitmap!!
            Glide.with(adapter.context!!).load(filteredBitmap).into(holder.filterImage)
        }
    }
}
