package app.compressor.config

import java.io.File

/**
 * One step in compressFile's chain. Each process call returns the file to use from then on.
 */
interface ImageProcessor {

    /**
     * Process the input image file and return the processed image file
     */
    fun process(imageFile: File): File

    /**
     * Returns true once this processor is done with the image. While it returns false
     * the image is processed again; afterwards it is passed to the next processor in the chain.
     */
    fun needsProcessing(imageFile: File): Boolean
}
