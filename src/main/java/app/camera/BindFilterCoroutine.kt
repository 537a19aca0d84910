package app.camera

import android.graphics.Bitmap
import android.util.Log
import javax.microedition.khronos.egl.EGL10
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the preview thumbnail of one filter item, caches it in the adapter
 * and shows it in the item's image view.
 */
class BindFilterCoroutine(
    val adapter: FilterRecyclerViewAdapter,
    val thumbnailSize: Pair<Float, Int>,
    val filter: GPUImageFilter,
    val position: Int,
    val holder: FilterRecyclerViewAdapter.ViewHolder
) {

    /**
     * Builds the GPUImage on the caller's thread, scales the source on the b_3 dispatcher, then
     * renders, caches and binds the thumbnail on Main.
     */
    suspend operator fun invoke() {
        val gpuImage = GPUImage(adapter.context)
        val renderer = gpuImage.a_4
        renderer.w = 255.0f
        renderer.x = 255.0f
        renderer.y = 255.0f

        withContext(Dispatchers.b_3) {
            // The width is a Float truncated by toInt, e.g. 120.7f gives 120 pixels. Passing true
            // scales with bilinear filtering.
            val bitmap = Bitmap.createScaledBitmap(
                adapter.sourceBitmap,
                thumbnailSize.first.toInt(),
                thumbnailSize.second,
                true
            )
            gpuImage.d = bitmap
            gpuImage.a_4.setImageBitmap(bitmap, false)
            gpuImage.c = filter
            val imageRenderer = gpuImage.a_4
            imageRenderer.d(r1.a.a.a.a.c(imageRenderer, filter))
        }

        withContext(Dispatchers.Main) {
            // Off-screen render of the current bitmap with the filter applied
            val currentBitmap = gpuImage.d
            val filterRenderer = GPUImageRenderer(gpuImage.c)
            val rotation = Rotation.NORMAL
            val imageRenderer = gpuImage.a_4
            val flipHorizontal = imageRenderer.t
            val flipVertical = imageRenderer.u
            filterRenderer.t = flipHorizontal
            filterRenderer.u = flipVertical
            filterRenderer.s = rotation
            filterRenderer.b()
            filterRenderer.v = gpuImage.e
            val pixelBuffer = PixelBuffer(currentBitmap.width, currentBitmap.height)
            pixelBuffer.a = filterRenderer
            // Only the thread whose name the pixel buffer stored can set up the renderer. On any
            // other thread this logs an error, and the read below leaves filteredBitmap null.
            if (Thread.currentThread().name != pixelBuffer.l) {
                Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.")
            } else {
                pixelBuffer.a.onSurfaceCreated(pixelBuffer.k, pixelBuffer.h)
                pixelBuffer.a.onSurfaceChanged(pixelBuffer.k, pixelBuffer.b, pixelBuffer.c)
            }
            filterRenderer.setImageBitmap(currentBitmap, false)
            var filteredBitmap: Bitmap? = null
            if (pixelBuffer.a == null) {
                Log.e("PixelBuffer", "getBitmap: Renderer was not set.")
            } else if (Thread.currentThread().name != pixelBuffer.l) {
                Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.")
            } else {
                pixelBuffer.a.onDrawFrame(pixelBuffer.k)
                pixelBuffer.a.onDrawFrame(pixelBuffer.k)
                pixelBuffer.d = Bitmap.createBitmap(pixelBuffer.b, pixelBuffer.c, Bitmap.Config.ARGB_8888)
                GPUImageNativeLibrary.adjustBitmap(pixelBuffer.d)
                filteredBitmap = pixelBuffer.d
            }
            gpuImage.c.a()
            filterRenderer.d(r1.a.a.a.a.d(filterRenderer))
            pixelBuffer.a.onDrawFrame(pixelBuffer.k)
            pixelBuffer.a.onDrawFrame(pixelBuffer.k)

            // Release the off-screen EGL context
            val egl = pixelBuffer.e
            val display = pixelBuffer.f
            val noSurface = EGL10.EGL_NO_SURFACE
            // The context is unbound before its surface and context are destroyed, and the display
            // is terminated last.
            egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT)
            pixelBuffer.e.eglDestroySurface(pixelBuffer.f, pixelBuffer.j)
            pixelBuffer.e.eglDestroyContext(pixelBuffer.f, pixelBuffer.i)
            pixelBuffer.e.eglTerminate(pixelBuffer.f)

            // Restore the filter and image on the original renderer
            val ownRenderer = gpuImage.a_4
            val ownFilter = gpuImage.c
            ownRenderer.d(r1.a.a.a.a.c(ownRenderer, ownFilter))
            val restoredBitmap = gpuImage.d
            if (restoredBitmap != null) {
                gpuImage.a_4.setImageBitmap(restoredBitmap, false)
            }

            // This throws if either check above skipped the read and left filteredBitmap null.
            adapter.filteredBitmaps[position] = filteredBitmap!!
            p.i.a.b.e(adapter.context).o(filteredBitmap).L(holder.imageView)
        }
    }
}
