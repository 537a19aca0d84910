package app.compressor

import android.content.Context
import app.compressor.config.CompressionConfig
import java.io.File

suspend fun compressFile(
    /**
     * Set up the config for the image compression process
     */
    configurer: CompressionConfig.() -> Unit,

    context: Context,
    imageFile: File,
): File {
    // A new config on each call, so processors added by configurer never carry over to another
    // call.
    val config = CompressionConfig()
    configurer(config)
    var file = ImageUtils.copyFile(context, imageFile)

    // Each processor keeps working on the file until it reports that it is done
    config.processors.forEach { it ->

        while (!it.needsProcessing(file)) {
            // process may return a different File, so the next check and the next processor use
            // the returned one.
            file = it.process(file)
        }
    }
    // With no processors, this is the file copyFile returned.
    return file


}
