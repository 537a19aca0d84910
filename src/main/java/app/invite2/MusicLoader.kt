/*
 * Queries MediaStore for audio flagged as music and builds a LocalMusicResult for each row with
 * its display name, file path and duration. Rows shorter than 15,000 duration units are dropped.
 * The result is null only when the query returns no cursor.
 */
package app.invite2

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns
import app.music.model.LocalMusicResult
import app.util.ViewUtils

class MusicLoader(private val context: Context) {

    fun getAllSystemMusic(): MutableList<LocalMusicResult>? {

        // Columns are read by position later, so index 1 must stay DATA, index 2 DISPLAY_NAME and
        // index 3 the duration slot.
        val projection = arrayOf(
            AudioColumns.TITLE,
            AudioColumns.DATA,
            AudioColumns.DISPLAY_NAME,
            AudioColumns.DISPLAY_NAME
        )

        if (Build.VERSION.SDK_INT >= 29) { // duration is read from MediaStore only on API 29+
            // Below API 29 the fourth slot keeps its repeated DISPLAY_NAME and is never read.
            projection[3] = AudioColumns.DURATION
        }

        val selection = "${AudioColumns.IS_MUSIC} != 0"

        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            null,
            null
        )

        try {
            if (cursor == null) return null

            val musicList = mutableListOf<LocalMusicResult>()


            while (cursor.moveToNext()) {
                // Each nullable column falls back to an empty string or zero, so a row never
                // throws on null.
                val path = if (cursor.isNull(1)) null else cursor.getString(1)

                val result = if (Build.VERSION.SDK_INT >= 29) {
                    LocalMusicResult(
                        title = (if (cursor.isNull(2)) null else cursor.getString(2)) ?: "",
                        path = path ?: "",
                        duration = (if (cursor.isNull(3)) null else cursor.getLong(3)) ?: 0
                    )
                } else {
                    // On older APIs the duration comes from ViewUtils.getMediaDuration on the file
                    // path, which costs one lookup per song.
                    LocalMusicResult(
                        path = path ?: "",
                        title = (if (cursor.isNull(2)) null else cursor.getString(2)) ?: "",
                        duration = ViewUtils.getMediaDuration(path ?: "", context)
                    )
                }

                // MediaStore durations are in milliseconds, so for example a 12-second clip
                // (12,000) is skipped and a 15-second one is kept.
                if ( result.duration >= 15_000)
                    musicList.add(result)
            }
            return musicList
        }finally {
            // The finally block closes the cursor on every return path, including the early null
            // return.
            cursor?.close()
        }
    }
}
