/*
 * Saves the picked song as audio, shows the loading state and stops preview playback. A song must
 * be selected first, because the !! operator throws otherwise.
 */
package app.music

import android.view.View
import app.save.MediaSaver.MediaType

class SaveClickListener(private val fragment: MusicPickerFragment) : View.OnClickListener {

   override fun onClick(v: View) {
      fragment.saveViewModel.save(fragment.selectedSong!!.media, MediaType.AUDIO, fragment.selectedSong!!.name)
      fragment.setLoading(true)
      fragment.musicController.stopPlayback()
   }
}
