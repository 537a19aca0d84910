/*
 * Holds the ordered list of processors that compressFile applies, in this order.
 */
package app.compressor.config

class CompressionConfig {

    val processors = mutableListOf<ImageProcessor>()
}
