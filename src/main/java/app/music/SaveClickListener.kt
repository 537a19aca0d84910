package app.music

import android.view.View
import app.save.MediaType

class SaveClickListener(private val fragment: MusicPickerFragment) : View.OnClickListener {

   override fun onClick(v: View) {
      // Requires selectedSong to be set; a click with none selected throws.
      fragment.saveViewModel.saveAudio(fragment.selectedSong!!.media, MediaType.VIDEO, fragment.selectedSong!!.name)
      fragment.showProgress(true)
      fragment.musicController.stopPlayback()
   }
}
