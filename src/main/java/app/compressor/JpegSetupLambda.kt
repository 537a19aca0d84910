/*
 * Configures a compression run with a single resize step that writes JPEG at quality 80,
 * requesting 612 by 816 pixels.
 */
package app.compressor

import android.graphics.Bitmap
import app.compressor.config.CompressionConfig
import app.compressor.config.ResizeProcessor

object JpegSetupLambda : Function1<CompressionConfig,Unit> {
    override fun invoke(config: CompressionConfig) {
        config.apply {
            ResizeProcessor(612, 816, Bitmap.CompressFormat.JPEG, 80).let {
                processors.add(it)
            }
        }
    }
}
