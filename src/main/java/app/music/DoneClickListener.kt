/*
 * Confirms the picked song: it sends the chosen file with a default avatar drawable to the upload
 * flow, shows the camera fragment, stops preview playback and clears FileQueue.path.
 */
package app.music

import android.view.View
import com.daltedor.videos.R
import app.invite2.FileQueue
import app.invite2.RxSubjects
import com.daltedor.videos.upload.UploadActivity

class DoneClickListener(private val fragment: MySongsFragment) : View.OnClickListener {

   override fun onClick(v: View) {
      // With no file picked nothing is emitted, but the remaining steps still run.
      fragment.selectedFile?.let {
         RxSubjects.fileSubject.onNext(Pair(it, R.drawable.image_avatar))
      }

      val activity = fragment.activity as? UploadActivity
      activity?.showFragment(activity.cameraFragment)

      fragment.adapter.stopPlayback()
      FileQueue.path = null
   }
}
