/*
 * Decodes an image downsampled toward a requested size, rotates it to match its EXIF orientation,
 * and re-encodes it in the target format and quality. The result either overwrites the input or
 * goes to a sibling file with the format's extension. After one run, process sets the processed
 * flag, and needsProcessing returns that flag. On a fresh instance, compressFile's loop therefore
 * calls process once and then moves on.
 */
package app.compressor.config

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import id.zelory.compressor.decodeSampledBitmapFromFile
import java.io.File
import java.io.FileOutputStream

class ResizeProcessor(
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val format: Bitmap.CompressFormat,
    private val quality: Int
) : ImageProcessor {

    private var processed = false

    override fun process(imageFile: File): File {

        val bitmap = decodeSampledBitmapFromFile(
            imageFile = imageFile, reqWidth = maxWidth, reqHeight = maxHeight
        )
        // Rotate according to the EXIF orientation
        val exif = ExifInterface(imageFile.absolutePath)
        // A missing orientation tag reads as 0, which matches no branch below, so the bitmap is
        // not rotated.
        val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        val matrix = Matrix()
        // EXIF codes 6, 3 and 8 mean the image must turn 90, 180 and 270 degrees; mirrored codes
        // fall through with an identity matrix.
        when (orientation) {
            6 -> matrix.postRotate(90F)
            3 -> matrix.postRotate(180F)
            8 -> matrix.postRotate(270F)
        }
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        // Format implied by the current file extension
        val suffix = when (imageFile.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        // Unless it already matches, write to a file with the target format's extension
        val resultFile = if (format == suffix) {
            imageFile
        } else {
            // Any format other than these three, including newer enum values, gets the jpg
            // extension.
            val suffix = when (format) {
                Bitmap.CompressFormat.JPEG -> "jpg"
                Bitmap.CompressFormat.PNG -> "png"
                Bitmap.CompressFormat.WEBP -> "webp"
                else -> "jpg"
            }

            val baseName: String = imageFile.absolutePath
            val pos = baseName.lastIndexOf(".")
            val name = if (pos != -1) {
                baseName.substring(0, pos)
            } else baseName

            File("${name}.${suffix}")
        }

        // The input is deleted before writing; when resultFile is the same file, the
        // FileOutputStream below recreates it, and "photo.png" with a JPEG target becomes
        // "photo.jpg".
        imageFile.delete()

        resultFile?.parentFile?.mkdirs()

        val fos = FileOutputStream(resultFile!!.absolutePath)
        try {
            rotatedBitmap.compress(format, quality, fos)
        } finally {
            // Flush and close run in finally, so the stream is released even if compress throws.
            fos.flush()
            fos.close()
        }
        processed = true
        return resultFile
    }

    override fun needsProcessing(imageFile: File): Boolean = processed
}
