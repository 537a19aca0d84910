package app.invite2

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.daltedor.videos.ShortyApp
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Utility that manages media file I/O.
 *
 * Handles:
 * - Creating and resolving the app-internal recordings directory
 * - Generating MP4 recording paths with UUID filenames
 * - Decoding a file into a bitmap via Glide and saving it as a JPEG
 *
 * Uses [ShortyApp] instance for filesystem access.
 */
object MediaFiles {

    /**
     * Returns the internal recordings directory. Creates it if missing.
     */
    fun getRecordingsDirectory(): String {
        val dir = File(ShortyApp.getInstance().filesDir, "recordings")
        // The directory is created on first use, and the path is returned either way.
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * Creates a new MP4 file path inside the recordings directory.
     */
    fun newRecordingPath(): String {
        // A random UUID name keeps paths from colliding. Only the path is built; no file is
        // created.
        val uuid = UUID.randomUUID()
        return "${getRecordingsDirectory()}/shorty_$uuid.mp4"
    }

    /**
     * Loads [file] as a bitmap with Glide (blocking) and writes it as a JPEG
     * to temp/temp_image.jpeg in the app's files directory.
     *
     * @param file The file to decode.
     * @return The JPEG file.
     */
    fun extractFrameToJpeg(file: File): File {
        val app = ShortyApp.getInstance()
        val target = Glide.with(app).asBitmap().load(file)
            .apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis().toString())))
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
        // This call blocks until decoding ends. Glide rejects get() on the main thread.
        val bitmap = target.get()
        val dir = File(app.filesDir.toString(), "temp")
        if (!dir.exists()) dir.mkdirs()
        // The name is fixed, so each call replaces the previous JPEG. Callers must finish with it
        // before calling again.
        val thumbFile = File(dir, "temp_image.jpeg")
        if (thumbFile.exists()) thumbFile.delete()
        thumbFile.createNewFile()
        val fos = FileOutputStream(thumbFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.close()
        return thumbFile
    }
}
