/*
 * Closed set of merge states: four carry a nullable file path for a merge or speed job, plus idle
 * and finished markers.
 */
package app.camera

sealed class MergeOperation {
   data class AudioVideoMerge(val filePath: String?): MergeOperation()
   data class AudioAudioMerge(val filePath: String?): MergeOperation()
   data class VideoSpeed(val filePath: String?): MergeOperation()
   data class VideoVideoMerge(val filePath: String?): MergeOperation()
   object Idle: MergeOperation()
   object Finished: MergeOperation()
}
