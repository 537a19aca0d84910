/*
 * Loads the device's audio off the main thread, reorders it and appends it to the fragment's
 * adapter, then hides the progress animation and shows the empty-state view only when the list is
 * empty.
 */
package app.music

import android.widget.LinearLayout
import com.daltedor.videos.R
import app.invite2.MusicLoader
import com.airbnb.lottie.LottieAnimationView
import app.util.hide
import app.util.reorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MySongsFragment.loadAudios() {
   val context = requireContext()
   // A null result returns at once, leaving the progress animation visible.
   val audios = withContext(Dispatchers.IO) { MusicLoader(context).getAllSystemMusic() } ?: return

   audios.reorder()

   delay(1.toLong())
   adapter.addItems(audios)

   requireView().findViewById<LottieAnimationView>(R.id.progress).hide()
   // 0 and 8 are the values of View.VISIBLE and View.GONE.
   requireView().findViewById<LinearLayout>(R.id.noResultsFound).visibility =
      when (audios.size) { 0 -> 0 else -> 8 }
}
