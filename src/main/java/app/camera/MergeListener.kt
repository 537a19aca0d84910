/*
 * Callback contract that reports either a finished file path or a failure message.
 */
package app.camera

interface MergeListener {
    fun onFileReady(path: String)

    fun onFailure(message: String)
}
