/*
 * Runs one queued video post in the background. It creates the post on the server, copies the
 * picked video into a private temp file, optionally filters it through the transcoder, keeps a
 * copy in a public folder, and uploads the video with a thumbnail frame. onHandleWork drives
 * startUpload, which either uploads directly or hands the work to the transcoder listener and
 * uploadVideo, and it blocks until that work ends. Progress, failure and the final FeedResult go
 * out as local broadcasts on the "service" action. The static companion fields carry the last
 * job's inputs, and FileQueue holds the files that onDestroy deletes.
 */
package com.daltedor.videos.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.crashlytics.android.Crashlytics
import com.daltedor.videos.ShortyApp
import com.daltedor.videos.R
import app.di.AnalyticsTracker
import app.api.ApiService
import app.api.ProgressFileRequestBody
import app.camera.ImageFilter
import app.camera.video.transcoder.TranscodeRunnable
import app.camera.video.transcoder.VideoTranscoder
import app.feed.response.FeedResult
import app.invite2.FileQueue
import app.invite2.MediaFiles
import app.categories.Hilt_UploadJobIntentService
import mediapicker.model.MediaItem
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.util.ViewUtils
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * Upload request bodies report back to this service through onProgress, and the generated Hilt
 * base class supplies the injected fields.
 */
class UploadJobIntentService : Hilt_UploadJobIntentService(), ProgressFileRequestBody.ProgressListener {

    /**
     * Each broadcast method fetches this again just before sending, so it is set whenever it is
     * used.
     */
    private lateinit var broadcastManager: LocalBroadcastManager
    /**
     * Set only by showSuccessNotification, and showErrorNotification and onTaskRemoved depend on
     * that.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    /**
     * After each onProgress this equals the request body's percent plus progressOffset.
     */
    private var progress: Int = 0
    /**
     * This is 0 for a direct upload and becomes 60 once a transcode completes, so upload percents
     * continue after the 60 points the transcode used.
     */
    private var progressOffset: Int = 0

    /**
     * These are static, so they outlive a service instance and are shared by every job, and
     * onHandleWork overwrites them each time it runs.
     */
    companion object {
        var videoUri: Uri? = null
        var videoFilter: ImageFilter? = null
        var category: String? = null
        var caption: String? = null
        var songId: String? = null
        var thumbnail: Bitmap? = null
        /**
         * When false, the public copy of the video is queued in FileQueue and deleted in
         * onDestroy.
         */
        var keepFiles: Boolean = true
        var mediaItems: ArrayList<MediaItem>? = null

        fun updateProgress(service: UploadJobIntentService, percent: Int) {
        }

        /**
         * Uploads the transcoded file from the transcoder's onComplete on the executor thread. A
         * null response body throws, and onComplete catches it and reports a failure.
         */
        fun uploadVideo(service: UploadJobIntentService, file: File, title: String){
            val body = ProgressFileRequestBody(file, "video/${file.extension}", service, 2.5f)
            var multipartBody = MultipartBody.Part.createFormData("file", "file.${file.extension}", body)
            // The thumbnail is a frame taken from the same video file that is being uploaded.
            val thumbnailFile = MediaFiles.extractFrameToJpeg(file)
            val thumbnailContent = thumbnailFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val multipartBodyThumbnail = MultipartBody.Part.createFormData("thumbnail", "thumbnail.jpeg", thumbnailContent)
            // Tells the media scanner about the saved video so that it appears in the gallery.
            val i = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            i.data = Uri.fromFile(file)
            ShortyApp.instance.sendBroadcast(i)

            val uploadService = service.apiService.uploadFiles(title, multipartBody, multipartBodyThumbnail, null)
            val result = uploadService.execute().body()
                ?: throw RuntimeException()

            service.showSuccessNotification()
            // result cannot be null past the throw above, so its results go out as they are, even
            // if null.
            service.sendResultBroadcast(result?.results)
        }
    }

    /**
     * The post is created first; the server answers with the address its files are uploaded to,
     * which startUpload takes as its title.
     */
    override fun onHandleWork(intent: Intent) {
        // When the extra is missing, the saved copy is kept.
        keepFiles = intent.getBooleanExtra("should_save", true)
        // Kept for RetryUploadClickListener, which enqueues the same upload again from these.
        videoUri = intent.getParcelableExtra("uri")
        videoFilter = intent.getSerializableExtra("filter") as ImageFilter?
        caption = intent.getStringExtra("caption")
        category = intent.getStringExtra("category")
        songId = intent.getStringExtra("song_id")
        val fields = HashMap<String, Any>()
        // Only string extras that are present go into the map, and missing ones are left out
        // instead of sent as null. For example, an intent with only a caption gives {caption=...}.
        listOf("caption", "category", "song_id").forEach { key -> intent.getStringExtra(key)?.let { fields[key] = it } }
        intent.getStringArrayListExtra("hashtags")?.let { fields["hashtags"] = it }
        try {
            val created = apiService.createContent(fields).execute().body()?.result
            // A missing uri extra makes videoUri!! throw into the catch below. A null create
            // result passes a null title, and startUpload rejects that only after copying the
            // file.
            startUpload(videoUri!!, videoFilter, created?.upload)
        } catch (e: Exception) {
            // A refused post (no upload address) or a failed upload shows the banner's retry.
            Crashlytics.logException(e)
            // The queued files (the cut among them) are kept for RetryUploadClickListener: the queue
            // is emptied here, so onDestroy deletes none of them.
            FileQueue.fileQueue.clear()
            // A failure goes out with both is_finished and is_failure true and with progress 0.
            sendProgressBroadcast("कृपया इंटरनेट की जाँच करें और दोबारा कोशिश करें।", true, true, 0)
        }
    }

    override fun onProgress(percent: Int) {
        // This works out to percent plus progressOffset. For example, with an offset of 60, a
        // report of 25 gives 85.
        progress += (percent - progress) + progressOffset
        sendProgressBroadcast("आपकी फाइल अपलोड हो रही है ($progress%)", false, false, progress)
    }

    fun logEvent(event: String){
        analyticsTracker.logEvent(event)
    }

    /**
     * Receivers tell the states apart by the two flags: progress is (false, false), success is
     * (true, false) and failure is (true, true).
     */
    private fun sendProgressBroadcast(message: String, success: Boolean, failure: Boolean, percent:Int) {
        val intent = Intent("service")
        intent.putExtra("progress_message", message)
        intent.putExtra("is_finished", success)
        intent.putExtra("is_failure", failure)
        intent.putExtra("progress", percent)
        broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.sendBroadcast(intent)
    }

    /**
     * Shares the "service" action with progress broadcasts but carries only the "object" extra.
     */
    private fun sendResultBroadcast(e: FeedResult?) {
        val intent = Intent("service")
        intent.putExtra("object", e)
        broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.sendBroadcast(intent)
    }

    /**
     * Blocks until the upload ends, so exceptions thrown on this thread reach onHandleWork's
     * catch. Exceptions inside the transcoder listener are handled within that listener.
     */
    fun startUpload(uri: Uri, filter: ImageFilter?, title: String?) {
        var data: FeedResult? = null
        val rootDirPath = ShortyApp.instance.filesDir.toString()
        // A private working directory that onDestroy deletes as a whole.
        val rootDirFile = File(rootDirPath, "temp")
        if(!rootDirFile.exists()) rootDirFile.mkdirs()

        // The extension comes from the MIME type for content URIs and from the path otherwise. For
        // example, video/mp4 content gives temp_os.mp4, and a null extension yields temp_os.null.
        val ext = if(uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val c = ShortyApp.instance.contentResolver.getType(uri)

            MimeTypeMap.getSingleton().getExtensionFromMimeType(c)
        }
        else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path!!)).toString())
        }
        val originalFile = File(rootDirFile, "temp_os.$ext")

        // Replaces any temp copy left by an earlier job.
        if(originalFile.exists()) originalFile.delete()
        originalFile.createNewFile()

        // Throws if the resolver returns no stream, and onHandleWork's catch handles that.
        val inputStream = ShortyApp.instance.contentResolver.openInputStream(uri)!!
        ViewUtils.writeStreamToFile(inputStream, originalFile.absolutePath)

        // The check comes after the copy, so a missing upload address still leaves temp_os behind
        // until onDestroy.
        if(title == null) throw RuntimeException()

        // No filter or DEFAULT means no transcode, so the original bytes are uploaded and saved
        // unchanged.
        if(filter == null || filter == ImageFilter.DEFAULT){
            val body = ProgressFileRequestBody(originalFile, "video/${originalFile.extension}", this)
            var multipartBody = MultipartBody.Part.createFormData("file", "file.${originalFile.extension}", body)
            val thumbnailFile = MediaFiles.extractFrameToJpeg(originalFile)
            val thumbnailContent = thumbnailFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val multipartBodyThumbnail = MultipartBody.Part.createFormData("thumbnail", "thumbnail.jpeg", thumbnailContent)

            // The public folder is named after the app and sits on external storage.
            val rootDir =
                File(Environment.getExternalStorageDirectory().toString() + File.separator + ShortyApp.instance.getString(R.string.app_name))
            if (!rootDir.exists())
                rootDir.mkdirs()

            // Random UUID names keep saved copies from overwriting each other.
            val saveVideoFile = File(rootDir, "shorty_" + UUID.randomUUID() + ".mp4")
            saveVideoFile.createNewFile()

            if(!keepFiles){
                FileQueue.fileQueue.add(saveVideoFile)
            }
            // Overwrite is needed because createNewFile already created the empty target.
            originalFile.copyTo(saveVideoFile, true)

            val i = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            i.data = Uri.fromFile(saveVideoFile)
            ShortyApp.instance.sendBroadcast(i)

            val uploadService = apiService.uploadFiles(title, multipartBody, multipartBodyThumbnail, null)
            // A null body throws to onHandleWork's catch before any success is reported.
            val result = uploadService.execute().body()
                ?: throw RuntimeException()
            // A body without results leaves data null, but the success notification and result broadcast
            // still go out.
            if (result != null) {
                data = result.results
            }

            showSuccessNotification()
            sendResultBroadcast(data)
            // The original is deleted only after success, and on failure the temp directory
            // cleanup in onDestroy removes it.
            originalFile.delete()
        }
        else {
            val rootDir =
                File(Environment.getExternalStorageDirectory().toString() + File.separator + ShortyApp.instance.getString(R.string.app_name))
            if (!rootDir.exists())
                rootDir.mkdirs()

            val saveVideoFile = File(rootDir, "shorty_" + UUID.randomUUID() + ".mp4")
            saveVideoFile.createNewFile()

            if(!keepFiles){
                FileQueue.fileQueue.add(saveVideoFile)
            }

            // Writes the filtered video into the public file, so the saved copy holds the filtered
            // result that uploadVideo sends.
            val transcoder = VideoTranscoder(originalFile.absolutePath, saveVideoFile.absolutePath)
            transcoder.filter = ImageFilter.resolve(filter, this)
            transcoder.bitrate = 3350000
            transcoder.listener = object: VideoTranscoder.TranscodeListener {
                override fun onProgress(progress: Double) {
                    // Transcode reports are scaled to the first 60 points of the shared bar. For
                    // example, 0.5 gives 30.
                    val percent = (progress * 60).toInt()
                    updateProgress(this@UploadJobIntentService, percent)
                    sendProgressBroadcast("आपकी फाइल अपलोड हो रही है ($percent%)", false, false, percent)
                }

                override fun onComplete() {
                    originalFile.delete()
                    // Set before the upload starts so that onProgress adds 60 to every upload
                    // percent.
                    progressOffset = 60
                    try {
                        // Runs on the executor thread inside the callback, so its exceptions are
                        // caught here and not in onHandleWork.
                        uploadVideo(this@UploadJobIntentService, saveVideoFile, title)
                    }
                    catch (e: Exception) {
                        Crashlytics.logException(e)
                        e.printStackTrace()
                        // Kept for the retry, as in onHandleWork.
                        FileQueue.fileQueue.clear()
                        sendProgressBroadcast("कृपया इंटरनेट की जाँच करें और दोबारा कोशिश करें।", true, true, 0)
                    }
                }

                override fun onError(exception: Exception) {
                    // Kept for the retry, as in onComplete's failure.
                    FileQueue.fileQueue.clear()
                    sendProgressBroadcast("कृपया इंटरनेट की जाँच करें और दोबारा कोशिश करें।", true, true, 0)
                }
            }
            // Run the transcoding on a single background thread
            if (transcoder.executor == null) {
                transcoder.executor = Executors.newSingleThreadExecutor()
            }
            // startUpload waits here until the transcode and the upload in onComplete have run on
            // the executor thread, so the work is done when onHandleWork returns.
            transcoder.executor.submit(TranscodeRunnable(transcoder)).get()
        }
    }

    fun showSuccessNotification() {
        logEvent("Upload: Success")
        // The builder and the channel created below share the id "ida", so on Android O and later
        // the notification posts to that channel.
        val notificationBuilders = NotificationCompat.Builder(this, "ida")
        notificationBuilders.apply {
            setSmallIcon(android.R.drawable.stat_sys_upload_done)
            setContentTitle("आपकी पोस्ट सफलतापूर्वक अपलोड हो चुकी है")
            setContentText("")
            setProgress(100, 100, false)
            val pattern = longArrayOf(1000)
            setVibrate(pattern)
            priority = Notification.PRIORITY_HIGH
            setAutoCancel(false)
        }

        notificationBuilder = notificationBuilders
        val channelId = "ida"
        val channelName = "ana"

        // Stored in the fields so that showErrorNotification can reuse them.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            // A null sound on a high-importance channel gives vibration and lights with no sound.
            val sound : Uri? = null

            mChannel.setSound(sound, null)
            mChannel.enableLights(true)
            mChannel.setShowBadge(true)
            mChannel.enableVibration(true)

            notificationManager!!.createNotificationChannel(mChannel)
        }
        // The fixed id 0 lets a later notify replace this notification and lets onTaskRemoved
        // cancel it.
        notificationManager!!.notify(0, notificationBuilder!!.build())

        // The success broadcast has is_finished true, is_failure false and progress 100.
        sendProgressBroadcast("आपकी पोस्ट सफलतापूर्वक अपलोड हो चुकी है (100%)", true, false, 100)
    }

    /**
     * Needs showSuccessNotification to have run first, because otherwise the builder and manager
     * are null and the !! calls throw. It reuses id 0, so it replaces the success notification.
     */
    fun showErrorNotification() {
        notificationBuilder!!.apply {
            setSmallIcon(android.R.drawable.stat_sys_warning)
            setContentTitle("कृपया इंटरनेट की जाँच करें और दोबारा कोशिश करें।")
            setContentText("")
            setProgress(100, 100, false)
        }

        notificationManager!!.notify(0, notificationBuilder!!.build())
    }

    override fun onDestroy() {
        println("destroy")
        val fileQueue = FileQueue.fileQueue

        // Deletes the public copies queued when keepFiles was false. After a failure the catch has
        // already emptied the queue, so nothing is deleted here.
        while(!fileQueue.isEmpty()){
            val f = fileQueue.poll()
            f?.delete()
        }
        ViewUtils.log("Cleared files")
        // Removes the temp directory recursively, including any temp_os copy, whatever the
        // outcome.
        val filesToDelete = File(filesDir, "temp")

        filesToDelete.deleteRecursively()

        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // Does nothing unless showSuccessNotification has set the manager.
        notificationManager?.cancel(0)
    }
}
