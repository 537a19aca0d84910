// Stand-in for droidninja FilePicker's shared picker settings (not served): the theme of the
// picker screen, which media it lists and how many files it returns.
package droidninja.filepicker

object PickerManager {
    private var maxCount = -1
    private var showImages = true
    private var showVideos = false
    var theme: Int = 0
    var isDocSupport = true
    var providerAuthorities: String? = null

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun getMaxCount(): Int = maxCount

    fun setShowImages(showImages: Boolean) {
        this.showImages = showImages
    }

    fun showImages(): Boolean = showImages

    fun setShowVideos(showVideos: Boolean) {
        this.showVideos = showVideos
    }

    fun showVideo(): Boolean = showVideos
}
