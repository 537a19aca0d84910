/*
 * Asks for the next page of music only while the view model holds a keyword.
 */
package app.music

class PickerLoadMoreAction(private val fragment: MusicPickerFragment) : () -> Unit {
   override fun invoke() {
      if (fragment.musicViewModel.hasKeyword) {
         fragment.musicViewModel.getMoreMusic()
      }
   }
}
