package app.compressor

import android.content.Context
import java.io.File

object ImageUtils {
    /** Copies [imageFile] to compressor/ in the cache, replacing an earlier copy of that name. */
    fun copyFile(context: Context, imageFile: File): File =
        imageFile.copyTo(File(context.cacheDir, "compressor/${imageFile.name}"), true)
}
